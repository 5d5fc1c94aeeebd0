/*
 * Sends the library's HTTP calls to the server's REST API and returns the status, headers and body
 * together. Each public call builds its URL with apiURL or the resource helpers, gets its
 * authorization and language headers from request(), and ends in apiCall. apiCall runs the call
 * synchronously, reads the body once, closes the response and parses an object body. It throws on
 * connection failures and on refused authorization, and the two upload methods then also run
 * checkUpload. fromConfig builds an instance from the stored settings.
 */
package eu.dalmedex.libpretixsync.api

import eu.dalmedex.libpretixsync.config.ConfigStore
import eu.dalmedex.libpretixsync.utils.NetUtils
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * Client of the server's REST API (/api/v1/), authenticated with the device's API key.
 * Answers of every status come back as [ApiResponse]; only a lost connection and a revoked device
 * are thrown. File uploads also throw on 404 and 409.
 */
open class DalmedexApi(
    val url: String,
    val key: String,
    val orgaSlug: String,
    var eventSlug: String?,
    val version: Int,
    private val httpClientFactory: HttpClientFactory,
    val acceptLanguage: String? = null,
) {
    val client: OkHttpClient = httpClientFactory.buildClient(NetUtils.ignoreSSLforURL(url))

    /**
     * The HTTP answer as callers read it: status code (as property and as call), message, headers
     * and the body text, which is read once.
     */
    class HttpResponse(private val raw: Response, val bodyText: String?) {
        // Status and headers are read from the already closed response, which still holds them;
        // the body exists only as bodyText.
        val code: Int get() = raw.code
        fun code(): Int = raw.code
        val message: String get() = raw.message
        fun message(): String = raw.message
        val isSuccessful: Boolean get() = raw.isSuccessful
        fun header(name: String): String? = raw.header(name)
        val request: Request get() = raw.request
    }

    /**
     * data is the parsed body when it is a JSON object and null otherwise, e.g. for an array, an
     * empty body or invalid JSON; array parses bodyText again on each read.
     */
    class ApiResponse(val data: JSONObject?, val response: HttpResponse) {
        /** The body as a list, for endpoints that answer with a JSON array. */
        val array: JSONArray?
            get() = response.bodyText?.trim()?.takeIf { it.startsWith("[") }?.let { JSONArray(it) }
    }

    fun apiURL(suffix: String): String {
        // Joins base and suffix with one slash on each side of api/v1 and adds a trailing slash
        // unless the suffix has a query or already ends in one: suffix "/organizers/o/events"
        // becomes base + "/api/v1/organizers/o/events/".
        return url.trimEnd('/') + "/api/v1/" + suffix.trimStart('/').let { if (it.contains("?") || it.endsWith("/")) it else "$it/" }
    }

    fun organizerResourceUrl(resource: String): String {
        return apiURL("organizers/$orgaSlug/$resource")
    }

    fun eventResourceUrl(eventSlug: String, resource: String): String {
        return apiURL("organizers/$orgaSlug/events/$eventSlug/$resource")
    }

    fun eventResourceUrl(resource: String): String {
        // Uses the current eventSlug, which is mutable, and throws IllegalStateException while it
        // is null.
        return eventResourceUrl(eventSlug ?: throw IllegalStateException("No event selected"), resource)
    }

    @Throws(ApiException::class)
    fun fetchResource(fullUrl: String): ApiResponse = fetchResource(fullUrl, null)

    /**
     * GET; with ifModifiedSince set, an unchanged resource throws [ResourceNotModified].
     */
    @Throws(ApiException::class, ResourceNotModified::class)
    fun fetchResource(fullUrl: String, ifModifiedSince: String?): ApiResponse {
        val b = request(fullUrl).get()
        if (ifModifiedSince != null) b.header("If-Modified-Since", ifModifiedSince)
        val resp = apiCall(b.build())
        // Only a 304 is turned into an exception; 404 or 5xx answers are returned for the caller
        // to check.
        if (resp.response.code == 304) throw ResourceNotModified()
        return resp
    }

    @Throws(ApiException::class)
    fun postResource(fullUrl: String, data: JSONObject, idempotencyKey: String? = null): ApiResponse =
        postResource(fullUrl, data.toString(), idempotencyKey)

    @Throws(ApiException::class)
    fun postResource(fullUrl: String, data: JSONArray, idempotencyKey: String? = null): ApiResponse =
        postResource(fullUrl, data.toString(), idempotencyKey)

    @Throws(ApiException::class)
    fun postResource(fullUrl: String, data: String, idempotencyKey: String? = null): ApiResponse {
        val b = request(fullUrl).post(data.toRequestBody(JSON))
        if (idempotencyKey != null) b.header("X-Idempotency-Key", idempotencyKey)
        return apiCall(b.build())
    }

    @Throws(ApiException::class)
    fun patchResource(fullUrl: String, data: JSONObject, idempotencyKey: String? = null): ApiResponse {
        val b = request(fullUrl).patch(data.toString().toRequestBody(JSON))
        if (idempotencyKey != null) b.header("X-Idempotency-Key", idempotencyKey)
        return apiCall(b.build())
    }

    @Throws(ApiException::class)
    fun deleteResource(fullUrl: String, idempotencyKey: String? = null): ApiResponse {
        val b = request(fullUrl).delete()
        if (idempotencyKey != null) b.header("X-Idempotency-Key", idempotencyKey)
        return apiCall(b.build())
    }

    /**
     * Stores a file under the given URL (PUT). 404: the server has no such endpoint; 409: a file
     * of that name exists already.
     */
    @Throws(ApiException::class)
    fun putFile(fullUrl: String, file: File, mediaType: MediaType, filename: String): ApiResponse {
        // A multipart form with a single part named "file" that carries the file's bytes and the
        // given filename.
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", filename, file.asRequestBody(mediaType))
            .build()
        val resp = apiCall(request(fullUrl).put(body).build())
        checkUpload(resp)
        return resp
    }

    /**
     * Uploads a file for later reference (e.g. as a question's answer) and returns its id, which
     * starts with "file:".
     */
    @Throws(ApiException::class)
    fun uploadFile(file: File, mediaType: MediaType, filename: String): String {
        // Unlike putFile, the bytes are the raw body, and the filename goes in the
        // Content-Disposition header, placed between quotes as given.
        val b = request(apiURL("upload"))
            .post(file.asRequestBody(mediaType))
            .header("Content-Disposition", "attachment; filename=\"$filename\"")
        val resp = apiCall(b.build())
        checkUpload(resp)
        try {
            // A body that is not a JSON object (data null) and an object without "id" both end
            // here as ApiException with the body text.
            return resp.data!!.getString("id")
        } catch (e: Exception) {
            throw ApiException("Invalid upload response: " + resp.response.bodyText, e)
        }
    }

    private fun checkUpload(resp: ApiResponse) {
        // 404 and 409 are tested before the general case so they get their own exception types;
        // codes below 400, including 3xx, pass.
        when {
            resp.response.code == 404 -> throw NotFoundApiException("Not found: " + resp.response.request.url)
            resp.response.code == 409 -> throw ConflictApiException("Conflict: " + resp.response.bodyText)
            resp.response.code >= 400 -> throw ApiException("Upload failed (" + resp.response.code + "): " + resp.response.bodyText)
        }
    }

    /**
     * Every request sends the key with the "Device" scheme; header() replaces any earlier value of
     * the same name.
     */
    private fun request(fullUrl: String): Request.Builder {
        val b = Request.Builder()
            .url(fullUrl)
            .header("Authorization", "Device $key")
        if (acceptLanguage != null) b.header("Accept-Language", acceptLanguage)
        return b
    }

    @Throws(ApiException::class)
    protected open fun apiCall(request: Request): ApiResponse {
        val raw: Response
        try {
            raw = client.newCall(request).execute()
        } catch (e: IOException) {
            throw ApiException("Connection error: " + e.message, e)
        }
        // The body is read exactly once, and the response is closed in finally even when reading
        // fails, so nothing later can read the body again.
        val text = try {
            raw.body?.string()
        } catch (e: IOException) {
            throw ApiException("Connection error: " + e.message, e)
        } finally {
            raw.close()
        }
        val resp = HttpResponse(raw, text)
        if (raw.code == 401 || raw.code == 403) {
            // A non-JSON or empty body gives an empty detail. A 401 or 403 whose detail contains
            // "revoked" in any case throws DeviceAccessRevokedException; a 403 without it falls
            // through and is returned like any other status.
            val detail = try { JSONObject(text ?: "").optString("detail", "") } catch (e: JSONException) { "" }
            if (detail.contains("revoked", ignoreCase = true)) {
                throw DeviceAccessRevokedException(detail)
            }
            if (raw.code == 401) {
                throw ApiException("Permission denied: $detail")
            }
        }
        val data: JSONObject? = try {
            // Only text that starts with "{" after trimming is parsed; malformed JSON leaves data
            // null instead of failing, so callers must check it.
            if (text != null && text.trim().startsWith("{")) JSONObject(text) else null
        } catch (e: JSONException) {
            null
        }
        return ApiResponse(data, resp)
    }

    companion object {
        val JSON: MediaType = "application/json".toMediaType()

        @JvmStatic
        @JvmOverloads
        fun fromConfig(config: ConfigStore, httpClientFactory: HttpClientFactory, acceptLanguage: String? = null): DalmedexApi {
            // Reads the config once; later changes to the store do not reach this instance, except
            // that eventSlug can be set directly.
            return DalmedexApi(
                config.getApiUrl(), config.apiKey, config.getOrganizerSlug(), config.eventSlug,
                config.apiVersion, httpClientFactory, acceptLanguage
            )
        }
    }
}
