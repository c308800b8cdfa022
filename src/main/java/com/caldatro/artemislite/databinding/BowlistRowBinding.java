/*
 * Gives typed access to one bowlist_row view tree, rooted in a CardView: inflate creates the tree,
 * bind finds its seven required children by ID, and the private constructor stores them in public
 * final fields beside the root returned by getRoot. Each inflate call produces a fresh tree and a
 * fresh binding, so two calls never share views.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class BowlistRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView details;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout leftFrame;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView notes;

  @NonNull
  public final AppCompatTextView nshots;

  private BowlistRowBinding(@NonNull CardView rootView, @NonNull TextView date,
      @NonNull TextView details, @NonNull ImageView image, @NonNull LinearLayout leftFrame,
      @NonNull TextView name, @NonNull TextView notes, @NonNull AppCompatTextView nshots) {
    this.rootView = rootView;
    this.date = date;
    this.details = details;
    this.image = image;
    this.leftFrame = leftFrame;
    this.name = name;
    this.notes = notes;
    this.nshots = nshots;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Narrows ViewBinding's View return type to CardView; it is the same object that was passed to
    // bind.
    return rootView;
  }

  @NonNull
  public static BowlistRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BowlistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly: parent only shapes the root's layout parameters, and the
    // row root itself is returned, so bind sees the CardView rather than the parent.
    View root = inflater.inflate(R.layout.bowlist_row, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the row joins the parent before bind checks it, so a failed
      // bind leaves the row attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BowlistRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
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

      id = R.id.nshots;
      // nshots is the only child typed AppCompatTextView; the view under this ID must be that
      // class or a subclass, or the implicit cast of the generic result throws ClassCastException
      // instead of breaking out.
      AppCompatTextView nshots = ViewBindings.findChildViewById(rootView, id);
      if (nshots == null) {
        break missingId;
      }

      // The CardView cast is checked only after every child is found, so a wrong root type
      // surfaces as ClassCastException, never as the missing-view message.
      return new BowlistRowBinding((CardView) rootView, date, details, image, leftFrame, name, notes,
          nshots);
    }
    // id still holds the last ID tried, which is the one that came back null, so the message names
    // that view, e.g. "com.caldatro.artemislite:id/nshots".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
