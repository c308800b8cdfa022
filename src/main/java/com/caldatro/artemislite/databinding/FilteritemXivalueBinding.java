/*
 * Binds R.layout.filteritem_xivalue, a CardView with a help TextView, a RangeSeekBar and an
 * ImageView, to typed fields. Both inflate overloads end in bind, which looks up help, rsb and
 * icon in that order. It constructs the instance only when all three are present and otherwise
 * throws with the first missing id's name.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaygoo.widget.RangeSeekBar;
import com.caldatro.artemislite.R;

public final class FilteritemXivalueBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView filteritemXivalueHelp;

  @NonNull
  public final RangeSeekBar filteritemXivalueRsb;

  /**
   * Unlike the other fields, this one uses the short id R.id.icon. bind searches only views under
   * this root for it, so other layouts that use the same id do not interfere.
   */
  @NonNull
  public final ImageView icon;

  private FilteritemXivalueBinding(@NonNull CardView rootView,
      @NonNull TextView filteritemXivalueHelp, @NonNull RangeSeekBar filteritemXivalueRsb,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.filteritemXivalueHelp = filteritemXivalueHelp;
    this.filteritemXivalueRsb = filteritemXivalueRsb;
    this.icon = icon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteritemXivalueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemXivalueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only provides layout params here. The root is attached by addView below,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.filteritem_xivalue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteritemXivalueBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If R.id.icon is missing, the first two lookups succeed, the third breaks out with id equal
    // to R.id.icon, and the message names icon.
    missingId: {
      id = R.id.filteritem_xivalue_help;
      TextView filteritemXivalueHelp = ViewBindings.findChildViewById(rootView, id);
      if (filteritemXivalueHelp == null) {
        break missingId;
      }

      id = R.id.filteritem_xivalue_rsb;
      RangeSeekBar filteritemXivalueRsb = ViewBindings.findChildViewById(rootView, id);
      if (filteritemXivalueRsb == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new FilteritemXivalueBinding((CardView) rootView, filteritemXivalueHelp,
          filteritemXivalueRsb, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
