package com.bigkoo.alertview;

/** Stand-in for AlertView's OnItemClickListener: the item of an AlertView that was chosen. */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
