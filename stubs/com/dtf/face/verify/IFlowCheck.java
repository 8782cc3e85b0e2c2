// Stand-in for the DTF face SDK (not served by any registry): lets the host decide whether the flow moves on to the next step.
package com.dtf.face.verify;

import android.content.Context;

import java.util.Map;

public interface IFlowCheck {
    boolean gotoNextFlow(Context context, String current, String next, Map<String, Object> params);
}
