/*
 * Connects a Dare2DreamDialogFragment to the views of an already inflated layout and later
 * releases them. The constructor finds five views by id under the given source view and stores
 * each in a field of the fragment. Unbind clears those fields and this holder's own target, so it
 * works once per binding.
 */
package com.caldatro.artemislite.analysis.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldatro.artemislite.R;

public class Dare2DreamDialogFragment_ViewBinding implements Unbinder {
    private Dare2DreamDialogFragment target;

    public Dare2DreamDialogFragment_ViewBinding(Dare2DreamDialogFragment target, View source) {
        this.target = target;

        // Each required lookup throws if source has no view with this id or the view is not of the
        // requested class. The layout must therefore hold all five views before the fragment can
        // be bound.
        target.advice_tv = Utils.findRequiredViewAsType(source, R.id.d2d_advice, "field 'advice_tv'", TextView.class);
        target.maxScore_tv = Utils.findRequiredViewAsType(source, R.id.d2d_maxscore, "field 'maxScore_tv'", TextView.class);
        target.refScore_tv = Utils.findRequiredViewAsType(source, R.id.d2d_refscore, "field 'refScore_tv'", TextView.class);
        target.scoreUpgrade_ll = Utils.findRequiredViewAsType(source, R.id.d2d_scoreupgrade, "field 'scoreUpgrade_ll'", LinearLayout.class);
        target.ok_btn = Utils.findRequiredViewAsType(source, R.id.d2d_ok, "field 'ok_btn'", Button.class);
    }

    @Override
    public void unbind() {
        Dare2DreamDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.advice_tv = null;
        target.maxScore_tv = null;
        target.refScore_tv = null;
        target.scoreUpgrade_ll = null;
        target.ok_btn = null;
    }
}
