/*
 * Wraps the view tree of the filterset_fragment layout so callers can reach its header controls,
 * scroll container and filter item views through typed final fields instead of repeated id
 * lookups. Both inflate overloads build the tree from that layout and pass its root to bind. bind
 * finds every required child by id and stops at the first one that is absent, throwing with that
 * id's resource name. Otherwise it hands all of them to the private constructor. getRoot returns
 * the same ConstraintLayout that bind received, and the binding keeps only references, adding no
 * listeners or state of its own.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.item.view.FilterItemAccuracyView;
import com.caldatro.artemislite.filter.item.view.FilterItemArrowView;
import com.caldatro.artemislite.filter.item.view.FilterItemBowCantView;
import com.caldatro.artemislite.filter.item.view.FilterItemBowSetupView;
import com.caldatro.artemislite.filter.item.view.FilterItemDateView;
import com.caldatro.artemislite.filter.item.view.FilterItemDistanceView;
import com.caldatro.artemislite.filter.item.view.FilterItemFaceTypeView;
import com.caldatro.artemislite.filter.item.view.FilterItemFormChangeView;
import com.caldatro.artemislite.filter.item.view.FilterItemHeartRateView;
import com.caldatro.artemislite.filter.item.view.FilterItemMatchView;
import com.caldatro.artemislite.filter.item.view.FilterItemNShotsInMatchView;
import com.caldatro.artemislite.filter.item.view.FilterItemQuestionAnswerView;
import com.caldatro.artemislite.filter.item.view.FilterItemQuestionOnlyView;
import com.caldatro.artemislite.filter.item.view.FilterItemSerieView;
import com.caldatro.artemislite.filter.item.view.FilterItemShotOrderView;
import com.caldatro.artemislite.filter.item.view.FilterItemShotRatingView;
import com.caldatro.artemislite.filter.item.view.FilterItemShotTimingView;
import com.caldatro.artemislite.filter.item.view.FilterItemTagView;
import com.caldatro.artemislite.filter.item.view.FilterItemVolumeView;
import com.caldatro.artemislite.filter.item.view.FilterItemWeatherView;
import com.caldatro.artemislite.filter.item.view.FilterItemXiValueView;

/**
 * The constructor is private, so instances come only from bind, and every field is set to a view
 * that was actually found under the root.
 */
