// Stand-in for the DTF face SDK (not served by any registry): the face page's UI config, bound by fastjson. Each dialog has
// its own colours (unset ones stay 1); one background alpha serves them all.
package com.dtf.face.config;

import android.content.Context;

import unnamed.FaceUiConfigs.DialogStyle;

/**
 * Every dialog getter ignores its context and screen sizes and passes a null alpha. Parsing that
 * null fails inside DialogColors.style, so the style keeps DialogStyle's own starting
 * backgroundAlpha, and none of the getters applies dialogBgAlpha. Colours that are null or cannot
 * be parsed come back as 1.
 */
public class FaceConfig {
    public String dialogInterruptTitleColor, dialogInterruptMsgColor, dialogInterruptConfirmColor, dialogInterruptCancelColor;
    public String dialogExitTitleColor, dialogExitMsgColor, dialogExitConfirmColor, dialogExitCancelColor;
    public String dialogTimeOutTitleColor, dialogTimeOutMsgColor, dialogTimeOutConfirmColor, dialogTimeOutCancelColor;
    public String dialogTooManyRetriesTitleColor, dialogTooManyRetriesMsgColor, dialogTooManyRetriesConfirmColor, dialogTooManyRetriesCancelColor;
    public String dialogArchSysFailedTitleColor, dialogArchSysFailedMsgColor, dialogArchSysFailedConfirmColor, dialogArchSysFailedCancelColor;
    public String dialogCamOpenFailedTitleColor, dialogCamOpenFailedMsgColor, dialogCamOpenFailedConfirmColor, dialogCamOpenFailedCancelColor;
    public String dialogSDKErrTitleColor, dialogSDKErrMsgColor, dialogSDKErrConfirmColor, dialogSDKErrCancelColor;
    public String dialogNetworkFailedTitleColor, dialogNetworkFailedMsgColor, dialogNetworkFailedConfirmColor, dialogNetworkFailedCancelColor;
    public double dialogBgAlpha = 0.25;
    public String submitLoadingIconBase64, submitLoadingIconPath, exitIconBase64, exitIconPath, noticeIconBase64, noticeIconPath;

    public double getDialogBgAlpha() { return dialogBgAlpha; }
    public String getSubmitLoadingIconBase64() { return submitLoadingIconBase64; }
    public String getSubmitLoadingIconPath() { return submitLoadingIconPath; }
    public String getExitIconBase64() { return exitIconBase64; }
    public String getExitIconPath() { return exitIconPath; }
    public String getNoticeIconBase64() { return noticeIconBase64; }
    public String getNoticeIconPath() { return noticeIconPath; }

    public DialogStyle getDialogInterruptConfig(Context context, int screenWidth, int screenHeight) {
        return DialogColors.style(dialogInterruptTitleColor, dialogInterruptMsgColor, dialogInterruptConfirmColor, dialogInterruptCancelColor, null);
    }

    public DialogStyle getDialogExitConfig(Context context, int screenWidth, int screenHeight) {
        return DialogColors.style(dialogExitTitleColor, dialogExitMsgColor, dialogExitConfirmColor, dialogExitCancelColor, null);
    }

    public DialogStyle getDialogTimeOutConfig(Context context, int screenWidth) {
        return DialogColors.style(dialogTimeOutTitleColor, dialogTimeOutMsgColor, dialogTimeOutConfirmColor, dialogTimeOutCancelColor, null);
    }

    public DialogStyle getDialogTooManyRetriesConfig(Context context, int screenWidth) {
        return DialogColors.style(dialogTooManyRetriesTitleColor, dialogTooManyRetriesMsgColor, dialogTooManyRetriesConfirmColor, dialogTooManyRetriesCancelColor, null);
    }

    public DialogStyle getDialogArchSysFailedConfig(Context context, int screenWidth) {
        return DialogColors.style(dialogArchSysFailedTitleColor, dialogArchSysFailedMsgColor, dialogArchSysFailedConfirmColor, dialogArchSysFailedCancelColor, null);
    }

    public DialogStyle getDialogCamOpenFailedConfig(Context context, int screenWidth) {
        return DialogColors.style(dialogCamOpenFailedTitleColor, dialogCamOpenFailedMsgColor, dialogCamOpenFailedConfirmColor, dialogCamOpenFailedCancelColor, null);
    }

    public DialogStyle getDialogSDKErrConfig(Context context, int screenWidth) {
        return DialogColors.style(dialogSDKErrTitleColor, dialogSDKErrMsgColor, dialogSDKErrConfirmColor, dialogSDKErrCancelColor, null);
    }

    public DialogStyle getDialogNetworkFailedConfig(Context context, int screenWidth) {
        return DialogColors.style(dialogNetworkFailedTitleColor, dialogNetworkFailedMsgColor, dialogNetworkFailedConfirmColor, dialogNetworkFailedCancelColor, null);
    }
}
