// Stand-in for the DTF face SDK (not served by any registry): one action the server asks the SDK to run.
package com.dtf.face.config;

public class SDKAction {
    public String actionName;
}
