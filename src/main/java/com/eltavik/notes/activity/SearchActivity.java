/*
 * Lets the user type a query and lists the stored notes whose content contains it, then opens a
 * tapped note for editing. Each submit calls searchNotes, which reads notes from NoteDB and
 * filters them on an io thread, then fills the shared notes list on the main thread. A LoadSir
 * service is laid over the list to switch between loading, empty, error and result pages. At most
 * one search stays live because the newest subscription disposes the one before it. Returning from
 * a note with RESULT_OK reruns the last query, and leaving the screen always reports RESULT_OK.
 */
package com.eltavik.notes.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.cysano.common.base.BaseActivity;
import com.eltavik.notes.R;
import com.eltavik.notes.callback.EmptyCallback;
import com.eltavik.notes.callback.ErrorCallback;
import com.eltavik.notes.callback.LoadingCallback;
import com.eltavik.notes.db.NoteDB;
import com.eltavik.notes.utils.DateUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    private static final String TAG = SearchActivity.class.getSimpleName();
    private static final int SEARCH_REQUEST_CODE = 112;

    /**
     * SQL-style filter built once in onCreate that keeps out notes whose category equals the
     * encrypted-category title, so those notes are never searched.
     */
    private String queryCondition;
    /**
     * Backing list for the adapter; its contents are replaced on each result and item clicks index
     * into it.
     */
    List<NoteDB.Note> notes = new ArrayList<>();
    private ListAdapter listAdapter;
    /**
     * Last submitted query, reused by the retry page and by onActivityResult to repeat the same
     * search.
     */
    private String queryText;
    /**
     * Handle of the newest search subscription; it is disposed on a new search, on the clear
     * button and on the back arrow.
     */
    private Disposable disposable;
    /**
     * Created on the first search rather than in onCreate, so no state page covers the list until
     * a search has started.
     */
    private LoadService mLoadService;

    @BindView(R.id.search_toolbar)
    Toolbar searchToolbar;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.search_list_view)
    ListView searchListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        //ButterKnife 注解
        ButterKnife.bind(this);

        //Toolbar 做title，修改背景颜色
        searchToolbar.setBackgroundColor(getResources().getColor(R.color.recycler_bg_color));

        setSupportActionBar(searchToolbar);
        searchToolbar.setNavigationIcon(R.mipmap.ic_back);
        searchToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回按钮-关闭SearchView,回到主界面
                if (disposable != null)
                    disposable.dispose();
                // Reports RESULT_OK to the caller whether or not anything changed, the same as
                // onBackPressed.
                setResult(RESULT_OK);
                finish();
            }
        });

        //searchView 做SearchView的使用
        searchView.setIconifiedByDefault(true);
        // Expands the view at once so the query box is shown and editable without a tap on the
        // search icon.
        searchView.onActionViewExpanded();
        searchView.requestFocus();// 加了之后点击后回到这个界面后可以直接获得焦点

        // 显示提交按钮
        searchView.setSubmitButtonEnabled(true);
        // 按键可获得焦点
        searchView.setFocusable(true);
        // 默认展开
        searchView.setIconified(false);
        // 一开始即获得焦点
        searchView.requestFocusFromTouch();

        // 修改输入字体颜色
        SearchView.SearchAutoComplete editText = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(getResources().getColor(R.color.toolbar_bg_color));
        editText.setHintTextColor(getResources().getColor(R.color.toolbar_bg_color));

        //修改清除搜索清除按钮，和搜索图标
        ImageView clearImg = (ImageView) searchView.findViewById(R.id.search_close_btn);
        clearImg.setImageDrawable(getResources().getDrawable(R.drawable.search_view_clear_search));
        clearImg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the clear button stops a search still in flight, so a late result
                // cannot refill the list after the text is cleared.
                if (disposable != null)
                    disposable.dispose();
                // Returning false leaves the touch unconsumed, so the SearchView still runs its
                // own clear action.
                return false;
            }
        });
        ImageView goSearchImg = (ImageView) searchView.findViewById(R.id.search_go_btn);
        goSearchImg.setImageDrawable(getResources().getDrawable(R.drawable.search_view_go_search));


        // SearchView 文本框监听事件
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                //SearchView点击搜索键，执行搜索
                queryText = s;
                searchNotes(s);
                // False lets the SearchView also carry out its default submit behaviour after the
                // search is started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        // For example, if the title string is X the condition reads category!='X'.
        queryCondition = "category!='" + getString(R.string.toolbar_title_encrypt) + "'";
    }

    @Override
    public void onBackPressed() {
        // Sets the result before the superclass finishes the activity so the caller receives it.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * 判断笔记内容是否存在该字符串
     */
    public void searchNotes(String input) {
        // Filtering runs on Schedulers.io and the result is delivered on the main thread, so the
        // database read and the loop never block the UI.
        Observable.create(new ObservableOnSubscribe<List<NoteDB.Note>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<NoteDB.Note>> e) throws Exception {
                List<NoteDB.Note> found = new ArrayList<>();
                List<NoteDB.Note> notes1 = NoteDB.getInstance().query(queryCondition);
                for (int i = 0; i < notes1.size(); i++) {
                    NoteDB.Note note = notes1.get(i);
                    // String.contains is case-sensitive: a note reading "buy milk" matches the
                    // input "milk" but not "Milk". An empty input matches every note.
                    if (note.content.contains(input)) {
                        found.add(note);
                    }
                }
                // Only one list is emitted and onComplete is never called; an exception thrown
                // here reaches onError instead.
                e.onNext(found);
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The first search registers the list with LoadSir and customises the
                        // empty page text; later searches only show the loading page.
                        if (mLoadService == null) {
                            Log.d(TAG, "accept: doOnSubscribe ");
                            // Retrying from a state page repeats the last submitted search.
                            mLoadService = LoadSir.getDefault().register(searchListView, new Callback.OnReloadListener() {
                                @Override
                                public void onReload(View v) {
                                    //Load 访问数据库
                                    searchNotes(queryText);
                                }
                            });
                            // Replaces the empty page text with the "nothing to find" message
                            // whenever that page is shown.
                            mLoadService.setCallBack(EmptyCallback.class, new Transport() {
                                @Override
                                public void order(Context context, View view) {
                                    TextView textView = view.findViewById(R.id.tv_empty_add);
                                    textView.setText(R.string.nothing_to_find);
                                }
                            });
                        }else {
                            mLoadService.showCallback(LoadingCallback.class);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<NoteDB.Note>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                Log.d(TAG, "onSubscribe: dddd");
                // Disposing the earlier subscription means an older, slower search cannot
                // overwrite the result of this newer one.
                if (disposable != null) {
                    disposable.dispose();
                }
                disposable = d;
            }

            @Override
            public void onNext(@NonNull List<NoteDB.Note> found) {
                // The list the adapter shows changes only here, on the main thread.
                notes.clear();
                notes.addAll(found);
                // An empty result shows the empty page over the list; the adapter is told only of
                // a result with rows.
                if (notes.size() <= 0) {
                    mLoadService.showCallback(EmptyCallback.class);
                } else {
                    // The adapter is created on the first non-empty result; after that it is only
                    // told to refresh, and the click listener is set just once.
                    if (listAdapter != null) {
                        listAdapter.updateList(notes);
                    } else {
                        listAdapter = new ListAdapter(SearchActivity.this, notes);
                        searchListView.setAdapter(listAdapter);
                        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent noteIntent = new Intent(SearchActivity.this, NoteActivity.class);
                                // The position indexes the notes field, the list the adapter
                                // shows, so it matches the rows shown.
                                noteIntent.putExtra("NoteKey", notes.get(i).key);
                                startActivityForResult(noteIntent, SEARCH_REQUEST_CODE);
                            }
                        });
                    }
                    // Removes any loading, empty or error page so the filled list is visible.
                    mLoadService.showSuccess();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Shows the error page, whose retry calls searchNotes with the last query.
                mLoadService.showCallback(ErrorCallback.class);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            // Only a RESULT_OK return from a note opened here reruns the search, so edits show up
            // in the list.
            searchNotes(queryText);
        }
    }

    /**
     * Adapter that shows each note's content and formatted date, reusing rows through a ViewHolder
     * kept in the view tag.
     */
    private class ListAdapter extends BaseAdapter {
        private List<NoteDB.Note> noteList;
        private LayoutInflater mInflater;

        public ListAdapter(Context context, List<NoteDB.Note>  noteList) {
            this.noteList = noteList;
            mInflater = LayoutInflater.from(context);
        }

        /**
         * The activity passes its own notes list, so this mainly triggers notifyDataSetChanged
         * after that list was refilled.
         */
        public void updateList(List<NoteDB.Note> noteList) {
            this.noteList = noteList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return noteList != null ? noteList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return noteList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is just the position, so it stays valid only until the list is replaced.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // A new row is inflated and its holder stored only when no recycled view is offered;
            // otherwise the stored holder is reused.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_search_list_view_item, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            // Position comes from getCount, so it stays within the current list size.
            NoteDB.Note note = noteList.get(position);
            mViewHolder.content.setText(note.content);
            mViewHolder.date.setText(DateUtil.getDateStr(note.date));

            return convertView;
        }


        private class ViewHolder {
            TextView content;
            TextView date;

            public ViewHolder(View itemView) {
                content = itemView.findViewById(R.id.search_listview_item_content);
                date = itemView.findViewById(R.id.search_listview_item_date);
            }

        }
    }
}
