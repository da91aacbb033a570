/*
 * Shows saved downloads, images and videos, as full-screen pages the user swipes through, with
 * actions on the row of the page in view. onCreate loads rows from DownPageFragment.dao, either
 * for one account and number or the liked ones, and removes rows whose file is gone from both the
 * list and the dao. It then inflates one page per remaining row into pageview, in the same order
 * as mItemList. initButton binds the action buttons to one list index, and GuidePageChangeListener
 * runs it again on each page change so the buttons follow the page in view. onResume opens the
 * requested page once, and the stored video views let a page change or onPause return a playing
 * video to its poster.
 */
package com.syleno.instasave.vidstatus.picstatus.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syleno.instasave.vidstatus.picstatus.ImageDownloaderApplication;
import com.syleno.instasave.vidstatus.picstatus.MyApps.otherapp.OtherApp;
import com.syleno.instasave.vidstatus.picstatus.Pojo.InstaGramItem;
import com.syleno.instasave.vidstatus.picstatus.R;
import com.syleno.instasave.vidstatus.picstatus.base.DestroyActivity;
import com.syleno.instasave.vidstatus.picstatus.common.FileSizeUtil;
import com.syleno.instasave.vidstatus.picstatus.common.FunctionUtils;
import com.syleno.instasave.vidstatus.picstatus.common.Theme.ThemeUtil;
import com.syleno.instasave.vidstatus.picstatus.common.ZoomImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pager over the rows in mItemList, one page per row. The button listeners close over the index of
 * the page in view and are rebuilt on each page change.
 */
@SuppressLint({"WrongConstant", "ResourceType"})
public class ListShowActivity extends Activity {

    // Reassigned for every page built in onCreate, so after the loop it holds the image view of
    // the last page.
    private ZoomImageView imageView;
    private ViewPager viewPager;
    // Pre-inflated pages that the adapter hands out. It is filled before the adapter is set,
    // because getCount reads its size.
    private ArrayList<View> pageview;
    // Stays null until onCreate loads it; after the file check it holds only rows whose file
    // exists.
    private List<InstaGramItem> mItemList = null;

    // Image path of the page in view, null for a video row. The edit button is hidden while it is
    // null, and the edit listener reads this field rather than the bound index.
    private String mEditImage;
    private ImageButton mBtn_edit;
    private ImageButton mBtn_return;
    private ImageButton mBtn_send;
    private ImageButton mBtn_skip;
    private ImageButton mBtn_info;
    private ImageButton mBtn_share;
    private ImageButton history_like;
    private ImageView mSquareQuick;

    private RelativeLayout mRl_SquareQuick_close;
    private RelativeLayout mRL_return;
    private FunctionUtils mFunctionUtils;

    private ViewGroup group;
    private TextView tv_total;
    private TextView tv_now;

    // Counts the rows onCreate deleted from the dao because their file was missing.
    private int updateListFragmentStatus;
    // Holds the last info dialog shown, built fresh on every tap of the info button.
    private Dialog infoDialog;

    // Set to each video's full path while pages are built, so it ends holding the path of the last
    // video page.
    private String path;

    // Poster, play button and video view of the last video started from its play button, used by
    // onPause to reset that page.
    private ImageView mMImage2 = null;
    private ImageButton mMImgPlayer2 = null;
    private VideoView mMVideo2 = null;

    // Page to open, read from the "position" extra. onCreate lowers it as earlier rows are
    // dropped, and onResume applies it and then sets it back to 0.
    private int skip_index = 0;


    // Same trio as the fields above, read by onPageSelected to stop the video playing when the
    // user swipes away.
    private VideoView mVideoStatus;
    private ImageView mImageView;
    private ImageView mPlayer;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the views inflated from the layout pick it
        // up.
        ThemeUtil.setTheme2(ListShowActivity.this, ImageDownloaderApplication.mThemeId);
        setContentView(R.layout.list_show);

