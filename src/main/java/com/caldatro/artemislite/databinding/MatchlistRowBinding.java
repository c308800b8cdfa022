/*
 * Binds matchlist_row, a layout whose root is a CardView holding seventeen named views (eight
 * TextViews, six ImageViews and three LinearLayouts), all exposed as public final fields. bind
 * checks each id in the order the fields are declared and constructs the binding only after the
 * last one, tag, is found. The first absent id stops the search and is reported in a
 * NullPointerException. The inflate overloads create the tree and pass its root to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class MatchlistRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView archived;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ImageView faceimage;

  /**
   * Containers such as iconrow are looked up by id like the leaf views, so bind does not check
   * which views lie inside them.
   */
  @NonNull
  public final LinearLayout iconrow;

  @NonNull
  public final TextView isv;

  @NonNull
  public final LinearLayout leftframe;

  @NonNull
  public final TextView location;

  @NonNull
  public final ImageView meteoWeather;

  @NonNull
  public final TextView meteoWind;

  @NonNull
  public final ImageView meteoWinddir;

  @NonNull
  public final TextView narrows;

  @NonNull
  public final TextView notes;

  @NonNull
  public final ImageView partofround;

  @NonNull
  public final LinearLayout rightframe;

  @NonNull
  public final TextView score;

  @NonNull
  public final ImageView tag;

  /**
   * Private, and bind is its only caller, so all eighteen arguments, root included, are non-null
   * by the time they are stored.
   */
  private MatchlistRowBinding(@NonNull CardView rootView, @NonNull ImageView archived,
      @NonNull TextView date, @NonNull TextView distance, @NonNull ImageView faceimage,
      @NonNull LinearLayout iconrow, @NonNull TextView isv, @NonNull LinearLayout leftframe,
      @NonNull TextView location, @NonNull ImageView meteoWeather, @NonNull TextView meteoWind,
      @NonNull ImageView meteoWinddir, @NonNull TextView narrows, @NonNull TextView notes,
      @NonNull ImageView partofround, @NonNull LinearLayout rightframe, @NonNull TextView score,
      @NonNull ImageView tag) {
    this.rootView = rootView;
    this.archived = archived;
    this.date = date;
    this.distance = distance;
    this.faceimage = faceimage;
    this.iconrow = iconrow;
    this.isv = isv;
    this.leftframe = leftframe;
    this.location = location;
    this.meteoWeather = meteoWeather;
    this.meteoWind = meteoWind;
    this.meteoWinddir = meteoWinddir;
    this.narrows = narrows;
    this.notes = notes;
    this.partofround = partofround;
    this.rightframe = rightframe;
    this.score = score;
    this.tag = tag;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Typed as CardView, narrowing the View that ViewBinding declares, so callers get the card
    // without casting.
    return rootView;
  }

  @NonNull
  public static MatchlistRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the row root receives no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchlistRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with false lets a row take layout params from the container it will
    // appear in, while the call still returns the CardView itself.
    View root = inflater.inflate(R.layout.matchlist_row, parent, false);
    if (attachToParent) {
      // parent must not be null in this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchlistRowBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break is the only failure path; control never falls off its
    // end, because the block ends in a return.
    missingId: {
      id = R.id.archived;
      // findChildViewById searches rootView's descendants, so a root that is not a ViewGroup
      // yields null here and the error names archived.
      ImageView archived = ViewBindings.findChildViewById(rootView, id);
      if (archived == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.faceimage;
      ImageView faceimage = ViewBindings.findChildViewById(rootView, id);
      if (faceimage == null) {
        break missingId;
      }

      id = R.id.iconrow;
      LinearLayout iconrow = ViewBindings.findChildViewById(rootView, id);
      if (iconrow == null) {
        break missingId;
      }

      id = R.id.isv;
      TextView isv = ViewBindings.findChildViewById(rootView, id);
      if (isv == null) {
        break missingId;
      }

      id = R.id.leftframe;
      LinearLayout leftframe = ViewBindings.findChildViewById(rootView, id);
      if (leftframe == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.meteo_weather;
      ImageView meteoWeather = ViewBindings.findChildViewById(rootView, id);
      if (meteoWeather == null) {
        break missingId;
      }

      id = R.id.meteo_wind;
      TextView meteoWind = ViewBindings.findChildViewById(rootView, id);
      if (meteoWind == null) {
        break missingId;
      }

      id = R.id.meteo_winddir;
      ImageView meteoWinddir = ViewBindings.findChildViewById(rootView, id);
      if (meteoWinddir == null) {
        break missingId;
      }

      id = R.id.narrows;
      TextView narrows = ViewBindings.findChildViewById(rootView, id);
      if (narrows == null) {
        break missingId;
      }

      id = R.id.notes;
      TextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.partofround;
      ImageView partofround = ViewBindings.findChildViewById(rootView, id);
      if (partofround == null) {
        break missingId;
      }

      id = R.id.rightframe;
      LinearLayout rightframe = ViewBindings.findChildViewById(rootView, id);
      if (rightframe == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // The CardView cast happens only now, after all seventeen views are found, so a wrong root
      // type shows up as a ClassCastException rather than as a missing id.
      return new MatchlistRowBinding((CardView) rootView, archived, date, distance, faceimage,
          iconrow, isv, leftframe, location, meteoWeather, meteoWind, meteoWinddir, narrows, notes,
          partofround, rightframe, score, tag);
    }
    // getResourceName turns the stored int id back into its package:type/entry name; for example,
    // a missing meteo_wind reports an id entry named meteo_wind. If the id is unknown to these
    // resources, it throws NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
