/*
 * Shows background images from an array of drawable resource ids, one inflated row each. A choose
 * mark sits over the row whose index equals selectedIndex. That index is kept in the adapter and
 * changed through setSelectedIndex, which does not notify. Taps report the adapter position.
 */
package com.eltavik.notes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltavik.notes.R;

/** The members' note backgrounds; the chosen one is marked. */
public class VipBgAdapter extends RecyclerView.Adapter<VipBgAdapter.ViewHolder> {
    private final Context context;
    private final int[] backgrounds;
    private int selectedIndex;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public VipBgAdapter(Context context, int[] backgrounds, int selectedIndex) {
        this.context = context;
        this.backgrounds = backgrounds;
        this.selectedIndex = selectedIndex;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_recycler_note_bg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each entry is passed to setImageResource, so it must be a drawable resource id.
        holder.background.setImageResource(backgrounds[position]);
        // Set on every bind so a recycled row drops a mark left from another background. An index
        // of -1 marks none.
        holder.choose.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        // Only the image takes the tap, not the whole row, and the listener receives that image
        // view.
        holder.background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return backgrounds.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView background;
        final ImageView choose;

        ViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.note_bg_img);
            choose = itemView.findViewById(R.id.note_bg_choose_img);
        }
    }
}
