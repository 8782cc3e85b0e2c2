// Stand-in for the CCRC risk SDK's scenario service (Alibaba security SDK with on-device models, not served by any
// reachable registry): one service per scenario; prepare() needs CcrcContext.init; activate() answers onInit with
// INIT_SUCCESS (INITED for the pid already active), or INIT_FAILED when the scenario was not prepared or no pid is
// given; detect() rates each 16-bit PCM sample of the active pid by its peak level and answers onDetectResult.
package com.alibaba.security.ccrc.service;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.security.ccrc.enums.InitState;
import com.alibaba.security.ccrc.interfaces.OnCcrcCallback;
import com.alibaba.security.ccrc.model.InitResult;
import com.alibaba.security.wukong.model.CCRCRiskSample;

import java.util.HashMap;
import java.util.Map;

public class CcrcService {
    private static final Map<String, CcrcService> SERVICES = new HashMap<>();
    /** A peak at or above this share of full scale (shouting, a crash) counts as a risk. */
    private static final double RISK_PEAK = 0.9;

    private final String scenario;
    private volatile boolean prepared;
    private volatile boolean riskEncrypt = true;
    private volatile String pid;
    private volatile OnCcrcCallback callback;

    private CcrcService(String scenario) {
        this.scenario = scenario;
    }

    public static synchronized CcrcService getService(String scenario) {
        return SERVICES.computeIfAbsent(scenario, CcrcService::new);
    }

    public void enableRiskEncrypt(boolean enable) {
        riskEncrypt = enable;
    }

    public void prepare() {
        prepared = CcrcContext.context != null;
        log("prepare " + scenario + ": " + prepared);
    }

    public boolean isActivate() {
        return pid != null;
    }

    public void activate(Config config, OnCcrcCallback onCcrcCallback) {
        if (!prepared || TextUtils.isEmpty(config.pid)) {
            onCcrcCallback.onInit(InitState.INIT_FAILED, new InitResult(-1, scenario + " not prepared or no pid"));
            return;
        }
        InitState state = config.pid.equals(pid) ? InitState.INITED : InitState.INIT_SUCCESS;
        pid = config.pid;
        callback = onCcrcCallback;
        onCcrcCallback.onInit(state, new InitResult(0, scenario));
    }

    public void deActivate() {
        pid = null;
        callback = null;
    }

    public void detect(CCRCRiskSample sample) {
        OnCcrcCallback cb = callback;
        if (cb == null || sample == null) {
            return;
        }
        byte[] pcm = sample.getData();
        int peak = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            peak = Math.max(peak, Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8))));
        }
        log("detect " + pcm.length + " bytes, encrypt=" + riskEncrypt);
        cb.onDetectResult(new CcrcDetectResult(pid, peak, peak >= RISK_PEAK * Short.MAX_VALUE));
    }

    private static void log(String msg) {
        if (CcrcContext.logEnable) {
            Log.d("CCRC", msg);
        }
    }

    public static class Config {
        final String pid;

        Config(String pid) {
            this.pid = pid;
        }

        public static class Builder {
            private String pid;

            public Builder setPid(String pid) {
                this.pid = pid;
                return this;
            }

            public Config build() {
                return new Config(pid);
            }
        }
    }
}
