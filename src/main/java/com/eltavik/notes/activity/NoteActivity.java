/*
 * Screen for writing a new note or editing an existing one, picking its category from a popup list
 * and sharing its text. onCreate builds the category array through refreshCategory, then loads the
 * note named by the "NoteKey" extra or starts a blank one. The category popup and
 * GroupEditActivity update checkedIndex and checkedCategory. On back, onSaveNote writes through
 * NoteDB and sets a result whose extras tell the caller whether the category changed. The array
 * index doubles as the note's color: ungrouped gets -1, any other index gets index minus one.
 */
package com.eltavik.notes.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cysano.common.base.BaseActivity;
import com.orhanobut.logger.Logger;
import com.eltavik.notes.R;
import com.eltavik.notes.db.NoteDB;
import com.eltavik.notes.utils.DateUtil;
import com.eltavik.notes.utils.DisplayUtil;

import java.util.Calendar;
import java.util.List;

public class NoteActivity extends BaseActivity {

    private static final String TAG = NoteActivity.class.getSimpleName();
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.note_category)
    TextView noteCategory;
    @BindView(R.id.note_date)
    TextView noteDate;
    @BindView(R.id.note_ll_ad)
    LinearLayout noteLlAd;

    /**
     * Starts as a blank note with key taken from the intent; when editing it is replaced by the
     * note read from NoteDB, so onSaveNote updates that object in place.
     */
    private NoteDB.Note mNote = new NoteDB.Note();
    /**
     * Category names shown in the popup: index 0 is ungrouped, index 1 is encrypted, and index i+2
     * holds the i-th category from NoteDB.
     */
    private String[] data;
    private String checkedCategory;
    private int checkedIndex;
    /**
     * Category index at entry, compared with checkedIndex when a new note is saved to tell the
     * caller whether the group changed.
     */
    private int passCategoryValue;
    /**
     * Time this screen opened; it becomes the date of a new note and also of an edited note when
     * content or category changes.
     */
    private long date;
    private final int REQUEST_CODE_GROUP_EDIT = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        ButterKnife.bind(this);

        // Default -2 falls into the branch of refreshCategory that selects ungrouped.
        int category = getIntent().getIntExtra("CATEGORY", -2);

        refreshCategory(category);
        editText.setOnClickListener(new View.OnClickListener() {  // 防止点击编辑区域没有弹出键盘.
            @Override
            public void onClick(View v) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        //   初始化为当前日期.
        date = Calendar.getInstance().getTimeInMillis();
        mNote.key = getIntent().getLongExtra("NoteKey", -1);
        if (mNote.key != -1) {
            NoteDB.Note note = NoteDB.getInstance().getNote(mNote.key);
            //    初始化分组
            checkedCategory = note.category;
            // Finds the note's category in data to preselect it in the popup; if no name matches,
            // the index set by refreshCategory stays.
            for (int i = 0; i < data.length; i++) {
                if (data[i].equals(checkedCategory)) {
                    checkedIndex = i;
                    break;
                }
            }
            noteCategory.setText(note.category);
            //   初始化日期随 note.
            noteDate.setText(DateUtil.getDateStr(note.date));

            editText.setText(note.content);
            // An existing note opens read-only looking with the keyboard hidden; the click
            // listener above re-enables focus when the text is tapped.
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.clearFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            mNote = note;   // 引用.
        } else {
            noteDate.setText(DateUtil.getDateStr(date));
            noteCategory.setText(checkedCategory);
            editText.setHint(R.string.article);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * 初始分组 category .
     *
     * @param category
     */
    private void refreshCategory(int category) {
        List<NoteDB.Category> list = NoteDB.getInstance().queryCategories();
        Logger.d(list.toString());
        data = new String[list.size() + 2];
        data[0] = getString(R.string.toolbar_title_ungroup);
        data[1] = getString(R.string.toolbar_title_encrypt);
        for (int i = 0; i < list.size(); i++) {
            data[i + 2] = list.get(i).category;
        }
        Logger.d((Object) data);
        if (category < -3) {
            checkedCategory = getString(R.string.toolbar_title_ungroup);
            checkedIndex = 0;
            passCategoryValue = checkedIndex;
            noteCategory.setText(data[0]);
        } else {
            if (category == -3 || category == -2) {   //  all
                checkedCategory = getString(R.string.toolbar_title_ungroup);
                checkedIndex = 0;
                passCategoryValue = checkedIndex;
            } else if (category == -1) { // encrypted category
                checkedCategory = getString(R.string.toolbar_title_encrypt);
                checkedIndex = 1;
                passCategoryValue = checkedIndex;
            } else {
                checkedIndex = category + 2; // real category
                checkedCategory = data[checkedIndex];
                passCategoryValue = checkedIndex;
            }
        }
    }

    @OnClick({R.id.titlebar_iv_back, R.id.titlebar_iv_share, R.id.note_category})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_back:
                // Saving before finish lets onSaveNote set the result that the caller receives.
                onSaveNote();
                finish();
                break;
            case R.id.titlebar_iv_share:
                // Keyboard is hidden first so the chooser and the popup are not covered by it.
                editText.clearFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                //  分享 note .
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, editText.getText().toString());
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_note_to)));
                break;
            case R.id.note_category:
                editText.clearFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                displayPopup();
                break;
        }
    }

    /**
     * 列出当前 group .
     */
    private void displayPopup() {
        final PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        View view = View.inflate(this, R.layout.layout_popup_listview, null);
        TextView newCategory = (TextView) view.findViewById(R.id.popup_item_tv_new_category);
        newCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NoteActivity.this, GroupEditActivity.class);
                startActivityForResult(intent, REQUEST_CODE_GROUP_EDIT);
                popupWindow.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.popup_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        final RecyclerAdapter adapter = new RecyclerAdapter(this, data, checkedIndex);
        adapter.setListener(new RecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int pos) {
                adapter.setSelected(pos);
                // Old row is notified before checkedIndex is overwritten, then the new one after.
                // The non-empty payload 0 makes each bind only toggle the highlight.
                adapter.notifyItemChanged(checkedIndex, 0);
                checkedIndex = pos;
                adapter.notifyItemChanged(checkedIndex, 0);
                checkedCategory = data[checkedIndex];
                noteCategory.setText(checkedCategory);
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(checkedIndex);

        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setElevation(4);
        popupWindow.setOutsideTouchable(false);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dim is applied through window attributes here and undone in the dismiss listener below,
        // so every way of closing the popup restores alpha 1.0.
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        popupWindow.showAsDropDown(noteCategory, 0, DisplayUtil.dip2px(this, 12));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_GROUP_EDIT && resultCode == RESULT_OK) {
            // Groups may have been added or removed, so data is rebuilt; -8 goes to the below -3
            // branch and resets the selection to ungrouped.
            refreshCategory(-8);
        }
    }

    /**
     * Back 键监听
     */
    @Override
    public void onBackPressed() {
        onSaveNote();
        super.onBackPressed();
    }

    /**
     * 保存 note .
     */
    public void onSaveNote() {
        if (mNote.key == -1) {  // add note.
            mNote.content = editText.getText().toString();
            if (!"".equals(mNote.content)) {
                mNote.date = date;
                mNote.category = checkedCategory;
                if (checkedIndex == 0) {  // 未分组无颜色
                    mNote.color = -1;
                } else {
                    // Example: encrypted (index 1) stores color 0 and the first NoteDB category
                    // (index 2) stores color 1.
                    mNote.color = checkedIndex - 1;
                }
                long key = NoteDB.getInstance().insert(mNote);
                if (passCategoryValue != checkedIndex) {// group 改变
                    if (key != -1) {
                        Intent intent = new Intent();
                        intent.putExtra("ADD_NOTE_REFRESH_RECYCLER", false);
                        setResult(RESULT_OK, intent);
                    } else {
                        setResult(RESULT_CANCELED);
                    }
                } else {// group 未改变
                    if (key != -1) {
                        Intent intent = new Intent();
                        intent.putExtra("ADD_NOTE_REFRESH_RECYCLER", true);
                        intent.putExtra("ADD_NOTE_KEY", key);
                        setResult(RESULT_OK, intent);
                    } else {
                        setResult(RESULT_CANCELED);
                    }
                }
            }
            // 未添加 note 时无动作.
        } else {   // edit note .
            String curContent = editText.getText().toString();
            if (curContent.equals(mNote.content)) { // content 不变
                if (checkedCategory.equals(mNote.category)) {  // category 不变
                    setResult(RESULT_CANCELED);
                } else {  // category 改变.
                    mNote.category = checkedCategory;
                    // A category-only change still moves the note's date to the time this screen
                    // opened.
                    mNote.date = date;
                    if (checkedIndex == 0) {  // 未分组无颜色
                        mNote.color = -1;
                    } else {
                        mNote.color = checkedIndex - 1;
                    }
                    NoteDB.getInstance().update(mNote);
                    Intent intent = getIntent();
                    intent.putExtra("EDIT_NOTE_CATEGORY_CHANGED", true);
                    setResult(RESULT_OK, intent);
                }
            } else { // content 改变
                mNote.content = curContent;
                mNote.date = date;  // 更新为当前修改时间.
                if (checkedIndex == 0) {  // 未分组无颜色
                    mNote.color = -1;
                } else {
                    mNote.color = checkedIndex - 1;
                }
                Intent intent = getIntent();
                // Category is compared before being overwritten, so the flag reflects a real
                // change.
                if (checkedCategory.equals(mNote.category)) {  // category 不变
                    intent.putExtra("EDIT_NOTE_CATEGORY_CHANGED", false);
                } else {  // category 改变.
                    mNote.category = checkedCategory;
                    intent.putExtra("EDIT_NOTE_CATEGORY_CHANGED", true);
                }
                NoteDB.getInstance().update(mNote);
                setResult(RESULT_OK, intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        return noteLlAd;
    }

    /**
     * Single-choice list over the category names; selected is the highlighted row, and row clicks
     * are forwarded by position to the listener set by displayPopup.
     */
    static class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> {
        private Context mContext;
        private String[] data;
        private int selected;
        private OnRecyclerItemClickListener listener;

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public void setListener(OnRecyclerItemClickListener listener) {
            this.listener = listener;
        }

        interface OnRecyclerItemClickListener {
            void onRecyclerItemClick(int pos);
        }

        public RecyclerAdapter(Context context, String[] data, int pos) {
            mContext = context;
            this.data = data;
            selected = pos;
        }

        class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private RelativeLayout item_rl;
            private TextView item_rl_tv;
            private ImageView item_rl_iv;

            public MyViewHolder(View itemView) {
                super(itemView);
                item_rl = (RelativeLayout) itemView.findViewById(R.id.popup_item_rl);
                item_rl_tv = (TextView) itemView.findViewById(R.id.popup_item_rl_tv);
                item_rl_iv = (ImageView) itemView.findViewById(R.id.popup_item_rl_iv);
                item_rl.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // getLayoutPosition gives the row as currently drawn; displayPopup uses it
                // directly as an index into data.
                listener.onRecyclerItemClick(getLayoutPosition());
            }
        }

        @Override
        public RecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the root layout parameters in the item layout are not
            // applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_listview_item, null);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerAdapter.MyViewHolder holder, int position) {
        }

        @Override
        public void onBindViewHolder(RecyclerAdapter.MyViewHolder holder, int position, List<Object> payloads) {
            // Empty payloads mean a full bind, which sets the text and the highlight. A payload
            // bind only switches the highlight on or off.
            if (payloads.isEmpty()) {
                holder.item_rl_tv.setText(data[position]);
                if (position == selected) {
                    holder.item_rl_tv.setTextColor(mContext.getResources().getColor(R.color.fab_bg_color));
                    holder.item_rl_iv.setVisibility(View.VISIBLE);
                } else {
                    holder.item_rl_tv.setTextColor(mContext.getResources().getColor(android.R.color.black));
                    holder.item_rl_iv.setVisibility(View.GONE);
                }
            } else {
                if (position == selected) {
                    holder.item_rl_tv.setTextColor(mContext.getResources().getColor(R.color.fab_bg_color));
                    holder.item_rl_iv.setVisibility(View.VISIBLE);
                } else {
                    holder.item_rl_tv.setTextColor(mContext.getResources().getColor(android.R.color.black));
                    holder.item_rl_iv.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return data != null ? data.length : 0;
        }
    }

}
