/*
 * Holds the views of archerskilllevel_dialog: a CardView root containing the TextViews aslTitle,
 * aslCurrentmatch, aslMenWa1440, aslWa50m, aslWa70m and aslWomenWa1440, a TableLayout, an OK
 * Button and the LinearLayout buttonbar. inflate creates the layout and forwards it to bind, and
 * bind may also wrap a view created elsewhere. Every child is required: bind resolves the nine ids
 * in a fixed order and throws on the first one absent, so callers never receive a partly bound
 * dialog.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class ArcherskilllevelDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView aslCurrentmatch;

  @NonNull
  public final TextView aslMenWa1440;

  @NonNull
  public final Button aslOk;

  @NonNull
  public final TableLayout aslTable;

  @NonNull
  public final TextView aslTitle;

  @NonNull
  public final TextView aslWa50m;

  @NonNull
  public final TextView aslWa70m;

  @NonNull
  public final TextView aslWomenWa1440;

  @NonNull
  public final LinearLayout buttonbar;

  /**
   * Private; bind supplies all nine views after checking each against null.
   */
  private ArcherskilllevelDialogBinding(@NonNull CardView rootView,
      @NonNull TextView aslCurrentmatch, @NonNull TextView aslMenWa1440, @NonNull Button aslOk,
      @NonNull TableLayout aslTable, @NonNull TextView aslTitle, @NonNull TextView aslWa50m,
      @NonNull TextView aslWa70m, @NonNull TextView aslWomenWa1440,
      @NonNull LinearLayout buttonbar) {
    this.rootView = rootView;
    this.aslCurrentmatch = aslCurrentmatch;
    this.aslMenWa1440 = aslMenWa1440;
    this.aslOk = aslOk;
    this.aslTable = aslTable;
    this.aslTitle = aslTitle;
    this.aslWa50m = aslWa50m;
    this.aslWa70m = aslWa70m;
    this.aslWomenWa1440 = aslWomenWa1440;
    this.buttonbar = buttonbar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // The CardView at the top of the dialog layout.
    return rootView;
  }

  @NonNull
  public static ArcherskilllevelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArcherskilllevelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is non-null, the root is created with parent's layout params, but the inflater
    // never attaches it; attaching is left to the explicit addView call.
    View root = inflater.inflate(R.layout.archerskilllevel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArcherskilllevelDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow id name order. id always holds the id being searched, which the error path
    // below relies on.
    missingId: {
      id = R.id.asl_currentmatch;
      TextView aslCurrentmatch = ViewBindings.findChildViewById(rootView, id);
      if (aslCurrentmatch == null) {
        break missingId;
      }

      id = R.id.asl_men_wa_1440;
      TextView aslMenWa1440 = ViewBindings.findChildViewById(rootView, id);
      if (aslMenWa1440 == null) {
        break missingId;
      }

      id = R.id.asl_ok;
      Button aslOk = ViewBindings.findChildViewById(rootView, id);
      if (aslOk == null) {
        break missingId;
      }

      id = R.id.asl_table;
      TableLayout aslTable = ViewBindings.findChildViewById(rootView, id);
      if (aslTable == null) {
        break missingId;
      }

      id = R.id.asl_title;
      TextView aslTitle = ViewBindings.findChildViewById(rootView, id);
      if (aslTitle == null) {
        break missingId;
      }

      id = R.id.asl_wa_50m;
      TextView aslWa50m = ViewBindings.findChildViewById(rootView, id);
      if (aslWa50m == null) {
        break missingId;
      }

      id = R.id.asl_wa_70m;
      TextView aslWa70m = ViewBindings.findChildViewById(rootView, id);
      if (aslWa70m == null) {
        break missingId;
      }

      id = R.id.asl_women_wa_1440;
      TextView aslWomenWa1440 = ViewBindings.findChildViewById(rootView, id);
      if (aslWomenWa1440 == null) {
        break missingId;
      }

      id = R.id.buttonbar;
      LinearLayout buttonbar = ViewBindings.findChildViewById(rootView, id);
      if (buttonbar == null) {
        break missingId;
      }

      // The root is cast to CardView, matching the return type of getRoot; a different root
      // element causes ClassCastException.
      return new ArcherskilllevelDialogBinding((CardView) rootView, aslCurrentmatch, aslMenWa1440,
          aslOk, aslTable, aslTitle, aslWa50m, aslWa70m, aslWomenWa1440, buttonbar);
    }
    // For instance, if asl_table is missing after the first three lookups succeed, the exception
    // names the asl_table resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
