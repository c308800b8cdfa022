/*
 * Binds the white alert dialog header layout to fields for its root RelativeLayout, its icon and
 * its title. Inflation goes through either inflate overload into bind. bind checks each required
 * child in turn and throws at the first one that is absent, so an instance exists only for a
 * complete layout.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class MyalertdialogHeaderWhiteBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout alertdialogHeader;

  public final ImageView headerIcon;

  public final TextView headerTitle;

  private MyalertdialogHeaderWhiteBinding(RelativeLayout rootView,
      RelativeLayout alertdialogHeader, ImageView headerIcon,
      TextView headerTitle) {
    this.rootView = rootView;
    this.alertdialogHeader = alertdialogHeader;
    this.headerIcon = headerIcon;
    this.headerTitle = headerTitle;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public RelativeLayout getRootLayout() {
    return rootView;
  }

  public static MyalertdialogHeaderWhiteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MyalertdialogHeaderWhiteBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; when attachToParent is true the root is
    // added afterward with addView, which then uses the parameters that the inflater derived from
    // the parent.
    View root = inflater.inflate(R.layout.myalertdialog_header_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MyalertdialogHeaderWhiteBinding bind(View rootView) {
    int id;
    missingId: {
      RelativeLayout alertdialogHeader = (RelativeLayout) rootView;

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

      return new MyalertdialogHeaderWhiteBinding((RelativeLayout) rootView, alertdialogHeader,
          headerIcon, headerTitle);
    }
    // getResourceName gives the full package:type/entry name. For example, a missing title view is
    // reported with its header_title entry instead of as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
