/*
 * Lists every CompetitionType constant, in the order values() returns, as one text row of the
 * platform's simple_list_item_1 layout. Positions index that array, item IDs come from each
 * constant's index(), and getPosition maps a constant back to its row.
 */
package com.caldatro.artemislite.helper.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldatro.artemislite.database.CompetitionType;

/**
 * CompetitionType array adapter class.
 */
public class CompetitionTypeArrayAdapter extends BaseAdapter {
    private static final String TAG = CompetitionTypeArrayAdapter.class.getSimpleName();
    private static final boolean LOCAL_LOGV = false;

    private final Context mContext;
    private final CompetitionType[] mCompetitionTypes;

    public CompetitionTypeArrayAdapter(Context context) {
        super();
        mContext = context;
        mCompetitionTypes = CompetitionType.values();
    }

    /**
     * Compares by identity; null or an unmatched value returns 0, the first row, not -1.
     */
    public int getPosition(CompetitionType competitionType) {
        for (int i = 0; i < mCompetitionTypes.length; i++) {
            if (mCompetitionTypes[i] == competitionType) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CompetitionType competitionType = mCompetitionTypes[position];
        final View viewInflated;
        final ViewHolder viewHolder;
        // A new row gets a holder stored in its tag, and a recycled convertView reuses that holder
        // so findViewById runs once per view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            viewInflated = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
            viewHolder.name = (TextView) viewInflated.findViewById(android.R.id.text1);
            viewInflated.setTag(viewHolder);
        } else {
            viewInflated = convertView;
            viewHolder = (ViewHolder) viewInflated.getTag();
        }
        // Row text is the constant's toString().
        viewHolder.name.setText(competitionType.toString());

        return viewInflated;
    }

    @Override
    public int getCount() {
        return mCompetitionTypes.length;
    }

    @Override
    public Object getItem(int position) {
        return mCompetitionTypes[position];
    }

    @Override
    public long getItemId(int position) {
        // IDs come from index(), which may differ from the row position.
        return mCompetitionTypes[position].index();
    }

    private static class ViewHolder {
        TextView name;
    }
}
