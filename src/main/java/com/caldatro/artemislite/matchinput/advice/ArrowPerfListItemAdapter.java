/*
 * Adapts ArrowPerfItem objects to list rows. It caches child view lookups in a ViewHolder kept as
 * the row's tag, so recycled rows skip findViewById.
 */
package com.caldatro.artemislite.matchinput.advice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldatro.artemislite.R;

import java.util.ArrayList;

/**
 * Very specific adapter to handle the trivial ListView for the arrow set advice.
 */

public class ArrowPerfListItemAdapter extends ArrayAdapter<ArrowPerfItem> {

    private final Context mContext;

    static class ViewHolder {
        TextView  ident_tv;
        ImageView armed_iv;
        /**
         * Five icons, one per alert step.
         */
        final ImageView[] alert_iv = new ImageView[5];
    }

    public ArrowPerfListItemAdapter(Context context, ArrayList<ArrowPerfItem> items) {
        super(context, R.layout.sasarrowlist_row, items);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // reuse views
        if (convertView == null) {
            // inflate the layout
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.arrowperflist_row, null);
            // configure view holder
            viewHolder = new ViewHolder();
            viewHolder.ident_tv  = convertView.findViewById(R.id.arrowperf_row_ident);
            viewHolder.armed_iv = convertView.findViewById(R.id.arrowperf_row_armed);
            viewHolder.alert_iv[0] = convertView.findViewById(R.id.arrowperf_row_alert1);
            viewHolder.alert_iv[1] = convertView.findViewById(R.id.arrowperf_row_alert2);
            viewHolder.alert_iv[2] = convertView.findViewById(R.id.arrowperf_row_alert3);
            viewHolder.alert_iv[3] = convertView.findViewById(R.id.arrowperf_row_alert4);
            viewHolder.alert_iv[4] = convertView.findViewById(R.id.arrowperf_row_alert5);
            convertView.setTag(viewHolder);
        }
        else {
            // Recycled rows keep their old state, so every widget is set again below.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ArrowPerfItem item = getItem(position);

        // set values
        viewHolder.ident_tv.setText(String.valueOf(item.getIdent()));
        // INVISIBLE rather than GONE keeps the row's icon columns aligned.
        viewHolder.armed_iv.setVisibility(item.isArmed()? View.VISIBLE : View.INVISIBLE);
        for (int i=0; i<5; i++) {
            // Level 3 shows icons 0 to 2 and hides 3 and 4. A level of 0 or below shows none, and
            // above 5 shows all five.
            viewHolder.alert_iv[i].setVisibility((item.getAlertLevel() >= i+1)? View.VISIBLE : View.INVISIBLE);
        }

        return convertView;
    }
}
