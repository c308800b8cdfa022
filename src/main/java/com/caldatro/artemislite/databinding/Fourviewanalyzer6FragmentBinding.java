/*
 * Holds typed references to the views of the fourviewanalyzer_6_fragment layout: six TargetView
 * panes, six StrokedTextView loading indicators and three line views under a LinearLayout root.
 * Callers can use either inflate method, and both end in bind, or they can call bind directly on a
 * view tree they already hold. bind looks up every required child by id in a fixed order and
 * throws as soon as one is absent. A binding object therefore exists only when all fifteen child
 * fields are set. The fields are final and are assigned once, in the private constructor, which
 * only bind calls.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.StrokedTextView;
import com.caldatro.artemislite.targetview.TargetView;

public final class Fourviewanalyzer6FragmentBinding implements ViewBinding {
  /**
   * The layout's top-level view, cast to LinearLayout in bind; getRoot hands it out so callers can
   * place the whole tree in a window or container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomVertline;

  @NonNull
  public final View bottomVertline2;

  @NonNull
  public final StrokedTextView fourviewanalyzerLoadingIndicator1;

  @NonNull
  public final StrokedTextView fourviewanalyzerLoadingIndicator2;

  @NonNull
  public final StrokedTextView fourviewanalyzerLoadingIndicator3;

  @NonNull
  public final StrokedTextView fourviewanalyzerLoadingIndicator4;

  @NonNull
  public final StrokedTextView fourviewanalyzerLoadingIndicator5;

  @NonNull
  public final StrokedTextView fourviewanalyzerLoadingIndicator6;

  /**
   * The six TargetView fields and the six indicator fields are found through separate ids, and
   * this class keeps no link between a view and an indicator that share a number.
   */
  @NonNull
  public final TargetView fourviewanalyzerView1;

  @NonNull
  public final TargetView fourviewanalyzerView2;

  @NonNull
  public final TargetView fourviewanalyzerView3;

  @NonNull
  public final TargetView fourviewanalyzerView4;

  @NonNull
  public final TargetView fourviewanalyzerView5;

  @NonNull
  public final TargetView fourviewanalyzerView6;

  @NonNull
  public final View topVertline;

  private Fourviewanalyzer6FragmentBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomVertline, @NonNull View bottomVertline2,
      @NonNull StrokedTextView fourviewanalyzerLoadingIndicator1,
      @NonNull StrokedTextView fourviewanalyzerLoadingIndicator2,
      @NonNull StrokedTextView fourviewanalyzerLoadingIndicator3,
      @NonNull StrokedTextView fourviewanalyzerLoadingIndicator4,
      @NonNull StrokedTextView fourviewanalyzerLoadingIndicator5,
      @NonNull StrokedTextView fourviewanalyzerLoadingIndicator6,
      @NonNull TargetView fourviewanalyzerView1, @NonNull TargetView fourviewanalyzerView2,
      @NonNull TargetView fourviewanalyzerView3, @NonNull TargetView fourviewanalyzerView4,
      @NonNull TargetView fourviewanalyzerView5, @NonNull TargetView fourviewanalyzerView6,
      @NonNull View topVertline) {
    this.rootView = rootView;
    this.bottomVertline = bottomVertline;
    this.bottomVertline2 = bottomVertline2;
    this.fourviewanalyzerLoadingIndicator1 = fourviewanalyzerLoadingIndicator1;
    this.fourviewanalyzerLoadingIndicator2 = fourviewanalyzerLoadingIndicator2;
    this.fourviewanalyzerLoadingIndicator3 = fourviewanalyzerLoadingIndicator3;
    this.fourviewanalyzerLoadingIndicator4 = fourviewanalyzerLoadingIndicator4;
    this.fourviewanalyzerLoadingIndicator5 = fourviewanalyzerLoadingIndicator5;
    this.fourviewanalyzerLoadingIndicator6 = fourviewanalyzerLoadingIndicator6;
    this.fourviewanalyzerView1 = fourviewanalyzerView1;
    this.fourviewanalyzerView2 = fourviewanalyzerView2;
    this.fourviewanalyzerView3 = fourviewanalyzerView3;
    this.fourviewanalyzerView4 = fourviewanalyzerView4;
    this.fourviewanalyzerView5 = fourviewanalyzerView5;
    this.fourviewanalyzerView6 = fourviewanalyzerView6;
    this.topVertline = topVertline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fourviewanalyzer6FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's LayoutParams from, so
    // the caller must give the view a place later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fourviewanalyzer6FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies LayoutParams and the returned view is
    // the layout's own root; with true, inflate would return parent instead, and bind would search
    // the wrong tree.
    View root = inflater.inflate(R.layout.fourviewanalyzer_6_fragment, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order bottom_vertline, bottom_vertline2, the six indicators, the six views,
   * then top_vertline. The binding is built only when all of them are present. This works on any
   * tree whose root is a LinearLayout containing these ids, not only on one produced by inflate.
   */
  @NonNull
  public static Fourviewanalyzer6FragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById searches below rootView, and its result type is inferred from the
      // variable. A view that has this id but is of another class therefore fails with
      // ClassCastException on assignment instead of producing null.
      View bottomVertline = ViewBindings.findChildViewById(rootView, R.id.bottom_vertline);
      if (bottomVertline == null) {
        id = R.id.bottom_vertline;
        break missingId;
      }
      View bottomVertline2 = ViewBindings.findChildViewById(rootView, R.id.bottom_vertline2);
      if (bottomVertline2 == null) {
        id = R.id.bottom_vertline2;
        break missingId;
      }
      // Only the first missing id is reported: if both fourviewanalyzer_loading_indicator3 and
      // top_vertline are absent, the break here fires first and the message names indicator3
      // alone.
      StrokedTextView fourviewanalyzerLoadingIndicator1 = ViewBindings.findChildViewById(rootView, R.id.fourviewanalyzer_loading_indicator1);
      if (fourviewanalyzerLoadingIndicator1 == null) {
        id = R.id.fourviewanalyzer_loading_indicator1;
        break missingId;
      }
      StrokedTextView fourviewanalyzerLoadingIndicator2 = ViewBindings.findChildViewById(rootView, R.id.fourviewanalyzer_loading_indicator2);
      if (fourviewanalyzerLoadingIndicator2 == null) {
        id = R.id.fourviewanalyzer_loading_indicator2;
        break missingId;
      }
      StrokedTextView fourviewanalyzerLoadingIndicator3 = ViewBindings.findChildViewById(rootView, R.id.fourviewanalyzer_loading_indicator3);
      if (fourviewanalyzerLoadingIndicator3 == null) {
        id = R.id.fourviewanalyzer_loading_indicator3;
        break missingId;
      }
      StrokedTextView fourviewanalyzerLoadingIndicator4 = ViewBindings.findChildViewById(rootView, R.id.fourviewanalyzer_loading_indicator4);
      if (fourviewanalyzerLoadingIndicator4 == null) {
        id = R.id.fourviewanalyzer_loading_indicator4;
        break missingId;
      }
      StrokedTextView fourviewanalyzerLoadingIndicator5 = ViewBindings.findChildViewById(rootView, R.id.fourviewanalyzer_loading_indicator5);
      if (fourviewanalyzerLoadingIndicator5 == null) {
        id = R.id.fourviewanalyzer_loading_indicator5;
        break missingId;
      }
      StrokedTextView fourviewanalyzerLoadingIndicator6 = ViewBindings.findChildViewById(rootView, R.id.fourviewanalyzer_loading_indicator6);
      if (fourviewanalyzerLoadingIndicator6 == null) {
        id = R.id.fourviewanalyzer_loading_indicator6;
        break missingId;
      }
      TargetView fourviewanalyzerView1 = ViewBindings.findChildViewById(rootView, R.id.fourviewanalyzer_view1);
      if (fourviewanalyzerView1 == null) {
        id = R.id.fourviewanalyzer_view1;
        break missingId;
      }
      TargetView fourviewanalyzerView2 = ViewBindings.findChildViewById(rootView, R.id.fourviewanalyzer_view2);
      if (fourviewanalyzerView2 == null) {
        id = R.id.fourviewanalyzer_view2;
        break missingId;
      }
      TargetView fourviewanalyzerView3 = ViewBindings.findChildViewById(rootView, R.id.fourviewanalyzer_view3);
      if (fourviewanalyzerView3 == null) {
        id = R.id.fourviewanalyzer_view3;
        break missingId;
      }
      TargetView fourviewanalyzerView4 = ViewBindings.findChildViewById(rootView, R.id.fourviewanalyzer_view4);
      if (fourviewanalyzerView4 == null) {
        id = R.id.fourviewanalyzer_view4;
        break missingId;
      }
      TargetView fourviewanalyzerView5 = ViewBindings.findChildViewById(rootView, R.id.fourviewanalyzer_view5);
      if (fourviewanalyzerView5 == null) {
        id = R.id.fourviewanalyzer_view5;
        break missingId;
      }
      TargetView fourviewanalyzerView6 = ViewBindings.findChildViewById(rootView, R.id.fourviewanalyzer_view6);
      if (fourviewanalyzerView6 == null) {
        id = R.id.fourviewanalyzer_view6;
        break missingId;
      }
      View topVertline = ViewBindings.findChildViewById(rootView, R.id.top_vertline);
      if (topVertline == null) {
        id = R.id.top_vertline;
        break missingId;
      }
      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new Fourviewanalyzer6FragmentBinding((LinearLayout) rootView, bottomVertline,
          bottomVertline2, fourviewanalyzerLoadingIndicator1, fourviewanalyzerLoadingIndicator2,
          fourviewanalyzerLoadingIndicator3, fourviewanalyzerLoadingIndicator4,
          fourviewanalyzerLoadingIndicator5, fourviewanalyzerLoadingIndicator6,
          fourviewanalyzerView1, fourviewanalyzerView2, fourviewanalyzerView3, fourviewanalyzerView4,
          fourviewanalyzerView5, fourviewanalyzerView6, topVertline);
    }
    // getResourceName returns the full name in package:type/entry form, so the message ends with
    // something like "<package>:id/top_vertline".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id surfaces as this NullPointerException; bind never returns
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
