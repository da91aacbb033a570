/*
 * Holds public references to row views: an ImageViewPlus and three TextViews for history rows, and
 * two TextViews and an ImageView for settings rows.
 */
package com.syleno.instasave.vidstatus.picstatus.common;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	public ImageViewPlus history_img;
	public TextView history_depict;
	public TextView history_name;
	public TextView history_downNum;
	
	public TextView setting_name;
	public ImageView setting_help;
	public TextView setting_depict;
}
