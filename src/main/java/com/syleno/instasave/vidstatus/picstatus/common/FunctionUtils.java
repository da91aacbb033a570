/*
 * Sends media to other apps by building Intents. The share methods turn a file path into a URI and
 * open a system chooser with an ACTION_SEND intent. The Instagram methods either open the
 * Instagram app at a link or hand the file on: images go to RepostActivity as extras, and videos
 * go to Instagram's share handler. Each method catches every exception and only prints it, so
 * callers get no sign of failure.
 */
package com.syleno.instasave.vidstatus.picstatus.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.syleno.instasave.vidstatus.picstatus.MainActivity;
import com.syleno.instasave.vidstatus.picstatus.RepostActivity.RepostActivity;

import java.io.File;

@SuppressLint("WrongConstant")
public class FunctionUtils {

	/**
	 * 分享图片
	 */
	public void shareImageToAll(Context mContext, String imgPath) {
		try {
			Uri uri;
            if (Build.VERSION.SDK_INT < 19) {
                uri = Uri.fromFile(new File(imgPath));
            } else {
            	uri = FileProvider.getUriForFile(MainActivity.mContext, MainActivity.mContext.getPackageName() + ".fileprovider", new File(imgPath));
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			// Lets the app picked in the chooser read the content URI it receives.
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

			Intent chooserIntent = Intent.createChooser(shareIntent, "Share");
			mContext.startActivity(chooserIntent);
		} catch (Exception e){ 
			e.printStackTrace();
		}
	}

	/**
	 * 分享视频
	 */
	public void shareVideoToAll(Context mContext, String videoPath) {
		try {
			Uri uri;
            if (Build.VERSION.SDK_INT < 19) {
                uri = Uri.fromFile(new File(videoPath));
            } else {
            	uri = FileProvider.getUriForFile(MainActivity.mContext, MainActivity.mContext.getPackageName() + ".fileprovider", new File(videoPath));
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("video/*");
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

			Intent chooserIntent = Intent.createChooser(shareIntent, "Share");
			mContext.startActivity(chooserIntent);
		} catch (Exception e){ 
			e.printStackTrace();
		}
	}
	
	/**
	 * 跳转到ins
	 */
	public void skipToInstagram(Context mContext, String imgUrl) {
		try {
			// Strips the query part of the link before opening it in the Instagram package. If
			// that app is missing, the exception from startActivity is only printed.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(subString(imgUrl)));
			intent.setPackage("com.instagram.android");
			mContext.startActivity(intent);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	public String subString(String str) {
		if(str.contains("?")){
			return str.substring(0, str.indexOf("?"));
		} else {
			return str;
		}
	}

	/**
	 * 将图片分享到Instagram
	 */
	@SuppressWarnings("static-access")
	public void sendImageToInstagram(Context mContext, String imgPath, String accountNumber, String userContent){
		try {
			Intent intent = new Intent();
			intent.setClass(mContext, RepostActivity.class);
			intent.putExtra("accountNumber", accountNumber);
			intent.putExtra("imgPath", imgPath);
			intent.putExtra("userContent", userContent);
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 将视频分享到Instagram
	 */
	@SuppressWarnings("static-access")
	public void sendVideoToInstagram(Context mContext, String videoPath, String accountNumber, String userContent){
		try {
			// The content URI here always comes from FileProvider and the given context, whatever
			// the API level.
			Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(videoPath));
			Intent videoIntent = new Intent(Intent.ACTION_SEND);
			videoIntent.setType("video/*");
			videoIntent.putExtra(Intent.EXTRA_STREAM, uri);
			// Names Instagram's share handler as the explicit component, and createChooser wraps
			// the intent with the title "Repost".
			videoIntent.setClassName("com.instagram.android", "com.instagram.share.handleractivity.ShareHandlerActivity");
			mContext.startActivity(Intent.createChooser(videoIntent, "Repost"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("static-access")
	public void sendImageToInstagram(Context mContext, String imgPath, String accountNumber){
		try {
			Intent intent = new Intent();
			intent.setClass(mContext, RepostActivity.class);
			intent.putExtra("accountNumber", accountNumber);
			intent.putExtra("imgPath", imgPath);
			mContext.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("static-access")
	public void sendVideoToInstagram(Context mContext, String videoPath, String accountNumber){
		try {
			Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(videoPath));
			Intent videoIntent = new Intent(Intent.ACTION_SEND);
			videoIntent.setType("video/*");
			videoIntent.putExtra(Intent.EXTRA_STREAM, uri);
			videoIntent.setClassName("com.instagram.android", "com.instagram.share.handleractivity.ShareHandlerActivity");
			mContext.startActivity(Intent.createChooser(videoIntent, "Repost"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
