/*
 * Gives typed access to the views of the fourviewanalyzer_5_fragment layout: a LinearLayout root
 * with bottom and top line views, five StrokedTextView loading indicators and five TargetViews.
 * inflate builds the tree from the layout resource and passes its root to bind. bind looks up all
 * twelve children by id and constructs the binding only when each one is found. The constructor is
 * private and every field final, so any instance refers to one full set of non-null views for its
 * lifetime. Callers use the public fields to reach children and getRoot to get the view to show.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.StrokedTextView;
import com.caldatro.artemislite.targetview.TargetView;

import androidx.viewbinding.ViewBindings;

public final class Fourviewanalyzer5FragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the id bottom_vertline2, not bottom_vertline. It is held as a plain View, so bind
   * applies no cast to it.
   */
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
  public final TargetView fourviewanalyzerView1;

  @NonNull
  public final TargetView fourviewanalyzerView2;

  @NonNull
  public final TargetView fourviewanalyzerView3;

  @NonNull
  public final TargetView fourviewanalyzerView4;

  @NonNull
  public final TargetView fourviewanalyzerView5;

  /**
   * Also a plain View with no cast, matched by the id top_vertline.
   */
  @NonNull
  public final View topVertline;

  /**
   * Private; bind calls it once all twelve lookups have returned non-null views.
   */
  private Fourviewanalyzer5FragmentBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomVertline2, @NonNull StrokedTextView fourviewanalyzerLoadingIndicator1,
      @NonNull StrokedTextView fourviewanalyzerLoadingIndicator2,
      @NonNull StrokedTextView fourviewanalyzerLoadingIndicator3,
      @NonNull StrokedTextView fourviewanalyzerLoadingIndicator4,
      @NonNull StrokedTextView fourviewanalyzerLoadingIndicator5,
      @NonNull TargetView fourviewanalyzerView1, @NonNull TargetView fourviewanalyzerView2,
      @NonNull TargetView fourviewanalyzerView3, @NonNull TargetView fourviewanalyzerView4,
      @NonNull TargetView fourviewanalyzerView5, @NonNull View topVertline) {
    this.rootView = rootView;
    this.bottomVertline2 = bottomVertline2;
    this.fourviewanalyzerLoadingIndicator1 = fourviewanalyzerLoadingIndicator1;
    this.fourviewanalyzerLoadingIndicator2 = fourviewanalyzerLoadingIndicator2;
    this.fourviewanalyzerLoadingIndicator3 = fourviewanalyzerLoadingIndicator3;
    this.fourviewanalyzerLoadingIndicator4 = fourviewanalyzerLoadingIndicator4;
    this.fourviewanalyzerLoadingIndicator5 = fourviewanalyzerLoadingIndicator5;
    this.fourviewanalyzerView1 = fourviewanalyzerView1;
    this.fourviewanalyzerView2 = fourviewanalyzerView2;
    this.fourviewanalyzerView3 = fourviewanalyzerView3;
    this.fourviewanalyzerView4 = fourviewanalyzerView4;
    this.fourviewanalyzerView5 = fourviewanalyzerView5;
    this.topVertline = topVertline;
  }

  /**
   * Returns the same LinearLayout that bind cast from its argument.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root comes back detached and without container
   * layout parameters.
   */
  @NonNull
  public static Fourviewanalyzer5FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fourviewanalyzer5FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call. A requested attach happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fourviewanalyzer_5_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also wrap a tree inflated elsewhere, provided its root is a LinearLayout with all twelve
   * ids. A missing id throws NullPointerException, and a child of the wrong class throws
   * ClassCastException.
   */
  @NonNull
  public static Fourviewanalyzer5FragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups go from bottom_vertline2 through the indicators and TargetViews to top_vertline,
      // so for a tree lacking both indicator5 and view1, the exception names indicator5.
      id = R.id.bottom_vertline2;
      View bottomVertline2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomVertline2 == null) {
        break missingId;
      }

      id = R.id.fourviewanalyzer_loading_indicator1;
      StrokedTextView fourviewanalyzerLoadingIndicator1 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourviewanalyzerLoadingIndicator1 == null) {
        break missingId;
      }

      id = R.id.fourviewanalyzer_loading_indicator2;
      StrokedTextView fourviewanalyzerLoadingIndicator2 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourviewanalyzerLoadingIndicator2 == null) {
        break missingId;
      }

      id = R.id.fourviewanalyzer_loading_indicator3;
      StrokedTextView fourviewanalyzerLoadingIndicator3 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourviewanalyzerLoadingIndicator3 == null) {
        break missingId;
      }

      id = R.id.fourviewanalyzer_loading_indicator4;
      StrokedTextView fourviewanalyzerLoadingIndicator4 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourviewanalyzerLoadingIndicator4 == null) {
        break missingId;
      }

      id = R.id.fourviewanalyzer_loading_indicator5;
      StrokedTextView fourviewanalyzerLoadingIndicator5 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourviewanalyzerLoadingIndicator5 == null) {
        break missingId;
      }

      id = R.id.fourviewanalyzer_view1;
      TargetView fourviewanalyzerView1 = (TargetView) ViewBindings.findChildViewById(rootView, id);
      if (fourviewanalyzerView1 == null) {
        break missingId;
      }

      id = R.id.fourviewanalyzer_view2;
      TargetView fourviewanalyzerView2 = (TargetView) ViewBindings.findChildViewById(rootView, id);
      if (fourviewanalyzerView2 == null) {
        break missingId;
      }

      id = R.id.fourviewanalyzer_view3;
      TargetView fourviewanalyzerView3 = (TargetView) ViewBindings.findChildViewById(rootView, id);
      if (fourviewanalyzerView3 == null) {
        break missingId;
      }

      id = R.id.fourviewanalyzer_view4;
      TargetView fourviewanalyzerView4 = (TargetView) ViewBindings.findChildViewById(rootView, id);
      if (fourviewanalyzerView4 == null) {
        break missingId;
      }

      id = R.id.fourviewanalyzer_view5;
      TargetView fourviewanalyzerView5 = (TargetView) ViewBindings.findChildViewById(rootView, id);
      if (fourviewanalyzerView5 == null) {
        break missingId;
      }

      // Last of twelve lookups: when only this id is absent, eleven children are found and then
      // discarded by the exception.
      id = R.id.top_vertline;
      View topVertline = ViewBindings.findChildViewById(rootView, id);
      if (topVertline == null) {
        break missingId;
      }

      // The root's class is checked only by this cast, after all children were found.
      return new Fourviewanalyzer5FragmentBinding((LinearLayout) rootView, bottomVertline2,
          fourviewanalyzerLoadingIndicator1, fourviewanalyzerLoadingIndicator2,
          fourviewanalyzerLoadingIndicator3, fourviewanalyzerLoadingIndicator4,
          fourviewanalyzerLoadingIndicator5, fourviewanalyzerView1, fourviewanalyzerView2,
          fourviewanalyzerView3, fourviewanalyzerView4, fourviewanalyzerView5, topVertline);
    }
    // Reached only by a break, so id holds the failed lookup, and getResourceName produces a name
    // such as com.caldatro.artemislite:id/top_vertline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
