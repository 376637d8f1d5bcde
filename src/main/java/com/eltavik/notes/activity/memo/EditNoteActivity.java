/*
 * Runs the editor for a single rich-text note, either new or already stored, on top of a Realm
 * database. On start it reads the note id and group name from the launching intent, rebuilds any
 * stored content into MyRichTextEditor, and watches the active groups for the group picker.
 * Images, drawings, audio recordings, backgrounds, fonts and paragraph or list styles are added
 * through bottom panels that share the vwSet container. Edits are serialized by NoteContentParser
 * and written in an async transaction whose trigger code decides whether the screen closes. The
 * fields noteId, categoryName and backgroundPath carry the note's identity, group and background
 * between loading and saving.
 */
package com.eltavik.notes.activity.memo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.keyboard.listener.OnSoftKeyboardChangeListener;
import com.keyboard.listener.SoftKeyboardWatcher;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.cysano.adadapter.AdListener;
import com.cysano.adadapter.BaseWebViewActivity;
import com.cysano.common.AdManager;
import com.cysano.common.AdSettings;
import com.recyclerview.adapter.wrapper.HeaderViewAdapter;
import com.brinoria.xrichtext.DeletableEditText;
import com.brinoria.xrichtext.AudioPlayer;
import com.brinoria.xrichtext.AudioRecorder;
import com.brinoria.xrichtext.FileHelper;
import com.brinoria.xrichtext.MyRichTextEditor;
import com.brinoria.xrichtext.RichTextItem;
import com.brinoria.xrichtext.TextStyle;
import com.tendcloud.tenddata.TCAgent;
import com.wang.avi.AVLoadingIndicatorView;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.eltavik.notes.App;
import com.eltavik.notes.Constants;
import com.eltavik.notes.R;
import com.eltavik.notes.activity.LoginActivity;
import com.eltavik.notes.activity.ToPromoteActivity;
import com.eltavik.notes.adapter.BgAdapter;
import com.eltavik.notes.adapter.FontColorAdapter;
import com.eltavik.notes.adapter.GroupAdapter;
import com.eltavik.notes.adapter.TypefaceAdapter;
import com.eltavik.notes.bean.BgBean;
import com.eltavik.notes.bean.FontColorBean;
import com.eltavik.notes.bean.TypefaceBean;
import com.eltavik.notes.callback.ErrorCallback;
import com.eltavik.notes.callback.LoadingCallback;
import com.eltavik.notes.db.IdCounter;
import com.eltavik.notes.db.Memo;
import com.eltavik.notes.db.NoteGroup;
import com.eltavik.notes.utils.CategoryPrefs;
import com.eltavik.notes.utils.DensityUtils;
import com.eltavik.notes.utils.KeyboardUtils;
import com.eltavik.notes.utils.NoteBgHelper;
import com.eltavik.notes.utils.NoteContentParser;
import com.eltavik.notes.utils.PermissionSetting;
import com.eltavik.notes.utils.StatusBarUtils;
import com.eltavik.notes.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmResults;
import io.realm.Realm;
import io.realm.RealmAsyncTask;
import io.realm.RealmChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Extends TakePhotoActivity so photo pick and crop results come back through takeSuccess, takeFail
 * and takeCancel. Implements the AlertView item listener used by onItemClick.
 */
public class EditNoteActivity extends TakePhotoActivity implements OnItemClickListener {

    // 常量
    private static final String TAG = EditNoteActivity.class.getSimpleName();
    /**
     * Request code matched in onActivityResult, where a RESULT_OK result is read as a list of
     * picked image paths under the select_result extra.
     */
    private final int REQUEST_IMAGE = 13;
    private final int REQUEST_CAPTURE = 14;
    private final int REQUEST_CROP = 15;
    /**
     * Holds the image-insertion subscription so that onDestroy, or a LoadSir reload, can dispose
     * it before a retry starts.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    // 核心组件
    private Realm realm;
    /**
     * Created on the first image insertion with the editor as its target and reused after that, so
     * only the first call registers the view with LoadSir.
     */
    private LoadService loadService;
    /**
     * Handle of the last async group transaction started by updateGroup.
     */
    private RealmAsyncTask writeTask;
    private RealmAsyncTask saveTask;
    /**
     * Obtained from the TakePhotoActivity base in initTakePhoto, which runs on every onResume, so
     * it is ready before any panel can start a pick.
     */
    private TakePhoto takePhoto;
    /**
     * Crop settings for custom backgrounds, with the aspect ratio set to the editing area's size.
     */
    private CropOptions cropOptions;
    /**
     * Crop settings with no aspect constraint, used for images inserted into the note body.
     */
    private CropOptions takeOptions;
    /**
     * Compression limits applied to every TakePhoto result once onEnableCompress has been called.
     */
    private CompressConfig compressConfig;

    // 工具类
    private PermissionSetting permissionSetting;
    private SoftKeyboardWatcher softKeyboardWatcher;
    /**
     * Passed to AndPermission as the rationale handler when audio and storage permission is
     * requested.
     */
    private NoteBgHelper noteBgHelper;
    private AlertView pickerView;

    // 数据相关
    private ArrayList<String> selectedImages;
    /**
     * Bound to the chronometer of the record panel only when that panel is built, so it stays null
     * until then and stopRecording checks for that.
     */
    private Chronometer recordTimer;
    /**
     * Plain, detached copies of the active groups. The same list instance is handed to
     * GroupAdapter, so refilling it in place and notifying the adapter updates an open popup.
     */
    private List<NoteGroup> groups;
    /**
     * The live async query is kept in a field because Realm stops delivering change notifications
     * for results that have been garbage collected.
     */
    private RealmResults<NoteGroup> groupResults;
    private GroupAdapter groupAdapter;
    private TypefaceAdapter typefaceAdapter;

    // 状态变量
    private String backgroundPath = "-1";
    /**
     * True only between starting and stopping the recorder, which lets stopRecording skip the
     * recorder when nothing is being recorded.
     */
    private boolean isRecording = false;
    /**
     * Flipped by the record panel's buttons and read by its cancel button to choose between
     * closing the panel and resetting it.
     */
    private boolean isRecordingStarted = false;
    /**
     * Updated by the keyboard watcher and by preparePanel.
     */
    private boolean isKeyboardHidden = true;
    /**
     * Set whenever editing starts or content is inserted.
     */
    private boolean contentChanged = false;
    /**
     * Three drawables for the floating ad image; initView picks one at random.
     */
    private int[] bgImages = new int[] {
            R.drawable.tuia_ad_1,
            R.drawable.tuia_ad_2,
            R.drawable.tuia_ad_3};
    /**
     * Serialized content as loaded. It stays empty for a new note, and checkExit compares against
     * it to decide whether to ask before leaving.
     */
    private String originalContent = "";
    /**
     * -1 means the note has not been stored yet, and saveNote then inserts instead of updating.
     */
    private int noteId;
    /**
     * Name of the group the note was last saved in. saveNote compares it with the current label to
     * move the note's count between groups.
     */
    private String categoryName;
    /**
     * Set by checkPasswordThen and passed to updateGroup as the group id once password handling
     * finishes.
     */
    private int pendingMemoId = -1;
    /**
     * Set by checkPasswordThen. A value of 1 makes verifyPassword ask for the password before the
     * encryption toggle.
     */
    private int pendingFlag = -1;
    private int pendingAction = -1;
    private String defaultCategory = "备忘录";

