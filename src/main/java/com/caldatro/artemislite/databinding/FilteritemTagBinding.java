/*
 * Binds R.layout.filteritem_tag, a CardView with a help text and three groups of tag views, to
 * twelve typed child fields. The first group has a DbItemSpinner and a condition Spinner. The
 * second and third groups each add two ImageButtons, a Btn and a DeleteBtn, and the third group's
 * LinearLayout row is bound too. Both inflate overloads end in bind, which resolves all twelve ids
 * in field order and only then calls the private constructor, so a caller never receives a partly
 * filled binding.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.DbItemSpinner;

public final class FilteritemTagBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView filteritemTagHelp;

  /**
   * The lookup result is assigned to DbItemSpinner, so a view of another class at this id fails
   * with ClassCastException rather than with the missing-view exception.
   */
  @NonNull
  public final DbItemSpinner filteritemTagTag1;

  @NonNull
  public final Spinner filteritemTagTag1condition;

  @NonNull
  public final DbItemSpinner filteritemTagTag2;

  @NonNull
  public final ImageButton filteritemTagTag2Btn;

  @NonNull
  public final ImageButton filteritemTagTag2DeleteBtn;

  @NonNull
  public final Spinner filteritemTagTag2condition;

  @NonNull
  public final DbItemSpinner filteritemTagTag3;

  @NonNull
  public final ImageButton filteritemTagTag3Btn;

  @NonNull
  public final ImageButton filteritemTagTag3DeleteBtn;

  @NonNull
  public final Spinner filteritemTagTag3condition;

  /**
   * Bound as a LinearLayout, so the view with this id must be a LinearLayout or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout filteritemTagTag3row;

  /**
   * Private, so instances come only from bind after every argument has been checked for null. The
   * parameter order matches the call at the end of bind, where each argument pairs with the field
   * of the same name.
   */
  private FilteritemTagBinding(@NonNull CardView rootView, @NonNull TextView filteritemTagHelp,
      @NonNull DbItemSpinner filteritemTagTag1, @NonNull Spinner filteritemTagTag1condition,
      @NonNull DbItemSpinner filteritemTagTag2, @NonNull ImageButton filteritemTagTag2Btn,
      @NonNull ImageButton filteritemTagTag2DeleteBtn,
      @NonNull Spinner filteritemTagTag2condition, @NonNull DbItemSpinner filteritemTagTag3,
      @NonNull ImageButton filteritemTagTag3Btn, @NonNull ImageButton filteritemTagTag3DeleteBtn,
      @NonNull Spinner filteritemTagTag3condition, @NonNull LinearLayout filteritemTagTag3row) {
    this.rootView = rootView;
    this.filteritemTagHelp = filteritemTagHelp;
    this.filteritemTagTag1 = filteritemTagTag1;
    this.filteritemTagTag1condition = filteritemTagTag1condition;
    this.filteritemTagTag2 = filteritemTagTag2;
    this.filteritemTagTag2Btn = filteritemTagTag2Btn;
    this.filteritemTagTag2DeleteBtn = filteritemTagTag2DeleteBtn;
    this.filteritemTagTag2condition = filteritemTagTag2condition;
    this.filteritemTagTag3 = filteritemTagTag3;
    this.filteritemTagTag3Btn = filteritemTagTag3Btn;
    this.filteritemTagTag3DeleteBtn = filteritemTagTag3DeleteBtn;
    this.filteritemTagTag3condition = filteritemTagTag3condition;
    this.filteritemTagTag3row = filteritemTagTag3row;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteritemTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root. Attaching happens through addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.filteritem_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteritemTagBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Twelve lookups run in field order, and the first null stops the scan with id holding that
    // view's id. For instance, if filteritem_tag_tag2_btn is absent, the first four lookups
    // succeed, the fifth breaks out, and the exception names tag2_btn even if later views are
    // missing too.
    missingId: {
      id = R.id.filteritem_tag_help;
      TextView filteritemTagHelp = ViewBindings.findChildViewById(rootView, id);
      if (filteritemTagHelp == null) {
        break missingId;
      }

      id = R.id.filteritem_tag_tag1;
      DbItemSpinner filteritemTagTag1 = ViewBindings.findChildViewById(rootView, id);
      if (filteritemTagTag1 == null) {
        break missingId;
      }

      id = R.id.filteritem_tag_tag1condition;
      Spinner filteritemTagTag1condition = ViewBindings.findChildViewById(rootView, id);
      if (filteritemTagTag1condition == null) {
        break missingId;
      }

      id = R.id.filteritem_tag_tag2;
      DbItemSpinner filteritemTagTag2 = ViewBindings.findChildViewById(rootView, id);
      if (filteritemTagTag2 == null) {
        break missingId;
      }

      id = R.id.filteritem_tag_tag2_btn;
      ImageButton filteritemTagTag2Btn = ViewBindings.findChildViewById(rootView, id);
      if (filteritemTagTag2Btn == null) {
        break missingId;
      }

      id = R.id.filteritem_tag_tag2_delete_btn;
      ImageButton filteritemTagTag2DeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (filteritemTagTag2DeleteBtn == null) {
        break missingId;
      }

      id = R.id.filteritem_tag_tag2condition;
      Spinner filteritemTagTag2condition = ViewBindings.findChildViewById(rootView, id);
      if (filteritemTagTag2condition == null) {
        break missingId;
      }

      id = R.id.filteritem_tag_tag3;
      DbItemSpinner filteritemTagTag3 = ViewBindings.findChildViewById(rootView, id);
      if (filteritemTagTag3 == null) {
        break missingId;
      }

      id = R.id.filteritem_tag_tag3_btn;
      ImageButton filteritemTagTag3Btn = ViewBindings.findChildViewById(rootView, id);
      if (filteritemTagTag3Btn == null) {
        break missingId;
      }

      id = R.id.filteritem_tag_tag3_delete_btn;
      ImageButton filteritemTagTag3DeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (filteritemTagTag3DeleteBtn == null) {
        break missingId;
      }

      id = R.id.filteritem_tag_tag3condition;
      Spinner filteritemTagTag3condition = ViewBindings.findChildViewById(rootView, id);
      if (filteritemTagTag3condition == null) {
        break missingId;
      }

      id = R.id.filteritem_tag_tag3row;
      LinearLayout filteritemTagTag3row = ViewBindings.findChildViewById(rootView, id);
      if (filteritemTagTag3row == null) {
        break missingId;
      }

      return new FilteritemTagBinding((CardView) rootView, filteritemTagHelp, filteritemTagTag1,
          filteritemTagTag1condition, filteritemTagTag2, filteritemTagTag2Btn,
          filteritemTagTag2DeleteBtn, filteritemTagTag2condition, filteritemTagTag3,
          filteritemTagTag3Btn, filteritemTagTag3DeleteBtn, filteritemTagTag3condition,
          filteritemTagTag3row);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception text
    // names the view rather than showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
