// Stand-in for the CCRC risk SDK's sample (Alibaba security SDK, not served by any reachable registry):
// one chunk of 16-bit little-endian mono PCM.
package com.alibaba.security.wukong.model;

public class CCRCRiskSample {
    private final byte[] data;

    public CCRCRiskSample(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
