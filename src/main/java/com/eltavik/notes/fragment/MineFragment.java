/*
 * Shows the note categories stored in NoteDB as a checkable list and lets the user add, rename or
 * delete them through dialogs. onCreateView binds the views, then setupGroupList loads the
 * categories into groupList, which GroupEditAdapter displays. Every later change edits groupList,
 * calls notifyDataSetChanged and writes to NoteDB. Row clicks keep each bean's checked flag in
 * step with its checkbox and enable the delete and rename buttons based on how many rows are
 * checked. onClick sends the three buttons to their dialogs.
 */
package com.eltavik.notes.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.necer.ndialog.NDialog;
import com.eltavik.notes.R;
import com.eltavik.notes.activity.GroupEditActivity;
import com.eltavik.notes.adapter.GroupEditAdapter;
import com.eltavik.notes.bean.GroupEditBean;
import com.eltavik.notes.db.NoteDB.Category;
import com.eltavik.notes.db.NoteDB;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class MineFragment extends Fragment {
    private static final String TAG = GroupEditActivity.class.getSimpleName();
    @BindView(R.id.group_list)
    ListView listView;
    @BindView(R.id.group_delete_one)
    ImageView groupDeleteOne;
    @BindView(R.id.group_rename_one)
    ImageView groupRenameOne;
    /**
     * Backing list of the adapter. ListView positions index straight into it.
     */
    List<GroupEditBean> groupList;
    GroupEditAdapter adapter;

    /**
     * Six category colors, picked by index modulo 6.
     */
    int[] colorIds = {R.color.category_color_0, R.color.category_color_1, R.color.category_color_2,
                      R.color.category_color_3, R.color.category_color_4, R.color.category_color_5};
    /**
     * Number of categories loaded at setup, plus one for each category added through the dialog.
     * It picks the color of the next new category.
     */
    int groupCount = 0;
    /**
     * Recomputed from groupList on every row click.
     */
    int checkedCount = 0;
    /**
     * Set to true after each add, rename or delete that is written to NoteDB.
     */
    private boolean dataChanged = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding has to come before setupGroupList, which uses the bound list and button fields.
        ButterKnife.bind(this, view);
        setupGroupList(view);
        return view;
    }

    //加载记事本列表
    private void setupGroupList(View view) {
        groupList = new ArrayList<>();
        // Nothing is checked yet, so delete and rename start disabled.
        groupDeleteOne.setClickable(false);
        groupRenameOne.setClickable(false);
        List<Category> categoryList;
        // Any exception from the query leaves an empty category list, so the screen opens with no
        // rows instead of failing.
        try {
            categoryList = NoteDB.getInstance().queryCategories();
        } catch (Exception e) {
            categoryList = new ArrayList<>();
        }
        groupCount = categoryList.size();
        for (int i = 0; i < categoryList.size(); i++) {
            GroupEditBean group = new GroupEditBean();
            // For i from 0 to 5 the color is colorIds[i]. Past that it wraps: i = 7 gives 7 % 6 =
            // 1, so category_color_1.
            group.setColor(i <= 5 ? colorIds[i] : colorIds[i % 6]);
            group.setCategory(categoryList.get(i).category);
            // The stored key is what rename and delete later pass to NoteDB.
            group.setKey(categoryList.get(i).key);
            groupList.add(group);
        }
        adapter = new GroupEditAdapter(getContext(),groupList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The row's holder comes from its view tag. Toggling the checkbox and copying its
                // state into the bean keeps the view and the data the same.
                GroupEditAdapter.GroupViewHolder holder = (GroupEditAdapter.GroupViewHolder) view.getTag();
                holder.checkBox.toggle();
                groupList.get(position).setChecked(holder.checkBox.isChecked());

                // The count is rebuilt over all beans, not adjusted by one.
                checkedCount = 0;
                for (int i = 0; i < groupList.size(); i++) {
                    if (groupList.get(i).isChecked()) checkedCount++;
                }
                // Zero checked disables both buttons. One checked enables both. Two or more enable
                // only delete, since rename works on a single category. For example, checking rows
                // 0 and 3 gives 2, so rename stays greyed out.
                if (checkedCount == 0) {
                    groupDeleteOne.setImageDrawable(getResources().getDrawable(R.mipmap.ic_delete02_noclick));
                    groupRenameOne.setImageDrawable(getResources().getDrawable(R.mipmap.ic_rename_noclick));
                    groupDeleteOne.setClickable(false);
                    groupRenameOne.setClickable(false);
                } else {
                    groupDeleteOne.setImageDrawable(getResources().getDrawable(R.mipmap.ic_delete02));
                    groupDeleteOne.setClickable(true);
                    if (checkedCount == 1) {
                        groupRenameOne.setImageDrawable(getResources().getDrawable(R.mipmap.ic_rename));
                        groupRenameOne.setClickable(true);
                    } else {
                        groupRenameOne.setImageDrawable(getResources().getDrawable(R.mipmap.ic_rename_noclick));
                        groupRenameOne.setClickable(false);
                    }
                }

            }
        });
    }


    @OnClick({R.id.group_new_one,R.id.group_rename_one,R.id.group_delete_one})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Any other id falls through with no action.
        switch (view.getId()) {
            case R.id.group_new_one:
                showAddDialog();
                break;
            case R.id.group_rename_one:
                showRenameDialog();
                break;
            case R.id.group_delete_one:
                showDeleteDialog();
                break;
        }
    }

    /* 添加笔记本对话框 */
    private void showAddDialog() {
        new NDialog(getContext()).setTitle(getString(R.string.please_input))
                                      .setInputHintText(getString(R.string.hint_input_name))
                                      .setInputHintTextColor(Color.parseColor("#c1c1c1"))
                                      .setInputText("")
                                      .setInputTextColor(Color.parseColor("#333333"))
                                      .setInputTextSize(16)
                                      .setInputType(1)
                                      .setInputLineColor(Color.parseColor("#e2e2e2"))
                                      .setPositiveButtonText(getString(R.string.confirm))
                                      .setNegativeButtonText(getString(R.string.cancel))
                                      .setOnInputListener(new NDialog.OnInputListener() {
                                          @Override
                                          public void onClick(String et, int which) {
                                              // Confirming null or empty text shows a toast and adds nothing.
                                              if ((et == null || et.equals("")) && 1 == which) {
                                                  Toast toast = Toast.makeText(getContext(), getString(R.string.input_cannt_be_empty), Toast.LENGTH_SHORT);
                                                  toast.show();
                                                  VdsAgent.showToast(toast);
                                              } else if (1 == which) {
                                                  // The color comes from groupCount before it is
                                                  // increased. For example, groupCount 6 gives 6 % 6 =
                                                  // 0, so colorIds[0].
                                                  int color = groupCount <= 5 ? colorIds[groupCount] : colorIds[groupCount % 6];
                                                  groupList.add(new GroupEditBean(false, et, color));
                                                  groupCount++;
                                                  // The new bean is the last element, so the key
                                                  // returned by the insert is stored on it for later
                                                  // rename and delete calls.
                                                  groupList.get(groupList.size() - 1).setKey(NoteDB.getInstance().insert(new Category(et)));
                                                  adapter.notifyDataSetChanged();
                                                  dataChanged = true;
                                              }
                                          }
                                      }).create(NDialog.INPUT, 2).show();
    }

    /* 重命名笔记本对话框 */
    private void showRenameDialog() {
        // The loop keeps the last checked row. Rename is enabled only when exactly one row is
        // checked, so that row is the one renamed. With no row checked, position stays 0 and
        // oldName stays null.
        int position = 0;
        String oldName = null;
        for (int i = 0; i < groupList.size(); i++) {
            if (groupList.get(i).isChecked()) {
                oldName = groupList.get(i).getCategory();
                position = i;
            }
        }
        // Final copies let the listener use the name and position captured when the dialog opened.
        final String originalName = oldName;
        final int position2 = position;
        new NDialog(getContext()).setTitle(getString(R.string.please_input))
                                      .setInputText(oldName)
                                      .setInputTextColor(Color.parseColor("#333333"))
                                      .setInputTextSize(14)
                                      .setInputType(1)
                                      .setInputLineColor(Color.parseColor("#5c5550"))
                                      .setPositiveButtonText(getString(R.string.confirm))
                                      .setNegativeButtonText(getString(R.string.cancel))
                                      .setOnInputListener(new NDialog.OnInputListener() {
                                          @Override
                                          public void onClick(String et, int which) {
                                              // Only which == 1 acts. The checks run in order:
                                              // empty text, unchanged name, then an empty list.
                                              // Each of these shows a Snackbar and changes
                                              // nothing.
                                              if (which == 1) {
                                                  if (TextUtils.isEmpty(et)) {
                                                      Snackbar.make(groupRenameOne, R.string.input_cannt_be_empty, Snackbar.LENGTH_SHORT)
                                                              .show();
                                                  } else if (et.equals(originalName)) {
                                                      Snackbar.make(groupRenameOne, R.string.is_equal, Snackbar.LENGTH_SHORT)
                                                              .show();
                                                  } else if (groupList == null || groupList.isEmpty()) {
                                                      Snackbar.make(groupRenameOne, R.string.is_nothing, Snackbar.LENGTH_SHORT)
                                                              .show();
                                                  } else {
                                                      // The bean is renamed and unchecked before the
                                                      // adapter refresh. NoteDB then updates the category
                                                      // row by its key and passes the old and new names to
                                                      // updateCategoryInNote.
                                                      groupList.get(position2).setCategory(et);
                                                      groupList.get(position2).setChecked(false);
                                                      adapter.notifyDataSetChanged();
                                                      Category category = new Category(groupList.get(position2).getKey(), et);
                                                      NoteDB.getInstance().update(category);
                                                      NoteDB.getInstance().updateCategoryInNote(originalName, et);
                                                      dataChanged = true;
                                                      // The row is unchecked, so both buttons go back to disabled.
                                                      groupDeleteOne.setImageDrawable(getResources().getDrawable(R.mipmap.ic_delete02_noclick));
                                                      groupRenameOne.setImageDrawable(getResources().getDrawable(R.mipmap.ic_rename_noclick));
                                                      groupDeleteOne.setClickable(false);
                                                      groupRenameOne.setClickable(false);
                                                  }
                                              }
                                          }
                                      }).create(NDialog.INPUT, 2).show();
    }

    /* 删除笔记本对话框 */
    private void showDeleteDialog() {
        new NDialog(getContext()).setTitle(getString(R.string.comfirm_delete))
                                      .setTitleColor(Color.parseColor("#000000"))
                                      .setTitleSize(18)
                                      .setTitleCenter(false)
                                      .setMessageCenter(false)
                                      .setMessage(getString(R.string.note_in_group_be_deleted))
                                      .setMessageSize(16)
                                      .setMessageColor(Color.parseColor("#000000"))
                                      .setNegativeTextColor(Color.parseColor("#000000"))
                                      .setPositiveTextColor(Color.parseColor("#ff0000"))
                                      .setButtonCenter(false)
                                      .setButtonSize(14)
                                      .setCancleable(true)
                                      .setOnConfirmListener(new NDialog.OnConfirmListener() {
                                          @Override
                                          public void onClick(int which) {
                                              if (which == 1) {
                                                  // Walking from the end keeps indices valid, because
                                                  // removing row i shifts only rows after it, which
                                                  // were already visited. For example, with rows 1 and
                                                  // 3 checked out of 5, row 3 goes at i = 3 and row 1
                                                  // at i = 1.
                                                  for (int i = groupList.size() - 1; i >= 0; i--) {
                                                      if (groupList.get(i).isChecked()) {
                                                          // The category is deleted by key and its notes by
                                                          // category name, both before the bean leaves the
                                                          // list.
                                                          NoteDB.getInstance().deleteCategory(groupList.get(i).getKey());
                                                          NoteDB.getInstance().deleteNoteUseCg(groupList.get(i).getCategory());
                                                          groupList.remove(i);
                                                          adapter.notifyDataSetChanged();
                                                          dataChanged = true;
                                                      }
                                                  }
                                                  // No checked row is left after the loop, so both
                                                  // buttons are disabled.
                                                  groupDeleteOne.setImageDrawable(getResources().getDrawable(R.mipmap.ic_delete02_noclick));
                                                  groupRenameOne.setImageDrawable(getResources().getDrawable(R.mipmap.ic_rename_noclick));
                                                  groupDeleteOne.setClickable(false);
                                                  groupRenameOne.setClickable(false);
                                              }
                                          }
                                      }).create(NDialog.CONFIRM, 2).show();

    }

    /**
     * This and the next three lifecycle overrides call super first, then report the same event to
     * VdsAgent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

}
