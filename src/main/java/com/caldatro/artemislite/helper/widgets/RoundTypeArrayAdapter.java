/*
 * Supplies RoundType entries to a list or spinner, one row each, shown as the type's toString text
 * in the platform's single-line list item layout. The rows start as every RoundType constant and
 * can be swapped through setRoundTypes. getPosition maps a RoundType back to its row, and getView
 * reuses recycled rows through a ViewHolder held in the view tag.
 */
package com.caldatro.artemislite.helper.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldatro.artemislite.database.RoundType;

public class RoundTypeArrayAdapter extends BaseAdapter {
	private static final String TAG = RoundTypeArrayAdapter.class.getSimpleName();
	private static final boolean LOCAL_LOGV = false;

	private final Context mContext;
	/**
	 * Backing rows; setRoundTypes stores the caller's array itself, so later changes to that array
	 * show up here.
	 */
	private RoundType mRoundTypes[];


	/**
	 * Constructor.
	 *
	 * @param context the context to use
	 */
	public RoundTypeArrayAdapter(Context context) {
		mContext = context;

		setRoundTypes(RoundType.values());
	}

	/**
	 * Linear identity search; a null or absent type yields row 0, not an error.
	 */
	public int getPosition(RoundType rt) {
		for (int i = 0; i < mRoundTypes.length; i++) {
			if (mRoundTypes[i] == rt) {
				return i;
			}
		}

		// not found, fall back to default of 0;
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		final RoundType rt = mRoundTypes[position];

		if (convertView == null) {
			holder = new ViewHolder();

			// inflate the layout
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);

			holder.tv = view.findViewById(android.R.id.text1);
			// The holder is kept as the tag so a recycled view skips the findViewById lookup next
			// time.
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		holder.tv.setText(rt.toString());
		return view;
	}

	@Override
	public int getCount() {
		return mRoundTypes.length;
	}

	@Override
	public Object getItem(int i) {
		return mRoundTypes[i];
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	public void setRoundTypes(RoundType[] roundTypes) {
		//noinspection AssignmentToCollectionOrArrayFieldFromParameter
		mRoundTypes = roundTypes;
	}


	private static class ViewHolder {
		TextView tv;
	}
}
