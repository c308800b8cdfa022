/*
 * Gives typed access to the ask_trainingscan_list_row layout, a CardView root with one ImageView
 * and one TextView. inflate creates the row and hands it to bind. bind finds the image and the
 * text by id, in that order, and builds the binding only if both exist. getRoot returns the card
 * so it can be placed in a parent view.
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

import com.caldatro.artemislite.R;

/* Auto-generated ViewBinding class */
public final class AskTrainingscanListRowBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView trainingscanPicture;

  @NonNull
  public final TextView trainingscanText;

  private AskTrainingscanListRowBinding(@NonNull CardView rootView,
      @NonNull ImageView trainingscanPicture, @NonNull TextView trainingscanText) {
    this.rootView = rootView;
    this.trainingscanPicture = trainingscanPicture;
    this.trainingscanText = trainingscanText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AskTrainingscanListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskTrainingscanListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, is used only for layout params; the row is added by hand below, so a null
    // parent together with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.ask_trainingscan_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskTrainingscanListRowBinding bind(@NonNull View rootView) {
    int id;
    // If trainingscan_picture is missing, the block exits with id set to that view and
    // trainingscan_text is never looked up.
    missingId: {
      id = R.id.trainingscan_picture;
      ImageView trainingscanPicture = ViewBindings.findChildViewById(rootView, id);
      if (trainingscanPicture == null) {
        break missingId;
      }

      id = R.id.trainingscan_text;
      TextView trainingscanText = ViewBindings.findChildViewById(rootView, id);
      if (trainingscanText == null) {
        break missingId;
      }

      // Requires the layout root to be a CardView; the cast throws ClassCastException for any
      // other root type.
      return new AskTrainingscanListRowBinding((CardView) rootView, trainingscanPicture,
          trainingscanText);
    }
    // Only reached through a break; converts the failing id to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
