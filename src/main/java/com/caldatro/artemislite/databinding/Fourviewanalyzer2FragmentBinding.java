/*
 * Gives typed access to the eight named views of the fourviewanalyzer_2_fragment layout under a
 * RelativeLayout root: two ImageViews, a TextView, two StrokedTextView loading indicators, two
 * TargetViews and a LinearLayoutCompat. Inflation goes through inflate, which always hands the new
 * root to bind. bind resolves each id in a fixed order and builds the object only when all eight
 * are present. Every field is final and set once in the private constructor. A missing view or one
 * of the wrong class makes bind throw rather than leave a field null.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.StrokedTextView;
import com.caldatro.artemislite.targetview.TargetView;

import androidx.viewbinding.ViewBindings;

public final class Fourviewanalyzer2FragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowdown;

  @NonNull
  public final ImageView arrowup;

  @NonNull
  public final TextView confidence;

  @NonNull
  public final StrokedTextView fourviewanalyzerLoadingIndicator1;

  @NonNull
  public final StrokedTextView fourviewanalyzerLoadingIndicator2;

  @NonNull
  public final TargetView fourviewanalyzerView1;

  @NonNull
  public final TargetView fourviewanalyzerView2;

  /**
   * Declared as LinearLayoutCompat, so bind's cast rejects a top_vertline view of any other class
   * with a ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat topVertline;

  /**
   * Private and called only by bind, which makes sure each argument is non-null first.
   */
  private Fourviewanalyzer2FragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowdown, @NonNull ImageView arrowup, @NonNull TextView confidence,
      @NonNull StrokedTextView fourviewanalyzerLoadingIndicator1,
      @NonNull StrokedTextView fourviewanalyzerLoadingIndicator2,
      @NonNull TargetView fourviewanalyzerView1, @NonNull TargetView fourviewanalyzerView2,
      @NonNull LinearLayoutCompat topVertline) {
    this.rootView = rootView;
    this.arrowdown = arrowdown;
    this.arrowup = arrowup;
    this.confidence = confidence;
    this.fourviewanalyzerLoadingIndicator1 = fourviewanalyzerLoadingIndicator1;
    this.fourviewanalyzerLoadingIndicator2 = fourviewanalyzerLoadingIndicator2;
    this.fourviewanalyzerView1 = fourviewanalyzerView1;
    this.fourviewanalyzerView2 = fourviewanalyzerView2;
    this.topVertline = topVertline;
  }

  /**
   * Returns the RelativeLayout that bind received, which is the view a caller should display or
   * attach.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root gets no layout parameters from a container, and nothing is
   * attached.
   */
  @NonNull
  public static Fourviewanalyzer2FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fourviewanalyzer2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps one path into bind for both
    // cases; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fourviewanalyzer_2_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fourviewanalyzer2FragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.arrowdown;
      ImageView arrowdown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      // Lookups run in a fixed order, so if arrowdown and confidence are both missing, the
      // exception names arrowdown and confidence is never searched for.
      if (arrowdown == null) {
        break missingId;
      }

      id = R.id.arrowup;
      ImageView arrowup = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowup == null) {
        break missingId;
      }

      id = R.id.confidence;
      TextView confidence = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confidence == null) {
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

      id = R.id.top_vertline;
      LinearLayoutCompat topVertline = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (topVertline == null) {
        break missingId;
      }

      // This cast is the only check on the root's own class, and it runs after all eight children
      // were found.
      return new Fourviewanalyzer2FragmentBinding((RelativeLayout) rootView, arrowdown, arrowup,
          confidence, fourviewanalyzerLoadingIndicator1, fourviewanalyzerLoadingIndicator2,
          fourviewanalyzerView1, fourviewanalyzerView2, topVertline);
    }
    // id here is the last id assigned before the break, e.g.
    // com.caldatro.artemislite:id/top_vertline if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
