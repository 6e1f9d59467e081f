// Stand-in for AndroidX RecyclerView: a vertical list that creates and binds one view per adapter
// item (again on each notifyDataSetChanged), lays them out top down or, when its
// LinearLayoutManager stacks from the end, against the bottom, and scrolls an item into view.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.bindItems();
            }
        }
    }

    private Adapter adapter;
    private LinearLayoutManager layoutManager;
    private int scrollTarget = -1;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        bindItems();
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // A null layout manager throws a NullPointerException here, while AndroidX RecyclerView
        // accepts null.
        layoutManager.recyclerView = this;
        requestLayout();
    }

    /**
     * Unlike AndroidX, nothing animates and no layout manager is asked; the next layout pass only
     * scrolls just far enough to show the item.
     */
    public void smoothScrollToPosition(int position) {
        if (position < 0) {
            throw new IllegalArgumentException("Invalid target position");
        }
        scrollTarget = position;
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    private void bindItems() {
        removeAllViews();
        // Creates and binds a view for every item at once and discards them all on each change,
        // where AndroidX creates only the visible items and recycles holders.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // The view type is always 0, where AndroidX passes the adapter's getItemViewType for
            // the position.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthSpec, 0, unbounded, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int content = 0;
        for (int i = 0; i < getChildCount(); i++) {
            MarginLayoutParams lp = (MarginLayoutParams) getChildAt(i).getLayoutParams();
            content += getChildAt(i).getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int room = b - t - getPaddingTop() - getPaddingBottom();
        boolean fromEnd = layoutManager != null && layoutManager.getStackFromEnd();
        int y = getPaddingTop() + (fromEnd ? Math.max(0, room - content) : 0);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            y += lp.topMargin;
            child.layout(getPaddingLeft() + lp.leftMargin, y, getPaddingLeft() + lp.leftMargin + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight() + lp.bottomMargin;
        }
        int maxScroll = Math.max(0, content - room);
        int scroll = fromEnd ? maxScroll : Math.min(getScrollY(), maxScroll);
        if (scrollTarget >= 0 && scrollTarget < getChildCount()) {
            View target = getChildAt(scrollTarget);
            if (target.getTop() - getPaddingTop() < scroll) {
                scroll = target.getTop() - getPaddingTop();
            } else if (target.getBottom() - getPaddingTop() > scroll + room) {
                scroll = target.getBottom() - getPaddingTop() - room;
            }
        }
        scrollTarget = -1;
        scrollTo(0, scroll);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
