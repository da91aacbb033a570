/*
 * Tells whether a RecyclerView's content reaches past its visible area, which is what decides
 * whether it can scroll.
 */
package com.syleno.instasave.vidstatus.picstatus.exitdailog;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerUtil {
    public static boolean canRecyclerViewScroll(View view) {
        // The cast is unchecked, so callers test the view with isRecyclerView first; the view must
        // also have an adapter set.
        final RecyclerView recyclerView = (RecyclerView) view;
        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        final int itemCount = recyclerView.getAdapter().getItemCount();

        final int lastVisible;
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            lastVisible = llm.findLastVisibleItemPosition();
        } else if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            lastVisible = glm.findLastVisibleItemPosition();
        } else {
            throw new MaterialDialog.NotImplementedException("Material Dialogs currently only supports LinearLayoutManager and GridLayoutManager. " +
                    "Please report any new layout managers.");
        }
        // A value of -1 means no item is laid out yet, and that counts as not scrollable.
        if (lastVisible == -1) {
            return false;
        }

        // With 10 items and last visible 9, the end is on screen, so it scrolls only if the last
        // child's bottom (say 820) is greater than height minus bottom padding (say 800). With
        // last visible 5 the method returns true at once.
        final boolean endHasBeenReached = lastVisible == itemCount - 1;
        if (endHasBeenReached) {
            //Check if the bottom of the last visible item is visible on screen
            // If the bottom of the item can be seen, it is fully visible
            View child = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
            return child.getBottom() > recyclerView.getHeight() - recyclerView.getPaddingBottom();
        } else {
            return true;
        }
    }

    public static boolean isRecyclerView(View view) {
        return view instanceof RecyclerView;
    }
}
