/*
 * Shows two rating bars, one for a lower and one for an upper rating bound, and copies user
 * changes into the attached FilterItemShotRating. Both bars share one listener, which tells them
 * apart by view id. reloadView sets both bars from the item.
 */
package com.caldatro.artemislite.filter.item.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.item.FilterItemShotRating;

import util.Preconditions;

public class FilterItemShotRatingView extends FilterItemView<FilterItemShotRating> implements RatingBar.OnRatingBarChangeListener {

    private RatingBar mAtLeast_rb;
    private RatingBar mAtMost_rb;

    public FilterItemShotRatingView(Context context) {
        super(context);
        init();
    }

    public FilterItemShotRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterItemShotRatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        inflateView(R.layout.filteritem_shotrating, R.id.filteritem_rating_help);

        mAtLeast_rb = findViewById(R.id.filteritem_rating_atleast);
        mAtLeast_rb.setOnRatingBarChangeListener(this);

        mAtMost_rb = findViewById(R.id.filteritem_rating_atmost);
        mAtMost_rb.setOnRatingBarChangeListener(this);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Only changes made by the user are stored. The setRating calls in reloadView report
        // fromUser as false, so they don't write back into the item.
        if (fromUser) {
            switch (ratingBar.getId()) {
                case R.id.filteritem_rating_atleast:
                    // Math.round turns half-star values into whole numbers and rounds halves up,
                    // so 3.5 becomes 4 and 2.4 becomes 2.
                    filterItem.setAtLeast(Math.round(mAtLeast_rb.getRating()));
                    break;

                case R.id.filteritem_rating_atmost:
                    filterItem.setAtMost(Math.round(mAtMost_rb.getRating()));
                    break;

                default:
                    // Reached only for a bar other than the two registered in init.
                    Preconditions.fail();
            }
        }
    }

    @Override
    public void reloadView() {

        mAtLeast_rb.setRating(filterItem.getAtLeast());
        mAtMost_rb.setRating(filterItem.getAtMost());
    }
}
