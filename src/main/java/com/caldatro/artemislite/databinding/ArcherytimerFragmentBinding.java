/*
 * Gives typed access to the nine child views of the archerytimer_fragment layout, held under a
 * ConstraintLayout root. The inflate overloads build the view tree and hand its root to bind,
 * which looks up each child by ID in a fixed order and stops at the first one that is absent,
 * throwing a NullPointerException with that view's resource name. All fields are final and set
 * once by the private constructor, which only bind reaches after every lookup has succeeded, so
 * each reference in a returned binding is non-null.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class ArcherytimerFragmentBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout ctrlbar;

    @NonNull
    public final ImageView timerMode;

    @NonNull
    public final Button timerNext;

    @NonNull
    public final ImageView timerReset;

    @NonNull
    public final Button timerStartLeft;

    @NonNull
    public final Button timerStartRight;

    @NonNull
    public final TextView timerText;

    @NonNull
    public final ImageView timerWithCountdown;

    @NonNull
    public final ImageView timerWithSound;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private ArcherytimerFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout ctrlbar, @NonNull ImageView timerMode,
            @NonNull Button timerNext, @NonNull ImageView timerReset,
            @NonNull Button timerStartLeft, @NonNull Button timerStartRight,
            @NonNull TextView timerText, @NonNull ImageView timerWithCountdown,
            @NonNull ImageView timerWithSound) {
        this.rootView = rootView;
        this.ctrlbar = ctrlbar;
        this.timerMode = timerMode;
        this.timerNext = timerNext;
        this.timerReset = timerReset;
        this.timerStartLeft = timerStartLeft;
        this.timerStartRight = timerStartRight;
        this.timerText = timerText;
        this.timerWithCountdown = timerWithCountdown;
        this.timerWithSound = timerWithSound;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArcherytimerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching; without a parent, the
        // root's layout attributes have nothing to be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArcherytimerFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the tree itself; the root is added below only when asked,
        // and parent must then be non-null or addView fails.
        View root = inflater.inflate(R.layout.archerytimer_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArcherytimerFragmentBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        missingId: {
            // A view found under the ID but of another type fails the cast with
            // ClassCastException, not the NullPointerException below. The order of these checks
            // decides which ID is reported: if both ctrlbar and timer_text are absent, the message
            // names ctrlbar.
            LinearLayout ctrlbar = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ctrlbar);
            if (ctrlbar == null) {
                id = R.id.ctrlbar;
                break missingId;
            }

            ImageView timerMode = (ImageView) ViewBindings.findChildViewById(rootView, R.id.timer_mode);
            if (timerMode == null) {
                id = R.id.timer_mode;
                break missingId;
            }

            Button timerNext = (Button) ViewBindings.findChildViewById(rootView, R.id.timer_next);
            if (timerNext == null) {
                id = R.id.timer_next;
                break missingId;
            }

            ImageView timerReset = (ImageView) ViewBindings.findChildViewById(rootView, R.id.timer_reset);
            if (timerReset == null) {
                id = R.id.timer_reset;
                break missingId;
            }

            Button timerStartLeft = (Button) ViewBindings.findChildViewById(rootView, R.id.timer_start_left);
            if (timerStartLeft == null) {
                id = R.id.timer_start_left;
                break missingId;
            }

            Button timerStartRight = (Button) ViewBindings.findChildViewById(rootView, R.id.timer_start_right);
            if (timerStartRight == null) {
                id = R.id.timer_start_right;
                break missingId;
            }

            TextView timerText = (TextView) ViewBindings.findChildViewById(rootView, R.id.timer_text);
            if (timerText == null) {
                id = R.id.timer_text;
                break missingId;
            }

            ImageView timerWithCountdown = (ImageView) ViewBindings.findChildViewById(rootView, R.id.timer_with_countdown);
            if (timerWithCountdown == null) {
                id = R.id.timer_with_countdown;
                break missingId;
            }

            ImageView timerWithSound = (ImageView) ViewBindings.findChildViewById(rootView, R.id.timer_with_sound);
            if (timerWithSound == null) {
                id = R.id.timer_with_sound;
                break missingId;
            }

            // The root is cast here rather than checked, so a root that is not a ConstraintLayout
            // also ends in ClassCastException.
            return new ArcherytimerFragmentBinding((ConstraintLayout) rootView, ctrlbar, timerMode,
                    timerNext, timerReset, timerStartLeft, timerStartRight, timerText,
                    timerWithCountdown, timerWithSound);
        }
        // getResourceName gives the full name, e.g. "com.caldatro.artemislite:id/timer_next",
        // which ends up in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
