/*
 * Keeps the active face and guide UI configs in two static fields that the dialog builders and
 * icon loaders read, so their output depends on whether loadUiConfig or resetConfigs ran last.
 * loadUiConfig reads JSON text from a literal, a file or an asset, maps it to CustomUIConfig, and
 * installs its face and guide sections. It then validates those sections plus docConfig through
 * checkKeys, gathering messages into the returned object's error text. Icons resolve through
 * loadBitmap, and a DialogStyle picked by state code is pushed onto an overlay by
 * applyDialogStyle.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dtf.face.config.CustomUIConfig;
import com.dtf.face.config.FaceConfig;
import com.dtf.face.config.GuideConfig;
import com.dtf.face.log.RecordService;
import com.dtf.face.ui.overlay.CommAlertOverlay;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FaceUiConfigs {
    /**
     * Shared across the process: loadUiConfig swaps in the parsed face section and resetConfigs a
     * new default. buildDialog and the notice, exit and submit-loading icon loaders read it.
     */
    public static FaceConfig faceConfig = new FaceConfig();
    /**
     * Counterpart for the guide screens, read by buildGuideDialog and the title back and close
     * icon loaders, and replaced by the same two methods.
     */
    public static GuideConfig guideConfig = new GuideConfig();

    /**
     * Picks one FaceConfig dialog getter by state code through nested negated checks; a code named
     * in none of the groups, null included, keeps the fresh DialogStyle. Only the interrupt and
     * exit getters receive screenHeight.
     */
    public static FaceUiConfigs.DialogStyle buildDialog(Context context, String stateCode, int screenWidth, int screenHeight) {
        FaceUiConfigs.DialogStyle dialogStyle = new FaceUiConfigs.DialogStyle();
        if ("Z1046".equals(stateCode)) {
            dialogStyle = faceConfig.getDialogInterruptConfig(context, screenWidth, screenHeight);
        } else if ("Z1008".equals(stateCode)) {
            dialogStyle = faceConfig.getDialogExitConfig(context, screenWidth, screenHeight);
        } else if (!"Z1025".equals(stateCode) && !"Z1028".equals(stateCode) && !"Z1026".equals(stateCode) && !"Z1027".equals(stateCode) && !"Z1011".equals(stateCode) && !"Z1012".equals(stateCode)) {
            if (!"Z1001".equals(stateCode) && !"Z1013".equals(stateCode) && !"Z1023".equals(stateCode)) {
                if (!"Z1020".equals(stateCode) && !"Z1021".equals(stateCode)) {
                    if (!"Z1004".equals(stateCode) && !"Z1003".equals(stateCode) && !"Z1002".equals(stateCode) && !"Z1018".equals(stateCode)) {
                        if ("Z1005".equals(stateCode)) {
                            dialogStyle = faceConfig.getDialogTimeOutConfig(context, screenWidth);
                        } else if ("Z1006".equals(stateCode)) {
                            dialogStyle = faceConfig.getDialogTooManyRetriesConfig(context, screenWidth);
                        }
                    } else {
                        dialogStyle = faceConfig.getDialogArchSysFailedConfig(context, screenWidth);
                    }
                } else {
                    dialogStyle = faceConfig.getDialogCamOpenFailedConfig(context, screenWidth);
                }
            } else {
                dialogStyle = faceConfig.getDialogSDKErrConfig(context, screenWidth);
            }
        } else {
            dialogStyle = faceConfig.getDialogNetworkFailedConfig(context, screenWidth);
        }

        // Runs for every code, so the face dialogs' shade always comes from the config-wide alpha,
        // replacing whatever the chosen getter or the 0.25 default set.
        dialogStyle.backgroundAlpha = (float) faceConfig.getDialogBgAlpha();
        return dialogStyle;
    }

    /**
     * Same nested pattern against the guide config, but without the alpha override, so an
     * unmatched code returns 0.25. The groups differ from buildDialog: "Z1021" gives the
     * support-failed style here but the camera-open style there.
     */
    public static DialogStyle buildGuideDialog(Context context, String stateCode, int screenWidth, int screenHeight) {
        FaceUiConfigs.DialogStyle dialogStyle = new FaceUiConfigs.DialogStyle();
        GuideConfig guideConfig = FaceUiConfigs.guideConfig;
        if (!"Z1030".equals(stateCode) && !"Z1019".equals(stateCode)) {
            if (!"Z1025".equals(stateCode) && !"Z1011".equals(stateCode) && !"Z1012".equals(stateCode) && !"Z1028".equals(stateCode) && !"Z1040".equals(stateCode)) {
                if (!"Z1002".equals(stateCode) && !"Z1021".equals(stateCode) && !"Z1018".equals(stateCode) && !"Z1004".equals(stateCode) && !"Z1003".equals(stateCode)) {
                    if ("Z1008".equals(stateCode)) {
                        dialogStyle = guideConfig.getDialogExitConfig(context, screenWidth, screenHeight);
                    }
                } else {
                    dialogStyle = guideConfig.getDialogSupportFailedConfig(context, screenWidth);
                }
            } else {
                dialogStyle = guideConfig.getDialogNetworkFailedConfig(context, screenWidth);
            }
        } else {
            dialogStyle = guideConfig.getDialogPermissionFailedConfig(context, screenWidth);
        }
        return dialogStyle;
    }

    /**
     * Only the two static configs are renewed; guide params already passed to VerifyConfigManager
     * by loadUiConfig are left as they are.
     */
    public static void resetConfigs() {
        guideConfig = new GuideConfig();
        FaceUiConfigs.faceConfig = new FaceConfig();
    }

    /**
     * A color of 1 is the unset marker that DialogStyle starts with, so unset colors keep the
     * overlay's own and the int 1 itself can never be applied; alpha is applied in every case.
     */
    public static void applyDialogStyle(CommAlertOverlay commAlertOverlay, FaceUiConfigs.DialogStyle style) {
        if (1 != style.titleColor) {
            commAlertOverlay.setTitleColor(style.titleColor);
        }

        if (1 != style.msgColor) {
            commAlertOverlay.setMsgColor(style.msgColor);
        }

        if (1 != style.confirmColor) {
            commAlertOverlay.setConfirmColor(style.confirmColor);
        }

        if (1 != style.cancelColor) {
            commAlertOverlay.setCancelColor(style.cancelColor);
        }

        commAlertOverlay.setBackgroundShadowAlpha(style.backgroundAlpha);
    }

    /**
     * Yields null when the face config offers neither a decodable base64 image nor a readable file
     * or asset path.
     */
    public static Bitmap loadSubmitLoadingIcon() {
        return loadBitmap(faceConfig.getSubmitLoadingIconBase64(), faceConfig.getSubmitLoadingIconPath());
    }

    public static Bitmap loadExitIcon() {
        return loadBitmap(faceConfig.getExitIconBase64(), faceConfig.getExitIconPath());
    }

    public static Bitmap loadNoticeIcon()
    {
        return loadBitmap(faceConfig.getNoticeIconBase64(), faceConfig.getNoticeIconPath());
    }

    /**
     * Loads the UI config: 0 = the string is the JSON itself, 1 = a file path, 2 = an asset name.
     */
    public static CustomUIConfig loadUiConfig(int paramType, String configStr) {
        // Early exits return this object carrying only an error message; setValid(false) is called
        // just for a parse failure or a null parse result.
        CustomUIConfig customUIConfig = new CustomUIConfig();
        StringBuilder errorMsg;
        String errorStr;
        try {

            // Each reader replaces configStr with the loaded text, so type 2 (asset via the app
            // context) and type 1 (file) continue exactly like type 0. Any other type ends here
            // with an error message.
            if (2 == paramType) {
                InputStream inputStream = VerifyConfigManager.getInstance().getAppContext().getAssets().open(configStr);
                if (inputStream == null) {
                    customUIConfig.setErrMsg("\u6587\u4ef6\u4e0d\u5b58\u5728");
                    return customUIConfig;
                }

                configStr = InputStreamUtils.readAsString(inputStream);
            } else if (1 == paramType) {
                InputStream inputStream = new FileInputStream(configStr);
                configStr = InputStreamUtils.readAsString(inputStream);
            } else if (0 != paramType) {
                customUIConfig.setErrMsg("\u53c2\u6570\u7c7b\u578b\u975e\u6cd5");
                return customUIConfig;
            }

            errorMsg = new StringBuilder();

            JSONObject jsonObject;
            // On a syntax error the static configs are still untouched, because they are replaced
            // only after a successful parse.
            try {
                jsonObject = JSON.parseObject(configStr);
            } catch (Throwable e) {
                customUIConfig.setErrMsg(RecordService.getStackTraceString(e));
                customUIConfig.setValid(false);
                return customUIConfig;
            }

            try {
                if (jsonObject != null) {
                    // The mapped object replaces the one made above, and both static configs are
                    // installed before any checks run, so the checks below only report and never
                    // undo installed values.
                    customUIConfig = JSON.toJavaObject(jsonObject, CustomUIConfig.class);
                    faceConfig = customUIConfig.getFaceConfig();

                    guideConfig = customUIConfig.getGuideConfig();
                    JSONObject faceConfigJson = jsonObject.getJSONObject("faceConfig");
                    if (faceConfigJson != null) {
                        // Allowed face keys are the names of FaceConfig's own declared fields, so
                        // a misspelled key such as "titleColr" is reported as unmatched; inherited
                        // fields are not among getDeclaredFields.
                        Field[] fields = FaceConfig.class.getDeclaredFields();
                        List<String> fieldsList = new ArrayList<>();

                        for (Field field : fields) {
                            fieldsList.add(field.getName());
                        }

                        // The list of invalid keys is discarded here, so bad face values are
                        // reported but kept.
                        checkKeys(fieldsList, faceConfigJson, errorMsg);
                    }

                    JSONObject guideConfigJson = jsonObject.getJSONObject("guideConfig");
                    if (guideConfigJson != null) {
                        // Null allowKeys skips the unmatched-key check, so only color, alpha and
                        // base64 values are judged. Keys that fail are stripped before the rest
                        // goes to VerifyConfigManager as extra params.
                        List<String> removekeysList = checkKeys(null, guideConfigJson, errorMsg);
                        Iterator<String> keyIterator = removekeysList.iterator();

                        // Removal happens after checkKeys has finished iterating the same key set,
                        // so the JSON is not modified while it is walked; a key listed twice is
                        // just removed once.
                        while (keyIterator.hasNext()) {
                            String key = keyIterator.next();
                            guideConfigJson.remove(key);
                        }
                        VerifyConfigManager.getInstance().addExtraParams(guideConfigJson);
                    }

                    // docConfig is only validated here; it is neither installed nor forwarded.
                    JSONObject docConfigJson = jsonObject.getJSONObject("docConfig");
                    if (docConfigJson != null) {
                        checkKeys(null, docConfigJson, errorMsg);
                    }
                } else {
                    // parseObject returned null without throwing, which counts as a format error.
                    errorMsg.append("\u683c\u5f0f\u975e\u6cd5.");
                    customUIConfig.setValid(false);
                }
            } catch (Throwable e) {
                // Messages gathered before the failure are kept and its stack trace is appended
                // after them.
                errorMsg.append(RecordService.getStackTraceString(e));
                RecordService.getInstance().recordException(e);
            }

            customUIConfig.setErrMsg(errorMsg.toString());
            return customUIConfig;
        } catch (Throwable throwable) {

            // Reached for failures from the asset or file readers; the valid flag is not touched
            // on this path.
            errorStr = RecordService.getStackTraceString(throwable);
        }
        customUIConfig.setErrMsg(errorStr);
        return customUIConfig;



    }

    public static Bitmap loadTitleBackIcon() {
        return loadBitmap(guideConfig.getTitleBackBase64(), guideConfig.getTitleBackPath());
    }

    public static Bitmap loadTitleCloseIcon() { return loadBitmap(guideConfig.getTitleCloseBase64(), guideConfig.getTitleClosePath());
    }

    /**
     * Decodes the base64 image first; falls back to a file path, then to an asset of that name.
     */
    public static Bitmap loadBitmap(String base64Str, String filePath) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(base64Str)) {
            // A data URI such as "data:image/png;base64," followed by its payload splits into two
            // parts, and only the text after the first comma is decoded. A bare base64 string has
            // no comma and is decoded whole.
            String[] base64Array = base64Str.split(",");
            bitmap = decodeBase64Bitmap(base64Array.length > 1 ? base64Array[1] : base64Str);
        }

        if (bitmap == null && !TextUtils.isEmpty(filePath)) {

            InputStream inputStream;
            try {
                File file = new File(filePath);

                // A path with no file on disk is retried as an asset name, so "icons/back.png" can
                // resolve from the bundled assets. Any open or decode exception is swallowed and
                // the method returns null.
                if(file.exists()){
                    inputStream = new FileInputStream(file);
                }else {
                    inputStream = VerifyConfigManager.getInstance().getAppContext().getAssets().open(filePath);
                }
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();

            } catch (Exception e) {
            }
        }

        return bitmap;
    }

    /**
     * Null is the single failure signal: malformed base64 throws IllegalArgumentException, caught
     * below, and bytes that are not an image make decodeByteArray return null.
     */
    public static Bitmap decodeBase64Bitmap(String base64Str) {
        Bitmap bitmap = null;

        try {
            byte[] buffer = Base64.decode(base64Str, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        } catch (Throwable e) {

        }

        return bitmap;
    }

    /**
     * Reports keys missing from allowKeys and returns the keys whose color, alpha or base64 value is invalid.
     */
    public static List<String> checkKeys(List<String> allowKeys, JSONObject jsonObj, StringBuilder errMsgBuilder) {
        List<String> invalidKeys = new ArrayList<>();
        // The three checks are independent, case-sensitive substring matches, so one key can face
        // several. For example, "bgColorAlpha" with value "0.5" fails checkColor and passes
        // checkAlpha, so it is returned once.
        Iterator<String> keyIterator = jsonObj.keySet().iterator();

        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            if (allowKeys != null && !allowKeys.contains(key)) {
                errMsgBuilder.append(key + "\u6ca1\u6709\u5339\u914d.\n");
            }

            if (key.contains("Color") && !checkColor(jsonObj, key, errMsgBuilder)) {
                invalidKeys.add(key);
            }
            if (key.contains("Alpha") && !checkAlpha(jsonObj, key, errMsgBuilder)) {
                invalidKeys.add(key);
            }
            if (key.contains("Base64") && !checkBase64Image(jsonObj, key, errMsgBuilder)) {
                invalidKeys.add(key);
            }
        }
        return invalidKeys;
    }

    /**
     * Only jpeg, jpg and png data-URI prefixes pass. An empty or missing value passes, and so does
     * any exception, while a bare base64 string without a prefix is reported and fails.
     */
    public static boolean checkBase64Image(JSONObject jsonObj, String key, StringBuilder errMsgBuilder) {
        try {
            String base64Str = jsonObj.getString(key);
            if (!TextUtils.isEmpty(base64Str)) {
                if (base64Str.startsWith("data:image/jpeg;base64,")) {
                    return true;
                } else if (base64Str.startsWith("data:image/jpg;base64,")) {
                    return true;
                } else if (base64Str.startsWith("data:image/png;base64,")) {
                    return true;
                } else {
                    errMsgBuilder.append(key);
                    errMsgBuilder.append("\u56fe\u7247base64\u683c\u5f0f\u4e0d\u652f\u6301.\n");
                    return false;
                }
            } else {
                return true;
            }
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Valid means Color.parseColor accepts the value, e.g. "#FF0000", "#80FF0000" or a name like
     * "red"; "#F00" or a null value throws and is reported.
     */
    public static boolean checkColor(JSONObject jsonObj, String key, StringBuilder errMsgBuilder) {
        try {
            String colorStr = jsonObj.getString(key);
            Color.parseColor(colorStr);
            return true;
        } catch (Throwable e) {
            errMsgBuilder.append(key);
            errMsgBuilder.append("\u975e\u6cd5.\n");
            return false;
        }
    }

    /**
     * Accepts numbers from 0.0 to 1.0 inclusive. "0.5" passes, "1.5" falls through to the report,
     * and "abc" throws and is reported the same way; NaN fails both comparisons.
     */
    public static boolean checkAlpha(JSONObject jsonObj, String key, StringBuilder errMsgBuilder) {
        try {
            String valueStr = jsonObj.getString(key);
            double alpha = Double.parseDouble(valueStr);
            if (alpha >= 0.0 && alpha <= 1.0) {
                return true;
            }
        } catch (Throwable throwable) {

        }

        errMsgBuilder.append(key);
        errMsgBuilder.append("\u975e\u6cd5.\n");
        return false;
    }

    /**
     * Colors start at 1, the marker applyDialogStyle treats as unset, and backgroundAlpha starts
     * at 0.25 for styles that no getter replaced.
     */
    public static class DialogStyle {
        public int titleColor = 1;
        public int msgColor = 1;
        public int confirmColor = 1;
        public int cancelColor = 1;
        public float backgroundAlpha = 0.25F;
    }
}
