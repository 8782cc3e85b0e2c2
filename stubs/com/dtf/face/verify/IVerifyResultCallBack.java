// Stand-in for the DTF face SDK (not served by any registry): receives the verification's final code and message.
package com.dtf.face.verify;

public interface IVerifyResultCallBack {
    void sendResAndExit(String code, String msg);
}
