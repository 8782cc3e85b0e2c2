// Stand-in for the DTF face SDK (not served by any registry): the protocol's content, bound by fastjson.
package com.dtf.face.config;

public class ProtocolContent {
    public AndroidClientConfig androidClientConfig;
    public AndroidDocConfig docConfig;
    public SolutionConfig solutionConfig;
    public OSSConfig dtOSSConfig;
    public String token;

    public static class SolutionConfig {
        public NavigatePage navi;
    }
}
