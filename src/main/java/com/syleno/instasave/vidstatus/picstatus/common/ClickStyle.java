/*
 * Gives views touch feedback: each public static method installs an OnTouchListener that reacts on
 * press and restores on release or cancel, either by dimming alpha or by playing bounce
 * animations. The target can be the touched view itself or a separate view inside it. Every
 * listener returns false, so the touch is not consumed and normal click handling still runs. Each
 * call replaces any touch listener the view already had. A null view, or a null second view,
 * leaves the view untouched.
 */
package com.syleno.instasave.vidstatus.picstatus.common;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.syleno.instasave.vidstatus.picstatus.R;

public class ClickStyle {

	/**
	 * Dims the view to 60% opacity while pressed. It goes back to fully opaque on ACTION_UP or
	 * ACTION_CANCEL. ACTION_MOVE changes nothing, so dragging off the view keeps it dimmed until
	 * the gesture ends.
	 */
	public static void setClickStyle(final View view){
		if(view != null){
			view.setOnTouchListener(new View.OnTouchListener() {	
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						view.setAlpha(0.6f);
						break;
					case MotionEvent.ACTION_UP:
						view.setAlpha(1f);
						break;
					case MotionEvent.ACTION_CANCEL:
						view.setAlpha(1f);
						break;
					}
					// Returning false leaves the event unconsumed, so the view's own onTouchEvent
					// still fires its OnClickListener.
					return false;
				}
			});
		}
	}
	
	/**
	 * Same dimming as the single-view version, but touches on view change the alpha of imageView.
	 * This suits a container whose icon alone should react.
	 */
	public static void setClickStyle(final View view,final View imageView){
		if(view != null && imageView != null){
			view.setOnTouchListener(new View.OnTouchListener() {	
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						imageView.setAlpha(0.6f);
						break;
					case MotionEvent.ACTION_UP:
						imageView.setAlpha(1f);
						break;
					case MotionEvent.ACTION_CANCEL:
						imageView.setAlpha(1f);
						break;
					}
					return false;
				}
			});
		}
	}
	
	/**
	 * Installing an empty click listener makes the view clickable, so it takes the tap instead of
	 * leaving it to views beneath.
	 */
	public static void setClickNothing(final View view){
		if(view != null){
			view.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					//点击后无反应，用于父控件不需相应事件时	
				}
			});
		}
	}
	
	/**
	 * Plays bounce_down when pressed and bounce_up when released or cancelled. A new Animation is
	 * loaded from resources on every event.
	 */
	public static void setClickSpring(final View view,final Context context){
		if(view != null){
			view.setOnTouchListener(new View.OnTouchListener() {	
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						Animation downAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_down);
						// With fill-after on, the end state of the press animation stays applied,
						// so the view stays pushed in until the release animation replaces it.
						downAnimation.setFillAfter(true);
						view.startAnimation(downAnimation);
						break;
					case MotionEvent.ACTION_UP:
						Animation upAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_up);
						upAnimation.setFillAfter(true);
						view.startAnimation(upAnimation);
						break;
					case MotionEvent.ACTION_CANCEL:
						Animation cancelAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_up);
						cancelAnimation.setFillAfter(true);
						view.startAnimation(cancelAnimation);
						break;
					}
					return false;
				}
			});
		}
	}
	
	/**
	 * Touches on view animate imageView instead, using the _center variants of the bounce
	 * resources.
	 */
	public static void setClickSpring(final View view,final View imageView,final Context context){
		if(view != null && imageView != null){
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						Animation downAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_down_center);
						downAnimation.setFillAfter(true);
						imageView.startAnimation(downAnimation);
						break;
					case MotionEvent.ACTION_UP:
						Animation upAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_up_center);
						upAnimation.setFillAfter(true);
						imageView.startAnimation(upAnimation);
						break;
					case MotionEvent.ACTION_CANCEL:
						Animation cancelAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_up_center);
						cancelAnimation.setFillAfter(true);
						imageView.startAnimation(cancelAnimation);
						break;
					}
					return false;
				}
			});
		}
	}
	
	/**
	 * Same flow as setClickSpring, with the bounce_down_quick and bounce_up_quick resources.
	 */
	public static void setClickSpringQuick(final View view,final Context context){
		if(view != null){
			view.setOnTouchListener(new View.OnTouchListener() {	
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						Animation downAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_down_quick);
						downAnimation.setFillAfter(true);
						view.startAnimation(downAnimation);
						break;
					case MotionEvent.ACTION_UP:
						Animation upAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_up_quick);
						upAnimation.setFillAfter(true);
						view.startAnimation(upAnimation);
						break;
					case MotionEvent.ACTION_CANCEL:
						Animation cancelAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce_up_quick);
						cancelAnimation.setFillAfter(true);
						view.startAnimation(cancelAnimation);
						break;
					}
					return false;
				}
			});
		}
	}
	
	/**
	 * Installs a listener that reacts to no action. It returns false, so only a touch listener set
	 * earlier is replaced and clicks still work.
	 */
	public static void setClickStyleNull(final View view){
		if(view != null){
			view.setOnTouchListener(new View.OnTouchListener() {	
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						break;
					case MotionEvent.ACTION_UP:
						break;
					case MotionEvent.ACTION_CANCEL:
						break;
					}
					return false;
				}
			});
		}
	}
}
