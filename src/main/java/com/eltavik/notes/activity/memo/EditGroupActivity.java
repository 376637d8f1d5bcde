/*
 * Lets the user pick a target group for a list of note ids passed in the intent, then moves those
 * notes there in an asynchronous Realm transaction; it also creates groups through a dialog and
 * toggles group locks. onCreate binds views and calls initView, which opens the default Realm,
 * starts an async query that refills the shared noteTypes list, counts notes in the two fixed
 * groups and attaches a GroupAdapter over that list. The current choice lives in selectedGroupId:
 * NOTDIS or ENCRIPTION for the two fixed rows, a real group id for an adapter row, NONE before any
 * choice. Lock toggling can first route through LoginActivity, with requestPasswordCheck storing
 * the request and onActivityResult resuming it.
 */
package com.eltavik.notes.activity.memo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eltavik.notes.R;
import com.eltavik.notes.activity.LoginActivity;
import com.eltavik.notes.adapter.GroupAdapter;
import com.eltavik.notes.db.IdCounter;
import com.eltavik.notes.db.Memo;
import com.eltavik.notes.db.NoteGroup;
import com.eltavik.notes.utils.StatusBarUtils;
import com.eltavik.notes.utils.ToastUtils;

import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新建/编辑分组
 *
 */
public class EditGroupActivity extends AppCompatActivity {
    /**
     * 没有选择任何笔记分组
     */
    private final int NONE = -3;
    /**
     * 选择备忘录分组
     */
    private final int NOTDIS = -1;
    /**
     * 选择加密分组
     */
    private final int ENCRIPTION = -2;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_sure)
    TextView ivSure;
    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    @BindView(R.id.tv_new_group)
    TextView tvNewGroup;
    //选择笔记记录
    private ArrayList<Integer> selectedIds;
    //选中的分组ID，-3表示未选择分组
    private int selectedGroupId = -3;

    private Realm realm;
    /**
     * Held as a field so the change listener registered in loadNoteTypes keeps receiving updates
     * for as long as the activity lives.
     */
    private RealmResults<NoteGroup> results;
    private GroupAdapter adapter;
    private int selectedIndex;
    /**
     * Holds unmanaged copies, not live objects. The adapter reads this same list instance, so the
     * listener clears and refills it in place rather than replacing it.
     */
    private List<NoteGroup> noteTypes;//笔记分组实体类集合

    @BindView(R.id.vw_line1)
    View vwLine1;
    @BindView(R.id.iv_ok1)
    ImageView ivOk1;
    @BindView(R.id.tv_all1)
    TextView tvAll1;
    @BindView(R.id.vw_line2)
    View vwLine2;
    @BindView(R.id.iv_ok2)
    ImageView ivOk2;
    @BindView(R.id.tv_all2)
    TextView tvAll2;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.ll_group1)
    LinearLayout llGroup1;
    @BindView(R.id.ll_group2)
    LinearLayout llGroup2;

    /**
     * These fields hold the requestPasswordCheck arguments across the LoginActivity round trip:
     * pendingId is the group to lock or unlock, and pendingAction is the type that decides whether
     * a password must be entered first.
     */
    private int pendingId = -1;
    private int pendingAction = -1;
    private int pendingGroupId = -1;

    /**
     * Name of the fixed default group. The move and count code finds that group by this name
     * together with status 1.
     */
    private String defaultMemoType = "备忘录";
    /**
     * Handles of the last async transactions started by operateGroup and moveSelectedNotes.
     */
    private RealmAsyncTask operationTask;
    private RealmAsyncTask moveTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group);
        // Binding must come before initView, because initView writes to tvAll1, rvGroup and the
        // tick images.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        StatusBarUtils.setTranslucent(this, true);   //将状态栏设为透明
        StatusBarUtils.setStatusBarColor(this, 0xFFFFFFFF);//将状态栏颜色变成白色

        // This UI-thread instance serves the synchronous queries in countNotes and in the create
        // dialog. Background writes get their own Realm inside each transaction.
        realm = Realm.getDefaultInstance();//初始化数据库实例
        noteTypes = new ArrayList<>();//初始化笔记分组实体类集合
        // selectedIds stays null when the extra is absent; moveSelectedNotes checks for that
        // before moving anything.
        if (getIntent() != null)
            selectedIds = getIntent().getIntegerArrayListExtra("choiceIdList");
        //加载笔记分组实体类集合
        loadNoteTypes();

        // Counts are read once, synchronously, so the two labels show the totals as of opening the
        // screen.
        int[] counts = countNotes();

        tvAll1.setText("备忘录（" + counts[0] + "）");
        tvAll2.setText("加密（" + counts[1] + "）");


        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same noteTypes list that the change listener refills. The list may
        // still be empty here, because the query is async.
        adapter = new GroupAdapter(this, noteTypes, selectedIndex, "");
        adapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Picking a list row clears both fixed-row ticks and stores that row's group id,
                // so only one kind of choice is shown at a time.
                adapter.setCheckedPosition(i);
                adapter.setCheckedName(noteTypes.get(i).getMemoType());//设置备忘录种类名
                adapter.notifyDataSetChanged();
                //备忘录分组和加密分组前的按钮都不选中
                ivOk1.setVisibility(View.INVISIBLE);
                ivOk2.setVisibility(View.INVISIBLE);
                selectedGroupId = noteTypes.get(i).getId();//设置分组ID
            }
        });
        rvGroup.setAdapter(adapter);
    }


    /**
     * With NONE it only shows a toast; with a null or empty id list it does nothing. Otherwise it
     * moves every selected live note in one background transaction and finishes on success.
     */
    private void moveSelectedNotes() {
        if (selectedGroupId == NONE) {
            //没有选择分组
            ToastUtils.show("请选择一个分类！");
        } else if (selectedIds != null && selectedIds.size() > 0) {
            moveTask = realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    Memo memo;//笔记实体类
                    NoteGroup noteType;//笔记分组实体类

                    // The two fixed rows carry negative sentinel ids, so they are resolved by
                    // group name. Any other value is looked up as a real group id.
                    if (selectedGroupId == NOTDIS) {//备忘录
                        noteType = bgRealm.where(NoteGroup.class).equalTo("memoType", defaultMemoType).equalTo("status", 1).findFirst();//根据memoType查询noteType
                    } else if (selectedGroupId == ENCRIPTION) {//加密
                        noteType = bgRealm.where(NoteGroup.class).equalTo("memoType", "加密").equalTo("status", 1).findFirst();//根据memoType查询noteType
                    } else {
                        noteType = bgRealm.where(NoteGroup.class).equalTo("id", selectedGroupId).equalTo("status", 1).findFirst();//根据id查询noteType
                    }


                    // Notes that are missing or not live, or whose current group is not live, are
                    // skipped. Example: moving three notes from group 5 to group 8 raises group
                    // 8's count by 3 and lowers group 5's count by 3; moving a note into its own
                    // group nets zero.
                    for (int i = 0; i < selectedIds.size(); i++) {
                        memo = bgRealm.where(Memo.class).equalTo("id", selectedIds.get(i)).equalTo("status", 1).findFirst();//根据id查询memo
                        NoteGroup oldNoteType = memo == null ? null : bgRealm.where(NoteGroup.class).equalTo("id", memo.getNoteTypeId()).equalTo("status", 1).findFirst();//根据id查询原分组
                        if (memo == null || oldNoteType == null)
                            continue;
                        memo.setNoteTypeId(noteType.getId());
                        noteType.setNoteCount(noteType.getNoteCount() + 1);
                        oldNoteType.setNoteCount(oldNoteType.getNoteCount() - 1);
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    ToastUtils.show("移动分组成功！");
                    // Result code 1 tells the caller that notes were moved. Because the screen
                    // finishes only here, a failed move leaves it open for another try.
                    setResult(1);
                    finish();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    ToastUtils.show("移动分组失败！");
                }
            });
        }
    }


    /**
     * 加载笔记分组实体类集合
     */
    private void loadNoteTypes() {
        // findAllAsync returns at once and delivers data through the listener below. The listener
        // also fires on later writes, such as a group created by operateGroup.
        results = realm.where(NoteGroup.class).equalTo("status", 1).notEqualTo("canEdit", -1).findAllAsync();//查询status为1且canEdit不为-1的分组

        results.addChangeListener(new RealmChangeListener<RealmResults<NoteGroup>>() {
            @Override
            public void onChange(RealmResults<NoteGroup> noteTypes1) {
                // Detached copies keep the adapter's rows readable however the Realm changes
                // later.
                List<NoteGroup> memos = realm.copyFromRealm(noteTypes1);
                noteTypes.clear();
                noteTypes.addAll(memos);
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * 操作分组
     *
     * @param operation 1：新建 2：编辑 3：删除 4：锁定/解锁
     * @param groupName 新建或重命名时的分组名
     * @param memoType  要编辑或删除的分组名
     * @param typeIdx   要锁定/解锁的分组ID
     */
    public void operateGroup(final int operation, final String groupName, final String memoType, final int typeIdx) {
        // memoType selects the group for rename and delete, typeIdx selects it for lock toggling,
        // and groupName is the new name for create and rename. Results come back on the UI thread
        // through the success and error callbacks.
        operationTask = realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                NoteGroup noteGroup;
                noteGroup = bgRealm.where(NoteGroup.class).equalTo("memoType", memoType).equalTo("status", 1).findFirst();
                switch (operation) {
                    case 1://新建分组
                        // Ids come from a pool of IdCounter rows. A status-0 row supplies the id
                        // and background flag and is then marked 1, so the same id is not handed
                        // out again.
                        IdCounter idCounter = bgRealm.where(IdCounter.class).equalTo("status", 0).findFirst();//取一个未使用的IdCounter
                        NoteGroup newNoteGroup = new NoteGroup();//新实体类
                        newNoteGroup.setId(idCounter.getId());
                        newNoteGroup.setBgFlag(idCounter.getBgFlag());
                        newNoteGroup.setMemoType(groupName);
                        Date d = new Date();
                        newNoteGroup.setCreateTime(d);
                        newNoteGroup.setUpdateTime(d);
                        newNoteGroup.setStatus(1);//设置status
                        newNoteGroup.setCanEdit(1);
                        newNoteGroup.setNoteCount(0);//笔记数为0
                        bgRealm.copyToRealmOrUpdate(newNoteGroup);
                        idCounter.setStatus(1);//标记IdCounter为已使用
                        break;
                    case 2://重命名分组
                        if (noteGroup != null)
                            noteGroup.setMemoType(groupName);
                        break;
                    case 3://删除分组
                        if (noteGroup != null) {
                            //将该分组下的笔记逻辑删除
                            RealmResults<Memo> memos = bgRealm.where(Memo.class).equalTo("status", 1).equalTo("noteTypeId", noteGroup.getId()).findAll();
                            for (int i = 0; i < memos.size(); i++) {
                                memos.get(i).setStatus(0);
                                //分组中笔记总数减去1
                                noteGroup.setNoteCount(noteGroup.getNoteCount() - 1);
                            }
                            //将IdCounter中对应的正在使用状态改为0
                            IdCounter noteTypeIdCounter = bgRealm.where(IdCounter.class).equalTo("id", noteGroup.getId()).equalTo("status", 1).findFirst();
                            noteGroup.deleteFromRealm();
                            if (noteTypeIdCounter != null)
                                noteTypeIdCounter.setStatus(0);
                        }
                        break;
                    case 4://锁定/解锁分组
                        NoteGroup noteT = bgRealm.where(NoteGroup.class).equalTo("id", typeIdx).equalTo("status", 1).findFirst();
                        if (noteT != null) {
                            // Any lock state other than 1 counts as unlocked, so the toggle always
                            // ends at 0 or 1.
                            if (noteT.getLockState() == 1) {//已锁定
                                noteT.setLockState(0);//解锁
                            } else {//未锁定
                                noteT.setLockState(1);//锁定
                            }
                        }
                        break;
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                ToastUtils.show("操作成功!");//操作分组成功
                // New or renamed groups reach the list through the loadNoteTypes listener; this
                // call only redraws the current list.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.i("edit", "" + error);
                ToastUtils.show("操作失败！");
            }
        });
    }

    /**
     * Returns live-note counts for the two fixed groups, both found by name: index 0 is the
     * default group and index 1 the "加密" group. Both groups are expected to exist with status 1.
     */
    private int[] countNotes() {
        int[] count = new int[2];

        NoteGroup noteType = realm.where(NoteGroup.class).equalTo("memoType", defaultMemoType).equalTo("status", 1).findFirst();
        count[0] = realm.where(Memo.class).equalTo("status", 1).equalTo("noteTypeId", noteType.getId()).findAll().size();

        NoteGroup noteType2 = realm.where(NoteGroup.class).equalTo("memoType", "加密").equalTo("status", 1).findFirst();
        count[1] = realm.where(Memo.class).equalTo("status", 1).equalTo("noteTypeId", noteType2.getId()).findAll().size();

        return count;
    }

    /**
     * Reuses the creategroup layout with the notice hidden and the name field shown. Cancelable is
     * off, so only the two buttons close the dialog.
     */
    private void showCreateGroupDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.creategroup, null);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
        TextView tvNotice = (TextView) dialogView.findViewById(R.id.tv_notice);
        tvNotice.setVisibility(View.GONE);
        final EditText etGroupName = (EditText) dialogView.findViewById(R.id.et_groupname);
        etGroupName.setVisibility(View.VISIBLE);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.CreateGroupDialog);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.setCancelable(false);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String memoType = etGroupName.getText().toString().trim();
                if (!TextUtils.isEmpty(memoType)) {
                    // Only groups with status 1 block a name. The match is exact after trimming,
                    // so names differing in inner spacing or case count as new.
                    NoteGroup noteType = realm.where(NoteGroup.class).equalTo("memoType", memoType).equalTo("status", 1).findFirst();//根据memoType查询noteType
                    if (noteType != null && memoType.equals(noteType.getMemoType())) {
                        ToastUtils.show("新建分组已存在！");//新建分组已存在
                    } else {
                        // An empty memoType is passed because case 1 does not use the looked-up
                        // group; the dialog closes before the async write completes.
                        operateGroup(1, memoType, "", -1);
                        dialog.dismiss();
                    }
                } else {
                    ToastUtils.show("输入不能为空");//输入不能为空
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
    }

    /**
     * The fixed-row cases do nothing when that row is already chosen. Otherwise they tick one row,
     * clear the other, and blank the adapter's checked name so that no list row appears selected.
     */
    @OnClick({R.id.iv_back, R.id.iv_sure, R.id.ll_group1, R.id.ll_group2, R.id.tv_new_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_sure:
                moveSelectedNotes();
                break;
            case R.id.tv_new_group:
                showCreateGroupDialog();
                break;
            case R.id.ll_group1:
                if (selectedGroupId != NOTDIS) {
                    ivOk1.setVisibility(View.VISIBLE);
                    ivOk2.setVisibility(View.INVISIBLE);
                    selectedGroupId = NOTDIS;
                    adapter.setCheckedName("");//选择了备忘录分组
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_group2:
                if (selectedGroupId != ENCRIPTION) {
                    ivOk1.setVisibility(View.INVISIBLE);
                    ivOk2.setVisibility(View.VISIBLE);
                    selectedGroupId = ENCRIPTION;
                    adapter.setCheckedName("");//选择了加密分组
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 编辑分组需要进行加密验证
     *
     * @param type    为1时需要先验证密码
     * @param groupId 要锁定/解锁的分组ID
     */
    public void requestPasswordCheck(int type, int groupId) {
        pendingId = groupId;
        pendingAction = type;
        boolean isSetPsw = SPUtils.getInstance().getBoolean("isSetPswOk", false);//true表示已经设置密码
        if (isSetPsw) {
            runPendingAction();
        } else {
            //跳转登录页面，设置密码
            ToastUtils.show("您还没有设置密码，请先设置密码，然后再进行此操作！");
            Intent intent1 = new Intent(this, LoginActivity.class);
            startActivityForResult(intent1, 1);
        }
    }

    /**
     * Type 1 requires the password, entered through LoginActivity with request code 2. Any other
     * type toggles the lock of pendingId right away.
     */
    private void runPendingAction() {
        if (pendingAction == 1) {
            ToastUtils.show("请正确输入密码，然后再进行此操作");
            Intent intent2 = new Intent(this, LoginActivity.class);
            startActivityForResult(intent2, 2);
        } else {
            operateGroup(4, "", "", pendingId);
        }
    }


    //跳转LoginActivity Result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 returns from setting a password and re-enters runPendingAction, which still asks
        // for the password when the type is 1. Code 2 returns from password entry and toggles the
        // lock. Any other result leaves the pending request unused.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    runPendingAction();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    operateGroup(4, "", "", pendingId);
                }
                break;
            default:
                break;
        }
    }


}
