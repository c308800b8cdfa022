/*
 * Wraps the roundlist layout: a ConstraintLayout with a ListView, a fab button, and for each of
 * fabAddqr and fabAddround a LinearLayout, a button and a label bound as separate fields. inflate
 * builds the tree and passes it to bind, which looks up these eight children once and throws,
 * naming the first one that is absent. Because each LinearLayout and its button and label are
 * distinct references, changing visibility and wiring clicks are done on different fields.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class RoundlistBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout fabAddqr;

  @NonNull
  public final FloatingActionButton fabAddqrBtn;

  @NonNull
  public final TextView fabAddqrLbl;

  @NonNull
  public final LinearLayout fabAddround;

  @NonNull
  public final FloatingActionButton fabAddroundBtn;

  @NonNull
  public final TextView fabAddroundLbl;

  @NonNull
  public final ListView listview;

  private RoundlistBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull LinearLayout fabAddqr, @NonNull FloatingActionButton fabAddqrBtn,
      @NonNull TextView fabAddqrLbl, @NonNull LinearLayout fabAddround,
      @NonNull FloatingActionButton fabAddroundBtn, @NonNull TextView fabAddroundLbl,
      @NonNull ListView listview) {
    this.rootView = rootView;
    this.fab = fab;
    this.fabAddqr = fabAddqr;
    this.fabAddqrBtn = fabAddqrBtn;
    this.fabAddqrLbl = fabAddqrLbl;
    this.fabAddround = fabAddround;
    this.fabAddroundBtn = fabAddroundBtn;
    this.fabAddroundLbl = fabAddroundLbl;
    this.listview = listview;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundlistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is no container to turn the root's layout attributes into layout
    // parameters, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is done by the addView below, so
    // a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.roundlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundlistBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run in alphabetical id order: fab, fab_addqr, fab_addqr_btn and so on. So if both
      // fab_addround and listview are missing, the error names fab_addround.
      id = R.id.fab;
      FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fab_addqr;
      LinearLayout fabAddqr = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fabAddqr == null) {
        break missingId;
      }

      id = R.id.fab_addqr_btn;
      FloatingActionButton fabAddqrBtn = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabAddqrBtn == null) {
        break missingId;
      }

      id = R.id.fab_addqr_lbl;
      TextView fabAddqrLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fabAddqrLbl == null) {
        break missingId;
      }

      id = R.id.fab_addround;
      LinearLayout fabAddround = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fabAddround == null) {
        break missingId;
      }

      id = R.id.fab_addround_btn;
      FloatingActionButton fabAddroundBtn = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabAddroundBtn == null) {
        break missingId;
      }

      id = R.id.fab_addround_lbl;
      TextView fabAddroundLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fabAddroundLbl == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // Only reached once all eight lookups succeeded. The ConstraintLayout cast of rootView
      // happens only here.
      return new RoundlistBinding((ConstraintLayout) rootView, fab, fabAddqr, fabAddqrBtn,
          fabAddqrLbl, fabAddround, fabAddroundBtn, fabAddroundLbl, listview);
    }
    // id still holds the lookup that broke out of the block, so the message names the first
    // missing child by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
