/*
 * Gives typed access to the views of the fourviewanalyzer_1_fragment layout: a RelativeLayout root
 * with one StrokedTextView and one TargetView. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds each child by id and only then calls the private constructor, so
 * every instance holds non-null references. Callers read the public fields and use getRoot for the
 * view to show or attach.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.StrokedTextView;
import com.caldatro.artemislite.targetview.TargetView;

import androidx.viewbinding.ViewBindings;

public final class Fourviewanalyzer1FragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StrokedTextView fourviewanalyzerLoadingIndicator1;

  @NonNull
  public final TargetView fourviewanalyzerView1;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private Fourviewanalyzer1FragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull StrokedTextView fourviewanalyzerLoadingIndicator1,
      @NonNull TargetView fourviewanalyzerView1) {
    this.rootView = rootView;
    this.fourviewanalyzerLoadingIndicator1 = fourviewanalyzerLoadingIndicator1;
    this.fourviewanalyzerView1 = fourviewanalyzerView1;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fourviewanalyzer1FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach set to false lets the inflater build the root's layout parameters
   * for that parent. The attach is done afterwards by addView, so parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static Fourviewanalyzer1FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fourviewanalyzer_1_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a RelativeLayout or if a found child is not of
   * its field's class.
   */
  @NonNull
  public static Fourviewanalyzer1FragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fourviewanalyzer_loading_indicator1;
      StrokedTextView fourviewanalyzerLoadingIndicator1 = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourviewanalyzerLoadingIndicator1 == null) {
        break missingId;
      }

      id = R.id.fourviewanalyzer_view1;
      TargetView fourviewanalyzerView1 = (TargetView) ViewBindings.findChildViewById(rootView, id);
      if (fourviewanalyzerView1 == null) {
        break missingId;
      }

      return new Fourviewanalyzer1FragmentBinding((RelativeLayout) rootView,
          fourviewanalyzerLoadingIndicator1, fourviewanalyzerView1);
    }
    // Only a break reaches this line, so id still holds the failed lookup; getResourceName yields
    // a name like com.caldatro.artemislite:id/fourviewanalyzer_view1 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
