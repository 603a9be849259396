// Stand-in for SmartRefreshLayout 1.x (not served): the RefreshLayout interface that refresh
// listeners receive; SmartRefreshLayout implements it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout setEnableLoadMore(boolean enabled);
}
