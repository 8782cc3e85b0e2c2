// Stand-in for the DTF face SDK (not served by any registry): the OSS upload config, bound by fastjson.
package com.dtf.face.config;

public class OSSConfig {
    public String BucketName;
    public boolean useOSSAsPossible;
}
