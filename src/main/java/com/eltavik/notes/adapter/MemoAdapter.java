/*
 * Turns each note's stored content into a one-line preview. NoteContentParser splits the content
 * into rich text items; the first image item becomes the thumbnail, and the text of the rest is
 * trimmed and joined. Edit mode is a flag plus a map from position strings to check states.
 * setEditing clears the map, bind reads it, and taps in edit mode write it; outside edit mode,
 * taps go to the listener.
 */
package com.eltavik.notes.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinoria.xrichtext.RichTextItem;
import com.bumptech.glide.Glide;
import com.eltavik.notes.Constants;
import com.eltavik.notes.R;
import com.eltavik.notes.db.Memo;
import com.eltavik.notes.utils.DateUtils;
import com.eltavik.notes.utils.NoteContentParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The note list: each note's text, first photo, time and group colour. In edit mode a tap checks
 * or unchecks the row instead of opening it; getCheckedMap keys the rows by their position.
 */
public class MemoAdapter extends RecyclerView.Adapter<MemoAdapter.ViewHolder> {
    private final Context context;
    private final List<Memo> memos;
    /**
     * Keys are positions as strings, e.g. "3". An unchecked row may be stored as false instead of
     * being absent. getCheckedMap returns this same map, not a copy.
     */
    private final Map<String, Boolean> checkedMap = new HashMap<>();
    private boolean editing;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, View v, int position);
    }

    public MemoAdapter(Context context, List<Memo> memos) {
        this.context = context;
        this.memos = memos;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** Entering or leaving edit mode clears the checks. */
    public void setEditing(boolean editing) {
        // Does not notify the adapter; check boxes appear or hide at the next bind.
        this.editing = editing;
        checkedMap.clear();
    }

    public Map<String, Boolean> getCheckedMap() {
        return checkedMap;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_memo, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Memo memo = memos.get(position);
        StringBuilder text = new StringBuilder();
        String photo = null;
        for (RichTextItem item : NoteContentParser.parseRichText(memo.getContent())) {
            // Type 9 items are images, and only the first one gives the photo. Later images fall
            // to the text branch, so any text they carry is kept.
            if (item.getType() == 9 && photo == null) {
                photo = item.getImagePath();
            } else if (!TextUtils.isEmpty(item.getText())) {
                // Each piece is trimmed and followed by one space. For example, "Hello " and "
                // world" with an image between give "Hello world" after the final trim.
                text.append(item.getText().trim()).append(' ');
            }
        }
        holder.content.setText(text.toString().trim());
        // Visibility is set on every bind, so a recycled row hides its old thumbnail when the note
        // has no image.
        holder.photo.setVisibility(photo == null ? View.GONE : View.VISIBLE);
        if (photo != null) {
            Glide.with(context).load(photo).into(holder.photo);
        }
        holder.time.setText(DateUtils.formatTime(memo.getUpdateTime().getTime()));
        holder.color.setBackgroundColor(ContextCompat.getColor(context, Constants.GROUP_COLORS[memo.getNoteTypeId()]));
        holder.check.setVisibility(editing ? View.VISIBLE : View.GONE);
        // A missing key gives null, which Boolean.TRUE.equals treats as unchecked.
        holder.check.setChecked(Boolean.TRUE.equals(checkedMap.get(String.valueOf(position))));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, shadowing the bound one, so it matches the
                // row's current place in the list.
                int position = holder.getAdapterPosition();
                if (editing) {
                    holder.check.setChecked(!holder.check.isChecked());
                    checkedMap.put(String.valueOf(position), holder.check.isChecked());
                } else if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder, v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return memos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final View color;
        final TextView content;
        final ImageView photo;
        final TextView time;
        final CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            color = itemView.findViewById(R.id.vw_color);
            content = itemView.findViewById(R.id.tv_content);
            photo = itemView.findViewById(R.id.iv_photo);
            time = itemView.findViewById(R.id.tv_time);
            check = itemView.findViewById(R.id.cb_check);
        }
    }
}
