/*
 * Supplies every RulesType constant to a spinner, each row inflated from rulestype_listentry with
 * the type's text and its logo drawable. The list is fixed at construction in enum order, and
 * getPosition maps a type back to its row. Rows are recycled through a ViewHolder kept in the view
 * tag.
 */
package com.caldatro.artemislite.helper.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.RulesType;

public class RulesTypeArrayAdapter extends BaseAdapter {
	private static final String TAG = RulesTypeArrayAdapter.class.getSimpleName();
	private static final boolean LOCAL_LOGV = false;

	private final Context mContext;
	/**
	 * Enum declaration order; row positions saved by RulesTypeSpinner refer to this order.
	 */
	private final RulesType[] mRulesTypes;


	public RulesTypeArrayAdapter(Context context) {
		mContext = context;
		mRulesTypes = RulesType.values();
	}

	/**
	 * Identity search; null or absent types yield row 0.
	 */
	public int getPosition(RulesType rt) {
		for (int i = 0; i < mRulesTypes.length; i++) {
			if (mRulesTypes[i] == rt) {
				return i;
			}
		}

		// not found, fall back to default of 0;
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view;
		final RulesType rt = mRulesTypes[position];

		if (convertView == null) {
			// we have not yet inflated this view
			holder = new ViewHolder();

			// inflate the layout
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.rulestype_listentry, parent, false);

			holder.text = view.findViewById(R.id.rules_text);
			holder.logo = view.findViewById(R.id.rules_logo);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		holder.text.setText(rt.toString());
		// The logo resource comes from the type's logoid() and is loaded through the adapter's
		// context on each bind.
		holder.logo.setImageDrawable(ContextCompat.getDrawable(mContext, rt.logoid()));
		return view;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount() {
		return mRulesTypes.length;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getItem(int i) {
		return mRulesTypes[i];
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getItemId(int i) {
		// The id comes from the type's index(), not from the row position i.
		return mRulesTypes[i].index();
	}


	private static class ViewHolder {
        TextView text;
		ImageView logo;
    }
}
