/*
 * Gives typed access to the arrowsetlist_row layout, whose root is a CardView, and its twelve
 * named child views. Both inflate methods build the view tree and pass its root to bind. bind
 * looks up each child by id in a fixed order and builds the object through the private constructor
 * only when all twelve are found. A layout lacking any one of the ids makes bind throw, so no
 * half-filled binding is ever returned.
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

/* Auto-generated ViewBinding class */
public final class ArrowsetlistRowBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot; bind casts the view it is given to CardView,
   * so a layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout attrBar;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView imgage;

  @NonNull
  public final LinearLayout leftFrame;

  @NonNull
  public final TextView nArrows;

  @NonNull
  public final TextView nShots;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView notes;

  @NonNull
  public final ImageView pinImg;

  @NonNull
  public final TextView pointWeight;

  @NonNull
  public final TextView spine;

  @NonNull
  public final TextView type;

  /**
   * Private, so bind is the only way in, and every argument has already passed its null check
   * there.
   */
  private ArrowsetlistRowBinding(@NonNull CardView rootView, @NonNull LinearLayout attrBar,
      @NonNull TextView date, @NonNull ImageView imgage, @NonNull LinearLayout leftFrame,
      @NonNull TextView nArrows, @NonNull TextView nShots, @NonNull TextView name,
      @NonNull TextView notes, @NonNull ImageView pinImg, @NonNull TextView pointWeight,
      @NonNull TextView spine, @NonNull TextView type) {
    this.rootView = rootView;
    this.attrBar = attrBar;
    this.date = date;
    this.imgage = imgage;
    this.leftFrame = leftFrame;
    this.nArrows = nArrows;
    this.nShots = nShots;
    this.name = name;
    this.notes = notes;
    this.pinImg = pinImg;
    this.pointWeight = pointWeight;
    this.spine = spine;
    this.type = type;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArrowsetlistRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArrowsetlistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the returned view is the card and not the
    // parent; parent only lets the inflater build layout params for the root. parent must be
    // non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.arrowsetlist_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArrowsetlistRowBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a failed lookup it still names that view,
    // which the error message below reports.
    int id;
    missingId: {
      id = R.id.attr_bar;
      LinearLayout attrBar = ViewBindings.findChildViewById(rootView, id);
      // Each lookup breaks out as soon as its view is missing, so only the first missing id in
      // this order is reported; e.g. if attr_bar exists but date does not, id is R.id.date when
      // the block exits, and imgage onward are never checked.
      if (attrBar == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.imgage;
      ImageView imgage = ViewBindings.findChildViewById(rootView, id);
      if (imgage == null) {
        break missingId;
      }

      id = R.id.left_frame;
      LinearLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.n_arrows;
      TextView nArrows = ViewBindings.findChildViewById(rootView, id);
      if (nArrows == null) {
        break missingId;
      }

      id = R.id.n_shots;
      TextView nShots = ViewBindings.findChildViewById(rootView, id);
      if (nShots == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notes;
      TextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.pin_img;
      ImageView pinImg = ViewBindings.findChildViewById(rootView, id);
      if (pinImg == null) {
        break missingId;
      }

      id = R.id.point_weight;
      TextView pointWeight = ViewBindings.findChildViewById(rootView, id);
      if (pointWeight == null) {
        break missingId;
      }

      id = R.id.spine;
      TextView spine = ViewBindings.findChildViewById(rootView, id);
      if (spine == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast assumes the layout root is a
      // CardView.
      return new ArrowsetlistRowBinding((CardView) rootView, attrBar, date, imgage, leftFrame,
          nArrows, nShots, name, notes, pinImg, pointWeight, spine, type);
    }
    // Reached only through a break, and it turns the numeric id into its resource name so the
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
