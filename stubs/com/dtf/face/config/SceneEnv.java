// Stand-in for the DTF face SDK (not served by any registry): the server's scene environment (sysTime in milliseconds).
package com.dtf.face.config;

public class SceneEnv {
    public String sysTime;
}
