/*
 * Wraps the filteritem_questiononly layout, a CardView root holding a help TextView and a
 * DbItemSpinner, and exposes both as final fields. The inflate overloads build the tree and pass
 * it to bind. bind checks the help text first, then the spinner, and throws naming the first id it
 * cannot find.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.DbItemSpinner;

import androidx.viewbinding.ViewBindings;

public final class FilteritemQuestiononlyBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView filteritemQuestiononlyHelp;

  /**
   * Declared as DbItemSpinner, so bind casts its lookup to that class; another view type under
   * this id fails at the cast, not at the null check.
   */
  @NonNull
  public final DbItemSpinner filteritemQuestiononlyQuestionSpinner;

  private FilteritemQuestiononlyBinding(@NonNull CardView rootView,
      @NonNull TextView filteritemQuestiononlyHelp,
      @NonNull DbItemSpinner filteritemQuestiononlyQuestionSpinner) {
    this.rootView = rootView;
    this.filteritemQuestiononlyHelp = filteritemQuestiononlyHelp;
    this.filteritemQuestiononlyQuestionSpinner = filteritemQuestiononlyQuestionSpinner;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteritemQuestiononlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemQuestiononlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; whether the view is added depends on
    // attachToParent.
    View root = inflater.inflate(R.layout.filteritem_questiononly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteritemQuestiononlyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.filteritem_questiononly_help;
      TextView filteritemQuestiononlyHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filteritemQuestiononlyHelp == null) {
        break missingId;
      }

      id = R.id.filteritem_questiononly_question_spinner;
      DbItemSpinner filteritemQuestiononlyQuestionSpinner = (DbItemSpinner) ViewBindings.findChildViewById(rootView, id);
      if (filteritemQuestiononlyQuestionSpinner == null) {
        break missingId;
      }

      // Reached only when both lookups returned a view; the cast requires the root to be a
      // CardView.
      return new FilteritemQuestiononlyBinding((CardView) rootView, filteritemQuestiononlyHelp,
          filteritemQuestiononlyQuestionSpinner);
    }
    // Example: if the help text exists but filteritem_questiononly_question_spinner does not, id
    // was last set to the spinner id and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
