/*
 * Binds each filter set row to the cursor's title and summary columns and marks rows chosen in the
 * multi-select base adapter. The row layout, the cursor and the context come from
 * MultiSelectListItemAdapter; getView reuses recycled rows through a ViewHolder tag and looks up
 * the two column indices once.
 */
package com.caldatro.artemislite.filter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.MultiSelectListItemAdapter;

public class FilterSetListItemAdapter extends MultiSelectListItemAdapter {

	/**
	 * -1 means not looked up yet; the indices found on the first bound cursor are reused for every
	 * later cursor, so swapped cursors must keep the same columns.
	 */
	private int idx_title = -1;
	private int idx_summary = -1;

	// ===========================================================================
	// Constructor
	// ===========================================================================
	public FilterSetListItemAdapter(Context context, Cursor c, int flags) {
		super(context, c, flags, R.layout.filtersetlist_row);
	}


	static class ViewHolder {
		TextView name_tv;
		TextView summary_tv;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = newView(context, cursor, parent);
			holder = new ViewHolder();
			holder.name_tv = convertView.findViewById(R.id.filtersetrow_name);
			holder.summary_tv = convertView.findViewById(R.id.filtersetlist_row_summary);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// With no cursor the row keeps whatever text it had, but highlighting still runs.
		if (cursor != null) {
			cursor.moveToPosition(position);
			if (idx_title == -1) {
				idx_title = cursor.getColumnIndex("title");
				idx_summary = cursor.getColumnIndex("summary");
			}

			holder.name_tv.setText(cursor.getString(idx_title));
			holder.summary_tv.setText(cursor.getString(idx_summary));
		}

		// Runs on every bind because a recycled view may still show another row's highlight.
		highlightSelectedPosition(convertView, position);
		return convertView;
	}



}
