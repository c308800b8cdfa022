/*
 * Wraps the sightadvice_dialog layout in an object holding its CardView root and seven typed
 * children: a button bar, four text or image views, and two buttons. Callers get an instance
 * either by inflating through one of the two inflate methods or by passing an inflated view to
 * bind. Both routes go through bind, which finds every child before the private constructor stores
 * them. So a returned binding never has a null field, and a layout missing any of the seven ids
 * makes bind throw, naming the first one missing in lookup order.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class SightadviceDialogBinding {
  /**
   * Exposed only through getRoot. The cast in bind makes a CardView top element a precondition of
   * the layout.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout buttonbar;

  @NonNull
  public final TextView sightadviceAdviceIntro;

  @NonNull
  public final Button sightadviceIgnore;

  @NonNull
  public final ImageView sightadviceImg;

  @NonNull
  public final TextView sightadviceTitle;

  @NonNull
  public final TextView sightadviceTxt;

  @NonNull
  public final Button sightadvisorApplied;

  /**
   * Called only from bind, after all seven lookups have returned non-null views. It stores them
   * without further checks.
   */
  private SightadviceDialogBinding(@NonNull CardView rootView, @NonNull LinearLayout buttonbar,
      @NonNull TextView sightadviceAdviceIntro, @NonNull Button sightadviceIgnore,
      @NonNull ImageView sightadviceImg, @NonNull TextView sightadviceTitle,
      @NonNull TextView sightadviceTxt, @NonNull Button sightadvisorApplied) {
    this.rootView = rootView;
    this.buttonbar = buttonbar;
    this.sightadviceAdviceIntro = sightadviceAdviceIntro;
    this.sightadviceIgnore = sightadviceIgnore;
    this.sightadviceImg = sightadviceImg;
    this.sightadviceTitle = sightadviceTitle;
    this.sightadviceTxt = sightadviceTxt;
    this.sightadvisorApplied = sightadvisorApplied;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SightadviceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the CardView gets no container layout params and stays unattached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SightadviceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater returning the CardView itself rather than parent. Attaching, when
    // asked for, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.sightadvice_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SightadviceDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // Reaching the return inside this block means all seven views were found. Any break skips the
    // return and lands on the error path.
    missingId: {
      id = R.id.buttonbar;
      LinearLayout buttonbar = ViewBindings.findChildViewById(rootView, id);
      if (buttonbar == null) {
        break missingId;
      }

      id = R.id.sightadvice_advice_intro;
      TextView sightadviceAdviceIntro = ViewBindings.findChildViewById(rootView, id);
      if (sightadviceAdviceIntro == null) {
        break missingId;
      }

      id = R.id.sightadvice_ignore;
      // The typed lookup means a view with this id that is not a Button throws ClassCastException
      // here rather than counting as missing.
      Button sightadviceIgnore = ViewBindings.findChildViewById(rootView, id);
      if (sightadviceIgnore == null) {
        break missingId;
      }

      id = R.id.sightadvice_img;
      ImageView sightadviceImg = ViewBindings.findChildViewById(rootView, id);
      if (sightadviceImg == null) {
        break missingId;
      }

      id = R.id.sightadvice_title;
      TextView sightadviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (sightadviceTitle == null) {
        break missingId;
      }

      id = R.id.sightadvice_txt;
      TextView sightadviceTxt = ViewBindings.findChildViewById(rootView, id);
      if (sightadviceTxt == null) {
        break missingId;
      }

      // The last lookup. When every other child exists and only this button is absent, the message
      // names sightadvisor_applied.
      id = R.id.sightadvisor_applied;
      Button sightadvisorApplied = ViewBindings.findChildViewById(rootView, id);
      if (sightadvisorApplied == null) {
        break missingId;
      }

      return new SightadviceDialogBinding((CardView) rootView, buttonbar, sightadviceAdviceIntro,
          sightadviceIgnore, sightadviceImg, sightadviceTitle, sightadviceTxt, sightadvisorApplied);
    }
    // Converts the int id to its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
