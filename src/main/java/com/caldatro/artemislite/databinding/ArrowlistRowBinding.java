/*
 * Gives typed access to the views of the arrowlist_row layout under a CardView root. These are
 * five TextViews (date, foc, ident, nshots, weight), an ImageView, the LinearLayout leftFrame, and
 * nock held as a plain View. Inflation passes the new root to bind, which finds the eight children
 * by ID in the order shown. It throws a NullPointerException with the resource name of the first
 * one missing, so a returned row binding holds no null view.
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
import androidx.cardview.widget.CardView;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class ArrowlistRowBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView foc;

    @NonNull
    public final TextView ident;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout leftFrame;

    /**
     * Plain View type, so this ID may sit on any widget without failing a cast.
     */
    @NonNull
    public final View nock;

    @NonNull
    public final TextView nshots;

    @NonNull
    public final TextView weight;

    /**
     * Only bind builds instances, after all eight lookups have returned non-null.
     */
    private ArrowlistRowBinding(@NonNull CardView rootView, @NonNull TextView date,
            @NonNull TextView foc, @NonNull TextView ident, @NonNull ImageView image,
            @NonNull LinearLayout leftFrame, @NonNull View nock, @NonNull TextView nshots,
            @NonNull TextView weight) {
        this.rootView = rootView;
        this.date = date;
        this.foc = foc;
        this.ident = ident;
        this.image = image;
        this.leftFrame = leftFrame;
        this.nock = nock;
        this.nshots = nshots;
        this.weight = weight;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ArrowlistRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArrowlistRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToParent false lets the root take layout params from that
        // parent while leaving it detached. addView below runs only for true, and then parent must
        // be non-null.
        View root = inflater.inflate(R.layout.arrowlist_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArrowlistRowBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        missingId: {
            // If several IDs are absent, the first in this order is reported; for example, with
            // date and weight both gone, the message names date. A view with the right ID but
            // another class throws ClassCastException on the cast instead.
            TextView date = (TextView) ViewBindings.findChildViewById(rootView, R.id.date);
            if (date == null) {
                id = R.id.date;
                break missingId;
            }

            TextView foc = (TextView) ViewBindings.findChildViewById(rootView, R.id.foc);
            if (foc == null) {
                id = R.id.foc;
                break missingId;
            }

            TextView ident = (TextView) ViewBindings.findChildViewById(rootView, R.id.ident);
            if (ident == null) {
                id = R.id.ident;
                break missingId;
            }

            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image);
            if (image == null) {
                id = R.id.image;
                break missingId;
            }

            LinearLayout leftFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.left_frame);
            if (leftFrame == null) {
                id = R.id.left_frame;
                break missingId;
            }

            View nock = ViewBindings.findChildViewById(rootView, R.id.nock);
            if (nock == null) {
                id = R.id.nock;
                break missingId;
            }

            TextView nshots = (TextView) ViewBindings.findChildViewById(rootView, R.id.nshots);
            if (nshots == null) {
                id = R.id.nshots;
                break missingId;
            }

            TextView weight = (TextView) ViewBindings.findChildViewById(rootView, R.id.weight);
            if (weight == null) {
                id = R.id.weight;
                break missingId;
            }

            // The root is cast to CardView without a check.
            return new ArrowlistRowBinding((CardView) rootView, date, foc, ident, image, leftFrame,
                    nock, nshots, weight);
        }
        // Turns the int ID back into a full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
