/*
 * Shows a paged list of notes for one chosen category on the home screen, with a category popup, a
 * multi-select edit mode, per-note delete and share, and a floating image ad. onCreateView binds
 * the views, builds the category labels and the adapter, and then calls loadNotes, which reads the
 * first page of 15 notes on an io thread and hands it to the adapter on the main thread; a scroll
 * listener appends later pages. The fields categoryId, notes and editMode are shared by every
 * path: queryNotes filters by categoryId, pages from notes.size(), and marks rows editable while
 * editMode is set. Results from the note editor and the login screen come back through
 * onActivityResult, which either inserts the new note at the top or reloads the list.
 */
package com.eltavik.notes.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.necer.ndialog.NDialog;
import com.tendcloud.tenddata.TCAgent;
import com.eltavik.notes.Constants;
import com.eltavik.notes.R;
import com.eltavik.notes.callback.EmptyCallback;
import com.eltavik.notes.callback.ErrorCallback;
import com.eltavik.notes.callback.LoadingCallback;
import com.eltavik.notes.activity.EventAdAvtivity;
import com.eltavik.notes.activity.LoginActivity;
import com.eltavik.notes.activity.NoteActivity;
import com.eltavik.notes.activity.memo.HomeActivity;
import com.eltavik.notes.adapter.CategoryAdapter;
import com.eltavik.notes.adapter.ContentRecyclerAdapter;
import com.eltavik.notes.adapter.WrapContentLinearLayoutManager;
import com.eltavik.notes.db.NoteDB.Category;
import com.eltavik.notes.db.NoteDB;
import com.eltavik.notes.utils.CategoryPrefs;
import com.eltavik.notes.utils.DensityUtils;
import com.eltavik.notes.utils.NoteContentParser;
import com.eltavik.notes.utils.SharedPrefUtils;
import com.eltavik.notes.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the row-click listener for its own adapter, so taps on rows and on their menu buttons
 * arrive in onRecyclerClick and showItemMenu.
 */
@Instrumented
public class HomeFragment extends Fragment implements ContentRecyclerAdapter.OnRecyclerClickListener {
    private List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Notes the fragment treats as shown. Its size is the offset of the next page in queryNotes,
     * and the edit, select-all and delete loops walk it by position.
     */
    private List<NoteDB.Note> notes = new ArrayList<>();
    private ContentRecyclerAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Category filter code: -3 is all notes except encrypted ones, -2 is ungrouped, -1 is
     * encrypted, and 0 or more is an index into categories.
     */
    private int categoryId;
    private LoadService loadService;
    private String categoryName;
    /**
     * Position of the current category in categoryNames, where 0 to 2 are the fixed labels and
     * user categories start at 3.
     */
    private int categoryIndex;
    private String[] categoryNames;
    /**
     * True while rows show checkboxes; pages loaded through queryNotes inherit this state.
     */
    private boolean editMode = false;
    /**
     * User categories as last read by loadNotes, or an empty list if that query threw.
     */
    private List<Category> categories;
    /**
     * The one row menu panel left open. It is hidden before another panel opens or a row is
     * tapped.
     */
    private LinearLayout currentMoreLayout;
    /**
     * Stays -1 until a row is opened in the editor.
     */
    private int clickedPosition = -1;
    private int lastCategoryIndex;
    private RecyclerView.OnScrollListener scrollListener;

    @BindView(R.id.main_addbtn)
    ImageView main_addbtn;

    @BindView(R.id.navi_leftbtn)
    LinearLayout navi_leftbtn;

    @BindView(R.id.navi_rightbtn)
    RelativeLayout navi_rightbtn;

    @BindView(R.id.noteCategory)
    TextView noteCategory;

    @BindView(R.id.content_recycler)
    RecyclerView contentRecycler;

    @BindView(R.id.rightbtn_bianji)
    ImageView rightbtn_bianji;

    @BindView(R.id.rightbtn_wancheng)
    TextView rightbtn_wancheng;

    @BindView(R.id.main_bottom_ll)
    LinearLayout main_bottom_ll;

    @BindView(R.id.main_ll_select_all)
    TextView main_ll_select_all;

