/*
 * Gives typed access to the views of the arrowcounter_activity layout under a RelativeLayout root.
 * These are a TextView for the counter value, plus and minus Buttons, a step row with its own plus
 * and minus Buttons and an EditText for the step value, the two frames holding those controls, and
 * two views kept only as plain View. The inflate overloads build the tree and pass its root to
 * bind. bind resolves the ten children by ID one after another and, at the first absent one,
 * throws a NullPointerException naming it. Callers read the public final fields, and nothing in
 * the class changes them after construction.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class ArrowcounterActivityBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout arrowcounterControlsFrame;

    /**
     * Typed as plain View, so any widget class under this ID is accepted and no cast can fail for
     * it.
     */
    @NonNull
    public final View arrowcounterHrBottom;

    @NonNull
    public final View arrowcounterHrTop;

    @NonNull
    public final Button arrowcounterMinus;

    @NonNull
    public final Button arrowcounterPlus;

    @NonNull
    public final Button arrowcounterStepMinus;

    @NonNull
    public final Button arrowcounterStepPlus;

    @NonNull
    public final EditText arrowcounterStepValue;

    @NonNull
    public final LinearLayout arrowcounterStepcontrolsFrame;

    @NonNull
    public final TextView arrowcounterValue;

    private ArrowcounterActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout arrowcounterControlsFrame, @NonNull View arrowcounterHrBottom,
            @NonNull View arrowcounterHrTop, @NonNull Button arrowcounterMinus,
            @NonNull Button arrowcounterPlus, @NonNull Button arrowcounterStepMinus,
            @NonNull Button arrowcounterStepPlus, @NonNull EditText arrowcounterStepValue,
            @NonNull LinearLayout arrowcounterStepcontrolsFrame,
            @NonNull TextView arrowcounterValue) {
        this.rootView = rootView;
        this.arrowcounterControlsFrame = arrowcounterControlsFrame;
        this.arrowcounterHrBottom = arrowcounterHrBottom;
        this.arrowcounterHrTop = arrowcounterHrTop;
        this.arrowcounterMinus = arrowcounterMinus;
        this.arrowcounterPlus = arrowcounterPlus;
        this.arrowcounterStepMinus = arrowcounterStepMinus;
        this.arrowcounterStepPlus = arrowcounterStepPlus;
        this.arrowcounterStepValue = arrowcounterStepValue;
        this.arrowcounterStepcontrolsFrame = arrowcounterStepcontrolsFrame;
        this.arrowcounterValue = arrowcounterValue;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArrowcounterActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root has no parent to resolve its
        // layout attributes against and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArrowcounterActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never given to the inflater; the root is added with addView below
        // instead. A null parent with true therefore fails at parent.addView.
        View root = inflater.inflate(R.layout.arrowcounter_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArrowcounterActivityBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        missingId: {
            // Each lookup returns null when no view has the ID. A view of the wrong class fails
            // the cast with ClassCastException rather than reaching the missing-view path. If
            // several children are absent, the earliest in this sequence is the one reported.
            LinearLayout arrowcounterControlsFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.arrowcounter_controls_frame);
            if (arrowcounterControlsFrame == null) {
                id = R.id.arrowcounter_controls_frame;
                break missingId;
            }

            // No cast here, matching the plain View field.
            View arrowcounterHrBottom = ViewBindings.findChildViewById(rootView, R.id.arrowcounter_hr_bottom);
            if (arrowcounterHrBottom == null) {
                id = R.id.arrowcounter_hr_bottom;
                break missingId;
            }

            View arrowcounterHrTop = ViewBindings.findChildViewById(rootView, R.id.arrowcounter_hr_top);
            if (arrowcounterHrTop == null) {
                id = R.id.arrowcounter_hr_top;
                break missingId;
            }

            Button arrowcounterMinus = (Button) ViewBindings.findChildViewById(rootView, R.id.arrowcounter_minus);
            if (arrowcounterMinus == null) {
                id = R.id.arrowcounter_minus;
                break missingId;
            }

            Button arrowcounterPlus = (Button) ViewBindings.findChildViewById(rootView, R.id.arrowcounter_plus);
            if (arrowcounterPlus == null) {
                id = R.id.arrowcounter_plus;
                break missingId;
            }

            Button arrowcounterStepMinus = (Button) ViewBindings.findChildViewById(rootView, R.id.arrowcounter_step_minus);
            if (arrowcounterStepMinus == null) {
                id = R.id.arrowcounter_step_minus;
                break missingId;
            }

            Button arrowcounterStepPlus = (Button) ViewBindings.findChildViewById(rootView, R.id.arrowcounter_step_plus);
            if (arrowcounterStepPlus == null) {
                id = R.id.arrowcounter_step_plus;
                break missingId;
            }

            // Cast to EditText, so a plain TextView under arrowcounter_step_value would fail here,
            // although arrowcounter_value accepts one.
            EditText arrowcounterStepValue = (EditText) ViewBindings.findChildViewById(rootView, R.id.arrowcounter_step_value);
            if (arrowcounterStepValue == null) {
                id = R.id.arrowcounter_step_value;
                break missingId;
            }

            LinearLayout arrowcounterStepcontrolsFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.arrowcounter_stepcontrols_frame);
            if (arrowcounterStepcontrolsFrame == null) {
                id = R.id.arrowcounter_stepcontrols_frame;
                break missingId;
            }

            TextView arrowcounterValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.arrowcounter_value);
            if (arrowcounterValue == null) {
                id = R.id.arrowcounter_value;
                break missingId;
            }

            // The root is cast unchecked, so a layout whose root is not a RelativeLayout throws
            // ClassCastException here.
            return new ArrowcounterActivityBinding((RelativeLayout) rootView,
                    arrowcounterControlsFrame, arrowcounterHrBottom, arrowcounterHrTop,
                    arrowcounterMinus, arrowcounterPlus, arrowcounterStepMinus, arrowcounterStepPlus,
                    arrowcounterStepValue, arrowcounterStepcontrolsFrame, arrowcounterValue);
        }
        // Example message: "Missing required view with ID:
        // com.caldatro.artemislite:id/arrowcounter_plus".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
