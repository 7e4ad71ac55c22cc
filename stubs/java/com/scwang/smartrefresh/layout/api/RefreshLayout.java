// Stand-in for SmartRefreshLayout 1.x's RefreshLayout: what a refresh layout offers its listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
