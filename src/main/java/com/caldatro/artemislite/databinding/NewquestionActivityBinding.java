/*
 * Holds typed references to the views of the new question layout, whose root is a
 * ConstraintLayout. inflate creates the layout and passes its root to bind, or a caller may pass
 * an existing root to bind directly. bind resolves each required child by id in a fixed order and
 * throws at the first one that is missing, naming it by its resource name. Each of the five option
 * text fields has a matching button, and each pair is looked up together.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class NewquestionActivityBinding {
  /**
   * The top view of the inflated layout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox active;

  @NonNull
  public final Button dateFrom;

  @NonNull
  public final Button dateTo;

  @NonNull
  public final CardView info;

  @NonNull
  public final CheckBox multiplechoicecB;

  @NonNull
  public final GridLayout multiplechoicegrid;

  /**
   * Options are numbered one to five, each an EditText paired with a Button of the same number.
   */
  @NonNull
  public final EditText option1;

  @NonNull
  public final Button option1Btn;

  @NonNull
  public final EditText option2;

  @NonNull
  public final Button option2Btn;

  @NonNull
  public final EditText option3;

  @NonNull
  public final Button option3Btn;

  @NonNull
  public final EditText option4;

  @NonNull
  public final Button option4Btn;

  @NonNull
  public final EditText option5;

  @NonNull
  public final Button option5Btn;

  @NonNull
  public final EditText question;

  @NonNull
  public final EditText questionHelp;

  @NonNull
  public final Spinner repeat;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no field is
   * null.
   */
  private NewquestionActivityBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox active,
      @NonNull Button dateFrom, @NonNull Button dateTo, @NonNull CardView info,
      @NonNull CheckBox multiplechoicecB, @NonNull GridLayout multiplechoicegrid,
      @NonNull EditText option1, @NonNull Button option1Btn, @NonNull EditText option2,
      @NonNull Button option2Btn, @NonNull EditText option3, @NonNull Button option3Btn,
      @NonNull EditText option4, @NonNull Button option4Btn, @NonNull EditText option5,
      @NonNull Button option5Btn, @NonNull EditText question, @NonNull EditText questionHelp,
      @NonNull Spinner repeat) {
    this.rootView = rootView;
    this.active = active;
    this.dateFrom = dateFrom;
    this.dateTo = dateTo;
    this.info = info;
    this.multiplechoicecB = multiplechoicecB;
    this.multiplechoicegrid = multiplechoicegrid;
    this.option1 = option1;
    this.option1Btn = option1Btn;
    this.option2 = option2;
    this.option2Btn = option2Btn;
    this.option3 = option3;
    this.option3Btn = option3Btn;
    this.option4 = option4;
    this.option4Btn = option4Btn;
    this.option5 = option5;
    this.option5Btn = option5Btn;
    this.question = question;
    this.questionHelp = questionHelp;
    this.repeat = repeat;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewquestionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, or addView fails.
   */
  @NonNull
  public static NewquestionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false, because LayoutInflater returns the parent when it attaches, and
    // bind needs the inflated root; the root is added by hand below.
    View root = inflater.inflate(R.layout.newquestion_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Besides throwing on a missing id, this throws ClassCastException if a view has an unexpected
   * type or the root is not a ConstraintLayout.
   */
  @NonNull
  public static NewquestionActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the error path can name whichever view was missing.
    int id;
    // A failed lookup breaks out of this block to the shared error path; success always returns
    // from inside the block.
    missingId: {
      // Every lookup here is required, and none of them resolves to the root itself, so all twenty
      // fields except the root come from a search under rootView.
      id = R.id.active;
      CheckBox active = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (active == null) {
        break missingId;
      }

      id = R.id.date_from;
      Button dateFrom = (Button) ViewBindings.findChildViewById(rootView, id);
      if (dateFrom == null) {
        break missingId;
      }

      id = R.id.date_to;
      Button dateTo = (Button) ViewBindings.findChildViewById(rootView, id);
      if (dateTo == null) {
        break missingId;
      }

      id = R.id.info;
      CardView info = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.multiplechoicec_b;
      CheckBox multiplechoicecB = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (multiplechoicecB == null) {
        break missingId;
      }

      id = R.id.multiplechoicegrid;
      GridLayout multiplechoicegrid = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (multiplechoicegrid == null) {
        break missingId;
      }

      id = R.id.option1;
      EditText option1 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option1_btn;
      Button option1Btn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (option1Btn == null) {
        break missingId;
      }

      id = R.id.option2;
      EditText option2 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option2_btn;
      Button option2Btn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (option2Btn == null) {
        break missingId;
      }

      id = R.id.option3;
      EditText option3 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.option3_btn;
      Button option3Btn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (option3Btn == null) {
        break missingId;
      }

      id = R.id.option4;
      EditText option4 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (option4 == null) {
        break missingId;
      }

      id = R.id.option4_btn;
      Button option4Btn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (option4Btn == null) {
        break missingId;
      }

      id = R.id.option5;
      EditText option5 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (option5 == null) {
        break missingId;
      }

      id = R.id.option5_btn;
      Button option5Btn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (option5Btn == null) {
        break missingId;
      }

      id = R.id.question;
      EditText question = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.question_help;
      EditText questionHelp = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (questionHelp == null) {
        break missingId;
      }

      id = R.id.repeat;
      Spinner repeat = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (repeat == null) {
        break missingId;
      }

      // rootView is cast here for the first time in this method, so a non-ConstraintLayout root is
      // found only after every child lookup has succeeded.
      return new NewquestionActivityBinding((ConstraintLayout) rootView, active, dateFrom, dateTo,
          info, multiplechoicecB, multiplechoicegrid, option1, option1Btn, option2, option2Btn,
          option3, option3Btn, option4, option4Btn, option5, option5Btn, question, questionHelp,
          repeat);
    }
    // Reached only through a break, so id is the first missing view. For example, if the date from
    // button is absent, the message names date_from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
