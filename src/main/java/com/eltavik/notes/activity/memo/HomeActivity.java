/*
 * Main notes screen. It binds the layout views, opens Realm and backs it up to external storage,
 * seeds first-run data and imports notes from the older NoteDB store, then lists notes in a
 * RecyclerView filtered by group. A group (NoteGroup) claims its groupId from an IdCounter row,
 * moving that row's status from 0 (free) to 1, and a note (Memo) points at its group through
 * noteTypeId and has status 1 while live. The unfiltered listing leaves out notes in the group
 * whose memoType is "", in the "加密" group and in every group whose isScrect field is 1. noteList
 * is the single list MemoAdapter shows: change listeners, search and group switching all clear and
 * refill it before notifying the adapter. Edit mode, the group popup, the drawer and the password
 * and login round trips through startActivityForResult end in either a reload or an async Realm
 * transaction.
 */
package com.eltavik.notes.activity.memo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.cysano.adadapter.BaseWebViewActivity;
import com.cysano.common.BaseActivity;
import com.cysano.common.CommonConfig;
import com.cysano.common.callback.PermissionCallback;
import com.cysano.common.feedback.activity.FeedbackInputActivity;
import com.cysano.common.feedback.activity.PrivacyPolicyWebActivity;
import com.cysano.common.permission.PermissionUtils;
import com.cysano.common.rate.RateHelper;
import com.cysano.login.session.LoginManager;
import com.cysano.paycommon.PayManager;
import com.cyvirel.jpush.JPushHelper;
import com.recyclerview.adapter.wrapper.HeaderViewAdapter;
import com.brinoria.xrichtext.RichTextItem;
import com.wyt.searchbox.SearchFragment;
import com.wyt.searchbox.listener.OnSearchListener;
import com.eltavik.notes.App;
import com.eltavik.notes.Constants;
import com.eltavik.notes.R;
import com.eltavik.notes.activity.LoginActivity;
import com.eltavik.notes.adapter.GroupAdapter;
import com.eltavik.notes.adapter.MemoAdapter;
import com.eltavik.notes.db.NoteDB.Category;
import com.eltavik.notes.db.NoteDB;
import com.eltavik.notes.db.IdCounter;
import com.eltavik.notes.db.Memo;
import com.eltavik.notes.db.NoteGroup;
import com.eltavik.notes.db.SettingsRecord;
import com.eltavik.notes.utils.CategoryPrefs;
import com.eltavik.notes.utils.DateUtils;
import com.eltavik.notes.utils.DensityUtils;
import com.eltavik.notes.utils.KeyboardUtils;
import com.eltavik.notes.utils.NoteContentParser;
import com.eltavik.notes.utils.StatusBarUtils;
import com.eltavik.notes.utils.StorageUtils;
import com.eltavik.notes.utils.ToastUtils;

import io.realm.BaseRealm;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmChangeListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts the note list, the side drawer and the group popup on top of BaseActivity. Besides the
 * ButterKnife click handler, it reacts to EventBus String events and to results returned from
 * LoginActivity.
 */
public class HomeActivity extends BaseActivity{

