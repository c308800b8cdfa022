/*
 * Wraps the scorecard_fragment layout in one object that holds typed references to its
 * RelativeLayout root and 29 named child views. Those children are three charts, twelve score
 * buttons, the footer parts, the scroll area, and the count and title text views. Both inflate
 * methods end in bind, and bind can also take a view inflated elsewhere. bind finds every child by
 * resource id before the private constructor runs, so an instance exists only when all 29 were
 * found. Otherwise bind throws, naming the first id that is missing.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class ScorecardFragmentBinding {
  /**
   * The layout's top view. bind casts the view it receives to RelativeLayout, so a layout with any
   * other root type fails there before this field is set.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView average;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final LinearLayout footerHideableButtonpad;

  @NonNull
  public final TextView footerPullIcon;

  @NonNull
  public final TextView hitCount;

  @NonNull
  public final TextView isv;

  @NonNull
  public final BarChart rythmChart;

  /**
   * The twelve buttons are declared, passed and looked up in the string order of their ids (1, 10,
   * 11, 12, 2, …, 9), not in numeric order.
   */
  @NonNull
  public final Button scoreBtn1;

  @NonNull
  public final Button scoreBtn10;

  @NonNull
  public final Button scoreBtn11;

  @NonNull
  public final Button scoreBtn12;

  @NonNull
  public final Button scoreBtn2;

  @NonNull
  public final Button scoreBtn3;

  @NonNull
  public final Button scoreBtn4;

  @NonNull
  public final Button scoreBtn5;

  @NonNull
  public final Button scoreBtn6;

  @NonNull
  public final Button scoreBtn7;

  @NonNull
  public final Button scoreBtn8;

  @NonNull
  public final Button scoreBtn9;

  @NonNull
  public final LinearLayout scrolledArea;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView tenCount;

  @NonNull
  public final BarChart timingChart;

  @NonNull
  public final TextView titleHits;

  @NonNull
  public final TextView titleTens;

  @NonNull
  public final TextView titleXs;

  @NonNull
  public final TextView totalScore;

  @NonNull
  public final TextView xCount;

  @NonNull
  public final LineChart xiChart;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only references it has
   * already found non-null. This constructor just stores them and checks nothing.
   */
  private ScorecardFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView average,
      @NonNull LinearLayout footer, @NonNull LinearLayout footerHideableButtonpad,
      @NonNull TextView footerPullIcon, @NonNull TextView hitCount, @NonNull TextView isv,
      @NonNull BarChart rythmChart, @NonNull Button scoreBtn1, @NonNull Button scoreBtn10,
      @NonNull Button scoreBtn11, @NonNull Button scoreBtn12, @NonNull Button scoreBtn2,
      @NonNull Button scoreBtn3, @NonNull Button scoreBtn4, @NonNull Button scoreBtn5,
      @NonNull Button scoreBtn6, @NonNull Button scoreBtn7, @NonNull Button scoreBtn8,
      @NonNull Button scoreBtn9, @NonNull LinearLayout scrolledArea, @NonNull ScrollView scrollview,
      @NonNull TextView tenCount, @NonNull BarChart timingChart, @NonNull TextView titleHits,
      @NonNull TextView titleTens, @NonNull TextView titleXs, @NonNull TextView totalScore,
      @NonNull TextView xCount, @NonNull LineChart xiChart) {
    this.rootView = rootView;
    this.average = average;
    this.footer = footer;
    this.footerHideableButtonpad = footerHideableButtonpad;
    this.footerPullIcon = footerPullIcon;
    this.hitCount = hitCount;
    this.isv = isv;
    this.rythmChart = rythmChart;
    this.scoreBtn1 = scoreBtn1;
    this.scoreBtn10 = scoreBtn10;
    this.scoreBtn11 = scoreBtn11;
    this.scoreBtn12 = scoreBtn12;
    this.scoreBtn2 = scoreBtn2;
    this.scoreBtn3 = scoreBtn3;
    this.scoreBtn4 = scoreBtn4;
    this.scoreBtn5 = scoreBtn5;
    this.scoreBtn6 = scoreBtn6;
    this.scoreBtn7 = scoreBtn7;
    this.scoreBtn8 = scoreBtn8;
    this.scoreBtn9 = scoreBtn9;
    this.scrolledArea = scrolledArea;
    this.scrollview = scrollview;
    this.tenCount = tenCount;
    this.timingChart = timingChart;
    this.titleHits = titleHits;
    this.titleTens = titleTens;
    this.titleXs = titleXs;
    this.totalScore = totalScore;
    this.xCount = xCount;
    this.xiChart = xiChart;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the very view that was given to bind, after the cast. This is the view to hand to
    // the framework as the fragment's or activity's content.
    return rootView;
  }

  @NonNull
  public static ScorecardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere. The
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScorecardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params, but false keeps the inflater from attaching. The
    // inflater therefore returns the layout's own root rather than parent, which bind's cast
    // depends on.
    View root = inflater.inflate(R.layout.scorecard_fragment, parent, false);
    if (attachToParent) {
      // Attachment is done by hand. With attachToParent true, parent must be non-null, or this
      // call throws a NullPointerException.
      parent.addView(root);
    }
    // Every inflate path ends here, so a layout missing a required id fails at inflation rather
    // than at the first use of a field.
    return bind(root);
  }

  @NonNull
  public static ScorecardFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // The labeled block acts as a single exit. Any failed lookup breaks past the return to the
    // error code below, so reaching the return means all 29 lookups succeeded.
    missingId: {
      id = R.id.average;
      // findChildViewById searches the views under rootView and returns null when no view has the
      // id. A view of another class under that id throws ClassCastException at this assignment
      // instead of being reported as missing.
      TextView average = ViewBindings.findChildViewById(rootView, id);
      if (average == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.footer_hideable_buttonpad;
      LinearLayout footerHideableButtonpad = ViewBindings.findChildViewById(rootView, id);
      if (footerHideableButtonpad == null) {
        break missingId;
      }

      id = R.id.footer_pull_icon;
      TextView footerPullIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerPullIcon == null) {
        break missingId;
      }

      id = R.id.hit_count;
      TextView hitCount = ViewBindings.findChildViewById(rootView, id);
      if (hitCount == null) {
        break missingId;
      }

      id = R.id.isv;
      TextView isv = ViewBindings.findChildViewById(rootView, id);
      if (isv == null) {
        break missingId;
      }

      id = R.id.rythm_chart;
      BarChart rythmChart = ViewBindings.findChildViewById(rootView, id);
      if (rythmChart == null) {
        break missingId;
      }

      // Because of the string order, if button 1 is present and buttons 10 and 2 are both absent,
      // the error names score_btn_10, not score_btn_2.
      id = R.id.score_btn_1;
      Button scoreBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (scoreBtn1 == null) {
        break missingId;
      }

      id = R.id.score_btn_10;
      Button scoreBtn10 = ViewBindings.findChildViewById(rootView, id);
      if (scoreBtn10 == null) {
        break missingId;
      }

      id = R.id.score_btn_11;
      Button scoreBtn11 = ViewBindings.findChildViewById(rootView, id);
      if (scoreBtn11 == null) {
        break missingId;
      }

      id = R.id.score_btn_12;
      Button scoreBtn12 = ViewBindings.findChildViewById(rootView, id);
      if (scoreBtn12 == null) {
        break missingId;
      }

      id = R.id.score_btn_2;
      Button scoreBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (scoreBtn2 == null) {
        break missingId;
      }

      id = R.id.score_btn_3;
      Button scoreBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (scoreBtn3 == null) {
        break missingId;
      }

      id = R.id.score_btn_4;
      Button scoreBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (scoreBtn4 == null) {
        break missingId;
      }

      id = R.id.score_btn_5;
      Button scoreBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (scoreBtn5 == null) {
        break missingId;
      }

      id = R.id.score_btn_6;
      Button scoreBtn6 = ViewBindings.findChildViewById(rootView, id);
      if (scoreBtn6 == null) {
        break missingId;
      }

      id = R.id.score_btn_7;
      Button scoreBtn7 = ViewBindings.findChildViewById(rootView, id);
      if (scoreBtn7 == null) {
        break missingId;
      }

      id = R.id.score_btn_8;
      Button scoreBtn8 = ViewBindings.findChildViewById(rootView, id);
      if (scoreBtn8 == null) {
        break missingId;
      }

      id = R.id.score_btn_9;
      Button scoreBtn9 = ViewBindings.findChildViewById(rootView, id);
      if (scoreBtn9 == null) {
        break missingId;
      }

      id = R.id.scrolled_area;
      LinearLayout scrolledArea = ViewBindings.findChildViewById(rootView, id);
      if (scrolledArea == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.ten_count;
      TextView tenCount = ViewBindings.findChildViewById(rootView, id);
      if (tenCount == null) {
        break missingId;
      }

      id = R.id.timing_chart;
      BarChart timingChart = ViewBindings.findChildViewById(rootView, id);
      if (timingChart == null) {
        break missingId;
      }

      id = R.id.title_hits;
      TextView titleHits = ViewBindings.findChildViewById(rootView, id);
      if (titleHits == null) {
        break missingId;
      }

      id = R.id.title_tens;
      TextView titleTens = ViewBindings.findChildViewById(rootView, id);
      if (titleTens == null) {
        break missingId;
      }

      id = R.id.title_xs;
      TextView titleXs = ViewBindings.findChildViewById(rootView, id);
      if (titleXs == null) {
        break missingId;
      }

      id = R.id.total_score;
      TextView totalScore = ViewBindings.findChildViewById(rootView, id);
      if (totalScore == null) {
        break missingId;
      }

      id = R.id.x_count;
      TextView xCount = ViewBindings.findChildViewById(rootView, id);
      if (xCount == null) {
        break missingId;
      }

      id = R.id.xi_chart;
      LineChart xiChart = ViewBindings.findChildViewById(rootView, id);
      if (xiChart == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded. A root that is not a RelativeLayout throws
      // ClassCastException here rather than the missing-view error.
      return new ScorecardFragmentBinding((RelativeLayout) rootView, average, footer,
          footerHideableButtonpad, footerPullIcon, hitCount, isv, rythmChart, scoreBtn1, scoreBtn10,
          scoreBtn11, scoreBtn12, scoreBtn2, scoreBtn3, scoreBtn4, scoreBtn5, scoreBtn6, scoreBtn7,
          scoreBtn8, scoreBtn9, scrolledArea, scrollview, tenCount, timingChart, titleHits,
          titleTens, titleXs, totalScore, xCount, xiChart);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
