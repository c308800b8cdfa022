/*
 * Provides field access to the views of one answerlist_row: a CardView containing three TextViews
 * (question, answer, date), an ImageView and two container layouts, center and left. inflate
 * creates a row and returns the result of bind, and bind can also be applied to a row view that
 * already exists. Lookups run in field order, and the first id that cannot be found ends binding
 * with an exception.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class AnswerlistRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final RelativeLayout center;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView img;

  @NonNull
  public final LinearLayout left;

  @NonNull
  public final TextView question;

  /**
   * Stores the references unchanged; bind is the only caller and passes only non-null views.
   */
  private AnswerlistRowBinding(@NonNull CardView rootView, @NonNull TextView answer,
      @NonNull RelativeLayout center, @NonNull TextView date, @NonNull ImageView img,
      @NonNull LinearLayout left, @NonNull TextView question) {
    this.rootView = rootView;
    this.answer = answer;
    this.center = center;
    this.date = date;
    this.img = img;
    this.left = left;
    this.question = question;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerlistRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerlistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only informs the root's layout params here; adding to parent happens in
    // the next step if attachToParent is true.
    View root = inflater.inflate(R.layout.answerlist_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerlistRowBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it identifies the view that was missing.
    // For example, a row that has answer and center but lacks date reports date.
    missingId: {
      id = R.id.answer;
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.center;
      RelativeLayout center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.left;
      LinearLayout left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      return new AnswerlistRowBinding((CardView) rootView, answer, center, date, img, left,
          question);
    }
    // Turns the numeric id into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
