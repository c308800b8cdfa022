/*
 * Gives typed access to the ask_questionaire_activity layout: a ConstraintLayout root holding a
 * header TextView, a ListView and a save Button. inflate builds the tree and calls bind. bind
 * finds the three children by id in that order and constructs the binding only if every one
 * exists; otherwise it throws, naming the first id it could not find.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

/* Auto-generated ViewBinding class */
public final class AskQuestionaireActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final ListView listview;

  @NonNull
  public final Button saveBttn;

  private AskQuestionaireActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView header, @NonNull ListView listview, @NonNull Button saveBttn) {
    this.rootView = rootView;
    this.header = header;
    this.listview = listview;
    this.saveBttn = saveBttn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AskQuestionaireActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskQuestionaireActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation, so root stays the ConstraintLayout; parent only
    // supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ask_questionaire_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskQuestionaireActivityBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this block means a lookup failed, and id then holds that view's id for the
    // message below.
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.save_bttn;
      Button saveBttn = ViewBindings.findChildViewById(rootView, id);
      if (saveBttn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new AskQuestionaireActivityBinding((ConstraintLayout) rootView, header, listview,
          saveBttn);
    }
    // Only reached after a break, so id is always the first id in lookup order that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
