/*
 * Shows three check boxes that decide whether competition, training and tuning matches pass the
 * FilterItemMatch filter. Each toggle writes its box's state into the item, and reloadView()
 * copies the item's three flags back into the boxes.
 */
package com.caldatro.artemislite.filter.item.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.item.FilterItemMatch;

public class FilterItemMatchView   extends FilterItemView<FilterItemMatch>
                                        implements CompoundButton.OnCheckedChangeListener
{
    private CheckBox mInclCmp;
    private CheckBox mInclTrn;
    private CheckBox mInclTun;

    public FilterItemMatchView(Context context)
    {
        super( context);
        init();
    }

    public FilterItemMatchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public FilterItemMatchView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        inflateView( R.layout.filteritem_match,
                     R.id.filteritem_match_help );

        mInclCmp = (CheckBox) findViewById( R.id.filteritem_match_include_cmp);
        mInclTrn = (CheckBox) findViewById( R.id.filteritem_match_include_trn);
        mInclTun = (CheckBox) findViewById( R.id.filteritem_match_include_tun);

        mInclCmp.setOnCheckedChangeListener(this);
        mInclTrn.setOnCheckedChangeListener(this);
        mInclTun.setOnCheckedChangeListener(this);

    } // init()

    /**
     * Reads the state from the box field rather than from isChecked; both hold the same value when
     * the listener fires. Changes made before an item is assigned are dropped.
     */
    @Override
    public void onCheckedChanged(CompoundButton view,boolean isChecked)
    {
        if (filterItem == null)
        { return;}

        switch ( view.getId())
        { // switch
            case R.id.filteritem_match_include_cmp:
                filterItem.setCompetition( mInclCmp.isChecked());
                break;

            case R.id.filteritem_match_include_trn:
                filterItem.setTraining(mInclTrn.isChecked());
                break;

            case R.id.filteritem_match_include_tun:
                filterItem.setTuning(mInclTun.isChecked());
                break;
        } // switch

    } // onCheckedChanged()

    /**
     * Requires an assigned item. When setChecked changes a box's state it triggers
     * onCheckedChanged, which stores the same value back, so reloading leaves the filter
     * unchanged.
     */
    @Override
    public void reloadView()
    {
        mInclCmp.setChecked( filterItem.isCompetition());
        mInclTrn.setChecked(filterItem.isTraining());
        mInclTun.setChecked(filterItem.isTuning());
    }

} // class FilterItemMatchView
