/*
 * Binds a RecyclerView of downloaded Instagram accounts, each row showing the avatar, name,
 * download count and a cover image read through DownPageFragment.dao, with an optional first
 * "liked images" summary row when ListPageFragment.likeShowStatus is set. Tapping a row fills the
 * shared intent field and calls GoNext(), which may first show an interstitial from one of three
 * ad networks in turn before opening ListViewActivity. Deleting an account, from the swipe button
 * or the popup menu, goes through AlertDialog(), which removes files and rows and then reloads
 * mDatas. The adapter also shows or hides the empty-state views of ListPageFragment and tracks the
 * one open LeftSlideView.
 */
package com.syleno.instasave.vidstatus.picstatus.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.syleno.instasave.vidstatus.picstatus.ImageDownloaderApplication;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.Pojo.InstaGramItem;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.adsconfig.AdsConfig;
import com.syleno.instasave.vidstatus.picstatus.base.StaticUtils;
import com.syleno.instasave.vidstatus.picstatus.common.ClickStyle;
import com.syleno.instasave.vidstatus.picstatus.common.GlideCircleTransform;
import com.syleno.instasave.vidstatus.picstatus.common.ImageViewPlus;
import com.syleno.instasave.vidstatus.picstatus.common.MediaScannerUtils;
import com.syleno.instasave.vidstatus.picstatus.common.MyView.LeftSlideView;
import com.syleno.instasave.vidstatus.picstatus.receiver.ConnectivityChangeReceiver;
import com.google.android.gms.ads.AdListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

