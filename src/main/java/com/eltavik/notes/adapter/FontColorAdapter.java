/*
 * Shows colour swatches as plain views, each drawn with an oval GradientDrawable filled from its
 * bean's colour. Selection is the beans' click flag, rewritten by setSelectedPosition. A flagged
 * swatch gets a thick blue ring and the others a thin grey one. Taps pass the view and its adapter
 * position to the listener.
 */
package com.eltavik.notes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.eltavik.notes.bean.FontColorBean;

import java.util.List;

/** The colour swatches of the drawing and font panels; the selected one has a ring. */
public class FontColorAdapter extends RecyclerView.Adapter<FontColorAdapter.ViewHolder> {
    private final Context context;
    private final List<FontColorBean> list;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public FontColorAdapter(Context context, List<FontColorBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Flags only the swatch at position; any out-of-range value clears them all. Visible swatches
     * update after the adapter is notified.
     */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setClick(i == position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each swatch is 36 dp square with a sixth of that as margin on each side, e.g. at density
        // 3.0 a 108 px swatch with 18 px margins.
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        View swatch = new View(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 6, size / 6, size / 6, size / 6);
        swatch.setLayoutParams(params);
        return new ViewHolder(swatch);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        FontColorBean bean = list.get(position);
        // A new drawable is made per bind because the fill and ring differ per item. getFontColor
        // is a colour resource id resolved through ContextCompat.
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(ContextCompat.getColor(context, bean.getFontColor()));
        // Stroke widths are raw pixels: 6 when selected, 1 otherwise.
        swatch.setStroke(bean.isClick() ? 6 : 1, bean.isClick() ? Color.parseColor("#3F8CE8") : Color.LTGRAY);
        holder.itemView.setBackground(swatch);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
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
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
