/*
 * Gives typed access to the views of the fourviewanalyzer_4_fragment layout: a LinearLayout root
 * with two line views, four StrokedTextView loading indicators and four TargetViews. Creating a
 * binding always passes through bind, either directly on an existing tree or via inflate. bind
 * builds the object only after all ten ids resolve under the root. The constructor is private, so
 * a binding never holds a missing view; if a layout change drops or renames one of these ids, bind
 * throws. All fields are final, so a binding keeps referring to the same view objects for its
 * lifetime.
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

public final class Fourviewanalyzer4FragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind does not cast it and any view class with the bottom_vertline id
   * is accepted.
   */
  @NonNull
  public final View bottomVertline;

  @NonNull
  public final StrokedTextView fourviewanalyzerLoadingIndicator1;

  @NonNull
  public final StrokedTextView fourviewanalyzerLoadingIndicator2;

  @NonNull
  public final StrokedTextView fourviewanalyzerLoadingIndicator3;

  @NonNull
  public final StrokedTextView fourviewanalyzerLoadingIndicator4;

  @NonNull
  public final TargetView fourviewanalyzerView1;

  @NonNull
  public final TargetView fourviewanalyzerView2;

  @NonNull
  public final TargetView fourviewanalyzerView3;

  @NonNull
  public final TargetView fourviewanalyzerView4;

  /**
   * Like bottomVertline, this is kept as a plain View with no cast in bind.
   */
  @NonNull
  public final View topVertline;

  /**
   * Private; bind is the only caller and passes ten non-null children plus the cast root.
   */
  private Fourviewanalyzer4FragmentBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomVertline,
      @NonNull StrokedTextView fourviewanalyzerLoadingIndicator1,
      @NonNull StrokedTextView fourviewanalyzerLoadingIndicator2,
      @NonNull StrokedTextView fourviewanalyzerLoadingIndicator3,
      @NonNull StrokedTextView fourviewanalyzerLoadingIndicator4,
      @NonNull TargetView fourviewanalyzerView1, @NonNull TargetView fourviewanalyzerView2,
      @NonNull TargetView fourviewanalyzerView3, @NonNull TargetView fourviewanalyzerView4,
      @NonNull View topVertline) {
    this.rootView = rootView;
    this.bottomVertline = bottomVertline;
    this.fourviewanalyzerLoadingIndicator1 = fourviewanalyzerLoadingIndicator1;
    this.fourviewanalyzerLoadingIndicator2 = fourviewanalyzerLoadingIndicator2;
    this.fourviewanalyzerLoadingIndicator3 = fourviewanalyzerLoadingIndicator3;
    this.fourviewanalyzerLoadingIndicator4 = fourviewanalyzerLoadingIndicator4;
    this.fourviewanalyzerView1 = fourviewanalyzerView1;
    this.fourviewanalyzerView2 = fourviewanalyzerView2;
    this.fourviewanalyzerView3 = fourviewanalyzerView3;
    this.fourviewanalyzerView4 = fourviewanalyzerView4;
    this.topVertline = topVertline;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form: with no parent, nothing is attached and the root gets no container layout
   * parameters.
   */
  @NonNull
  public static Fourviewanalyzer4FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fourviewanalyzer4FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters. attach stays false so that
    // the explicit addView below does the attaching, and that needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fourviewanalyzer_4_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that is a LinearLayout containing all ten ids. Otherwise it throws
   * NullPointerException for a missing id or ClassCastException for a view of the wrong class.
   */
  @NonNull
  public static Fourviewanalyzer4FragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // bottom_vertline is searched first and top_vertline last, so a tree missing only
      // top_vertline passes nine lookups before failing on the tenth.
      id = R.id.bottom_vertline;
      View bottomVertline = ViewBindings.findChildViewById(rootView, id);
      if (bottomVertline == null) {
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

      id = R.id.top_vertline;
      View topVertline = ViewBindings.findChildViewById(rootView, id);
      if (topVertline == null) {
        break missingId;
      }

      // This cast is the only check on the root's own class, so a root that is not a LinearLayout
      // fails here after all children were found.
      return new Fourviewanalyzer4FragmentBinding((LinearLayout) rootView, bottomVertline,
          fourviewanalyzerLoadingIndicator1, fourviewanalyzerLoadingIndicator2,
          fourviewanalyzerLoadingIndicator3, fourviewanalyzerLoadingIndicator4,
          fourviewanalyzerView1, fourviewanalyzerView2, fourviewanalyzerView3,
          fourviewanalyzerView4, topVertline);
    }
    // id holds the lookup that broke out of the block; e.g. with view3 and view4 absent, the
    // message names com.caldatro.artemislite:id/fourviewanalyzer_view3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
