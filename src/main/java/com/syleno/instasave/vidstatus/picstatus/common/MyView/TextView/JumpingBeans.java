package com.syleno.instasave.vidstatus.picstatus.common.MyView.TextView;

import android.animation.ValueAnimator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Makes characters of a TextView jump up and back down in a loop, optionally after appending
 * three dots that jump too. Build it with {@link #with(TextView)}. A character's animation stops
 * once the TextView no longer shows the text it was built on (for example after setText).
 */
public class JumpingBeans {

    private JumpingBeans() {
    }

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    public static class Builder {
        private final TextView mTextView;
        private boolean mAppendDots = false;
        private int mStart = 0;
        private int mEnd = 0;
        private int mLoopDuration = 1300;
        private int mWavePerCharDelay = 100;
        private float mDutyCycle = 0.65f;
        private boolean mIsWave = true;

        Builder(TextView textView) {
            mTextView = textView;
        }

        // Appends "..." to the text; the three dots jump.
        public Builder appendJumpingDots() {
            mAppendDots = true;
            return this;
        }

        // The characters from startPos up to (not including) endPos jump.
        public Builder makeTextJump(int startPos, int endPos) {
            mStart = startPos;
            mEnd = endPos;
            return this;
        }

        // Length of one loop in ms.
        public Builder setLoopDuration(int loopDuration) {
            mLoopDuration = loopDuration;
            return this;
        }

        // Delay in ms between one jumping character and the next when jumping as a wave.
        public Builder setWavePerCharDelay(int wavePerCharDelay) {
            mWavePerCharDelay = wavePerCharDelay;
            return this;
        }

        // Part of each loop (0..1) during which a character is in the air.
        public Builder setAnimatedDutyCycle(float animatedCycle) {
            mDutyCycle = animatedCycle;
            return this;
        }

        // True: the characters jump one after another. False: all at once.
        public Builder setIsWave(boolean wave) {
            mIsWave = wave;
            return this;
        }

        public JumpingBeans build() {
            SpannableStringBuilder text = new SpannableStringBuilder(mTextView.getText());
            int dotsStart = text.length();
            if (mAppendDots) {
                text.append("...");
            }
            int order = 0;
            for (int i = mStart; i < mEnd; i++) {
                addSpan(text, i, order++);
            }
            if (mAppendDots) {
                for (int i = dotsStart; i < dotsStart + 3; i++) {
                    addSpan(text, i, order++);
                }
            }
            mTextView.setText(text);
            return new JumpingBeans();
        }

        private void addSpan(SpannableStringBuilder text, int index, int order) {
            int delay = mIsWave ? mWavePerCharDelay * order : 0;
            JumpingSpan span = new JumpingSpan(mTextView, mLoopDuration, delay, mDutyCycle);
            text.setSpan(span, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    // Raises its character by up to a quarter of the text's ascent, following a half sine wave
    // during the first dutyCycle part of each loop.
    private static class JumpingSpan extends CharacterStyle implements ValueAnimator.AnimatorUpdateListener {
        private final WeakReference<TextView> mTextView;
        private final ValueAnimator mAnimator;
        private float mLift = 0f;

        JumpingSpan(TextView textView, int loopDuration, int delay, final float dutyCycle) {
            mTextView = new WeakReference<>(textView);
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(loopDuration);
            mAnimator.setStartDelay(delay);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(input -> input < dutyCycle
                    ? (float) Math.sin(Math.PI * input / dutyCycle) : 0f);
            mAnimator.addUpdateListener(this);
            mAnimator.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            TextView textView = mTextView.get();
            if (textView == null || !(textView.getText() instanceof Spanned)
                    || ((Spanned) textView.getText()).getSpanStart(this) < 0) {
                animation.cancel();
                return;
            }
            mLift = (float) animation.getAnimatedValue();
            textView.invalidate();
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.baselineShift += (int) (tp.ascent() / 4 * mLift);
        }
    }
}
