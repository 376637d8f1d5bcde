/*
 * Builds each tile in code as a full-width image 72 dp high and shows the bean's image. The
 * selected bean gets a blue backing behind its padding. Selection lives in the beans' click flags,
 * which setSelected rewrites, and a tap reports the tile's adapter position to the listener.
 */
package com.eltavik.notes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltavik.notes.bean.BgBean;

import java.util.List;

/** The note backgrounds; the first tile picks a photo instead. The chosen one is framed. */
public class BgAdapter extends RecyclerView.Adapter<BgAdapter.ViewHolder> {
    private final Context context;
    private final List<BgBean> list;
    private OnBgClickListener onBgClickListener;

    public interface OnBgClickListener {
        void onBgClick(int bgId);
    }

    public BgAdapter(Context context, List<BgBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnBgClickListener(OnBgClickListener onBgClickListener) {
        this.onBgClickListener = onBgClickListener;
    }

    /**
     * Leaves one bean flagged when position is in range and none when it is not (e.g. -1). Tiles
     * redraw only after the adapter is notified.
     */
    public void setSelected(int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setClick(i == position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts 72 dp to pixels, e.g. 144 px at density 2.0.
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        ImageView tile = new ImageView(context);
        tile.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(tile);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        BgBean bean = list.get(position);
        ImageView tile = (ImageView) holder.itemView;
        tile.setImageResource(bean.getBgImageId());
        // The 6-pixel padding (raw pixels, not dp) lets the background colour show as a frame
        // around the image.
        tile.setPadding(6, 6, 6, 6);
        tile.setBackgroundColor(bean.isClick() ? Color.parseColor("#3F8CE8") : Color.TRANSPARENT);
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBgClickListener != null) {
                    // The position is read at tap time rather than at bind time. It is
                    // RecyclerView.NO_POSITION (-1) while the tile is being removed.
                    onBgClickListener.onBgClick(holder.getAdapterPosition());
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
