/*
 * Binds the main_activity layout: a ConstraintLayout root with a FrameLayout, an ImageView, a
 * PagerTabStrip and a ViewPager found by id. inflate builds the tree and calls bind. bind looks up
 * the four children in order, reuses the root itself as relativeLayout2, and returns the holder or
 * throws naming the first absent id.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class MainActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adviewContainer;

  @NonNull
  public final ImageView background;

  @NonNull
  public final PagerTabStrip pagerTitleStrip;

  /**
   * Same object as the root returned by getRoot. bind sets it from rootView rather than finding it
   * by id.
   */
  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final ViewPager viewpager;

  private MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adviewContainer, @NonNull ImageView background,
      @NonNull PagerTabStrip pagerTitleStrip, @NonNull ConstraintLayout relativeLayout2,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.adviewContainer = adviewContainer;
    this.background = background;
    this.pagerTitleStrip = pagerTitleStrip;
    this.relativeLayout2 = relativeLayout2;
    this.viewpager = viewpager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields matching layout params. addView follows
    // only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.adview_container;
      FrameLayout adviewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adviewContainer == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // Searched under rootView like the others, so it is found wherever it sits in the tree.
      id = R.id.pager_title_strip;
      PagerTabStrip pagerTitleStrip = (PagerTabStrip) ViewBindings.findChildViewById(rootView, id);
      if (pagerTitleStrip == null) {
        break missingId;
      }

      // There is no lookup here, so this step cannot break out. id still holds pager_title_strip's
      // id until the next assignment.
      ConstraintLayout relativeLayout2 = (ConstraintLayout) rootView;

      id = R.id.viewpager;
      ViewPager viewpager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new MainActivityBinding((ConstraintLayout) rootView, adviewContainer, background,
          pagerTitleStrip, relativeLayout2, viewpager);
    }
    // relativeLayout2 is never searched for, so only the four looked-up ids can appear in this
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
