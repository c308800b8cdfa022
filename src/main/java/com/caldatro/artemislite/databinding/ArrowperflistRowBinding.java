/*
 * Gives typed access to the views of the arrowperflist_row layout under a LinearLayout root: an
 * ident TextView and six ImageViews, five numbered alert images plus an armed image. Both inflate
 * overloads create the tree and call bind. bind resolves the children by ID from alert1 through
 * alert5, then armed, then ident, and at the first null result throws a NullPointerException
 * naming that ID. The fields are final and set only by the private constructor, so a binding
 * always carries all seven views non-null.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class ArrowperflistRowBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView arrowperfRowAlert1;

    @NonNull
    public final ImageView arrowperfRowAlert2;

    @NonNull
    public final ImageView arrowperfRowAlert3;

    @NonNull
    public final ImageView arrowperfRowAlert4;

    @NonNull
    public final ImageView arrowperfRowAlert5;

    @NonNull
    public final ImageView arrowperfRowArmed;

    @NonNull
    public final TextView arrowperfRowIdent;

    /**
     * Private; bind is the only caller, and only after every lookup has succeeded.
     */
    private ArrowperflistRowBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView arrowperfRowAlert1, @NonNull ImageView arrowperfRowAlert2,
            @NonNull ImageView arrowperfRowAlert3, @NonNull ImageView arrowperfRowAlert4,
            @NonNull ImageView arrowperfRowAlert5, @NonNull ImageView arrowperfRowArmed,
            @NonNull TextView arrowperfRowIdent) {
        this.rootView = rootView;
        this.arrowperfRowAlert1 = arrowperfRowAlert1;
        this.arrowperfRowAlert2 = arrowperfRowAlert2;
        this.arrowperfRowAlert3 = arrowperfRowAlert3;
        this.arrowperfRowAlert4 = arrowperfRowAlert4;
        this.arrowperfRowAlert5 = arrowperfRowAlert5;
        this.arrowperfRowArmed = arrowperfRowArmed;
        this.arrowperfRowIdent = arrowperfRowIdent;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArrowperflistRowBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the root is detached and its layout attributes are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArrowperflistRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach; attaching happens through addView below,
        // which throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.arrowperflist_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArrowperflistRowBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        missingId: {
            // The five alert lookups differ only in their number. If several images are absent,
            // the lowest-numbered one is reported, for example alert2 before alert4. A view of the
            // wrong class under the ID fails the cast with ClassCastException instead.
            ImageView arrowperfRowAlert1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.arrowperf_row_alert1);
            if (arrowperfRowAlert1 == null) {
                id = R.id.arrowperf_row_alert1;
                break missingId;
            }

            ImageView arrowperfRowAlert2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.arrowperf_row_alert2);
            if (arrowperfRowAlert2 == null) {
                id = R.id.arrowperf_row_alert2;
                break missingId;
            }

            ImageView arrowperfRowAlert3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.arrowperf_row_alert3);
            if (arrowperfRowAlert3 == null) {
                id = R.id.arrowperf_row_alert3;
                break missingId;
            }

            ImageView arrowperfRowAlert4 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.arrowperf_row_alert4);
            if (arrowperfRowAlert4 == null) {
                id = R.id.arrowperf_row_alert4;
                break missingId;
            }

            ImageView arrowperfRowAlert5 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.arrowperf_row_alert5);
            if (arrowperfRowAlert5 == null) {
                id = R.id.arrowperf_row_alert5;
                break missingId;
            }

            ImageView arrowperfRowArmed = (ImageView) ViewBindings.findChildViewById(rootView, R.id.arrowperf_row_armed);
            if (arrowperfRowArmed == null) {
                id = R.id.arrowperf_row_armed;
                break missingId;
            }

            // ident is checked last, so it is named only when every image is present.
            TextView arrowperfRowIdent = (TextView) ViewBindings.findChildViewById(rootView, R.id.arrowperf_row_ident);
            if (arrowperfRowIdent == null) {
                id = R.id.arrowperf_row_ident;
                break missingId;
            }

            // The root is cast to LinearLayout unchecked, so another root type throws
            // ClassCastException here.
            return new ArrowperflistRowBinding((LinearLayout) rootView, arrowperfRowAlert1,
                    arrowperfRowAlert2, arrowperfRowAlert3, arrowperfRowAlert4, arrowperfRowAlert5,
                    arrowperfRowArmed, arrowperfRowIdent);
        }
        // getResourceName turns the int ID back into a name like
        // "com.caldatro.artemislite:id/arrowperf_row_armed" for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