        // Must run before anything below, which uses the buttons, counters and pager it looks up.
        initView();
        try {
            // Registers this screen under a fixed name; a failure is printed and the screen
            // carries on.
            DestroyActivity.addDestoryActivity(ListShowActivity.this, "ListShowActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();
        String accountNumber = intent.getStringExtra("accountNumber");
        String number = intent.getStringExtra("number");
        String position = intent.getStringExtra("position");
        intent.getStringExtra("likeStatus");
        if (position != null) {
            // The extra must be a decimal number; it is parsed outside the try below, so a bad
            // value is not caught here.
            skip_index = Integer.valueOf(position);
        }
        try {
            // With an account number, the rows for that account and number are loaded; without
            // one, the liked rows across all accounts.
            if (DownPageFragment.dao != null) {
                if (accountNumber != null) {
                    mItemList = DownPageFragment.dao.selectItemListByNumber(accountNumber, number);
                } else {
                    mItemList = DownPageFragment.dao.selectLikeItemList();
                }
            }
            // An empty result closes the screen at once, since there would be no page to show.
            if (mItemList.size() == 0) {
                finish();
            } else {

                List<InstaGramItem> item_List = new ArrayList<>();
                updateListFragmentStatus = 0;
                for (InstaGramItem item : mItemList) {
                    if (item.getImgPath() != null) {
                        // The stored path is appended to the storage root with no separator added,
                        // so it must carry its own leading slash.
                        File file = new File(Environment.getExternalStorageDirectory() + item.getImgPath());
                        if (file.exists()) {
                            item_List.add(item);
                        } else {
                            DownPageFragment.dao.deleteImage(item.getImgPath());
                            updateListFragmentStatus++;
                            // A dropped row before the requested one moves its page up by one.
                            if (item_List.size() < skip_index) skip_index--;
                        }
                    } else {
                        // A row without an image path is treated as a video row.
                        File file = new File(Environment.getExternalStorageDirectory() + item.getVideoPath());
                        if (file.exists()) {
                            item_List.add(item);
                        } else {
                            DownPageFragment.dao.deleteVideo(item.getVideoPath());
                            updateListFragmentStatus++;
                            // Example: with position 3 and rows 0 and 2 missing, row 0 drops it to
                            // 2, row 1 is kept, row 2 drops it to 1, and row 3 lands at index 1.
                            if (item_List.size() < skip_index) skip_index--;
                        }
                    }
                }
                // From here on mItemList holds the surviving rows, one per page, so a page
                // position indexes the row it shows.
                mItemList = item_List;
                // The counter reads "1 of N" at first; onPageSelected updates the current number
                // from then on.
                tv_total.setText(String.valueOf(item_List.size()));
                tv_now.setText("1");

                // The like icon starts from the first page's row.
                if (mItemList.get(0).getLikeStatus() == 1) {
                    history_like.setImageResource(R.drawable.img_repost_like_selected);
                } else {
                    history_like.setImageResource(R.drawable.img_repost_like);
                }
                LayoutInflater inflater = getLayoutInflater();
                pageview = new ArrayList<View>();
                for (InstaGramItem item : item_List) {
                    // Inflated without a parent, so each page is a separate view tree that the
                    // adapter later adds to the pager.
                    View page = inflater.inflate(R.layout.list_show_img, null);
                    imageView = page.findViewById(R.id.show_img);
                    FrameLayout video_layout = page.findViewById(R.id.video_layout);

                    if (item.getImgPath() != null) {
                        video_layout.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                        String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + item.getImgPath();
                        File imgFile = new File(imgPath);
                        Uri uri = Uri.fromFile(imgFile);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        // Picasso loads the file into the view in the background, so the page can
                        // be added before the picture arrives.
                        Picasso.with(this).load(uri).into(imageView);
                        pageview.add(page);
                    } else if (item.getVideoPath() != null) {
                        // Final locals are needed because the play and completion listeners below
                        // capture them for this page alone.
                        final String videoFullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + item.getVideoPath();
                        imageView.setVisibility(View.GONE);
                        video_layout.setVisibility(View.VISIBLE);

                        final ImageView mMImage = video_layout.findViewById(R.id.video_img);
                        final VideoView mMVideo = video_layout.findViewById(R.id.video);
                        final ImageButton mMImgPlayer = video_layout.findViewById(R.id.player);
                        path = videoFullPath;
                        // Builds the poster frame synchronously on the main thread for each video
                        // page, and releases the retriever straight away. A video that can't be
                        // read keeps its page, without a poster.
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        try {
                            media.setDataSource(videoFullPath);
                            mMImage.setImageBitmap(media.getFrameAtTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            media.release();
                        }
                        // Swaps the poster for the video view and starts playback. It also records
                        // this page's views so a page change or onPause can undo the swap.
                        mMImgPlayer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMVideo.setVisibility(View.VISIBLE);
                                mMImage.setVisibility(View.GONE);
                                mMVideo.setVideoPath(videoFullPath);
                                mMVideo.start();
                                mMVideo.setMediaController(new MediaController(ListShowActivity.this));
                                mMImgPlayer.setVisibility(View.GONE);

                                mVideoStatus = mMVideo;
                                mImageView = mMImage;
                                mPlayer = mMImgPlayer;

                                mMImage2 = mMImage;
                                mMVideo2 = mMVideo;
                                mMImgPlayer2 = mMImgPlayer;
                            }
                        });

                        // When playback ends, the page goes back to its poster with the play
                        // button shown again.
                        mMVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mMVideo.setVisibility(View.GONE);
                                mMImgPlayer.setVisibility(View.VISIBLE);
                                mMImage.setVisibility(View.VISIBLE);
                            }
                        });
                        pageview.add(page);
                    }
                }

                // onPageSelected is not called for the first page, so its edit button state is set
                // here with the same rule.
                mEditImage = mItemList.get(0).getImgPath();

                if (mEditImage == null) {
                    mBtn_edit.setVisibility(View.GONE);
                } else {
                    mBtn_edit.setVisibility(View.VISIBLE);
                }

                // Binds the action buttons to row 0, the page shown first.
                initButton(0);
                // Set only after pageview is complete; onResume may then move the pager to
                // skip_index.
                viewPager.setAdapter(mPagerAdapter);
                viewPager.setOnPageChangeListener(new GuidePageChangeListener());
            }

        } catch (Exception e) {
            // Any failure while loading rows or building pages is printed and leaves the screen
            // open with whatever was set up.
            e.printStackTrace();
        }
    }

    // Creates the helper on first use and reuses it afterwards.
    private FunctionUtils getFunctionUtils() {
        if (mFunctionUtils != null)
            return mFunctionUtils;
        mFunctionUtils = new FunctionUtils();
        return mFunctionUtils;
    }

    // Each call replaces every listener on these buttons, so only the latest position is in
    // effect. Most actions read mItemList.get(position), so they act on the row of the page last
    // selected.
    private void initButton(final int position) {
        mBtn_edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    Uri mUri;
                    // The file is offered through a content Uri under the authority
                    // "<package>.fileprovider", with read permission granted to the receiving app.
                    mUri = FileProvider.getUriForFile(ListShowActivity.this, ListShowActivity.this.getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory().getAbsolutePath() + mEditImage));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("android.intent.extra.STREAM", mUri);
                    // Targets one editor package. If startActivity throws, for example because it
                    // is not installed, the catch below opens it or its store page instead.
                    intent.setPackage("nocrop.photoeditor.squarequick");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    OtherApp.openIntentOrInMarket(ListShowActivity.this, "nocrop.photoeditor.squarequick", null);
                }
            }
        });
        mRl_SquareQuick_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the promo row and runs a 250 ms fade from full to no opacity on it.
                mRl_SquareQuick_close.setVisibility(View.GONE);
                AnimationSet set = new AnimationSet(true);
                AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
                alpha.setDuration(250);
                set.addAnimation(alpha);
                mRl_SquareQuick_close.startAnimation(set);
            }
        });
        mSquareQuick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the named app at the given activity, or its store page through the same
                // helper.
                OtherApp.openIntentOrInMarket(ListShowActivity.this, "club.magicphoto.squarequicknew", "mobi.charmer.squarequick.activity.LoadingActivity");
            }
        });
        mBtn_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches finish, so the return button closes the viewer whatever the count
                // of dropped rows.
                if (updateListFragmentStatus != 0) {
                    finish();
                } else {
                    finish();
                }
            }
        });
        mRL_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the return button above, for the surrounding row area.
                if (updateListFragmentStatus != 0) {
                    finish();
                } else {
                    finish();
                }
            }
        });
        mBtn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row with an image path is shared as an image; any other row is shared as a
                // video.
                if (mItemList.get(position).getImgPath() != null) {
                    String imgPath = mItemList.get(position).getImgPath();
                    getFunctionUtils().shareImageToAll(ListShowActivity.this, Environment.getExternalStorageDirectory() + imgPath);
                } else {
                    String videoPath = mItemList.get(position).getVideoPath();
                    getFunctionUtils().shareVideoToAll(ListShowActivity.this, Environment.getExternalStorageDirectory() + videoPath);
                }
            }
        });
        history_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mItemList.size() == 0 || mItemList == null) {

                    } else {
                        // Toggles the like between 0 and 1, both in memory and through dao, and
                        // sets ImageDownloaderApplication.listChanged on either change.
                        if (mItemList.get(position).getLikeStatus() == 0) {
                            mItemList.get(position).setLikeStatus(1);
                            history_like.setImageResource(R.drawable.img_repost_like_selected);
                            DownPageFragment.dao.updateLikeStatus(mItemList.get(position).getId(), 1);
                            ImageDownloaderApplication.listChanged = true;
                        } else {
                            mItemList.get(position).setLikeStatus(0);
                            history_like.setImageResource(R.drawable.img_repost_like);
                            DownPageFragment.dao.updateLikeStatus(mItemList.get(position).getId(), 0);
                            ImageDownloaderApplication.listChanged = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mBtn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The image branch shows name, resolution, size and full path; the video
                    // branch shows the same four fields taken from video metadata.
                    String imgPath = mItemList.get(position).getImgPath();
                    if (imgPath != null) {
                        System.out.println("imgPath:" + imgPath);
                        try {
                            File file = new File(Environment.getExternalStorageDirectory() + imgPath);
                            long fileS = FileSizeUtil.getFileSize(file);
                            String fileSizeString = FileSizeUtil.formatFileSize(fileS);

                            System.out.println("文件大小是：" + fileSizeString);
                            //获得大小
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // With default options the whole bitmap is decoded just to fill
                            // outWidth and outHeight, for example "1080x1350". An OutOfMemoryError
                            // is caught below, and then no dialog is shown.
                            BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + imgPath, options);
                            int imageWidth = options.outWidth;
                            int imageHeight = options.outHeight;
                            String frameSize = imageWidth + "x" + imageHeight;
                            System.out.println("分辨率：" + imageWidth + "x" + imageHeight);

                            //文件名称
                            String photoName = imgPath.substring(imgPath.lastIndexOf("/") + 1);
                            System.out.println("文件名" + photoName);
                            String SaveImgPath = Environment.getExternalStorageDirectory() + imgPath;
                            System.out.println("文件保存路径：" + SaveImgPath);

                            dialogShowInfo(photoName, frameSize, fileSizeString, SaveImgPath);
                        } catch (OutOfMemoryError error) {
                            error.printStackTrace();
                        }
                    } else {
                        String videoPath = mItemList.get(position).getVideoPath();
                        String filePath = Environment.getExternalStorageDirectory() + videoPath;
                        System.out.println("视频保存路径：" + filePath);
                        int slash = videoPath.lastIndexOf("/");
                        // As for images, the name starts after the last slash: "/a/b/clip.mp4"
                        // gives "clip.mp4". A path with no slash gives the whole path.
                        String fileName = videoPath.substring(slash + 1);
                        File file = new File(filePath);
                        long size = FileSizeUtil.getFileSize(file);
                        System.out.println("视频大小：" + size);

                        String fileSize = FileSizeUtil.formatFileSize(size);
                        System.out.println("视频大小：" + fileSize);
                        //视频长宽
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        try {
                            media.setDataSource(filePath);
                            // Width and height come back as strings and are joined as "width x
                            // height", for example "720x1280".
                            String heightStr = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);//视频高度
                            String wideth = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);//视频宽度
                            String videoSize = wideth + "x" + heightStr;//组合成动态的视频分辨率
                            System.out.println("视频长宽：" + wideth + "x" + heightStr);
                            dialogShowInfo(fileName, videoSize, fileSize, filePath);
                        } finally {
                            // The retriever is released even when setDataSource or extraction
                            // throws; that exception reaches the outer catch, and no dialog is
                            // shown.
                            media.release();
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mBtn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // downPath is stored as "url@@quote" or just the url. split takes "@@" as a
                    // pattern with no special characters, so "A@@B" gives "A", and a path without
                    // "@@" is passed whole.
                    String downPath = mItemList.get(position).getDownPath();
                    if (downPath == null) {
                        // A null downPath is passed on to the helper as null.
                        getFunctionUtils().skipToInstagram(ListShowActivity.this, downPath);
                    } else {
                        String[] split = downPath.split("@@");
                        String url = split[0];
                        getFunctionUtils().skipToInstagram(ListShowActivity.this, url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mBtn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String downPath = mItemList.get(position).getDownPath();

                // Below KitKat, plain file Uris are sent through a chooser. Video shares name
                // Instagram's share activity, and image shares go to any app that accepts images.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    if (mItemList.get(position).getImgPath() != null) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + mItemList.get(position).getImgPath())));
                        startActivity(Intent.createChooser(share, "Repost to"));
                    } else {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/*");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + mItemList.get(position).getVideoPath())));
                        share.setClassName("com.instagram.android", "com.instagram.share.handleractivity.ShareHandlerActivity");
                        startActivity(Intent.createChooser(share, "Repost to"));
                    }
                    return;
                }
                if (mItemList.get(position).getVideoPath() != null) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    // From KitKat on, videos are shared as a FileProvider content Uri to the same
                    // Instagram share activity.
                    Uri uri = FileProvider.getUriForFile(ListShowActivity.this, ListShowActivity.this.getPackageName() + ".fileprovider", new File(Environment.getExternalStorageDirectory() + mItemList.get(position).getVideoPath()));
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.setClassName("com.instagram.android", "com.instagram.share.handleractivity.ShareHandlerActivity");
                    startActivity(Intent.createChooser(share, "Repost to"));
                } else {
                    if (downPath != null) {
                        // The text after the first "@@" is sent as the caption: "A@@B@@C" splits
                        // into three parts and gives "B". With no "@@", the overloads without a
                        // caption are used.
                        String[] split = downPath.split("@@");
                        if (split.length > 1) {
                            String quote = split[1];
                            if (mItemList.get(position).getImgPath() != null) {
                                getFunctionUtils().sendImageToInstagram(ListShowActivity.this, Environment.getExternalStorageDirectory() + mItemList.get(position).getImgPath(), mItemList.get(position).getAccountNumber(), quote);
                            } else {
                                getFunctionUtils().sendVideoToInstagram(ListShowActivity.this, Environment.getExternalStorageDirectory() + mItemList.get(position).getVideoPath(), mItemList.get(position).getAccountNumber(), quote);
                            }
                        } else {
                            if (mItemList.get(position).getImgPath() != null) {
                                getFunctionUtils().sendImageToInstagram(ListShowActivity.this, Environment.getExternalStorageDirectory() + mItemList.get(position).getImgPath(), mItemList.get(position).getAccountNumber());
                            } else {
                                getFunctionUtils().sendVideoToInstagram(ListShowActivity.this, Environment.getExternalStorageDirectory() + mItemList.get(position).getVideoPath(), mItemList.get(position).getAccountNumber());
                            }
                        }
                    } else {
                        // Rows with no downPath are sent without a caption, along with the row's
                        // account number.
                        if (mItemList.get(position).getImgPath() != null) {
                            getFunctionUtils().sendImageToInstagram(ListShowActivity.this, Environment.getExternalStorageDirectory() + mItemList.get(position).getImgPath(), mItemList.get(position).getAccountNumber());
                        } else {
                            getFunctionUtils().sendVideoToInstagram(ListShowActivity.this, Environment.getExternalStorageDirectory() + mItemList.get(position).getVideoPath(), mItemList.get(position).getAccountNumber());
                        }
                    }
                }

            }
        });
    }

    // Fills the custom info layout with the four values and shows it as a dialog.
    private void dialogShowInfo(String filename, String framSize, String fileS, String filePath) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ListShowActivity.this);
        LayoutInflater factory = LayoutInflater.from(ListShowActivity.this);
        final View textEntryView = factory.inflate(R.layout.alert_img, null);
        TextView tv_pixel = textEntryView.findViewById(R.id.tv_pixel);
        TextView tv_size = textEntryView.findViewById(R.id.tv_size);
        TextView tv_path = textEntryView.findViewById(R.id.tv_path);
        TextView tv_filename = textEntryView.findViewById(R.id.tv_filename);
        tv_filename.setText(filename);
        tv_pixel.setText(framSize);
        tv_size.setText(fileS);
        tv_path.setText(filePath);
        infoDialog = builder.create();
        infoDialog.show();
        // The view is set on the window after show(), once the dialog has built its own layout, so
        // the custom view takes its place.
        infoDialog.getWindow().setContentView(textEntryView);
    }

    private void initView() {
        viewPager = findViewById(R.id.viewPager);
        mRL_return = findViewById(R.id.history_return);
        mBtn_return = findViewById(R.id.history_btn_return);
        mBtn_edit = findViewById(R.id.history_edit);
        mBtn_send = findViewById(R.id.history_send);
        mBtn_skip = findViewById(R.id.history_skip);
        mBtn_info = findViewById(R.id.history_info);
        // The Instagram jump button is hidden below KitKat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mBtn_skip.setVisibility(View.GONE);
        }
        mBtn_share = findViewById(R.id.history_share);
        history_like = findViewById(R.id.history_like);
        mSquareQuick = findViewById(R.id.square_quick);
        mRl_SquareQuick_close = findViewById(R.id.rl_squarequick_close);
        tv_total = findViewById(R.id.tv_total);
        tv_now = findViewById(R.id.tv_now);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the scratch folder on every resume, including after returning from another app.
        deleteAllFiles(new File(Environment.getExternalStorageDirectory() + "/imageDownloaderBitmap/"));
        // Runs once after onCreate because skip_index is then set to 0, so coming back from a
        // share doesn't jump back. Page 0 needs no jump, since the pager starts there.
        if (skip_index != 0) {
            // Changing the page fires onPageSelected, which updates the counter, like icon and
            // button bindings for that row.
            viewPager.setCurrentItem(skip_index);
            skip_index = 0;
        }
    }

    // Deletes everything below root, children first, so each folder is empty before its own
    // delete; root itself is left in place. A missing root lists as null, and nothing happens.
    public void deleteAllFiles(File root) {
        File files[] = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) { // 判断是否存在
                        // For a plain file, listFiles returns null, so this call does nothing and
                        // the delete below removes the file. A failed delete is ignored.
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }

                    }
                }
            }
        }
    }

    // Serves the pre-built pages. instantiateItem adds the stored view and returns it as its key,
    // and isViewFromObject compares by identity.
    PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pageview.size();
        }

        @Override
        public boolean isViewFromObject(View paramView, Object paramObject) {
            return paramView == paramObject;
        }

        //销毁
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageview.get(position));
        }

        //创建
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageview.get(position));
            // Removed pages stay in pageview, so scrolling back re-adds the same view with its
            // poster and video state.
            return pageview.get(position);
        }
    };


    // Keeps the edit button, counter, like icon and button bindings in step with the page in view.
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Same edit-button rule as for the first page in onCreate.
            mEditImage = mItemList.get(position).getImgPath();
            if (mEditImage == null) {
                mBtn_edit.setVisibility(View.GONE);
            } else {
                mBtn_edit.setVisibility(View.VISIBLE);
            }
            // Pages count from 0 but the counter from 1: position 4 shows "5".
            tv_now.setText(String.valueOf(position + 1));
            if (mItemList.get(position).getLikeStatus() == 1) {
                history_like.setImageResource(R.drawable.img_repost_like_selected);
            } else {
                history_like.setImageResource(R.drawable.img_repost_like);
            }
            // Rebinds every action button to the new row.
            initButton(position);
            // Stops the video started last from a play button and returns its page to poster
            // state. The field is not cleared, so later swipes repeat this on the same views.
            if (mVideoStatus != null) {
                mVideoStatus.stopPlayback();
                mImageView.setVisibility(View.VISIBLE);
                mVideoStatus.setVisibility(View.GONE);
                mPlayer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Returns the page of the last video started to its poster and play button when the screen
        // leaves the foreground.
        if (mMVideo2 != null) {
            mMVideo2.setVisibility(View.GONE);
        }
        if (mMImgPlayer2 != null) {
            mMImgPlayer2.setVisibility(View.VISIBLE);
        }
        if (mMImage2 != null) {
            mMImage2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Only calls super; no resources are released here.
        super.onDestroy();
    }

}