public final class FiltersetFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so the ViewBinding contract returns the concrete
   * ConstraintLayout type rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and is set once in the constructor, so it keeps pointing at the
   * view found at bind time. A tree that is inflated again needs a new binding, and an old binding
   * keeps the old views reachable.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ImageButton colorIndicator;

  /**
   * bind only checks that these header controls exist and have the declared types. It sets no
   * checked state or text on them, so their initial values come from the layout alone.
   */
  @NonNull
  public final CheckBox datasetEnabled;

  @NonNull
  public final EditText datasetName;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ConstraintLayout filterHeaderCard;

  /**
   * The scroll view is looked up from the root in the same way as the filter items. bind therefore
   * does not require the items to sit inside it, only somewhere below rootView.
   */
  @NonNull
  public final NestedScrollView filterscrollview;

  /**
   * There is one field for each filter item view class. bind treats all of them as required, so
   * removing any one from the layout makes bind throw rather than leave a null field.
   */
  @NonNull
  public final FilterItemAccuracyView filtersetAccuracy;

  @NonNull
  public final FilterItemArrowView filtersetArrow;

  @NonNull
  public final FilterItemBowCantView filtersetBowcant;

  @NonNull
  public final FilterItemDateView filtersetDate;

  @NonNull
  public final FilterItemDistanceView filtersetDistance;

  @NonNull
  public final FilterItemFaceTypeView filtersetFace;

  @NonNull
  public final FilterItemFormChangeView filtersetFormchange;

  @NonNull
  public final FilterItemHeartRateView filtersetHeartrate;

  @NonNull
  public final FilterItemMatchView filtersetMatch;

  @NonNull
  public final FilterItemNShotsInMatchView filtersetNshotsinmatch;

  @NonNull
  public final FilterItemQuestionAnswerView filtersetQuestionanswer;

  @NonNull
  public final FilterItemQuestionOnlyView filtersetQuestiononly;

  @NonNull
  public final FilterItemSerieView filtersetSerie;

  @NonNull
  public final FilterItemBowSetupView filtersetSetup;

  @NonNull
  public final FilterItemShotOrderView filtersetShotorder;

  @NonNull
  public final FilterItemShotRatingView filtersetShotrating;

  @NonNull
  public final FilterItemShotTimingView filtersetShottiming;

  @NonNull
  public final FilterItemTagView filtersetTag;

  @NonNull
  public final FilterItemVolumeView filtersetVolume;

  @NonNull
  public final FilterItemWeatherView filtersetWeather;

  @NonNull
  public final FilterItemXiValueView filtersetXivalue;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Receives the views already found by bind, in field declaration order, and does no checks of
   * its own, so the non-null guarantee on the fields rests entirely on bind.
   */
  private FiltersetFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull ImageButton colorIndicator,
      @NonNull CheckBox datasetEnabled, @NonNull EditText datasetName,
      @NonNull FloatingActionButton fab, @NonNull ConstraintLayout filterHeaderCard,
      @NonNull NestedScrollView filterscrollview,
      @NonNull FilterItemAccuracyView filtersetAccuracy,
      @NonNull FilterItemArrowView filtersetArrow,
      @NonNull FilterItemBowCantView filtersetBowcant,
      @NonNull FilterItemDateView filtersetDate,
      @NonNull FilterItemDistanceView filtersetDistance,
      @NonNull FilterItemFaceTypeView filtersetFace,
      @NonNull FilterItemFormChangeView filtersetFormchange,
      @NonNull FilterItemHeartRateView filtersetHeartrate,
      @NonNull FilterItemMatchView filtersetMatch,
      @NonNull FilterItemNShotsInMatchView filtersetNshotsinmatch,
      @NonNull FilterItemQuestionAnswerView filtersetQuestionanswer,
      @NonNull FilterItemQuestionOnlyView filtersetQuestiononly,
      @NonNull FilterItemSerieView filtersetSerie, @NonNull FilterItemBowSetupView filtersetSetup,
      @NonNull FilterItemShotOrderView filtersetShotorder,
      @NonNull FilterItemShotRatingView filtersetShotrating,
      @NonNull FilterItemShotTimingView filtersetShottiming,
      @NonNull FilterItemTagView filtersetTag, @NonNull FilterItemVolumeView filtersetVolume,
      @NonNull FilterItemWeatherView filtersetWeather,
      @NonNull FilterItemXiValueView filtersetXivalue, @NonNull TextView title,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.colorIndicator = colorIndicator;
    this.datasetEnabled = datasetEnabled;
    this.datasetName = datasetName;
    this.fab = fab;
    this.filterHeaderCard = filterHeaderCard;
    this.filterscrollview = filterscrollview;
    this.filtersetAccuracy = filtersetAccuracy;
    this.filtersetArrow = filtersetArrow;
    this.filtersetBowcant = filtersetBowcant;
    this.filtersetDate = filtersetDate;
    this.filtersetDistance = filtersetDistance;
    this.filtersetFace = filtersetFace;
    this.filtersetFormchange = filtersetFormchange;
    this.filtersetHeartrate = filtersetHeartrate;
    this.filtersetMatch = filtersetMatch;
    this.filtersetNshotsinmatch = filtersetNshotsinmatch;
    this.filtersetQuestionanswer = filtersetQuestionanswer;
    this.filtersetQuestiononly = filtersetQuestiononly;
    this.filtersetSerie = filtersetSerie;
    this.filtersetSetup = filtersetSetup;
    this.filtersetShotorder = filtersetShotorder;
    this.filtersetShotrating = filtersetShotrating;
    this.filtersetShottiming = filtersetShottiming;
    this.filtersetTag = filtersetTag;
    this.filtersetVolume = filtersetVolume;
    this.filtersetWeather = filtersetWeather;
    this.filtersetXivalue = filtersetXivalue;
    this.title = title;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no parent LayoutParams until
   * some container adds the view.
   */
  @NonNull
  public static FiltersetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given it is used to build LayoutParams for the root even if attachToParent is
   * false. Passing true requires a non-null parent because the view is then added with addView.
   */
  @NonNull
  public static FiltersetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach so that inflate returns the layout root itself and not the
    // parent. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.filterset_fragment, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind throws for a missing view, the root is
      // already inside the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiltersetFragmentBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The block ends in a return, so reaching the code after it can only mean that some lookup
    // returned null.
    missingId: {
      // Lookups run in alphabetical order of id name, from bottom_guideline to top_guideline, not
      // in layout order. When several views are missing, only the earliest in that order is
      // reported, for example color_indicator ahead of filterset_tag.
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.color_indicator;
      ImageButton colorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (colorIndicator == null) {
        break missingId;
      }

      id = R.id.dataset_enabled;
      CheckBox datasetEnabled = ViewBindings.findChildViewById(rootView, id);
      if (datasetEnabled == null) {
        break missingId;
      }

      id = R.id.dataset_name;
      EditText datasetName = ViewBindings.findChildViewById(rootView, id);
      if (datasetName == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.filter_header_card;
      ConstraintLayout filterHeaderCard = ViewBindings.findChildViewById(rootView, id);
      if (filterHeaderCard == null) {
        break missingId;
      }

      id = R.id.filterscrollview;
      NestedScrollView filterscrollview = ViewBindings.findChildViewById(rootView, id);
      if (filterscrollview == null) {
        break missingId;
      }

      id = R.id.filterset_accuracy;
      FilterItemAccuracyView filtersetAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (filtersetAccuracy == null) {
        break missingId;
      }

      id = R.id.filterset_arrow;
      FilterItemArrowView filtersetArrow = ViewBindings.findChildViewById(rootView, id);
      if (filtersetArrow == null) {
        break missingId;
      }

      id = R.id.filterset_bowcant;
      FilterItemBowCantView filtersetBowcant = ViewBindings.findChildViewById(rootView, id);
      if (filtersetBowcant == null) {
        break missingId;
      }

      id = R.id.filterset_date;
      FilterItemDateView filtersetDate = ViewBindings.findChildViewById(rootView, id);
      if (filtersetDate == null) {
        break missingId;
      }

      id = R.id.filterset_distance;
      FilterItemDistanceView filtersetDistance = ViewBindings.findChildViewById(rootView, id);
      if (filtersetDistance == null) {
        break missingId;
      }

      id = R.id.filterset_face;
      FilterItemFaceTypeView filtersetFace = ViewBindings.findChildViewById(rootView, id);
      if (filtersetFace == null) {
        break missingId;
      }

      id = R.id.filterset_formchange;
      FilterItemFormChangeView filtersetFormchange = ViewBindings.findChildViewById(rootView, id);
      if (filtersetFormchange == null) {
        break missingId;
      }

      id = R.id.filterset_heartrate;
      FilterItemHeartRateView filtersetHeartrate = ViewBindings.findChildViewById(rootView, id);
      if (filtersetHeartrate == null) {
        break missingId;
      }

      id = R.id.filterset_match;
      FilterItemMatchView filtersetMatch = ViewBindings.findChildViewById(rootView, id);
      if (filtersetMatch == null) {
        break missingId;
      }

      id = R.id.filterset_nshotsinmatch;
      FilterItemNShotsInMatchView filtersetNshotsinmatch = ViewBindings.findChildViewById(rootView, id);
      if (filtersetNshotsinmatch == null) {
        break missingId;
      }

      id = R.id.filterset_questionanswer;
      FilterItemQuestionAnswerView filtersetQuestionanswer = ViewBindings.findChildViewById(rootView, id);
      if (filtersetQuestionanswer == null) {
        break missingId;
      }

      id = R.id.filterset_questiononly;
      FilterItemQuestionOnlyView filtersetQuestiononly = ViewBindings.findChildViewById(rootView, id);
      if (filtersetQuestiononly == null) {
        break missingId;
      }

      id = R.id.filterset_serie;
      FilterItemSerieView filtersetSerie = ViewBindings.findChildViewById(rootView, id);
      if (filtersetSerie == null) {
        break missingId;
      }

      id = R.id.filterset_setup;
      FilterItemBowSetupView filtersetSetup = ViewBindings.findChildViewById(rootView, id);
      if (filtersetSetup == null) {
        break missingId;
      }

      id = R.id.filterset_shotorder;
      FilterItemShotOrderView filtersetShotorder = ViewBindings.findChildViewById(rootView, id);
      if (filtersetShotorder == null) {
        break missingId;
      }

      id = R.id.filterset_shotrating;
      FilterItemShotRatingView filtersetShotrating = ViewBindings.findChildViewById(rootView, id);
      if (filtersetShotrating == null) {
        break missingId;
      }

      id = R.id.filterset_shottiming;
      FilterItemShotTimingView filtersetShottiming = ViewBindings.findChildViewById(rootView, id);
      if (filtersetShottiming == null) {
        break missingId;
      }

      id = R.id.filterset_tag;
      FilterItemTagView filtersetTag = ViewBindings.findChildViewById(rootView, id);
      if (filtersetTag == null) {
        break missingId;
      }

      id = R.id.filterset_volume;
      FilterItemVolumeView filtersetVolume = ViewBindings.findChildViewById(rootView, id);
      if (filtersetVolume == null) {
        break missingId;
      }

      id = R.id.filterset_weather;
      FilterItemWeatherView filtersetWeather = ViewBindings.findChildViewById(rootView, id);
      if (filtersetWeather == null) {
        break missingId;
      }

      id = R.id.filterset_xivalue;
      FilterItemXiValueView filtersetXivalue = ViewBindings.findChildViewById(rootView, id);
      if (filtersetXivalue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of the wrong class shows up as
      // ClassCastException only when no child is missing.
      return new FiltersetFragmentBinding((ConstraintLayout) rootView, bottomGuideline,
          colorIndicator, datasetEnabled, datasetName, fab, filterHeaderCard, filterscrollview,
          filtersetAccuracy, filtersetArrow, filtersetBowcant, filtersetDate, filtersetDistance,
          filtersetFace, filtersetFormchange, filtersetHeartrate, filtersetMatch,
          filtersetNshotsinmatch, filtersetQuestionanswer, filtersetQuestiononly, filtersetSerie,
          filtersetSetup, filtersetShotorder, filtersetShotrating, filtersetShottiming, filtersetTag,
          filtersetVolume, filtersetWeather, filtersetXivalue, title, topGuideline);
    }
    // Turns the numeric id back into its full resource name, in the form package:id/entry such as
    // id/filterset_tag, so the message names the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals that a required field would have been null. The failing id is
    // in the message, and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
