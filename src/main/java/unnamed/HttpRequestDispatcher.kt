/*
 * Turns a JSON request description into an HttpURLConnection call. dispatch parses the message on
 * the caller's thread, queues perform on the io pool and returns an acknowledgement at once; the
 * real CallResult reaches the callback from the worker thread. perform sets method and headers,
 * writes a form-encoded or multipart body for non-GET methods, and returns status, message and
 * response text. multipart builds the whole body in memory, file bytes included.
 */
package unnamed

import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID

/**
 * Performs the request that a JSON message describes (url, method, headers, body fields and
 * data.uploadFiles as multipart files) on the io pool. aosSign is not applied: the gateway's secret is not here.
 */
class HttpRequestDispatcher : RequestDispatcher {

    /**
     * Parsing happens before submission, so a message that is not a JSON object throws here and
     * nothing is queued.
     */
    override fun dispatch(message: String, callback: (CallResult) -> Unit): CallResult {
        val request = JSONObject(message)
        ThreadPool2.io().execute {
            val result = try {
                perform(request)
            } catch (e: Throwable) {
                // Catching Throwable means every failure still reaches callback as a CallResult.
                e.convert()
            }
            callback(result)
        }
        // Only acknowledges submission with the url; the HTTP outcome arrives through callback. A
        // missing url throws here while the task is already queued.
        return CallResult(0, "dispatched", request.getString("url"))
    }

    private fun perform(request: JSONObject): CallResult {
        val connection = URL(request.getString("url")).openConnection() as HttpURLConnection
        // Defaults to GET; uppercased because HttpURLConnection accepts method names only in upper
        // case.
        connection.requestMethod = request.optString("method", "get").uppercase()
        request.optJSONObject("headers")?.let { headers ->
            headers.keys().forEach { connection.setRequestProperty(it, headers.getString(it)) }
        }
        val body = request.optJSONObject("body") ?: JSONObject()
        val files = request.optJSONObject("data")?.optJSONObject("uploadFiles")
        // Only non-GET requests write a body; for GET, body fields and uploadFiles are not sent.
        if (connection.requestMethod != "GET") {
            connection.doOutput = true
            // uploadFiles switches to multipart; otherwise fields are URL-encoded, e.g. {a:1, b:"x
            // y"} becomes a=1&b=x+y.
            val payload = if (files != null) multipart(connection, body, files) else {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                body.keys().asSequence().joinToString("&") {
                    URLEncoder.encode(it, "UTF-8") + "=" + URLEncoder.encode(body.get(it).toString(), "UTF-8")
                }.toByteArray()
            }
            // Writing and closing the output stream sends the body; responseCode then waits for
            // the reply.
            connection.outputStream.use { it.write(payload) }
        }
        val code = connection.responseCode
        // For status 400 and above getInputStream throws, so the error stream is read; it may be
        // null, which yields empty text.
        val stream = if (code >= 400) connection.errorStream else connection.inputStream
        val text = stream?.use { String(it.readBytes()) } ?: ""
        return CallResult(code, connection.responseMessage ?: "", text)
    }

    private fun multipart(connection: HttpURLConnection, body: JSONObject, files: JSONObject): ByteArray {
        // A random UUID makes it unlikely that the boundary text occurs inside a field or file.
        val boundary = UUID.randomUUID().toString()
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        val out = ByteArrayOutputStream()
        body.keys().forEach {
            out.write("--$boundary\r\nContent-Disposition: form-data; name=\"$it\"\r\n\r\n${body.get(it)}\r\n".toByteArray())
        }
        files.keys().forEach {
            val file = File(files.getString(it).removePrefix("file://"))
            out.write(("--$boundary\r\nContent-Disposition: form-data; name=\"$it\"; filename=\"${file.name}\"\r\n" +
                    "Content-Type: application/octet-stream\r\n\r\n").toByteArray())
            out.write(file.readBytes())
            out.write("\r\n".toByteArray())
        }
        // The closing boundary ends with two dashes, marking the last part.
        out.write("--$boundary--\r\n".toByteArray())
        return out.toByteArray()
    }
}