@SuppressLint({"WrongConstant", "ResourceType"})
public class ListPageAdapter extends RecyclerView.Adapter<ListPageAdapter.MyViewHolder>
		implements LeftSlideView.IonSlidingButtonListener {

	private Context mContext;
	// Static, so every adapter instance shares one list; update() and the delete dialog replace
	// it.
	public static List<InstaGramItem> mDatas;
	// Set by a row click just before GoNext(); the ad callbacks read this field when they fire, so
	// a later click replaces the target.
	Intent intent;
	// Used only as the activity for the StartApp interstitial; other calls go through mContext.
	Activity act ;
	
	//上一次打开的侧滑菜单，可随时关闭，少兼容易出现的问题。  
	private LeftSlideView mMenu = null;
	
	public ListPageAdapter(Activity activity, Context context, List<InstaGramItem> datas) {
		act = activity;
		mContext = context;
		mDatas = datas;
	}

	public void update(List<InstaGramItem> datas) {
		mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.list_item, parent, false);
		return new MyViewHolder(v);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		try {
			final InstaGramItem instaGramItem;
			holder.fl.setVisibility(View.GONE);
			holder.ll_imgItem.setVisibility(View.VISIBLE);
			holder.ll.setVisibility(View.VISIBLE);
			// Rows are forced to the full screen width in pixels, with height following the
			// content.
			holder.ll_imgItem.setLayoutParams(new LinearLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT));
			holder.history_name.setTypeface(ImageDownloaderApplication.TextFont);
			holder.history_depict.setTypeface(ImageDownloaderApplication.TextFont);
			holder.history_downNum.setTypeface(ImageDownloaderApplication.TextFont);
			holder.history_name.setText("Image Downloader");
			holder.history_depict.setText("LIKE");
			holder.iv_icon_like.setVisibility(View.VISIBLE);
			// Position 0 becomes the liked-images summary only when the fragment flag is on; its
			// cover is taken from the first list item.
			if (ListPageFragment.likeShowStatus && position == 0) {
				holder.rlHide.setVisibility(View.GONE);
				holder.rlDelete.setVisibility(View.GONE);
				// The summary row has no account menu, whatever row the holder showed before.
				holder.iv_setting.setOnClickListener(null);
				holder.history_img.setImageResource(R.mipmap.img_listpage_like);
				holder.history_img.setBorderColor(ImageViewPlus.COLOR_WHITE);
				// The count picks the plural only above 1, so 0 or 1 prints "image".
				int num = DownPageFragment.dao.selectLikeImgTotal();
				if (num > 1)
					holder.history_downNum.setText("Liked " + num + " images");
				else
					holder.history_downNum.setText("Liked " + num + " image");
				holder.history_sealPage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				if (mDatas.get(0).getImgPath() != null) {
					String url = StaticUtils.subUrl(mDatas.get(0).getImgPath());
					Uri uri = Uri.fromFile(new File(url));
					// The cover is sized to a third of the screen width and keeps the file's
					// aspect ratio, e.g. screen 1080 gives width 360, and a 1200x1600 file gives
					// scale 1200/360 = 3.33 and height 1600/3.33 = 480.
					int width = MainActivity.ScreenWidth / 3;
					int[] wh = StaticUtils.getImageWidthHeight(url);
					float scalreImg = (float) ((wh[0] * 1.0) / (width * 1.0));
					Glide.with(mContext)
							.load(uri)
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.override(width, (int) ((wh[1] * 1.0) / scalreImg))
							.into(holder.history_sealPage);
				} else {
					// Items without an image path load the cover from their video path.
					Glide.with(mContext).load(StaticUtils.subUrl(mDatas.get(0).getVideoPath())).into(holder.history_sealPage);
				}
				
				holder.ll_imgItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intent = new Intent();
						intent.setClass(mContext, ListViewActivity.class);
						intent.putExtra("likeStatus", "likeStatus");
						// intent must be assigned before this call because GoNext() starts
						// whatever the field holds.
						GoNext();
					}
				});
			} else {
				// Every visibility below is set again on each bind, because a recycled holder may
				// still carry the like-row state.
				ClickStyle.setClickSpring(holder.iv_setting, mContext);
				holder.iv_icon_like.setVisibility(View.INVISIBLE);
				holder.history_img.setVisibility(View.VISIBLE);
				holder.rlHide.setVisibility(View.GONE);
				holder.rlDelete.setVisibility(View.VISIBLE);
				// A bound account row means the list is not empty, so the fragment's empty-state
				// picture and text are hidden.
				ListPageFragment.mIv_history.setVisibility(View.GONE);
				ListPageFragment.mTv_content.setVisibility(View.GONE);
				// instaGramItem is final so the click listeners below keep the item that was bound
				// here.
				instaGramItem = mDatas.get(position);
				holder.history_name.setText(instaGramItem.getUsername());
				holder.history_depict.setText(instaGramItem.getAccountNumber());
				//设置下载图片总数
				int imgNum = DownPageFragment.dao.selectImgTotal(instaGramItem.getAccountNumber());
				if (imgNum > 1)
					holder.history_downNum.setText("Downloaded " + imgNum + " images");
				else
					holder.history_downNum.setText("Downloaded " + imgNum + " image");
				//设置用户头像
				if (instaGramItem.getImgPath().equals("systemImg")) {
					holder.history_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.history_userimg));
				} else {
					//设置用户头像
					String path ;
					// The stored path is tried first after subUrl; if that file is missing, the
					// raw stored path is appended to the app's files directory, and if that is
					// also missing the default avatar is shown.
					if(new File(StaticUtils.subUrl(instaGramItem.getImgPath())).exists()){
						path = StaticUtils.subUrl(instaGramItem.getImgPath());
					}else{
						path = mContext.getApplicationContext().getFilesDir() + instaGramItem.getImgPath();
					}
					if (new File(path).exists()) {
						Glide.with(mContext).load(Uri.fromFile(new File(path))).transform(new GlideCircleTransform(mContext)).into(holder.history_img);
					} else {
						holder.history_img.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.history_userimg));
					}
				}
				//获取首页图片的宽高
				InstaGramItem item = DownPageFragment.dao.selectSealPage(instaGramItem.getAccountNumber());
				holder.history_sealPage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				try {
					if (item.getImgPath() != null) {
						String url = StaticUtils.subUrl(item.getImgPath());
						Uri uri = Uri.fromFile(new File(url));
						int width = MainActivity.ScreenWidth / 3;
						int[] wh = StaticUtils.getImageWidthHeight(url);
						float scalreImg = (float) ((wh[0] * 1.0) / (width * 1.0));
						int height = (int) ((wh[1] * 1.0) / scalreImg);
						Glide.with(mContext)
								.load(uri)
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.override(width, height)
								.error(R.mipmap.album_img_deleteed)
								.into(holder.history_sealPage);
					} else {
						Glide.with(mContext).load(StaticUtils.subUrl(item.getVideoPath())).into(holder.history_sealPage);
					}
				} catch (Exception e) {
					Glide.with(mContext).load(R.mipmap.album_img_deleteed).into(holder.history_sealPage);
					e.printStackTrace();
					System.out.println("这个是：");
				}
				// A show status of "1" gives the avatar a yellow border; opening the row resets
				// the border and stores "0".
				if ("1".equals(instaGramItem.getShowStatus())) {
					holder.history_img.setBorderColor(ImageViewPlus.COLOR_YELLOW);
				} else {
					holder.history_img.setBorderColor(ImageViewPlus.COLOR_WHITE);
				}
				//listItem的点击事件
				holder.ll_imgItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							holder.history_img.setBorderColor(ImageViewPlus.COLOR_WHITE);
							String accountNum = instaGramItem.getAccountNumber();
							String userName = instaGramItem.getUsername();
							DownPageFragment.dao.updateShowStatus(accountNum, "0");
							intent = new Intent();
							intent.setClass(mContext, ListViewActivity.class);
							intent.putExtra("accountNumber", accountNum);
							intent.putExtra("username", userName);
							// The avatar path is read again from the dao at click time and passed
							// to ListViewActivity with the account number and name.
							intent.putExtra("userImgPath", StaticUtils.subUrl(DownPageFragment.dao.selectUsernameImg(accountNum)));
							GoNext();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				StaticUtils.setClickStyle(holder.rlDelete);
				StaticUtils.setClickStyle(holder.rlHide);
				// Below KitKat both swipe buttons stay hidden, leaving only the settings popup for
				// delete.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					holder.rlHide.setVisibility(View.GONE);
					holder.rlDelete.setVisibility(View.GONE);
				}
				//设置按钮点击事件
				holder.iv_setting.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The popup is anchored to the settings button but built with
						// MainActivity.mContext, not the adapter's context.
						showPopupMenuNoLock(MainActivity.mContext, holder.iv_setting, instaGramItem, position);
					}
				});
				//控制滑动显示的菜单的点击事件
				//delete
				holder.rlDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							AlertDialog(R.string.delete, R.string.delete_no, R.string.delete_yes, instaGramItem.getAccountNumber(), position);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Without a connection the activity opens at once and the ad rotation counter stays unchanged.
	private void GoNext() {
		if (ConnectivityChangeReceiver.isConnected()) {
			// AdsConfig.fbamst picks the network: 0 Facebook, 1 AdMob, 2 StartApp, and each
			// listener opens the activity only once its ad closes or fails.
			switch (AdsConfig.fbamst) {
				case 0:
					// The Facebook ad is used only if it has already loaded; otherwise the
					// activity opens directly.
					if (AdsConfig.mFBInterstitialAd.isAdLoaded()) {
						AdsConfig.setFBInterstitial(new InterstitialAdListener() {
							@Override
							public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
							}

							@Override
							public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
								mContext.startActivity(intent);
							}

							@Override
							public void onError(com.facebook.ads.Ad ad, AdError adError) {
								mContext.startActivity(intent);
							}

							@Override
							public void onAdLoaded(com.facebook.ads.Ad ad) {
							}

							@Override
							public void onAdClicked(com.facebook.ads.Ad ad) {
							}

							@Override
							public void onLoggingImpression(com.facebook.ads.Ad ad) {
							}
						});
					} else {
						mContext.startActivity(intent);
					}
					break;
				case 1:
					AdsConfig.setAdmobInterstitial(new AdListener() {
						@Override
						public void onAdClosed() {
							mContext.startActivity(intent);
						}

						@Override
						public void onAdFailedToLoad(int i) {
							mContext.startActivity(intent);
						}
					});
					break;
				case 2:
					AdsConfig.setStartAppInterstitialAds(act, StartAppAd.AdMode.AUTOMATIC, new AdDisplayListener() {
						@Override
						public void adHidden(Ad ad) {
							mContext.startActivity(intent);
						}

						@Override
						public void adDisplayed(Ad ad) {
						}

						@Override
						public void adClicked(Ad ad) {
						}

						@Override
						public void adNotDisplayed(Ad ad) {
							mContext.startActivity(intent);
						}
					});
					break;
			}
			// The counter advances after every connected call and wraps after 2, e.g. 2 becomes 3
			// and is reset to 0, so the networks take turns.
			AdsConfig.fbamst++;
			if (AdsConfig.fbamst > 2) {
				AdsConfig.fbamst = 0;
			}
		} else {
			mContext.startActivity(intent);
		}
	}


	// Callers pass the account number. Confirming the dialog deletes every
	// downloaded file of that account and rescans each one so the gallery forgets it. It then
	// deletes the avatar file and the account's database rows, and reloads the list from
	// ListPageFragment.initItems().
	public void AlertDialog(int title, int noButton, int yesButton, final String accountNumber, final int position) {
		AlertDialog dialog =
				new AlertDialog.Builder(mContext).setMessage(title)
						.setNegativeButton(noButton, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						})
						.setPositiveButton(yesButton, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Each row of the account yields one file path, the image path
								// when present and otherwise the video path.
								for (InstaGramItem instaGramItem : DownPageFragment.dao.selectAllImg(accountNumber)) {
									String path;
									if (instaGramItem.getImgPath() != null) {
										path = instaGramItem.getImgPath();
									} else {
										path = instaGramItem.getVideoPath();
									}
									File file = new File(StaticUtils.subUrl(path));
									if (file.exists()) {
										file.delete();
										// Scanning the deleted path lets the media store drop its
										// entry.
										MediaScannerUtils.scanner(mContext, file);
									}
								}
								String url = DownPageFragment.dao.selectUsernameImg(accountNumber);
								File file = new File(StaticUtils.subUrl(url));
								if (file.exists()) file.delete();
								DownPageFragment.dao.deleteTotalData(accountNumber);
								// listChanged flags the deletion for other screens; the list is
								// then rebuilt from the database and the whole adapter is
								// refreshed.
								ImageDownloaderApplication.listChanged = true;
								mDatas = ListPageFragment.initItems();
								update(mDatas);
							}
						})
						.create();
		dialog.show();
		//messageTextView的设置要放在dialog.show()方法下调用，否则找不到TextView
		TextView messageTextView = dialog.findViewById(android.R.id.message);
		// The message and both buttons are styled only after show(), since the views exist only
		// then.
		messageTextView.setTextSize(16);
		messageTextView.setTextColor(Color.parseColor("#4E4E4E"));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(16);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#8C8C8C"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(16);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));
