// Stand-in for the Baidu trace SDK's LBSTraceClient (the trace service client). Nothing in the app
// starts tracing: every call is accepted and does nothing; no listener is called.
package com.baidu.trace;

import android.content.Context;

import com.baidu.trace.api.entity.AroundSearchRequest;
import com.baidu.trace.api.entity.EntityListRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.model.OnTraceListener;

public class LBSTraceClient {
    public LBSTraceClient(Context context) {
    }

    public void setInterval(int gatherInterval, int packInterval) {
    }

    public void startTrace(Trace trace, OnTraceListener listener) {
    }

    public void stopTrace(Trace trace, OnTraceListener listener) {
    }

    public void startGather(OnTraceListener listener) {
    }

    public void stopGather(OnTraceListener listener) {
    }

    public void queryEntityList(EntityListRequest request, OnEntityListener listener) {
    }

    public void aroundSearchEntity(AroundSearchRequest request, OnEntityListener listener) {
    }
}
