/*
 * Image button that tints its drawable while pressed and animates changes of visibility.
 * setAppearVisibility stores the target in mAnimatingRequest and starts a fade-in or one of two
 * fade-outs, and the animation listeners apply the final visibility when an animation ends. Each
 * fade-out listener checks that its own target is still the request, so a fade-out cut short by a
 * newer request does not hide the view afterwards.
 */
package com.caldatro.artemislite.helper.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import com.caldatro.artemislite.R;

public class InputButton extends AppCompatImageView {

    private static final String TAG = InputButton.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;
    /**
     * Target visibility being animated (VISIBLE, INVISIBLE or GONE), or -1 when idle.
     */
    private int mAnimatingRequest = -1;
    private Animation mAnimationVisible;
    private Animation mAnimationInvisible;
    private Animation mAnimationGone;

    public InputButton(Context context) {
        super(context);
        init(context);
    }

    public InputButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        // Returns false so the touch is not consumed and click handling still receives the events.
        setOnTouchListener((View v, MotionEvent event) -> {
            switch (event.getAction()) {
                // Applies the color filter with SRC_ATOP to the drawable, and invalidate redraws
                // it with the tint.
                case MotionEvent.ACTION_DOWN:
                    ((AppCompatImageView) v)
                            .getDrawable()
                            .setColorFilter(
                                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(0x77000000, BlendModeCompat.SRC_ATOP));
                    ((AppCompatImageView) v).invalidate();
                    break;

                case MotionEvent.ACTION_UP:
                // A cancelled gesture also clears the filter, so the tint does not stay after an
                // interrupted press.
                case MotionEvent.ACTION_CANCEL: {
                    ((AppCompatImageView) v).getDrawable().clearColorFilter();
                    ((AppCompatImageView) v).invalidate();
                    break;
                }
            }

            return false;
        });

        mAnimationVisible = AnimationUtils.loadAnimation(context, R.anim.matchinput_button_appear);
        mAnimationVisible.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is also made visible before the fade-in starts, so this confirms that
                // state.
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Marks the button idle once the fade-in ends.
                mAnimatingRequest = -1;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // NOP
            }
        });

        mAnimationInvisible = AnimationUtils.loadAnimation(context, R.anim.matchinput_button_disappear);
        mAnimationInvisible.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mAnimatingRequest != View.INVISIBLE) {
                    // A newer request replaced this fade-out.
                    return;
                }
                // Visibility changes only after the fade-out ends, so the view stays drawn while
                // it fades.
                mAnimatingRequest = -1;
                setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // NOP
            }
        });

        // A second instance from the same resource, so GONE can have its own listener and target
        // check.
        mAnimationGone = AnimationUtils.loadAnimation(context, R.anim.matchinput_button_disappear);
        mAnimationGone.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mAnimatingRequest != View.GONE) {
                    // A newer request replaced this fade-out.
                    return;
                }
                mAnimatingRequest = -1;
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // NOP
            }
        });
    }

    /**
     * Set target visibility based on input parameter for visibility.
     *
     * @param visibility one of {@link View#VISIBLE}, {@link View#INVISIBLE} or {@link View#GONE}
     */
    public synchronized void setAppearVisibility(int visibility) {
        // Example: a VISIBLE request while shown and idle, or while fading in, returns here with
        // nothing started.
        if (isShown() && visibility == View.VISIBLE
                && mAnimatingRequest != View.INVISIBLE && mAnimatingRequest != View.GONE) {
            // Requesting already visible for a view that is shown and not fading out, return.
            return;
        } else if (!isShown() && (visibility == View.INVISIBLE || visibility == View.GONE)) {
            // Not on screen, so no fade-out is drawn; apply the requested state directly.
            clearAnimation();
            mAnimatingRequest = -1;
            setVisibility(visibility);
            return;
        } else if (mAnimatingRequest != -1) {
            // Any animation active?
            if (mAnimatingRequest == visibility) {
                // Current animation already satisfies the request, just continue.
                return;
            }

            // Another request is still animating; stop it before starting the new one.
            clearAnimation();
        }

        // Set before startAnimation so the listeners compare against the new target.
        mAnimatingRequest = visibility;

        switch (visibility) {
            case View.INVISIBLE:
                startAnimation(mAnimationInvisible); // Fade-out animation.
                break;
            case View.VISIBLE:
                // Made visible before the fade-in so the animation can be drawn.
                setVisibility(View.VISIBLE);
                startAnimation(mAnimationVisible); // Fade-in animation.
                break;
            case View.GONE:
                startAnimation(mAnimationGone); // Fade-out animation.
                break;
        }
    }
}
