/*
 * Wraps the sightlist_row layout in an object holding its CardView root and eight typed children:
 * two LinearLayouts, one ImageView and five TextViews. The inflate methods inflate the layout and
 * pass it to bind, and bind can also be called on a view inflated elsewhere. bind searches for
 * each child by id in a fixed order and builds the instance only when all eight were found. Every
 * reference is final and set once, so the binding stays tied to the one view tree it was built
 * from.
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

public final class SightlistRowBinding {
  /**
   * The row's top view, cast from the view given to bind. A layout whose root is not a CardView
   * fails in bind with ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout attrBar;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout leftFrame;

  @NonNull
  public final TextView leftRight;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView notes;

  @NonNull
  public final TextView upDown;

  /**
   * Private, so instances come only from bind, which has already checked each argument against
   * null.
   */
  private SightlistRowBinding(@NonNull CardView rootView, @NonNull LinearLayout attrBar,
      @NonNull TextView date, @NonNull ImageView image, @NonNull LinearLayout leftFrame,
      @NonNull TextView leftRight, @NonNull TextView name, @NonNull TextView notes,
      @NonNull TextView upDown) {
    this.rootView = rootView;
    this.attrBar = attrBar;
    this.date = date;
    this.image = image;
    this.leftFrame = leftFrame;
    this.leftRight = leftRight;
    this.name = name;
    this.notes = notes;
    this.upDown = upDown;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SightlistRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SightlistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the CardView itself because attachment is left false here. parent, when
    // given, only shapes the layout params.
    View root = inflater.inflate(R.layout.sightlist_row, parent, false);
    if (attachToParent) {
      // Manual attachment, taken only when attachToParent is true, which also needs parent to be
      // non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SightlistRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // The labeled block gives one exit for all eight checks: a null result breaks out, skipping
    // the constructor call, with id still set to the failed lookup.
    missingId: {
      id = R.id.attr_bar;
      LinearLayout attrBar = ViewBindings.findChildViewById(rootView, id);
      if (attrBar == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The only ImageView among the children. A view with this id of another class throws
      // ClassCastException instead of being reported as missing.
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

      id = R.id.left_right;
      TextView leftRight = ViewBindings.findChildViewById(rootView, id);
      if (leftRight == null) {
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

      id = R.id.up_down;
      TextView upDown = ViewBindings.findChildViewById(rootView, id);
      if (upDown == null) {
        break missingId;
      }

      // Runs only when all eight lookups succeeded. The cast here is where a non-CardView root is
      // caught.
      return new SightlistRowBinding((CardView) rootView, attrBar, date, image, leftFrame,
          leftRight, name, notes, upDown);
    }
    // Resolves the failing id to its resource name for the exception message. With only notes
    // missing, for example, the message ends in the notes id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
