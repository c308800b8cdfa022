/*
 * Binds the photo viewer layout, whose ConstraintLayout root holds a ViewPager2 for the pages and
 * a footer LinearLayout with date and location text. inflate inflates R.layout.photoview_activity
 * and passes the root to bind. bind finds the four required views by id in a fixed order and
 * either builds the binding or throws an exception naming the first missing id. The pages shown
 * inside viewPager2 use their own layout and are not part of this binding.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class PhotoviewActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  /**
   * Bound as the container itself, so callers can show or hide it as a whole without touching date
   * and location individually.
   */
  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView location;

  /**
   * Only the pager widget is held here; its adapter and page views are set up elsewhere.
   */
  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private so that only bind creates instances, after all four views have been found.
   */
  private PhotoviewActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout footer, @NonNull TextView location, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.date = date;
    this.footer = footer;
    this.location = location;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; inflating with attach false keeps the
   * returned view as the layout root.
   */
  @NonNull
  public static PhotoviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photoview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoviewActivityBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that it names the failing view when a break occurs.
    int id;
    missingId: {
      // Lookups run date, footer, location, view_pager2, so if the footer and the pager are both
      // absent the error reports the footer.
      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child was found.
      return new PhotoviewActivityBinding((ConstraintLayout) rootView, date, footer, location,
          viewPager2);
    }
    // Turns the int id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
