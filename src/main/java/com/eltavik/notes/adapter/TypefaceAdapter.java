/*
 * Shows each typeface as a 56 dp square text view holding its sample text in that typeface. The
 * selected index is held in the adapter and starts at 0, so the first item is highlighted until
 * setSelected is called. The highlighted item gets white text on blue, the others dark grey on
 * transparent. A tap reports the item's adapter position.
 */
package com.eltavik.notes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltavik.notes.bean.TypefaceBean;

import java.util.List;

/** The font panel's typefaces, each showing its sample text; the chosen one is highlighted. */
public class TypefaceAdapter extends RecyclerView.Adapter<TypefaceAdapter.ViewHolder> {
    private final Context context;
    private final List<TypefaceBean> list;
    /**
     * A value outside the list's range highlights no item. Items redraw only after the adapter is
     * notified.
     */
    private int selected;
    private OnTypefaceClickListener onTypefaceClickListener;

    public interface OnTypefaceClickListener {
        void onTypefaceClick(View view, int typefaceId);
    }

    public TypefaceAdapter(Context context, List<TypefaceBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnTypefaceClickListener(OnTypefaceClickListener onTypefaceClickListener) {
        this.onTypefaceClickListener = onTypefaceClickListener;
    }

    public void setSelected(int position) {
        selected = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 56 dp in pixels, e.g. 168 px at density 3.0.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        TextView sample = new TextView(context);
        sample.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        sample.setGravity(Gravity.CENTER);
        return new ViewHolder(sample);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        TypefaceBean bean = list.get(position);
        TextView sample = (TextView) holder.itemView;
        sample.setText(bean.getTextVal());
        sample.setTypeface(bean.getTypeface());
        sample.setTextColor(position == selected ? Color.WHITE : Color.parseColor("#333333"));
        sample.setBackgroundColor(position == selected ? Color.parseColor("#3F8CE8") : Color.TRANSPARENT);
        sample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTypefaceClickListener != null) {
                    // The second argument is the adapter position, passed as typefaceId. It is -1
                    // while the item is being removed.
                    onTypefaceClickListener.onTypefaceClick(v, holder.getAdapterPosition());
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
