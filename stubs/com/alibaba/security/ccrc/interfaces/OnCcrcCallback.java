// Stand-in for the CCRC risk SDK's callback (Alibaba security SDK, not served by any reachable registry).
package com.alibaba.security.ccrc.interfaces;

import com.alibaba.security.ccrc.enums.InitState;
import com.alibaba.security.ccrc.model.InitResult;
import com.alibaba.security.ccrc.service.CcrcDetectResult;

public interface OnCcrcCallback {
    void onInit(InitState initState, InitResult initResult);

    void onDetectResult(CcrcDetectResult result);
}
