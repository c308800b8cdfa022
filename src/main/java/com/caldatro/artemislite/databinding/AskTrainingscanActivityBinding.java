/*
 * Gives typed access to the ask_trainingscan_activity layout, whose ConstraintLayout root holds a
 * header TextView, a ListView and a save Button. Either inflate method creates the view tree and
 * delegates to bind. bind resolves the children by id and returns a binding only when all three
 * are present; otherwise it throws a NullPointerException naming the missing resource.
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
public final class AskTrainingscanActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final ListView listview;

  @NonNull
  public final Button saveBttn;

  private AskTrainingscanActivityBinding(@NonNull ConstraintLayout rootView,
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
  public static AskTrainingscanActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskTrainingscanActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView afterwards keeps root as the
    // ConstraintLayout itself; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.ask_trainingscan_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskTrainingscanActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order header, listview, save_bttn; the first one that returns null leaves
    // the block with id still set to its resource id.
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

      // All three children were found; the cast assumes the root view is a ConstraintLayout and
      // throws ClassCastException otherwise.
      return new AskTrainingscanActivityBinding((ConstraintLayout) rootView, header, listview,
          saveBttn);
    }
    // The message is built from the resource name rather than the raw integer so the absent view
    // can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
