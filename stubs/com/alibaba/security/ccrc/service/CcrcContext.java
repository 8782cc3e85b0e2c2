// Stand-in for the CCRC risk SDK's global context (Alibaba security SDK, not served by any reachable registry):
// keeps the app context, the host's config source and the log switch that the services use.
package com.alibaba.security.ccrc.service;

import android.content.Context;

public final class CcrcContext {
    static volatile Context context;
    static volatile Object configManager;
    static volatile boolean logEnable;

    public static void init(Context context, Object configManager) {
        CcrcContext.context = context.getApplicationContext();
        CcrcContext.configManager = configManager;
    }

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }
}
