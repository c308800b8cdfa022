/*
 * Shows a weather filter as six toggle icons plus a wind-force bar, and copies the user's choices
 * into the bound filter item. Each icon's selected state serves as its on/off flag. A click flips
 * the touched icon and then rewrites all six flags from the icons, so after each click the item
 * matches the whole row. The bar spans 0 to 9 and passes its left thumb to the item only when a
 * drag ends. reloadView pushes the item's flags and wind value back onto the widgets.
 */
package com.caldatro.artemislite.filter.item.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.item.FilterItemWeather;

public class FilterItemWeatherView extends FilterItemView<FilterItemWeather> implements View.OnClickListener {
    private ImageView mWeatherSunny_iv;
    private ImageView mWeatherFair_iv;
    private ImageView mWeatherCloudy_iv;
    private ImageView mWeatherDrizzle_iv;
    private ImageView mWeatherRain_iv;
    private ImageView mWeatherIndoor_iv;
    private RangeSeekBar mMaxWindForceRangeSeekBar;

    public FilterItemWeatherView(Context context) {
        super(context);
        init();
    }

    public FilterItemWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterItemWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflateView(R.layout.filteritem_weather, R.id.filteritem_weather_help);

        mWeatherSunny_iv = findViewById(R.id.filteritem_meteo_sunny);
        mWeatherSunny_iv.setOnClickListener(this);
        mWeatherFair_iv = findViewById(R.id.filteritem_meteo_fair);
        mWeatherFair_iv.setOnClickListener(this);
        mWeatherCloudy_iv = findViewById(R.id.filteritem_meteo_cloudy);
        mWeatherCloudy_iv.setOnClickListener(this);
        mWeatherDrizzle_iv = findViewById(R.id.filteritem_meteo_drizzle);
        mWeatherDrizzle_iv.setOnClickListener(this);
        mWeatherRain_iv = findViewById(R.id.filteritem_meteo_rain);
        mWeatherRain_iv.setOnClickListener(this);
        mWeatherIndoor_iv = findViewById(R.id.filteritem_meteo_indoor);
        mWeatherIndoor_iv.setOnClickListener(this);

        mMaxWindForceRangeSeekBar = findViewById(R.id.filteritem_weather_maxwind);
        // Fixes the bar to 0..9, so the wind value taken from the left thumb stays within that
        // range.
        mMaxWindForceRangeSeekBar.setRange(0.0f, 9.0f);
        mMaxWindForceRangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Fires during drags and only logs, so intermediate positions do not reach the
                // filter item.
                Log.e("RANGE", "RANGE " + leftValue + "," + rightValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                Log.e("RANGE", "STOP " + view.getLeftSeekBar().getProgress() + "," + view.getRightSeekBar().getProgress());
                // The float progress is truncated to int, so a thumb at 4.7 stores 4. filterItem
                // is used without a null check, so the item must be bound before the user can
                // finish a drag.
                filterItem.setMaxWindBft((int) view.getLeftSeekBar().getProgress());
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The toggle comes first, so the clicked icon's new state is included when all six flags
        // are copied below.
        view.setSelected(!view.isSelected());

        filterItem.setWeatherSunny(mWeatherSunny_iv.isSelected());
        filterItem.setWeatherFair(mWeatherFair_iv.isSelected());
        filterItem.setWeatherCloudy(mWeatherCloudy_iv.isSelected());
        filterItem.setWeatherDrizzle(mWeatherDrizzle_iv.isSelected());
        filterItem.setWeatherRain(mWeatherRain_iv.isSelected());
        filterItem.setWeatherIndoor(mWeatherIndoor_iv.isSelected());
    }

    @Override
    public void reloadView() {
        // setSelected does not go through onClick, so restoring the icons here does not write
        // anything back to the item.
        mWeatherSunny_iv.setSelected(filterItem.getWeatherSunny());
        mWeatherFair_iv.setSelected(filterItem.getWeatherFair());
        mWeatherCloudy_iv.setSelected(filterItem.getWeatherCloudy());
        mWeatherDrizzle_iv.setSelected(filterItem.getWeatherDrizzle());
        mWeatherRain_iv.setSelected(filterItem.getWeatherRain());
        mWeatherIndoor_iv.setSelected(filterItem.getWeatherIndoor());

        mMaxWindForceRangeSeekBar.setProgress(filterItem.getMaxWindBft());
    }
}
