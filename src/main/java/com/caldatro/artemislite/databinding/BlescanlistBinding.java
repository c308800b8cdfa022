/*
 * Gives typed access to the views of the blescanlist layout: either inflate overload builds the
 * view tree and passes its root to bind, which finds seven required children by ID and hands them,
 * with the root, to the private constructor. Callers reach the RelativeLayout root through getRoot
 * and each child through a public final field. A binding is created only after every lookup
 * succeeds, so no field of a returned instance is null.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class BlescanlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionBtn;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final TextView hrvHr;

  @NonNull
  public final ImageView hrvImage;

  @NonNull
  public final RelativeLayout hrvPanel;

  @NonNull
  public final ListView listview;

  @NonNull
  public final ProgressBar progressBar;

  private BlescanlistBinding(@NonNull RelativeLayout rootView, @NonNull Button actionBtn,
      @NonNull LinearLayout buttonBar, @NonNull TextView hrvHr, @NonNull ImageView hrvImage,
      @NonNull RelativeLayout hrvPanel, @NonNull ListView listview,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.buttonBar = buttonBar;
    this.hrvHr = hrvHr;
    this.hrvImage = hrvImage;
    this.hrvPanel = hrvPanel;
    this.listview = listview;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlescanlistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root are not turned into layout parameters, and the
    // returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlescanlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would otherwise return
    // the parent, and bind would then search and cast the wrong view; the parent here only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.blescanlist, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, or addView throws NullPointerException. The root is added
      // before bind runs, so if bind then throws, the root stays attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlescanlistBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.action_btn;
      Button actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.button_bar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.hrv_hr;
      TextView hrvHr = ViewBindings.findChildViewById(rootView, id);
      if (hrvHr == null) {
        break missingId;
      }

      id = R.id.hrv_image;
      ImageView hrvImage = ViewBindings.findChildViewById(rootView, id);
      if (hrvImage == null) {
        break missingId;
      }

      id = R.id.hrv_panel;
      RelativeLayout hrvPanel = ViewBindings.findChildViewById(rootView, id);
      if (hrvPanel == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; a root that is not a RelativeLayout fails
      // this cast with ClassCastException rather than the missing-view message.
      return new BlescanlistBinding((RelativeLayout) rootView, actionBtn, buttonBar, hrvHr,
          hrvImage, hrvPanel, listview, progressBar);
    }
    // id is the failed lookup's ID, so a layout lacking the progress bar gives a message ending in
    // com.caldatro.artemislite:id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
