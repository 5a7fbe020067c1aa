/*
 * Stand-in for the NestRefreshLayout library (cn.appsdream.nestrefresh), which no registry serves here.
 * Pull down at the top is the support library's SwipeRefreshLayout; pull up at the end of the list is the
 * scroll that the list (a nested-scrolling child such as RecyclerView) can no longer consume downwards.
 */
package cn.appsdream.nestrefresh.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

public abstract class AbsRefreshLayout extends SwipeRefreshLayout {
    private OnPullListener onPullListener;
    private boolean pullLoadEnable = true;
    private boolean loading;

    public AbsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onPullListener != null) {
                    onPullListener.onRefresh(AbsRefreshLayout.this);
                }
            }
        });
    }

    public void setOnLoadingListener(OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    public void setPullLoadEnable(boolean pullLoadEnable) {
        this.pullLoadEnable = pullLoadEnable;
    }

    /** Ends the refresh or load-more state. */
    public void onLoadFinished() {
        setRefreshing(false);
        loading = false;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0 && pullLoadEnable && !loading && !isRefreshing() && onPullListener != null) {
            loading = true;
            onPullListener.onLoading(this);
        }
    }
}
