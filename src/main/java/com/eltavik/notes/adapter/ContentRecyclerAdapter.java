/*
 * Shows a list of notes as RecyclerView rows and keeps the list and the rows on screen in step.
 * Callers hand in the list with setNotes or updateList, then change it through the add, remove and
 * update methods. Each of those edits the list and sends the matching notify call, so only the
 * affected rows are redrawn. Rows are filled in full by ViewHolder.setData, or in part by the
 * payload version of onBindViewHolder. Taps and long presses on a row go out through
 * OnRecyclerClickListener along with the row's adapter position.
 */
package com.eltavik.notes.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltavik.notes.R;
import com.eltavik.notes.db.NoteDB;
import com.eltavik.notes.utils.DateUtil;

import java.util.List;

public class ContentRecyclerAdapter extends RecyclerView.Adapter<ContentRecyclerAdapter.ViewHolder> {

    private static final String TAG = ContentRecyclerAdapter.class.getSimpleName();

    // 数据源
    private List<NoteDB.Note> notes;
    // 事件回调
    private OnRecyclerClickListener mOnClickListener;


    // 标签颜色资源
    private int[] drawables = new int[]{
            R.drawable.round_color_0,
            R.drawable.round_color_1,
            R.drawable.round_color_2,
            R.drawable.round_color_3,
            R.drawable.round_color_4,
            R.drawable.round_color_5,
    };

    /**
     * Implemented by the screen that owns the list. The adapter calls it only when one is set, so
     * with no listener, input is ignored.
     */
    public interface OnRecyclerClickListener {
        /**
         * view is the exact view that was tapped: the row, the more icon or one of the three
         * buttons. The receiver tells them apart by its id.
         */
        void onRecyclerClick(ViewHolder holder, View view, int position);

        /** A long press on a row. */
        void showItemMenu(int position);
    }

    /** mode is the caller's kind of list (0 home, 1 search); the rows look the same. */
    public ContentRecyclerAdapter(int mode) {
    }

    /**
     * Returns the same list object the adapter draws from. Changes made through it reach the
     * screen only after a notify call.
     */
    public List<NoteDB.Note> getData() {
        return notes;
    }

