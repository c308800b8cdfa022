/*
 * Holds typed references to the ImageView and TextView of the rulestype_listentry layout, whose
 * root must be a LinearLayout. inflate builds the view tree and passes it to bind, which looks up
 * rules_logo and then rules_text by ID and builds the binding only when both exist.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class RulestypeListentryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rulesLogo;

  @NonNull
  public final TextView rulesText;

  private RulestypeListentryBinding(@NonNull LinearLayout rootView, @NonNull ImageView rulesLogo,
      @NonNull TextView rulesText) {
    this.rootView = rootView;
    this.rulesLogo = rulesLogo;
    this.rulesText = rulesText;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static RulestypeListentryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RulestypeListentryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; when attachToParent is true the explicit addView
    // below adds the root, and then parent must not be null.
    View root = inflater.inflate(R.layout.rulestype_listentry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RulestypeListentryBinding bind(@NonNull View rootView) {
    // id records which lookup failed: if rules_logo is missing, the message names it and
    // rules_text is never looked up.
    int id;
    missingId: {
      id = R.id.rules_logo;
      ImageView rulesLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rulesLogo == null) {
        break missingId;
      }

      id = R.id.rules_text;
      TextView rulesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rulesText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, else a ClassCastException follows.
      return new RulestypeListentryBinding((LinearLayout) rootView, rulesLogo, rulesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
