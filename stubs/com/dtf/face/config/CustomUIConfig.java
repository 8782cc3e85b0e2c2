// Stand-in for the DTF face SDK (not served by any registry): the customer's UI config (face, guide and document parts), bound by fastjson.
package com.dtf.face.config;

import com.alibaba.fastjson.JSONObject;

public class CustomUIConfig {
    public FaceConfig faceConfig = new FaceConfig();
    public GuideConfig guideConfig = new GuideConfig();
    public JSONObject docConfig;
    private String errMsg;
    private boolean valid = true;

    public FaceConfig getFaceConfig() { return faceConfig; }
    public GuideConfig getGuideConfig() { return guideConfig; }
    public JSONObject getDocConfig() { return docConfig; }
    public String getErrMsg() { return errMsg; }
    public void setErrMsg(String errMsg) { this.errMsg = errMsg; }
    public boolean isValid() { return valid; }
    public void setValid(boolean valid) { this.valid = valid; }
}
