/*
 * Binds a NewArrow screen to the five input views of its form, found under the window's decor view
 * or a given root. The constructor fills the screen's fields and unbind sets them back to null. A
 * second unbind throws because the target reference is cleared on the first.
 */
package com.caldatro.artemislite.arrow;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.widgets.SafeSpinner;

public class NewArrow_ViewBinding implements Unbinder {
  private NewArrow target;

  public NewArrow_ViewBinding(NewArrow target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewArrow_ViewBinding(NewArrow target, View source) {
    this.target = target;

    // Every lookup is required and also checks the view's class. The two toggles must be
    // SwitchCompat and the nock colour picker must be a SafeSpinner, or binding throws.
    target.ident_et = Utils.findRequiredViewAsType(source, R.id.newarrow_ident, "field 'ident_et'", EditText.class);
    target.bare_cb = Utils.findRequiredViewAsType(source, R.id.newarrow_bareshaft, "field 'bare_cb'", SwitchCompat.class);
    target.broken_cb = Utils.findRequiredViewAsType(source, R.id.newarrow_broken, "field 'broken_cb'", SwitchCompat.class);
    target.nockColor_sp = Utils.findRequiredViewAsType(source, R.id.newarrow_nockcolor_spinner, "field 'nockColor_sp'", SafeSpinner.class);
    target.foc_et = Utils.findRequiredViewAsType(source, R.id.newarrow_foc, "field 'foc_et'", EditText.class);
  }

  @Override
  public void unbind() {
    NewArrow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ident_et = null;
    target.bare_cb = null;
    target.broken_cb = null;
    target.nockColor_sp = null;
    target.foc_et = null;
  }
}
