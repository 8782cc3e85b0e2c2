// Stand-in for the CCRC risk SDK's detection result (Alibaba security SDK, not served by any reachable registry).
package com.alibaba.security.ccrc.service;

public class CcrcDetectResult {
    public final String pid;
    public final int peak;
    public final boolean risk;

    public CcrcDetectResult(String pid, int peak, boolean risk) {
        this.pid = pid;
        this.peak = peak;
        this.risk = risk;
    }

    @Override
    public String toString() {
        return "CcrcDetectResult{pid=" + pid + ", peak=" + peak + ", risk=" + risk + "}";
    }
}