    @BindView(R.id.fl_ad)
    FrameLayout flAd;
    @BindView(R.id.ll_moveordel)
    LinearLayout llMoveordel;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.tv_login_in)
    TextView tvLoginInfo;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.fl_ad1)
    FrameLayout flAd1;
    @BindView(R.id.vw_line0)
    View vwLine0;
    @BindView(R.id.iv_save)
    TextView ivSave;
    @BindView(R.id.rl_top1)
    RelativeLayout rlTop1;
    @BindView(R.id.tv_cancel1)
    TextView tvCancel1;
    @BindView(R.id.tv_search1)
    TextView tvSearch;
    @BindView(R.id.rl_nomemo)
    RelativeLayout rlNomemo;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_addbtn)
    ImageView ivAddbtn;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.bannerLayout)
    RelativeLayout bannerLayout;
    @BindView(R.id.rl_set1)
    RelativeLayout rlSet1;
    @BindView(R.id.rl_set2)
    RelativeLayout rlSet2;
    @BindView(R.id.rl_set3)
    RelativeLayout rlSet3;
    @BindView(R.id.rl_set4)
    RelativeLayout rlSet4;
    @BindView(R.id.rl_set5)
    RelativeLayout rlSet5;
    @BindView(R.id.rl_set7)
    RelativeLayout rlSet7;
    @BindView(R.id.rl_set8)
    RelativeLayout rlSet8;
    @BindView(R.id.rl_set9)
    RelativeLayout rlSet9;
    @BindView(R.id.rl_set10)
    RelativeLayout rlSet10;
    /**
     * Its text names the group currently listed and is read back as state: the popup check marks,
     * openNote's target group, the recycle dialog's choice between deleting and moving, and
     * cancelling a search all depend on it.
     */
    @BindView(R.id.noteCategory)
    TextView noteCategory;
    @BindView(R.id.iv_allchoice)
    ImageView ivAllchoice;
    @BindView(R.id.iv_minidot0)
    ImageView ivMinidot0;
    @BindView(R.id.iv_minidot1)
    ImageView ivMinidot1;
    @BindView(R.id.rl_del)
    RelativeLayout rlDel;
    @BindView(R.id.rl_group)
    RelativeLayout rlGroup;
    @BindView(R.id.rl_set0)
    RelativeLayout rlSet0;
    @BindView(R.id.iv_quan)
    ImageView ivQuan;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_group)
    ImageView ivGroup;
    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;


    /**
     * Set by verifyPasswordThen before LoginActivity is launched and read again in
     * onPasswordVerified and onActivityResult, so the requested action survives the trip to
     * another activity; -1 means nothing is pending.
     */
    int pendingSign = -1;
    int pendingAction = -1;
    /**
     * Holds the groupId of the group chosen in loadNotes; loadNotesOfCurrentType does nothing
     * while it is still -1.
     */
    int currentTypeId = -1;//-1 表示未选择分组
    String currentCategory = "";//当前分类名称

    /**
     * The main-thread Realm opened in initUi. Every synchronous query in this class runs on it,
     * while each async transaction receives its own background Realm as the execute parameter.
     */
    Realm realm;
    /**
     * Handles returned by executeTransactionAsync; each new transaction of the same kind replaces
     * the handle of the one before it.
     */
    RealmAsyncTask updateTask;
    RealmAsyncTask recycleTask;
    RealmAsyncTask defaultDataTask;
    RealmAsyncTask syncTask;


    String userId;
    /**
     * Live async results for the list on screen; each load assigns a new query and attaches a new
     * change listener that refills noteList.
     */
    RealmResults<Memo> noteQuery;
    RealmResults<NoteGroup> categoryQuery;
    RealmResults<IdCounter> idCounterQuery;
    RealmResults<NoteGroup> secretGroupsQuery;
    /**
     * Detached copies of active groups whose canEdit is not -1, filled by the loadCategories
     * listener and shared by reference with GroupAdapter.
     */
    List<NoteGroup> categoryList;
    /**
     * The one list MemoAdapter displays. Adapter positions, checked-map keys and the positions
     * passed to removeNote and addToRecycle all index into it, and it is assigned only in initUi,
     * afterwards only cleared and refilled.
     */
    List<Memo> noteList;

    MemoAdapter memoAdapter;
    /**
     * Passed to each new GroupAdapter and used as the group popup's initial scroll position.
     */
    int scrollPosition;
    GroupAdapter groupAdapter;
    /**
     * Today's backup destination, built in initRealm from noteDataDir and the date-based file
     * name.
     */
    File realmFile;
    SearchFragment searchFragment;
    /**
     * Folder for the daily backups; it stays empty until initRealm runs after storage permission
     * is granted.
     */
    String noteDataDir = "";
    /**
     * Supplies no banner container to BaseActivity.
     */
    @Override
    public ViewGroup getBannerContainer() {
        return null;
    }

    /**
     * Time in milliseconds of the back press that last showed the exit toast; because it starts at
     * 0, the first press always lands in the toast branch.
     */
    long lastBackPressTime;

    /**
     * Order matters here: the layout must be set before ButterKnife.bind, and bind must run before
     * initUi, because initUi reads the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_main);
        ButterKnife.bind(this);///注入
        StatusBarUtils.setStatusBarLightMode(this,true);
        StatusBarUtils.setStatusBarColor(this,Color.parseColor("#ffffff"));
        JPushHelper.init(this, "", 638);

        initUi();
    }


    /**
     * Sets up preferences, opens both the old NoteDB store and Realm, starts the backup and data
     * seeding, then wires up the list and the drawer. Realm must be open before
     * requestStoragePermission and initDefaultData because both use it, and NoteDB must be open
     * before migrateLegacyData reads legacy rows.
     */
    private void initUi(){
        CategoryPrefs.init(this);
        // The "ishikemini" preference decides whether the rlSet0 drawer row, which opens a mini
        // program through PayManager, is visible.
        if (SPUtils.getInstance().getBoolean("ishikemini", false)){
            //是
            rlSet0.setVisibility(View.VISIBLE);
        }else {
            //否
            rlSet0.setVisibility(View.GONE);
        }
        userId = CategoryPrefs.getUserId();
        NoteDB.getInstance().open(App.getContext());
        realm = Realm.getDefaultInstance();//初始化realm（default.realm）
        Log.i("http", realm.getPath());

        // The permission answer can arrive later, so the backup in initRealm may run after
        // everything below; initDefaultData does not wait for it.
        requestStoragePermission();//1.权限请求
        initDefaultData();//2.初始化数据|同步数据
        //3.初始化容器和数据
        categoryList = new ArrayList<>();
        // Both lists must exist before the adapters and change listeners that share them are
        // created below.
        noteList = new ArrayList<>();
        loadCategories();

        tvVersion.setText(""+ AppUtils.getAppVersionName());
        //初始化RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(linearLayoutManager);
        // The adapter keeps this same noteList reference, so every reload works by clearing and
        // refilling noteList and then calling notifyDataSetChanged.
        memoAdapter = new MemoAdapter(this, noteList);
        rvContent.setAdapter(memoAdapter);
        memoAdapter.setOnItemClickListener(new MemoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MemoAdapter.ViewHolder holder, View v, int position) {
                // Type 2 opens the existing note at this adapter position.
                openNote(2, position);
            }
        });

        //设置drawerLayout的监听,抽屉滑出时主内容随之平移
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
        // Shifts the main content (child 0) along with the drawer by drawer width times
        // slideOffset, so a 300 px drawer that is half open moves the content 150 px.
        @Override
        public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            //第0个视图为主内容
            drawerLayout.getChildAt(0).setTranslationX(drawerView.getWidth() * slideOffset);
        }
        @Override
            public void onDrawerOpened(@NonNull View drawerView) {
        }
        @Override
            public void onDrawerClosed(@NonNull View drawerView) {
        }
        @Override
            public void onDrawerStateChanged(int newState) {
        }
    });
    }
    ///1.(写)权限请求
    private void requestStoragePermission() {
        // Uses request code 100. A grant triggers the backup and a refusal finishes the activity.
        PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 100, new PermissionCallback() {
            @Override
            public void onResult(boolean granted, int requestCode) {
                if (granted) {
                    initRealm();///a.有权限才会备份数据库
                } else {
                    finish();
                }
            }
        }, false);
    }
    ///1-1.备份数据库
    private void initRealm() {
        // Writes a copy of the current Realm to a dated file under notedata and trims the oldest
        // backup once 31 or more exist. Any exception along the way is caught and dropped, so a
        // failed backup leaves the screen running without one.
        try {
            // With TimeUtils' default yyyy-MM-dd HH:mm:ss pattern, the first ten characters are
            // the date, so each day has one backup name and a later launch on the same day reuses
            // it.
            String fileName = TimeUtils.getNowString().substring(0, 10) + ".realm";
            // Under scoped storage the app writes to its own external files folder (the Music
            // subfolder here); older systems write to the shared storage root.
            if (StorageUtils.isScopedStorage()) {
                noteDataDir = getExternalFilesDir(Environment.DIRECTORY_MUSIC) + "/notedata/";
            } else {
                noteDataDir = Environment.getExternalStorageDirectory() + "/notedata/";
            }
            // Only files ending in .realm count as backups.
            List<File> dbFileList = FileUtils.listFilesInDirWithFilter(noteDataDir, (File file) -> file.getName().endsWith(".realm"));
            if (dbFileList != null && dbFileList.size() > 0) {
                // Sorts oldest first by lastModified, so index 0 is the oldest backup.
                Collections.sort(dbFileList, new Comparator<File>() {
                    @Override
                    public int compare(File file1, File file2) {
                        if (file1.lastModified() > file2.lastModified()) {
                            return 1;
                        } else if (file1.lastModified() == file2.lastModified()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
                //最多保留31个备份,删除最旧的
                if (dbFileList.size() >= 31) {
                    // Only one file is deleted per launch: with 31 backups the oldest goes,
                    // leaving 30 plus today's copy.
                    FileUtils.delete(dbFileList.get(0));
                }
            }

            realmFile = new File(noteDataDir + fileName);
            try {
                // mkdirs and createNewFile make sure the folder path exists; errors here are only
                // printed and the copy is still attempted.
                realmFile.mkdirs();
                realmFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (realmFile.exists()) {
                // Realm's writeCopyTo will not write over an existing file, so whatever sits at
                // today's path, including an earlier backup from the same day, is removed first.
                realmFile.delete();
            }
            ((BaseRealm) realm).writeCopyTo(realmFile);//当天创建新库文件
        } catch (Exception e) {
        }
    }

    /**
     * Each return to the screen may show the one-time first-memo dialog, keeps the aggregation dot
     * hidden once it has been tapped, and refreshes the drawer's login text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // showFirstMemoDialog clears this flag, so the dialog appears once each time the flag is
        // set to true.
        if (SPUtils.getInstance().getBoolean("isHasFirstMemo", false)) {
            showFirstMemoDialog();
        }
        // isClickQuan is stored when iv_aggregation is tapped.
        if (SPUtils.getInstance().getBoolean("isClickQuan", false))
            ivMinidot1.setVisibility(View.GONE);
        refreshLoginState();//更新状态
    }
    ///2.(写)初始化默认数据
    private void initDefaultData() {
        // Having no IdCounter rows means the database has never been seeded, so this counts as the
        // first run.
        idCounterQuery = realm.where(IdCounter.class).findAll();
        if (idCounterQuery != null && idCounterQuery.size() == 0) {
            //首次使用,写入默认数据
            defaultDataTask = realm.executeTransactionAsync(new Realm.Transaction() {
                // Runs on a background Realm; everything written here commits together or not at
                // all.
                @Override
                public void execute(Realm realm) {
                    //创建id计数器
                    for (int i = 0; i < Constants.GROUP_COLORS.length; i++) {
                        // One IdCounter per GROUP_COLORS entry, with ids 0 to length-1 and status
                        // 0 (free); groups later claim these ids as their groupId.
                        IdCounter idCounter = new IdCounter();
                        idCounter.setId(i);
                        idCounter.setColor(Constants.GROUP_COLORS[i]);
                        // This second setColor call leaves the stored color equal to the index i.
                        idCounter.setColor(i);
                        Date now = new Date();
                        idCounter.setCreateTime(now);
                        idCounter.setUpdateTime(now);
                        idCounter.setStatus(0);
                        realm.copyToRealm(idCounter);
                    }
                    //默认设置
                    SettingsRecord settingsRecord = new SettingsRecord();
                    // SettingsRecord id 1 starts unsynced, so migrateLegacyData runs the legacy
                    // import once after seeding.
                    settingsRecord.setId(1);
                    settingsRecord.setSynced(false);
                    realm.copyToRealm(settingsRecord);
                    //生成默认分组
                    for (int i = 0; i < 2; i++) {
                        // The query sees the status change made at the end of the previous pass of
                        // this same transaction, so the two fixed groups claim different counters:
                        // ids 0 and 1 on a fresh database.
                        IdCounter idCounter = realm.where(IdCounter.class).equalTo("status", 0).findFirst();
                        NoteGroup noteCategory = new NoteGroup();
                        if(i==0){
                            noteCategory.setMemoType("备忘录");
                            noteCategory.setColor(R.color.black);
                        }else{
                            noteCategory.setMemoType("加密");
                            noteCategory.setColor(R.color.red);
                        }
                        noteCategory.setGroupId(idCounter.getId());//group_id
                        noteCategory.setStatus(1);
                        Date now = new Date();
                        noteCategory.setCreateTime(now);
                        noteCategory.setUpdateTime(now);
                        // canEdit -1 keeps both fixed groups out of loadCategories' list; the
                        // popup shows them as its own fixed rows instead.
                        noteCategory.setCanEdit(-1);
                        noteCategory.setNoteCount(0);//计数器
                        realm.copyToRealm(noteCategory);
                        idCounter.setStatus(1);
                        idCounter.setUpdateTime(now);
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // Migration runs only after seeding commits, so it finds the SettingsRecord
                    // written above.
                    migrateLegacyData();
                    ToastUtils.show("数据初始化成功");
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable e) {
                    ToastUtils.show("");
                    Log.i("edit", "" + e);
                }
            });
        } else {
            // Later launches skip seeding and go straight to the migration check.
            migrateLegacyData();//2.迁移数据
        }
    }
    ///2-1.同步旧版数据
    private void migrateLegacyData() {
        // Imports notes from the older NoteDB store into Realm once, then loads the list. With no
        // SettingsRecord, or one already marked synced, it only makes sure the group with empty
        // memoType exists and loads all notes.
        final SettingsRecord settingsRecord = realm.where(SettingsRecord.class).findFirst();
        if (settingsRecord == null || settingsRecord.isSynced()) {
            ensureDefaultNote();//确保默认分组存在
            loadNotes("");
        } else {
            // Legacy rows are read here on the calling thread and captured by the async
            // transaction below.
            final List<Category> categories = NoteDB.getInstance().queryCategories();
            final List<NoteDB.Note> notes = NoteDB.getInstance().query(null);//原来数据库文件不存增加判断
            syncTask = realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    SettingsRecord settingsRecord = realm.where(SettingsRecord.class).findFirst();
                    // With no legacy notes nothing is imported, but the record is still marked
                    // synced so the import is not tried again.
                    if (notes != null && notes.size() > 0) {
                        //同步分组
                        if (categories.size() > 0) {
                            // Each legacy category with a non-empty name becomes an editable group
                            // (canEdit 1) that takes the id and color of the first free IdCounter.
                            for (int i = 0; i < categories.size(); i++) {
                                Category category = categories.get(i);
                                if (!category.category.equals("") && !category.category.equals("")) {
                                    // If no counter with status 0 is left, idCounter is null,
                                    // getId throws, and Realm rolls the whole transaction back and
                                    // calls onError.
                                    IdCounter idCounter = realm.where(IdCounter.class).equalTo("status", 0).findFirst();
                                        String groupName = category.category;
                                        Log.i("edit", groupName);
                                        if (groupName == null || TextUtils.isEmpty(groupName)) {
                                        groupName = "";
                                    }
                                    NoteGroup noteCategory = new NoteGroup();
                                    noteCategory.setGroupId(idCounter.getId());//group_id
                                    noteCategory.setMemoType(groupName);
                                    noteCategory.setStatus(1);
                                    noteCategory.setColor(idCounter.getColor());
                                    Date now = new Date();
                                    noteCategory.setCreateTime(now);
                                    noteCategory.setUpdateTime(now);
                                    noteCategory.setCanEdit(1);
                                    noteCategory.setNoteCount(0);

                                    realm.copyToRealm(noteCategory);

                                    idCounter.setStatus(1);
                                    idCounter.setUpdateTime(now);
                                }
                            }
                        }
                        // Each note finds its group by the legacy category name; an empty name, or
                        // a name with no active group, sends the note to "备忘录" instead.
                        for (int i = 0; i < notes.size(); i++) {
                            NoteDB.Note note = notes.get(i);
                            String memoType = note.category;
                            NoteGroup noteCategory = realm.where(NoteGroup.class)
                                    .equalTo("status", 1)
                                    .equalTo("memoType", memoType)
                                    .findFirst();
                            if (TextUtils.isEmpty(memoType) || noteCategory == null) {
                                memoType = "备忘录";
                            }
                            String richData = convertHtmlToRichText(note.content);

                            // The group is fetched again by the final name, and if even "备忘录" is
                            // missing the note is skipped.
                            NoteGroup noteCategory1 = realm.where(NoteGroup.class)
                                    .equalTo("status", 1)
                                    .equalTo("memoType", memoType)
                                    .findFirst();
                            if (noteCategory1 != null) {
                                Memo memo = new Memo();
                                // Ids are assigned 1 to n in legacy query order, and both
                                // timestamps take the legacy date in milliseconds.
                                memo.setId(i + 1);//memo_id
                                memo.setStatus(1);
                                memo.setNoteTypeId(noteCategory1.getGroupId());
                                Date now = new Date(notes.get(i).date);
                                memo.setCreateTime(now);
                                memo.setUpdateTime(now);
                                memo.setTag("-1");
                                memo.setContent(richData);
                                realm.copyToRealm(memo);
                                // noteCount tracks a group's live notes, so each imported note
                                // adds one.
                                noteCategory1.setNoteCount(noteCategory1.getNoteCount() + 1);
                            }
                        }
                        // Because the synced flag is set inside the same transaction, a failed
                        // import leaves it false and the import is retried on the next launch.
                        settingsRecord.setSynced(true);
                    } else {
                        settingsRecord.setSynced(true);
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    ensureDefaultNote();//确保默认分组存在,之后才能加载笔记
                    loadNotes("");
                    // notes is the legacy list captured above, so the guide appears only when
                    // nothing was imported.
                    if (notes.size() == 0) {
                        showGuideDialog();//未创建笔记显示引导
                    }
                    ToastUtils.show("数据同步成功");
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable e) {
                    // On failure the list is not loaded here; only the empty-named group is
                    // ensured.
                    Log.i("edit", "" + e);
                    ensureDefaultNote();//确保默认分组存在
                    ToastUtils.show("数据同步失败");
                }
            });
        }
    }

    /**
     * Creates the group with empty memoType through updateMemo action 1 when no active one exists;
     * updateMemo gives it canEdit -1 because the name is empty. Creation is asynchronous, so the
     * group exists only after that transaction commits.
     */
    private void ensureDefaultNote() {//确保默认分组存在
        NoteGroup defaultCategory = realm.where(NoteGroup.class)
                .equalTo("memoType", "")
                .equalTo("status", 1).findFirst();
        if(defaultCategory==null||!"".equals(defaultCategory.getMemoType())){
            updateMemo(1, "", "", -1);
        }
    }

    /**
     * Turns legacy HTML into the rich-text format: NoteContentParser splits the content into
     * pieces, each piece becomes one RichTextItem, and toContent serializes the list.
     */
    private String convertHtmlToRichText(String richData) {
        List<String> list = NoteContentParser.splitContent(richData);
        List<RichTextItem> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            RichTextItem item = new RichTextItem();
            String text = list.get(i);
            // A piece with an img tag becomes a type 9 image item holding its src path.
            if (text.contains("<img")){
                String imagePath = NoteContentParser.getImageSrc(text);
                item.setType(9);
                item.setImagePath(imagePath);
            }else if (text.contains("<audio")){
                String audioPath = NoteContentParser.getAudioSrc(text);
                // Audio becomes a type 10 item only when the file still exists; otherwise the item
                // keeps its default fields and is still added.
                if (new File(audioPath).exists()){
                    item.setType(10);
                    item.setAudioPath(audioPath);
                }
            }else {
                // Any other piece is plain text: type 0, style 0, color bg1 and a size of 16 dp
                // converted to pixels.
                item.setText(text);
                item.setTextColor(ContextCompat.getColor(this,R.color.bg1));
                item.setTextSize(DensityUtils.dp2px(this, 16.0F));
                item.setType(0);
                item.setTextStyle(0);
            }
            data.add(item);
        }
        //末尾追加一个空文本项
        RichTextItem itemText = new RichTextItem();
        itemText.setText("");
        itemText.setTextColor(ContextCompat.getColor(this,R.color.bg1));
        itemText.setTextSize(DensityUtils.dp2px(this, 16.0F));
        itemText.setType(0);
        itemText.setTextStyle(0);
        data.add(itemText);

        String content = NoteContentParser.toContent(data);
        return content;
    }
    //3.加载分组数据
    private void loadCategories() {
        // Keeps categoryList in step with active groups whose canEdit is not -1, so the fixed
        // groups stay out of GroupAdapter's list. The listener fires when the async query
        // completes and again on each change.
        categoryQuery = realm.where(NoteGroup.class)
                .equalTo("status", 1)
                .notEqualTo("canEdit",-1)
                .findAllAsync();
        categoryQuery.addChangeListener(new RealmChangeListener<RealmResults<NoteGroup>>() {
            @Override
            public void onChange(RealmResults<NoteGroup> noteCategories) {
                // Detached copies are stored so the adapter holds plain objects that stay readable
                // while the live results change.
                List<NoteGroup> noteCategorieList = realm.copyFromRealm(noteCategories);
                categoryList.clear();
                categoryList.addAll(noteCategorieList);
                // groupAdapter is null until the group popup has been opened once.
                if (groupAdapter != null)
                    groupAdapter.notifyDataSetChanged();
            }
        });
    }
    //加载分组对应的笔记列表
    private void loadNotes(String memoType) {
        // An empty memoType lists every live note outside the excluded groups; any other value
        // selects one group by name.
        if (memoType.equals("")) {//默认加载所有笔记,保险固定需要过滤默认分组和回收站
            List<Integer> idList = new ArrayList<>();
            idList.clear();
            // The excluded ids are the group with empty memoType, the "加密" group and every group
            // whose isScrect field is 1; a group that does not exist is simply left out.
            NoteGroup defaultCategory = realm.where(NoteGroup.class)
                    .equalTo("memoType", "")
                    .equalTo("status", 1).findFirst();
            NoteGroup defaultCategory2 = realm.where(NoteGroup.class)
                    .equalTo("memoType", "加密")
                    .equalTo("status", 1).findFirst();
            if (defaultCategory!=null){
                idList.add(defaultCategory.getGroupId());
            }
            if (defaultCategory2!=null) idList.add(defaultCategory2.getGroupId());
            secretGroupsQuery = realm.where(NoteGroup.class)
                    .equalTo("status", 1)
                    .equalTo("isScrect",1).findAll();
            for (int i = 0; i < secretGroupsQuery.size(); i++) {
                idList.add(secretGroupsQuery.get(i).getGroupId());
            }
            // Realm's in() takes an array, so the ids are boxed into an Integer[]; groups 2, 1 and
            // 5 become {2, 1, 5}.
            Integer[] noteTypeIds = new Integer[idList.size()];
            for (int i = 0; i < idList.size(); i++) {
                noteTypeIds[i] = idList.get(i);
            }
            // not().in() keeps the live notes whose noteTypeId matches none of those ids.
            noteQuery = realm.where(Memo.class)
                    .equalTo("status", 1)
                    .not()
                    .in("noteTypeId", noteTypeIds)
                    .findAllAsync();
            noteQuery.addChangeListener(new RealmChangeListener<RealmResults<Memo>>() {
                @Override
                public void onChange(RealmResults<Memo> memos) {
                    // Results are sorted newest creatTime first, copied out of Realm and swapped
                    // into noteList; when nothing is left, the empty-state view shows instead of
                    // the list.
                    memos = memos.sort("creatTime", Sort.DESCENDING);//排序;
                    List<Memo> noteList1 = realm.copyFromRealm(memos);
                    noteList.clear();
                    noteList.addAll(noteList1);
                    if (noteList.size() > 0) {
                        rlNomemo.setVisibility(View.GONE);
                        rvContent.setVisibility(View.VISIBLE);
                    } else {
                        rlNomemo.setVisibility(View.VISIBLE);
                        rvContent.setVisibility(View.GONE);
                    }
                    if (memoAdapter != null)
                        memoAdapter.notifyDataSetChanged();
                }
            });
        } else {//否则加载对应分组笔记
            // The name and group id are stored before the secret check, so the login round trip
            // can load the same group afterwards.
            currentCategory = memoType;
            NoteGroup noteCategory = realm.where(NoteGroup.class)
                    .equalTo("memoType", memoType)
                    .equalTo("status", 1).findFirst();
            // An unknown name changes nothing on screen.
            if (noteCategory != null) {
                int isScrect = noteCategory.getIsSecret();
                currentTypeId = noteCategory.getGroupId();
                // A group with isSecret 0 loads at once; any other first goes through
                // LoginActivity with request code 5, and onActivityResult loads it on RESULT_OK.
                if (isScrect == 0) {
                    loadNotesOfCurrentType();
                } else {
                    Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                    startActivityForResult(intent,5);//跳转到登录界面
                }
            }
        }
    }
    /**
     * Lists the live notes of the group in currentTypeId, newest creatTime first, and puts
     * currentCategory in the title label; its listener refills noteList the same way the all-notes
     * view does.
     */
    private void loadNotesOfCurrentType() {
        if (currentTypeId != -1) {
            noteQuery = realm.where(Memo.class)
                    .equalTo("status", 1)
                    .equalTo("noteTypeId", currentTypeId)
                    .findAllAsync();
            noteCategory.setText(currentCategory);
            noteQuery.addChangeListener(new RealmChangeListener<RealmResults<Memo>>() {
                @Override
                public void onChange(RealmResults<Memo> noteDataRecords1) {
                    noteDataRecords1 = noteDataRecords1.sort("creatTime", Sort.DESCENDING);
                    List<Memo> noteList1 = realm.copyFromRealm(noteDataRecords1);
                    noteList.clear();
                    noteList.addAll(noteList1);
                    if (noteList.size() > 0) {
                        rlNomemo.setVisibility(View.GONE);
                        rvContent.setVisibility(View.VISIBLE);
                    } else {
                        rlNomemo.setVisibility(View.VISIBLE);
                        rvContent.setVisibility(View.GONE);
                    }
                    if (memoAdapter != null)
                        memoAdapter.notifyDataSetChanged();
                }

            });
        }
    }
    /**
     * Opens the system share chooser with the text as plain-text EXTRA_TEXT and an empty chooser
     * title.
     */
    public void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, ""));
    }
    //0.(引导)没笔记显示的引导页面
    private void showGuideDialog() {
        // Shown after migration when nothing was imported. It records isHasMemo, hides the
        // floating add button while the overlay is up and sizes the dialog to the screen; both
        // buttons bring the add button back, and the add button also opens a new note.
        SPUtils.getInstance().put("isHasMemo", true);
        ivAddbtn.setVisibility(View.GONE);
        View view = View.inflate(this, R.layout.activity_home_layer, null);
        TextView tv_close = (TextView) view.findViewById(R.id.tv_close);
        ImageView iv_addmemo = (ImageView) view.findViewById(R.id.iv_addmemo);
        final AlertDialog dialog = new AlertDialog.Builder(this,R.style.CreateGroupDialog).create();
        dialog.show();
        int dialogWidth = ScreenUtils.getScreenWidth();
        // Height is screen height minus status bar minus 10 px, so a 2340 px screen with an 80 px
        // status bar gives 2250 px.
        int dialogHeight = (ScreenUtils.getScreenHeight()-BarUtils.getStatusBarHeight()-10);//屏幕高度减去状态栏高度
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = dialogWidth;
        params.height = dialogHeight;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        // The custom view is set on the window after show(), replacing the dialog's own content
        // area.
        dialog.getWindow().setContentView(view);
        iv_addmemo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                ivAddbtn.setVisibility(View.VISIBLE);
                openNote(1, 0);
                dialog.dismiss();
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                ivAddbtn.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
    }
    //1.(引导)显示首页笔记的弹框
    private void showFirstMemoDialog() {
        // Previews the first note in noteList, which is the newest by creatTime in the current
        // listing, and clears both one-time flags before building the view. With an empty list the
        // dialog still opens and shows only the layout defaults.
        KeyboardUtils.hideKeyboard(noteCategory);
        SPUtils.getInstance().put("isHasFirstMemo",false);
        SPUtils.getInstance().put("isHasMemo",false);
        View view = View.inflate(this, R.layout.activity_firstmemo_layer,null);

        TextView tv_close = (TextView) view.findViewById(R.id.tv_close);
        TextView layer_tv_content = (TextView) view.findViewById(R.id.layer_tv_content);
        TextView layer_tv_type = (TextView) view.findViewById(R.id.layer_tv_type);
        TextView layer_tv_time = (TextView) view.findViewById(R.id.layer_tv_time);
        View layer_vw_line = (View) view.findViewById(R.id.layer_vw_line);
        ImageView layer_iv_showonephoto = (ImageView) view.findViewById(R.id.layer_iv_showonephoto);
        if (noteList!=null&&noteList.size()>0){
            List<RichTextItem> list = NoteContentParser.parseRichText(noteList.get(0).getContent());
            // allPhotoSb starts with a space and each path is followed by one, so split(" ")[1] is
            // the first image: " " plus "a.jpg " gives " a.jpg ", which splits into "" and
            // "a.jpg".
            String allSb = "";String allPhotoSb = " ";String allVoiceSb = " ";
            for (int i = 0; i < list.size(); i++) {
                RichTextItem item = list.get(i);
                String content = item.getText();
                String imagePath = item.getImagePath();
                String audioPath = item.getAudioPath();
                // Text types 0 to 3 and 5 to 8 feed the preview text, type 9 collects image paths
                // and type 10 audio paths; any other type is ignored.
                switch (item.getType()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        allSb += content;
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        allSb += content;
                        break;
                    case 9:
                        allPhotoSb += imagePath + " ";
                        break;
                    case 10:
                        allVoiceSb += audioPath;
                        break;
                }
            }
            // Text that is empty after trimming clears the text view; in both branches the image
            // view shows only when at least one image path was found.
            if(TextUtils.isEmpty(allSb.trim())){//content
                layer_tv_content.setText("");
                if(TextUtils.isEmpty(allPhotoSb.trim())){//photo
                    layer_iv_showonephoto.setVisibility(View.GONE);
                }else{
                    layer_iv_showonephoto.setVisibility(View.VISIBLE);
                    Glide.with(this).load(allPhotoSb.split(" ")[1]).into(layer_iv_showonephoto);
                }
            }else{
                layer_tv_content.setText(allSb.trim());
                if(TextUtils.isEmpty(allPhotoSb.trim())){//photo
                    layer_iv_showonephoto.setVisibility(View.GONE);
                }else{
                    layer_iv_showonephoto.setVisibility(View.VISIBLE);
                    Glide.with(this).load(allPhotoSb.split(" ")[1]).into(layer_iv_showonephoto);
                }
            }
            //time
            layer_tv_time.setText(DateUtils.formatTime(noteList.get(0).getUpdateTime().getTime()));
            //type
            NoteGroup noteCategory = realm.where(NoteGroup.class)
                    .equalTo("id", noteList.get(0).getNoteTypeId())
                    .equalTo("status", 1).findFirst();
            // The group is found by matching its id field to the note's noteTypeId. The label
            // color and divider use GROUP_COLORS indexed by groupId, so groupId must lie within
            // that array.
            if (noteCategory != null) {
                layer_tv_type.setText(noteCategory.getMemoType()+"  ");
                layer_tv_type.setTextColor(ContextCompat.getColor(this, Constants.GROUP_COLORS[noteCategory.getGroupId()]));
                layer_vw_line.setBackgroundColor(ContextCompat.getColor(this, Constants.GROUP_COLORS[noteCategory.getGroupId()]));
            }
        }

        //显示MemoDialog
        final AlertDialog dialog = new AlertDialog.Builder(this,R.style.CreateGroupDialog).create();
        // The dialog is sized to the full screen and shown before its window content is replaced
        // with the preview layout.
        dialog.show();
        int dialogWidth = ScreenUtils.getScreenWidth();
        int dialogHeight = (ScreenUtils.getScreenHeight());
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();//获取AlertDialog的参数
        params.width = dialogWidth;
        params.height = dialogHeight;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setContentView(view);//内容布局填充Dialog窗口
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds a drop-down popup below vwLine0 with four fixed rows and a list of editable groups.
     * countNotesByType supplies the counts: index 2 goes to tv_all, 0 to tv_all1 ("备忘录"), 1 to
     * tv_all2 ("加密") and 3 to tv_all3 (the group with empty memoType). A new GroupAdapter bound to
     * categoryList is made each time, so the loadCategories listener keeps it current.
     */
    private void showGroupPopup() {
        final PopupWindow popup = new PopupWindow(this);//获取PopupWindow实例
        popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);//设置popupwindow1的宽
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);//设置popupwindow1的高
        View root = View.inflate(this, R.layout.group_type, null);//popupwindow1的布局文件

        View vw_dismiss = (View) root.findViewById(R.id.vw_dismiss);
        ImageView iv_ok = (ImageView) root.findViewById(R.id.iv_ok);
        TextView tv_all = (TextView) root.findViewById(R.id.tv_all);
        root.findViewById(R.id.vw_line);
        iv_ok.setVisibility(View.INVISIBLE);
        ImageView iv_ok1 = (ImageView) root.findViewById(R.id.iv_ok1);
        TextView tv_all1 = (TextView) root.findViewById(R.id.tv_all1);
        root.findViewById(R.id.vw_line1);
        iv_ok1.setVisibility(View.INVISIBLE);
        ImageView iv_ok2 = (ImageView) root.findViewById(R.id.iv_ok2);
        TextView tv_all2 = (TextView) root.findViewById(R.id.tv_all2);
        root.findViewById(R.id.vw_line2);
        iv_ok2.setVisibility(View.INVISIBLE);
        ImageView iv_ok3 = (ImageView) root.findViewById(R.id.iv_ok3);
        TextView tv_all3 = (TextView) root.findViewById(R.id.tv_all3);
        root.findViewById(R.id.vw_line3);
        iv_ok3.setVisibility(View.INVISIBLE);
        int[] noteNum = countNotesByType();
        // The title label decides which fixed row gets a check mark and is handed to GroupAdapter
        // to mark the current group.
        String notesCategory = noteCategory.getText().toString();
        tv_all1.setText(""+noteNum[0]+"");
        tv_all.setText(""+noteNum[2]+"");
        tv_all2.setText(""+noteNum[1]+"");
        tv_all3.setText(""+noteNum[3]+"");
        if(notesCategory.equals("")){
            iv_ok.setVisibility(View.VISIBLE);
        }else if(notesCategory.equals("备忘录")){
            iv_ok1.setVisibility(View.VISIBLE);
        }else if(notesCategory.equals("加密")){
            iv_ok2.setVisibility(View.VISIBLE);
        }else if(notesCategory.equals("")){
            iv_ok3.setVisibility(View.VISIBLE);
        }
        // tv_all and tv_all3 both clear the label and reload the unfiltered list.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                noteCategory.setText("");
                popup.dismiss();
                loadNotes("");
            }
        });
        tv_all1.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                noteCategory.setText("备忘录");
                popup.dismiss();
                loadNotes("备忘录");
            }
        });
        // The "加密" row is not loaded directly: LoginActivity runs with request code 4, and
        // onActivityResult sets the label and loads that group on RESULT_OK.
        tv_all2.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                popup.dismiss();
                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                startActivityForResult(intent,4);
            }
        });
        tv_all3.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                noteCategory.setText("");
                popup.dismiss();
                loadNotes("");
            }
        });
        vw_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                popup.dismiss();
            }
        });
        RecyclerView rv_group = (RecyclerView) root.findViewById(R.id.rv_group);
        rv_group.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new GroupAdapter(this, categoryList, scrollPosition,notesCategory);
        groupAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The chosen group is marked in the adapter and its notes are loaded by name,
                // which goes through LoginActivity when the group is secret.
                groupAdapter.setCheckedPosition(position);
                popup.dismiss();
                loadNotes(categoryList.get(position).getMemoType());
            }
        });
        //Footer
        View footer = LayoutInflater.from(this).inflate(R.layout.item_group_foot, null, false) ;
        // The footer's new-category text opens the create-group dialog.
        TextView tv_new_category = (TextView) footer.findViewById(R.id.tv_new_category);
        tv_new_category.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                showCreateGroupDialog();
            }
        });
        // The footer is added through the HeaderViewAdapter wrapper so it stays at the end of the
        // group list.
        HeaderViewAdapter wrapperAdapter = new HeaderViewAdapter(groupAdapter);
        wrapperAdapter.addFooterView(footer);
        rv_group.setAdapter(wrapperAdapter);
        rv_group.scrollToPosition(scrollPosition);//滚动到记录的位置

        popup.setContentView(root);//把要显示的布局view加入PopupWindow中去
        //半透明背景,配合setOutsideTouchable点击外部可关闭
        popup.setBackgroundDrawable(new ColorDrawable(0xaa000000));
        // The background 0xaa000000 is black at alpha 170 of 255, about 67 percent. Being
        // focusable and outside-touchable lets a tap outside the popup dismiss it.
        popup.setFocusable(true);//PopupWindow可获得焦点
        popup.setOutsideTouchable(true);//设置点击屏幕其它地方关闭PopupWindow
        popup.showAsDropDown(vwLine0, 0, 0);//显示popupwindow1
        VdsAgent.showAsDropDown(popup, vwLine0, 0, 0);
    }
    //新建分组对话框
    private void showCreateGroupDialog() {
        // Asks for a new group name in a non-cancelable dialog, so only its two buttons close it.
        // The name is trimmed; an empty name, or one that matches an active group, shows a toast
        // and keeps the dialog open, otherwise updateMemo action 1 creates the group and the
        // dialog closes.
        View root = LayoutInflater.from(this).inflate(R.layout.creategroup, null);//popupwindow1的布局文件
        TextView tv_cancel = (TextView) root.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) root.findViewById(R.id.tv_sure);
        TextView tv_notice = (TextView) root.findViewById(R.id.tv_notice);
        tv_notice.setVisibility(View.GONE);
        final EditText et_groupname = (EditText) root.findViewById(R.id.et_groupname);
        et_groupname.setVisibility(View.VISIBLE);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,R.style.CreateGroupDialog);
        dialogBuilder.setView(root);
        final AlertDialog mDialog = dialogBuilder.create();
        mDialog.show();
        mDialog.setCancelable(false);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                KeyboardUtils.hideKeyboard(noteCategory);
                String memoType = et_groupname.getText().toString().trim();
                if (!TextUtils.isEmpty(memoType)) {
                    NoteGroup defaultNoteCategory = realm.where(NoteGroup.class)
                            .equalTo("memoType", memoType)
                            .equalTo("status", 1)
                            .findFirst();
                    if (defaultNoteCategory == null || !memoType.equals(defaultNoteCategory.getMemoType())) {
                        updateMemo(1, memoType, "", -1);
                        mDialog.dismiss();
                    } else {
                        ToastUtils.show("新建分组已存在！");
                    }
                }else{
                    ToastUtils.show("输入不能为空");
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                mDialog.dismiss();
                KeyboardUtils.hideKeyboard(noteCategory);
            }
        });
    }
    //更新数据库[创建:重命名:删除:标记密码]
    public void updateMemo(final int actionType, final String newMemoType, final String oldMemoType, final int sign) {
        // Runs one asynchronous change on a group: 1 creates newMemoType, 2 renames oldMemoType to
        // newMemoType, 3 deletes oldMemoType, and 4 flips the secret flag of the group whose id is
        // sign. The old group is looked up only when oldMemoType is non-empty, so actions 2 and 3
        // do nothing without it. On success the popup's group list is refreshed if the popup has
        // been built.
        updateTask=realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                NoteGroup noteCategory = null;
                if (!TextUtils.isEmpty(oldMemoType)) {
                    noteCategory = realm.where(NoteGroup.class)
                            .equalTo("memoType", oldMemoType)
                            .equalTo("status", 1)
                            .findFirst();
                }
                switch (actionType) {
                    case 1:
                        // Creation claims the first free IdCounter for its groupId and color and
                        // marks it used; with no free counter, getId throws and the transaction is
                        // rolled back and reported through onError.
                        IdCounter idCounter = realm.where(IdCounter.class).equalTo("status", 0).findFirst();
                        NoteGroup noteCategory1 = new NoteGroup();
                        noteCategory1.setGroupId(idCounter.getId());
                        noteCategory1.setColor(idCounter.getColor());
                        noteCategory1.setMemoType(newMemoType);
                        Date now = new Date();
                        noteCategory1.setCreateTime(now);
                        noteCategory1.setUpdateTime(now);
                        // Any non-empty name gets canEdit 1, which lets loadCategories list the
                        // group.
                        if (newMemoType.equals("")){//不可更改不可删除属性-1
                            noteCategory1.setCanEdit(-1);
                        }else{
                            noteCategory1.setCanEdit(1);
                        }
                        noteCategory1.setStatus(1);
                        noteCategory1.setNoteCount(0);
                        realm.copyToRealmOrUpdate(noteCategory1);
                        idCounter.setStatus(1);
                        break;
                    case 2:
                        if (noteCategory != null) {
                            noteCategory.setMemoType(newMemoType);
                        }
                        break;
                    case 3:
                        // Deleting first sets the group's live notes to status 0 and lowers
                        // noteCount once per note (3 notes and a count of 3 end at 0), then
                        // removes the group and frees its counter.
                        if (noteCategory != null) {
                            //分组下的笔记移入回收站
                            noteQuery = realm.where(Memo.class)
                                    .equalTo("status", 1)
                                    .equalTo("noteTypeId", noteCategory.getGroupId()).findAll();
                            for (int j = 0; j < noteQuery.size(); j++) {
                                noteQuery.get(j).setStatus(0);
                                noteCategory.setNoteCount(noteCategory.getNoteCount() - 1);
                            }
                            //对应的id计数器
                            IdCounter idCounter1 = realm.where(IdCounter.class)
                                    .equalTo("id", noteCategory.getGroupId())
                                    .equalTo("status", 1).findFirst();
                            //删除分组
                            noteCategory.deleteFromRealm();

                                // The counter was looked up before deleteFromRealm because a
                                // deleted group's fields can no longer be read; setting its status
                                // to 0 lets the next new group reuse that id and color.
                                if (idCounter1!=null) idCounter1.setStatus(0);
                        }
                        break;
                    case 4:
                        // Action 4 matches the group's id field against sign and toggles isSecret:
                        // 1 becomes 0, and any other value becomes 1.
                        NoteGroup noteCategory2 = realm.where(NoteGroup.class)
                                .equalTo("id", sign)
                                .equalTo("status", 1)
                                .findFirst();
                        if(noteCategory2 != null){
                            if(noteCategory2.getIsSecret()==1){
                                noteCategory2.setIsSecret(0);
                            }
                            else noteCategory2.setIsSecret(1);
                        }
                        break;
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                ToastUtils.show("");
                if(groupAdapter != null)
                    groupAdapter.notifyDataSetChanged();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.i("edit", "" + error);
                ToastUtils.show("");
            }
        });
    }

    /**
     * A single ButterKnife handler serves every clickable view on the screen and in the drawer.
     * Drawer rows close the drawer first, except the mini program, agreement, policy, purchase and
     * logout rows.
     */
    @OnClick({R.id.iv_close, R.id.iv_save, R.id.iv_close1, R.id.iv_setting, R.id.iv_quan, R.id.iv_search,
            R.id.iv_allchoice, R.id.noteCategory, R.id.tv_search1, R.id.tv_cancel1, R.id.iv_addbtn, R.id.rl_group,
            R.id.rl_del, R.id.rl_set0, R.id.rl_set1,
            R.id.rl_set2, R.id.rl_set3, R.id.rl_set6, R.id.rl_set4, R.id.rl_set5, R.id.rl_set7, R.id.rl_set8,
            R.id.rl_set9, R.id.rl_set10,R.id.tv_login_out,R.id.iv_aggregation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                flAd.setVisibility(View.GONE);
                break;
            case R.id.iv_save:
                setEditMode(2);//未编辑状态
                break;
            case R.id.iv_close1:
                flAd1.setVisibility(View.GONE);
                break;
            case R.id.iv_setting:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.iv_quan:
                stubHandler(Constants.QUAN_CONTENT_ID, "", 4);
                break;
            case R.id.iv_search:
                showSearchDialog();//搜索笔记
                break;
            case R.id.iv_allchoice:
                setEditMode(1);//选中||取消编辑状态
                break;
            case R.id.noteCategory:
                showGroupPopup();
                break;
            case R.id.tv_search1:
                showSearchDialog();//搜索笔记
                break;
            // Leaving search restores the normal top bar and reloads whichever group the title
            // label names.
            case R.id.tv_cancel1://取消搜索
                rlTop1.setVisibility(View.GONE);
                rlTop.setVisibility(View.VISIBLE);
                loadNotes(noteCategory.getText().toString());
                break;
            case R.id.iv_addbtn:
                openNote(1, 0);
                break;
            case R.id.rl_group:
                openMoveToGroup();
                break;
            case R.id.rl_del:
                // The multi-select path, which works on the checked positions.
                confirmMoveToRecycle(1, 0);
                break;
            case R.id.rl_set0://是否ishike版本
                PayManager.getInstance().openMiniProgram(this);
                break;
            case R.id.rl_set1:
                drawerLayout.closeDrawers();
                startActivity(new Intent(this, CalendarActivity.class));
                break;
            case R.id.rl_set2:
                drawerLayout.closeDrawers();
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("flag",true);
                startActivity(intent);
                break;
            case R.id.rl_set3:
                drawerLayout.closeDrawers();
                RateHelper rateUtil = new RateHelper();
                rateUtil.showRateDialog(this);//去五星评分
                break;
            case R.id.rl_set6:
                drawerLayout.closeDrawers();
                startActivity(new Intent(this, FeedbackInputActivity.class));//反馈
                break;
            case R.id.rl_set4:
                drawerLayout.closeDrawers();
                break;
            case R.id.rl_set5:
                drawerLayout.closeDrawers();
                Intent intent1 = new Intent(this, ActionActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_set7:
                openAgreement();
                break;
            case R.id.rl_set8://用户协议
                PrivacyPolicyWebActivity.start(this, "https://www.notesapp.example/protocol/");
                break;
            case R.id.rl_set9://隐私政策
                PrivacyPolicyWebActivity.start(this, "https://www.notesapp.example/moreapps/privacy_policy/policy_cn.html");
                break;
            case R.id.rl_set10://升级专业版
                onPurchaseClicked();
                break;
            case R.id.tv_login_out:
                logout();        
                break;
            // Storing isClickQuan keeps the small dot hidden in later onResume calls too.
            case R.id.iv_aggregation:
                SPUtils.getInstance().put("isClickQuan", true);
                ivMinidot1.setVisibility(View.GONE);
                stubHandler(Constants.AGGREGATION_CONTENT_ID, "", 5);
                break;
        }
    }

    /**
     * Only an active session is logged out and the label reset; otherwise just a toast is shown.
     */
    public void logout(){
        if (LoginManager.isLoggedIn()){
            LoginManager.logout();
            tvLoginInfo.setText(getString(R.string.login_info));
            ToastUtils.show("您已退出登录！");
        }else{
            ToastUtils.show("您还未登录！");
        }
    }

    /**
     * The purchase flow starts only when LoginManager reports no login; a logged-in user sees only
     * a toast.
     */
    public void onPurchaseClicked() {
        if (LoginManager.isLoggedIn()){
            ToastUtils.show("");
        }else{
            PayManager.getInstance().purchase(this);
        }
    }

    /**
     * EventBus delivers any String event here on the main thread; the message is only logged, and
     * the purchase and login state are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(String msg) {
        PayManager.getInstance().refreshPurchaseState();
        Log.i("http","Event:" + msg);
        refreshLoginState();
    }
    /**
     * Reads loginPlatform from the user_info preferences and rebuilds the drawer's login text from
     * it.
     */
    public void refreshLoginState(){
        String platform = SPUtils.getInstance("user_info").getString("loginPlatform", "");
        updateLoginInfo(platform);
    }

    /**
     * With isLogin true, shows the logout button and composes the nickname and account; otherwise
     * it hides the button and shows the login prompt.
     */
    private void updateLoginInfo(String platform) {
        boolean isLogin = SPUtils.getInstance("user_info").getBoolean("isLogin", false);
        if (isLogin){
            tvLoginOut.setVisibility(View.VISIBLE);
            SPUtils.getInstance("user_info").getString("mobile", "");
            PayManager.getInstance().refreshPurchaseState();
            String nickName="";
            String account;
            String prefix;
            // Branches are tested in order, so an empty platform takes the first one and "QQ" has
            // its own; any unmatched value uses the stored mobile number as the account with an
            // empty nickname.
            if (platform.equals("")){
                nickName = SPUtils.getInstance("user_info").getString("nickName", "");
                account = SPUtils.getInstance("user_info").getString("openId", "");
                prefix = "";
            } else if (platform.equals("")){
                nickName = SPUtils.getInstance("user_info").getString("nickName", "");
                account = SPUtils.getInstance("user_info").getString("openId", "");
                prefix = "";
            } else if (platform.equals("QQ")){
                nickName = SPUtils.getInstance("user_info").getString("nickName", "");
                account = SPUtils.getInstance("user_info").getString("openId", "");
                prefix = "";
            } else if (platform.equals("")){
                account = SPUtils.getInstance("user_info").getString("openId", "");
                prefix = "";
            } else{
                account = SPUtils.getInstance("user_info").getString("mobile", "");
                prefix = "";
            }
            // The text is prefix and nickname, a line break, the login_ok string, the account and
            // a closing bracket.
            tvLoginInfo.setText(prefix.concat(nickName) + "\n" + getString(R.string.login_ok) + "" + account + "]");
        }else{
            tvLoginOut.setVisibility(View.GONE);
            tvLoginInfo.setText(getString(R.string.login_info));
        }
    }

    private void stubHandler(String adContentId, String placementId, int when) {
    }

    private void openAgreement() {
        // Opens the agreement page from CommonConfig in BaseWebViewActivity with an empty title
        // and sign 1.
        Intent intent = new Intent(HomeActivity.this, BaseWebViewActivity.class);
        intent.putExtra("webUrl",CommonConfig.shared.agreementUrl);
        intent.putExtra("title","");
        intent.putExtra("sign",1);
        startActivity(intent);
    }
    //跳转笔记详情页
    private void openNote(final int dataType, int position) {
        // dataType 1 starts a new note with sign -1 in the group named by the title label, using
        // "备忘录" when the label is empty; any other dataType opens the note at position.
        if (dataType==1){
            Intent intent = new Intent(HomeActivity.this, EditNoteActivity.class);
            intent.putExtra("sign",-1);
            String memoType = noteCategory.getText().toString().trim();
            if (memoType.equals("")||memoType.equals("")){
                intent.putExtra("noteCategory","备忘录");
            }else{
                intent.putExtra("noteCategory",memoType);}
            startActivity(intent);
        }else {
            // The note's group is looked up by its id field; if no active group matches, the tap
            // does nothing.
            NoteGroup noteCategory = realm.where(NoteGroup.class).equalTo("id", noteList.get(position).getNoteTypeId()).equalTo("status", 1).findFirst();
            if(noteCategory!=null&& noteList.get(position)!=null){
                int id = noteList.get(position).getId();
                String type = noteCategory.getMemoType();
                // A note in the group with empty memoType opens in RecycleActivity, and any other
                // note in EditNoteActivity; both receive the note id as sign and the group name.
                if(type.equals("")){
                    Intent intent = new Intent(HomeActivity.this, RecycleActivity.class);
                    intent.putExtra("sign",id);
                    intent.putExtra("noteCategory",type);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(HomeActivity.this, EditNoteActivity.class);
                    intent.putExtra("sign",id);
                    intent.putExtra("noteCategory",type);
                    startActivity(intent);
                }
            }
        }
    }
    //跳转到选择分组页面
    public void openMoveToGroup() {
        // Turns checked positions into note ids, so positions 0 and 2 over notes with ids 12, 7
        // and 5 give [12, 5]. It then leaves edit mode and opens EditGroupActivity with request
        // code 3; with nothing checked, only a toast is shown.
        List<Integer> positionList = getCheckedPositions();
        ArrayList<Integer> idList = new ArrayList<>();
        for (int i = 0; i < positionList.size(); i++) {
            if (noteList != null && noteList.size() > 0) {
                idList.add(noteList.get(positionList.get(i)).getId());
            }
        }
        if (idList.size() > 0) {
            setEditMode(2);
            Intent intent = new Intent(this, EditGroupActivity.class);
            intent.putIntegerArrayListExtra("choiceIdList", idList);
            startActivityForResult(intent, 3);
        } else {
            ToastUtils.show("您还未选择，无法进行此操作");
        }
    }
    //移入回收站
    public void confirmMoveToRecycle(final int actionType, final int sign) {
        // actionType 1 acts on the checked notes and needs at least one; any other type acts on
        // the single note at position sign. The title label decides the result: in the empty-named
        // group, into which addToRecycle moves notes, notes are removed for good with removeNote;
        // anywhere else they are moved into that group.
        final List<Integer> positionList = getCheckedPositions();
        if (actionType == 1 && positionList.size() == 0) {
            ToastUtils.show("您还未选择，无法进行此操作");
            return;
        }
        View root = LayoutInflater.from(this).inflate(R.layout.creategroup, null);//popupwindow1的布局文件
        TextView tv_cancel = (TextView) root.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) root.findViewById(R.id.tv_sure);
        TextView tv_title = (TextView) root.findViewById(R.id.tv_title);
        TextView tv_notice = (TextView) root.findViewById(R.id.tv_notice);
        EditText et_groupname = (EditText) root.findViewById(R.id.et_groupname);

        // Read when the dialog opens, so the confirm action follows the text the dialog shows.
        final String memoType = noteCategory.getText().toString().trim();
        if (memoType.equals("")){
            if (actionType == 1) {
                tv_title.setText("");
                tv_notice.setText("从回收站删除后的记录将无法恢复");
            } else {
                tv_title.setText("");
                tv_notice.setText("从回收站删除后，该条记录将无法恢复");
            }
        }else {
            if (actionType == 1) {
                tv_title.setText("");
                tv_notice.setText("所选记录确定要移到回收站中吗？之后可以在本地回收站中查看和找回。");
            } else {
                tv_title.setText("");
                tv_notice.setText("该条记录确定要移到回收站中吗？之后可以在本地回收站中查看和找回。");
            }
        }
        tv_notice.setVisibility(View.VISIBLE);
        et_groupname.setVisibility(View.GONE);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,R.style.CreateGroupDialog);
        dialogBuilder.setView(root);
        final AlertDialog mDialog = dialogBuilder.create();
        mDialog.show();
        // Not cancelable, so only the two buttons close the dialog.
        mDialog.setCancelable(false);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                if (memoType.equals("")) {
                    if (actionType == 1) {
                        // Leaving edit mode does not change noteList, so the checked positions
                        // still point at the same notes.
                        setEditMode(2);
                        for (int j = 0; j < positionList.size(); j++) {
                            removeNote(positionList.get(j));
                        }
                    } else {
                        removeNote(sign);
                    }
                } else {
                    if (actionType == 1) {
                        setEditMode(2);
                    } else if(positionList!=null&&positionList.size()==0) {
                        positionList.add(sign);
                    }
                    addToRecycle(positionList);
                }
                mDialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this,view);
                mDialog.dismiss();
            }
        });
    }
    /**
     * In one background transaction, moves each listed live note into the group with empty
     * memoType, adding one to that group's noteCount and subtracting one from the old group's.
     * Notes whose group is not active are skipped, and an empty or null list starts nothing.
     */
    private void addToRecycle(final List<Integer> list) {
        if (list!=null&&list.size()>0){
            recycleTask=realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    NoteGroup noteCategory = realm.where(NoteGroup.class).equalTo("memoType", "").equalTo("status", 1).findFirst();
                    for (int j = 0; j < list.size(); j++) {
                        // Positions are turned into note ids through noteList.
                        Memo memo = realm.where(Memo.class).equalTo("id", noteList.get(list.get(j)).getId()).equalTo("status", 1).findFirst();
                        NoteGroup category = memo == null ? null : realm.where(NoteGroup.class).equalTo("id", memo.getNoteTypeId()).equalTo("status", 1).findFirst();
                        if (memo!=null&&category!=null){
                            memo.setNoteTypeId(noteCategory.getGroupId());
                            noteCategory.setNoteCount(noteCategory.getNoteCount()+1);
                            category.setNoteCount(category.getNoteCount()-1);
                        }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    ToastUtils.show("加入回收站成功！");
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable e) {
                    ToastUtils.show("");
                }
            });
        }
    }
    /**
     * Collects the adapter positions whose checked flag is true. Keys are position strings, so
     * {"0": true, "3": false, "5": true} yields 0 and 5, in the map's iteration order.
     */
    private List<Integer> getCheckedPositions() {
        List<Integer> result = new ArrayList<>();
        Map<String, Boolean> map = memoAdapter.getCheckedMap();
        Iterator<Map.Entry<String, Boolean>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Boolean> pairs = it.next();
            // Integer.valueOf throws NumberFormatException on a key that is not a decimal number.
            int key = Integer.valueOf(pairs.getKey());
            boolean isChecked = pairs.getValue();
            if (isChecked) {
                result.add(key);
            }
        }
        return result;
    }
    /**
     * Removes the note at position sign for good by setting its status to 0 and lowering its
     * group's noteCount; a note that is not live, or whose group is not active, is left alone.
     * Each call starts its own async transaction and replaces recycleTask.
     */
    public void removeNote(final int sign) {
        // The id is read here, on the main thread, before an earlier removal rebuilds the list.
        final int id = noteList.get(sign).getId();
        recycleTask = realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Memo memo = realm.where(Memo.class).equalTo("id", id).equalTo("status", 1).findFirst();
                NoteGroup category = memo == null ? null : realm.where(NoteGroup.class).equalTo("id", memo.getNoteTypeId()).equalTo("status", 1).findFirst();
                if (memo!=null&&category!=null){
                    memo.setStatus(0);
                    category.setNoteCount(category.getNoteCount()-1);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                ToastUtils.show("");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable e) {
                Log.i("edit", "error:" + e);
                ToastUtils.show("");
            }
        });
    }

    //搜索笔记
    private void showSearchDialog() {
        // Opens the search dialog. Each query scans the live notes outside the empty-named group
        // and the isScrect groups, newest updateTime first, and keeps those whose text contains
        // the query. The results replace noteList, and the search bar takes the top bar's place
        // until tv_cancel1 is tapped; nothing happens when the empty-named group does not exist.
        searchFragment = SearchFragment.newInstance();
        searchFragment.setOnSearchListener(new OnSearchListener() {
            @Override
            public void onSearch(String query) {
                List<Integer> idList = new ArrayList<>();
                idList.clear();
                NoteGroup defaultCategory = realm.where(NoteGroup.class)
                        .equalTo("memoType", "")
                        .equalTo("status", 1).findFirst();
                if (defaultCategory != null) {
                    // This local list shadows the field, which is therefore reached below as
                    // HomeActivity.this.noteList.
                    List<Memo> noteList=new ArrayList<>();
                    idList.add(defaultCategory.getGroupId());
                    secretGroupsQuery = realm.where(NoteGroup.class)
                            .equalTo("status", 1)
                            .equalTo("isScrect",1)
                            .findAll();
                    for (int i = 0; i < secretGroupsQuery.size(); i++) {
                        idList.add(secretGroupsQuery.get(i).getGroupId());
                    }

                    Integer[] noteTypeIds = new Integer[idList.size()];
                    for (int i = 0; i < idList.size(); i++) {
                        noteTypeIds[i] = idList.get(i);
                    }
                    RealmResults<Memo> noteQuery1 = realm.where(Memo.class)
                            .equalTo("status", 1)
                            .not()
                            .in("noteTypeId", noteTypeIds)
                            .findAll();
                    noteQuery1 = noteQuery1.sort("updateTime", Sort.DESCENDING);

                    // The text is joined from the same item types as the first-memo preview, so
                    // image and audio items add nothing to it.
                    for (int i = 0; i < noteQuery1.size(); i++) {
                        String content = "";
                        List<RichTextItem> list = NoteContentParser.parseRichText(noteQuery1.get(i).getContent());
                        for (int j = 0; j < list.size(); j++) {
                            RichTextItem item = list.get(j);
                            String str = item.getText();
                            switch (item.getType()) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    content += str;
                                    break;
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                    content += str;
                                    break;
                            }
                        }
                        // contains is a case-sensitive substring test, so "milk" matches "buy
                        // milk" but not "Milk", and an empty query matches every note.
                        if (content.contains(query)) {
                            noteList.add(noteQuery1.get(i));
                        }
                    }

                    rlTop1.setVisibility(View.VISIBLE);
                    rlTop.setVisibility(View.INVISIBLE);
                    tvSearch.setText(query);

                    // The field is cleared and refilled rather than replaced, because MemoAdapter
                    // holds a reference to it.
                    HomeActivity.this.noteList.clear();
                    HomeActivity.this.noteList.addAll(noteList);
                    if (noteList != null && noteList.size() == 0) {
                        rlNomemo.setVisibility(View.VISIBLE);
                        rvContent.setVisibility(View.GONE);
                    } else {
                        rlNomemo.setVisibility(View.GONE);
                        rvContent.setVisibility(View.VISIBLE);
                    }
                    if (memoAdapter != null)
                        memoAdapter.notifyDataSetChanged();
                }
            }
        });
        searchFragment.show(getSupportFragmentManager(), "SearchFragment");
        VdsAgent.showDialogFragment(searchFragment, getSupportFragmentManager(), "SearchFragment");
    }
    /**
     * type 1 enters edit mode: the top icons, the add button and the banner are hidden, the
     * move/delete bar is shown and the adapter switches to editing. Any other value leaves edit
     * mode.
     */
    private void setEditMode(int type) {
        if(type==1) {
            ivSetting.setVisibility(View.GONE);
            ivSearch.setVisibility(View.GONE);
            ivAllchoice.setVisibility(View.GONE);
            ivSave.setVisibility(View.VISIBLE);
            llMoveordel.setVisibility(View.VISIBLE);

            memoAdapter.setEditing(true);
            memoAdapter.notifyDataSetChanged();
            ivAddbtn.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.GONE);

        }else{
            ivSetting.setVisibility(View.VISIBLE);
            ivSearch.setVisibility(View.VISIBLE);
            llMoveordel.setVisibility(View.GONE);
            ivAllchoice.setVisibility(View.VISIBLE);
            ivSave.setVisibility(View.GONE);
            memoAdapter.setEditing(false);
            ivAddbtn.setVisibility(View.VISIBLE);
            memoAdapter.notifyDataSetChanged();
        }
    }
    //2.检测设置密码
    public void verifyPasswordThen(int actionType, int position) {
        // Stores the action and position, then goes on only when the isSetPswOk preference is
        // true; otherwise LoginActivity opens with request code 1, and onActivityResult continues
        // with onPasswordVerified on RESULT_OK.
        pendingSign = position;
        pendingAction = actionType;
        if (SPUtils.getInstance().getBoolean("isSetPswOk", false)) {
            onPasswordVerified();
        } else {
            ToastUtils.show("您还没有设置密码，请先设置密码，然后再进行此操作！");
            Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
            startActivityForResult(intent, 1);//跳转到登录界面
        }
    }

    /**
     * pendingAction 1 asks for the password again through LoginActivity with request code 2, whose
     * RESULT_OK toggles the secret flag; any other action toggles it at once through updateMemo
     * action 4 with pendingSign.
     */
    private void onPasswordVerified() {
        if (pendingAction == 1) {
            ToastUtils.show("请正确输入密码，然后再进行此操作");
            Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
            startActivityForResult(intent, 2);
        } else {
            updateMemo(4, "", "", pendingSign);
        }
    }
    /**
     * Request codes: 1 password set, 2 password entered, 4 "加密" group unlocked, 5 secret group
     * unlocked. Code 3, and any result other than RESULT_OK, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    onPasswordVerified();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    updateMemo(4, "", "", pendingSign);
                }
                break;
            case 4:
                if (resultCode == RESULT_OK){
                    noteCategory.setText("加密");
                    loadNotes("加密");
                }
                break;
            case 5:
                if (resultCode == RESULT_OK){
                    loadNotesOfCurrentType();
                }
                break;
        }
    }

    /**
     * Counts live notes for the popup rows: index 0 is "备忘录", 1 is "加密", 2 is every note outside
     * the "加密" group, the empty-named group and the isScrect groups, and 3 is the empty-named
     * group. An entry whose group is missing stays 0.
     */
    private int[] countNotesByType() {
        int[] result = new int[4];
        List<Integer> idList = new ArrayList<>();
        idList.clear();
        NoteGroup defaultCategory1 = realm.where(NoteGroup.class)
                .equalTo("memoType", "加密")
                .equalTo("status", 1).findFirst();
        NoteGroup defaultCategory2 = realm.where(NoteGroup.class)
                .equalTo("memoType", "备忘录")
                .equalTo("status", 1).findFirst();
        NoteGroup defaultCategory = realm.where(NoteGroup.class)
                .equalTo("memoType", "")
                .equalTo("status", 1).findFirst();
        // The all-notes count is computed only when the "加密" group exists.
        if (defaultCategory1!=null){
            idList.add(defaultCategory1.getGroupId());
            if (defaultCategory!=null) idList.add(defaultCategory.getGroupId());
            List<NoteGroup> secretGroups = realm.where(NoteGroup.class)
                    .equalTo("status", 1)
                    .equalTo("isScrect",1).findAll();
            for (int i = 0; i < secretGroups.size(); i++) {
                idList.add(secretGroups.get(i).getGroupId());
            }
            Integer[] noteTypeIds = new Integer[idList.size()];
            for (int i = 0; i < idList.size(); i++) {
                noteTypeIds[i] = idList.get(i);
            }
            List<Memo> noteList1 = realm.where(Memo.class)
                    .equalTo("status", 1)
                    .not()
                    .in("noteTypeId", noteTypeIds)
                    .findAll();
            result[2] = noteList1.size();
        }

        if (defaultCategory2!=null){
            List<Memo> noteList2 = realm.where(Memo.class)
                    .equalTo("status", 1)
                    .equalTo("noteTypeId", defaultCategory2.getGroupId())
                    .findAll();
            result[0] = noteList2.size();
        }
        if (defaultCategory1!=null){
            List<Memo> noteList3 = realm.where(Memo.class)
                    .equalTo("status", 1)
                    .equalTo("noteTypeId", defaultCategory1.getGroupId())
                    .findAll();
            result[1] = noteList3.size();
        }
        if (defaultCategory!=null){
            List<Memo> noteList4 = realm.where(Memo.class)
                    .equalTo("status", 1)
                    .equalTo("noteTypeId", defaultCategory.getGroupId())
                    .findAll();
            result[3] = noteList4.size();
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit: a press 1500 ms after the toast exits, while one 2500
        // ms after it shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            Toast toast = Toast.makeText(this, getString(R.string.again_to_exit_app), Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Clears Glide's memory cache, finishes the activity and then ends the whole process
            // with System.exit(0).
            Glide.get(this).clearMemory();
            finish();
            System.exit(0);
        }
    }

    /**
     * Adds nothing beyond the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
