/*
 * Binds note groups to rows showing a colour bar, the name with its note count, and a check mark.
 * The chosen group is tracked by name, not by index. setCheckedPosition copies the name found at a
 * position, and setCheckedName sets it directly. Every row whose name matches shows the check, and
 * taps report the adapter position.
 */
package com.eltavik.notes.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltavik.notes.Constants;
import com.eltavik.notes.R;
import com.eltavik.notes.db.NoteGroup;

import java.util.List;

/** The groups of the group popups: colour, name with its note count, and a check on the chosen one. */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {
    private final Context context;
    private final List<NoteGroup> groups;
    /**
     * Matched with equals against each group's memoType. A null value checks no row, and groups
     * sharing a name are all checked.
     */
    private String checkedName;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /** scrollPosition is where the caller scrolls the list; checkedName marks the chosen group. */
    public GroupAdapter(Context context, List<NoteGroup> groups, int scrollPosition, String checkedName) {
        this.context = context;
        this.groups = groups;
        this.checkedName = checkedName;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * position must index the list; a -1 from a tap on a row being removed would throw
     * IndexOutOfBoundsException.
     */
    public void setCheckedPosition(int position) {
        checkedName = groups.get(position).getMemoType();
    }

    public void setCheckedName(String checkedName) {
        this.checkedName = checkedName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_group, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        NoteGroup group = groups.get(position);
        // The group's id indexes Constants.GROUP_COLORS directly, so each id must be below that
        // array's length.
        holder.color.setBackgroundColor(ContextCompat.getColor(context, Constants.GROUP_COLORS[group.getId()]));
        // Full-width parentheses wrap the count, e.g. a group "Work" with 3 notes reads Work（3）.
        holder.name.setText(group.getMemoType() + "（" + group.getNoteCount() + "）");
        // INVISIBLE rather than GONE keeps the check's space, so the names line up.
        holder.check.setVisibility(group.getMemoType().equals(checkedName) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final View color;
        final TextView name;
        final ImageView check;

        ViewHolder(View itemView) {
            super(itemView);
            color = itemView.findViewById(R.id.vw_color);
            name = itemView.findViewById(R.id.tv_name);
            check = itemView.findViewById(R.id.iv_check);
        }
    }
}
