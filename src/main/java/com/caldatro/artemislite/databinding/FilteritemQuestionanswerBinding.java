/*
 * Wraps the filteritem_questionanswer layout: a CardView root holding a help text, a DbItemSpinner
 * for the question and a SafeSpinner for the answer. inflate builds the tree and passes it to
 * bind. bind resolves the three children by id in a fixed order, answer spinner first, then help,
 * then question spinner, and constructs the binding only when all are present.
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
import com.caldatro.artemislite.helper.widgets.SafeSpinner;

import androidx.viewbinding.ViewBindings;

public final class FilteritemQuestionanswerBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The two spinners are of different custom types and bind casts each lookup to its own class, so
   * a layout that puts another view type under either id fails with a ClassCastException at that
   * cast rather than with the missing-view message.
   */
  @NonNull
  public final SafeSpinner filteritemQuestionanswerAnswerSpinner;

  @NonNull
  public final TextView filteritemQuestionanswerHelp;

  @NonNull
  public final DbItemSpinner filteritemQuestionanswerQuestionSpinner;

  private FilteritemQuestionanswerBinding(@NonNull CardView rootView,
      @NonNull SafeSpinner filteritemQuestionanswerAnswerSpinner,
      @NonNull TextView filteritemQuestionanswerHelp,
      @NonNull DbItemSpinner filteritemQuestionanswerQuestionSpinner) {
    this.rootView = rootView;
    this.filteritemQuestionanswerAnswerSpinner = filteritemQuestionanswerAnswerSpinner;
    this.filteritemQuestionanswerHelp = filteritemQuestionanswerHelp;
    this.filteritemQuestionanswerQuestionSpinner = filteritemQuestionanswerQuestionSpinner;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteritemQuestionanswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemQuestionanswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params while addView stays under the
    // attachToParent check.
    View root = inflater.inflate(R.layout.filteritem_questionanswer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteritemQuestionanswerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.filteritem_questionanswer_answer_spinner;
      SafeSpinner filteritemQuestionanswerAnswerSpinner = (SafeSpinner) ViewBindings.findChildViewById(rootView, id);
      if (filteritemQuestionanswerAnswerSpinner == null) {
        break missingId;
      }

      id = R.id.filteritem_questionanswer_help;
      TextView filteritemQuestionanswerHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filteritemQuestionanswerHelp == null) {
        break missingId;
      }

      id = R.id.filteritem_questionanswer_question_spinner;
      DbItemSpinner filteritemQuestionanswerQuestionSpinner = (DbItemSpinner) ViewBindings.findChildViewById(rootView, id);
      if (filteritemQuestionanswerQuestionSpinner == null) {
        break missingId;
      }

      // The CardView cast runs only after all three lookups succeeded.
      return new FilteritemQuestionanswerBinding((CardView) rootView,
          filteritemQuestionanswerAnswerSpinner, filteritemQuestionanswerHelp,
          filteritemQuestionanswerQuestionSpinner);
    }
    // Because the answer spinner is looked up first, a layout missing both spinners reports
    // filteritem_questionanswer_answer_spinner and never reaches the question spinner id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
