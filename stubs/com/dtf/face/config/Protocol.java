// Stand-in for the DTF face SDK (not served by any registry): the verification protocol, bound by fastjson.
package com.dtf.face.config;

public class Protocol {
    public ProtocolContent protocolContent;
}
