/*
 * Binds the bow cant filter's lower and upper bounds to a two-thumb RangeSeekBar, with indicator
 * text such as 1.50. The bounds go to the item when a thumb is released. reloadView loads them
 * back into the bar, clamped to its limits. The bar is looked up by id in both init and reloadView
 * rather than kept in a field.
 */
package com.caldatro.artemislite.filter.item.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.item.FilterItemBowCant;

import util.Preconditions;

/**
 * FilterItemView for bow cant
 */
public class FilterItemBowCantView extends FilterItemView<FilterItemBowCant> {
	
	private void init() {
		inflateView(R.layout.filteritem_bowcant, R.id.filteritem_bowcant_help);
		
		RangeSeekBar rsb = (RangeSeekBar) findViewById(R.id.filteritem_bowcant_rsb);
		// Fails early if the inflated layout does not contain the bar.
		Preconditions.checkNotNull(rsb);
		rsb.setIndicatorTextDecimalFormat("#0.00");
		
		rsb.setOnRangeChangedListener(new OnRangeChangedListener() {

			@Override
			public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
			}

			@Override
			public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
				// Both bounds are written on every release, whichever thumb moved.
				filterItem.setAtLeast( view.getLeftSeekBar().getProgress() );
				filterItem.setAtMost( view.getRightSeekBar().getProgress() );
			}

			@Override
			public void onRangeChanged(RangeSeekBar view, float min, float max,
					boolean isFromUser) {
			}
		});
	}

	@Override
	public void reloadView() {
		// Set the range values
		RangeSeekBar rsb = (RangeSeekBar) findViewById(R.id.filteritem_bowcant_rsb);
		Preconditions.checkNotNull(rsb);
		
		float ragleast = filterItem.getAtLeast();
		// The value is clamped into the bar's range, checking max first and then min. For example,
		// if the bar runs -10 to 10 and a stored bound is 12, that thumb goes to 10.
		if (ragleast > rsb.getMaxProgress()) {
			ragleast = rsb.getMaxProgress();
		}
		if (ragleast < rsb.getMinProgress()) {
			ragleast = rsb.getMinProgress();
		}
		
		float mostagle = filterItem.getAtMost();
		if (mostagle > rsb.getMaxProgress()) {
			mostagle = rsb.getMaxProgress();
		}
		if (mostagle < rsb.getMinProgress()) {
			mostagle = rsb.getMinProgress();
		}

		rsb.setProgress(ragleast, mostagle);
	}

	public FilterItemBowCantView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// init runs after super, so the layout and the bar's listener are in place before
		// reloadView looks up the bar.
		init();
	}

	public FilterItemBowCantView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FilterItemBowCantView(Context context) {
		super(context);
		init();
	}
}
