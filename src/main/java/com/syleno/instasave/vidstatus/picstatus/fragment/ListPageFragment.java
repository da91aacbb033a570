/*
 * Builds the screen that lists saved accounts, using the dao held by DownPageFragment. initView
 * inflates the layout, removes repeated database rows, wires an animated ad icon and then calls
 * initListView. initListView deletes each account row whose image total is zero, shows the
 * empty-state views when no accounts remain, and builds the adapter from initItems. initItems puts
 * liked items first and account rows after them, and also stores that list in the adapter's static
 * mDatas. The adapter goes to the host activity through CallBackValue, which onAttach takes from
 * the activity. onResume rebuilds the list when the shared listChanged flag is set.
 */
package com.syleno.instasave.vidstatus.picstatus.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syleno.instasave.vidstatus.picstatus.ImageDownloaderApplication;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.Pojo.InstaGramItem;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.Utils.UpdateUtils;
import com.syleno.instasave.vidstatus.picstatus.base.BaseFragment;
import com.syleno.instasave.vidstatus.picstatus.base.StaticUtils;
import com.syleno.instasave.vidstatus.picstatus.common.MediaScannerUtils;
import com.syleno.instasave.vidstatus.picstatus.exitdailog.ExitAppDialog2;
import com.syleno.instasave.vidstatus.picstatus.receiver.ConnectivityChangeReceiver;

import java.io.File;
import java.util.List;

public class ListPageFragment extends BaseFragment {

    public RecyclerView mRecyclerView;
    public List<InstaGramItem> item;
    /**
     * True when initItems found at least one liked item. It is static, so other code can read it
     * without holding this fragment.
     */
    public static boolean likeShowStatus;
    public static TextView mTv_content;
    public static ImageView mIv_history;
    public ListPageAdapter mMyListAdapter;
    /**
     * A value of -1 means no scroll position has been saved, so onResume only scrolls when this is
     * 0 or more. mTop is that row's top offset in pixels.
     */
    public int mPosition=-1;
    public int mTop;
    CallBackValue callBackValue;

    @Override
    public View initView() {
        View mView = View.inflate(mContext, R.layout.list_fragment, null);
        try {
            // The no-argument call runs first, then each account number returned by
            // selectRepeatAccountNumber is passed to the other deleteRepeat overload.
            DownPageFragment.dao.deleteRepeat();

            for (String s : DownPageFragment.dao.selectRepeatAccountNumber()) {
            DownPageFragment.dao.deleteRepeat(s);
            }
            mTv_content = mView.findViewById(R.id.tv_content);
            mIv_history = mView.findViewById(R.id.iv_history);
            mRecyclerView = mView.findViewById(R.id.lv_img);
            // The cast needs an AnimationDrawable. Any other drawable throws, and the catch below
            // then skips the remaining setup, including initListView.
            ImageView mIv_ad = mView.findViewById(R.id.iv_ad);
            ((AnimationDrawable) mIv_ad.getDrawable()).start();
            ((AnimationDrawable) mIv_ad.getDrawable()).setOneShot(false);
            mIv_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog needs both a connection and loaded home ad data. Without either,
                    // only a toast is shown.
                    if (ConnectivityChangeReceiver.isConnected() && UpdateUtils.homeAdsData != null)
                        new ExitAppDialog2(getActivity()).show();
                    else
                        Toast.makeText(getContext(),"No Data Found !",Toast.LENGTH_SHORT).show();
                }
            });

            TextView title_about = mView.findViewById(R.id.title_about);
            title_about.setTypeface(ImageDownloaderApplication.TextFont);

            initListView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mView;
    }

    @Override
    public void onResume() {
        try {
            // listChanged is a one-shot flag that ListViewActivity sets after deleting items. The
            // list is reloaded once and the flag is then cleared.
            if (ImageDownloaderApplication.listChanged) {
                // initItems replaces the adapter's static mDatas, so notifying the existing
                // adapter is enough to show the new rows.
                initItems();
                mMyListAdapter.notifyDataSetChanged();
                if (mRecyclerView.getLayoutManager() != null) {
                    if (mPosition >=0) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(mPosition, mTop);
                    }
                }
                ImageDownloaderApplication.listChanged = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @SuppressLint("WrongConstant")
    private void initListView() {
        try {
            // A zero image total marks a stale account. Its row is deleted by id when it has no
            // account number. Otherwise the stored profile image file and all of the account's
            // data are removed.
            item = DownPageFragment.dao.selectListAll();

            int totalCount = 0;
            for (final InstaGramItem instaGramItem : item) {
                totalCount = DownPageFragment.dao.selectImgTotal(instaGramItem.getAccountNumber());
                if (totalCount == 0) {
                    if (instaGramItem.getAccountNumber() == null) {
                        DownPageFragment.dao.deleteImage(instaGramItem.getId());
                    } else {
                        File file = new File(StaticUtils.subUrl(DownPageFragment.dao.selectUsernameImg(instaGramItem.getAccountNumber())));
                        if (file.exists()) {
                            file.delete();
                            // The media scan is run on the deleted file so the gallery stops
                            // listing it.
                            MediaScannerUtils.scanner(mContext, file);
                        }
                        DownPageFragment.dao.deleteTotalData(instaGramItem.getAccountNumber());
                    }
                }
            }

            // The list is read again, since the loop above may have purged every account. The
            // empty-state text and icon are only ever made visible here, never hidden.
            if (DownPageFragment.dao.selectListAll().size() == 0) {
                mTv_content.setVisibility(View.VISIBLE);
                mIv_history.setVisibility(View.VISIBLE);
            }
            // initItems also sets ListPageAdapter.mDatas, so the adapter and that static field
            // start from the same list.
            mMyListAdapter = new ListPageAdapter(getActivity(), MainActivity.mContext, initItems());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.mContext));
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setAdapter(mMyListAdapter);
            // callBackValue is set in onAttach. If it is null, the call throws and the catch below
            // skips the scroll capture.
            callBackValue.SendMessageValue(mMyListAdapter);

            LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
// 获取可视的第一个view
            View topView = layoutManager.getChildAt(0);
            if (topView != null) {
// 获取该view顶部的偏移量
                mTop = topView.getTop();
// 得到该View的数组位置
                mPosition = layoutManager.getPosition(topView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is built in place. For example, 2 liked items and 3 accounts give 5 entries: likes
     * at 0–1, accounts at 2–4, and likeShowStatus set to true.
     */
    public static List<InstaGramItem> initItems() {
        List<InstaGramItem> items = DownPageFragment.dao.selectLikeImageAll();
        likeShowStatus = !(items.size() == 0);
        List<InstaGramItem> accounts = DownPageFragment.dao.selectListAll();
        items.addAll(accounts.size()==0 ? DownPageFragment.dao.selectListAll() : accounts);
        ListPageAdapter.mDatas = items;

        return items;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement CallBackValue, or this cast throws ClassCastException.
        callBackValue = (CallBackValue) getActivity();
    }

    public interface CallBackValue {
        void SendMessageValue(ListPageAdapter adapter);
    }
}
