/*
 * Supplies the rows of the add-filter-item list. Each row shows an item's title and summary, and
 * enabled items are drawn half transparent. The adapter reads the list passed to its constructor
 * directly, so row positions follow that list's order.
 */
package com.caldatro.artemislite.filter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.filter.item.FilterItem;

import java.util.ArrayList;

public class FilterItemListAdapter extends BaseAdapter implements ListAdapter {
    private final Context mContext;
    private final ArrayList<FilterItem> mItems;

    public FilterItemListAdapter(Context context, ArrayList<FilterItem> filterItems) {
        super();
        mContext = context;
        mItems = filterItems;
        PreferenceManager.getDefaultSharedPreferences(context);
    }


    /**
     * Recycles convertView when one is given, so each call must set every field again, including
     * the alpha.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.addfilteritem_list_row, parent, false);
        }
        FilterItem item = mItems.get(position);
        ((TextView) view.findViewById(R.id.addfilteritem_list_row_name)).setText(item.getTitleResId());
        ((TextView) view.findViewById(R.id.addfilteritem_list_row_summary)).setText(item.getSummaryResId());

        // Enabled items are dimmed to 0.5 to set them apart; all others are drawn at full opacity.
        if (item.isEnabled()) {
            view.setAlpha(0.5f);
        } else {
            view.setAlpha(1.f);
        }

        return view;
    }


    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row ID, so IDs change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public boolean isEmpty() {
        return (getCount() == 0);
    }

}
