/*
 * Lists category names from a fixed array, colouring the selected row and showing its check mark.
 * The selected index is kept in the adapter, not in the data. setSelectedPosition only changes
 * that index, so rows change after the caller notifies the adapter. Taps report the row's adapter
 * position.
 */
package com.eltavik.notes.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltavik.notes.R;

import java.util.List;

/** The category names of the home tab's popup; the chosen one is highlighted. */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final Context context;
    private final String[] names;
    /**
     * Compared with each bound position; a value outside 0 to names.length - 1 highlights no row.
     */
    private int selectedPosition;
    private OnCategoryClickListener onCategoryClickListener;

    public interface OnCategoryClickListener {
        void onCategoryClick(int clickPosition);
    }

    public CategoryAdapter(Context context, String[] names, int selectedPosition) {
        this.context = context;
        this.names = names;
        this.selectedPosition = selectedPosition;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener onCategoryClickListener) {
        this.onCategoryClickListener = onCategoryClickListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.popup_listview_item, parent, false));
    }

    /**
     * Ignores payloads and always rebinds in full, so a partial notify such as
     * notifyItemChanged(pos, payload) still refreshes the colour and check mark.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Text colour and check visibility are both set on every bind, so a recycled row never
        // keeps an earlier highlight.
        boolean selected = position == selectedPosition;
        holder.name.setText(names[position]);
        holder.name.setTextColor(ContextCompat.getColor(context, selected ? R.color.fab_bg_color : R.color.black));
        holder.check.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCategoryClickListener != null) {
                    // getAdapterPosition is read at tap time and is -1 while the row is being
                    // removed.
                    onCategoryClickListener.onCategoryClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View check;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.popup_item_rl_tv);
            check = itemView.findViewById(R.id.popup_item_rl_iv);
        }
    }
}
