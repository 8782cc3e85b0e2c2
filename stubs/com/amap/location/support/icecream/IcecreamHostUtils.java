// Stand-in for the AMap location SDK's host utilities (native location host, not served by any registry):
// keeps the param listeners and hands each params text the host publishes to all of them.
package com.amap.location.support.icecream;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IcecreamHostUtils {
    private static final List<IcecreamParamListener> listeners = new CopyOnWriteArrayList<>();

    public static void addParamListener(IcecreamParamListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeParamListener(IcecreamParamListener listener) {
        listeners.remove(listener);
    }

    /** The host's call: publishes new params to every listener. */
    public static void publishParams(String params) {
        for (IcecreamParamListener listener : listeners) {
            listener.onParamChanged(params);
        }
    }
}
