/*
 * Assembles a dialog with no title from a Builder. The constructor inflates the layout resource,
 * wraps it in a ScrollView if asked, and adds an end-aligned row of buttons below it. The
 * Builder's setters only store values, except the color setters, which resolve their resource at
 * once through the builder's context. A button is created only for a text that is not null.
 * getCustomView hands back the inflated layout so callers can reach its child views after build.
 */
package com.syleno.instasave.vidstatus.picstatus.exitdailog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

/**
 * A dialog showing a custom view above a row of text buttons (negative, then positive). The
 * buttons only call the callback; closing the dialog is up to it.
 */
public class MaterialDialog extends Dialog {
    private View mCustomView;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        // requestWindowFeature has to run before setContentView at the end of this constructor, or
        // the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        // attachToRoot false gives the view layout params from its XML without adding it yet.
        // customView must be called before build, since a resource id of 0 cannot be inflated.
        mCustomView = LayoutInflater.from(context).inflate(builder.customViewRes, root, false);
        // With wrapping, a custom view taller than the dialog can be scrolled.
        if (builder.wrapInScrollView) {
            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(mCustomView);
            root.addView(scrollView);
        } else {
            root.addView(mCustomView);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Negative is added first, so it comes before the positive button in the row.
        if (builder.negativeText != null) {
            Button negative = addButton(buttons, builder.negativeText, builder.negativeColor);
            negative.setOnClickListener(v -> {
                // Without a callback the button does nothing, and the dialog stays open.
                if (builder.callback != null)
                    builder.callback.onNegative(this);
            });
        }
        if (builder.positiveText != null) {
            Button positive = addButton(buttons, builder.positiveText, builder.positiveColor);
            positive.setOnClickListener(v -> {
                if (builder.callback != null)
                    builder.callback.onPositive(this);
            });
        }
        setContentView(root);
    }

    private Button addButton(LinearLayout buttons, CharSequence text, int color) {
        // The platform borderless style is passed as defStyleAttr. A color of 0 is the Builder's
        // default for no color set, so the style's own text color is kept.
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setText(text);
        if (color != 0)
            button.setTextColor(color);
        buttons.addView(button);
        return button;
    }

    /**
     * Returns the inflated layout itself, not the ScrollView that may wrap it.
     */
    public View getCustomView() {
        return mCustomView;
    }

    /**
     * The dialog constructor reads these protected fields directly, and every setter returns this
     * for chaining.
     */
    public static class Builder {
        protected Context context;
        protected int customViewRes;
        protected boolean wrapInScrollView;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected int positiveColor;
        protected int negativeColor;
        protected ButtonCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder customView(@LayoutRes int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        /**
         * The color is resolved when this is called, so an unknown id throws here rather than in
         * build.
         */
        public Builder positiveColorRes(@ColorRes int colorRes) {
            this.positiveColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /**
         * Accepted for the builder chain. There is no neutral button, since no neutral text is
         * ever set.
         */
        public Builder neutralColorRes(@ColorRes int colorRes) {
            return this;
        }

        public Builder negativeColorRes(@ColorRes int colorRes) {
            this.negativeColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each call builds a new dialog with new views from the current settings.
         */
        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }

    /**
     * Being abstract, an implementation has to handle both buttons, even when only one is shown.
     */
    public static abstract class ButtonCallback {
        public abstract void onPositive(MaterialDialog dialog);

        public abstract void onNegative(MaterialDialog dialog);
    }

    /**
     * Unchecked, so code can throw it without a throws clause.
     */
    public static class NotImplementedException extends RuntimeException {
        public NotImplementedException(String message) {
            super(message);
        }
    }
}
