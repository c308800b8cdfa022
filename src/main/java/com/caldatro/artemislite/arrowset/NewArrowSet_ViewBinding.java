/*
 * Binds a NewArrowSet form to eleven views under the window's decor view or a given root, and
 * clears them again on unbind. Four are plain text fields for name, manufacturer, type and notes.
 * The rest are measurement inputs: a spine value, plus shaft length, point weight and diameter,
 * each paired with its own units spinner. Every lookup is required, so a missing id or a view of
 * the wrong class makes the constructor throw.
 */
package com.caldatro.artemislite.arrowset;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.LengthMetricEditText;
import com.caldatro.artemislite.helper.widgets.UnitsSpinner;
import com.caldatro.artemislite.helper.widgets.ValueEditText;
import com.caldatro.artemislite.helper.widgets.WeightMetricEditText;

public class NewArrowSet_ViewBinding implements Unbinder {
  private NewArrowSet target;

  public NewArrowSet_ViewBinding(NewArrowSet target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewArrowSet_ViewBinding(NewArrowSet target, View source) {
    this.target = target;

    target.mName_et = Utils.findRequiredViewAsType(source, R.id.newarrowset_name, "field 'mName_et'", EditText.class);
    target.mManu_et = Utils.findRequiredViewAsType(source, R.id.newarrowset_manufacturer, "field 'mManu_et'", EditText.class);
    target.mType_et = Utils.findRequiredViewAsType(source, R.id.newarrowset_type, "field 'mType_et'", EditText.class);
    // The notes view is checked only as an EditText, so any EditText subclass in the layout
    // satisfies this binding.
    target.mNotes_let = Utils.findRequiredViewAsType(source, R.id.newarrowset_notes, "field 'mNotes_let'", EditText.class);
    target.spine_em = Utils.findRequiredViewAsType(source, R.id.newarrowset_spine, "field 'spine_em'", ValueEditText.class);
    // Each metric field is followed by its units spinner. Lengths use the length-metric editor
    // class and point weight uses the weight-metric editor class, so the layout must declare these
    // exact widget types.
    target.shaftlength_em = Utils.findRequiredViewAsType(source, R.id.newarrowset_shaftlength, "field 'shaftlength_em'", LengthMetricEditText.class);
    target.shaftlength_usp = Utils.findRequiredViewAsType(source, R.id.newarrowset_shaftlength_unitsspinner, "field 'shaftlength_usp'", UnitsSpinner.class);
    target.pointWeight_em = Utils.findRequiredViewAsType(source, R.id.newarrowset_pointweight, "field 'pointWeight_em'", WeightMetricEditText.class);
    target.pointWeight_usp = Utils.findRequiredViewAsType(source, R.id.newarrowset_pointweight_unitsspinner, "field 'pointWeight_usp'", UnitsSpinner.class);
    target.diam_em = Utils.findRequiredViewAsType(source, R.id.newarrowset_diameter, "field 'diam_em'", LengthMetricEditText.class);
    target.diam_usp = Utils.findRequiredViewAsType(source, R.id.newarrowset_diameter_unitsspinner, "field 'diam_usp'", UnitsSpinner.class);
  }

  @Override
  public void unbind() {
    NewArrowSet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the form's views be released while the screen object is still
    // referenced. The target is nulled first, so a second call throws rather than running twice.
    target.mName_et = null;
    target.mManu_et = null;
    target.mType_et = null;
    target.mNotes_let = null;
    target.spine_em = null;
    target.shaftlength_em = null;
    target.shaftlength_usp = null;
    target.pointWeight_em = null;
    target.pointWeight_usp = null;
    target.diam_em = null;
    target.diam_usp = null;
  }
}
