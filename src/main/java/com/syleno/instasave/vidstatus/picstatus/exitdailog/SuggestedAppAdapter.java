/*
 * Pages a list of promoted apps, inflating one card per position with name, description, rating,
 * installs, an icon and a banner. Picasso loads the images from the model's URLs. Tapping the
 * card, its name, its description or its install button opens the store page by package name, or
 * the promotion link when no package is set. The adapter keeps the same list it was given, so
 * later changes need notifyDataSetChanged before the pager shows them.
 */
package com.syleno.instasave.vidstatus.picstatus.exitdailog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.syleno.instasave.vidstatus.picstatus.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SuggestedAppAdapter extends PagerAdapter {
    Activity activity;
    List<SuggestedAppModel> listApp;


    public SuggestedAppAdapter(Activity activity, List<SuggestedAppModel> listApp) {
        this.activity = activity;
        this.listApp = listApp;
    }

    @Override
    public int getCount() {
        return listApp.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough to match pages.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        final LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.view_suggested_app, container,
                false);

        ImageView iconSuggested = itemView.findViewById(R.id.iv_icon);
        ImageView promotionPhotoSuggested = itemView.findViewById(R.id.ivPromotionPicture);
        TextView tvAppNameSuggested = itemView.findViewById(R.id.tvAppName);
        TextView tvDescriptionSuggested = itemView.findViewById(R.id.tvDescription);
        TextView txtRating = itemView.findViewById(R.id.txtRating);
        TextView txtInstalls = itemView.findViewById(R.id.txtInstalls);
        Button install = itemView.findViewById(R.id.btInstall);

        // Makes the whole card respond to taps, not only the child views given listeners below.
        itemView.setClickable(true);
        txtRating.setText(listApp.get(position).rating);
        txtInstalls.setText(listApp.get(position).installs);
        tvAppNameSuggested.setText(listApp.get(position).appName);
        tvDescriptionSuggested.setText(listApp.get(position).description);

        Picasso.with(activity).load(listApp.get(position).icon).into(iconSuggested);
        Picasso.with(activity).load(listApp.get(position).promotionPhoto).into(promotionPhotoSuggested);
        // Reads the entry again at tap time; a null or empty package falls back to promotionLink.
        View.OnClickListener listener = v -> {
            if (listApp.get(position).packageName != null && listApp.get(position).packageName.length() > 0) {
                ApplicationHelper.openPlay(activity, listApp.get(position).packageName);

            } else {
                ApplicationHelper.openUrl(activity, listApp.get(position).promotionLink);
            }
        };
        itemView.setOnClickListener(listener);
        tvAppNameSuggested.setOnClickListener(listener);
        tvDescriptionSuggested.setOnClickListener(listener);
        install.setOnClickListener(listener);
        // The page is added to the container here and removed again in destroyItem, which the
        // pager calls when the page leaves its range.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
