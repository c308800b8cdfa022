/*
 * Wraps the unit_spinner_item layout, whose root is itself the only bound view: an
 * AppCompatTextView exposed both as the root and as text1. inflate expands the layout and passes
 * it to bind, which performs no child lookup.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.caldatro.artemislite.R;

public final class UnitSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text1;

  private UnitSpinnerItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnitSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.unit_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be non-null, or the explicit check throws a NullPointerException with the
   * message rootView. It must also be an AppCompatTextView, or the casts below throw
   * ClassCastException.
   */
  @NonNull
  public static UnitSpinnerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 and the root are the same object, so changes made through either reference affect the
    // one view.
    AppCompatTextView text1 = (AppCompatTextView) rootView;

    return new UnitSpinnerItemBinding((AppCompatTextView) rootView, text1);
  }
}
