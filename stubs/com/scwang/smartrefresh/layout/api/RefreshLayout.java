// Replaces com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.x name): the
// 2.x interface plus the 1.x refresh listener setter.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);
}
