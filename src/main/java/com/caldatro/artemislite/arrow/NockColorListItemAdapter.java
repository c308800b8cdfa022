/*
 * Supplies spinner rows that pair a color name with the color value at the same index, taken
 * either from the nockcolors resource arrays or from arrays the caller passes. getItem returns the
 * color int and getItemId the position. Each row is a freshly inflated layout whose box is painted
 * in the color and whose text is the name.
 */
package com.caldatro.artemislite.arrow;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.caldatro.artemislite.R;

/***
 * List Adapter to show the nock colors to the user.
 */
public class NockColorListItemAdapter extends BaseAdapter implements SpinnerAdapter {
    private final String[] colorNames; // String with all the nock colors' description
    private final int[] colorValues; // int array with the nock colors' values
    private final LayoutInflater layoutInflater;

    public NockColorListItemAdapter(Context context) {
        Resources resources = context.getResources();
        colorNames = resources.getStringArray(R.array.nockcolors_ENTRIES);
        colorValues = resources.getIntArray(R.array.nockcolors_ENTRYVALUES);
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * The arrays are kept as given, and values must be at least as long as names because getCount
     * follows names.
     */
    public NockColorListItemAdapter(Context context, String[] names, int[] values) {
        colorNames = names;
        colorValues = values;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The names array alone sets the count, so an extra value without a name is never shown.
        return colorNames.length;
    }

    @Override
    public Object getItem(int i) {
        return colorValues[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // BaseAdapter's getDropDownView calls getView, so the open dropdown shows the same colored
        // rows.
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View contentView, ViewGroup parent) {
        // A new row is inflated on every call, with the parent used for layout params but
        // attachToRoot false.
        contentView = layoutInflater.inflate(R.layout.nockcolorlist_row, parent, false);

        ((TextView) contentView.findViewById(R.id.nockcolorlist_box)).setBackgroundColor(colorValues[position]);
        ((TextView) contentView.findViewById(R.id.nockcolorlist_text)).setText(colorNames[position]);
        return contentView;
    }
}
