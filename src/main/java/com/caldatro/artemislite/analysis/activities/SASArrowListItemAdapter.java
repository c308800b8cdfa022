/*
 * Adapts a list of SASArrow objects to rows that show an arrow-state icon, the arrow's ident, its
 * shot count and a clipped rating bar. Rows are recycled through a ViewHolder stored in each
 * view's tag. getItemByArrowId lets a caller find an existing entry while it adds shots.
 */
package com.caldatro.artemislite.analysis.activities;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caldatro.artemislite.R;

import java.util.ArrayList;
import java.util.Locale;

public class SASArrowListItemAdapter extends ArrayAdapter<SASArrow> {
    private final Context context;

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView img_tv;
        TextView ident_tv;
        ImageView rating_iv;
    }

    public SASArrowListItemAdapter(Context context, ArrayList<SASArrow> arrowList) {
        super(context, R.layout.sasarrowlist_row, arrowList);
        this.context = context;
    }

    /**
     * Linear scan that returns the first arrow with that database id.
     */
    public SASArrow getItemByArrowId(long arrow_id) {
        // null means not found
        SASArrow output = null;

        for (int i = 0; i < getCount() ; i++)
        {
            SASArrow sa = getItem(i);
            if(sa.getId() == arrow_id) {
                output = sa;
                break;
            }
        }

        return output;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.sasarrowlist_row, null);
            holder = new ViewHolder();
            holder.img_tv = convertView.findViewById(R.id.sasarrowlist_row_image);
            holder.ident_tv = convertView.findViewById(R.id.sasarrowlist_row_ident);
            holder.rating_iv = convertView.findViewById(R.id.sasarrowlist_row_rating);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SASArrow sasArrow = getItem(position);
        Drawable drawable = null;
        // Bare is checked first, so an arrow flagged both bare and broken shows the bare icon.
        if (sasArrow.isBare())
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_menu_arrow_bare);
        else
        if (sasArrow.isBroken())
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_menu_arrow_broken);
        else
        {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_menu_arrows);
        }
        holder.img_tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        holder.ident_tv.setText(String.valueOf(sasArrow.getIdent()));
        holder.img_tv.setText(String.format(Locale.getDefault(),"%d shots", sasArrow.getNShots()));
        // An arrow without a rating gets an empty bar. That is, fewer than three shots or no group
        // value set. Recycled rows need this reset, or they would keep the previous arrow's level.
        if (sasArrow.hasRating())
        {
            // The row layout's rating image must hold a ClipDrawable, because it is cast without a
            // check.
            ClipDrawable cd = (ClipDrawable) holder.rating_iv.getDrawable();
            // getRating is clamped to 0..2, so 1.0 fills half the bar and 2.0 fills it. For
            // example, a rating of 1.37 gives level 6850.
            cd.setLevel( (int) Math.floor(sasArrow.getRating() * 5000) );     // 5000 because 10000 is max value
        }
        else
            ((ClipDrawable)holder.rating_iv.getDrawable()).setLevel(0);

        return convertView;
    }
}
