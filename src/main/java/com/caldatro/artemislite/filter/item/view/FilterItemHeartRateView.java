/*
 * Shows and edits the heart-rate part of a filter. init() inflates the layout once; after that,
 * each control writes straight into the FilterItemHeartRate held in the inherited filterItem
 * field. Two check boxes set the stress flags. Four more each switch on one measure (HR, RMSSD,
 * SDNN, PNN50) and show or hide that measure's range bar, and each bar's listener copies both
 * chosen ends into the item. reloadView() runs the other way, copying the item's flags and bounds
 * back into the controls, so an item must be assigned before it is called.
 */
package com.caldatro.artemislite.filter.item.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.item.FilterItemHeartRate;
import com.caldatro.artemislite.helper.widgets.RangeSeekBar;

public class FilterItemHeartRateView   extends FilterItemView<FilterItemHeartRate>
                                       implements CompoundButton.OnCheckedChangeListener
{

    private static final String TAG = "FilterItemHeartRateView";
    private static final boolean LOCAL_LOGV = false;

    private CheckBox                    mNoStressCb;
    private CheckBox                    mWithStressCb;

    /**
     * Enable boxes, one per measure; each box's state also decides whether the matching range bar
     * is VISIBLE or GONE.
     */
    private CheckBox                    mWithHRCb;
    private CheckBox                    mWithRMSSDCb;
    private CheckBox                    mWithSDNNCb;
    private CheckBox                    mWithPNN50Cb;


    /**
     * The HR bar works in Integer values and the other three in Float, matching what the item's
     * setters and getters for each measure take.
     */
    private RangeSeekBar<Integer>       mHRSeekBar;
    private RangeSeekBar<Float>         mRMSSDSeekBar;
    private RangeSeekBar<Float>         mSDNNSeekBar;
    private RangeSeekBar<Float>         mPNN50SeekBar;

    public FilterItemHeartRateView(Context context)
    {
        super(context);
        init();
    }

    public FilterItemHeartRateView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public FilterItemHeartRateView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this after super(). The layout must be inflated first, or
     * findViewById would find none of the controls.
     */
    private void init()
    {
        inflateView( R.layout.filteritem_heartrate,
                     R.id.filteritem_hearrate_help );


        // Instantiate Controls.
        mNoStressCb     = (CheckBox) findViewById( R.id.filteritem_heartrate_no_stress      );
        // Listeners are attached before any item is assigned, so a box that changes now is dropped
        // by the null test in onCheckedChanged.
        mNoStressCb.setOnCheckedChangeListener( this );
        mWithStressCb   = (CheckBox) findViewById( R.id.filteritem_heartrate_with_stress    );
        mWithStressCb.setOnCheckedChangeListener( this );

        mWithHRCb       = (CheckBox) findViewById( R.id.filteritem_heartrate_hr_enable      );
        mWithHRCb.setOnCheckedChangeListener( this );
        mWithRMSSDCb    = (CheckBox) findViewById( R.id.filteritem_heartrate_rmssd_enable   );
        mWithRMSSDCb.setOnCheckedChangeListener( this );
        mWithSDNNCb     = (CheckBox) findViewById( R.id.filteritem_heartrate_sdnn_enable    );
        mWithSDNNCb.setOnCheckedChangeListener( this );
        mWithPNN50Cb    = (CheckBox) findViewById( R.id.filteritem_heartrate_pnn50_enable   );
        mWithPNN50Cb.setOnCheckedChangeListener( this );


        mHRSeekBar      = (RangeSeekBar<Integer>) findViewById( R.id.filteritem_heartrate_hr_range      );
        mHRSeekBar.setNotifyWhileDragging(false);
        // Each notification overwrites both bounds, even when only one thumb moved: moving the
        // lower thumb to 60 with the upper at 180 stores 60 and 180.
        mHRSeekBar.setOnRangeSeekBarChangeListener(
                (bar, minValue, maxValue) -> {

                    filterItem.setHRAtLeast(minValue);
                    filterItem.setHRAtMost( maxValue);
                });

        mRMSSDSeekBar   = (RangeSeekBar<Float>) findViewById( R.id.filteritem_heartrate_rmssd_range    );
        mRMSSDSeekBar.setNotifyWhileDragging(false);
        mRMSSDSeekBar.setOnRangeSeekBarChangeListener(
                (bar, minValue, maxValue) -> {

                    filterItem.setRMSSDAtLeast(minValue);
                    filterItem.setRMSSDAtMost( maxValue);
                });

        mSDNNSeekBar    = (RangeSeekBar<Float>) findViewById( R.id.filteritem_heartrate_sdnn_range     );
        mSDNNSeekBar.setNotifyWhileDragging(false);
        mSDNNSeekBar.setOnRangeSeekBarChangeListener(
                (bar, minValue, maxValue) -> {

                    filterItem.setSDNNAtLeast(minValue);
                    filterItem.setSDNNAtMost( maxValue);
                });


        mPNN50SeekBar   = (RangeSeekBar<Float>) findViewById( R.id.filteritem_heartrate_pnn50_range    );
        mPNN50SeekBar.setNotifyWhileDragging(false);
        mPNN50SeekBar.setOnRangeSeekBarChangeListener(
                (bar, minValue, maxValue) -> {

                    filterItem.setPNN50AtLeast(minValue);
                    filterItem.setPNN50AtMost( maxValue);
                });

    }


    /**
     * Dispatches on the id of the box that changed; other ids are ignored. For the four enable
     * boxes, the bar's visibility and the item's flag are updated together, so a hidden bar always
     * goes with that measure being switched off.
     */
    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked)
    {
        // Covers the time after init() when no item is assigned yet; the change is then lost, not
        // queued.
        if ( filterItem == null)
        { return; }

        switch ( view.getId())
        {
            case R.id.filteritem_heartrate_no_stress:
                filterItem.setNoStress( isChecked);
                break;

            case R.id.filteritem_heartrate_with_stress:
                filterItem.setWithStress( isChecked);
                break;

            case R.id.filteritem_heartrate_hr_enable:
                mHRSeekBar.setVisibility( isChecked ? View.VISIBLE : View.GONE);
                filterItem.setWithHR( isChecked);
                break;

            case R.id.filteritem_heartrate_rmssd_enable:
                mRMSSDSeekBar.setVisibility( isChecked ? View.VISIBLE : View.GONE);
                filterItem.setWithRMSSD( isChecked);
                break;

            case R.id.filteritem_heartrate_sdnn_enable:
                mSDNNSeekBar.setVisibility( isChecked ? View.VISIBLE : View.GONE);
                filterItem.setWithSDNN( isChecked);
                break;

            case R.id.filteritem_heartrate_pnn50_enable:
                mPNN50SeekBar.setVisibility( isChecked ? View.VISIBLE : View.GONE);
                filterItem.setWithPNN50( isChecked);
                break;
        } // switch

    } // onCheckedChanged()




    /**
     * Expects filterItem to be set. setChecked only fires onCheckedChanged when the state actually
     * changes, so each bar's visibility is also set here directly. When a state does change, the
     * listener writes the same value back into the item, leaving it as it was.
     */
    @Override
    public void reloadView() {
        mNoStressCb.setChecked   ( filterItem.noStress()    );
        mWithStressCb.setChecked ( filterItem.withStress()  );

        mWithHRCb.setChecked            ( filterItem.withHR()           );
        mHRSeekBar.setVisibility        ( filterItem.withHR() ? View.VISIBLE : View.GONE);
        mHRSeekBar.setSelectedMinValue  ( filterItem.getHRAtLeast()     );
        mHRSeekBar.setSelectedMaxValue  ( filterItem.getHRAtMost()      );

        mWithRMSSDCb.setChecked             ( filterItem.withRMSSD()          );
        mRMSSDSeekBar.setVisibility         ( filterItem.withRMSSD() ? View.VISIBLE : View.GONE);
        mRMSSDSeekBar.setSelectedMinValue   ( filterItem.getRMSSDAtLeast()    );
        mRMSSDSeekBar.setSelectedMaxValue   ( filterItem.getRMSSDAtMost()     );

        mWithSDNNCb.setChecked              ( filterItem.withSDNN()         );
        mSDNNSeekBar.setVisibility          ( filterItem.withSDNN() ? View.VISIBLE : View.GONE);
        mSDNNSeekBar.setSelectedMinValue    ( filterItem.getSDNNAtLeast()   );
        mSDNNSeekBar.setSelectedMaxValue    ( filterItem.getSDNNAtMost()    );

        mWithPNN50Cb.setChecked             ( filterItem.withPNN50()          );
        mPNN50SeekBar.setVisibility         ( filterItem.withPNN50() ? View.VISIBLE : View.GONE);
        mPNN50SeekBar.setSelectedMinValue   ( filterItem.getPNN50AtLeast()    );
        mPNN50SeekBar.setSelectedMaxValue   ( filterItem.getPNN50AtMost()     );

    } // reloadView()
} // FilterItemHeartRateView
