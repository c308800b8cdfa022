/*
 * Binds R.layout.filteritem_shotrating, a CardView holding two RatingBars and a help TextView, to
 * final typed fields. inflate builds the view tree and passes its root to bind, and bind can also
 * be called on a root inflated elsewhere. bind checks the three ids in the order atleast, atmost,
 * help, and constructs the binding only when all are present.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

public final class FilteritemShotratingBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is typed as CardView because bind casts the root to
   * that class.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RatingBar filteritemRatingAtleast;

  @NonNull
  public final RatingBar filteritemRatingAtmost;

  @NonNull
  public final TextView filteritemRatingHelp;

  private FilteritemShotratingBinding(@NonNull CardView rootView,
      @NonNull RatingBar filteritemRatingAtleast, @NonNull RatingBar filteritemRatingAtmost,
      @NonNull TextView filteritemRatingHelp) {
    this.rootView = rootView;
    this.filteritemRatingAtleast = filteritemRatingAtleast;
    this.filteritemRatingAtmost = filteritemRatingAtmost;
    this.filteritemRatingHelp = filteritemRatingHelp;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteritemShotratingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteritemShotratingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. The root joins parent solely through
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.filteritem_shotrating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteritemShotratingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first missing view the break leaves id set to that view's id, so the message reports
    // exactly one name. With both RatingBars present but the help text absent, it reports
    // filteritem_rating_help.
    missingId: {
      id = R.id.filteritem_rating_atleast;
      RatingBar filteritemRatingAtleast = ViewBindings.findChildViewById(rootView, id);
      if (filteritemRatingAtleast == null) {
        break missingId;
      }

      id = R.id.filteritem_rating_atmost;
      RatingBar filteritemRatingAtmost = ViewBindings.findChildViewById(rootView, id);
      if (filteritemRatingAtmost == null) {
        break missingId;
      }

      id = R.id.filteritem_rating_help;
      TextView filteritemRatingHelp = ViewBindings.findChildViewById(rootView, id);
      if (filteritemRatingHelp == null) {
        break missingId;
      }

      return new FilteritemShotratingBinding((CardView) rootView, filteritemRatingAtleast,
          filteritemRatingAtmost, filteritemRatingHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
