/*
 * Wraps the selectreferenceface_dialogfragment layout in an object holding its LinearLayout root
 * and three typed children: an explanation text view, a list view and a title text view. Either
 * inflate method passes the inflated view to bind, and bind also accepts a view inflated
 * elsewhere. bind finds all three children before calling the private constructor, so no field is
 * ever null. A missing child ends in a NullPointerException that names its id.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class SelectreferencefaceDialogfragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView selectreferencefaceExplain;

  @NonNull
  public final ListView selectreferencefaceList;

  @NonNull
  public final TextView selectreferencefaceTitle;

  private SelectreferencefaceDialogfragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView selectreferencefaceExplain, @NonNull ListView selectreferencefaceList,
      @NonNull TextView selectreferencefaceTitle) {
    this.rootView = rootView;
    this.selectreferencefaceExplain = selectreferencefaceExplain;
    this.selectreferencefaceList = selectreferencefaceList;
    this.selectreferencefaceTitle = selectreferencefaceTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectreferencefaceDialogfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectreferencefaceDialogfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the LinearLayout itself and not parent.
    // parent only supplies layout params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.selectreferenceface_dialogfragment, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectreferencefaceDialogfragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // Lookups run explain, list, title. If only the title is missing, the first two are found and
    // id ends at R.id.selectreferenceface_title.
    missingId: {
      id = R.id.selectreferenceface_explain;
      TextView selectreferencefaceExplain = ViewBindings.findChildViewById(rootView, id);
      if (selectreferencefaceExplain == null) {
        break missingId;
      }

      id = R.id.selectreferenceface_list;
      ListView selectreferencefaceList = ViewBindings.findChildViewById(rootView, id);
      if (selectreferencefaceList == null) {
        break missingId;
      }

      id = R.id.selectreferenceface_title;
      TextView selectreferencefaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectreferencefaceTitle == null) {
        break missingId;
      }

      // The layout's top element must be a LinearLayout, or this cast throws ClassCastException
      // even though all three children were found.
      return new SelectreferencefaceDialogfragmentBinding((LinearLayout) rootView,
          selectreferencefaceExplain, selectreferencefaceList, selectreferencefaceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
