/*
 * Binds R.layout.filteritem_shottiming, a CardView with a help TextView and a RangeSeekBar from
 * the com.jaygoo.widget library, to typed fields. Both inflate overloads delegate to bind, which
 * looks up the two children and builds the instance only when both are found. Otherwise it throws
 * with the missing id's resource name.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaygoo.widget.RangeSeekBar;
import com.caldatro.artemislite.R;

public final class FilteritemShottimingBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView filteritemTimingHelp;

  @NonNull
  public final RangeSeekBar filteritemTimingRange;

  private FilteritemShottimingBinding(@NonNull CardView rootView,
      @NonNull TextView filteritemTimingHelp, @NonNull RangeSeekBar filteritemTimingRange) {
    this.rootView = rootView;
    this.filteritemTimingHelp = filteritemTimingHelp;
    this.filteritemTimingRange = filteritemTimingRange;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteritemShottimingBinding inflate(@NonNull LayoutInflater inflater) {
    // With null as parent, the inflated root gets no layout params from a container. Use the
    // three-argument form when the root will go into a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemShottimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filteritem_shottiming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteritemShottimingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The help view is checked first, so if both children are missing the exception names
    // filteritem_timing_help, not the range bar.
    missingId: {
      id = R.id.filteritem_timing_help;
      TextView filteritemTimingHelp = ViewBindings.findChildViewById(rootView, id);
      if (filteritemTimingHelp == null) {
        break missingId;
      }

      id = R.id.filteritem_timing_range;
      RangeSeekBar filteritemTimingRange = ViewBindings.findChildViewById(rootView, id);
      if (filteritemTimingRange == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when bind receives a root that is not a CardView,
      // for example the root of a different layout.
      return new FilteritemShottimingBinding((CardView) rootView, filteritemTimingHelp,
          filteritemTimingRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
