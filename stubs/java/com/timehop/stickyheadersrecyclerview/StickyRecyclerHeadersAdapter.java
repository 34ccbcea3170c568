// Stand-in for the StickyHeadersRecyclerView library (com.timehop.stickyheadersrecyclerview), whose support-library build can't be used here.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Items with equal header ids in a row form a group, shown under one header. */
public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    /**
     * Called before a header is drawn: for the header stuck at the top, how far (px) it sits below
     * the place it would have above its group (its height once that place has left the list);
     * 0 for the other headers.
     */
    void onHeaderOverscroll(VH holder, int overscroll);
}
