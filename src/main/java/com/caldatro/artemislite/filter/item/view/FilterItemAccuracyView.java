/*
 * Shows the accuracy filter's from/to range on a two-thumb RangeSeekBar, with the indicator text
 * formatted to two decimals. Values reach the filter item only when a thumb is released.
 * reloadView pushes the item's stored range back into the bar, clamped to the bar's limits.
 */
package com.caldatro.artemislite.filter.item.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.item.FilterItemAccuracy;

/**
 * FilterItemView for accuracy
 */
public class FilterItemAccuracyView extends FilterItemView<FilterItemAccuracy> {

	private RangeSeekBar mRangeSeekBar;

	private void init() {
		inflateView(R.layout.filteritem_accuracy, R.id.filteritem_accuracy_help);
		
		mRangeSeekBar = (RangeSeekBar) findViewById(R.id.filteritem_accuracy_rsb);
		mRangeSeekBar.setIndicatorTextDecimalFormat("0.00");
		
		mRangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {

			@Override
			public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
			}

			@Override
			public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
				// Both ends are written on every release, whichever thumb moved. Drags in progress
				// do not touch the item.
				filterItem.setRFrom( view.getLeftSeekBar().getProgress() );
				filterItem.setRTo( view.getRightSeekBar().getProgress() );
			}

			@Override
			public void onRangeChanged(RangeSeekBar view, float min, float max,
					boolean isFromUser) {
			}
		});
	}

	@Override
	public void reloadView() {
		float from = filterItem.getRFrom();
		// The value is clamped into the bar's range, checking max first and then min. For example,
		// if the bar runs 0 to 1 and getRFrom returns 1.5, from becomes 1.
		if (from > mRangeSeekBar.getMaxProgress()) {
			from = mRangeSeekBar.getMaxProgress();
		}
		if (from < mRangeSeekBar.getMinProgress()) {
			from = mRangeSeekBar.getMinProgress();
		}
		
		float to = filterItem.getRTo();
		if (to > mRangeSeekBar.getMaxProgress()) {
			to = mRangeSeekBar.getMaxProgress();
		}
		if (to < mRangeSeekBar.getMinProgress()) {
			to = mRangeSeekBar.getMinProgress();
		}

		mRangeSeekBar.setProgress(from, to);
	}

	public FilterItemAccuracyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Every constructor runs init after super, so the layout, mRangeSeekBar and its listener
		// exist before reloadView uses them.
		init();
	}

	public FilterItemAccuracyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FilterItemAccuracyView(Context context) {
		super(context);
		init();
	}
}
