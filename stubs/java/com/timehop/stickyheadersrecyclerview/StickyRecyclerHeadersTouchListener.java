// Stand-in for the StickyHeadersRecyclerView library (com.timehop.stickyheadersrecyclerview), whose support-library build can't be used here.
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Reports taps on a view (by id) inside the headers the decoration drew; such taps don't reach the items. */
public class StickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnHeaderViewClickListener {
        void onHeaderViewClick(View headerView, int adapterPosition, long headerId);
    }

    private final RecyclerView recyclerView;
    private final StickyRecyclerHeadersDecoration decoration;
    private final GestureDetector detector;
    private int viewId;
    private OnHeaderViewClickListener listener;

    public StickyRecyclerHeadersTouchListener(RecyclerView recyclerView, StickyRecyclerHeadersDecoration decoration) {
        this.recyclerView = recyclerView;
        this.decoration = decoration;
        detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onTap((int) e.getX(), (int) e.getY());
            }
        });
    }

    public void setOnHeaderViewClickListener(int viewId, OnHeaderViewClickListener listener) {
        this.viewId = viewId;
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        return detector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
        detector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean onTap(int x, int y) {
        int position = decoration.findHeaderPositionUnder(x, y);
        if (listener == null || position == RecyclerView.NO_POSITION) return false;
        View header = decoration.getHeaderView(recyclerView, position);
        View target = header.findViewById(viewId);
        if (target == null) return false;
        Rect headerRect = decoration.getHeaderRectAtPosition(position);
        int left = headerRect.left;
        int top = headerRect.top;
        for (View v = target; v != header; v = (View) v.getParent()) {
            left += v.getLeft();
            top += v.getTop();
        }
        if (x < left || x >= left + target.getWidth() || y < top || y >= top + target.getHeight()) return false;
        listener.onHeaderViewClick(header, position, decoration.getHeaderId(position));
        return true;
    }
}
