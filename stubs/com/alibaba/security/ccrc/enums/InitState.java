// Stand-in for the CCRC risk SDK's activation states (Alibaba security SDK, not served by any reachable registry).
package com.alibaba.security.ccrc.enums;

public enum InitState {
    INIT_SUCCESS, INITED, INIT_FAILED
}
