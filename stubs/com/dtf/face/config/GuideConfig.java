// Stand-in for the DTF face SDK (not served by any registry): the guide page's UI config, bound by fastjson. Each dialog has
// its own colours (unset ones stay 1) and background alpha (unset keeps the default).
package com.dtf.face.config;

import android.content.Context;

import unnamed.FaceUiConfigs.DialogStyle;

/**
 * Each dialog getter passes its own alpha string to DialogColors.style, so "0.5" becomes 0.5f,
 * while null or non-numeric text leaves the default alpha. Context and screen sizes are ignored.
 */
public class GuideConfig {
    public String dialogExitTitleColor, dialogExitMsgColor, dialogExitConfirmColor, dialogExitCancelColor;
    public String dialogSupportFailedTitleColor, dialogSupportFailedMsgColor, dialogSupportFailedConfirmColor, dialogSupportFailedCancelColor;
    public String dialogNetworkFailedTitleColor, dialogNetworkFailedMsgColor, dialogNetworkFailedConfirmColor, dialogNetworkFailedCancelColor;
    public String dialogPermissionFailedTitleColor, dialogPermissionFailedMsgColor, dialogPermissionFailedConfirmColor, dialogPermissionFailedCancelColor;
    public String dialogExitBgAlpha, dialogSupportFailedBgAlpha, dialogNetworkFailedBgAlpha, dialogPermissionFailedBgAlpha;
    public String titleBackBase64, titleBackPath, titleCloseBase64, titleClosePath;

    public String getTitleBackBase64() { return titleBackBase64; }
    public String getTitleBackPath() { return titleBackPath; }
    public String getTitleCloseBase64() { return titleCloseBase64; }
    public String getTitleClosePath() { return titleClosePath; }

    public DialogStyle getDialogExitConfig(Context context, int screenWidth, int screenHeight) {
        return DialogColors.style(dialogExitTitleColor, dialogExitMsgColor, dialogExitConfirmColor, dialogExitCancelColor, dialogExitBgAlpha);
    }

    public DialogStyle getDialogSupportFailedConfig(Context context, int screenWidth) {
        return DialogColors.style(dialogSupportFailedTitleColor, dialogSupportFailedMsgColor, dialogSupportFailedConfirmColor, dialogSupportFailedCancelColor, dialogSupportFailedBgAlpha);
    }

    public DialogStyle getDialogNetworkFailedConfig(Context context, int screenWidth) {
        return DialogColors.style(dialogNetworkFailedTitleColor, dialogNetworkFailedMsgColor, dialogNetworkFailedConfirmColor, dialogNetworkFailedCancelColor, dialogNetworkFailedBgAlpha);
    }

    public DialogStyle getDialogPermissionFailedConfig(Context context, int screenWidth) {
        return DialogColors.style(dialogPermissionFailedTitleColor, dialogPermissionFailedMsgColor, dialogPermissionFailedConfirmColor, dialogPermissionFailedCancelColor, dialogPermissionFailedBgAlpha);
    }
}
