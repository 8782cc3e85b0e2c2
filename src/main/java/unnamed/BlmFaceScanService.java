/*
 * Router-registered singleton service that decides from cloud configuration whether face liveness
 * detection may run, and forwards detection requests. isSupportBLMFaceScan calls
 * getLivenessConfig, which pulls a report string out of nested JSON. It then checks an enable flag
 * and a device-ID block list against the Adiu from DeviceIdService. startDetect does not read that
 * configuration; it passes the call through a dynamic proxy.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.valdevia.router.interfaces.annotation.RouterService;

import java.lang.reflect.Proxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活体检测SDK调用
 */
@RouterService(interfaces = {FaceScanService.class, AppService.class}, singleton = true, priority = 3400)
public class BlmFaceScanService extends BaseAppService implements FaceScanService {

    @Override
    public boolean isSupportBLMFaceScan() {
        // The result is null or empty when any config level is missing, including the empty string
        // returned when "report" is absent; all such cases count as supported.
        String livenessConfig = getLivenessConfig();
        if (TextUtils.isEmpty(livenessConfig)) {
            return true;
        }

        try {
            JSONObject jsonObject = new JSONObject(livenessConfig);

            // 命令字关闭，则不支持活体检测
            if(!jsonObject.optBoolean("enable", true)) {
                return false;
            }

            String disableDiuList = jsonObject.optString("disableDiuList");
            if(TextUtils.isEmpty(disableDiuList)) {
                return true;
            }

            String adiu = ServiceLocator2.getService(DeviceIdService.class).getAdiu();
            // The block list is tested with String.contains, so the Adiu matches anywhere in the
            // text. For example, list "a1,b2" with Adiu "b2" returns false. With no Adiu the
            // device is never blocked.
            return TextUtils.isEmpty(adiu) || !disableDiuList.contains(adiu);
        } catch (JSONException e) {
            // A report value that is not valid JSON object text ends here and disables detection.
            return false;
        }
    }

    @Override
    public void startDetect(@Nullable String scene, FaceDetectCallback faceScanWakeUpCallback) {
        // A new proxy is made on each call, and every FaceScanService method invoked on it goes to
        // a LoginInvocationHandler built with this class name string.
        FaceScanService faceScanApi = (FaceScanService) Proxy.newProxyInstance(
                BlmFaceScanService.class.getClassLoader(),
                new Class[]{FaceScanService.class},
                new LoginInvocationHandler("com.valdevia.face.yy.core.BLMFaceDetectApi")
        );
        faceScanApi.startDetect(scene, faceScanWakeUpCallback);
    }

    /**
     * 读取云控配置中活体检测的 android 上报配置
     * @return 配置字符串，没有时为 null
     */
    public final String getLivenessConfig() {
        String commandNode = ServiceLocator2.getService(CloudConfigService.class).getString("ajx_cloud_nativeDepend", "");
        if (TextUtils.isEmpty(commandNode)) {
            return null;
        }

        try {
            // Each level may be a nested object or a string holding JSON, because optString
            // returns an object's JSON text either way.
            JSONObject jsonObject = new JSONObject(commandNode);
            //子节点：活体检测配置
            String livenessConfigNode = jsonObject.optString("livenessFaceConfig");
            if (TextUtils.isEmpty(livenessConfigNode)) {
                return null;
            }

            JSONObject livenessJsonObject = new JSONObject(livenessConfigNode);
            String android = livenessJsonObject.optString("android");
            if (TextUtils.isEmpty(android)) {
                return null;
            }

            JSONObject reportObject = new JSONObject(android);
            // The path read is livenessFaceConfig, then android, then report; a missing report key
            // yields an empty string rather than null.
            return reportObject.optString("report");
        } catch (JSONException e) {
            return null;
        }
    }
}
