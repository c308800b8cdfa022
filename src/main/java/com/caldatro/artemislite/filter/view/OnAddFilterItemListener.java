/*
 * Callback with one method that receives an integer item index.
 */
package com.caldatro.artemislite.filter.view;

public interface OnAddFilterItemListener {
	void addFilterItemIdx(int item_idx);
}
