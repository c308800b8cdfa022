/*
 * Holds typed references to the views of the new-round layout, whose root is a ScrollView with
 * sixteen required child views: spinners, labels, check boxes, text fields and a date button.
 * Callers get an instance from inflate, which inflates R.layout.newround_activity and hands the
 * root to bind, or they call bind on a root they already have. bind looks up each child by id in a
 * fixed order. It then either builds the binding in one constructor call or throws an exception
 * naming the first id it could not find. All fields are final and set once, so a binding always
 * refers to exactly one view tree.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.CompetitionTypeSpinner;
import com.caldatro.artemislite.helper.widgets.DbItemSpinner;
import com.caldatro.artemislite.helper.widgets.RoundTypeSpinner;
import com.caldatro.artemislite.helper.widgets.RulesTypeSpinner;

import androidx.viewbinding.ViewBindings;

public final class NewroundActivityBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which keeps the concrete ScrollView type so callers
   * need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is the view that bind found under rootView by the matching R.id, so none of
   * them is null once an instance exists.
   */
  @NonNull
  public final DbItemSpinner arrowsetSpinner;

  @NonNull
  public final TextView arrowsetTxt;

  @NonNull
  public final DbItemSpinner bowsetupSpinner;

  @NonNull
  public final TextView bowsetupTxt;

  @NonNull
  public final CompetitionTypeSpinner competitionTypeSpinner;

  @NonNull
  public final CheckBox createMatches;

  @NonNull
  public final Button date;

  @NonNull
  public final CheckBox includePracticeVolume;

  @NonNull
  public final AutoCompleteTextView location;

  @NonNull
  public final EditText notes;

  @NonNull
  public final EditText roundName;

  @NonNull
  public final TextView roundTxt;

  @NonNull
  public final RoundTypeSpinner roundTypeSpinner;

  @NonNull
  public final TextView rulesTxt;

  @NonNull
  public final RulesTypeSpinner rulesTypeSpinner;

  @NonNull
  public final CheckBox scoreOnlyMatches;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * constructor only stores references and does no lookup of its own.
   */
  private NewroundActivityBinding(@NonNull ScrollView rootView,
      @NonNull DbItemSpinner arrowsetSpinner, @NonNull TextView arrowsetTxt,
      @NonNull DbItemSpinner bowsetupSpinner, @NonNull TextView bowsetupTxt,
      @NonNull CompetitionTypeSpinner competitionTypeSpinner, @NonNull CheckBox createMatches,
      @NonNull Button date, @NonNull CheckBox includePracticeVolume,
      @NonNull AutoCompleteTextView location, @NonNull EditText notes, @NonNull EditText roundName,
      @NonNull TextView roundTxt, @NonNull RoundTypeSpinner roundTypeSpinner,
      @NonNull TextView rulesTxt, @NonNull RulesTypeSpinner rulesTypeSpinner,
      @NonNull CheckBox scoreOnlyMatches) {
    this.rootView = rootView;
    this.arrowsetSpinner = arrowsetSpinner;
    this.arrowsetTxt = arrowsetTxt;
    this.bowsetupSpinner = bowsetupSpinner;
    this.bowsetupTxt = bowsetupTxt;
    this.competitionTypeSpinner = competitionTypeSpinner;
    this.createMatches = createMatches;
    this.date = date;
    this.includePracticeVolume = includePracticeVolume;
    this.location = location;
    this.notes = notes;
    this.roundName = roundName;
    this.roundTxt = roundTxt;
    this.roundTypeSpinner = roundTypeSpinner;
    this.rulesTxt = rulesTxt;
    this.rulesTypeSpinner = rulesTypeSpinner;
    this.scoreOnlyMatches = scoreOnlyMatches;
  }

  /**
   * Returns the same ScrollView on every call; this is the view to attach or display, while the
   * fields point into its subtree.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static NewroundActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static NewroundActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false even when attaching, because with true LayoutInflater returns the parent
    // instead of the inflated root and bind would search the wrong tree; passing parent still
    // gives the root layout params suited to that container.
    View root = inflater.inflate(R.layout.newround_activity, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with a NullPointerException naming the first missing id, or with a ClassCastException if
   * rootView is not a ScrollView or a found view has a different type.
   */
  @NonNull
  public static NewroundActivityBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it still holds the id that failed.
    int id;
    // Any break leaves the block and skips the return, so control falls through only to the throw
    // below.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the earliest one is
      // reported; if both date and notes are missing, the message names date because its check
      // comes first.
      id = R.id.arrowset_spinner;
      DbItemSpinner arrowsetSpinner = (DbItemSpinner) ViewBindings.findChildViewById(rootView, id);
      if (arrowsetSpinner == null) {
        break missingId;
      }

      id = R.id.arrowset_txt;
      TextView arrowsetTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (arrowsetTxt == null) {
        break missingId;
      }

      id = R.id.bowsetup_spinner;
      DbItemSpinner bowsetupSpinner = (DbItemSpinner) ViewBindings.findChildViewById(rootView, id);
      if (bowsetupSpinner == null) {
        break missingId;
      }

      id = R.id.bowsetup_txt;
      TextView bowsetupTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bowsetupTxt == null) {
        break missingId;
      }

      id = R.id.competition_type_spinner;
      CompetitionTypeSpinner competitionTypeSpinner = (CompetitionTypeSpinner) ViewBindings.findChildViewById(rootView, id);
      if (competitionTypeSpinner == null) {
        break missingId;
      }

      id = R.id.create_matches;
      CheckBox createMatches = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (createMatches == null) {
        break missingId;
      }

      id = R.id.date;
      Button date = (Button) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.include_practice_volume;
      CheckBox includePracticeVolume = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (includePracticeVolume == null) {
        break missingId;
      }

      id = R.id.location;
      AutoCompleteTextView location = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.notes;
      EditText notes = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.round_name;
      EditText roundName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (roundName == null) {
        break missingId;
      }

      id = R.id.round_txt;
      TextView roundTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roundTxt == null) {
        break missingId;
      }

      id = R.id.round_type_spinner;
      RoundTypeSpinner roundTypeSpinner = (RoundTypeSpinner) ViewBindings.findChildViewById(rootView, id);
      if (roundTypeSpinner == null) {
        break missingId;
      }

      id = R.id.rules_txt;
      TextView rulesTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rulesTxt == null) {
        break missingId;
      }

      id = R.id.rules_type_spinner;
      RulesTypeSpinner rulesTypeSpinner = (RulesTypeSpinner) ViewBindings.findChildViewById(rootView, id);
      if (rulesTypeSpinner == null) {
        break missingId;
      }

      id = R.id.score_only_matches;
      CheckBox scoreOnlyMatches = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (scoreOnlyMatches == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view; the root is cast to ScrollView only at
      // this point.
      return new NewroundActivityBinding((ScrollView) rootView, arrowsetSpinner, arrowsetTxt,
          bowsetupSpinner, bowsetupTxt, competitionTypeSpinner, createMatches, date,
          includePracticeVolume, location, notes, roundName, roundTxt, roundTypeSpinner, rulesTxt,
          rulesTypeSpinner, scoreOnlyMatches);
    }
    // getResourceName turns the int id into its full package:type/entry name, so a missing date
    // view gives a message ending in id/date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
