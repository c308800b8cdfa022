/*
 * Binds the matchlist layout: a ConstraintLayout root with a ListView, a FloatingActionButton
 * named fab, and four groups named addplot, addqr, addscore and addvolume, each made of a
 * LinearLayout, a FloatingActionButton and a TextView. inflate creates the tree and delegates to
 * bind, which resolves all fourteen children by id in declaration order. The binding exists only
 * if every lookup succeeds; otherwise a NullPointerException names the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldatro.artemislite.R;

public final class MatchlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * The group views are found independently anywhere below the root, so nothing here requires the
   * Btn and Lbl views to sit inside their LinearLayout.
   */
  @NonNull
  public final LinearLayout fabAddplot;

  @NonNull
  public final FloatingActionButton fabAddplotBtn;

  @NonNull
  public final TextView fabAddplotLbl;

  @NonNull
  public final LinearLayout fabAddqr;

  @NonNull
  public final FloatingActionButton fabAddqrBtn;

  @NonNull
  public final TextView fabAddqrLbl;

  @NonNull
  public final LinearLayout fabAddscore;

  @NonNull
  public final FloatingActionButton fabAddscoreBtn;

  @NonNull
  public final TextView fabAddscoreLbl;

  @NonNull
  public final LinearLayout fabAddvolume;

  @NonNull
  public final FloatingActionButton fabAddvolumeBtn;

  @NonNull
  public final TextView fabAddvolumeLbl;

  @NonNull
  public final ListView listview;

  /**
   * Every field is final and set once here, so a binding keeps pointing at the views of the one
   * tree it was built from.
   */
  private MatchlistBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull LinearLayout fabAddplot, @NonNull FloatingActionButton fabAddplotBtn,
      @NonNull TextView fabAddplotLbl, @NonNull LinearLayout fabAddqr,
      @NonNull FloatingActionButton fabAddqrBtn, @NonNull TextView fabAddqrLbl,
      @NonNull LinearLayout fabAddscore, @NonNull FloatingActionButton fabAddscoreBtn,
      @NonNull TextView fabAddscoreLbl, @NonNull LinearLayout fabAddvolume,
      @NonNull FloatingActionButton fabAddvolumeBtn, @NonNull TextView fabAddvolumeLbl,
      @NonNull ListView listview) {
    this.rootView = rootView;
    this.fab = fab;
    this.fabAddplot = fabAddplot;
    this.fabAddplotBtn = fabAddplotBtn;
    this.fabAddplotLbl = fabAddplotLbl;
    this.fabAddqr = fabAddqr;
    this.fabAddqrBtn = fabAddqrBtn;
    this.fabAddqrLbl = fabAddqrLbl;
    this.fabAddscore = fabAddscore;
    this.fabAddscoreBtn = fabAddscoreBtn;
    this.fabAddscoreLbl = fabAddscoreLbl;
    this.fabAddvolume = fabAddvolume;
    this.fabAddvolumeBtn = fabAddvolumeBtn;
    this.fabAddvolumeLbl = fabAddvolumeLbl;
    this.listview = listview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind was given, so every view in the fields is a descendant of
    // it.
    return rootView;
  }

  @NonNull
  public static MatchlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is neither attached nor given
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the result is the layout root and
    // not parent; parent then only supplies layout params.
    View root = inflater.inflate(R.layout.matchlist, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchlistBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so at any break it names the view that came back null.
    missingId: {
      id = R.id.fab;
      // Returns null when no descendant of rootView has this id, which sends control to the
      // exception below.
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fab_addplot;
      LinearLayout fabAddplot = ViewBindings.findChildViewById(rootView, id);
      if (fabAddplot == null) {
        break missingId;
      }

      id = R.id.fab_addplot_btn;
      FloatingActionButton fabAddplotBtn = ViewBindings.findChildViewById(rootView, id);
      if (fabAddplotBtn == null) {
        break missingId;
      }

      id = R.id.fab_addplot_lbl;
      TextView fabAddplotLbl = ViewBindings.findChildViewById(rootView, id);
      if (fabAddplotLbl == null) {
        break missingId;
      }

      id = R.id.fab_addqr;
      LinearLayout fabAddqr = ViewBindings.findChildViewById(rootView, id);
      if (fabAddqr == null) {
        break missingId;
      }

      id = R.id.fab_addqr_btn;
      FloatingActionButton fabAddqrBtn = ViewBindings.findChildViewById(rootView, id);
      if (fabAddqrBtn == null) {
        break missingId;
      }

      id = R.id.fab_addqr_lbl;
      TextView fabAddqrLbl = ViewBindings.findChildViewById(rootView, id);
      if (fabAddqrLbl == null) {
        break missingId;
      }

      id = R.id.fab_addscore;
      LinearLayout fabAddscore = ViewBindings.findChildViewById(rootView, id);
      if (fabAddscore == null) {
        break missingId;
      }

      id = R.id.fab_addscore_btn;
      FloatingActionButton fabAddscoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (fabAddscoreBtn == null) {
        break missingId;
      }

      id = R.id.fab_addscore_lbl;
      TextView fabAddscoreLbl = ViewBindings.findChildViewById(rootView, id);
      if (fabAddscoreLbl == null) {
        break missingId;
      }

      id = R.id.fab_addvolume;
      LinearLayout fabAddvolume = ViewBindings.findChildViewById(rootView, id);
      if (fabAddvolume == null) {
        break missingId;
      }

      id = R.id.fab_addvolume_btn;
      FloatingActionButton fabAddvolumeBtn = ViewBindings.findChildViewById(rootView, id);
      if (fabAddvolumeBtn == null) {
        break missingId;
      }

      id = R.id.fab_addvolume_lbl;
      TextView fabAddvolumeLbl = ViewBindings.findChildViewById(rootView, id);
      if (fabAddvolumeLbl == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // Only reached after all fourteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new MatchlistBinding((ConstraintLayout) rootView, fab, fabAddplot, fabAddplotBtn,
          fabAddplotLbl, fabAddqr, fabAddqrBtn, fabAddqrLbl, fabAddscore, fabAddscoreBtn,
          fabAddscoreLbl, fabAddvolume, fabAddvolumeBtn, fabAddvolumeLbl, listview);
    }
    // For example, if fab, fab_addplot and fab_addplot_btn resolve but fab_addplot_lbl does not,
    // the break leaves id at R.id.fab_addplot_lbl and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
