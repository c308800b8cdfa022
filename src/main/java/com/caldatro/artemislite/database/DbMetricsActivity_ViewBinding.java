package com.caldatro.artemislite.database;

import android.view.View;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatro.artemislite.R;

/**
 * Butter Knife binding that looks up the table layout with id dbmetric_table and assigns it to the
 * activity's tableLayout field, failing if the view is absent or of the wrong type.
 */
public class DbMetricsActivity_ViewBinding implements Unbinder {
  private DbMetricsActivity target;

  public DbMetricsActivity_ViewBinding(DbMetricsActivity target) {
    // With no root view given, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DbMetricsActivity_ViewBinding(DbMetricsActivity target, View source) {
    this.target = target;

    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.dbmetric_table, "field 'tableLayout'", TableLayout.class);
  }

  @Override
  public void unbind() {
    DbMetricsActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableLayout = null;
  }
}
