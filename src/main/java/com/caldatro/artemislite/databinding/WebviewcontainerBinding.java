/*
 * Gives typed access to the webviewcontainer layout: a LinearLayout root holding a TextView title
 * and a WebView. inflate builds the root and hands it to bind. bind requires both children and
 * throws a NullPointerException naming the first missing id.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class WebviewcontainerBinding {
  private final LinearLayout rootView;

  public final TextView title;

  public final WebView webview;

  private WebviewcontainerBinding(LinearLayout rootView, TextView title, WebView webview) {
    this.rootView = rootView;
    this.title = title;
    this.webview = webview;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static WebviewcontainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws at addView.
   */
  public static WebviewcontainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.webviewcontainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * title is looked up before webview, so the message names title when both are absent; a root
   * that is not a LinearLayout fails only after both lookups succeed.
   */
  public static WebviewcontainerBinding bind(View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new WebviewcontainerBinding((LinearLayout) rootView, title, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
