// Stand-in for the StickyHeadersRecyclerView library (com.timehop.stickyheadersrecyclerview), whose support-library build can't be used here.
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws each group's header above the group's top item (the last one in a reversed layout) and
 * keeps the header of the group at the top of a vertical list stuck there, pushed up by the next
 * group's header. Header views are made and bound once per header id and kept until
 * invalidateHeaders().
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    private final StickyRecyclerHeadersAdapter adapter;
    private final LongSparseArray<RecyclerView.ViewHolder> headers = new LongSparseArray<>();
    /** Where headers were drawn last, by adapter position; the stuck one last. */
    private final SparseArray<Rect> drawnRects = new SparseArray<>();
    private final List<Integer> drawOrder = new ArrayList<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter<?> adapter) {
        this.adapter = adapter;
    }

    /** Drops the header views, so they are made and bound again. */
    public void invalidateHeaders() {
        headers.clear();
        drawnRects.clear();
        drawOrder.clear();
    }

    /** The header drawn last for this position (relative to the list), empty if none was. */
    public Rect getHeaderRectAtPosition(int position) {
        Rect rect = drawnRects.get(position);
        return rect != null ? new Rect(rect) : new Rect();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsGroup(parent, position, state.getItemCount())) {
            // This stub always offsets the top, even in a horizontal list, unlike the library,
            // which offsets the left side there.
            outRect.top = headerHolder(parent, position).itemView.getHeight();
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        drawnRects.clear();
        drawOrder.clear();
        int count = state.getItemCount();
        List<View> children = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) != RecyclerView.NO_POSITION) children.add(child);
        }
        Collections.sort(children, (a, b) -> Integer.compare(a.getTop(), b.getTop()));
        int top = parent.getPaddingTop();
        View topChild = null;
        for (View child : children) {
            if (child.getBottom() > top) {
                topChild = child;
                break;
            }
        }
        if (topChild == null) return;
        int topPosition = parent.getChildAdapterPosition(topChild);
        RecyclerView.ViewHolder sticky = headerHolder(parent, topPosition);
        int height = sticky.itemView.getHeight();
        int stickyTop = top;
        int overscroll = height;
        for (View child : children) {
            int position = parent.getChildAdapterPosition(child);
            if (child.getTop() < topChild.getTop() || !startsGroup(parent, position, count)) continue;
            int naturalTop = (int) (child.getTop() + child.getTranslationY()) - headerHolder(parent, position).itemView.getHeight();
            if (child == topChild) {
                stickyTop = Math.max(top, naturalTop);
                overscroll = stickyTop - naturalTop;
            } else {
                // the next group's header pushes the stuck one up
                stickyTop = Math.min(stickyTop, naturalTop - height);
                draw(canvas, parent, position, naturalTop, 0);
            }
        }
        draw(canvas, parent, topPosition, stickyTop, overscroll);
    }

    /** The adapter position of the header drawn at (x, y), the stuck one first; NO_POSITION if none. */
    int findHeaderPositionUnder(int x, int y) {
        for (int i = drawOrder.size() - 1; i >= 0; i--) {
            int position = drawOrder.get(i);
            if (drawnRects.get(position).contains(x, y)) return position;
        }
        return RecyclerView.NO_POSITION;
    }

    View getHeaderView(RecyclerView parent, int position) {
        return headerHolder(parent, position).itemView;
    }

    long getHeaderId(int position) {
        return adapter.getHeaderId(position);
    }

    private void draw(Canvas canvas, RecyclerView parent, int position, int top, int overscroll) {
        RecyclerView.ViewHolder holder = headerHolder(parent, position);
        adapter.onHeaderOverscroll(holder, overscroll);
        View header = holder.itemView;
        int left = parent.getPaddingLeft();
        canvas.save();
        canvas.clipRect(left, parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(), parent.getHeight() - parent.getPaddingBottom());
        canvas.translate(left, top);
        header.draw(canvas);
        canvas.restore();
        drawnRects.put(position, new Rect(left, top, left + header.getWidth(), top + header.getHeight()));
        drawOrder.remove((Integer) position);
        drawOrder.add(position);
    }

    /** The first item of its group as seen on screen: the next one up has another header id. */
    private boolean startsGroup(RecyclerView parent, int position, int count) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean reversed = manager instanceof LinearLayoutManager && ((LinearLayoutManager) manager).getReverseLayout();
        int above = reversed ? position + 1 : position - 1;
        // A negative header id still starts a group with a header in this stub, unlike the
        // library, which draws no header for ids below zero.
        return above < 0 || above >= count || adapter.getHeaderId(position) != adapter.getHeaderId(above);
    }

    private RecyclerView.ViewHolder headerHolder(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            headers.put(id, holder);
        }
        View header = holder.itemView;
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int parentWidth = parent.getWidth() > 0 ? parent.getWidth() : parent.getMeasuredWidth();
        int width = View.MeasureSpec.makeMeasureSpec(parentWidth - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        header.measure(ViewGroup.getChildMeasureSpec(width, 0, header.getLayoutParams().width),
                ViewGroup.getChildMeasureSpec(height, 0, header.getLayoutParams().height));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return holder;
    }
}
