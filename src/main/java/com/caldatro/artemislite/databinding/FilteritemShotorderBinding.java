/*
 * Binds the card layout R.layout.filteritem_shotorder to typed references for its two EditText
 * fields and its help TextView, using the androidx view binding pattern. Callers either inflate
 * the layout through one of the inflate overloads or pass an already inflated root to bind. Both
 * routes end in bind, which resolves every child id before the private constructor runs, so an
 * instance exists only once all three views were found. getRoot returns the CardView root so the
 * caller can place it in a hierarchy.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class FilteritemShotorderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EditText filteritemOrderFrom;

  @NonNull
  public final TextView filteritemOrderHelp;

  @NonNull
  public final EditText filteritemOrderToIncl;

  private FilteritemShotorderBinding(@NonNull CardView rootView,
      @NonNull EditText filteritemOrderFrom, @NonNull TextView filteritemOrderHelp,
      @NonNull EditText filteritemOrderToIncl) {
    this.rootView = rootView;
    this.filteritemOrderFrom = filteritemOrderFrom;
    this.filteritemOrderHelp = filteritemOrderHelp;
    this.filteritemOrderToIncl = filteritemOrderToIncl;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteritemShotorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemShotorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params for the root.
    // Attaching is done by hand below, so parent must be non-null whenever attachToParent is true,
    // or addView throws.
    View root = inflater.inflate(R.layout.filteritem_shotorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteritemShotorderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, and the first null result breaks out of
    // the block with id still naming that view. For example, if filteritem_order_help is absent,
    // the second step breaks and the exception names that id.
    missingId: {
      id = R.id.filteritem_order_from;
      EditText filteritemOrderFrom = ViewBindings.findChildViewById(rootView, id);
      if (filteritemOrderFrom == null) {
        break missingId;
      }

      id = R.id.filteritem_order_help;
      TextView filteritemOrderHelp = ViewBindings.findChildViewById(rootView, id);
      if (filteritemOrderHelp == null) {
        break missingId;
      }

      id = R.id.filteritem_order_to_incl;
      EditText filteritemOrderToIncl = ViewBindings.findChildViewById(rootView, id);
      if (filteritemOrderToIncl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a CardView.
      return new FilteritemShotorderBinding((CardView) rootView, filteritemOrderFrom,
          filteritemOrderHelp, filteritemOrderToIncl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