    @BindView(R.id.main_ll_delete)
    TextView main_ll_delete;
    @BindView(R.id.iv_float_ad)
    ImageView ivFloatAd;
    /**
     * Set by showFloatAd from the random adIndex and then loaded into ivFloatAd.
     */
    private String adUrl;
    private int adIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Views must be bound before the init calls, because those calls touch bound fields such
        // as contentRecycler and noteCategory.
        ButterKnife.bind(this, rootView);
        initLayoutManager(rootView);
        initData();
        showFloatAd();
        return rootView;
    }

    public ContentRecyclerAdapter getAdapter() {
        return adapter;
    }

    private void showFloatAd() {
        // The preference defaults to false when it is missing, so the ad shows unless it has been
        // turned off.
        boolean IS_CLOSE_HOME_AD = (boolean) SharedPrefUtils.get(getContext(), "is_close_home_ad", false);
        Log.i("nishishabi", "is_close_home_ad " + IS_CLOSE_HOME_AD);
        if (IS_CLOSE_HOME_AD) {
            Log.i("nishishabi", "is_close_home_ad 1");
        } else {
            Log.i("nishishabi", "is_close_home_ad 2");
            Random random = new Random();
            // nextInt(5) gives a value from 0 to 4, one per case below, so adUrl is always set
            // before Glide loads it.
            adIndex = random.nextInt(5);
            Log.i("goubi", "count" + adIndex);

            switch (adIndex) {
                case 0:
                    adUrl = "http://ads.example/media/img/g3usywuy5u.gif";
                    break;
                case 1:
                    adUrl = "http://ads.example/media/img/2u0x9jd93v.gif";
                    break;
                case 2:
                    adUrl = "http://ads.example/media/img/wxbee5uckn.gif";
                    break;
                case 3:
                    adUrl = "http://ads.example/media/img/mzzwmvzedi.gif";
                    break;
                case 4:
                    adUrl = "http://ads.example/media/img/sqya35ancy.gif";
                    break;

            }
            // Glide fetches the chosen image into the floating view; clicks on it are handled in
            // onClick.
            Glide.with(getContext()).load(adUrl).into(ivFloatAd);
        }

    }


    private void initLayoutManager(View rootView) {
        layoutManager = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        contentRecycler.setLayoutManager(layoutManager);
    }

    private void initData() {
        // A saved value of -1 is mapped to -3, so with no saved category the list opens on all
        // notes.
        categoryId = CategoryPrefs.getLastCategory();
        if (categoryId == -1) {
            categoryId = -3;
        }
        // The labels are built with -3, which selects index 0 whatever categoryId was read above.
        loadCategories(-3);
        // The adapter must exist before loadNotes runs, because its result callback calls
        // adapter.updateList.
        initAdapter();
        loadNotes();
    }

    private void loadCategories(int selected) {
        List<Category> categoryList;
        try {
            categoryList = NoteDB.getInstance().queryCategories();
        } catch (Exception e) {
            categoryList = new ArrayList<>();
        }
        // The three fixed labels come first. With two user categories the array has length 5, and
        // those two names sit at positions 3 and 4.
        categoryNames = new String[categoryList.size() + 3];
        categoryNames[0] = getString(R.string.group_all);
        categoryNames[1] = getString(R.string.toolbar_title_ungroup);
        categoryNames[2] = getString(R.string.toolbar_title_encrypt);
        for (int i = 0; i < categoryList.size(); i++) {
            categoryNames[i + 3] = categoryList.get(i).category;
        }
        // Only this branch also writes the label to noteCategory; the other branches set the
        // fields only.
        if (selected < -3) {
            categoryName = getString(R.string.group_all);
            categoryIndex = 0;
            lastCategoryIndex = categoryIndex;
            noteCategory.setText(categoryNames[categoryIndex]);
        } else if (selected == -3) {
            categoryName = getString(R.string.group_all);
            categoryIndex = 0;
            lastCategoryIndex = categoryIndex;
        } else if (selected == -2) {
            categoryName = getString(R.string.toolbar_title_ungroup);
            categoryIndex = 1;
            lastCategoryIndex = categoryIndex;
        } else if (selected == -1) {
            categoryName = getString(R.string.toolbar_title_encrypt);
            categoryIndex = 2;
            lastCategoryIndex = categoryIndex;
        } else {
            // Maps a non-negative selected value to a label position by adding 3 and taking 1
            // away; for example, 1 gives 3.
            categoryIndex = selected + 3 - 1;
            categoryName = categoryNames[categoryIndex];
            lastCategoryIndex = categoryIndex;
        }
    }

    private void initAdapter() {
        // The adapter starts with an empty list, which loadNotes later fills.
        adapter = new ContentRecyclerAdapter(0);
        List<NoteDB.Note> noteList = new ArrayList<>();
        adapter.setNotes(noteList);
        adapter.setmOnClickListener(this);
        // Replaces the manager set in initLayoutManager. The scroll listener reads the manager
        // back from the RecyclerView on each scroll.
        layoutManager = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        contentRecycler.setLayoutManager(layoutManager);
        // Add, change, remove and move animations each run for 500 ms.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setChangeDuration(500);
        itemAnimator.setRemoveDuration(500);
        itemAnimator.setMoveDuration(500);
        contentRecycler.setItemAnimator(itemAnimator);
        contentRecycler.setAdapter(adapter);
        // load the next page once the last item is fully shown
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                layoutManager = (WrapContentLinearLayoutManager) recyclerView.getLayoutManager();
                // The last laid-out child is null when no rows are on screen, and that switches
                // the load view to the empty state.
                View lastChildView = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
                if (lastChildView == null) {
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    int lastChildBottom = lastChildView.getBottom();
                    int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                    int lastPosition = layoutManager.getPosition(lastChildView);
                    // Both conditions must hold: the last child's bottom lines up with the list's
                    // bottom inside its padding, and that child is the adapter's final item. For
                    // example, with 15 items, position 14 sitting flush with the bottom triggers
                    // the next page.
                    if (lastChildBottom == recyclerBottom && lastPosition == layoutManager.getItemCount() - 1) {
                        // This query runs on the main thread, offset by notes.size() with a page
                        // size of 15.
                        List<NoteDB.Note> subNoteList = queryNotes();
                        // An empty page means there is nothing left to load, so the adapter is
                        // left alone.
                        if (subNoteList.size() > 0) {
                            adapter.addList2List(subNoteList);
                        }
                    }
                }
            }
        };
        contentRecycler.addOnScrollListener(scrollListener);
    }


    private void loadNotes() {
        try {
            // Categories are refreshed before the query so that queryNotes indexes the current
            // list when categoryId is 0 or more.
            categories = NoteDB.getInstance().queryCategories();
        } catch (Exception e) {
            categories = new ArrayList<>();
        }

        // The query runs on an io thread and the result is delivered on the main thread. Each call
        // starts a new subscription.
        Observable.create(new ObservableOnSubscribe<List<NoteDB.Note>>() {

            @Override
            public void subscribe(ObservableEmitter<List<NoteDB.Note>> e) throws Exception {
                Log.i("******", "subscribe");
                // A new empty list makes notes.size() zero, so queryNotes reads from offset 0
                // instead of appending after the old page; the adapter's list stays as drawn.
                notes = new ArrayList<>();
                notes = queryNotes();
                e.onNext(notes);
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        Log.i("******", "accept");
                        // The load service is registered over the RecyclerView on the first call
                        // only, and its reload action runs loadNotes again. Later calls just show
                        // the loading state.
                        if (loadService == null) {
                            loadService = LoadSir.getDefault().register(contentRecycler, new Callback.OnReloadListener() {
                                @Override
                                public void onReload(View v) {
                                    loadNotes();
                                }
                            });
                        } else {
                            loadService.showCallback(LoadingCallback.class);
                        }

                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<NoteDB.Note>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<NoteDB.Note> result) {
                        showNotes(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown by the query on the io thread lands here and shows
                        // the error view.
                        loadService.showCallback(ErrorCallback.class);
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void showNotes(List<NoteDB.Note> noteList) {
                        // An empty page shows the empty view and leaves the adapter's old rows in
                        // place. Otherwise the rows are replaced, the list scrolls to the top and
                        // the content is shown.
                        if(noteList.size()<=0){
                            loadService.showCallback(EmptyCallback.class);
                        }else{
                            adapter.updateList(noteList);
                            contentRecycler.scrollToPosition(0);
                            loadService.showSuccess();
                        }
                    }
                });
    }

    @OnClick({R.id.main_ll_select_all, R.id.navi_leftbtn, R.id.navi_rightbtn, R.id.main_ll_delete,
            R.id.main_addbtn, R.id.iv_float_ad})
    @Instrumented
    public void onClick(View v) {
        // Each click is forwarded to the analytics agent before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_float_ad:
                // Logs an event and opens the ad screen with the float ad type, then also starts
                // HomeActivity, so two activities are launched in that order.
                TCAgent.onEvent(getContext(), "主界面-浮动广告");
                Intent intent = new Intent(getContext(), EventAdAvtivity.class);
                intent.putExtra("type", Constants.FLOAT_AD_TYPE);
                startActivity(intent);
                startActivity(new Intent(getActivity(), HomeActivity.class));
                break;
            case R.id.navi_rightbtn:
                if (!editMode) {
                    // Entering edit mode needs at least one loaded note; otherwise a toast
                    // explains why nothing changed.
                    if(notes.size() <=0){
                        Toast toast = Toast.makeText(getContext(), R.string.edit_after_new_note, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }else{
                        rightbtn_bianji.setVisibility(View.GONE);
                        rightbtn_wancheng.setVisibility(View.VISIBLE);
                        editMode = true;
                        main_addbtn.setVisibility(View.GONE);
                        main_bottom_ll.setVisibility(View.VISIBLE);
                        editMode = true;
                        // Sets the edit flag on every loaded note and rebinds them with payload 1,
                        // so each row can update in place.
                        for (int i = 0; i < notes.size(); i++) {
                            notes.get(i).isEditStatus = true;
                        }
                        adapter.notifyItemRangeChanged(0, notes.size(), 1);
                    }
                } else {
                    rightbtn_bianji.setVisibility(View.VISIBLE);
                    rightbtn_wancheng.setVisibility(View.GONE);
                    editMode = false;
                    editMode = false;
                    main_bottom_ll.setVisibility(View.GONE);
                    main_addbtn.setVisibility(View.VISIBLE);
                    // Leaving edit mode also clears every check, so the next time edit mode starts
                    // nothing is selected.
                    for (int i = 0; i < notes.size(); i++) {
                        notes.get(i).isEditStatus = false;
                        notes.get(i).isChecked = false;
                    }
                    adapter.notifyItemRangeChanged(0, notes.size(), 1);
                }
                break;

            case R.id.navi_leftbtn:
                // Keeps the keyboard hidden before the category popup opens.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                showCategoryPopup();
                break;

            case R.id.main_addbtn:
                Intent addNoteIntent = new Intent(getContext(), NoteActivity.class);
                // The new note is tagged with the current categoryId, and the editor's result
                // comes back under request code 6.
                addNoteIntent.putExtra("CATEGORY", categoryId);
                CategoryPrefs.setLastCategory("-1");
                startActivityForResult(addNoteIntent, 6);
                break;

            case R.id.main_ll_select_all:
                // The button's own label decides the direction. If it reads select all, every note
                // is checked and the label flips; otherwise every note is unchecked.
                if (main_ll_select_all.getText().equals(getString(R.string.select_all))) {
                    main_ll_select_all.setText(R.string.cancel_select_all);
                    for (int i = 0; i < notes.size(); i++) {
                        notes.get(i).isChecked = true;
                    }
                } else {
                    main_ll_select_all.setText(R.string.select_all);
                    for (int i = 0; i < notes.size(); i++) {
                        notes.get(i).isChecked = false;
                    }
                }
                adapter.notifyItemRangeChanged(0, notes.size(), 1);
                break;

            case R.id.main_ll_delete:
                //批量删除
               deleteSelectedNotes();
                break;
            default:
                break;
        }
    }



    private void deleteSelectedNotes() {
        int total = 0;
        boolean selected = false;
        // Counts the checked notes; the total fills the confirm title, so 3 checked notes give a
        // title with 3.
        for (int i = 0; i < notes.size(); i++) {
            if (notes.get(i).isChecked) {
                total++;
                selected = true;
            }
        }
        if (selected) {
            String message = String.format(getResources().getString(R.string.confirm_delete_nums), total);
            new NDialog(getContext())
                    .setTitle(message)
                    .setTitleColor(Color.parseColor("#000000"))
                    .setTitleSize(18)
                    .setTitleCenter(false)
                    .setMessageCenter(false)
                    .setNegativeTextColor(Color.parseColor("#000000"))
                    .setPositiveTextColor(Color.parseColor("#ff0000"))
                    .setButtonCenter(false)
                    .setButtonSize(14)
                    .setCancleable(true)
                    .setOnConfirmListener(new NDialog.OnConfirmListener() {
                        @Override
                        public void onClick(int witch) {
                            // Notes are deleted only when witch is 1; any other value runs nothing
                            // here.
                            if (witch == 1) {
                                // Deletes each checked note by its key, then leaves edit mode the
                                // same way the done button does, and reloads the list from offset
                                // 0.
                                for (int i = 0; i < notes.size(); i++) {
                                    if (notes.get(i).isChecked) {
                                        NoteDB.getInstance().delete(notes.get(i).key);
                                    }
                                }
                                rightbtn_bianji.setVisibility(View.VISIBLE);
                                rightbtn_wancheng.setVisibility(View.GONE);
                                editMode = false;
                                editMode = false;
                                main_bottom_ll.setVisibility(View.GONE);
                                main_addbtn.setVisibility(View.VISIBLE);
                                for (int i = 0; i < notes.size(); i++) {
                                    notes.get(i).isEditStatus = false;
                                    notes.get(i).isChecked = false;
                                }
                                adapter.notifyItemRangeChanged(0, notes.size(), 1);
                                loadNotes();
                            }
                        }
                    })
                    .create(NDialog.CONFIRM, 2).show();
        }
    else {
            // Shown when no note is checked, so no dialog opens.
            Toast toast = Toast.makeText(getContext(), R.string.please_select_one, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }


    private void showCategoryPopup() {
        final PopupWindow popup = new PopupWindow(getContext());
        popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = View.inflate(getContext(), R.layout.popwindow_group, null);
        RecyclerView categoryRecycler = (RecyclerView) contentView.findViewById(R.id.popup_grouprl);
        categoryRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        categoryRecycler.setHasFixedSize(true);
        // The adapter gets the labels and the current index, so the selected row is marked when
        // the popup opens.
        final CategoryAdapter categoryAdapter = new CategoryAdapter(getContext(), categoryNames, categoryIndex);
        categoryAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(int clickPosition) {
                popup.dismiss();
                // Position 2 is the encrypted group. Instead of switching, it opens the login
                // screen under request code 9, and onActivityResult then loads the encrypted
                // notes.
                if (clickPosition == 2) {
                    startActivityForResult(new Intent(getContext(), LoginActivity.class), 9);
                } else {
                    // The old row and the new row are both rebound with payload 0, so the mark
                    // moves from one to the other.
                    categoryAdapter.setSelectedPosition(clickPosition);
                    categoryAdapter.notifyItemChanged(categoryIndex, 0);
                    categoryIndex = clickPosition;
                    categoryAdapter.notifyItemChanged(categoryIndex, 0);
                    categoryName = categoryNames[categoryIndex];
                    noteCategory.setText(categoryName);
                    // Position minus 3 gives the filter code: 0 gives -3 (all), 1 gives -2
                    // (ungrouped), and 5 gives 2, the third entry of categories.
                    categoryId = clickPosition - 3;
                    loadNotes();
                }
            }
        });
        categoryRecycler.setAdapter(categoryAdapter);
        // Scrolls the popup's list so the current category is in view.
        categoryRecycler.scrollToPosition(categoryIndex);
        popup.setContentView(contentView);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setFocusable(true);
        popup.setElevation(4.0F);
        popup.setOutsideTouchable(false);
        //set background transparent
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        // Dims the host window to 30% alpha while the popup is up. The dismiss listener below
        // restores alpha to 1 and clears the dim flag.
        layoutParams.alpha = 0.3f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(layoutParams);
        // Drops the popup 12 dp below the category label, converted to pixels for the screen
        // density.
        int offsetY = DensityUtils.dp2px(getContext(), 12.0F);
        popup.showAsDropDown(noteCategory, 0, offsetY);
        VdsAgent.showAsDropDown(popup, noteCategory, 0, offsetY);
        //dismiss listener
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(layoutParams);
            }
        });
    }

    private List<NoteDB.Note> queryNotes() {
        List<NoteDB.Note> noteList;
        // Each branch builds a where clause on the category column and asks for 15 rows starting
        // at notes.size(), so with 30 notes loaded it requests rows 30 to 44.
        if (categoryId == -3) {
            // All notes means every note outside the encrypted group, matched by that group's
            // localized label.
            String condition = "category!='" + getString(R.string.toolbar_title_encrypt) + "'";
            noteList = NoteDB.getInstance().query(condition, notes.size(), 15);
        } else if (categoryId == -2) {
            String condition = "category='" + getString(R.string.toolbar_title_ungroup) + "'";
            noteList = NoteDB.getInstance().query(condition, notes.size(), 15);
        } else if (categoryId == -1) {
            String condition = "category='" + getString(R.string.toolbar_title_encrypt) + "'";
            noteList = NoteDB.getInstance().query(condition, notes.size(), 15);
        } else {
            // user-entered category names may contain quotes
            String condition = "category='" + categories.get(categoryId).category.replace("'", "''") + "'";
            noteList = NoteDB.getInstance().query(condition, notes.size(), 15);
        }

        // Rows loaded while in edit mode show checkboxes at once, matching the rows already on
        // screen.
        if (editMode) {
            for (int i = 0; i < noteList.size(); i++) {
                noteList.get(i).isEditStatus = true;
            }
        }
        return noteList;
    }


    @Override
    public void onRecyclerClick(ContentRecyclerAdapter.ViewHolder holder, View view, int position) {
        switch (view.getId()) {
            case R.id.rv_item_rl:
                // Any open row menu is closed first.
                if (currentMoreLayout != null) {
                    currentMoreLayout.setVisibility(View.GONE);
                }
                if (!editMode) {
                    // The position is checked against the adapter's data size before it is used.
                    if (adapter.getData() != null && adapter.getData().size() > 0 && position < adapter.getData().size()) {
                        Intent starter = new Intent(getContext(), NoteActivity.class);
                        starter.putExtra("NoteKey", adapter.getKeyFromPos(position));
                        starter.putExtra("point", position);
                        // clickedPosition records which row was opened, and the editor's result
                        // comes back under request code 5.
                        clickedPosition = position;
                        startActivityForResult(starter, 5);
                    }
                } else {
                    if (adapter.getData() != null && adapter.getData().size() > 0 && position < adapter.getData().size()) {
                        // Toggles the row's checkbox, copies its state into the note, then
                        // recounts. With 3 notes and 2 checked the label reads select all; with
                        // all 3 checked it reads cancel.
                        CheckBox checkBox = (CheckBox) holder.itemView.findViewById(R.id.recycler_item_cb);
                        checkBox.toggle();
                        notes.get(position).isChecked = checkBox.isChecked();
                        int checkedCount = 0;
                        for (int i = 0; i < notes.size(); i++) {
                            if (notes.get(i).isChecked) {
                                checkedCount++;
                            }
                        }
                        if (checkedCount < notes.size()) {
                            main_ll_select_all.setText(R.string.select_all);
                        } else {
                            main_ll_select_all.setText(R.string.cancel_select_all);
                        }
                    }
                }
                break;
            case R.id.recycler_item_more:
                if (currentMoreLayout != null) {
                    currentMoreLayout.setVisibility(View.GONE);
                }
                // Only one row menu is open at a time: the previous one is hidden and this one is
                // remembered.
                holder.getMoreLayout().setVisibility(View.VISIBLE);
                currentMoreLayout = holder.getMoreLayout();
                break;
            case R.id.note_select_shanchu:
                //删除笔记
                deleteNote(position);
                break;
            case R.id.note_select_fenxiang:
                //分享笔记
                shareNote(position);
                break;
            case R.id.note_select_guanbi:
                holder.getMoreLayout().setVisibility(View.GONE);
                break;
        }
    }

    private void deleteNote(final int position) {
        new NDialog(getContext())
                .setTitle(getString(R.string.comfirm_delete))
                .setNegativeTextColor(Color.parseColor("#000000"))
                .setPositiveTextColor(Color.parseColor("#ff0000"))
                .setButtonCenter(false)
                .setButtonSize(14)
                .setCancleable(true)
                .setOnConfirmListener(new NDialog.OnConfirmListener() {
                    @Override
                    public void onClick(int witch) {
                        if (witch == 1) {
                            // Deletes by the adapter's key for this position, then removes the
                            // same position from notes and animates just that row out.
                            NoteDB.getInstance().delete(adapter.getKeyFromPos(position));
                            notes.remove(position);
                            adapter.notifyItemRemoved(position);
                        }
                    }
                })
                .create(NDialog.CONFIRM, 2).show();
    }

    public void shareNote(int position) {
        List<String> noteContents = NoteContentParser.splitContent(adapter.getContentFromPos(position));
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < noteContents.size(); i++) {
            String contentItem = noteContents.get(i);
            // matches() requires the whole item to be a single image or audio tag, so those items
            // are left out. Text items, including text with a tag inside it, are kept.
            Pattern pattern = Pattern.compile("((<img)|(<audio)).*?((src=)|(path=))\"(.*?)\".*?>");
            Matcher matcher = pattern.matcher(contentItem);
            if (!matcher.matches()) {
                // Each kept item ends with a newline; for example, an item reading hello plus a
                // lone image tag give hello followed by a newline.
                builder.append(contentItem).append("\n");
            }
        }
        // An empty builder means the note held only media, so a toast is shown instead of the
        // share chooser.
        if ("".equals(builder.toString())) {
            ToastUtils.show(getString(R.string.no_text_in_note));
        } else {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, builder.toString());
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_note_to)));
        }
    }

    @Override
    public void showItemMenu(final int position) {
        new NDialog(getContext())
                .setItems(new String[]{getString(R.string.delete), getString(R.string.text_share)}).setItemGravity(Gravity.LEFT)
                .setItemColor(Color.parseColor("#000000"))
                .setItemHeigh(50).setItemSize(16).setDividerHeigh(1)
                .setAdapter(null)
                .setDividerColor(Color.parseColor("#c1c1c1"))
                .setHasDivider(true)
                .setOnChoiceListener(new NDialog.OnChoiceListener() {
                    @Override
                    public void onClick(String item, int which) {
                        // The choice is matched by its label text, so delete and share go through
                        // the same methods as the row menu buttons.
                        if (item.equals(getString(R.string.delete))) {
                            deleteNote(position);
                        } else if (item.equals(getString(R.string.text_share))) {
                            shareNote(position);
                        }
                    }
                })
                .create(NDialog.CHOICE, 2).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6 is the new-note editor.
        if (requestCode == 6 && resultCode == getActivity().RESULT_OK) {
            boolean refresh = data.getBooleanExtra("ADD_NOTE_REFRESH_RECYCLER", false);
            // Without the refresh flag the list is reloaded. With the flag, an empty list is also
            // reloaded, while a non-empty list gets just the new note, fetched by its key and
            // inserted at the top.
            if (refresh) {
                if (notes.size() <= 0) {
                    loadNotes();
                } else {
                    long createdId = data.getLongExtra("ADD_NOTE_KEY", -1L);
                    NoteDB.Note note = NoteDB.getInstance().getNote(createdId);
                    notes.add(0, note);
                    contentRecycler.scrollToPosition(0);
                    adapter.notifyItemInserted(0);
                }
            } else {
                loadNotes();
            }
        }
        // Request code 9 is the login for encrypted notes; success switches the filter to -1 and
        // reloads.
        if (requestCode == 9 && resultCode == getActivity().RESULT_OK) {
            categoryId = -1;
            loadNotes();
        }
    }

    /**
     * This override and the three below it only forward visibility changes to the analytics agent
     * after the superclass call.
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
