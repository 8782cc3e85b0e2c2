/*
 * Packs one file upload into a JSON message and sends it as a string through RequestDispatcher.
 * The URL and an optional Host header come from MultiCloudService's COMMON_UPLOAD_FILE config. The
 * form fields, the list of field names to sign and the file path all go into that message. The
 * dispatch result reaches the optional callback. The dispatch's return value, or any thrown error
 * after conversion, goes to ResultHolder.submit.
 */
package unnamed

import android.text.TextUtils
import com.autonavi.utils.encrypt.MD5Util
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

class FileUploader {

    companion object {
        /**
         * Passes on the code, message and data of the result, and does nothing when no callback
         * was given.
         */
        private fun dispatchResult(
            callback: ResultCallback<Int, String, String, Unit>?,
            result: CallResult
        ) {
            callback?.invoke(result.code, result.message, result.data)
        }
    }

    @JvmOverloads
    fun uploadFile(
        host: String,
        file: File,
        uploadModule: String,
        callback: ResultCallback<Int, String, String, Unit>? = null
    ) {
        try {
            val body = JSONObject().apply {
                put("group", "native")
                put("module", uploadModule)
                put("md5", MD5Util.getFileMD5(file))
                put("cdn", "true")
                put("safe", false)
            }

            val config = ServiceLocator2.getService(MultiCloudService::class.java)
                .getConfig("COMMON_UPLOAD_FILE")

            // Domain and path are joined with no separator added, so any slash between them must
            // come from the config values.
            val url = config.domain + config.path
            val hostHeader = config.host
            // These are the names of the fields to sign: the two _yy_ entries and four of the body
            // keys, but not safe.
            val params = JSONArray().apply {
                put("_yy_eid")
                put("_yy_ts")
                put("group")
                put("module")
                put("md5")
                put("cdn")
            }

            val message = JSONObject().apply {
                put(
                    "url",
                    url

                )

                put("method", "post")
                put("headers", JSONObject().apply {
                    put("X-Requested-With", "XMLHttpRequest")
                })
                put("body", body)
                put("data", JSONObject().apply {
                    put("uploadFiles", JSONObject().apply {
                        put("file", "file://${file.absolutePath}")
                    })
                })
                put("aosSign", JSONObject().apply {
                    put("sign", params)
                })
                put("isNew", true)

                // 添加自定义 Host header
                if (!TextUtils.isEmpty(hostHeader)) {
                    getJSONObject("headers").apply {
                        put("Host", hostHeader)
                    }
                }
            }

            ResultHolder.submit(
                ServiceLocator2.getService(RequestDispatcher::class.java)
                    .dispatch(message.toString()) { result ->
                        dispatchResult(callback, result)
                    }
            )

        } catch (e: Throwable) {
            ResultHolder.submit(e.convert())
        }
    }

}
