/*
 * Binds the myalertdialog_header_blue layout the same way the black header binding binds its
 * layout: the RelativeLayout root doubles as alertdialogHeader, and header_icon and header_title
 * are found beneath it. inflate creates the view and passes it to bind. Any absent child ends in a
 * NullPointerException naming its id, so the blue layout has to keep both ids with those widget
 * types.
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

public final class MyalertdialogHeaderBlueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * rootView and this field refer to one object, since bind uses the root for both.
   */
  @NonNull
  public final RelativeLayout alertdialogHeader;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView headerTitle;

  private MyalertdialogHeaderBlueBinding(@NonNull RelativeLayout rootView,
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
  public static MyalertdialogHeaderBlueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyalertdialogHeaderBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; the actual attaching is done by
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.myalertdialog_header_blue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyalertdialogHeaderBlueBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Taking the root directly means alertdialogHeader needs no id of its own in the layout. A
      // root of another type fails this cast with ClassCastException.
      RelativeLayout alertdialogHeader = (RelativeLayout) rootView;

      // header_icon is checked before header_title. When both are absent, the exception names
      // header_icon.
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

      return new MyalertdialogHeaderBlueBinding((RelativeLayout) rootView, alertdialogHeader,
          headerIcon, headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
