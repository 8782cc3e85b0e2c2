// Stand-in for the CCRC risk SDK's activation result (Alibaba security SDK, not served by any reachable registry).
package com.alibaba.security.ccrc.model;

public class InitResult {
    public final int code;
    public final String message;

    public InitResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "InitResult{code=" + code + ", message=" + message + "}";
    }
}
