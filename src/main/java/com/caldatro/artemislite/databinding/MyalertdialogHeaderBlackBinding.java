/*
 * Binds the myalertdialog_header_black layout, a RelativeLayout holding an icon and a title.
 * inflate creates the view and passes it to bind. bind takes the root itself as alertdialogHeader
 * and finds header_icon and header_title beneath it. If either child is absent, it throws a
 * NullPointerException with that id's resource name instead of building the binding.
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
import androidx.viewbinding.ViewBinding;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class MyalertdialogHeaderBlackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same RelativeLayout object as rootView, because bind assigns the root to both
   * fields.
   */
  @NonNull
  public final RelativeLayout alertdialogHeader;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView headerTitle;

  private MyalertdialogHeaderBlackBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout alertdialogHeader, @NonNull ImageView headerIcon,
      @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.alertdialogHeader = alertdialogHeader;
    this.headerIcon = headerIcon;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyalertdialogHeaderBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyalertdialogHeaderBlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the returned view is the inflated root. parent still shapes its layout
    // params, and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.myalertdialog_header_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyalertdialogHeaderBlackBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root serves as the header container, so it is taken without a lookup and can never
      // cause a missing-id failure. A root that is not a RelativeLayout throws ClassCastException
      // here, before any child is searched.
      RelativeLayout alertdialogHeader = (RelativeLayout) rootView;

      // Only two children are searched. If header_icon is absent, the break leaves id at
      // R.id.header_icon and header_title is never looked up.
      id = R.id.header_icon;
      ImageView headerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      return new MyalertdialogHeaderBlackBinding((RelativeLayout) rootView, alertdialogHeader,
          headerIcon, headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
