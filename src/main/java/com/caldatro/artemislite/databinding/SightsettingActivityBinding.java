/*
 * Wraps the sightsetting_activity layout in an object holding its ConstraintLayout root and eleven
 * typed children. Those children are two image views, two DbItemSpinner views, a table, two
 * floating action buttons, two header text views, a list view and a row layout. Callers inflate
 * through either inflate method, both of which end in bind, or call bind on an existing view. bind
 * looks up all eleven children by id before the private constructor runs. So every field of a
 * returned binding is non-null, and a missing child makes bind throw a NullPointerException naming
 * the first id it failed to find. The fields are final, so a binding never switches to another
 * view tree.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.DbItemSpinner;

import androidx.viewbinding.ViewBindings;

public final class SightsettingActivityBinding {
  /**
   * The activity layout's top view. bind casts to ConstraintLayout, so that root type is a
   * precondition of the layout file.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowsetDefault;

  /**
   * A DbItemSpinner, like bowsetupSpinner below. bind requires the view under this id to be that
   * class or a subclass of it.
   */
  @NonNull
  public final DbItemSpinner arrowsetSpinner;

  @NonNull
  public final ImageView bowsetupDefault;

  @NonNull
  public final DbItemSpinner bowsetupSpinner;

  @NonNull
  public final TableLayout equipTable;

  @NonNull
  public final FloatingActionButton fabGraph;

  @NonNull
  public final FloatingActionButton fabPlus;

  @NonNull
  public final TextView headerEquip;

  @NonNull
  public final TextView headerSightsettings;

  @NonNull
  public final ListView listview;

  @NonNull
  public final LinearLayout rowSightsettings;

  /**
   * Reached only through bind, once all eleven lookups have returned non-null views. It just
   * stores the references.
   */
  private SightsettingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowsetDefault, @NonNull DbItemSpinner arrowsetSpinner,
      @NonNull ImageView bowsetupDefault, @NonNull DbItemSpinner bowsetupSpinner,
      @NonNull TableLayout equipTable, @NonNull FloatingActionButton fabGraph,
      @NonNull FloatingActionButton fabPlus, @NonNull TextView headerEquip,
      @NonNull TextView headerSightsettings, @NonNull ListView listview,
      @NonNull LinearLayout rowSightsettings) {
    this.rootView = rootView;
    this.arrowsetDefault = arrowsetDefault;
    this.arrowsetSpinner = arrowsetSpinner;
    this.bowsetupDefault = bowsetupDefault;
    this.bowsetupSpinner = bowsetupSpinner;
    this.equipTable = equipTable;
    this.fabGraph = fabGraph;
    this.fabPlus = fabPlus;
    this.headerEquip = headerEquip;
    this.headerSightsettings = headerSightsettings;
    this.listview = listview;
    this.rowSightsettings = rowSightsettings;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SightsettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is left unattached. The
    // caller attaches getRoot(), for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SightsettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the ConstraintLayout itself. With true it would
    // return parent, and bind's cast would then apply to the wrong view.
    View root = inflater.inflate(R.layout.sightsetting_activity, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true, and then parent must be non-null or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SightsettingActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // The labeled block is the single success path. The return inside it runs only if none of the
    // eleven checks broke out, and any break falls through to the error code below.
    missingId: {
      id = R.id.arrowset_default;
      ImageView arrowsetDefault = ViewBindings.findChildViewById(rootView, id);
      if (arrowsetDefault == null) {
        break missingId;
      }

      id = R.id.arrowset_spinner;
      // The generic lookup casts to the declared type at assignment. A view under arrowset_spinner
      // that is not a DbItemSpinner throws ClassCastException here, not the missing-view error.
      DbItemSpinner arrowsetSpinner = ViewBindings.findChildViewById(rootView, id);
      if (arrowsetSpinner == null) {
        break missingId;
      }

      id = R.id.bowsetup_default;
      ImageView bowsetupDefault = ViewBindings.findChildViewById(rootView, id);
      if (bowsetupDefault == null) {
        break missingId;
      }

      id = R.id.bowsetup_spinner;
      DbItemSpinner bowsetupSpinner = ViewBindings.findChildViewById(rootView, id);
      if (bowsetupSpinner == null) {
        break missingId;
      }

      id = R.id.equip_table;
      TableLayout equipTable = ViewBindings.findChildViewById(rootView, id);
      if (equipTable == null) {
        break missingId;
      }

      id = R.id.fab_graph;
      FloatingActionButton fabGraph = ViewBindings.findChildViewById(rootView, id);
      if (fabGraph == null) {
        break missingId;
      }

      // The two floating action buttons are found separately by id. If fab_graph exists but
      // fab_plus does not, the error names fab_plus and the header, list and row lookups after it
      // never run.
      id = R.id.fab_plus;
      FloatingActionButton fabPlus = ViewBindings.findChildViewById(rootView, id);
      if (fabPlus == null) {
        break missingId;
      }

      id = R.id.header_equip;
      TextView headerEquip = ViewBindings.findChildViewById(rootView, id);
      if (headerEquip == null) {
        break missingId;
      }

      id = R.id.header_sightsettings;
      TextView headerSightsettings = ViewBindings.findChildViewById(rootView, id);
      if (headerSightsettings == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.row_sightsettings;
      LinearLayout rowSightsettings = ViewBindings.findChildViewById(rootView, id);
      if (rowSightsettings == null) {
        break missingId;
      }

      // Runs only after all eleven children were found. A root that is not a ConstraintLayout
      // still fails at this cast.
      return new SightsettingActivityBinding((ConstraintLayout) rootView, arrowsetDefault,
          arrowsetSpinner, bowsetupDefault, bowsetupSpinner, equipTable, fabGraph, fabPlus,
          headerEquip, headerSightsettings, listview, rowSightsettings);
    }
    // Uses the id left by the last lookup attempted, so the message names exactly the view whose
    // absence stopped binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
