package com.syleno.instasave.vidstatus.picstatus.common.MyView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that slides left to reveal the buttons placed after its content. Its only child is a
 * horizontal layout holding the content (as wide as the row) followed by the menu buttons. A
 * release past half of the menu opens it fully, anything less closes it.
 */
public class LeftSlideView extends HorizontalScrollView {

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(LeftSlideView slideView);
    }

    public LeftSlideView(Context context) {
        this(context, null);
    }

    public LeftSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    // Nothing registers a listener, so the row uses the adapter of the RecyclerView it sits in
    // when that adapter implements the interface.
    private IonSlidingButtonListener findListener() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof RecyclerView)) {
            parent = parent.getParent();
        }
        if (parent != null && ((RecyclerView) parent).getAdapter() instanceof IonSlidingButtonListener) {
            return (IonSlidingButtonListener) ((RecyclerView) parent).getAdapter();
        }
        return null;
    }

    private int getMenuWidth() {
        if (getChildCount() == 0) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A press lands on the row's clickable content first, so it is reported here.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            IonSlidingButtonListener listener = findListener();
            if (listener != null) {
                listener.onDownOrMove(this);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                IonSlidingButtonListener listener = findListener();
                if (listener != null) {
                    listener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = super.onTouchEvent(ev);
                // The snap replaces any fling the scroll view has just started.
                int menuWidth = getMenuWidth();
                if (menuWidth > 0 && getScrollX() >= menuWidth / 2) {
                    smoothScrollTo(menuWidth, 0);
                    IonSlidingButtonListener openListener = findListener();
                    if (openListener != null) {
                        openListener.onMenuIsOpen(this);
                    }
                } else {
                    smoothScrollTo(0, 0);
                }
                return handled;
        }
        return super.onTouchEvent(ev);
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
    }
}
