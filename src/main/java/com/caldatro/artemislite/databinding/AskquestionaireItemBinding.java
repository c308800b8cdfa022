/*
 * Gives typed access to the askquestionaire_item layout: a CardView holding a question TextView, a
 * help TextView, an EditText, a RadioGroup and five RadioButtons. Both inflate methods build the
 * card and delegate to bind. bind resolves the nine children by id in a fixed order and passes
 * them to the private constructor only when every one exists. The buttons and the group are stored
 * as separate fields, so callers can reach a single option directly or work through the group.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

/* Auto-generated ViewBinding class */
public final class AskquestionaireItemBinding implements ViewBinding {
  /**
   * The card at the top of the layout, returned by getRoot; bind casts the view it receives to
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final EditText freevalue;

  @NonNull
  public final TextView help;

  @NonNull
  public final RadioButton option1Rb;

  @NonNull
  public final RadioButton option2Rb;

  @NonNull
  public final RadioButton option3Rb;

  @NonNull
  public final RadioButton option4Rb;

  @NonNull
  public final RadioButton option5Rb;

  @NonNull
  public final RadioGroup optionsGroup;

  @NonNull
  public final TextView question;

  /**
   * Private; bind has already null-checked each argument before calling it.
   */
  private AskquestionaireItemBinding(@NonNull CardView rootView, @NonNull EditText freevalue,
      @NonNull TextView help, @NonNull RadioButton option1Rb, @NonNull RadioButton option2Rb,
      @NonNull RadioButton option3Rb, @NonNull RadioButton option4Rb,
      @NonNull RadioButton option5Rb, @NonNull RadioGroup optionsGroup,
      @NonNull TextView question) {
    this.rootView = rootView;
    this.freevalue = freevalue;
    this.help = help;
    this.option1Rb = option1Rb;
    this.option2Rb = option2Rb;
    this.option3Rb = option3Rb;
    this.option4Rb = option4Rb;
    this.option5Rb = option5Rb;
    this.optionsGroup = optionsGroup;
    this.question = question;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AskquestionaireItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card has no container layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskquestionaireItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that root is the card; when attachToParent is true, parent
    // must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.askquestionaire_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskquestionaireItemBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out, leaving id set to that view's resource id;
    // later views are not checked.
    missingId: {
      id = R.id.freevalue;
      EditText freevalue = ViewBindings.findChildViewById(rootView, id);
      if (freevalue == null) {
        break missingId;
      }

      id = R.id.help;
      TextView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      // The five option buttons are looked up one by one before options_group, so if option3_rb is
      // missing, the error names option3_rb even when the group is also absent.
      id = R.id.option1_rb;
      RadioButton option1Rb = ViewBindings.findChildViewById(rootView, id);
      if (option1Rb == null) {
        break missingId;
      }

      id = R.id.option2_rb;
      RadioButton option2Rb = ViewBindings.findChildViewById(rootView, id);
      if (option2Rb == null) {
        break missingId;
      }

      id = R.id.option3_rb;
      RadioButton option3Rb = ViewBindings.findChildViewById(rootView, id);
      if (option3Rb == null) {
        break missingId;
      }

      id = R.id.option4_rb;
      RadioButton option4Rb = ViewBindings.findChildViewById(rootView, id);
      if (option4Rb == null) {
        break missingId;
      }

      id = R.id.option5_rb;
      RadioButton option5Rb = ViewBindings.findChildViewById(rootView, id);
      if (option5Rb == null) {
        break missingId;
      }

      id = R.id.options_group;
      RadioGroup optionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionsGroup == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a CardView.
      return new AskquestionaireItemBinding((CardView) rootView, freevalue, help, option1Rb,
          option2Rb, option3Rb, option4Rb, option5Rb, optionsGroup, question);
    }
    // Runs only after a break, and resolves the failing id to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
