/*
 * Backs a list or drop-down of target faces. addEntry turns each Face into an entry that holds its
 * face type, a thumbnail bitmap decoded from the face's thumbnail resource, and its name, appended
 * in call order. getView and getDropDownView both render the same row layout, marking the row at
 * the selected position as selected on both its text and its image. select moves that mark and
 * triggers a redraw, and getSelectedFaceType reads the face type back from the marked entry.
 */
package com.caldatro.artemislite.target;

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

import java.util.ArrayList;
import java.util.List;

public class FaceSelectorListAdapter extends BaseAdapter implements ListAdapter {

    private static class Entry {

        final Bitmap mBitmap;
        final String mDescription;
        final FaceType mFaceType;
        public Entry(FaceType faceType, Bitmap bitmap, String description) {
            mFaceType = faceType;

            mBitmap = bitmap;

            mDescription = description;
        }
    }

    private final Context context;

    private final List<Entry> content = new ArrayList<>();

    /**
     * Starts at 0, so getSelectedFaceType reports the first added entry until select is called. No
     * bound is checked, so it throws IndexOutOfBoundsException when no entry exists or the
     * position is past the end.
     */
    private int selectedPosition = 0;

    public FaceSelectorListAdapter(Context context) {
        this.context = context;
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        View resultView;

        // A recycled row view is reused as it is, so every field shown in the row must be
        // rewritten below, or it would keep another entry's text, image or selection.
        if (null == convertView) {
            resultView = LayoutInflater.from(context).inflate(R.layout.list_entry_with_icon, parent, false);
        } else {
            resultView = convertView;
        }

        Entry entry = content.get(position);

        CheckedTextView checkedTextView = (CheckedTextView) resultView.findViewById(R.id.list_entry_with_icon_description);
        checkedTextView.setText(entry.mDescription);
        checkedTextView.setSelected(position == selectedPosition);

        ImageView imageView = (ImageView) resultView.findViewById(R.id.list_entry_with_icon_image);
        imageView.setImageBitmap(entry.mBitmap);
        imageView.setSelected(position == selectedPosition);

        return resultView;
    }

    public void addEntry(Face face) {
        FaceType faceType = face.getFaceType();

        int thumbDrawableResId = face.getThumbDrawableResId();
        // decodeResource returns null when the resource cannot be decoded, which is why
        // recycleBitmaps checks for null.
        Bitmap image = BitmapFactory.decodeResource(context.getResources(), thumbDrawableResId);

        String description = face.getNameString();

        content.add(new Entry(faceType, image, description));
    }

    /**
     * The entries stay in the list afterwards and keep their recycled bitmaps, so call this only
     * once the rows will no longer be drawn.
     */
    public void recycleBitmaps() {
        for (Entry entry : content) {
            if (null != entry.mBitmap) {
                entry.mBitmap.recycle();
            }
        }
    }

    /**
     * This method sets the selected item and notifies the data set observers.
     * @param selectedPosition the entry that shall be highlighted
     */
    public void select(int selectedPosition) {
        this.selectedPosition = selectedPosition;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return content.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public Object getItem(int position) {
        return content.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids follow the insertion order.
        return position;
    }

    public FaceType getSelectedFaceType() {
        Entry entry = content.get(selectedPosition);
        return entry.mFaceType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public boolean isEmpty() {
        return 0 == getCount();
    }
}
