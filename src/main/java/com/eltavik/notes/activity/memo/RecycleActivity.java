/*
 * Shows one stored note read-only and lets the user move it to a group or set its status to 0.
 * initData reads the note id and category name from the launching intent. loadNoteContent then
 * fetches the Memo from Realm, draws its background and rebuilds the rich-text editor item by item
 * from the parsed content. The realm field serves both that synchronous read and the asynchronous
 * delete transaction. Moving to a group hands off to EditGroupActivity and closes this screen when
 * it returns result code 1. Deleting goes through a confirmation dialog and closes the screen once
 * the transaction succeeds.
 */
package com.eltavik.notes.activity.memo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brinoria.xrichtext.DeletableEditText1;
import com.brinoria.xrichtext.MyRichTextEditor1;
import com.brinoria.xrichtext.RichTextItem;
import com.brinoria.xrichtext.TextStyle;
import com.eltavik.notes.App;
import com.eltavik.notes.Constants;
import com.eltavik.notes.R;
import com.eltavik.notes.db.Memo;
import com.eltavik.notes.db.NoteGroup;
import com.eltavik.notes.utils.CategoryPrefs;
import com.eltavik.notes.utils.DensityUtils;
import com.eltavik.notes.utils.NoteContentParser;
import com.eltavik.notes.utils.StatusBarUtils;
import com.eltavik.notes.utils.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class RecycleActivity extends Activity {
    private final static String TAG = RecycleActivity.class.getSimpleName();
    @BindView(R.id.et_new_content)
    MyRichTextEditor1 et_new_content;
    private final int defaultValue = 13;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Background key of the shown note: a value containing "/" is loaded as an image path,
     * otherwise it is parsed as an index. The initial "-1" selects the default background.
     */
    private String noteBg = "-1";
    private boolean isEditable = false;
    private boolean isFirst = true;
    private boolean hasChanged = false;
    @BindView(R.id.note_category)
    TextView noteCategory;
    @BindView(R.id.note_bg_iv)
    ImageView noteBgIv;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.fm_memo)
    FrameLayout fmMemo;
    @BindView(R.id.ll_note)
    LinearLayout llNote;
    @BindView(R.id.sv_hide)
    ScrollView svHide;
    @BindView(R.id.rl_group)
    RelativeLayout rlGroup;
    @BindView(R.id.rl_del)
    RelativeLayout rlDel;
    private Realm realm;
    private int noteId;
    private String noteCategoryName;
    private int[] adImages = new int[]{R.drawable.tuia_ad_1, R.drawable.tuia_ad_2, R.drawable.tuia_ad_3};
    private RealmAsyncTask deleteTask;
    private List<NoteGroup> groups;
    private String noteContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle);
        CategoryPrefs.init(this);
        // Binding must follow setContentView so the views exist, and must precede initData, which
        // writes to noteCategory and the editor.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        // The "sign" extra carries the note id. When it is absent the value is -1, and
        // loadNoteContent then leaves the screen empty.
        noteId = getIntent().getIntExtra("sign", -1);
        noteCategoryName = getIntent().getStringExtra("noteCategory");
        noteCategory.setText(noteCategoryName);

        // The Realm instance is opened on the UI thread. loadNoteContent queries it directly, and
        // deleteNote uses it to start the background transaction.
        realm = Realm.getDefaultInstance();
        groups = new ArrayList<>();
        //加载笔记内容
        loadNoteContent();
    }

    /**
     * Reads the note with this id and status 1, applies its background, and replays each parsed
     * RichTextItem into the editor in stored order. Text-like items become DeletableEditText1
     * views, type 5 becomes a check item, and types 9 and 10 become image and audio views.
     */
    private void loadNoteContent() {
        if (noteId != -1) {
            //通过笔记ID，从realm中读取笔记记录
            Memo memo = realm.where(Memo.class)
                    .equalTo("id", noteId).equalTo("status", 1).findFirst();
            // Requires a record with status 1 for this id; the content and background are read
            // from it without a null check.
            noteContent = memo.getContent();
            noteBg = memo.getBackground();
            //加载背景
            loadNoteBackground();

            //渲染笔记内容
            if (!TextUtils.isEmpty(noteContent)) {
                // Empties the editor first, so that only the parsed items are shown.
                et_new_content.clearAll();
                //解析笔记内容
                List<RichTextItem> datalist = NoteContentParser.parseRichText(noteContent);
                // The loop index i is the insert position, which keeps views in the same order as
                // the parsed list.
                for (int i = 0; i < datalist.size(); i++) {
                    RichTextItem itemData = datalist.get(i);
                    String inputStr = itemData.getText();
                    String imagePath = itemData.getImagePath();
                    String videoPath = itemData.getAudioPath();

                    int lastFoucus = itemData.getTextColor();
                    float txtSize = itemData.getTextSize();
                    // This value has two roles below: it goes to setAutoLinkMask unchanged and,
                    // when positive, picks a typeface as a 1-based index into App.typefaces.
                    int lastFontFamily = itemData.getAutoLinkMask();

                    int itemType = itemData.getType();

                    // A check status of 0 renders the type-5 item unchecked; any other value
                    // renders it checked.
                    int hide = itemData.getCheckStatus();

                    // Types 0-3 and 6-8 all build an edit text the same way, except that types 1
                    // and 2 are also fake-bolded. Types not listed, such as 4, add no view for
                    // that index.
                    switch (itemType) {
                        case 0://字体
                            final DeletableEditText1 editText_new = new DeletableEditText1(this);
                            editText_new.setBackground(null);
                            editText_new.setText(inputStr);
                            editText_new.setTextColor(lastFoucus);
                            // The stored size is in pixels, while setTextSize(float) takes sp, so
                            // it is converted first.
                            editText_new.setTextSize(DensityUtils.px2sp(this, txtSize));
                            editText_new.setAutoLinkMask(lastFontFamily);
                            // A value of 0 or below keeps the default typeface. For example, 3
                            // selects App.typefaces.get(2).
                            if (lastFontFamily <= 0) {
                                editText_new.setTypeface(null);
                            } else {
                                // A font is applied only when exactly eight typefaces are loaded;
                                // any other count falls back to the default.
                                if (App.typefaces.size() == 8) {
                                    editText_new.setTypeface(App.typefaces.get(lastFontFamily - 1));
                                } else {
                                    editText_new.setTypeface(null);
                                }
                            }

                            et_new_content.insertEditText(i, editText_new, itemType);

                            break;
                        case 1://加粗
                            final DeletableEditText1 editText_new_1 = new DeletableEditText1(this);
                            editText_new_1.setBackground(null);
                            // Fake bold is drawn by the paint, so it carries no font change and
                            // keeps the chosen typeface.
                            editText_new_1.getPaint().setFakeBoldText(true);//加粗
                            editText_new_1.setText(inputStr);
                            editText_new_1.setTextColor(lastFoucus);
                            editText_new_1.setTextSize(DensityUtils.px2sp(this, txtSize));
                            editText_new_1.setAutoLinkMask(lastFontFamily);
                            if (lastFontFamily <= 0) {
                                editText_new_1.setTypeface(null);
                            } else {
                                if (App.typefaces.size() == 8) {
                                    editText_new_1.setTypeface(App.typefaces.get(lastFontFamily - 1));
                                }else {
                                    editText_new_1.setTypeface(null);
                                }

                            }
                            et_new_content.insertEditText(i, editText_new_1, itemType);

                            break;
                        case 2:
                            final DeletableEditText1 editText_new_2 = new DeletableEditText1(this);
                            editText_new_2.setBackground(null);
                            editText_new_2.getPaint().setFakeBoldText(true);//加粗
                            editText_new_2.setText(inputStr);
                            editText_new_2.setTextColor(lastFoucus);
                            editText_new_2.setTextSize(DensityUtils.px2sp(this, txtSize));
                            editText_new_2.setAutoLinkMask(lastFontFamily);

                            if (lastFontFamily <= 0) {
                                editText_new_2.setTypeface(null);
                            } else {
                                if (App.typefaces.size() == 8) {
                                    editText_new_2.setTypeface(App.typefaces.get(lastFontFamily - 1));
                                } else {
                                    editText_new_2.setTypeface(null);
                                }

                            }
                            et_new_content.insertEditText(i, editText_new_2, itemType);

                            break;
                        case 3:
                            DeletableEditText1 editText_new_3 = new DeletableEditText1(this);
                            editText_new_3.setBackground(null);
                            editText_new_3.setText(inputStr);
                            editText_new_3.setTextColor(lastFoucus);
                            editText_new_3.setTextSize(DensityUtils.px2sp(this, txtSize));
                            editText_new_3.setAutoLinkMask(lastFontFamily);
                            if (lastFontFamily <= 0) {
                                editText_new_3.setTypeface(null);
                            } else {
                                if (App.typefaces.size() == 8) {
                                    editText_new_3.setTypeface(App.typefaces.get(lastFontFamily - 1));
                                } else {
                                    editText_new_3.setTypeface(null);
                                }

                            }
                            et_new_content.insertEditText(i, editText_new_3, itemType);

                            break;
                        case 5://代办字体
                            TextStyle checkEdit = new TextStyle();
                            // The check item's style gets the raw pixel size, not the px2sp value
                            // used for the edit texts.
                            checkEdit.setTextSize(txtSize);
                            checkEdit.setTextColor(lastFoucus);
                            if (lastFontFamily <= 0) {
                                checkEdit.setTypeface(null);
                            } else {
                                if (App.typefaces.size() == 8) {
                                    checkEdit.setTypeface(App.typefaces.get(lastFontFamily - 1));
                                } else {
                                    checkEdit.setTypeface(null);
                                }

                            }
                            checkEdit.setAutoLinkMask(lastFontFamily);

                            // Both branches pass the same empty-box and ticked-box drawables; only
                            // the checked flag differs.
                            if (hide == 0) {
                                et_new_content.addStyledCheckItem(
                                        i, R.drawable.type_icon1_box_none, R.drawable.type_icon1_box_gou, inputStr, false, checkEdit);
                            } else {
                                et_new_content.addStyledCheckItem(
                                        i, R.drawable.type_icon1_box_none, R.drawable.type_icon1_box_gou, inputStr, true, checkEdit);
                            }
                            break;
                        case 6:
                            DeletableEditText1 editText_new_4 = new DeletableEditText1(this);
                            editText_new_4.setBackground(null);
                            editText_new_4.setText(inputStr);
                            editText_new_4.setTextColor(lastFoucus);
                            editText_new_4.setTextSize(DensityUtils.px2sp(this, txtSize));
                            editText_new_4.setAutoLinkMask(lastFontFamily);
                            if (lastFontFamily <= 0) {
                                editText_new_4.setTypeface(null);
                            } else {
                                if (App.typefaces.size() == 8) {
                                    editText_new_4.setTypeface(App.typefaces.get(lastFontFamily - 1));
                                } else {
                                    editText_new_4.setTypeface(null);
                                }

                            }
                            et_new_content.insertEditText(i, editText_new_4, itemType);

                            break;
                        case 7:
                            DeletableEditText1 editText_new_5 = new DeletableEditText1(this);
                            editText_new_5.setBackground(null);
                            editText_new_5.setText(inputStr);
                            editText_new_5.setTextColor(lastFoucus);
                            editText_new_5.setTextSize(DensityUtils.px2sp(this, txtSize));
                            editText_new_5.setAutoLinkMask(lastFontFamily);
                            if (lastFontFamily <= 0) {
                                editText_new_5.setTypeface(null);
                            } else {
                                if (App.typefaces.size() == 8) {
                                    editText_new_5.setTypeface(App.typefaces.get(lastFontFamily - 1));
                                } else {
                                    editText_new_5.setTypeface(null);
                                }

                            }
                            et_new_content.insertEditText(i, editText_new_5, itemType);

                            break;
                        case 8:
                            DeletableEditText1 editText_new_6 = new DeletableEditText1(this);
                            editText_new_6.setBackground(null);
                            editText_new_6.setText(inputStr);
                            editText_new_6.setTextColor(lastFoucus);
                            editText_new_6.setTextSize(DensityUtils.px2sp(this, txtSize));
                            editText_new_6.setAutoLinkMask(lastFontFamily);
                            if (lastFontFamily <= 0) {
                                editText_new_6.setTypeface(null);
                            } else {
                                if (App.typefaces.size() == 8) {
                                    editText_new_6.setTypeface(App.typefaces.get(lastFontFamily - 1));
                                } else {
                                    editText_new_6.setTypeface(null);
                                }

                            }
                            et_new_content.insertEditText(i, editText_new_6, itemType);

                            break;
                        case 9:
                            // Image and audio items go in at the same index i, so mixed content
                            // keeps its stored order.
                            et_new_content.addImageView(i, imagePath);
                            break;
                        case 10:
                            et_new_content.addAudioView(i, videoPath);
                            break;
                    }
                }
            }
            // Focuses the first item, hides its cursor and makes the editor non-focusable, so the
            // note is shown for reading rather than editing.
            et_new_content.requestFocusAt(0);
            et_new_content.getLastFocusEdit().setCursorVisible(false);
            et_new_content.setFocusable(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Chooses the background from noteBg. A path is handed to Glide, a negative index gives the
     * default drawable, and any other number indexes Constants.NOTE_BG_IDS, e.g. "2" loads
     * NOTE_BG_IDS[2]. A value without "/" must parse as an int.
     */
    private void loadNoteBackground() {
        if (noteBg.contains("/")) {
            Glide.with(this).load(noteBg).into(noteBgIv);
        } else {
            int defaultBgId = Integer.parseInt(noteBg);
            if (defaultBgId < 0) {
                Glide.with(this).load(Integer.valueOf(R.drawable.xinzhi_new_default)).into(noteBgIv);
            } else {
                Glide.with(this).load(Integer.valueOf(Constants.NOTE_BG_IDS[defaultBgId])).into(noteBgIv);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on the result code only, so any child returning 1, such as the group
        // editor, closes this screen as well.
        if (resultCode == 1) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The editor's audio and the disposables are released before super.onDestroy.
        et_new_content.stopAudio();
        disposables.clear();
        super.onDestroy();
    }


    /**
     * 点击事件
     *
     * @param view 被点击的控件
     */
    @OnClick({R.id.titlebar_iv_back, R.id.rl_group, R.id.rl_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_back:
                finish();
                break;
            case R.id.rl_group:
                //分组操作
                openEditGroup();
                break;
            case R.id.rl_del:
                showDeleteDialog();
                break;
        }
    }

    /**
     * Sends this single note id to EditGroupActivity as a one-element list under "choiceIdList".
     */
    private void openEditGroup() {
        final List<Integer> choiceIds = new ArrayList<>();
        choiceIds.clear();
        choiceIds.add(noteId);
        Intent intent2 = new Intent(this, EditGroupActivity.class);
        // The cast holds because the list was created as an ArrayList, which
        // putIntegerArrayListExtra requires.
        intent2.putIntegerArrayListExtra("choiceIdList", (ArrayList<Integer>) choiceIds);
        // Request code 1; the outcome is handled by the resultCode check in onActivityResult.
        startActivityForResult(intent2, 1);
    }

    /**
     * 删除确认提示框
     */
    public void showDeleteDialog() {
        // Reuses the group-creation layout as a confirmation box: the title and notice are filled
        // in and the name field is hidden.
        View noActionSheetView = LayoutInflater.from(this).inflate(R.layout.creategroup, null);
        //取消
        TextView tv_cancel = noActionSheetView.findViewById(R.id.tv_cancel);
        //确定
        TextView tv_sure = noActionSheetView.findViewById(R.id.tv_sure);
        //标题
        TextView tv_title = noActionSheetView.findViewById(R.id.tv_title);
        //提醒内容
        TextView tv_notice = noActionSheetView.findViewById(R.id.tv_notice);
        //编辑框
        EditText et_groupname = noActionSheetView.findViewById(R.id.et_groupname);
        //界面呈现
        tv_title.setText("确认删除？");
        tv_notice.setText("从回收站删除后，该条记录将无法恢复");
        tv_notice.setVisibility(View.VISIBLE);
        et_groupname.setVisibility(View.GONE);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CreateGroupDialog);
        //将布局设置给Dialog
        builder.setView(noActionSheetView);
        //获取dialog对象
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Back and outside touches do not close the dialog, so only the two buttons end it.
        dialog.setCancelable(false);
        //确定,删除的点击事件
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the tap to the GrowingIO agent before acting on it.
                VdsAgent.onClick(this, v);
                // The delete runs asynchronously, so the dialog closes at once and the screen is
                // closed later by the success callback.
                deleteNote();
                dialog.dismiss();
            }
        });
        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
    }

    public void deleteNote() {
        // The transaction body runs on a Realm background thread. Its success and error callbacks
        // come back on this UI thread, and the returned task handle is kept in deleteTask.
        deleteTask = realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Queries through the transaction's own Realm parameter, not the field, because
                // Realm objects cannot cross threads.
                Memo memo = realm.where(Memo.class).equalTo("id", noteId)
                        .equalTo("status", 1).findFirst();
                // The group lookup runs only when a memo was found, because it needs
                // memo.getGroupId().
                NoteGroup ng = memo == null ? null : realm.where(NoteGroup.class).equalTo("id", memo.getGroupId())
                        .equalTo("status", 1).findFirst();
                // Both records must exist with status 1. If either is missing, the transaction
                // writes nothing but still completes normally.
                if (memo != null && ng != null) {
                    memo.setStatus(0);
                    // Keeps the group's stored count in step with its notes whose status is 1;
                    // e.g. a count of 5 becomes 4.
                    ng.setNoteCount(ng.getNoteCount() - 1);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                ToastUtils.show("删除成功！");
                finish();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Failures are logged under the tag "edit" and the screen stays open.
                Log.i("edit", "error:" + error);
                ToastUtils.show("删除失败！");
            }
        });
    }
}
