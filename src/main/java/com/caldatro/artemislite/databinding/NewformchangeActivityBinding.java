/*
 * Binds the six child views of the newformchange_activity layout, whose root is a
 * ConstraintLayout, to typed final fields. It follows the same path as the bow setup binding.
 * Inflation never attaches the view by itself, the view is added to parent by hand if asked, and
 * bind looks up each child by ID. bind returns an instance only when all six are found, and
 * otherwise throws a NullPointerException naming the first missing ID.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class NewformchangeActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView creationDate;

  @NonNull
  public final Button date;

  @NonNull
  public final EditText description;

  @NonNull
  public final TextView header;

  /**
   * A CardView from the androidx cardview library, so the view with this ID must be that class or
   * a subclass for bind's cast to succeed.
   */
  @NonNull
  public final CardView info;

  @NonNull
  public final EditText title;

  private NewformchangeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView creationDate, @NonNull Button date, @NonNull EditText description,
      @NonNull TextView header, @NonNull CardView info, @NonNull EditText title) {
    this.rootView = rootView;
    this.creationDate = creationDate;
    this.date = date;
    this.description = description;
    this.header = header;
    this.info = info;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewformchangeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewformchangeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the bow setup binding, false keeps the inflater from attaching the view, so the
    // inflated root rather than parent reaches bind. parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.newformchange_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewformchangeActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.creation_date;
      TextView creationDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (creationDate == null) {
        break missingId;
      }

      id = R.id.date;
      Button date = (Button) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.info;
      CardView info = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new NewformchangeActivityBinding((ConstraintLayout) rootView, creationDate, date,
          description, header, info, title);
    }
    // For example, if only R.id.info is absent, the first four lookups succeed and id still holds
    // R.id.info after the break. Its resource name then ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
