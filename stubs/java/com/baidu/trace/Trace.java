// Stand-in for the Baidu trace SDK's Trace: a tracked entity of a trace service. Nothing in the app
// starts tracing; this stand-in only lets the code compile.
package com.baidu.trace;

public class Trace {
    public Trace(long serviceId, String entityName) {
    }
}
