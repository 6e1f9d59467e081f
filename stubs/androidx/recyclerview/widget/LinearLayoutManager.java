// Stand-in for AndroidX RecyclerView's LinearLayoutManager: a vertical list, which may stack its
// items from the end (the bottom) of the RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {
    RecyclerView recyclerView;
    private boolean stackFromEnd;

    public LinearLayoutManager(Context context) {
    }

    public void setStackFromEnd(boolean stackFromEnd) {
        this.stackFromEnd = stackFromEnd;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    public boolean getStackFromEnd() {
        return stackFromEnd;
    }
}
