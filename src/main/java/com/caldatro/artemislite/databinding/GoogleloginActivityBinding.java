/*
 * Binds the googlelogin_activity layout: a ConstraintLayout root holding two TextViews, two
 * ImageViews, a SignInButton from com.google.android.gms.common and a plain Button. Both inflate
 * overloads inflate the layout without attaching it, add it to the parent only on request, and
 * pass it to bind. bind resolves all six children by id and builds the binding only when every one
 * is present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.common.SignInButton;
import com.caldatro.artemislite.R;

public final class GoogleloginActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView googleAccountInfo;

  @NonNull
  public final TextView googleAccountTitle;

  @NonNull
  public final ImageView googleArtemislogo;

  /**
   * Typed as SignInButton, so the layout element with this id must be that class or a subclass;
   * anything else fails the implicit cast in bind.
   */
  @NonNull
  public final SignInButton googleSigninBtn;

  /**
   * Declared only as Button, so any Button subclass placed under this id is accepted.
   */
  @NonNull
  public final Button googleSignoutBtn;

  @NonNull
  public final ImageView googleUserImage;

  private GoogleloginActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView googleAccountInfo, @NonNull TextView googleAccountTitle,
      @NonNull ImageView googleArtemislogo, @NonNull SignInButton googleSigninBtn,
      @NonNull Button googleSignoutBtn, @NonNull ImageView googleUserImage) {
    this.rootView = rootView;
    this.googleAccountInfo = googleAccountInfo;
    this.googleAccountTitle = googleAccountTitle;
    this.googleArtemislogo = googleArtemislogo;
    this.googleSigninBtn = googleSigninBtn;
    this.googleSignoutBtn = googleSignoutBtn;
    this.googleUserImage = googleUserImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleloginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleloginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is this layout's ConstraintLayout; a true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.googlelogin_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order google_account_info, google_account_title, google_artemislogo,
   * google_signin_btn, google_signout_btn, google_user_image. If, say, both the sign-out button
   * and the user image are missing, the message names google_signout_btn only.
   */
  @NonNull
  public static GoogleloginActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      TextView googleAccountInfo = ViewBindings.findChildViewById(rootView, R.id.google_account_info);
      if (googleAccountInfo == null) {
        id = R.id.google_account_info;
        break missingId;
      }
      TextView googleAccountTitle = ViewBindings.findChildViewById(rootView, R.id.google_account_title);
      if (googleAccountTitle == null) {
        id = R.id.google_account_title;
        break missingId;
      }
      ImageView googleArtemislogo = ViewBindings.findChildViewById(rootView, R.id.google_artemislogo);
      if (googleArtemislogo == null) {
        id = R.id.google_artemislogo;
        break missingId;
      }
      SignInButton googleSigninBtn = ViewBindings.findChildViewById(rootView, R.id.google_signin_btn);
      if (googleSigninBtn == null) {
        id = R.id.google_signin_btn;
        break missingId;
      }
      Button googleSignoutBtn = ViewBindings.findChildViewById(rootView, R.id.google_signout_btn);
      if (googleSignoutBtn == null) {
        id = R.id.google_signout_btn;
        break missingId;
      }
      ImageView googleUserImage = ViewBindings.findChildViewById(rootView, R.id.google_user_image);
      if (googleUserImage == null) {
        id = R.id.google_user_image;
        break missingId;
      }
      // The root must be a ConstraintLayout; a different root type throws ClassCastException after
      // all children were found.
      return new GoogleloginActivityBinding((ConstraintLayout) rootView, googleAccountInfo,
          googleAccountTitle, googleArtemislogo, googleSigninBtn, googleSignoutBtn, googleUserImage);
    }
    // The resource name comes out in package:type/entry form, such as
    // "<package>:id/google_user_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
