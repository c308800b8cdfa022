package com.caldatro.artemislite.helper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.caldatro.artemislite.R;

/**
 * Item click and long-click listeners for a RecyclerView, which has none of its own. Each item
 * view gets the listeners when it is attached, and the listener is told the adapter position of
 * the item.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        /**
         * @return true when the long click is consumed
         */
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }

    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    private final View.OnClickListener onClickListener = v -> {
        final int position = getPosition(v);
        if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemClickListener.onItemClicked(recyclerView, position, v);
        }
    };

    private final View.OnLongClickListener onLongClickListener = v -> {
        final int position = getPosition(v);
        if (onItemLongClickListener != null && position != RecyclerView.NO_POSITION) {
            return onItemLongClickListener.onItemLongClicked(recyclerView, position, v);
        }
        return false;
    };

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    attach(view);
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                }
            };

    private ItemClickSupport(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    /**
     * Returns the support of this RecyclerView, adding it on the first call. Later calls return
     * the same instance, so the click and the long-click listener can be set one after the other.
     */
    @NonNull
    public static ItemClickSupport addTo(@NonNull RecyclerView view) {
        final Object support = view.getTag(R.id.item_click_support);
        if (support instanceof ItemClickSupport) {
            return (ItemClickSupport) support;
        }
        return new ItemClickSupport(view);
    }

    @NonNull
    public ItemClickSupport setOnItemClickListener(@Nullable OnItemClickListener listener) {
        onItemClickListener = listener;
        attachAll();
        return this;
    }

    @NonNull
    public ItemClickSupport setOnItemLongClickListener(@Nullable OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
        attachAll();
        return this;
    }

    private int getPosition(@NonNull View v) {
        final RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(v);
        return (holder == null) ? RecyclerView.NO_POSITION : holder.getBindingAdapterPosition();
    }

    /** Item views that are already attached get the listeners set now. */
    private void attachAll() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            attach(recyclerView.getChildAt(i));
        }
    }

    private void attach(@NonNull View view) {
        // The listeners look up the current listener on every click, so they stay set once set.
        if (onItemClickListener != null) {
            view.setOnClickListener(onClickListener);
        }
        if (onItemLongClickListener != null) {
            view.setOnLongClickListener(onLongClickListener);
        }
    }
}
