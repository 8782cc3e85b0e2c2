// Stand-in for the DTF face SDK (not served by any registry): the document-capture config, bound by fastjson.
package com.dtf.face.config;

public class AndroidDocConfig {
    public Coll coll;

    public Coll getColl() { return coll; }

    public static class Coll {
        public String opType;
    }
}
