// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview.XRecyclerView), which no registry serves:
// a RecyclerView that asks its LoadingListener for more (onLoadMore) when a scroll stops with the end
// of the list in view, once per page: it asks again after loadMoreComplete() or once the adapter
// reports new items. Only the members the app calls.
// Its own pull-to-refresh header is not drawn: the app turns it off (setPullRefreshEnabled(false)) and
// refreshes through a SwipeRefreshLayout; onRefresh is therefore never called.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener loadingListener;
    private boolean loadingMore;
    private int limitNumberToCallLoadMore = 1;
    private final AdapterDataObserver pageArrived = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            loadingMore = false;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            loadingMore = false;
        }
    };

    public XRecyclerView(@NonNull Context context) {
        super(context);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter<?> old = getAdapter();
        if (old != null) old.unregisterAdapterDataObserver(pageArrived);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(pageArrived);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /** Style of the real library's footer spinner; this stand-in draws no footer. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setPullRefreshEnabled(boolean enabled) {
    }

    /** onLoadMore is asked for once the last visible item is within this many items of the end. */
    public void setLimitNumberToCallLoadMore(int limit) {
        limitNumberToCallLoadMore = Math.max(1, limit);
    }

    /** The page asked for has arrived (or there is none): the next end of the list asks again. */
    public void loadMoreComplete() {
        loadingMore = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingMore) return;
        Adapter<?> adapter = getAdapter();
        LayoutManager layoutManager = getLayoutManager();
        if (adapter == null || layoutManager == null) return;
        int count = adapter.getItemCount();
        if (count == 0) return;
        if (lastVisiblePosition(layoutManager) >= count - limitNumberToCallLoadMore) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    private static int lastVisiblePosition(LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            for (int p : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        return -1;
    }
}
