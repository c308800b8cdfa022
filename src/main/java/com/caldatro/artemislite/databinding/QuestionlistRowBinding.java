/*
 * Wraps the questionlist_row layout, a CardView holding twenty-two named children: question, help
 * and repeat texts, an icon, left and right containers, an answers table, five TableRows, and five
 * each of rowOption and rowNanswer text views. inflate builds the tree and passes it to bind. bind
 * looks up every child once and throws on the first one not found, so a caller gets either a
 * complete binding or none. The numbered views are separate fields rather than arrays, so code
 * that fills them by index must choose the field itself.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class QuestionlistRowBinding {
  /**
   * This is the root of the inflated row. bind casts the view it receives to CardView only after
   * every child lookup succeeds, so a root of another type fails with ClassCastException at that
   * point.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TableLayout answers;

  @NonNull
  public final TextView help;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout left;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView repeat;

  @NonNull
  public final RelativeLayout right;

  @NonNull
  public final TableRow row1;

  @NonNull
  public final TableRow row2;

  @NonNull
  public final TableRow row3;

  @NonNull
  public final TableRow row4;

  @NonNull
  public final TableRow row5;

  @NonNull
  public final TextView rowNanswer1;

  @NonNull
  public final TextView rowNanswer2;

  @NonNull
  public final TextView rowNanswer3;

  @NonNull
  public final TextView rowNanswer4;

  @NonNull
  public final TextView rowNanswer5;

  @NonNull
  public final TextView rowOption1;

  @NonNull
  public final TextView rowOption2;

  @NonNull
  public final TextView rowOption3;

  @NonNull
  public final TextView rowOption4;

  @NonNull
  public final TextView rowOption5;

  /**
   * Arguments are positional and many share the TextView or TableRow type. Reordering the
   * parameters, the assignments or the call in bind therefore still compiles but binds the wrong
   * views, so all three must keep the same order.
   */
  private QuestionlistRowBinding(@NonNull CardView rootView, @NonNull TableLayout answers,
      @NonNull TextView help, @NonNull ImageView icon, @NonNull LinearLayout left,
      @NonNull TextView question, @NonNull TextView repeat, @NonNull RelativeLayout right,
      @NonNull TableRow row1, @NonNull TableRow row2, @NonNull TableRow row3, @NonNull TableRow row4,
      @NonNull TableRow row5, @NonNull TextView rowNanswer1, @NonNull TextView rowNanswer2,
      @NonNull TextView rowNanswer3, @NonNull TextView rowNanswer4, @NonNull TextView rowNanswer5,
      @NonNull TextView rowOption1, @NonNull TextView rowOption2, @NonNull TextView rowOption3,
      @NonNull TextView rowOption4, @NonNull TextView rowOption5) {
    this.rootView = rootView;
    this.answers = answers;
    this.help = help;
    this.icon = icon;
    this.left = left;
    this.question = question;
    this.repeat = repeat;
    this.right = right;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.rowNanswer1 = rowNanswer1;
    this.rowNanswer2 = rowNanswer2;
    this.rowNanswer3 = rowNanswer3;
    this.rowNanswer4 = rowNanswer4;
    this.rowNanswer5 = rowNanswer5;
    this.rowOption1 = rowOption1;
    this.rowOption2 = rowOption2;
    this.rowOption3 = rowOption3;
    this.rowOption4 = rowOption4;
    this.rowOption5 = rowOption5;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionlistRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is no container to turn the root's layout attributes into layout
    // parameters, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionlistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it. attachToParent is
    // honoured by the explicit addView below, which needs a non-null parent when it is true.
    View root = inflater.inflate(R.layout.questionlist_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionlistRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups follow the id names in alphabetical order, and that order decides which id is
      // reported when several are missing. For example, a row lacking both help and row3 reports
      // help, because help is checked first.
      id = R.id.answers;
      TableLayout answers = (TableLayout) ViewBindings.findChildViewById(rootView, id);
      if (answers == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.left;
      LinearLayout left = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.repeat;
      TextView repeat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.right;
      RelativeLayout right = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // All five TableRows, and the ten text views after them, are required. A layout variant with
      // fewer than five rows cannot be bound by this class and ends in the exception below.
      id = R.id.row1;
      TableRow row1 = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row2;
      TableRow row2 = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.row3;
      TableRow row3 = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      id = R.id.row4;
      TableRow row4 = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }

      id = R.id.row5;
      TableRow row5 = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (row5 == null) {
        break missingId;
      }

      id = R.id.row_nanswer1;
      TextView rowNanswer1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowNanswer1 == null) {
        break missingId;
      }

      id = R.id.row_nanswer2;
      TextView rowNanswer2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowNanswer2 == null) {
        break missingId;
      }

      id = R.id.row_nanswer3;
      TextView rowNanswer3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowNanswer3 == null) {
        break missingId;
      }

      id = R.id.row_nanswer4;
      TextView rowNanswer4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowNanswer4 == null) {
        break missingId;
      }

      id = R.id.row_nanswer5;
      TextView rowNanswer5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowNanswer5 == null) {
        break missingId;
      }

      id = R.id.row_option1;
      TextView rowOption1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowOption1 == null) {
        break missingId;
      }

      id = R.id.row_option2;
      TextView rowOption2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowOption2 == null) {
        break missingId;
      }

      id = R.id.row_option3;
      TextView rowOption3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowOption3 == null) {
        break missingId;
      }

      id = R.id.row_option4;
      TextView rowOption4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowOption4 == null) {
        break missingId;
      }

      id = R.id.row_option5;
      TextView rowOption5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowOption5 == null) {
        break missingId;
      }

      // Only reached when all twenty-two lookups returned non-null views. The CardView cast of
      // rootView happens here, after the children were found.
      return new QuestionlistRowBinding((CardView) rootView, answers, help, icon, left, question,
          repeat, right, row1, row2, row3, row4, row5, rowNanswer1, rowNanswer2, rowNanswer3,
          rowNanswer4, rowNanswer5, rowOption1, rowOption2, rowOption3, rowOption4, rowOption5);
    }
    // id holds the last id assigned before the break, so the message names exactly the first
    // missing child, in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
