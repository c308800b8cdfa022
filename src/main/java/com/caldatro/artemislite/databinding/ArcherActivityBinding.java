/*
 * Binds the archer_activity layout, a LinearLayout root with eleven required children. These are
 * the TextViews aid and header, six EditText fields (category, club, country, firstname, lastname,
 * regnumber), an ok Button, a ShapeableImageView picture and a Spinner sexSpinner. inflate builds
 * the tree and delegates to bind, which checks every id in alphabetical order and returns a new
 * instance only when all eleven are found. A binding does not change once built: each public field
 * is final and set once in the private constructor.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.caldatro.artemislite.R;

public final class ArcherActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aid;

  @NonNull
  public final EditText category;

  @NonNull
  public final EditText club;

  @NonNull
  public final EditText country;

  @NonNull
  public final EditText firstname;

  @NonNull
  public final TextView header;

  @NonNull
  public final EditText lastname;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final ShapeableImageView picture;

  @NonNull
  public final EditText regnumber;

  @NonNull
  public final Spinner sexSpinner;

  /**
   * Receives the views in the same order bind found them; there are no null checks here because
   * bind already did them.
   */
  private ArcherActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView aid,
      @NonNull EditText category, @NonNull EditText club, @NonNull EditText country,
      @NonNull EditText firstname, @NonNull TextView header, @NonNull EditText lastname,
      @NonNull Button okBtn, @NonNull ShapeableImageView picture, @NonNull EditText regnumber,
      @NonNull Spinner sexSpinner) {
    this.rootView = rootView;
    this.aid = aid;
    this.category = category;
    this.club = club;
    this.country = country;
    this.firstname = firstname;
    this.header = header;
    this.lastname = lastname;
    this.okBtn = okBtn;
    this.picture = picture;
    this.regnumber = regnumber;
    this.sexSpinner = sexSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The LinearLayout root, the view to attach to a parent or set as content.
    return rootView;
  }

  @NonNull
  public static ArcherActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArcherActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself here. If attachToParent is true, parent.addView below
    // does it, so bind always sees the layout's own root.
    View root = inflater.inflate(R.layout.archer_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArcherActivityBinding bind(@NonNull View rootView) {
    int id;
    // Control leaves this labeled block either by returning a finished binding or by a break on
    // the first missing view.
    missingId: {
      id = R.id.aid;
      TextView aid = ViewBindings.findChildViewById(rootView, id);
      if (aid == null) {
        break missingId;
      }

      id = R.id.category;
      EditText category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.club;
      EditText club = ViewBindings.findChildViewById(rootView, id);
      if (club == null) {
        break missingId;
      }

      id = R.id.country;
      EditText country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.firstname;
      EditText firstname = ViewBindings.findChildViewById(rootView, id);
      if (firstname == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lastname;
      EditText lastname = ViewBindings.findChildViewById(rootView, id);
      if (lastname == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.picture;
      // The picture view must be a ShapeableImageView from the Material Components library, the
      // type findChildViewById casts to here.
      ShapeableImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.regnumber;
      EditText regnumber = ViewBindings.findChildViewById(rootView, id);
      if (regnumber == null) {
        break missingId;
      }

      id = R.id.sex_spinner;
      Spinner sexSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sexSpinner == null) {
        break missingId;
      }

      return new ArcherActivityBinding((LinearLayout) rootView, aid, category, club, country,
          firstname, header, lastname, okBtn, picture, regnumber, sexSpinner);
    }
    // Example: a layout without regnumber but with every earlier view fails here with the resource
    // name of regnumber, and sex_spinner is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