    // 布局View
    @BindView(R.id.et_new_content)
    MyRichTextEditor et_new_content;
    @BindView(R.id.ll_note)
    LinearLayout llNote;
    @BindView(R.id.iv_save)
    TextView ivSave;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.fm_memo)
    FrameLayout fmMemo;
    @BindView(R.id.note_category)
    TextView noteCategory;
    @BindView(R.id.iv_notebg)
    ImageView noteBgIv;
    @BindView(R.id.sv_hide)
    ScrollView svHide;
    @BindView(R.id.titlebar_iv_ll)
    LinearLayout titlebarIvLl;
    @BindView(R.id.titlebar_iv_image)
    ImageView titlebarIvImage;
    @BindView(R.id.titlebar_iv_audio)
    ImageView titlebarIvAudio;
    @BindView(R.id.titlebar_iv_change_note_bg)
    ImageView titlebarIvChangeNoteBg;
    /**
     * Container for the bottom panels (font, paragraph, record and background). preparePanel
     * empties it before each panel adds its view.
     */
    @BindView(R.id.vw_set)
    RelativeLayout vwSet;
    @BindView(R.id.note_view)
    View noteView;
    @BindView(R.id.bannerLayout)
    RelativeLayout bannerLayout;
    /**
     * Holds the banner ad loaded in onCreate. It is shown and hidden together with most panels.
     */
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.fl_ad1)
    FrameLayout flAd1;
    @BindView(R.id.iv_close1)
    ImageView ivClose1;
    @BindView(R.id.iv_font)
    ImageView ivFont;
    @BindView(R.id.iv_paragraph)
    ImageView ivParagraph;
    @BindView(R.id.iv_draw)
    ImageView ivDraw;
    @BindView(R.id.iv_ocr)
    ImageView iv_ocr;

    // 动态生成的View
    private TextView tvType1;
    private TextView tvType2;
    private TextView tvType3;
    private TextView tvStyle0;
    private RelativeLayout rlStyle2Layout;
    private RelativeLayout rlStyle3Layout;
    private RelativeLayout rlStyle4Layout;
    private RelativeLayout rlType1;
    private RelativeLayout rlType2;
    private RelativeLayout rlType3;
    private RelativeLayout rlStyle0;
    private RelativeLayout rlStyle1;
    /**
     * The focused item's EditText, captured at the start of applyTextStyle.
     */
    private EditText currentEdit;
    /**
     * Index of the editor's last item, captured in applyTextStyle for the insertions made by list
     * styles.
     */
    private int lastIndex;
    /**
     * Last chosen font color position, kept so the font panel reselects it when rebuilt.
     */
    private int fontColorIndex;
    private int panelIndex;

    /**
     * setContentView must run before ButterKnife.bind, and binding must finish before initView,
     * which uses the bound views straight away. The banner ad goes into rlBanner, which is bound
     * by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_note);
        CategoryPrefs.init(this);
        // View注解
        ButterKnife.bind(this);
        // 控件初始化操作
        initView();
        // 加载广告
        loadAd(rlBanner);
    }

    /**
     * Reads the launch extras, opens Realm, starts observing groups, fills the editor through
     * loadNote, and wires the touch and click handlers that move the screen from viewing to
     * editing.
     */
    private void initView() {
        StatusBarUtils.setStatusBarLightMode(this, true);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        // The sign extra is the note id, and -1 when absent, which loadNote treats as a new note.
        noteId = getIntent().getIntExtra("sign", -1);
        categoryName = getIntent().getStringExtra("noteCategory");
        // nextInt(3) gives 0, 1 or 2, one for each entry of bgImages.
        int random1 = new Random().nextInt(3);
        Glide.with(this).load(Integer.valueOf(bgImages[random1])).into(ivAd);
        noteCategory.setText(categoryName);
        // Opened before observeGroups and loadNote because both query it on this thread.
        realm = Realm.getDefaultInstance();
        groups = new ArrayList<>();

        observeGroups();// 订阅数据，更新备忘录分组
        loadNote();// 获取初始数据
        noteBgHelper = new NoteBgHelper();
        permissionSetting = new PermissionSetting(this);
        softKeyboardWatcher = new SoftKeyboardWatcher();
        // Tapping the editor's container, outside any item, opens the keyboard on the last focused
        // item.
        et_new_content.getAllLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                toggleSoftInput(true);
                Log.i("edit", "soft ok1");
            }
        });
        llNote.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Log.i("edit", "soft ok2");
            }
        });
        // On a press, a visible panel is only closed, so the first tap after choosing a tool does
        // not also pop up the keyboard. A later tap enters edit mode with the cursor shown.
        et_new_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (vwSet != null && vwSet.getVisibility() == View.VISIBLE) {
                        vwSet.setVisibility(View.GONE);
                        rlBanner.setVisibility(View.GONE);
                    } else {
                        showSaveButton();
                        et_new_content.getLastFocusEdit().setCursorVisible(true);
                        et_new_content.setFocusable(true);
                        et_new_content.showCursor();
                        toggleSoftInput(true);
                    }
                }
                // Returning false leaves the event unconsumed, so the editor still gets it for
                // cursor placement and scrolling.
                return false;
            }
        });

        et_new_content.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

            }
        });


        showEditLayer(categoryName);
    }

    /**
     * Shows a one-time, full-screen guide that carries the group name as its title, but only after
     * isHasMemo has been set elsewhere.
     */
    private void showEditLayer(String message) {
        if (SPUtils.getInstance().getBoolean("isHasMemo", false)) {
            if (SPUtils.getInstance().getBoolean("isShowEditLayer", true)) {
                // The flag is cleared before the dialog is built, so the guide appears at most
                // once, even if the user leaves without closing it.
                SPUtils.getInstance().put("isShowEditLayer", false);
                View view = View.inflate(this, R.layout.activity_editgroup_layer, null);
                TextView tvClose = (TextView) view.findViewById(R.id.tv_close);
                TextView tvMessage = (TextView) view.findViewById(R.id.tv_layertitle);
                tvMessage.setText(message);
                AlertDialog dialog1 = new AlertDialog.Builder(this, R.style.CreateGroupDialog).create();
                dialog1.show();
                int width = ScreenUtils.getScreenWidth();
                int height = ScreenUtils.getScreenHeight();
                // The size, gravity and content view are applied to the dialog's window after
                // show(), which makes the layout fill the whole screen.
                WindowManager.LayoutParams params1 = dialog1.getWindow().getAttributes();
                params1.width = width;
                params1.height = height;
                params1.gravity = Gravity.CENTER;
                dialog1.getWindow().setAttributes(params1);
                dialog1.getWindow().setContentView(view);
                tvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        dialog1.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Revealing the save button also marks the content as changed, so each editing entry point
     * that calls this does both together.
     */
    private void showSaveButton() {
        ivSave.setVisibility(View.VISIBLE);
        contentChanged = true;
    }

    /**
     * An existing note is read from Realm and its serialized content is turned into editor items
     * in stored order. A new note gets the default background and opens with the keyboard. In both
     * cases the background comes from backgroundPath through loadNoteBackground.
     */
    private void loadNote() {
        if (noteId != -1) {
            // Only an active (status 1) Memo with the given id is loaded. Its content and
            // background replace the field defaults before anything is shown.
            Memo memo = realm.where(Memo.class).equalTo("id", noteId).equalTo("status", 1).findFirst();
            originalContent = memo.getContent();
            backgroundPath = memo.getBackground();
            loadNoteBackground();
            if (!TextUtils.isEmpty(originalContent)) {
                et_new_content.clearContent();
                // Each RichTextItem carries a type tag that picks the view rebuilt for it. Types
                // 0, 1, 2, 3, 6, 7 and 8 become text fields, 5 a check item, 9 an image and 10 an
                // audio clip. Any other type is skipped.
                List<RichTextItem> list = NoteContentParser.parseRichText(originalContent);

                for (int i1 = 0; i1 < list.size(); i1++) {
                    RichTextItem item = list.get(i1);
                    // 备忘录内容标记
                    String text = item.getText();
                    String text1 = item.getImagePath();
                    String text2 = item.getAudioPath();
                    int color = item.getTextColor();
                    float fontSize = item.getTextSize();
                    // The auto-link mask doubles as the typeface number, matching what
                    // applyTypeface stores. Zero or less means the default typeface. Otherwise
                    // App.typefaces.get(index - 1) is used, for example index 3 picks entry 2, but
                    // only when exactly 8 typefaces are loaded.
                    int index = item.getAutoLinkMask();
                    int tag = item.getType();
                    int signlePack = item.getCheckStatus();
                    switch (tag) {
                        case 0:
                            DeletableEditText et_new = new DeletableEditText(this);
                            et_new.setBackground(null);
                            et_new.setText(text);
                            et_new.setTextColor(color);
                            // Stored sizes are in pixels, and setTextSize(float) takes sp, so
                            // px2sp converts them back.
                            et_new.setTextSize(DensityUtils.px2sp(this, fontSize));
                            et_new.setAutoLinkMask(index);
                            if (index <= 0) {
                                et_new.setTypeface(null);
                            } else {
                                if (App.typefaces.size() == 8) {
                                    et_new.setTypeface(App.typefaces.get(index - 1));
                                } else {
                                    et_new.setTypeface(null);
                                }
                            }

                            et_new_content.insertEditText(i1, et_new, tag);
                            break;
                        // Types 1 and 2 are the bold heading styles. applyTextStyle creates them
                        // at 20sp and 18sp with fake bold, so the bold paint flag is restored here
                        // as well.
                        case 1:
                            DeletableEditText et_fent = new DeletableEditText(this);
                            et_fent.setBackground(null);
                            et_fent.getPaint().setFakeBoldText(true);
                            et_fent.setText(text);
                            et_fent.setTextColor(color);
                            et_fent.setTextSize(DensityUtils.px2sp(this, fontSize));
                            et_fent.setAutoLinkMask(index);
                            if (index <= 0) {
                                et_fent.setTypeface(null);
                            } else {
                                if (App.typefaces.size() == 8) {
                                    et_fent.setTypeface(App.typefaces.get(index - 1));
                                } else {
                                    et_fent.setTypeface(null);
                                }
                            }

                            et_new_content.insertEditText(i1, et_fent, tag);
                            break;
                        case 2:
                            DeletableEditText deletableEditText = new DeletableEditText(this);
                            deletableEditText.setBackground(null);
                            deletableEditText.getPaint().setFakeBoldText(true);
                            deletableEditText.setText(text);
                            deletableEditText.setTextColor(color);
                            deletableEditText.setTextSize(DensityUtils.px2sp(this, fontSize));
                            deletableEditText.setAutoLinkMask(index);
                            if (index <= 0) {
                                deletableEditText.setTypeface(null);
                            } else {
                                if (App.typefaces.size() == 8) {
                                    deletableEditText.setTypeface(App.typefaces.get(index - 1));
                                } else {
                                    deletableEditText.setTypeface(null);
                                }
                            }
                            et_new_content.insertEditText(i1, deletableEditText, tag);
                            break;
                        case 3:
                            DeletableEditText et_new1 = new DeletableEditText(this);
                            et_new1.setBackground(null);
                            et_new1.setText(text);
                            et_new1.setTextColor(color);
                            et_new1.setTextSize(DensityUtils.px2sp(this, fontSize));
                            et_new1.setAutoLinkMask(index);
                            if (index <= 0) {
                                et_new1.setTypeface(null);
                            } else {
                                if (App.typefaces.size() == 8) {
                                    et_new1.setTypeface(App.typefaces.get(index - 1));
                                } else {
                                    et_new1.setTypeface(null);
                                }
                            }

                            et_new_content.insertEditText(i1, et_new1, tag);
                            break;
                        // Check items get their style as a TextStyle object instead of a
                        // ready-made view.
                        case 5:

                            TextStyle style = new TextStyle();
                            // Unlike the text cases, the size is passed on in pixels without
                            // conversion.
                            style.setTextSize(fontSize);
                            style.setTextColor(color);
                            if (index <= 0) {
                                style.setTypeface(null);
                            } else {
                                if (App.typefaces.size() == 8) {
                                    style.setTypeface(App.typefaces.get(index - 1));
                                } else {
                                    style.setTypeface(null);
                                }
                            }
                            style.setAutoLinkMask(index);

                            // A check status of 0 restores the item unchecked, and any other value
                            // restores it checked.
                            if (signlePack == 0) {
                                et_new_content.insertStyledCheckItem(i1, R.drawable.type_icon1_box_none, R.drawable.type_icon1_box_gou, text, false, style);
                            } else {
                                et_new_content.insertStyledCheckItem(i1, R.drawable.type_icon1_box_none, R.drawable.type_icon1_box_gou, text, true, style);
                            }
                            break;
                        case 6:
                            DeletableEditText deletableEditText1 = new DeletableEditText(this);
                            deletableEditText1.setBackground(null);
                            deletableEditText1.setText(text);
                            deletableEditText1.setTextColor(color);
                            deletableEditText1.setTextSize(DensityUtils.px2sp(this, fontSize));
                            deletableEditText1.setAutoLinkMask(index);
                            if (index <= 0) {
                                deletableEditText1.setTypeface(null);
                            } else {
                                if (App.typefaces.size() == 8) {
                                    deletableEditText1.setTypeface(App.typefaces.get(index - 1));
                                } else {
                                    deletableEditText1.setTypeface(null);
                                }
                            }

                            et_new_content.insertEditText(i1, deletableEditText1, tag);
                            break;
                        case 7:
                            DeletableEditText deletableEditText2 = new DeletableEditText(this);
                            deletableEditText2.setBackground(null);
                            deletableEditText2.setText(text);
                            deletableEditText2.setTextColor(color);
                            deletableEditText2.setTextSize(DensityUtils.px2sp(this, fontSize));
                            deletableEditText2.setAutoLinkMask(index);
                            if (index <= 0) {
                                deletableEditText2.setTypeface(null);
                            } else {
                                if (App.typefaces.size() == 8) {
                                    deletableEditText2.setTypeface(App.typefaces.get(index - 1));
                                } else {
                                    deletableEditText2.setTypeface(null);
                                }
                            }
                            et_new_content.insertEditText(i1, deletableEditText2, tag);
                            break;
                        case 8:
                            DeletableEditText deletableEditText3 = new DeletableEditText(this);
                            deletableEditText3.setBackground(null);
                            deletableEditText3.setText(text);
                            deletableEditText3.setTextColor(color);
                            deletableEditText3.setTextSize(DensityUtils.px2sp(this, fontSize));
                            deletableEditText3.setAutoLinkMask(index);
                            if (index <= 0) {
                                deletableEditText3.setTypeface(null);
                            } else {
                                if (App.typefaces.size() == 8) {
                                    deletableEditText3.setTypeface(App.typefaces.get(index - 1));
                                } else {
                                    deletableEditText3.setTypeface(null);
                                }
                            }
                            et_new_content.insertEditText(i1, deletableEditText3, tag);
                            break;
                        // Type 9 uses the item's image path and type 10 its audio path. Both are
                        // inserted at the same position index as the loop.
                        case 9:
                            et_new_content.insertImage(i1, text1);
                            break;
                        case 10:
                            et_new_content.insertAudio(i1, text2);
                            break;
                        default:
                            break;
                    }


                    // When the final item has an image or audio path, an empty body text item is
                    // appended so there is somewhere to type below it. Example: for the items
                    // text, image, the loop reaches i1 = 1, sees a path and calls
                    // insertTextItem(2, "", 0).
                    if (i1 == list.size() - 1 && !(TextUtils.isEmpty(text1)
                            && TextUtils.isEmpty(text2))) {// 如果最后一个是图片或音频，则添加新的EditText文本框
                        et_new_content.insertTextItem(i1 + 1, "", 0);
                    }
                }
            }

            // A loaded note opens for reading. The save button and keyboard are hidden, the first
            // item is focused and its cursor stays off until the user taps.
            ivSave.setVisibility(View.GONE);
            toggleSoftInput(false);
            et_new_content.focusItem(0);
            et_new_content.getLastFocusEdit().setCursorVisible(false);

        } else {
            loadNoteBackground();
            showSaveButton();
            et_new_content.getLastFocusEdit().setCursorVisible(true);
            et_new_content.setFocusable(true);
            et_new_content.showCursor();
            toggleSoftInput(true);
        }
    }

    /**
     * Builds the TakePhoto settings. The crop aspect matches the editing area, and compression
     * applies to every pick.
     */
    private void initTakePhoto() {
        int width = ScreenUtils.getScreenWidth();
        // Editing height is the screen height minus 94dp and the status bar. Example: a 1080×1920
        // screen at density 3 with a 72px status bar gives 1920 − 282 − 72 = 1566, so backgrounds
        // are cropped to 1080:1566.
        int height = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(47 + 47) - BarUtils.getStatusBarHeight();
        Log.i("edit", width + "\t\t" + height);
        takePhoto = getTakePhoto();
        // The raw pixel sizes are given as aspect X and Y, so only their ratio shapes the crop.
        cropOptions = new CropOptions.Builder().setAspectX(width).setAspectY(height).create();
        takeOptions = new CropOptions.Builder().create();
        // Results are compressed to at most 50 × 1024 = 51200 bytes and at most 800 pixels.
        compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(800).create();
        takePhoto.onEnableCompress(compressConfig, true);

    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        Log.i("http", result.getImage().getOriginalPath());
        // The "addimage" flag tells the two photo flows apart: openImagePicker sets it, and the
        // background picker does not. It is cleared before inserting, and on a failed or cancelled
        // pick, so any later result without it set is taken as a new background.
        if (SPUtils.getInstance().getBoolean("addimage", false)) {
            SPUtils.getInstance().put("addimage", false);
            // The picked image goes in at the focused position, with the editor's measured width
            // as its target width. The save button is revealed because the content changed.
            et_new_content.insertImageAtFocusIndex(result.getImage().getOriginalPath(), et_new_content.getMeasuredWidth());
            contentChanged = true;
            ivSave.setVisibility(View.VISIBLE);
            // Tags 9 and 10 are image and audio items. When one ends the editor, an empty text
            // item is added and focused so typing can continue after it.
            int allLayoutLastTag = et_new_content.getAllLayoutLastTag();
            if (allLayoutLastTag == 10 || allLayoutLastTag == 9) {
                et_new_content.insertTextItem(et_new_content.getLastIndex(), "", 0);
                et_new_content.focusItem(et_new_content.getLastIndex());
            }
        } else {
            // Storing a path makes loadNoteBackground and the saved Memo use the file branch. The
            // image is shown straight away but is written only on the next save.
            backgroundPath = result.getImage().getOriginalPath();
            Glide.with(this).load(backgroundPath).into(noteBgIv);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        SPUtils.getInstance().put("addimage", false);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        SPUtils.getInstance().put("addimage", false);
    }

    /**
     * Opening focuses the last edited item, shows its cursor and counts as editing, so the save
     * button appears. Closing marks the window's soft input as hidden and hides the keyboard from
     * that item.
     */
    private void toggleSoftInput(boolean ifOpen) {
        if (ifOpen) {
            et_new_content.getLastFocusEdit().setFocusable(true);
            et_new_content.getLastFocusEdit().requestFocus();
            et_new_content.getLastFocusEdit().setCursorVisible(true);
            showSaveButton();
            contentChanged = true;
            KeyboardUtils.showKeyboard(et_new_content.getLastFocusEdit());
        } else {
            // Setting the window's soft input state as well as hiding the keyboard stops it from
            // reappearing when focus returns.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            KeyboardUtils.hideKeyboard(et_new_content.getLastFocusEdit());
        }
    }

    /**
     * TakePhoto is set up again on every resume, and the keyboard watcher registered here is
     * unregistered in onPause, so the two calls stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initTakePhoto();
        softKeyboardWatcher.register(this, new OnSoftKeyboardChangeListener() {
            @Override
            public void onKeyboardShow() {
                // When the keyboard appears, any open panel and the banner are closed and all tab
                // icons drop back to their unselected state through selectTab(0).
                showSaveButton();
                vwSet.setVisibility(View.GONE);
                rlBanner.setVisibility(View.GONE);
                et_new_content.getLastFocusEdit().setCursorVisible(true);
                selectTab(0);
                contentChanged = true;
                isKeyboardHidden = false;
            }

            @Override
            public void onKeyboardHide() {
                // Only the flag is updated, and panels stay as they are.
                isKeyboardHidden = true;
            }
        });


    }

    private void loadNoteBackground() {
        // backgroundPath is either a file path (contains "/") or an integer index. A negative
        // index, such as the starting "-1", shows the default paper. Non-negative values must be
        // below Constants.NOTE_BG_IDS.length, and text without "/" must parse as an int.
        if (backgroundPath.contains("/")) {
            // Example: "/storage/a.jpg" is loaded as a file, "3" loads Constants.NOTE_BG_IDS[3],
            // and "-1" loads the default paper.
            Glide.with(this).load(backgroundPath).into(noteBgIv);
        } else {
            int bgPosition = Integer.parseInt(backgroundPath);
            if (bgPosition < 0) {
                // 设置默认备忘录背景
                Glide.with(this).load(Integer.valueOf(R.drawable.xinzhi_new_default)).into(noteBgIv);
            } else {
                Glide.with(this).load(Integer.valueOf(Constants.NOTE_BG_IDS[bgPosition]))
                        .into(noteBgIv);
            }
        }
    }

    /**
     * Builds a drop-down under the group label with two fixed rows, showing their note counts,
     * plus a list of the other groups and a footer for new ones. Picking a row only changes the
     * label text. The note moves to that group when saveNote looks the group up by that text.
     */
    private void showGroupPopup() {
        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        View loadingView = View.inflate(this, R.layout.group_type1, null);
        View vwDismiss = loadingView.findViewById(R.id.vw_dismiss);
        TextView tvAll = (TextView) loadingView.findViewById(R.id.tv_all);
        ImageView ivOk1 = (ImageView) loadingView.findViewById(R.id.iv_ok1);
        TextView tvAll1 = (TextView) loadingView.findViewById(R.id.tv_all1);
        loadingView.findViewById(R.id.vw_line1);
        ivOk1.setVisibility(View.INVISIBLE);

        ImageView ivOk2 = (ImageView) loadingView.findViewById(R.id.iv_ok2);
        TextView tvAll2 = (TextView) loadingView.findViewById(R.id.tv_all2);
        loadingView.findViewById(R.id.vw_line2);
        ivOk2.setVisibility(View.INVISIBLE);

        // The counts come from countMemosByType, which needs both fixed groups to exist as active
        // rows.
        int[] counts = countMemosByType();
        tvAll1.setText("备忘录（" + counts[0] + "）");
        tvAll2.setText("加密" + "（" + counts[1] + "）");
        // The check mark follows the label's current text, not the stored group, so an unsaved
        // change is reflected.
        String type = noteCategory.getText().toString();
        if (type.equals("备忘录")) {
            ivOk1.setVisibility(View.VISIBLE);
        }
        if (type.equals("加密")) {
            ivOk2.setVisibility(View.VISIBLE);
        }

        tvAll1.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Changing the group reveals the save button, since the label is what saveNote
                // uses to pick the group.
                noteCategory.setText("备忘录");
                popupWindow.dismiss();
                showSaveButton();
            }
        });
        tvAll2.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                noteCategory.setText("加密");
                popupWindow.dismiss();
                showSaveButton();
            }
        });


        vwDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                popupWindow.dismiss();
            }
        });
        RecyclerView rvGroup = (RecyclerView) loadingView.findViewById(R.id.rv_group);
        rvGroup.setLayoutManager(new LinearLayoutManager(this));
        // Stored in a field so that the group observer and updateGroup's success callback can
        // refresh the popup's list while it is open.
        groupAdapter = new GroupAdapter(this, groups, 0, type);
        groupAdapter.setOnItemClickListener(new GroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                groupAdapter.setCheckedPosition(position);
                // The label takes the chosen group's memoType, which saveNote later matches
                // against active groups.
                noteCategory.setText(groups.get(position).getMemoType());
                showSaveButton();
                popupWindow.dismiss();
            }
        });

        // The footer row lets a new group be created. It is added through HeaderViewAdapter so the
        // group adapter itself stays unchanged.
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_group_foot, null, false);
        TextView tvNewCategory = (TextView) footerView.findViewById(R.id.tv_new_category);
        tvNewCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                showCreateGroupDialog();
            }
        });
        HeaderViewAdapter adapter = new HeaderViewAdapter(groupAdapter);
        adapter.addFooterView(footerView);
        rvGroup.setAdapter(adapter);

        popupWindow.setContentView(loadingView);
        // popup background color
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xAA000000));
        // A focusable, outside-touchable popup with a background drawable closes on a back press
        // or a tap outside it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        View view = noteCategory;
        popupWindow.showAsDropDown(view, 0, 0);
        // The tracking call receives the same anchor and offsets as the real drop-down.
        VdsAgent.showAsDropDown((PopupWindow) popupWindow, view, 0, 0);
    }

    /**
     * Runs an async query for active groups whose canEdit is not -1. The listener fires when the
     * query first completes and after each later change.
     */
    private void observeGroups() {
        groupResults = realm.where(NoteGroup.class)
                .equalTo("status", 1)
                .notEqualTo("canEdit", -1).findAllAsync();
        groupResults.addChangeListener(new RealmChangeListener<RealmResults<NoteGroup>>() {
            @Override
            public void onChange(RealmResults<NoteGroup> memoResults) {
                // copyFromRealm detaches the rows, so the adapter holds plain objects that stay
                // readable after the Realm objects change.
                List<NoteGroup> list = realm.copyFromRealm(memoResults);
                groups.clear();
                groups.addAll(list);
                if (groupAdapter != null) groupAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Runs a group change in a background transaction. Operation 1 creates a group named content,
     * 2 renames the group found by type, 3 deletes that group and marks its notes inactive, and 4
     * toggles encryption on the group with id groupId. Results are reported through toasts on the
     * calling thread.
     */
    public void updateGroup(int operation, String content, String type, int groupId) {
        writeTask = realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The lookup by type runs for every operation but is only used by operations 2 and
                // 3.
                NoteGroup unique = realm.where(NoteGroup.class).equalTo("memoType", type)
                        .equalTo("status", 1).findFirst();
                switch (operation) {
                    case 1:
                        // A counter row with status 0 is a free id slot. Its id and order become
                        // the new group's, and setting it to 1 reserves it.
                        IdCounter idCounter = realm.where(IdCounter.class).equalTo("status", 0).findFirst();
                        NoteGroup noteGroup = new NoteGroup();
                        noteGroup.setId(idCounter.getId());
                        noteGroup.setOrder(idCounter.getOrder());
                        noteGroup.setMemoType(content);
                        Date date = new Date();
                        noteGroup.setCreateTime(date);
                        noteGroup.setUpdateTime(date);
                        noteGroup.setStatus(1);
                        noteGroup.setCanEdit(1);
                        noteGroup.setNoteCount(0);
                        realm.copyToRealmOrUpdate(noteGroup);
                        // Operation 3 sets the counter back to 0, so the ids of deleted groups
                        // become available again.
                        idCounter.setStatus(1);
                        break;
                    case 2:
                        if (unique != null) unique.setMemoType(content);
                        break;
                    case 3:
                        // Each active note of the group is set to status 0 and the group's count
                        // drops by one per note. Example: a group with 3 notes and a count of 3
                        // reaches 0 before the row is deleted.
                        RealmResults<Memo> memoResults = realm.where(Memo.class)
                                .equalTo("status", 1)
                                .equalTo("noteTypeId", unique.getId()).findAll();
                        for (int i = 0; i < memoResults.size(); i++) {
                            memoResults.get(i).setStatus(0);
                            unique.setNoteCount(unique.getNoteCount() - 1);
                        }
                        if (unique != null) {
                            // The matching reserved counter is looked up before the group row is
                            // deleted, because the group's id cannot be read afterwards.
                            IdCounter idCount = realm.where(IdCounter.class).equalTo("id", unique.getId()).equalTo("status", 1).findFirst();
                            unique.deleteFromRealm();
                            if (idCount != null) idCount.setStatus(0);
                        }
                        break;
                    case 4:
                        // Encryption is stored as 1 or 0, and any value other than 1 becomes 1.
                        NoteGroup finalGroup = realm.where(NoteGroup.class).equalTo("id", groupId).equalTo("status", 1).findFirst();
                        if (finalGroup != null) {
                            if (finalGroup.getEncrypted() == 1) {
                                finalGroup.setEncrypted(0);
                            } else {
                                finalGroup.setEncrypted(1);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Runs on the thread that started the transaction, so the adapter can be notified
                // from here.
                ToastUtils.show("操作成功!");
                if (groupAdapter != null) groupAdapter.notifyDataSetChanged();
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.i("edit", "" + error);
                ToastUtils.show("操作失败！");
            }
        });
    }

    // 备忘录类型数量
    private int[] countMemosByType() {
        // Slot 0 counts active notes in the group named like defaultCategory, and slot 1 those in
        // the second fixed group. Both groups must exist as active rows.
        int[] counts = new int[2];
        NoteGroup noteGroup1 = realm.where(NoteGroup.class).equalTo("memoType", "备忘录")
                .equalTo("status", 1).findFirst();
        RealmResults<Memo> memo01results = realm.where(Memo.class)
                .equalTo("status", 1)
                .equalTo("noteTypeId", noteGroup1.getId()).findAll();
        counts[0] = memo01results.size();
        NoteGroup noteGroup2 = realm.where(NoteGroup.class).equalTo("memoType", "加密")
                .equalTo("status", 1).findFirst();
        RealmResults<Memo> memo02results = realm.where(Memo.class).equalTo("status", 1)
                .equalTo("noteTypeId", noteGroup2.getId()).findAll();
        counts[1] = memo02results.size();
        return counts;
    }

    /**
     * Reuses the creategroup layout with the notice hidden and the name field shown. The dialog
     * cannot be cancelled, so only its two buttons close it.
     */
    private void showCreateGroupDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.creategroup, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvNotilce = (TextView) view.findViewById(R.id.tv_notice);
        tvNotilce.setVisibility(View.GONE);
        EditText etGroupName = (EditText) view.findViewById(R.id.et_groupname);
        etGroupName.setVisibility(View.VISIBLE);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.CreateGroupDialog);
        builder1.setView(view);
        AlertDialog dialog = builder1.create();
        dialog.show();
        dialog.setCancelable(false);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                KeyboardUtils.hideKeyboard(noteCategory);
                // Surrounding spaces are trimmed, so "  Work " is checked and stored as "Work",
                // and a name of spaces only counts as empty.
                String groupName = etGroupName.getText().toString().trim();
                if (!TextUtils.isEmpty(groupName)) {
                    NoteGroup group = realm.where(NoteGroup.class).equalTo("memoType", groupName)
                            .equalTo("status", 1).findFirst();
                    // A duplicate active name is refused with a toast. Otherwise operation 1
                    // creates the group, and the observer adds it to the open list. Either way the
                    // dialog closes, but an empty name leaves it open.
                    if (group != null && groupName.equals(group.getMemoType())) {
                        ToastUtils.show("新建分组已存在！");
                    } else {
                        updateGroup(1, groupName, "", -1);
                    }
                    dialog.dismiss();
                } else {
                    ToastUtils.show("输入不能为空");
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
                KeyboardUtils.hideKeyboard(noteCategory);
            }
        });
    }

    /**
     * Dispatches every click on the bound toolbar and title views. Most tool buttons first stop
     * any recording in progress, so switching tools ends a recording.
     */
    @OnClick({R.id.titlebar_iv_back, R.id.note_category, R.id.iv_ocr,
            R.id.iv_save, R.id.iv_share, R.id.iv_ad, R.id.bannerLayout, R.id.iv_close1, R.id.iv_font,
            R.id.iv_paragraph, R.id.iv_draw, R.id.titlebar_iv_image, R.id.titlebar_iv_audio, R.id.titlebar_iv_change_note_bg
    })
    @Instrumented
    public void onClick(View view) {

        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // The title back button does not save. It hides the keyboard and lets checkExit decide
            // between leaving and asking.
            case R.id.titlebar_iv_back:
                toggleSoftInput(false);
                checkExit();
                break;
            case R.id.note_category:
                showGroupPopup();
                break;
            case R.id.iv_ocr:
                startActivity(new Intent(this, ToPromoteActivity.class));
                StatService.onEvent(this, "1007", "编辑界面-悬浮按钮-点击");
                break;
            // Trigger 2 saves and closes on success, and shows a toast when there is nothing to
            // save.
            case R.id.iv_save:
                TCAgent.onEvent(this, "记事本编辑界面-保存按钮");
                stopRecording();
                saveNote(2);
                break;
            case R.id.iv_ad:
                TCAgent.onEvent(this, "编辑界面-浮动广告");
                Intent intent = new Intent(this, BaseWebViewActivity.class);
                intent.putExtra("webUrl", AdSettings.Common.welfareUrl);
                intent.putExtra("title", "领取福利");
                intent.putExtra("sign", 2);
                startActivity(intent);
                break;
            case R.id.bannerLayout:
                startActivity(new Intent(this, ToPromoteActivity.class));
                StatService.onEvent(this, "1009", "编辑界面-底部悬浮按钮-点击");
                break;
            // Hiding the floating ad frame also brings the save button back into view.
            case R.id.iv_close1:
                flAd1.setVisibility(View.GONE);
                ivSave.setVisibility(View.VISIBLE);
                break;
            // The font, paragraph, audio and background buttons highlight their tab before opening
            // their panel.
            case R.id.iv_font:
                selectTab(1);
                stopRecording();
                showFontPanel();
                break;
            case R.id.iv_paragraph:
                selectTab(2);
                stopRecording();
                showParagraphPanel();
                break;
            case R.id.iv_draw:
                stopRecording();
                openDrawing();
                break;
            // The picked image comes back through takeSuccess with the addimage flag set.
            case R.id.titlebar_iv_image:
                TCAgent.onEvent(this, "记事本编辑界面-选择图片按钮");
                stopRecording();
                openImagePicker(5, REQUEST_IMAGE);
                break;
            case R.id.titlebar_iv_audio:
                selectTab(3);
                stopRecording();
                requestRecordPermission();
                break;
            case R.id.titlebar_iv_change_note_bg:
                selectTab(4);
                stopRecording();
                showBackgroundPanel();
                break;
            case R.id.iv_share:
                stopRecording();
                shareNote();
                break;
            default:
                break;
        }

    }

    /**
     * Shares only non-empty content. The whole editor is rendered into a long image, previewed in
     * a dialog, and then saved to the gallery or sent with ACTION_SEND.
     */
    private void shareNote() {
        String content = getContent();
        if (content != null && !TextUtils.isEmpty(content)) {
            // The image is taken once, when the dialog opens, so both buttons use the same file
            // path.
            String imagePath = captureScreenshot(et_new_content);
            View view = LayoutInflater.from(this).inflate(R.layout.sharememo, null);
            TextView tvSaveLocal = (TextView) view.findViewById(R.id.tv_savelocal);
            TextView tvShare = (TextView) view.findViewById(R.id.tv_share);
            ImageView ivClose = (ImageView) view.findViewById(R.id.iv_shareclose);
            PhotoView ivContent = (PhotoView) view.findViewById(R.id.pv_share);
            ivContent.enable();
            AlertDialog dialog = new AlertDialog.Builder(this, R.style.CreateGroupDialog).create();
            dialog.show();
            int width = ScreenUtils.getScreenWidth();
            int height = ScreenUtils.getScreenHeight();
            WindowManager.LayoutParams params1 = dialog.getWindow().getAttributes();
            // Margins are 56dp across and 90dp down. Example at density 3 on a 1080-wide screen
            // gives a width of 1080 − 168 = 912.
            params1.width = width - SizeUtils.dp2px(28 + 28);
            params1.height = height - SizeUtils.dp2px(20 + 28 + 28 + 14);
            params1.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params1);
            dialog.getWindow().setContentView(view);
            dialog.setCancelable(true);
            tvSaveLocal.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    dialog.dismiss();
                    KeyboardUtils.hideKeyboard(noteCategory);
                    // MediaStore.Images.Media.insertImage returns the new entry's URI string, or
                    // null when the insert failed, and that picks the toast.
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    String imageUrl = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                    if (imageUrl != null) {
                        ToastUtils.show("保存到本地成功！");
                    } else {
                        ToastUtils.show("保存到本地失败！");
                    }
                }
            });

            tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    KeyboardUtils.hideKeyboard(noteCategory);
                    if (!TextUtils.isEmpty(imagePath)) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");

                        intent.putExtra(Intent.EXTRA_STREAM,Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                FileProvider.getUriForFile(EditNoteActivity.this, getApplicationContext().getPackageName() + ".fileprovider", new File(imagePath)) :
                                Uri.fromFile(new File(imagePath)));

                        startActivity(Intent.createChooser(intent, getString(R.string.share_note_to)));
                    } else {
                        ToastUtils.show("图片文件分享失败！");
                    }
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    dialog.dismiss();
                    KeyboardUtils.hideKeyboard(noteCategory);
                }
            });
            if (!TextUtils.isEmpty(imagePath)) {
                Glide.with(this).load(imagePath).into(ivContent);
            } else {
                ToastUtils.show("图片生成失败，请重新尝试生成！");
            }
        } else {
            ToastUtils.show("您还没有添加任何内容！");
        }
    }

    /**
     * Every tab icon is reset to its plain image and then tab 1, 2, 3 or 4 is highlighted. Any
     * other value, such as 0, leaves all of them plain. The save button is shown as well.
     */
    private void selectTab(int type) {
        ivSave.setVisibility(View.VISIBLE);
        ivFont.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eidt_tab_font1));
        ivParagraph.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eidt_tab_typeset1));
        titlebarIvAudio.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eidt_tab_record1));
        titlebarIvChangeNoteBg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eidt_tab_theme1));
        switch (type) {
            case 1:
                ivFont.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eidt_tab_font2));
                break;
            case 2:
                ivParagraph.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eidt_tab_typeset2));
                break;
            case 3:
                titlebarIvAudio.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eidt_tab_record2));
                break;
            case 4:
                titlebarIvChangeNoteBg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.eidt_tab_theme2));
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing unless recording, so every tool button can call it first.
     */
    private void stopRecording() {
        if (isRecording) {
            AudioRecorder.getInstance().stopRecording();
            if (recordTimer != null) {
                recordTimer.stop();
            }
            isRecording = false;
        }
    }

    /**
     * Restyles the focused item. Flag 1 chooses a paragraph type from the three type rows, and
     * flag 2 chooses a list form: 1 plain, 2 checklist, 3 numbered, 4 bullet, 5 dash. An item
     * tagged 4 is never restyled. A new item of the chosen kind is inserted after it instead.
     * Exceptions are swallowed, so the panel rows may already be highlighted when a change fails.
     */
    private void applyTextStyle(int flag, int style) {
        try {
            currentEdit = et_new_content.getLastFocusEdit();

            int index = et_new_content.getFocusIndex();
            // Each item's tag holds its type, using the same numbers that loadNote restores, and
            // every branch below reads and rewrites it.
            int tag = (int) currentEdit.getTag();

            lastIndex = et_new_content.getLastIndex();
            // Every type row is reset to the plain look before the chosen one is highlighted.
            if (flag == 1) {
                rlType1.setBackground(ContextCompat.getDrawable(this, R.drawable.pagebg0));
                tvType1.setTextColor(ContextCompat.getColor(this, R.color.bg3));
                rlType2.setBackground(ContextCompat.getDrawable(this, R.drawable.pagebg0));
                tvType2.setTextColor(ContextCompat.getColor(this, R.color.bg3));
                rlType3.setBackground(ContextCompat.getDrawable(this, R.drawable.pagebg0));
                tvType3.setTextColor(ContextCompat.getColor(this, R.color.bg3));
                switch (style) {
                    case 1:
                        rlType1.setBackground(ContextCompat.getDrawable(this, R.drawable.editbg1));
                        tvType1.setTextColor(ContextCompat.getColor(this, R.color.white));
                        // For an item tagged 4 its tag is kept, and a new item is inserted right
                        // after it instead.
                        if (tag == 4) {
                            currentEdit.setTag(4);
                            et_new_content.insertTextItem(index + 1, "", 3);

                        } else {
                            // The presets are 16sp regular with tag 0, 20sp bold with tag 1, and
                            // 18sp bold with tag 2.
                            currentEdit.setTextSize(16);
                            currentEdit.getPaint().setFakeBoldText(false);
                            currentEdit.setTag(0);
                        }
                        break;
                    case 2:
                        rlType2.setBackground(ContextCompat.getDrawable(this, R.drawable.editbg1));
                        tvType2.setTextColor(ContextCompat.getColor(this, R.color.white));

                        if (tag == 4) {
                            currentEdit.setTag(4);
                            DeletableEditText et_consult = new DeletableEditText(this);
                            et_consult.setBackground(null);
                            et_consult.getPaint().setFakeBoldText(true);
                            et_consult.setText("");
                            et_consult.setTextSize(20);
                            et_consult.setTextColor(ContextCompat.getColor(this, R.color.defaulttextcolor));
                            et_consult.setAutoLinkMask(0);
                            et_new_content.insertEditText(index + 1, et_consult, 1);
                        } else {
                            currentEdit.setTextSize(20);
                            currentEdit.getPaint().setFakeBoldText(true);
                            currentEdit.setTag(1);
                        }
                        break;
                    case 3:
                        rlType3.setBackground(ContextCompat.getDrawable(this, R.drawable.editbg1));
                        tvType3.setTextColor(ContextCompat.getColor(this, R.color.white));
                        if (tag == 4) {
                            currentEdit.setTag(4);
                            DeletableEditText deletableEditText4 = new DeletableEditText(this);
                            deletableEditText4.setBackground(null);
                            deletableEditText4.getPaint().setFakeBoldText(true);
                            deletableEditText4.setText("");
                            deletableEditText4.setTextSize(18);
                            deletableEditText4.setAutoLinkMask(0);
                            deletableEditText4.setTextColor(ContextCompat.getColor(this, R.color.defaulttextcolor));
                            et_new_content.insertEditText(index + 1, deletableEditText4, 2);

                        } else {
                            currentEdit.setTextSize(18);
                            currentEdit.getPaint().setFakeBoldText(true);
                            currentEdit.setTag(2);
                        }
                        break;
                    default:
                        break;
                }

                // After the preset, the editor's stored style for the position is applied. A
                // nonzero stored size (pixels converted to sp) or color replaces the preset, and
                // the typeface and mask are always copied.
                if (tag != 4) {
                    TextStyle richTextStyle = et_new_content.getTextStyleAt(index);
                    if (richTextStyle.getTextSize() != 0) {
                        currentEdit.setTextSize(DensityUtils.px2sp(this, richTextStyle.getTextSize()));
                    }
                    if (richTextStyle.getTextColor() != 0) {
                        currentEdit.setTextColor(richTextStyle.getTextColor());
                    }
                    currentEdit.setAutoLinkMask(richTextStyle.getAutoLinkMask());
                    currentEdit.setTypeface(richTextStyle.getTypeface());

                } else {
                    // Here the stored style of the newly inserted item is read, and the editor's
                    // focused item is re-read, on the expectation that focus has moved to the new
                    // item.
                    TextStyle richTextStyle = et_new_content.getTextStyleAt(index + 1);
                    currentEdit = et_new_content.getLastFocusEdit();
                    if (richTextStyle.getTextSize() != 0) {
                        currentEdit.setTextSize(DensityUtils.px2sp(this, richTextStyle.getTextSize()));
                    }
                    if (richTextStyle.getTextColor() != 0) {
                        currentEdit.setTextColor(richTextStyle.getTextColor());
                    }
                    currentEdit.setAutoLinkMask(richTextStyle.getAutoLinkMask());
                    currentEdit.setTypeface(richTextStyle.getTypeface());

                }
            } else {
                // Every list row is reset to the plain look before the chosen one is highlighted.
                // The item text is read once here and reused by each case.
                rlStyle0.setBackground(ContextCompat.getDrawable(this, R.drawable.pagebg0));
                tvStyle0.setTextColor(ContextCompat.getColor(this, R.color.bg3));
                rlStyle1.setBackground(ContextCompat.getDrawable(this, R.drawable.pagebg0));
                rlStyle2Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.pagebg0));
                rlStyle3Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.pagebg0));
                rlStyle4Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.pagebg0));

                String content = currentEdit.getText().toString();
                switch (style) {
                    case 1:
                        rlStyle0.setBackground(ContextCompat.getDrawable(this, R.drawable.editbg1));
                        tvStyle0.setTextColor(ContextCompat.getColor(this, R.color.white));

                        if (tag == 4) {
                            currentEdit.setTag(4);
                            et_new_content.insertTextItem(lastIndex, "", 3);

                        } else {
                            // Bullet and dash items start with a three-character prefix, so " •
                            // milk" becomes "milk".
                            if (content.startsWith(" • ") || content.startsWith(" - ")) {
                                currentEdit.setText("" + content.substring(3, content.length()));
                            } else {
                                if (TextUtils.isEmpty(content)) {
                                    currentEdit.setText("");
                                } else {
                                    // A numbered item reads like " 12. milk". Splitting on spaces
                                    // gives "", "12.", "milk", so the number is "12". It must
                                    // match a positive integer without a leading zero before " 12.
                                    // " is removed, leaving "milk" with tag 3.
                                    if (tag == 6) {
                                        String[] strings = content.split(" ");
                                        if (strings != null && strings.length > 1 && strings[1].length() > 1) {
                                            String updateCount = strings[1].substring(0, strings[1].length() - 1);
                                            if (updateCount.matches("^[1-9]\\d*$")) {
                                                currentEdit.setText(content.replaceFirst(
                                                        " " + updateCount + ". ", ""));
                                                currentEdit.setTag(3);
                                                et_new_content.focusItem(et_new_content.getLastIndex());
                                                return;
                                            }

                                        }
                                    }
                                }
                            }

                            et_new_content.focusItem(et_new_content.getLastIndex());
                            currentEdit.setTag(3);
                        }

                        break;
                    // A checklist item is added at the last index. An empty text item is first
                    // removed so that it is replaced, while a non-empty one stays and the new item
                    // is empty.
                    case 2:
                        rlStyle1.setBackground(ContextCompat.getDrawable(this, R.drawable.editbg1));
                        if (tag != 4) {
                            if (TextUtils.isEmpty(currentEdit.getText().toString())) {
                                et_new_content.getAllLayout().removeView(currentEdit);
                                et_new_content.insertCheckItem(et_new_content.getLastIndex(),
                                        R.drawable.type_icon1_box_none, R.drawable.type_icon1_box_gou,
                                        "", false);
                            } else {
                                et_new_content.insertCheckItem(et_new_content.getLastIndex(),
                                        R.drawable.type_icon1_box_none, R.drawable.type_icon1_box_gou,
                                        "", false);

                            }
                        }
                        break;
                    // Numbered style. A line containing the cursor after a newline is split into
                    // its own numbered item, and otherwise the whole item is converted and the
                    // following numbers are updated.
                    case 3:
                        rlStyle2Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.editbg1));
                        if (tag == 4) {
                            currentEdit.setTag(4);
                            et_new_content.insertTextItem(lastIndex, " 1. ", 6);
                            et_new_content.focusItem(et_new_content.getLastIndex());

                        } else {
                            if (!TextUtils.isEmpty(content.trim())) {
                                int start = currentEdit.getSelectionStart();
                                String beforContent = content.substring(0, start);
                                // Example: the text "a\nb\nc" with the cursor at 3, inside "b".
                                // beforeIndex is 1, the item keeps "a", " 1. b" is inserted with
                                // tag 6, and "c" follows with tag 0. The method returns early, so
                                // the original item's tag stays unchanged.
                                if (beforContent.contains("\n")) {
                                    int beforeIndex = beforContent.lastIndexOf("\n");
                                    String newContent = content.substring(beforeIndex + 1, content.length());
                                    if (newContent.contains("\n")) {
                                        int afterIndex = newContent.indexOf("\n");
                                        currentEdit.setText(content.substring(0, beforeIndex));
                                        int position = et_new_content.getFocusIndex();
                                        et_new_content.insertTextItem(position + 1, " 1. " + content.substring(beforeIndex + 1, beforeIndex + afterIndex + 1), 6);
                                        et_new_content.insertTextItem(position + 2, content.substring(beforeIndex + 2 + afterIndex, content.length()), 0);
                                    } else {
                                        currentEdit.setText(content.substring(0, beforeIndex));
                                        int position = et_new_content.getFocusIndex();
                                        et_new_content.insertTextItem(position + 1, " 1. " + newContent, 6);
                                    }
                                    return;
                                } else {
                                    // A bullet or dash item swaps its prefix for " 1. ", then the
                                    // numbered items directly after it are renumbered from 2 up,
                                    // stopping at the first item whose tag is not 6.
                                    if (tag == 7 || tag == 8) {
                                        currentEdit.setText(" 1. " + content.substring(3, content.length()));
                                        int childCount = et_new_content.getAllLayout().getChildCount();
                                        int i1 = et_new_content.getFocusIndex() + 1;
                                        int updateCount = 1 + 1;
                                        for (; i1 < childCount; i1++, updateCount++) {
                                            View currentView = et_new_content.getAllLayout().getChildAt(i1);
                                            int currentTag = (int) currentView.getTag();
                                            if (currentTag != 6) {
                                                break;
                                            }
                                            DeletableEditText et = (DeletableEditText) currentView;
                                            String listContent = et.getText().toString();
                                            if (!TextUtils.isEmpty(listContent.trim())) {
                                                String[] strings = listContent.split(" ");
                                                // The old number is found through the second
                                                // space-separated word and replaced by the running
                                                // count. Example: " 1. x" and " 2. y" after the item
                                                // become " 2. x" and " 3. y".
                                                et.setText(listContent.replaceFirst(strings[1].substring(0, strings[1].length() - 1), updateCount + ""));
                                            }
                                        }
                                    } else if (tag == 6) {
                                        // A numbered item restarts at 1 and the numbered items
                                        // after it are renumbered from 2 the same way.
                                        String[] strings = currentEdit.getText().toString().split(" ");
                                        String oldCount = strings[1].substring(0, strings[1].length() - 1);
                                        currentEdit.setText(content.replaceFirst(oldCount, 1 + ""));
                                        int childCount = et_new_content.getAllLayout().getChildCount();
                                        int i1 = et_new_content.getFocusIndex() + 1;
                                        int updateCount = 1 + 1;
                                        for (; i1 < childCount; i1++, updateCount++) {
                                            View currentView = et_new_content.getAllLayout().getChildAt(i1);
                                            int currentTag = (int) currentView.getTag();
                                            if (currentTag != 6) {
                                                break;
                                            }
                                            DeletableEditText et = (DeletableEditText) currentView;
                                            String listContent = et.getText().toString();
                                            if (!TextUtils.isEmpty(listContent.trim())) {
                                                String[] strings1 = listContent.split(" ");
                                                et.setText(listContent.replaceFirst(strings1[1].substring(0, strings1[1].length() - 1), updateCount + ""));
                                            }
                                        }
                                    } else {
                                        currentEdit.setText(" 1. " + content);
                                    }

                                }
                            } else {
                                // Blank text gets only the prefix, so the user starts typing after
                                // " 1. ".
                                currentEdit.setText(" 1. ");
                            }
                            et_new_content.focusItem(et_new_content.getLastIndex());
                            currentEdit.setTag(6);
                        }
                        break;
                    // Bullet style follows the same split rule. A dash prefix is swapped and a
                    // numbered prefix is replaced, while an item that is already a bullet keeps
                    // its text.
                    case 4:
                        rlStyle3Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.editbg1));
                        if (tag == 4) {
                            currentEdit.setTag(4);
                            et_new_content.insertTextItem(lastIndex, " • ", 7);
                            et_new_content.focusItem(et_new_content.getLastIndex());

                        } else {
                            if (!TextUtils.isEmpty(content.trim())) {
                                int start = currentEdit.getSelectionStart();
                                String beforContent = content.substring(0, start);
                                if (beforContent.contains("\n")) {
                                    int beforeIndex = beforContent.lastIndexOf("\n");
                                    String newContent = content.substring(beforeIndex + 1, content.length());
                                    if (newContent.contains("\n")) {
                                        int afterIndex = newContent.indexOf("\n");
                                        currentEdit.setText(content.substring(0, beforeIndex));
                                        int position = et_new_content.getFocusIndex();
                                        et_new_content.insertTextItem(position + 1, " • " + content.substring(beforeIndex + 1, beforeIndex + afterIndex + 1), 7);
                                        et_new_content.insertTextItem(position + 2, content.substring(beforeIndex + 2 + afterIndex, content.length()), 0);
                                    } else {
                                        currentEdit.setText(content.substring(0, beforeIndex));
                                        int position = et_new_content.getFocusIndex();
                                        et_new_content.insertTextItem(position + 1, " • " + newContent, 7);
                                    }
                                    return;
                                } else {
                                    if (tag == 8) {
                                        currentEdit.setText(" • " + content.substring(3, content.length()));
                                    } else if (tag == 6) {
                                        // Example: " 3. x" becomes " • x". Only the first "3." is
                                        // replaced, and the item returns early with tag 7.
                                        String[] strings = content.split(" ");
                                        if (strings != null && strings.length > 1 && strings[1].length() > 1) {
                                            String updateCount = strings[1].substring(0, strings[1].length() - 1);
                                            if (updateCount.matches("^[1-9]\\d*$")) {
                                                currentEdit.setText(content.replaceFirst(
                                                        updateCount + ".", "•"));
                                                currentEdit.setTag(7);
                                                et_new_content.focusItem(et_new_content.getLastIndex());
                                                return;
                                            }

                                        }
                                    } else if (tag != 7) {
                                        currentEdit.setText(" • " + content);
                                    }

                                }
                            } else {
                                currentEdit.setText(" • ");
                            }
                            et_new_content.focusItem(et_new_content.getLastIndex());
                            currentEdit.setTag(7);
                        }
                        break;
                    // Dash style mirrors the bullet case with " - " and tag 8, and converts bullet
                    // and numbered items the same way.
                    case 5:
                        rlStyle4Layout.setBackground(ContextCompat.getDrawable(this, R.drawable.editbg1));
                        if (tag == 4) {
                            currentEdit.setTag(4);
                            et_new_content.insertTextItem(lastIndex, " - ", 8);
                            et_new_content.focusItem(et_new_content.getLastIndex());

                        } else if (!TextUtils.isEmpty(content.trim())) {
                            int start = currentEdit.getSelectionStart();
                            String beforContent = content.substring(0, start);
                            if (beforContent.contains("\n")) {
                                int beforeIndex = beforContent.lastIndexOf("\n");
                                String newContent = content.substring(beforeIndex + 1, content.length());
                                if (newContent.contains("\n")) {
                                    int afterIndex = newContent.indexOf("\n");
                                    currentEdit.setText(content.substring(0, beforeIndex));
                                    int position = et_new_content.getFocusIndex();
                                    et_new_content.insertTextItem(position + 1, " - " + content.substring(beforeIndex + 1, beforeIndex + afterIndex + 1), 8);
                                    et_new_content.insertTextItem(position + 2, content.substring(beforeIndex + 2 + afterIndex, content.length()), 0);
                                } else {
                                    currentEdit.setText(content.substring(0, beforeIndex));
                                    int position = et_new_content.getFocusIndex();
                                    et_new_content.insertTextItem(position + 1, " - " + newContent, 8);
                                }
                                return;
                            } else {
                                if (tag == 7) {
                                    currentEdit.setText(" - " + content.substring(3, content.length()));
                                } else if (tag == 6) {
                                    String[] strings = content.split(" ");
                                    if (strings != null && strings.length > 1 && strings[1].length() > 1) {
                                        String updateCount = strings[1].substring(0, strings[1].length() - 1);
                                        if (updateCount.matches("^[1-9]\\d*$")) {
                                            currentEdit.setText(content.replaceFirst(
                                                    updateCount + ".", "-"));
                                            currentEdit.setTag(8);
                                            et_new_content.focusItem(et_new_content.getLastIndex());
                                            return;
                                        }

                                    }
                                } else if (tag != 8) {
                                    currentEdit.setText(" - " + content);
                                }

                            }
                        } else {
                            currentEdit.setText(" - ");
                        }
                        et_new_content.focusItem(et_new_content.getLastIndex());
                        currentEdit.setTag(8);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // 样式切换失败时保持当前内容不变
        }
    }

    /**
     * Shows the preset backgrounds in a grid with four columns. Choosing one changes only the
     * displayed background and backgroundPath. It is stored on the next save.
     */
    private void showBackgroundPanel() {
        preparePanel();
        View view = LayoutInflater.from(this).inflate(R.layout.notebgview, null, false);
        final RecyclerView rvNotebg = (RecyclerView) view.findViewById(R.id.rv_notebg);
        rvNotebg.setLayoutManager(new GridLayoutManager(this, 4));
        List<BgBean> list = new ArrayList<>();
        for (int i1 = 0; i1 < Constants.NOTE_BG_IDS.length; i1++) {
            BgBean bgBean = new BgBean();
            bgBean.setClick(false);
            bgBean.setBgImageId(Constants.NOTE_BG_IDS[i1]);
            list.add(bgBean);
        }
        final BgAdapter adapter = new BgAdapter(this, list);
        rvNotebg.setAdapter(adapter);
        adapter.setOnBgClickListener(new BgAdapter.OnBgClickListener() {
            @Override
            public void onBgClick(int bgId) {
                // Entry 0 starts the cropped photo flow for a custom background. Any other id is
                // kept as an index into Constants.NOTE_BG_IDS.
                if (bgId == 0) {
                    // The crop uses cropOptions, so the result matches the editing area. addimage
                    // is not set, so takeSuccess treats the result as a background.
                    takePhoto.onPickMultipleWithCrop(1, cropOptions);
                } else {
                    backgroundPath = String.valueOf(bgId);

                    adapter.setSelected(bgId);
                    adapter.notifyDataSetChanged();
                    loadNoteBackground();
                }
            }
        });
        // The panel fills vwSet, which preparePanel has already emptied.
        vwSet.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vwSet.setVisibility(View.VISIBLE);
        rlBanner.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for RECORD_AUDIO and WRITE_EXTERNAL_STORAGE and builds the record panel only once both
     * are granted.
     */
    private void requestRecordPermission() {
        TCAgent.onEvent(this, "记事本编辑界面-选择音频按钮");
        // The panel area is cleared and shown before the request, so a denial leaves it empty but
        // visible.
        preparePanel();
        AndPermission.with(this)
                .permission("android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE")
                .rationale(noteBgHelper)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> grantedList) {
                        showRecordPanel();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> deniedList) {
                        // The settings prompt appears only when a permission was denied
                        // permanently. After a plain denial nothing more happens.
                        if (AndPermission.hasAlwaysDeniedPermission(EditNoteActivity.this, deniedList)) {
                            permissionSetting.showSetting(deniedList);
                        }
                    }
                })
                .start();
    }

    /**
     * Builds the record panel, which has three states: ready, recording, and stopped with the take
     * played back. Confirming inserts the clip at the focused position and closes the panel.
     */
    private void showRecordPanel() {
        // The path is fetched once per panel, so recording again within the same panel uses the
        // same path.
        String audioPath = FileHelper.getAudioPath();

        View view = LayoutInflater.from(this).inflate(R.layout.layout_record_audio, null, false);
        recordTimer = (Chronometer) view.findViewById(R.id.record_time);
        final TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView tvRecord = (TextView) view.findViewById(R.id.tv_record);
        final TextView tvDo = (TextView) view.findViewById(R.id.tv_do);
        LinearLayout rlDefaultVideo = (LinearLayout) view.findViewById(R.id.rl_defaultvideo);
        final AVLoadingIndicatorView av1 = (AVLoadingIndicatorView) view.findViewById(R.id.av_1);
        final AVLoadingIndicatorView av2 = (AVLoadingIndicatorView) view.findViewById(R.id.av_2);
        final AVLoadingIndicatorView av3 = (AVLoadingIndicatorView) view.findViewById(R.id.av_3);
        final ImageView ivAudio = (ImageView) view.findViewById(R.id.iv_audio);
        ivAudio.setVisibility(View.VISIBLE);
        av1.setVisibility(View.GONE);
        av2.setVisibility(View.GONE);
        av3.setVisibility(View.GONE);
        av1.smoothToHide(); // 隐藏时的动画
        av2.smoothToHide(); // 隐藏时的动画
        av3.smoothToHide(); // 隐藏时的动画
        tvDo.setText("开始录音");
        tvDo.setTextColor(ContextCompat.getColor(this, R.color.track_progress_color));
        tvDo.setBackground(ContextCompat.getDrawable(this, R.drawable.editbg0));

        final TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvSure.setVisibility(View.GONE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // After a finished take, isRecordingStarted is false, so the first press resets
                // the panel to its ready state and sets the flag. The next press stops the
                // recorder and closes the panel.
                if (isRecordingStarted) {
                    AudioRecorder.getInstance().stopRecording();
                    av1.smoothToHide(); // 隐藏时的动画
                    av2.smoothToHide(); // 隐藏时的动画
                    av3.smoothToHide(); // 隐藏时的动画
                    recordTimer.stop();
                    vwSet.removeAllViews();
                    vwSet.setVisibility(View.GONE);
                    rlBanner.setVisibility(View.GONE);
                    isRecording = false;
                } else {
                    ivAudio.setVisibility(View.VISIBLE);
                    av1.setVisibility(View.GONE);
                    av2.setVisibility(View.GONE);
                    av3.setVisibility(View.GONE);
                    av1.smoothToHide(); // 隐藏时的动画
                    av2.smoothToHide(); // 隐藏时的动画
                    av3.smoothToHide(); // 隐藏时的动画
                    tvDo.setText("开始录音");
                    tvDo.setVisibility(View.VISIBLE);
                    tvDo.setTextColor(ContextCompat.getColor(EditNoteActivity.this, R.color.track_progress_color));
                    tvDo.setBackground(ContextCompat.getDrawable(EditNoteActivity.this, R.drawable.editbg0));
                    AudioRecorder.getInstance().stopRecording();
                    recordTimer.setText("00:00");
                    recordTimer.stop();
                    tvSure.setVisibility(View.GONE);
                    tvCancel.setText("取消");
                    isRecordingStarted = true;
                }

            }
        });
        // The same button starts and stops recording, with isRecording choosing which. Stopping
        // hides it and shows the confirm button.
        tvDo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!isRecording) {
                    ivAudio.setVisibility(View.GONE);
                    av1.setVisibility(View.VISIBLE);
                    av2.setVisibility(View.VISIBLE);
                    av3.setVisibility(View.VISIBLE);
                    av1.smoothToShow();
                    av2.smoothToShow();
                    av3.smoothToShow();
                    tvDo.setText("点击结束");
                    tvDo.setTextColor(ContextCompat.getColor(EditNoteActivity.this, R.color.homebg));
                    tvDo.setBackground(ContextCompat.getDrawable(EditNoteActivity.this, R.drawable.editbg1));
                    AudioRecorder.getInstance().startRecording(audioPath);
                    // Setting the base to the current elapsedRealtime makes the chronometer count
                    // from 00:00.
                    recordTimer.setBase(SystemClock.elapsedRealtime());
                    recordTimer.start();
                    isRecording = true;
                    tvRecord.setVisibility(View.VISIBLE);
                    tvCancel.setText("取消");
                    isRecordingStarted = true;
                } else {
                    av1.smoothToHide();
                    av2.smoothToHide();
                    av3.smoothToHide();
                    av1.setVisibility(View.GONE);
                    av2.setVisibility(View.GONE);
                    av3.setVisibility(View.GONE);
                    ivAudio.setVisibility(View.VISIBLE);
                    tvDo.setVisibility(View.GONE);
                    tvSure.setVisibility(View.VISIBLE);
                    // The take is played back right after stopping so it can be checked before it
                    // is inserted.
                    AudioRecorder.getInstance().stopRecording();
                    recordTimer.stop();
                    isRecording = false;
                    tvRecord.setVisibility(View.GONE);
                    tvCancel.setText("重录");
                    isRecordingStarted = false;
                    playAudio(audioPath);
                }
            }
        });
        // Inserts the recorded file at the focused position and closes the panel and banner.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                et_new_content.insertAudioAtFocus(audioPath);
                vwSet.removeAllViews();
                vwSet.setVisibility(View.GONE);
                rlBanner.setVisibility(View.GONE);
            }
        });
        vwSet.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vwSet.setVisibility(View.VISIBLE);
        rlBanner.setVisibility(View.VISIBLE);
    }

    /**
     * Plays a file once and stops the shared player when playback completes.
     */
    private void playAudio(String audioPath) {

        AudioPlayer.getInstance().play(audioPath, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.i("edit", "playok");
                AudioPlayer.getInstance().stop();
            }
        }, new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i("edit", "playerror");
                // Returning false from MediaPlayer's error listener makes the completion listener
                // run, so the player is stopped after an error as well.
                return false;
            }
        });
    }

    /**
     * Request code 508 is matched in onActivityResult, which reads the save flag and pathDraw path
     * from the returned extras.
     */
    private void openDrawing() {
        Intent intent = new Intent();
        intent.setClass(this, DrawActivity.class);
        startActivityForResult(intent, 508);
    }

    /**
     * Builds the paragraph panel. It assigns the row fields that applyTextStyle reads, and maps
     * the three type rows to applyTextStyle(1, 1..3) and the five list rows to (2, 1..5).
     */
    private void showParagraphPanel() {
        panelIndex = 0;
        preparePanel();
        View view = LayoutInflater.from(this).inflate(R.layout.pageview, null, false);
        rlType1 = (RelativeLayout) view.findViewById(R.id.rl_tvtype1);
        rlType2 = (RelativeLayout) view.findViewById(R.id.rl_tvtype2);
        rlType3 = (RelativeLayout) view.findViewById(R.id.rl_tvtype3);
        tvType1 = (TextView) view.findViewById(R.id.tv_type1);
        tvType2 = (TextView) view.findViewById(R.id.tv_type2);
        tvType3 = (TextView) view.findViewById(R.id.tv_type3);
        rlType1.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                applyTextStyle(1, 1);
            }
        });
        rlType2.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                applyTextStyle(1, 2);
            }
        });
        rlType3.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                applyTextStyle(1, 3);
            }
        });
        // Both groups open with the first row highlighted, whatever the focused item's current
        // style is.
        rlType1.setBackground(ContextCompat.getDrawable(this, R.drawable.editbg1));
        tvType1.setTextColor(ContextCompat.getColor(this, R.color.white));
        rlStyle0 = (RelativeLayout) view.findViewById(R.id.rl_style0);
        tvStyle0 = (TextView) view.findViewById(R.id.tv_style0);
        rlStyle0.setBackground(ContextCompat.getDrawable(this, R.drawable.editbg1));
        tvStyle0.setTextColor(ContextCompat.getColor(this, R.color.white));
        rlStyle1 = (RelativeLayout) view.findViewById(R.id.rl_style1);
        rlStyle2Layout = (RelativeLayout) view.findViewById(R.id.rl_style2);
        rlStyle3Layout = (RelativeLayout) view.findViewById(R.id.rl_style3);
        rlStyle4Layout = (RelativeLayout) view.findViewById(R.id.rl_style4);
        ImageView iv1 = (ImageView) view.findViewById(R.id.iv_style1);
        ImageView iv2 = (ImageView) view.findViewById(R.id.iv_style2);
        ImageView iv3 = (ImageView) view.findViewById(R.id.iv_style3);
        ImageView iv4 = (ImageView) view.findViewById(R.id.iv_style4);
        // The list rows are rl_style0 to rl_style4, and their listeners pass style numbers 1 to 5.
        rlStyle0.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                applyTextStyle(2, 1);
            }
        });
        rlStyle1.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                applyTextStyle(2, 2);
            }
        });
        rlStyle2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                applyTextStyle(2, 3);
            }
        });
        rlStyle3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                applyTextStyle(2, 4);
            }
        });
        rlStyle4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                applyTextStyle(2, 5);
            }
        });
        vwSet.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vwSet.setVisibility(View.VISIBLE);
        rlBanner.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the font panel with a size slider, a color row and a typeface row. Each control
     * applies to the focused item at once. Unlike the other panels, it does not show the banner.
     */
    private void showFontPanel() {
        preparePanel();
        View view = LayoutInflater.from(this).inflate(R.layout.fontview, null, false);
        IndicatorSeekBar isb_fontsize = (IndicatorSeekBar) view.findViewById(R.id.isb_fontsize);
        RecyclerView rv_typeface = (RecyclerView) view.findViewById(R.id.rv_typeface);
        RecyclerView rv_fontcolor = (RecyclerView) view.findViewById(R.id.rv_fontcolor);
        isb_fontsize.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // The slider's progress value is applied directly as a size in sp.
                et_new_content.getLastFocusEdit().setTextSize(seekParams.progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });
        rv_fontcolor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<FontColorBean> list = new ArrayList<>();
        for (int i1 = 0; i1 < Constants.fontColors.length; i1++) {
            FontColorBean colorBean = new FontColorBean();
            colorBean.setClick(false);
            colorBean.setFontColor(Constants.fontColors[i1]);
            list.add(colorBean);
        }
        final FontColorAdapter adapter = new FontColorAdapter(this, list);
        rv_fontcolor.setAdapter(adapter);
        // The color remembered from the last visit is preselected before any click.
        adapter.setSelectedPosition(fontColorIndex);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new FontColorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int colorId) {
                // The color index is kept on the activity so the panel shows the last choice when
                // reopened. Constants.fontColors holds color resource ids.
                fontColorIndex = colorId;
                adapter.setSelectedPosition(colorId);
                adapter.notifyDataSetChanged();
                et_new_content.getLastFocusEdit().setTextColor(ContextCompat.getColor(EditNoteActivity.this, Constants.fontColors[colorId]));
            }
        });
        rv_typeface.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<TypefaceBean> typefaceBeanList = new ArrayList<>();
        // There is one entry more than App.typefaces holds. Entry 0 is the system default, and
        // entry i uses App.typefaces.get(i - 1).
        for (int i1 = 0; i1 < App.typefaces.size() + 1; i1++) {
            TypefaceBean bean = new TypefaceBean();
            bean.setTextVal("便签");
            if (i1 == 0) {
                bean.setTypeface(null);
                // The tf<n> preference flags record which typefaces are unlocked. The first run
                // marks tf0 unlocked and tf1 to tfN locked. Example: with 8 typefaces, tf0 is true
                // and tf1 to tf8 are false, and isTfInit2 is cleared when i1 reaches 8.
                if (SPUtils.getInstance().getBoolean("isTfInit1", true)) {
                    SPUtils.getInstance().put("tf" + i1, true);
                    SPUtils.getInstance().put("isTfInit1", false);
                }
            } else {
                bean.setTypeface(App.typefaces.get(i1 - 1));
                if (SPUtils.getInstance().getBoolean("isTfInit2", true)) {
                    SPUtils.getInstance().put("tf" + i1, false);
                    if (i1 == App.typefaces.size()) {
                        SPUtils.getInstance().put("isTfInit2", false);
                    }
                }
            }
            typefaceBeanList.add(bean);
        }
        typefaceAdapter = new TypefaceAdapter(this, typefaceBeanList);
        rv_typeface.setAdapter(typefaceAdapter);
        typefaceAdapter.notifyDataSetChanged();
        typefaceAdapter.setOnTypefaceClickListener(new TypefaceAdapter.OnTypefaceClickListener() {
            @Override
            public void onTypefaceClick(View view, int typefaceId) {
                // An unlocked typeface is applied straight away. A locked one opens the dialog:
                // type 1 while isLock is still true, and type 2 once it has been cleared.
                if (SPUtils.getInstance().getBoolean("tf" + typefaceId)) {
                    applyTypeface(typefaceId);
                } else {
                    if (SPUtils.getInstance().getBoolean("isLock", true)) {
                        showSignInDialog(1, typefaceId);
                    } else {
                        showSignInDialog(2, typefaceId);
                    }
                }
            }
        });
        vwSet.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vwSet.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the typeface unlocked, selects it in the row, and applies it to the focused item.
     */
    private void applyTypeface(int typeId) {
        SPUtils.getInstance().put("tf" + typeId, true);
        typefaceAdapter.setSelected(typeId);
        typefaceAdapter.notifyDataSetChanged();
        if (typeId == 0) {
            et_new_content.getLastFocusEdit().setTypeface(null);
            et_new_content.getLastFocusEdit().setAutoLinkMask(0);
        } else {
            et_new_content.getLastFocusEdit().setTypeface(App.typefaces.get(typeId - 1));
            // The typeface number is also stored as the item's auto-link mask, which is where
            // loadNote reads it back. Example: typeId 3 uses App.typefaces.get(2) and sets the
            // mask to 3.
            et_new_content.getLastFocusEdit().setAutoLinkMask(typeId);
        }
    }


    /**
     * Type 1 offers the unlock with confirm and cancel buttons. Type 2 only informs and has a
     * single button, which closes the dialog without applying anything.
     */
    public void showSignInDialog(int type, int typefaceId) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_signin, null);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        TextView tvMsg = (TextView) inflate.findViewById(R.id.tv_msg);
        TextView tvCancle = (TextView) inflate.findViewById(R.id.tv_cancle);
        View vwLine = inflate.findViewById(R.id.vw_line);
        TextView tvSure = (TextView) inflate.findViewById(R.id.tv_sure);
        if (type == 1) {
            tvTitle.setText(getString(R.string.signintitle1));
            tvMsg.setText(getString(R.string.signinmsg1));
            tvSure.setText(getString(R.string.signinsure));
            vwLine.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) vwLine, View.VISIBLE);
            tvCancle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText(getString(R.string.signintitle2));
            tvMsg.setText(getString(R.string.signinmsg2));
            tvSure.setText(getString(R.string.signinknow));
            vwLine.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) vwLine, View.GONE);
            tvCancle.setVisibility(View.GONE);
        }
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.loginDialog).create();
        dialog.setCancelable(true);
        dialog.show();
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                if (type == 1) {
                    applyTypeface(typefaceId);
                    // Confirming saves the first 10 characters of the current time string and
                    // clears isLock, so later locked typefaces get the type 2 dialog.
                    SPUtils.getInstance().put("isSignTime", TimeUtils.getNowString().substring(0, 10));
                    SPUtils.getInstance().put("isLock", false);
                }
            }
        });
        int width = ScreenUtils.getScreenWidth();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog is the screen width minus 100dp, with its height wrapping the content.
        params.width = width - SizeUtils.dp2px(50 * 2);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setContentView(inflate);

    }


    /**
     * Each panel entry point calls this first. It closes the keyboard, shows the panel area and
     * banner, and empties vwSet so only one panel view is in it.
     */
    private void preparePanel() {
        toggleSoftInput(false);
        et_new_content.showCursor();
        vwSet.setVisibility(View.VISIBLE);
        rlBanner.setVisibility(View.VISIBLE);
        // Without this, each panel would stack its view on top of the previous panel's view.
        vwSet.removeAllViews();
        isKeyboardHidden = true;
    }

    /**
     * Position 0 dismisses the picker view, if one is set, and position 1 closes the screen.
     */
    @Override
    public void onItemClick(Object key, int type) {
        switch (type) {
            case 0:
                if (pickerView != null) pickerView.dismiss();
                break;
            case 1:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Starts a single-image pick with the unconstrained crop options.
     */
    private void openImagePicker(int type, int requestType) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Set before the pick starts so that takeSuccess routes the result into the note rather
        // than the background.
        SPUtils.getInstance().put("addimage", true);
        takePhoto.onPickMultipleWithCrop(1, takeOptions);
    }

    /**
     * 捕获ScrollView的长截屏
     *
     * @param scrollView 要捕获的ScrollView视图
     * @return 返回截屏图片的存储路径
     */
    public String captureScreenshot(ScrollView scrollView) {
        // The keyboard and cursor are hidden first so they do not appear in the captured image.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        et_new_content.hideCursor();
        int h = 0;
        Bitmap bitmap;
        // 获取真实的ScrollView高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // Summing the children's heights gives the full content height rather than the visible
            // height. Example: a 1500px viewport over a 4200px child gives a bitmap 4200px tall.
            h += scrollView.getChildAt(i).getHeight();
            // Children are painted white for the capture so the saved image has an opaque
            // background.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        String imagePath = FileHelper.saveBitmap(bitmap);
        // 回收bitmap，防止内存泄露
        if (!bitmap.isRecycled()) {
            // The pixels are on disk by now, so the bitmap can be recycled at once.
            bitmap.recycle();
        }
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // The children go back to transparent (#00ffffff has alpha 0) so the note's background
            // shows through again.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#00ffffff"));
        }
        // Returns an empty string when saving failed, which the share dialog checks before loading
        // or sending.
        return TextUtils.isEmpty(imagePath) ? "" : imagePath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call lets the TakePhoto base class handle its own pick and crop results.
        super.onActivityResult(requestCode, resultCode, data);
        // A successful picker result is inserted as a list of paths. The drawing's path is empty
        // here, so insertImages reads the list.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            insertImages(data, "");
        } else if (requestCode == 508 && data != null) {
            Bundle extras = data.getExtras();
            boolean flag = extras.getBoolean("save");
            String picDraw = extras.getString("pathDraw");
            if (flag) {
                if (!new File(picDraw).exists()) {
                    Toast toast = Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast((Toast) toast);
                } else {
                    insertImages(data, picDraw);

                }
            }
        }

        // Codes 1 and 2 come from the password flow: 1 returns after setting a password, and 2
        // after entering it. Only RESULT_OK continues.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    verifyPassword();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    updateGroup(4, "", "", pendingMemoId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Emits image paths on an io thread and inserts each one at the focused position on the main
     * thread. LoadSir shows a loading state while this runs and an error state if it fails.
     */
    private void insertImages(Intent picturePath, String picDraw) {
        contentChanged = true;
        ivSave.setVisibility(View.VISIBLE);
        // The editor is measured first so getMeasuredWidth has a value to size the inserted
        // images.
        et_new_content.measure(0, 0);

        disposables.add(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                try {
                    if (TextUtils.isEmpty(picDraw)) {
                        // Every path in the select_result list is emitted in order. A missing list
                        // throws inside the try and reaches onError.
                        selectedImages = picturePath.getStringArrayListExtra("select_result");
                        for (String imagePath : selectedImages) {
                            emitter.onNext(imagePath);
                        }
                    } else {
                        emitter.onNext(picDraw);
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // doOnSubscribe runs on the scheduler of the subscribeOn placed after it,
                        // the main thread here, so LoadSir can touch views. The io scheduler
                        // applies only to the emitting source.
                        if (loadService == null) {
                            loadService = LoadSir.getDefault().register(et_new_content, new Callback.OnReloadListener() {
                                @Override
                                public void onReload(View v) {
                                    // Reload disposes the earlier subscription and retries with
                                    // the picker intent only, with no drawing path.
                                    disposables.clear();
                                    insertImages(picturePath, "");
                                }
                            });
                        } else {
                            loadService.showCallback(LoadingCallback.class);
                        }

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String stringObjectMap) {
                        // 异步处理结果
                        insertText(stringObjectMap);
                    }

                    public void insertText(String path) {
                        // Each emitted path is inserted separately, so a multi-image pick adds the
                        // images one by one at the moving focus.
                        et_new_content.insertImageAtFocusIndex(path, et_new_content.getMeasuredWidth());
                        contentChanged = true;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Switches the editor to the error page, whose reload runs the retry set
                        // up above.
                        loadService.showCallback(ErrorCallback.class);
                    }

                    @Override
                    public void onComplete() {
                        // 异步处理完成
                        int allLayoutLastTag = et_new_content.getAllLayoutLastTag();
                        if (allLayoutLastTag == 10 || allLayoutLastTag == 9) {
                            et_new_content.insertTextItem(et_new_content.getLastIndex(), "", 0);
                            et_new_content.focusItem(et_new_content.getLastIndex());
                        }
                        // 弹框消失
                        loadService.showSuccess();

                    }

                }));
    }

    /**
     * Saves the note, with the trigger naming the caller: 1 back key, 2 save button, 3 onStop.
     * Empty content skips the database entirely. Otherwise an async transaction updates or inserts
     * the Memo, and success closes the screen for triggers 1 and 2.
     */
    public void saveNote(int trigger) {
        String content = getContent();
        if (content != null && !TextUtils.isEmpty(content)) {
            saveTask = realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    // The target group is whichever active group is named like the label. If there
                    // is none, nothing is written, yet the success callback still runs.
                    NoteGroup group = bgRealm.where(NoteGroup.class).equalTo("status", 1)
                            .equalTo("memoType", noteCategory.getText().toString())
                            .findFirst();
                    NoteGroup oldGroup = bgRealm.where(NoteGroup.class).equalTo("status", 1)
                            .equalTo("memoType", categoryName).findFirst();
                    // Branching on noteId is what separates an update from an insert. noteId
                    // starts as the "sign" extra (-1 for a new note) and is only replaced by the
                    // save with trigger 3 below.
                    if (noteId != -1) {
                        if (group != null) {
                            Memo unique = bgRealm.where(Memo.class).equalTo("status", 1)
                                    .equalTo("id", noteId).findFirst();
                            unique.setNoteTypeId(group.getId());// 更新
                            unique.setUpdateTime(new Date());
                            unique.setBackground(backgroundPath);
                            unique.setContent(content);

                            // When the note moves to another group, the new group's count goes up
                            // by one and the group it was last saved in goes down by one. Both
                            // groups are found by memoType among active rows.
                            if (!group.getMemoType().equals(categoryName)) {
                                group.setNoteCount(group.getNoteCount() + 1);
                                oldGroup.setNoteCount(oldGroup.getNoteCount() - 1);
                                categoryName = group.getMemoType();
                            }
                        }
                    } else {
                        if (group != null) {
                            // New ids are the count of every stored Memo, whatever its status,
                            // plus one. Example: 7 rows, 2 of them inactive, give the id 8.
                            int count = countNoteItems(bgRealm) + 1;
                            Memo memo = new Memo();
                            memo.setId(count);
                            memo.setStatus(1);
                            memo.setNoteTypeId(group.getId());
                            Date date = new Date();
                            memo.setCreateTime(date);
                            memo.setUpdateTime(date);
                            memo.setBackground(backgroundPath);
                            memo.setContent(content);
                            bgRealm.copyToRealm(memo);
                            group.setNoteCount(group.getNoteCount() + 1);
                            // Only the background save (trigger 3) keeps the activity open, so it
                            // records the new id here. Without this, a second onStop or a later
                            // Save would insert another Memo instead of updating this one.
                            if (trigger == 3) {
                                noteId = count;
                                categoryName = group.getMemoType();
                            }
                        }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // After a successful save, isHasFirstMemo is set once isHasMemo has been set
                    // elsewhere.
                    if (SPUtils.getInstance().getBoolean("isHasMemo", false)) {
                        if (!SPUtils.getInstance().getBoolean("isHasFirstMemo", false)) {
                            if (SPUtils.getInstance().getBoolean("isHasMemo", true)) {
                                SPUtils.getInstance().put("isHasFirstMemo", true);
                            }

                        }
                    }
                    // Trigger 3 keeps the activity open and silent, because it runs while the app
                    // is in the background.
                    if (trigger != 3) {
                        finish();
                        ToastUtils.show("保存成功！");
                    }

                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    Log.i("edit", "" + error);
                    ToastUtils.show("保存失败！");
                }
            });
        } else {
            // When there is nothing to save, trigger 1 (back) still closes the screen and trigger 2
            // (Save button) only shows a toast. trigger 3 does nothing.
            switch (trigger) {
                case 1:
                    finish();
                    break;
                case 2:
                    ToastUtils.show("您还没有添加任何内容！");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Loads a banner into the given container. The empty listener overrides nothing.
     */
    private void loadAd(ViewGroup viewGroup) {
        AdManager.getInstance().loadBanner(AdSettings.Common.bannerAdId, this, viewGroup, 9, new AdListener() {
        });
    }

    /**
     * 统计数据库中项目的数量。
     */
    private int countNoteItems(Realm realm) {
        // Counts every Memo row of any status. An empty table gives 0.
        RealmResults<Memo> items = realm.where(Memo.class).findAll();
        if (items != null && items.size() > 0) return items.size();
        else return 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the register call in onResume, so callbacks stop while the screen is not in
        // front.
        softKeyboardWatcher.unregister();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The save runs only when the activity count is zero, i.e. no activity of the app is
        // started. It uses trigger 3, so the activity is not finished and no toast is shown.
        if (App.getInstance().getActivityCount() == 0L) {
            stopRecording();
            saveNote(3);
        }
    }

    @Override
    protected void onDestroy() {
        // Audio playing inside editor items is stopped and the image subscription disposed before
        // the base class tears the activity down.
        et_new_content.stopAudioPlayback();

        disposables.clear();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 禁用返回键
            saveNote(1);
        }
        // The back key saves with trigger 1, which closes the editor after a successful save.
        // Returning true consumes every key, so none reaches the default handling.
        return true;
    }

    @Override
    public void onBackPressed() {
        // The async save starts before the base class handles the back press. The success callback
        // calls finish as well.
        saveNote(1);
        super.onBackPressed();
    }

    /**
     * Used by the title back button. It leaves at once unless the content is non-empty and differs
     * from what was loaded, and then asks first. It never saves.
     */
    public void checkExit() {

        stopRecording();
        String content = getContent();
        // originalContent is empty for a new note, so any typed content leads to the question. An
        // emptied note leaves without asking.
        if (content != null && !TextUtils.isEmpty(content) && !content.equals(originalContent)) { // 显示弹框
            showDiscardDialog();
        } else {// 不显示弹框
            finish();
        }
    }

    /**
     * Reuses the creategroup layout with a title and notice and the name field hidden. The dialog
     * cannot be cancelled, so the user must pick a button.
     */
    private void showDiscardDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.creategroup, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvNotilce = (TextView) view.findViewById(R.id.tv_notice);
        EditText etGroupName = (EditText) view.findViewById(R.id.et_groupname);
        tvTitle.setText("是否放弃更改？");
        tvNotilce.setVisibility(View.VISIBLE);
        tvNotilce.setText("若直接退出，您编辑的内容将会丢失");
        etGroupName.setVisibility(View.GONE);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.CreateGroupDialog);
        builder1.setView(view);
        AlertDialog dialog = builder1.create();
        dialog.show();
        dialog.setCancelable(false);
        tvSure.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Confirming leaves without saving.
                finish();
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
                // Staying shows the save button so the changes can be saved.
                showSaveButton();
            }
        });
    }

    /**
     * Returns the empty string when the editor reports no items. Otherwise all items are
     * serialized in editor order by NoteContentParser.
     */
    private String getContent() {
        List<RichTextItem> list = et_new_content.getContentData();
        String text = "";
        if (list != null && list.size() > 0) {
            text = NoteContentParser.toContent(et_new_content.getContentData());
        }
        return text;
    }

    /**
     * Records which encryption action is pending and for which group. With a password already set
     * it goes straight to verifyPassword. Otherwise LoginActivity is opened with code 1, and
     * onActivityResult continues from there.
     */
    public void checkPasswordThen(int pendingFlag, int memoId) {
        this.pendingMemoId = memoId;
        this.pendingFlag = pendingFlag;
        if (SPUtils.getInstance().getBoolean("isSetPswOk", false)) {
            verifyPassword();
        } else {
            ToastUtils.show("您还没有设置密码，请先设置密码，然后再进行此操作！");
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        }
    }

    /**
     * Flag 1 asks for the password through LoginActivity with code 2, and the toggle runs after
     * RESULT_OK. Any other flag toggles encryption on the pending group at once.
     */
    private void verifyPassword() {
        if (pendingFlag == 1) {
            ToastUtils.show("请正确输入密码，然后再进行此操作");
            startActivityForResult(new Intent(this, LoginActivity.class), 2);
        } else {
            updateGroup(4, "", "", pendingMemoId);
        }
    }

}
