/*
 * Edits a timing window in seconds with one two-thumb range seek bar bound to a
 * FilterItemShotTiming. The item is updated only when a drag ends. reloadView clamps the item's
 * stored bounds into the bar's range before showing them.
 */
package com.caldatro.artemislite.filter.item.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.item.FilterItemShotTiming;

public class FilterItemShotTimingView extends FilterItemView<FilterItemShotTiming> {

    private RangeSeekBar mRangeSeekBar;

    public FilterItemShotTimingView(Context context) {
        super(context);
        init();
    }

    public FilterItemShotTimingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterItemShotTimingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        inflateView(R.layout.filteritem_shottiming, R.id.filteritem_timing_help);

        mRangeSeekBar = findViewById(R.id.filteritem_timing_range);
        // Thumb indicators show one decimal place followed by "sec" and a literal dot, so 2.5 is
        // shown as "2.5 sec.".
        mRangeSeekBar.setIndicatorTextDecimalFormat("#0.0 sec'.'");
        mRangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {}

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {}

            // Both bounds are written from the thumbs' progress once per finished drag, whichever
            // thumb moved. Intermediate positions reported through onRangeChanged are ignored.
            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                filterItem.setAtLeast(view.getLeftSeekBar().getProgress());
                filterItem.setAtMost(view.getRightSeekBar().getProgress());
            }
        });
    }

    @Override
    public void reloadView() {

        // Values outside the bar's range are pulled to the nearest end. With a range of 0 to 10,
        // an item bound of 15 shows as 10 and a bound of -2 shows as 0. The item keeps its own
        // value until the next finished drag writes both bounds.
        float atLeast = filterItem.getAtLeast();
        if (atLeast > mRangeSeekBar.getMaxProgress()) {
            atLeast = mRangeSeekBar.getMaxProgress();
        }
        if (atLeast < mRangeSeekBar.getMinProgress()) {
            atLeast = mRangeSeekBar.getMinProgress();
        }

        float atMost = filterItem.getAtMost();
        if (atMost > mRangeSeekBar.getMaxProgress()) {
            atMost = mRangeSeekBar.getMaxProgress();
        }
        if (atMost < mRangeSeekBar.getMinProgress()) {
            atMost = mRangeSeekBar.getMinProgress();
        }

        mRangeSeekBar.setProgress(atLeast, atMost);
    }
}
