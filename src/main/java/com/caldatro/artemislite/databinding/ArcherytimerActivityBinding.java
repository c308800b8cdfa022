/*
 * Gives typed access to the views of the archerytimer_activity layout: the root ConstraintLayout
 * and one FragmentContainerView child. Both inflate overloads build the tree and pass its root to
 * bind, which can also wrap a tree inflated elsewhere. If the child is absent, bind throws a
 * NullPointerException naming its ID, so a returned object never holds a null view.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class ArcherytimerActivityBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the same object as rootView, because bind passes the root for both.
     */
    @NonNull
    public final ConstraintLayout relativeLayout;

    @NonNull
    public final FragmentContainerView timerDisplayfragment;

    private ArcherytimerActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout relativeLayout,
            @NonNull FragmentContainerView timerDisplayfragment) {
        this.rootView = rootView;
        this.relativeLayout = relativeLayout;
        this.timerDisplayfragment = timerDisplayfragment;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArcherytimerActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArcherytimerActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, and the root is added by hand below; passing parent
        // still lets the root's layout attributes be resolved against it. A true flag with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.archerytimer_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArcherytimerActivityBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        missingId: {
            // The root is cast rather than looked up, so a root of another type raises
            // ClassCastException instead of the missing-view error.
            ConstraintLayout relativeLayout = (ConstraintLayout) rootView;
            id = R.id.timer_displayfragment;
            FragmentContainerView timerDisplayfragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (timerDisplayfragment == null) {
                break missingId;
            }

            return new ArcherytimerActivityBinding((ConstraintLayout) rootView, relativeLayout,
                    timerDisplayfragment);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
