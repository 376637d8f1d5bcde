/*
 * Searches the stored notes for text typed into the search box and lists the matching notes, with
 * loading, empty and error states over the result list. Both the search button and the keyboard
 * action read the box into keyword and call search. search queries NoteDB on an io thread, keeps
 * notes whose content contains the query, and delivers them on the main thread. Each new search
 * disposes the previous one's subscription, so only the latest result reaches the list. Tapping a
 * result opens NoteActivity with that note's key.
 */
package com.eltavik.notes.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.eltavik.notes.R;
import com.eltavik.notes.callback.EmptyCallback;
import com.eltavik.notes.callback.ErrorCallback;
import com.eltavik.notes.callback.LoadingCallback;
import com.eltavik.notes.activity.NoteActivity;
import com.eltavik.notes.adapter.ContentRecyclerAdapter;
import com.eltavik.notes.db.NoteDB;
import com.eltavik.notes.views.EditText_Clear;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class SearchFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.search_edittext)
    EditText_Clear searchView;
    @BindView(R.id.search_btn)
    TextView search_btn;
    @BindView(R.id.search_recycler)
    RecyclerView searchRecycler;

    private String keyword;
    private String baseSelection;
    /**
     * Subscription of the most recent search. Each new search's onSubscribe disposes the old one
     * and replaces it.
     */
    private Disposable disposable;
    /**
     * Refilled in place on each result, so this one list object is what the adapter and its click
     * listener hold.
     */
    List<NoteDB.Note> noteList=new ArrayList<>();
    private LoadService loadService;
    private ContentRecyclerAdapter resultAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        setupViews(view);
        setupSearchListener();
        return view;
    }

    private void setupViews(View view){
        // Every search leaves out notes whose category equals the toolbar_title_encrypt string,
        // which is placed between single quotes in the selection.
        baseSelection = "category!='" + getString(R.string.toolbar_title_encrypt) + "'";
        search_btn.setOnClickListener(this);
    }

    private void setupSearchListener(){
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                keyword = searchView.getText().toString();
                search(keyword);
                // Returning false leaves the editor action unconsumed, so its default handling
                // still runs after the search.
                return false;
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch(view.getId()){
            case R.id.search_btn:
                keyword = searchView.getText().toString();
                search(keyword);
                break;
        }
    }

    /**
     * Matching is a case-sensitive String.contains on note content, so an empty query matches
     * every note outside the excluded category.
     */
    public void search(final String query) {
        Observable.create(new ObservableOnSubscribe<List<NoteDB.Note>>() {
            @Override
            public void subscribe(ObservableEmitter<List<NoteDB.Note>> emitter) {
                // Matches are gathered in a list of their own; noteList, the list the adapter
                // shows, is refilled from them on the main thread.
                List<NoteDB.Note> found = new ArrayList<>();
                List<NoteDB.Note> queryList = NoteDB.getInstance().query(baseSelection);
                for(int i = 0; i < queryList.size(); i++) {
                    NoteDB.Note note = queryList.get(i);
                    if(note.content.contains(query))
                        found.add(note);
                }
                emitter.onNext(found);
            }
        }).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                //加载LoadService
                if (loadService == null) {
                    // The first search registers the load service on the recycler. Its retry
                    // reruns the last keyword, and its empty view shows a nothing-found text. Later
                    // searches only show the loading state.
                    loadService = LoadSir.getDefault().register(searchRecycler, new Callback.OnReloadListener() {
                        @Override
                        public void onReload(View view) {
                            search(keyword);
                        }
                    });
                    loadService.setCallBack(EmptyCallback.class, new Transport() {
                        @Override
                        public void order(Context context, View view) {
                            TextView hint = (TextView) view.findViewById(R.id.tv_empty_add);
                            hint.setText(R.string.nothing_to_find);
                        }
                    });
                } else {
                    loadService.showCallback(LoadingCallback.class);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<NoteDB.Note>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Ends the previous search and keeps the handle of this one.
                if (disposable != null) {
                    disposable.dispose();
                }
                disposable = d;
            }

            @Override
            public void onNext(List<NoteDB.Note> list) {
                // Clearing and refilling noteList, instead of replacing it, keeps valid the
                // reference held by the adapter and the click listener.
                noteList.clear();
                noteList.addAll(list);
                showResults(noteList);
            }

            @Override
            public void onError(Throwable e) {
                //显示ErrorCallback
                loadService.showCallback(ErrorCallback.class);
            }

            @Override
            public void onComplete() {
            }

            public void showResults(final List<NoteDB.Note> list) {
                // An empty result shows the empty view. No adapter is created until a search finds
                // something.
                if (list.size() <= 0) {
                    //显示emptyCallback
                    loadService.showCallback(EmptyCallback.class);
                } else {
                    // The first non-empty result sets up the layout manager and adapter. The click
                    // listener reads list, which is always noteList, so positions still match the
                    // current results on later searches.
                    if (resultAdapter == null) {
                        searchRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                        //显示item的方式
                        resultAdapter = new ContentRecyclerAdapter(1);
                        resultAdapter.setmOnClickListener(new ContentRecyclerAdapter.OnRecyclerClickListener() {
                            @Override
                            public void showItemMenu(int position) {
                            }

                            @Override
                            public void onRecyclerClick(ContentRecyclerAdapter.ViewHolder holder, View view, final int position) {
                                Intent intent = new Intent(getContext(), NoteActivity.class);
                                intent.putExtra("NoteKey", list.get(position).key);
                                startActivityForResult(intent, 112);
                            }
                        });
                        resultAdapter.setNotes(list);
                        searchRecycler.setAdapter(resultAdapter);
                    } else {
                        // Later results replace the adapter's list and scroll back to the top.
                        resultAdapter.updateList(list);
                        searchRecycler.scrollToPosition(0);
                    }
                    //加载正常, 显示成功
                    loadService.showSuccess();
                }
            }
        });

    }

    /**
     * This and the next three lifecycle overrides call super, then report the same event to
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
