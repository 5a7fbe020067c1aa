/*
 * Stand-in for the NestRefreshLayout library (cn.appsdream.nestrefresh), which no registry serves here.
 * Written from how this app calls it: only the members the app uses.
 */
package cn.appsdream.nestrefresh.base;

public interface OnPullListener {
    /** Pulled down at the top of the list. */
    void onRefresh(AbsRefreshLayout listLoader);

    /** Pulled up at the end of the list while loading more is enabled. */
    void onLoading(AbsRefreshLayout listLoader);
}
