package com.caldatro.artemislite.filter;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatro.artemislite.R;

/**
 * Butter Knife binding that finds the ListView with id listview and assigns it to the activity's
 * listView field; unbind clears the field.
 */
public class FilterSetList_ViewBinding implements Unbinder {
  private FilterSetList target;

  public FilterSetList_ViewBinding(FilterSetList target) {
    // The window's decor view serves as the search root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  public FilterSetList_ViewBinding(FilterSetList target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    FilterSetList target = this.target;
    // A second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
