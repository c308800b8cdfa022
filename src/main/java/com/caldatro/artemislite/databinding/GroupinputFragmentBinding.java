/*
 * Gives typed access to the groupinput_fragment layout: a TargetView, two ImageView end buttons, a
 * RelativeLayout and a StrokedTextView. inflate creates the tree under a RelativeLayout root,
 * optionally adds it to a parent and passes it to bind. bind resolves the five children in
 * declared order and builds the holder, or throws naming the first absent id.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.StrokedTextView;
import com.caldatro.artemislite.targetview.TargetView;

import androidx.viewbinding.ViewBindings;

public final class GroupinputFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public fields are final and set once in the constructor, so a caller holding this object keeps
   * the same views for its lifetime.
   */
  @NonNull
  public final ImageView groupanalyzerBtnNextEnd;

  @NonNull
  public final ImageView groupanalyzerBtnPrevEnd;

  @NonNull
  public final RelativeLayout groupanalyzerEndBtns;

  @NonNull
  public final TargetView groupanalyzerTargetview;

  @NonNull
  public final StrokedTextView groupanalyzerTxtNextEnd;

  private GroupinputFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView groupanalyzerBtnNextEnd, @NonNull ImageView groupanalyzerBtnPrevEnd,
      @NonNull RelativeLayout groupanalyzerEndBtns, @NonNull TargetView groupanalyzerTargetview,
      @NonNull StrokedTextView groupanalyzerTxtNextEnd) {
    this.rootView = rootView;
    this.groupanalyzerBtnNextEnd = groupanalyzerBtnNextEnd;
    this.groupanalyzerBtnPrevEnd = groupanalyzerBtnPrevEnd;
    this.groupanalyzerEndBtns = groupanalyzerEndBtns;
    this.groupanalyzerTargetview = groupanalyzerTargetview;
    this.groupanalyzerTxtNextEnd = groupanalyzerTxtNextEnd;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupinputFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the root gets no parent-derived layout params and no parent until a
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupinputFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent yet false means parent only supplies layout params. The actual attach below is
    // a separate step, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.groupinput_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupinputFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The two button lookups come first, so when every child is missing the error names
      // groupanalyzer_btn_next_end.
      id = R.id.groupanalyzer_btn_next_end;
      ImageView groupanalyzerBtnNextEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (groupanalyzerBtnNextEnd == null) {
        break missingId;
      }

      id = R.id.groupanalyzer_btn_prev_end;
      ImageView groupanalyzerBtnPrevEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (groupanalyzerBtnPrevEnd == null) {
        break missingId;
      }

      id = R.id.groupanalyzer_end_btns;
      RelativeLayout groupanalyzerEndBtns = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupanalyzerEndBtns == null) {
        break missingId;
      }

      id = R.id.groupanalyzer_targetview;
      // This id matches the one in the groupanalyzer_fragment holder. The lookup is scoped to
      // rootView, so each holder finds the view in its own tree.
      TargetView groupanalyzerTargetview = (TargetView) ViewBindings.findChildViewById(rootView, id);
      if (groupanalyzerTargetview == null) {
        break missingId;
      }

      id = R.id.groupanalyzer_txt_next_end;
      StrokedTextView groupanalyzerTxtNextEnd = (StrokedTextView) ViewBindings.findChildViewById(rootView, id);
      if (groupanalyzerTxtNextEnd == null) {
        break missingId;
      }

      return new GroupinputFragmentBinding((RelativeLayout) rootView, groupanalyzerBtnNextEnd,
          groupanalyzerBtnPrevEnd, groupanalyzerEndBtns, groupanalyzerTargetview,
          groupanalyzerTxtNextEnd);
    }
    // The thrown NullPointerException carries the resource name rather than the numeric id, so
    // logs show which layout child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
