package com.wyt.searchbox;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.wyt.searchbox.listener.OnSearchListener;

/**
 * Stand-in for the searchbox library's SearchFragment: a dialog with a search box. The search key
 * or the search button hands the text to the OnSearchListener and closes the dialog.
 */
public class SearchFragment extends DialogFragment {
    private OnSearchListener onSearchListener;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText box = new EditText(getContext());
        box.setSingleLine();
        box.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        box.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(box.getText().toString());
                return true;
            }
        });
        return new AlertDialog.Builder(getContext())
                .setView(box)
                .setPositiveButton(android.R.string.search_go, (dialog, which) -> search(box.getText().toString()))
                .create();
    }

    /**
     * No search history is kept or listed, unlike the library's dialog, which stores past keywords
     * and offers them again.
     */
    private void search(String keyword) {
        if (onSearchListener != null) {
            onSearchListener.onSearch(keyword);
        }
        dismissAllowingStateLoss();
    }
}
