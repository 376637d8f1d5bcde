package com.wyt.searchbox.listener;

/** Stand-in for the searchbox library's OnSearchListener. */
public interface OnSearchListener {
    void onSearch(String keyword);
}