    public void setmOnClickListener(OnRecyclerClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * Maps a clicked adapter position back to the database key of that note.
     */
    public long getKeyFromPos(int pos) {
        return notes.get(pos).key;
    }


    public String getContentFromPos(int pos) {
        return notes.get(pos).content;
    }

    // 更新数据，局部更新
    public void updateOne(NoteDB.Note note, int pos) {
        // Copies only the content text into the held note. Payload 0 makes onBindViewHolder
        // refresh just the content TextView, so date, color and edit state stay as they were.
        notes.get(pos).content = note.content;
        notifyItemChanged(pos, 0);
    }

    /**
     * Replaces the list without notifying, so any later redraw must come from a notify call. The
     * list stays null until this or updateList runs, and only getItemCount checks for that.
     */
    public void setNotes(List<NoteDB.Note> notes) {
        this.notes = notes;
    }

    // 更新 list 数据
    public void updateList(List<NoteDB.Note> noteList) {
        notes = null;
        notes = noteList;
        // A full refresh, since the new list may differ in every row.
        notifyDataSetChanged();
    }

    // 添加 list 到 list
    public void addList2List(List<NoteDB.Note> noteList) {
        // Appends at the end. For example, with 15 notes shown and 15 more added, rows 15 to 29
        // are reported as inserted.
        int size = notes.size();
        notes.addAll(size, noteList);
        notifyItemRangeInserted(size, noteList.size());
    }

    // 添加一个数据
    public void addOne2List(NoteDB.Note note) {
        // Goes to the top, which matches the newest-first order the database returns.
        notes.add(0, note);
        notifyItemInserted(0);
    }

    /**
     * Finds the note whose key matches and removes its row.
     */
    public void removeOne4List(long key) {
        for (int i=0; i<notes.size(); i++) {
            if (key == notes.get(i).key) {
                notes.remove(i);
                notifyItemRemoved(i);
                // When the removed row was not the last, the rows after it move up one place, so
                // they are marked changed and rebind with their new positions. For example,
                // removing index 1 of 5 notes leaves 4 and rebinds rows 1 to 3.
                if (i != notes.size()) {
                    notifyItemRangeChanged(i, notes.size()-i);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero while no list has been set.
        return (notes != null) ? notes.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(notes.get(position));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // No payload means a full bind. Only the first payload is read, and it is taken as an
        // Integer tag: 0 refreshes the content, 1 the edit state.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            int tag = (int)payloads.get(0);
            if (tag == 0) { // 内容更新
                holder.content.setText(notes.get(position).content);
            } else if (tag == 1){   // 编辑状态更改
                NoteDB.Note note = notes.get(position);
                if (note.isEditStatus) {
                    holder.moreOperate.setVisibility(View.GONE);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    if (note.isChecked) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                } else { // 普通状态
                    holder.checkBox.setVisibility(View.GONE);
                    holder.moreOperate.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Non-static so its listeners can reach the adapter's mOnClickListener and drawables. It holds
     * one row's views and the key of the note shown in that row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.rv_item_rl)
        RelativeLayout rvItemRL;
        @BindView(R.id.recycler_item_content)
        TextView content;
        @BindView(R.id.recycler_item_date)
        TextView date;
        @BindView(R.id.recycler_item_more)
        ImageView moreOperate;
        @BindView(R.id.recycler_item_cb)
        CheckBox checkBox;
        @BindView(R.id.recycler_item_color)
        ImageView imgColor;
        /** The delete, share and close buttons that the "more" icon opens. */
        LinearLayout moreLayout;


        /**
         * Key of the note last bound by setData.
         */
        long key;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before the listeners below are set, because it fills the annotated fields
            // they use.
            ButterKnife.bind(this, itemView);

            rvItemRL.setOnClickListener(this);
            moreOperate.setOnClickListener(this);
            // This view has no binding annotation, so it is found by id here. getMoreLayout hands
            // it to whoever handles the click.
            moreLayout = itemView.findViewById(R.id.recycler_item_more_ll);
            itemView.findViewById(R.id.note_select_shanchu).setOnClickListener(this);
            itemView.findViewById(R.id.note_select_fenxiang).setOnClickListener(this);
            itemView.findViewById(R.id.note_select_guanbi).setOnClickListener(this);
            rvItemRL.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.showItemMenu(getAdapterPosition());
                    }
                    // Returning true consumes the long press, so the normal click does not fire as
                    // well.
                    return true;
                }
            });
        }

        public LinearLayout getMoreLayout() {
            return moreLayout;

        }

        public void setData(NoteDB.Note note) {

            key = note.key;

            content.setText(note.content);
            date.setText(DateUtil.getDateStr(note.date));
            // 设置标签颜色
            if (note.color >= 0) {
                imgColor.setVisibility(View.VISIBLE);
                // Colors 0 to 5 index drawables directly, and larger values wrap: color 8 gives 8
                // % 6 = 2, which is round_color_2. Negative colors skip this block and hide the
                // tag.
                if (note.color <= 5) {
                    imgColor.setImageResource(drawables[note.color]);
                } else {
                    imgColor.setImageResource(drawables[note.color % 6]);
                }
            } else {
                imgColor.setVisibility(View.GONE);
            }
            // Edit mode swaps the more icon for a checkbox that shows isChecked. The payload 1
            // branch of onBindViewHolder repeats these rules, so the two must change together.
            if (note.isEditStatus) {
                moreOperate.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                if (note.isChecked) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }

            } else {
                checkBox.setVisibility(View.GONE);
                moreOperate.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (mOnClickListener != null) {
                // getAdapterPosition can return -1 (RecyclerView.NO_POSITION) while the row is
                // being removed or before layout, and that value is passed on unchanged.
                mOnClickListener.onRecyclerClick(this, v, getAdapterPosition());
            }
        }
    }
}
