/*
 * Gives typed access to the views of the arrowadvice_dialog layout: a header, two rows each with
 * an ident and an advice TextView, and an OK button inside a button bar, all under a CardView
 * root. Inflation goes through bind, which fetches the nine children by ID in the order they are
 * declared. It throws a NullPointerException with the resource name of the first one it cannot
 * find. A binding therefore exists only when every child was found, and it keeps those references
 * unchanged.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class ArrowadviceDialogBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView arrowadviceAdvice1;

    @NonNull
    public final TextView arrowadviceAdvice2;

    @NonNull
    public final TextView arrowadviceIdent1;

    @NonNull
    public final TextView arrowadviceIdent2;

    @NonNull
    public final LinearLayout arrowadviceRow1;

    @NonNull
    public final LinearLayout arrowadviceRow2;

    @NonNull
    public final Button arrowadvisorOk;

    @NonNull
    public final LinearLayout buttonbar;

    @NonNull
    public final TextView header;

    /**
     * Reached only from bind, after each of the nine lookups has returned a view.
     */
    private ArrowadviceDialogBinding(@NonNull CardView rootView,
            @NonNull TextView arrowadviceAdvice1, @NonNull TextView arrowadviceAdvice2,
            @NonNull TextView arrowadviceIdent1, @NonNull TextView arrowadviceIdent2,
            @NonNull LinearLayout arrowadviceRow1, @NonNull LinearLayout arrowadviceRow2,
            @NonNull Button arrowadvisorOk, @NonNull LinearLayout buttonbar,
            @NonNull TextView header) {
        this.rootView = rootView;
        this.arrowadviceAdvice1 = arrowadviceAdvice1;
        this.arrowadviceAdvice2 = arrowadviceAdvice2;
        this.arrowadviceIdent1 = arrowadviceIdent1;
        this.arrowadviceIdent2 = arrowadviceIdent2;
        this.arrowadviceRow1 = arrowadviceRow1;
        this.arrowadviceRow2 = arrowadviceRow2;
        this.arrowadvisorOk = arrowadvisorOk;
        this.buttonbar = buttonbar;
        this.header = header;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ArrowadviceDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the returned root belongs to no hierarchy until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArrowadviceDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root layout params from that parent without adding
        // it. Adding happens below only when attachToParent is true, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.arrowadvice_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArrowadviceDialogBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in field order, so when several children are absent only the first in
            // this sequence is reported; for example, arrowadvice_advice1 is reported before
            // header. A view under the right ID but of a different class fails the cast instead.
            TextView arrowadviceAdvice1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.arrowadvice_advice1);
            if (arrowadviceAdvice1 == null) {
                id = R.id.arrowadvice_advice1;
                break missingId;
            }

            TextView arrowadviceAdvice2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.arrowadvice_advice2);
            if (arrowadviceAdvice2 == null) {
                id = R.id.arrowadvice_advice2;
                break missingId;
            }

            TextView arrowadviceIdent1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.arrowadvice_ident1);
            if (arrowadviceIdent1 == null) {
                id = R.id.arrowadvice_ident1;
                break missingId;
            }

            TextView arrowadviceIdent2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.arrowadvice_ident2);
            if (arrowadviceIdent2 == null) {
                id = R.id.arrowadvice_ident2;
                break missingId;
            }

            LinearLayout arrowadviceRow1 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.arrowadvice_row1);
            if (arrowadviceRow1 == null) {
                id = R.id.arrowadvice_row1;
                break missingId;
            }

            LinearLayout arrowadviceRow2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.arrowadvice_row2);
            if (arrowadviceRow2 == null) {
                id = R.id.arrowadvice_row2;
                break missingId;
            }

            // The field is arrowadvisorOk and the ID arrowadvisor_ok, unlike the arrowadvice_
            // prefix of the other dialog IDs. A layout that renames this ID to match the others
            // breaks this lookup.
            Button arrowadvisorOk = (Button) ViewBindings.findChildViewById(rootView, R.id.arrowadvisor_ok);
            if (arrowadvisorOk == null) {
                id = R.id.arrowadvisor_ok;
                break missingId;
            }

            LinearLayout buttonbar = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.buttonbar);
            if (buttonbar == null) {
                id = R.id.buttonbar;
                break missingId;
            }

            TextView header = (TextView) ViewBindings.findChildViewById(rootView, R.id.header);
            if (header == null) {
                id = R.id.header;
                break missingId;
            }

            // The root is cast without a check, so a root that is not a CardView throws
            // ClassCastException here.
            return new ArrowadviceDialogBinding((CardView) rootView, arrowadviceAdvice1,
                    arrowadviceAdvice2, arrowadviceIdent1, arrowadviceIdent2, arrowadviceRow1,
                    arrowadviceRow2, arrowadvisorOk, buttonbar, header);
        }
        // getResourceName turns the int ID back into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
