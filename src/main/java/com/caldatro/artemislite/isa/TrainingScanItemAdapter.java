/*
 * Fills one inflated row binding for each TrainingScanItem. A new row keeps its binding in the
 * view tag, so a recycled row is refilled without inflating again.
 */
package com.caldatro.artemislite.isa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.databinding.AskTrainingscanListRowBinding;

import java.util.ArrayList;

/**
 * Adapter that shows one training scan question per row, with its picture; a selected row is
 * shown on a grey card.
 */
public class TrainingScanItemAdapter extends ArrayAdapter<TrainingScanItem> {

    public TrainingScanItemAdapter(@NonNull Context context, ArrayList<TrainingScanItem> data) {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default view.
        super(context, 0, data);
    }

    @Override
    public @NonNull
    View getView(int pos, View v, @NonNull ViewGroup parent) {
        AskTrainingscanListRowBinding binding;
        if (v == null) {
            binding = AskTrainingscanListRowBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            v = binding.getRoot();
            // The tag lets a recycled view give back its binding in the else branch.
            v.setTag(binding);
        } else {
            binding = (AskTrainingscanListRowBinding) v.getTag();
        }

        final TrainingScanItem item = getItem(pos);
        if (item != null) {
            binding.trainingscanPicture.setImageDrawable(item.image);
            binding.trainingscanText.setText(item.question);
            // The colour is set on every call, not only for selected items, because a recycled row
            // may still carry the grey of an earlier selected item.
            binding.getRoot().setCardBackgroundColor(ContextCompat.getColor(getContext(),
                    item.selected ? R.color.material_grey_400 : R.color.material_white));
        }
        return v;
    }
}
