// Stand-in for the AMap location SDK's param listener (native location host, not served by any registry).
package com.amap.location.support.icecream;

public interface IcecreamParamListener {
    /** params: the JSON text the host published. */
    void onParamChanged(String params);
}
