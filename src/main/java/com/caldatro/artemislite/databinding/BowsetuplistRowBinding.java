/*
 * Gives typed access to a bowsetuplist_row view tree: inflate builds it under a CardView root,
 * bind looks up thirteen required children by ID, and the private constructor stores them in
 * public final fields beside the root exposed by getRoot. Two LinearLayouts, two ImageViews and
 * nine TextViews are held, and all are checked before the binding exists, so a caller never sees
 * one of them null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class BowsetuplistRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout attrBar;

  @NonNull
  public final TextView braceHeight;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView drawWeight;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout leftFrame;

  @NonNull
  public final TextView nMatches;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nockingPoint;

  @NonNull
  public final TextView notes;

  @NonNull
  public final ImageView pinImage;

  @NonNull
  public final TextView spine;

  @NonNull
  public final TextView tiller;

  /**
   * Parameters follow the alphabetical field order; nine are TextViews, so swapping two of them
   * here or in the call at the end of bind still compiles and silently binds the wrong views.
   */
  private BowsetuplistRowBinding(@NonNull CardView rootView, @NonNull LinearLayout attrBar,
      @NonNull TextView braceHeight, @NonNull TextView date, @NonNull TextView drawWeight,
      @NonNull ImageView image, @NonNull LinearLayout leftFrame, @NonNull TextView nMatches,
      @NonNull TextView name, @NonNull TextView nockingPoint, @NonNull TextView notes,
      @NonNull ImageView pinImage, @NonNull TextView spine, @NonNull TextView tiller) {
    this.rootView = rootView;
    this.attrBar = attrBar;
    this.braceHeight = braceHeight;
    this.date = date;
    this.drawWeight = drawWeight;
    this.image = image;
    this.leftFrame = leftFrame;
    this.nMatches = nMatches;
    this.name = name;
    this.nockingPoint = nockingPoint;
    this.notes = notes;
    this.pinImage = pinImage;
    this.spine = spine;
    this.tiller = tiller;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the same CardView that was given to bind.
    return rootView;
  }

  @NonNull
  public static BowsetuplistRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BowsetuplistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout parameters suited to that parent
    // while returning the CardView itself, which bind needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.bowsetuplist_row, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; the row is added before bind runs, so it remains in the
      // parent if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BowsetuplistRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Lookups follow the field order, so when several views are missing the earliest in this
      // list is named, e.g. attr_bar ahead of tiller.
      id = R.id.attr_bar;
      LinearLayout attrBar = ViewBindings.findChildViewById(rootView, id);
      if (attrBar == null) {
        break missingId;
      }

      id = R.id.brace_height;
      TextView braceHeight = ViewBindings.findChildViewById(rootView, id);
      if (braceHeight == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.draw_weight;
      TextView drawWeight = ViewBindings.findChildViewById(rootView, id);
      if (drawWeight == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.left_frame;
      LinearLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.n_matches;
      TextView nMatches = ViewBindings.findChildViewById(rootView, id);
      if (nMatches == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nocking_point;
      TextView nockingPoint = ViewBindings.findChildViewById(rootView, id);
      if (nockingPoint == null) {
        break missingId;
      }

      id = R.id.notes;
      TextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.pin_image;
      // pinImage and image are both ImageViews but have separate IDs; each must exist on its own.
      ImageView pinImage = ViewBindings.findChildViewById(rootView, id);
      if (pinImage == null) {
        break missingId;
      }

      id = R.id.spine;
      TextView spine = ViewBindings.findChildViewById(rootView, id);
      if (spine == null) {
        break missingId;
      }

      id = R.id.tiller;
      TextView tiller = ViewBindings.findChildViewById(rootView, id);
      if (tiller == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; a root that is not a CardView fails this
      // cast with ClassCastException.
      return new BowsetuplistRowBinding((CardView) rootView, attrBar, braceHeight, date, drawWeight,
          image, leftFrame, nMatches, name, nockingPoint, notes, pinImage, spine, tiller);
    }
    // For example, a layout lacking the tiller view produces "Missing required view with ID:
    // com.caldatro.artemislite:id/tiller".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of inflate get this exception too, since both overloads end in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
