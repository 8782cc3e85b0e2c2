// Stand-in for the DTF face SDK (not served by any registry): the Android client config, bound by fastjson.
package com.dtf.face.config;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Getters return the fields unchanged; of the object fields, only suitable starts non-null, as an
 * empty map.
 */
public class AndroidClientConfig {
    public String token;
    public HashMap<String, String> suitable = new HashMap<>();
    public JSONObject algorithm;
    public JSONObject simpleFlags;
    public Upload upload;
    public Coll coll;
    public ArrayList<SDKAction> sdkActionList;
    public int ui;
    public SceneEnv sceneEnv;
    public NavigatePage navi;

    public JSONObject getAlgorithm() { return algorithm; }
    public JSONObject getSimpleFlags() { return simpleFlags; }
    public Upload getUpload() { return upload; }
    public Coll getColl() { return coll; }
    public ArrayList<SDKAction> getSdkActionList() { return sdkActionList; }
    public int getUi() { return ui; }
    public SceneEnv getSceneEnv() { return sceneEnv; }
    public NavigatePage getNavi() { return navi; }

    public static class Upload {
        public boolean encryptionDegrade;
    }

    public static class Coll {
        public int captureFrameLimit;

        public int getCaptureFrameLimit() { return captureFrameLimit; }
    }
}
