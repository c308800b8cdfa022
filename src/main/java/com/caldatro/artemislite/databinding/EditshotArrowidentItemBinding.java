/*
 * Wraps the editshot_arrowident_item layout, whose whole tree is a single Button. bind does no
 * child lookup: it casts the root and stores that same object in both rootView and button.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldatro.artemislite.R;

public final class EditshotArrowidentItemBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button button;

  private EditshotArrowidentItemBinding(@NonNull Button rootView, @NonNull Button button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static EditshotArrowidentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditshotArrowidentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.editshot_arrowident_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditshotArrowidentItemBinding bind(@NonNull View rootView) {
    // The cast below would let a null pass, leaving a binding that holds two null views, so null
    // is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a Button throws ClassCastException. getRoot() and button then refer to
    // one and the same view.
    Button button = (Button) rootView;
    return new EditshotArrowidentItemBinding((Button) rootView, button);
  }
}
