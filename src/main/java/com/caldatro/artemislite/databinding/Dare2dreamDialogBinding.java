/*
 * Holds typed references to the views of the dare2dream_dialog layout, whose root must be a
 * CardView. Both inflate overloads build the view tree and pass it to bind. bind looks up seven
 * required children by ID in a fixed order. It either returns a binding that holds all seven or
 * throws an exception naming the first ID it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class Dare2dreamDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to CardView so callers
   * need no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout buttonbar;

  @NonNull
  public final TextView d2dAdvice;

  @NonNull
  public final TextView d2dMaxscore;

  @NonNull
  public final Button d2dOk;

  @NonNull
  public final TextView d2dRefscore;

  @NonNull
  public final LinearLayout d2dScoreupgrade;

  @NonNull
  public final TextView header;

  private Dare2dreamDialogBinding(@NonNull CardView rootView, @NonNull LinearLayout buttonbar,
      @NonNull TextView d2dAdvice, @NonNull TextView d2dMaxscore, @NonNull Button d2dOk,
      @NonNull TextView d2dRefscore, @NonNull LinearLayout d2dScoreupgrade,
      @NonNull TextView header) {
    this.rootView = rootView;
    this.buttonbar = buttonbar;
    this.d2dAdvice = d2dAdvice;
    this.d2dMaxscore = d2dMaxscore;
    this.d2dOk = d2dOk;
    this.d2dRefscore = d2dRefscore;
    this.d2dScoreupgrade = d2dScoreupgrade;
    this.header = header;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static Dare2dreamDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned detached and without parent layout params, so the
    // caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dare2dreamDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root rather than the parent, and parent
    // only supplies layout params. Attaching happens on the next line, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dare2dream_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dare2dreamDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the ID just tried, so
    // the code after the block reports the first missing view in lookup order.
    missingId: {
      id = R.id.buttonbar;
      LinearLayout buttonbar = ViewBindings.findChildViewById(rootView, id);
      if (buttonbar == null) {
        break missingId;
      }

      id = R.id.d2d_advice;
      TextView d2dAdvice = ViewBindings.findChildViewById(rootView, id);
      if (d2dAdvice == null) {
        break missingId;
      }

      id = R.id.d2d_maxscore;
      TextView d2dMaxscore = ViewBindings.findChildViewById(rootView, id);
      if (d2dMaxscore == null) {
        break missingId;
      }

      id = R.id.d2d_ok;
      Button d2dOk = ViewBindings.findChildViewById(rootView, id);
      if (d2dOk == null) {
        break missingId;
      }

      id = R.id.d2d_refscore;
      TextView d2dRefscore = ViewBindings.findChildViewById(rootView, id);
      if (d2dRefscore == null) {
        break missingId;
      }

      id = R.id.d2d_scoreupgrade;
      LinearLayout d2dScoreupgrade = ViewBindings.findChildViewById(rootView, id);
      if (d2dScoreupgrade == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a CardView.
      return new Dare2dreamDialogBinding((CardView) rootView, buttonbar, d2dAdvice, d2dMaxscore,
          d2dOk, d2dRefscore, d2dScoreupgrade, header);
    }
    // getResourceName returns the package:type/entry form, so a missing d2d_ok view gives a
    // message ending in :id/d2d_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
