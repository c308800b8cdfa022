/*
 * Binds a two-thumb range bar to the at-least and at-most bounds of the filter item. Both thumbs
 * are copied into the item when a drag ends. reloadView copies the item's bounds back, clamped to
 * the bar's limits.
 */
package com.caldatro.artemislite.filter.item.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.item.FilterItemXiValue;

import util.Preconditions;

public class FilterItemXiValueView extends FilterItemView<FilterItemXiValue> {
    public FilterItemXiValueView(Context context) {
        super(context);
        init();
    }

    public FilterItemXiValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterItemXiValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflateView(R.layout.filteritem_xivalue, R.id.filteritem_xivalue_help);

        RangeSeekBar rangeSeekBar = findViewById(R.id.filteritem_xivalue_rsb);
        Preconditions.checkNotNull(rangeSeekBar);
        // The indicator always shows one integer digit and one decimal, e.g. 12 appears as 12.0
        // and 0.5 as 0.5.
        rangeSeekBar.setIndicatorTextDecimalFormat("#0.0");
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // no action
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // no action
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Both bounds are written together from the thumbs' current positions, whichever
                // thumb was moved. Changes made during the drag itself are ignored.
                filterItem.setAtLeast(view.getLeftSeekBar().getProgress());
                filterItem.setAtMost(view.getRightSeekBar().getProgress());
            }
        });
    }

    @Override
    public void reloadView() {
        // The bar is looked up again because no field keeps it, and filterItem must already be
        // bound.
        RangeSeekBar rangeSeekBar = findViewById(R.id.filteritem_xivalue_rsb);
        Preconditions.checkNotNull(rangeSeekBar);

        float left, right;
        left = filterItem.getAtLeast();      // keep stored values within the bar's range
        // For example, with a bar maximum of 5.0, a stored at-least of 7.5 places the left thumb
        // at 5.0. The item itself keeps 7.5 until the next drag ends and overwrites it.
        if(left > rangeSeekBar.getMaxProgress()) left = rangeSeekBar.getMaxProgress();
        if(left < rangeSeekBar.getMinProgress()) left = rangeSeekBar.getMinProgress();
        right = filterItem.getAtMost();
        if(right > rangeSeekBar.getMaxProgress()) right = rangeSeekBar.getMaxProgress();
        if(right < rangeSeekBar.getMinProgress()) right = rangeSeekBar.getMinProgress();
        rangeSeekBar.setProgress(left, right);
    }
}
