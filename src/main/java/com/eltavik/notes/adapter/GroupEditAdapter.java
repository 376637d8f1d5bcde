/*
 * Feeds a list of category beans to a ListView-style widget. Rows are recycled through
 * convertView, with the holder stored as the row's tag, so view lookups happen once per inflated
 * row. Each bind copies the bean's colour resource, name and checked flag into the row; the
 * adapter itself never changes the beans.
 */
package com.eltavik.notes.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eltavik.notes.R;
import com.eltavik.notes.bean.GroupEditBean;

import java.util.List;

/** The category editor's rows: a colour mark, the name and a check box; the holder is the row's tag. */
public class GroupEditAdapter extends BaseAdapter {
    private final Context context;
    private final List<GroupEditBean> groups;

    public GroupEditAdapter(Context context, List<GroupEditBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_edit, parent, false);
            convertView.setTag(new GroupViewHolder(convertView));
        }
        GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        GroupEditBean group = groups.get(position);
        holder.color.setBackgroundColor(ContextCompat.getColor(context, group.getColor()));
        holder.name.setText(group.getCategory());
        // Set on every bind so a recycled row does not keep another category's check.
        holder.checkBox.setChecked(group.isChecked());
        return convertView;
    }

    public static class GroupViewHolder {
        final View color;
        final TextView name;
        /**
         * Public, unlike the other fields, so code outside the adapter that holds a row can reach
         * its check box through getTag.
         */
        public final CheckBox checkBox;

        GroupViewHolder(View row) {
            color = row.findViewById(R.id.group_item_color);
            name = row.findViewById(R.id.group_item_name);
            checkBox = row.findViewById(R.id.group_item_cb);
        }
    }
}
