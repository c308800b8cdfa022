/*
 * Binds the new-sight layout, whose ConstraintLayout root holds six required children: name and
 * notes fields, and a clicks field and a rate field for each of elevation and windage. inflate
 * inflates R.layout.newsight_activity and passes the root to bind. bind finds each child by id and
 * either returns a binding holding all six or throws an exception naming the first id that was
 * missing.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.ValueEditText;

import androidx.viewbinding.ViewBindings;

public final class NewsightActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText newsightElevationclicks;

  /**
   * Typed as the custom ValueEditText rather than a plain EditText, so callers can use that
   * widget's own methods without a cast; the windage rate field below is typed the same way.
   */
  @NonNull
  public final ValueEditText newsightElevationrate;

  @NonNull
  public final EditText newsightName;

  @NonNull
  public final EditText newsightNotes;

  @NonNull
  public final EditText newsightWindageclicks;

  @NonNull
  public final ValueEditText newsightWindagerate;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance.
   */
  private NewsightActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText newsightElevationclicks, @NonNull ValueEditText newsightElevationrate,
      @NonNull EditText newsightName, @NonNull EditText newsightNotes,
      @NonNull EditText newsightWindageclicks, @NonNull ValueEditText newsightWindagerate) {
    this.rootView = rootView;
    this.newsightElevationclicks = newsightElevationclicks;
    this.newsightElevationrate = newsightElevationrate;
    this.newsightName = newsightName;
    this.newsightNotes = newsightNotes;
    this.newsightWindageclicks = newsightWindageclicks;
    this.newsightWindagerate = newsightWindagerate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsightActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; the inflater is told not to attach so
   * that it returns the layout root rather than the parent.
   */
  @NonNull
  public static NewsightActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsight_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsightActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the throw below can report the id that failed.
    int id;
    missingId: {
      id = R.id.newsight_elevationclicks;
      EditText newsightElevationclicks = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (newsightElevationclicks == null) {
        break missingId;
      }

      id = R.id.newsight_elevationrate;
      // Casting to ValueEditText throws a ClassCastException if the layout declares this id on a
      // plain EditText.
      ValueEditText newsightElevationrate = (ValueEditText) ViewBindings.findChildViewById(rootView, id);
      if (newsightElevationrate == null) {
        break missingId;
      }

      id = R.id.newsight_name;
      EditText newsightName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (newsightName == null) {
        break missingId;
      }

      id = R.id.newsight_notes;
      EditText newsightNotes = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (newsightNotes == null) {
        break missingId;
      }

      id = R.id.newsight_windageclicks;
      EditText newsightWindageclicks = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (newsightWindageclicks == null) {
        break missingId;
      }

      id = R.id.newsight_windagerate;
      ValueEditText newsightWindagerate = (ValueEditText) ViewBindings.findChildViewById(rootView, id);
      if (newsightWindagerate == null) {
        break missingId;
      }

      // Reached only after all six views were found; the root must be a ConstraintLayout or the
      // cast throws.
      return new NewsightActivityBinding((ConstraintLayout) rootView, newsightElevationclicks,
          newsightElevationrate, newsightName, newsightNotes, newsightWindageclicks,
          newsightWindagerate);
    }
    // Converts the failing int id into its resource name, so the message reads as text rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