//修改AlertDialog的Title的字体大小和颜色
		try {
			// The title view is private in AppCompat's AlertDialog, so reflection reads mAlert and
			// then mTitleView; if either lookup fails the error is printed and the title keeps its
			// default style.
			Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
			mAlert.setAccessible(true);
			Object mAlertController = mAlert.get(dialog);
			Field mTitle = mAlertController.getClass().getDeclaredField("mTitleView");
			mTitle.setAccessible(true);
			TextView mTitleView = (TextView) mTitle.get(mAlertController);
			// No title is set on this builder, so the null check guards the case where no title
			// view exists.
			if (mTitleView != null) {
				mTitleView.setTextSize(16);
				mTitleView.setTextColor(Color.parseColor("#000000"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		// Besides the count, this shows the fragment's empty-state views whenever the list is null
		// or empty, so it changes UI each time RecyclerView asks.
		if (mDatas == null || mDatas.size() == 0) {
			ListPageFragment.mIv_history.setVisibility(View.VISIBLE);
			ListPageFragment.mTv_content.setVisibility(View.VISIBLE);
			return 0;
		}
		return mDatas.size();
	}

	// Holds the row's views found once at creation so binding does not search the layout again; fl
	// is the row's ad placeholder, which binding always hides.
	class MyViewHolder extends RecyclerView.ViewHolder {
		private TextView history_name;
		private TextView history_depict;
		private ImageViewPlus history_img;
		private ImageView iv_icon_like;
		private TextView history_downNum;
		private ImageView history_sealPage;
		private RelativeLayout rlDelete;
		private RelativeLayout rlHide;
		private LinearLayout ll_imgItem;
		private FrameLayout iv_setting;
		private LinearLayout ll;
		private FrameLayout fl;

		public MyViewHolder(View itemView) {
			super(itemView);
			this.history_name = itemView.findViewById(R.id.tv_name);
			this.history_depict = itemView.findViewById(R.id.tv_depict);
			this.history_img = itemView.findViewById(R.id.iv_user_img);
			this.history_downNum = itemView.findViewById(R.id.tv_downNum);
			this.history_sealPage = itemView.findViewById(R.id.iv_sealPage);
			this.rlDelete = itemView.findViewById(R.id.rl_delete);
			this.rlHide = itemView.findViewById(R.id.rl_hide);
			this.ll_imgItem = itemView.findViewById(R.id.ll_imgItem);
			this.iv_icon_like = itemView.findViewById(R.id.iv_icon_like);
			this.ll = itemView.findViewById(R.id.ll);
			this.fl = itemView.findViewById(R.id.fl_adplaceholder);
			this.iv_setting = itemView.findViewById(R.id.iv_setting);
		}
	}

	@Override
	public void onMenuIsOpen(View view) {
		// The slide view reports itself when it opens, and it is kept as the single open menu.
		mMenu = (LeftSlideView)view;
	}

	@Override
	public void onDownOrMove(LeftSlideView slideView) {
		if(menuIsOpen()){
			if(mMenu != slideView){
				closeMenu();
			}
		}
	}
	// Removes the row from the shared list and animates only that position; positions captured
	// earlier in listeners are not shifted.
	public void removeData(int position){
		mDatas.remove(position);
		notifyItemRemoved(position);
	}
	// Assumes a menu is open; onDownOrMove calls it only after menuIsOpen() is true.
	public void closeMenu() {
		mMenu.closeMenu();
		mMenu = null;
	}
	public Boolean menuIsOpen() {
		if(mMenu != null){
			return true;
		}
		return false;
	}

	@SuppressLint("RestrictedApi")
	private void showPopupMenuNoLock(final Context context, View v, final InstaGramItem instaGramItem,
									 final int position) {
		try {
			// The popup is right-aligned to the anchor view and only its delete item has an
			// action, though every click reports itself handled.
			PopupMenu popup = new PopupMenu(context, v, Gravity.RIGHT);
			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(R.menu.menu_popup_album, popup.getMenu());
			popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
				@Override
				public void onDismiss(PopupMenu popupMenu) {

				}
			});
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					switch (item.getItemId()) {
						case R.id.delete:
							try {
								AlertDialog(R.string.delete, R.string.delete_no, R.string.delete_yes, instaGramItem.getAccountNumber(), position);
							} catch (Exception e) {
								e.printStackTrace();
							}
							break;
					}
					return true;
				}
			});

			// force the popup to show item icons
			try {
				// Icons are forced on by reading PopupMenu's private mPopup helper through
				// reflection; only a missing or inaccessible field is caught here.
				Field filed = popup.getClass().getDeclaredField("mPopup");
				filed.setAccessible(true);
				MenuPopupHelper helper = (MenuPopupHelper) filed.get(popup);
				helper.setForceShowIcon(true);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			popup.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
