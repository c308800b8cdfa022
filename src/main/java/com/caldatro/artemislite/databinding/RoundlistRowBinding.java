/*
 * Wraps the roundlist_row layout, a CardView with twelve required children: name, date, location,
 * type, progress and score texts; archived, rules and thumb images; and left, right and rules
 * frames. inflate builds the tree and passes it to bind, which looks up every child once and
 * throws on the first one not found, so each field of a returned binding is non-null. A caller can
 * keep one binding per row view and reuse its references instead of searching the tree again.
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

public final class RoundlistRowBinding {
  /**
   * This is the root of the row. bind casts the view it receives to CardView only after all twelve
   * lookups succeed.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView roundlistitemArchived;

  @NonNull
  public final TextView roundlistitemDate;

  @NonNull
  public final LinearLayout roundlistitemLeftframe;

  @NonNull
  public final TextView roundlistitemLocation;

  @NonNull
  public final TextView roundlistitemName;

  @NonNull
  public final TextView roundlistitemProgress;

  @NonNull
  public final LinearLayout roundlistitemRightframe;

  @NonNull
  public final ImageView roundlistitemRules;

  @NonNull
  public final LinearLayout roundlistitemRulesframe;

  @NonNull
  public final TextView roundlistitemScore;

  @NonNull
  public final ImageView roundlistitemThumb;

  @NonNull
  public final TextView roundlistitemType;

  /**
   * Arguments are positional, and several share the TextView, ImageView or LinearLayout type.
   * Swapping two of the same type still compiles but binds the wrong views, so keep this list, the
   * assignments and the call in bind aligned.
   */
  private RoundlistRowBinding(@NonNull CardView rootView, @NonNull ImageView roundlistitemArchived,
      @NonNull TextView roundlistitemDate, @NonNull LinearLayout roundlistitemLeftframe,
      @NonNull TextView roundlistitemLocation, @NonNull TextView roundlistitemName,
      @NonNull TextView roundlistitemProgress, @NonNull LinearLayout roundlistitemRightframe,
      @NonNull ImageView roundlistitemRules, @NonNull LinearLayout roundlistitemRulesframe,
      @NonNull TextView roundlistitemScore, @NonNull ImageView roundlistitemThumb,
      @NonNull TextView roundlistitemType) {
    this.rootView = rootView;
    this.roundlistitemArchived = roundlistitemArchived;
    this.roundlistitemDate = roundlistitemDate;
    this.roundlistitemLeftframe = roundlistitemLeftframe;
    this.roundlistitemLocation = roundlistitemLocation;
    this.roundlistitemName = roundlistitemName;
    this.roundlistitemProgress = roundlistitemProgress;
    this.roundlistitemRightframe = roundlistitemRightframe;
    this.roundlistitemRules = roundlistitemRules;
    this.roundlistitemRulesframe = roundlistitemRulesframe;
    this.roundlistitemScore = roundlistitemScore;
    this.roundlistitemThumb = roundlistitemThumb;
    this.roundlistitemType = roundlistitemType;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundlistRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout attributes get no layout parameters from a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundlistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it. attachToParent is
    // handled by the explicit addView below, which requires a non-null parent when it is true.
    View root = inflater.inflate(R.layout.roundlist_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundlistRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups follow alphabetical id order, which decides the id reported when several are
      // missing. For example, a layout lacking roundlistitem_score and roundlistitem_thumb reports
      // roundlistitem_score.
      id = R.id.roundlistitem_archived;
      ImageView roundlistitemArchived = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (roundlistitemArchived == null) {
        break missingId;
      }

      id = R.id.roundlistitem_date;
      TextView roundlistitemDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roundlistitemDate == null) {
        break missingId;
      }

      id = R.id.roundlistitem_leftframe;
      LinearLayout roundlistitemLeftframe = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (roundlistitemLeftframe == null) {
        break missingId;
      }

      id = R.id.roundlistitem_location;
      TextView roundlistitemLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roundlistitemLocation == null) {
        break missingId;
      }

      id = R.id.roundlistitem_name;
      TextView roundlistitemName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roundlistitemName == null) {
        break missingId;
      }

      id = R.id.roundlistitem_progress;
      TextView roundlistitemProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roundlistitemProgress == null) {
        break missingId;
      }

      id = R.id.roundlistitem_rightframe;
      LinearLayout roundlistitemRightframe = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (roundlistitemRightframe == null) {
        break missingId;
      }

      id = R.id.roundlistitem_rules;
      ImageView roundlistitemRules = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (roundlistitemRules == null) {
        break missingId;
      }

      id = R.id.roundlistitem_rulesframe;
      LinearLayout roundlistitemRulesframe = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (roundlistitemRulesframe == null) {
        break missingId;
      }

      id = R.id.roundlistitem_score;
      TextView roundlistitemScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roundlistitemScore == null) {
        break missingId;
      }

      id = R.id.roundlistitem_thumb;
      ImageView roundlistitemThumb = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (roundlistitemThumb == null) {
        break missingId;
      }

      id = R.id.roundlistitem_type;
      TextView roundlistitemType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roundlistitemType == null) {
        break missingId;
      }

      // Only reached when every lookup returned a view. A root of a type other than CardView fails
      // here with ClassCastException rather than with the missing-view message.
      return new RoundlistRowBinding((CardView) rootView, roundlistitemArchived, roundlistitemDate,
          roundlistitemLeftframe, roundlistitemLocation, roundlistitemName, roundlistitemProgress,
          roundlistitemRightframe, roundlistitemRules, roundlistitemRulesframe, roundlistitemScore,
          roundlistitemThumb, roundlistitemType);
    }
    // Reached only by a break, so id is the lookup that failed. getResourceName turns it into the
    // package:type/entry name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
