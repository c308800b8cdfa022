/*
 * Feeds a spinner with candidate reference targets. addEntry decodes each target's thumbnail once
 * and stores it with the target. getView and getDropDownView draw a row with the formatted
 * distance, face size and icon, and select marks the position whose target getReferenceTarget
 * returns. recycleBitmaps frees the thumbnails, so it belongs after the rows are no longer drawn.
 */
package com.caldatro.artemislite.filter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.target.Target;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * List adapter implementation for the spinner in the analysis dialog, which displays a list of available targets, from
 * which one can be chosen as a reference for the analysis.
 */
public class ReferenceTargetListAdapter extends BaseAdapter implements ListAdapter
{
	private final List<Entry> content = new ArrayList<>();
	private final Context context;
	/**
	 * Starts at 0, so the first added target is the reference unless select is called;
	 * getReferenceTarget needs at least one entry.
	 */
	private int selectedPosition = 0;
	/**
	 * Uses the default locale and shows no fraction digits; it is handed to the target distance's
	 * own toString.
	 */
	private final NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());

	public ReferenceTargetListAdapter(Context _context)
	{
		context = _context;
		numberFormat.setMaximumFractionDigits(0);
	}

	private View getCustomView(int position, View convertView, ViewGroup parent)
	{
		// Rows reuse the view the list passes back and inflate a new one only when none is given.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_entry_with_icon, parent, false);
		}

		Entry entry = content.get(position);

		CheckedTextView textView = (CheckedTextView) convertView.findViewById(R.id.list_entry_with_icon_description);
		textView.setText(String.format("%s %s", entry.mTarget.getDistance().toString(numberFormat),
				entry.mTarget.getFace().getSizeString()));
		// Both text and icon carry the selected state, so the chosen row is highlighted as a
		// whole.
		textView.setSelected(position == selectedPosition);

		ImageView img = (ImageView) convertView.findViewById(R.id.list_entry_with_icon_image);
		img.setImageBitmap(entry.mBitmap);
		img.setSelected(position == selectedPosition);

		return convertView;
	}

	public void addEntry(Target target)
	{
		final int resId = target.getFace().getThumbDrawableResId();
		content.add(new Entry(target, BitmapFactory.decodeResource(context.getResources(), resId)));
	}

	public void recycleBitmaps()
	{
		for (final Entry entry : content) {
			if(entry.mBitmap != null) entry.mBitmap.recycle();
		}
	}

	public void select(int positon)
	{
		selectedPosition = positon;
		// Redraws the rows so the highlight moves; the position given must be a valid entry index
		// by the time getReferenceTarget is called.
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return content.size();
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		return getCustomView(position, convertView, parent);
	}

	@Override
	public Object getItem(int position)
	{
		return content.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are the positions themselves.
		return position;
	}

	public Target getReferenceTarget()
	{
		return content.get(selectedPosition).mTarget;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return getCustomView(position, convertView, parent);
	}

	@Override
	public boolean isEmpty()
	{
		return getCount() == 0;
	}

	// ================

	private static class Entry {
		final Target mTarget;
		final Bitmap mBitmap;

		public Entry(Target target, Bitmap bitmap)
		{
			mTarget = target;
			mBitmap = bitmap;
		}
	}
}
