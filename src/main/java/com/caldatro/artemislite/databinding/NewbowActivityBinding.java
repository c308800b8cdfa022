/*
 * Binds the bow entry form, whose root is a ScrollView, to typed fields for a bow type spinner,
 * five text fields and a GridLayout container. The inflate overloads inflate the layout and
 * delegate to bind. bind checks each of the seven child IDs in order, throws on the first one that
 * is missing, and otherwise returns an instance holding the root and every child.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

public final class NewbowActivityBinding {
  private final ScrollView rootView;

  public final Spinner bowTypeSpinner;

  public final EditText cams;

  /**
   * This field is a container and not an input; it holds the compound-specific part of the form,
   * and the cams field is looked up separately even if it sits inside it.
   */
  public final GridLayout compoundSpecific;

  public final EditText handle;

  public final EditText limbs;

  public final EditText name;

  public final EditText notes;

  private NewbowActivityBinding(ScrollView rootView, Spinner bowTypeSpinner,
      EditText cams, GridLayout compoundSpecific, EditText handle,
      EditText limbs, EditText name, EditText notes) {
    this.rootView = rootView;
    this.bowTypeSpinner = bowTypeSpinner;
    this.cams = cams;
    this.compoundSpecific = compoundSpecific;
    this.handle = handle;
    this.limbs = limbs;
    this.name = name;
    this.notes = notes;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public ScrollView getRootLayout() {
    return rootView;
  }

  public static NewbowActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NewbowActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is done with addView rather than by the inflater, so the only effect of parent at
    // this point is on the root's layout parameters.
    View root = inflater.inflate(R.layout.newbow_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups use short, generic IDs such as name and notes. The search returns the first
   * matching descendant, so the layout needs one view per ID for the right view to be bound.
   */
  public static NewbowActivityBinding bind(View rootView) {
    int id;
    missingId: {
      // The checks go spinner, cams, container, handle, limbs, name, notes; with both cams and
      // notes missing, the error names cams.
      id = R.id.bow_type_spinner;
      Spinner bowTypeSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (bowTypeSpinner == null) {
        break missingId;
      }

      id = R.id.cams;
      EditText cams = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (cams == null) {
        break missingId;
      }

      id = R.id.compound_specific;
      GridLayout compoundSpecific = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (compoundSpecific == null) {
        break missingId;
      }

      id = R.id.handle;
      EditText handle = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.limbs;
      EditText limbs = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (limbs == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.notes;
      EditText notes = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      // The cast to ScrollView happens only here, after all seven lookups have passed, so a
      // different root type fails with ClassCastException, not the missing-view exception.
      return new NewbowActivityBinding((ScrollView) rootView, bowTypeSpinner, cams, compoundSpecific,
          handle, limbs, name, notes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
