package com.caldatro.artemislite.filter.view;

import com.caldatro.artemislite.target.Target;

/**
 * Callback triggered from {@link SelectReferenceTargetDialogFragment}.
 */


/**
 * Process the user's selection of a reference target in the analysis dialog.
 */
public interface OnSetReferenceTargetListener {
	/**
	 * Called with the chosen target. FilterTabsActivity uses it to complete and start the analyzer
	 * intent.
	 */
	void setReferenceTarget(Target ref_target);
}
