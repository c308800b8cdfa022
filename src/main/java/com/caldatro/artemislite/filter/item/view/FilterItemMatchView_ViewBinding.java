package com.caldatro.artemislite.filter.item.view;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatro.artemislite.R;

/**
 * Butter Knife binding that assigns the three include checkboxes of the match filter row, with ids
 * ending in cmp, trn and tun, to the view's fields. It attaches no listeners. unbind nulls all
 * three fields and can run only once.
 */
public class FilterItemMatchView_ViewBinding implements Unbinder {
  private FilterItemMatchView target;

  public FilterItemMatchView_ViewBinding(FilterItemMatchView target) {
    // The filter view is its own search root.
    this(target, target);
  }

  public FilterItemMatchView_ViewBinding(FilterItemMatchView target, View source) {
    this.target = target;

    target.mInclCmp = Utils.findRequiredViewAsType(source, R.id.filteritem_match_include_cmp, "field 'mInclCmp'", CheckBox.class);
    target.mInclTrn = Utils.findRequiredViewAsType(source, R.id.filteritem_match_include_trn, "field 'mInclTrn'", CheckBox.class);
    target.mInclTun = Utils.findRequiredViewAsType(source, R.id.filteritem_match_include_tun, "field 'mInclTun'", CheckBox.class);
  }

  @Override
  public void unbind() {
    FilterItemMatchView target = this.target;
    // Calling unbind again throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInclCmp = null;
    target.mInclTrn = null;
    target.mInclTun = null;
  }
}
