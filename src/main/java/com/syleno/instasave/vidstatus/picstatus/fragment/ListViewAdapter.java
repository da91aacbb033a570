/*
 * Binds a shared item list to grid cells whose height is a third of the screen width, and forwards
 * taps and long presses to a listener that must be set through setOnItemClickListener before any
 * cell is tapped. getItemCount rereads the static ListViewActivity.mItemList and stores it in
 * mItemList, so binding reads that same list. Items with no image path show a video frame under a
 * play icon, and images load at a size that keeps their aspect ratio. A bind that throws
 * IllegalArgumentException removes the item's record and shows a placeholder instead.
 */
package com.syleno.instasave.vidstatus.picstatus.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syleno.instasave.vidstatus.picstatus.ImageDownloaderApplication;
import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.Pojo.InstaGramItem;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.base.StaticUtils;

import java.io.File;
import java.util.List;

@SuppressLint({"WrongConstant", "ResourceType"})
public class ListViewAdapter extends RecyclerView.Adapter<ListViewAdapter.MyViewHolder> {

    private Context context;
    private GridLayoutManager.LayoutParams params;
    private int screenWidth;
    private boolean likeStatus = false;
    private List<InstaGramItem> mItemList;
    // Item count taken once from the constructor's list; getItemCount does not refresh it, and
    // only the error path in onBindViewHolder lowers it.
    private int size;
    // Called without a null check from both cell listeners.
    private ListViewAdapter.onItemClickListener onItemClickListener;

    // mRlItem is the cell root: its layout params set the row height and it receives the clicks.
    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_icon, itemPlay,checkBox;

        private RelativeLayout mRlItem;

        public MyViewHolder(View view) {
            super(view);
            mRlItem=view.findViewById(R.id.rl_view);
            img_icon = view.findViewById(R.id.img_icon);
            itemPlay = view.findViewById(R.id.itemPlay);
            checkBox = view.findViewById(R.id.checkBox);
        }
    }

    public ListViewAdapter(Context context, List<InstaGramItem> albumPhotoList, int screenWidth, boolean likeStatus) {
        this.context = context;
        this.mItemList = albumPhotoList;
        this.screenWidth = screenWidth;
        this.likeStatus = likeStatus;
        size = this.mItemList.size();
    }

    public MyViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(this.context).inflate(R.layout.list_view_item, parent, false));
    }

    @Override
    public int getItemCount() {
        try {
            // Reassigning the field keeps onBindViewHolder in step with the count; a null static
            // list throws, is caught, and yields 0 rows.
            mItemList = ListViewActivity.mItemList;
            return mItemList.size();
        } catch (Exception exception) {
             exception.printStackTrace();
        }
        return 0;
    }

    public interface onItemClickListener {
        void onClick(View view, int position);

        boolean onLongClick(View view, int position);
    }

    public void setOnItemClickListener(ListViewAdapter.onItemClickListener onItemClickListene) {
        this.onItemClickListener = onItemClickListene;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the slot rather than the item.
        return position;
    }


    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            final InstaGramItem item = mItemList.get(position);
            params = (GridLayoutManager.LayoutParams) holder.mRlItem.getLayoutParams();
            // For example, a screenWidth of 1080 gives cells 360 tall. The cast needs a
            // GridLayoutManager; any other manager throws ClassCastException, which the generic
            // catch swallows and leaves the cell unbound.
            params.height = (screenWidth / 3);
            holder.mRlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured when this cell was last bound.
                    onItemClickListener.onClick(view, position);
                }
            });

            holder.mRlItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return onItemClickListener.onLongClick(view, position);
                }
            });



            String imagePath = mItemList.get(position).getImgPath();
            holder.img_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.img_icon.setAlpha(1.0f);

            // Selection mode: the unchecked drawable is set first, so a recycled holder never
            // keeps a stale checked mark.
            if(ListViewActivity.isShow) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setBackgroundResource(R.drawable.check_nosel);
                if(ListViewActivity.mItemList.get(position).isChecked()){
                    holder.checkBox.setBackgroundResource(R.drawable.check_sel);
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            // A null image path marks a video item; Glide decodes a frame from the video path, and
            // the early return skips the image sizing below.
            if (imagePath == null) {
                String videoPath = StaticUtils.subUrl(mItemList.get(position).getVideoPath());

                holder.itemPlay.setVisibility(View.VISIBLE);
                holder.itemPlay.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.list_view_item_play));
                Glide.with(context).load(videoPath)
                        .thumbnail(0.1f).into(holder.img_icon);

                return;
            }

            String imgPath = StaticUtils.subUrl(mItemList.get(position).getImgPath());

            Uri url = Uri.fromFile(new File(imgPath));

            //宽度
            int ImageWidth = MainActivity.ScreenWidth / 3;

            //图片高度比例
            int[] sizeByImage = StaticUtils.getImageWidthHeight(imgPath);
            // Scales the height to keep the aspect ratio at the cell width. For example, 2000x1500
            // at width 360 gives a scale of about 5.56 and a height of 270.
            double imageHeight = sizeByImage[1] * 1.0;
            float scale = (float) (sizeByImage[0] * 1.0 / (ImageWidth * 1.0));
            //新的比例高度
            int newImageHeight = (int) ((imageHeight * 1.0) / (scale * 1.0));

            // Hidden explicitly because a recycled holder may have shown the icon for a video.
            holder.itemPlay.setVisibility(View.GONE);
            // override decodes at the cell width and the scaled height, and DiskCacheStrategy.ALL
            // caches both the source and the resized result.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).override(ImageWidth, newImageHeight).into(holder.img_icon);
        } catch (IllegalArgumentException e) {
            // The item can't be shown: drop it from the database and show the "deleted" placeholder
            DownPageFragment.dao.deleteImage(mItemList.get(position).getId());
            Glide.with(MainActivity.mContext).load(R.mipmap.album_img_deleteed).into(holder.img_icon);
            // If one item was left, size drops to 0 and the account's total record is deleted; a
            // later failing bind then takes the size == 0 branch and deletes it again.
            if (size - 1 == 0) {
                size--;
                DownPageFragment.dao.deleteTotalData(mItemList.get(position).getAccountNumber());
            } else if (size == 0) {
                DownPageFragment.dao.deleteTotalData(mItemList.get(position).getAccountNumber());
            }
            // Raises the shared listChanged flag after a deletion.
            ImageDownloaderApplication.listChanged = true;
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
