/*
 * Holds typed references to every view of the new match layout, so callers reach them without
 * repeated lookups. A caller either inflates the layout through inflate, which passes the new root
 * to bind, or hands an already inflated root straight to bind. bind looks up each required child
 * by id in a fixed order and stops at the first one that is absent, throwing with that id's
 * resource name. Only when every lookup succeeds does it build the binding through the private
 * constructor, so no field is ever left null.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.CompetitionTypeSpinner;
import com.caldatro.artemislite.helper.widgets.DbItemSpinner;
import com.caldatro.artemislite.helper.widgets.LengthMetricEditText;
import com.caldatro.artemislite.helper.widgets.MyNumberPicker;
import com.caldatro.artemislite.helper.widgets.RulesTypeSpinner;
import com.caldatro.artemislite.helper.widgets.UnitsSpinner;

import androidx.viewbinding.ViewBindings;

public final class NewmatchActivityBinding {
  /**
   * The top view of the inflated layout, returned by getRoot; it is the same object stored in
   * scrollview.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is final and set once in the constructor, so a binding keeps pointing at
   * the views it was built with for its whole life.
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
  public final Button date;

  @NonNull
  public final LengthMetricEditText distance;

  @NonNull
  public final LinearLayout distanceEntry;

  @NonNull
  public final TextView distanceTxt;

  @NonNull
  public final UnitsSpinner distanceUnitsspinner;

  @NonNull
  public final TextView faceTxt;

  @NonNull
  public final LinearLayout formatRow;

  @NonNull
  public final AutoCompleteTextView location;

  @NonNull
  public final ImageView meteoCloudy;

  @NonNull
  public final ImageView meteoDrizzle;

  @NonNull
  public final ImageView meteoFair;

  @NonNull
  public final ImageView meteoIndoor;

  @NonNull
  public final ImageView meteoRain;

  @NonNull
  public final ImageView meteoSunny;

  /**
   * Wind direction and wind force are plain Spinner types, while the other selectors in this
   * layout use their own spinner subclasses.
   */
  @NonNull
  public final Spinner meteoWinddir;

  @NonNull
  public final Spinner meteoWindforce;

  @NonNull
  public final EditText notes;

  /**
   * The series and shots pickers share the MyNumberPicker type, so the field name, not the type,
   * tells them apart.
   */
  @NonNull
  public final MyNumberPicker nseriesPicker;

  @NonNull
  public final MyNumberPicker nshotsPicker;

  @NonNull
  public final TextView rulesTxt;

  @NonNull
  public final RulesTypeSpinner rulesTypeSpinner;

  /**
   * Not a separate child: bind fills this with the root view itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView selectface;

  @NonNull
  public final EditText unrecordedScore;

  @NonNull
  public final EditText unrecordedVolume;

  @NonNull
  public final TextView withResultHeader;

  @NonNull
  public final GridLayout withUnrecordedScore;

  @NonNull
  public final GridLayout withUnrecordedVolume;

  @NonNull
  public final LinearLayout withWeather;

  /**
   * Only bind calls this constructor, after every lookup has succeeded. The arguments follow the
   * same order as the fields, which is why the call in bind must list them in exactly this
   * sequence.
   */
  private NewmatchActivityBinding(@NonNull ScrollView rootView,
      @NonNull DbItemSpinner arrowsetSpinner, @NonNull TextView arrowsetTxt,
      @NonNull DbItemSpinner bowsetupSpinner, @NonNull TextView bowsetupTxt,
      @NonNull CompetitionTypeSpinner competitionTypeSpinner, @NonNull Button date,
      @NonNull LengthMetricEditText distance, @NonNull LinearLayout distanceEntry,
      @NonNull TextView distanceTxt, @NonNull UnitsSpinner distanceUnitsspinner,
      @NonNull TextView faceTxt, @NonNull LinearLayout formatRow,
      @NonNull AutoCompleteTextView location, @NonNull ImageView meteoCloudy,
      @NonNull ImageView meteoDrizzle, @NonNull ImageView meteoFair, @NonNull ImageView meteoIndoor,
      @NonNull ImageView meteoRain, @NonNull ImageView meteoSunny, @NonNull Spinner meteoWinddir,
      @NonNull Spinner meteoWindforce, @NonNull EditText notes,
      @NonNull MyNumberPicker nseriesPicker, @NonNull MyNumberPicker nshotsPicker,
      @NonNull TextView rulesTxt, @NonNull RulesTypeSpinner rulesTypeSpinner,
      @NonNull ScrollView scrollview, @NonNull TextView selectface,
      @NonNull EditText unrecordedScore, @NonNull EditText unrecordedVolume,
      @NonNull TextView withResultHeader, @NonNull GridLayout withUnrecordedScore,
      @NonNull GridLayout withUnrecordedVolume, @NonNull LinearLayout withWeather) {
    this.rootView = rootView;
    this.arrowsetSpinner = arrowsetSpinner;
    this.arrowsetTxt = arrowsetTxt;
    this.bowsetupSpinner = bowsetupSpinner;
    this.bowsetupTxt = bowsetupTxt;
    this.competitionTypeSpinner = competitionTypeSpinner;
    this.date = date;
    this.distance = distance;
    this.distanceEntry = distanceEntry;
    this.distanceTxt = distanceTxt;
    this.distanceUnitsspinner = distanceUnitsspinner;
    this.faceTxt = faceTxt;
    this.formatRow = formatRow;
    this.location = location;
    this.meteoCloudy = meteoCloudy;
    this.meteoDrizzle = meteoDrizzle;
    this.meteoFair = meteoFair;
    this.meteoIndoor = meteoIndoor;
    this.meteoRain = meteoRain;
    this.meteoSunny = meteoSunny;
    this.meteoWinddir = meteoWinddir;
    this.meteoWindforce = meteoWindforce;
    this.notes = notes;
    this.nseriesPicker = nseriesPicker;
    this.nshotsPicker = nshotsPicker;
    this.rulesTxt = rulesTxt;
    this.rulesTypeSpinner = rulesTypeSpinner;
    this.scrollview = scrollview;
    this.selectface = selectface;
    this.unrecordedScore = unrecordedScore;
    this.unrecordedVolume = unrecordedVolume;
    this.withResultHeader = withResultHeader;
    this.withUnrecordedScore = withUnrecordedScore;
    this.withUnrecordedVolume = withUnrecordedVolume;
    this.withWeather = withWeather;
  }

  /**
   * Returns the layout's top view, typed as ScrollView, for use as an activity's content view or a
   * parent's child.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static NewmatchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout parameters for the root from that container;
   * when attachToParent is true, parent must not be null, or addView fails.
   */
  @NonNull
  public static NewmatchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, because LayoutInflater returns the parent rather than the
    // new view when it attaches, and bind needs the inflated root itself; attachment is done by
    // hand below.
    View root = inflater.inflate(R.layout.newmatch_activity, parent, false);
    if (attachToParent) {
      // Adding the root after inflation keeps the earlier layout parameters and still attaches it
      // when requested.
      parent.addView(root);
    }
    // Any required view missing from the inflated layout makes bind throw here, before a binding
    // is returned.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, not only on a root from inflate, and
   * throws if one is absent or the root is not a ScrollView. Each cast also throws
   * ClassCastException if a view with that id is of another type.
   */
  @NonNull
  public static NewmatchActivityBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block instead of returning, so all failures
    // share the single error path after it. Falling through to the end is impossible, because the
    // last statement inside the block returns.
    missingId: {
      // The lookups search the views under rootView by id. If, for example, the arrowset spinner
      // is found but the arrowset text is not, id holds R.id.arrowset_txt when the break happens,
      // and the error names that view.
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

      id = R.id.date;
      Button date = (Button) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.distance;
      LengthMetricEditText distance = (LengthMetricEditText) ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.distance_entry;
      LinearLayout distanceEntry = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (distanceEntry == null) {
        break missingId;
      }

      id = R.id.distance_txt;
      TextView distanceTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distanceTxt == null) {
        break missingId;
      }

      id = R.id.distance_unitsspinner;
      UnitsSpinner distanceUnitsspinner = (UnitsSpinner) ViewBindings.findChildViewById(rootView, id);
      if (distanceUnitsspinner == null) {
        break missingId;
      }

      id = R.id.face_txt;
      TextView faceTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (faceTxt == null) {
        break missingId;
      }

      id = R.id.format_row;
      LinearLayout formatRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (formatRow == null) {
        break missingId;
      }

      id = R.id.location;
      AutoCompleteTextView location = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.meteo_cloudy;
      ImageView meteoCloudy = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (meteoCloudy == null) {
        break missingId;
      }

      id = R.id.meteo_drizzle;
      ImageView meteoDrizzle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (meteoDrizzle == null) {
        break missingId;
      }

      id = R.id.meteo_fair;
      ImageView meteoFair = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (meteoFair == null) {
        break missingId;
      }

      id = R.id.meteo_indoor;
      ImageView meteoIndoor = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (meteoIndoor == null) {
        break missingId;
      }

      id = R.id.meteo_rain;
      ImageView meteoRain = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (meteoRain == null) {
        break missingId;
      }

      id = R.id.meteo_sunny;
      ImageView meteoSunny = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (meteoSunny == null) {
        break missingId;
      }

      id = R.id.meteo_winddir;
      Spinner meteoWinddir = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (meteoWinddir == null) {
        break missingId;
      }

      id = R.id.meteo_windforce;
      Spinner meteoWindforce = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (meteoWindforce == null) {
        break missingId;
      }

      id = R.id.notes;
      EditText notes = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.nseries_picker;
      MyNumberPicker nseriesPicker = (MyNumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (nseriesPicker == null) {
        break missingId;
      }

      id = R.id.nshots_picker;
      MyNumberPicker nshotsPicker = (MyNumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (nshotsPicker == null) {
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

      // The root is cast directly rather than searched for, so there is no null check. A root of
      // any other type throws ClassCastException at this point.
      ScrollView scrollview = (ScrollView) rootView;

      id = R.id.selectface;
      TextView selectface = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectface == null) {
        break missingId;
      }

      id = R.id.unrecorded_score;
      EditText unrecordedScore = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (unrecordedScore == null) {
        break missingId;
      }

      id = R.id.unrecorded_volume;
      EditText unrecordedVolume = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (unrecordedVolume == null) {
        break missingId;
      }

      id = R.id.with_result_header;
      TextView withResultHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (withResultHeader == null) {
        break missingId;
      }

      id = R.id.with_unrecorded_score;
      GridLayout withUnrecordedScore = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (withUnrecordedScore == null) {
        break missingId;
      }

      id = R.id.with_unrecorded_volume;
      GridLayout withUnrecordedVolume = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (withUnrecordedVolume == null) {
        break missingId;
      }

      id = R.id.with_weather;
      LinearLayout withWeather = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (withWeather == null) {
        break missingId;
      }

      // Each lookup above has passed its null check, so every argument is non-null. rootView is
      // cast a second time for the private root field.
      return new NewmatchActivityBinding((ScrollView) rootView, arrowsetSpinner, arrowsetTxt,
          bowsetupSpinner, bowsetupTxt, competitionTypeSpinner, date, distance, distanceEntry,
          distanceTxt, distanceUnitsspinner, faceTxt, formatRow, location, meteoCloudy, meteoDrizzle,
          meteoFair, meteoIndoor, meteoRain, meteoSunny, meteoWinddir, meteoWindforce, notes,
          nseriesPicker, nshotsPicker, rulesTxt, rulesTypeSpinner, scrollview, selectface,
          unrecordedScore, unrecordedVolume, withResultHeader, withUnrecordedScore,
          withUnrecordedVolume, withWeather);
    }
    // Reached only through a break, so id is the first required view that could not be found.
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException whose message names the missing view,
    // instead of a bare crash later at the first use of that field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
