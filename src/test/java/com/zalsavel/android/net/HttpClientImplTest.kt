/*
 * Tests the client built by httpClient against a JDK HttpServer that is created on a free port
 * before each test and stopped after it. The server's single handler records one line per request
 * in seen, giving the method, path, X-Trace, Content-Type, Authorization and body. It then answers
 * 401, 404 or 200 depending on path and token. Each test builds a client, runs one executeRequest,
 * and checks both the Response fields and the recorded lines. The checks on seen therefore depend
 * on the exact format of the line built at 24.
 */
package com.zalsavel.android.net

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

/** The SDK's HTTP client against a server on 127.0.0.1: interceptors, form bodies, error bodies and the 401 follow-up. */
class HttpClientImplTest {

    /**
     * Recreated in start and stopped in stop, so each test gets its own server and port.
     */
    private lateinit var server: HttpServer
    /**
     * JUnit creates a new instance per test, so this list holds only the current test's requests.
     * The handler thread appends to it before it sends the response, so the line is there once
     * executeRequest returns.
     */
    private val seen = mutableListOf<String>()

    @Before
    fun start() {
        // Port 0 lets the system pick a free port, and url() reads the bound port back from
        // server.address. A backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val auth = exchange.requestHeaders.getFirst("Authorization")
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            // A missing header prints as "null". For example, a request without Authorization
            // records auth=null, which the first and third tests expect.
            seen += "${exchange.requestMethod} ${exchange.requestURI.path} trace=${exchange.requestHeaders.getFirst("X-Trace")} " +
                "type=${exchange.requestHeaders.getFirst("Content-Type")} auth=$auth body=$body"
            val (code, text) = when {
                // Any Authorization other than exactly "Bearer fresh" gets 401, including no
                // header and "Bearer stale". So the stale retry in the third test fails too.
                exchange.requestURI.path == "/secure" && auth != "Bearer fresh" -> 401 to "expired\n"
                exchange.requestURI.path == "/missing" -> 404 to "no such\nthing"
                else -> 200 to "hello\nworld"
            }
            val bytes = text.toByteArray()
            // The length is the byte count, so the client reads exactly these bytes. The embedded
            // "\n" checks that line breaks survive in body and errorBody.
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            // Closing the response stream through use ends the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    private fun url(path: String) = HttpUrl.parse("http://127.0.0.1:${server.address.port}$path")

    @Test
    fun interceptorsRunInOrderBeforeTheCallAndAFormBodyIsPosted() {
        // Both interceptors set X-Trace. The recorded "trace=a,b" requires that both values reach
        // the server, with the first-added interceptor's value first.
        val client = httpClient {
            addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain) =
                    chain.proceed(chain.request.newBuilder().header("X-Trace", "a").build())
            })
            addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain) =
                    chain.proceed(chain.request.newBuilder().header("X-Trace", "b").build())
            })
        }
        val response = client.executeRequest(request {
            it.url = url("/form")
            it.method = HttpMethod.POST
            // Fields are expected in insertion order, joined by '&'. The space in "J D" is sent as
            // '+' and the Int 12 as "12", giving "holder=J+D&amount=12" with the form content
            // type.
            it.body = FormUrlEncodedBody.Builder()
                .field { name = "holder"; value = "J D" }
                .field { name = "amount"; value = 12 }
                .build()
        })

        assertEquals(200, response.code)
        assertEquals("hello\nworld", response.body)
        // On a 2xx response only body is filled.
        assertNull(response.errorBody)
        assertEquals(listOf("POST /form trace=a,b type=application/x-www-form-urlencoded auth=null body=holder=J+D&amount=12"), seen)
    }

    @Test
    fun aFailedCallFillsOnlyTheErrorBody() {
        // Only the URL is set, and the client has no interceptors or authenticator. The 404 must
        // leave body null and put the server's text in errorBody.
        val response = httpClient {}.executeRequest(request { it.url = url("/missing") })

        assertEquals(404, response.code)
        assertNull(response.body)
        assertEquals("no such\nthing", response.errorBody)
    }

    @Test
    fun anUnauthorizedResponseIsRetriedWithTheAuthenticatorsRequestsKeepingEachPriorResponse() {
        // Counts authenticate calls.
        var asked = 0
        val client = httpClient {
            authenticator(object : Authenticator {
                override fun authenticate(response: Response<*>): Request? {
                    asked++
                    // the first retry still carries a stale token, the second a fresh one; a third 401 would end the retries
                    val token = if (response.priorResponse == null) "stale" else "fresh"
                    // Trace: the plain request gets 401 with no prior response, so the stale token
                    // is used (asked=1). The stale retry gets 401 with a prior response, so the
                    // fresh token is used (asked=2). The fresh retry gets 200, so authenticate is
                    // not called again and null is never returned.
                    return if (asked > 2) null else request {
                        // The retry reuses the URL of the request that got the 401.
                        it.url = response.request.url
                        it.header("Authorization", "Bearer $token")
                    }
                }
            })
        }
        val response = client.executeRequest(request { it.url = url("/secure") })

        assertEquals(200, response.code)
        assertEquals(2, asked)
        // The final 200 links to the stale retry's 401, which links to the original request's 401.
        assertEquals(401, response.priorResponse?.code)
        assertEquals(401, response.priorResponse?.priorResponse?.code)
        // Takes the Authorization value out of each recorded line. The first is the text "null"
        // from the request without a header.
        assertEquals(listOf("null", "Bearer stale", "Bearer fresh"), seen.map { it.substringAfter("auth=").substringBefore(" body=") })
    }

    @Test
    fun aClientBuiltThroughNewBuilderKeepsTheAuthenticator() {
        val client = httpClient {
            authenticator(object : Authenticator {
                // Retries only once: the first 401 has no prior response and gets a fresh-token
                // retry. A later 401 would return null.
                override fun authenticate(response: Response<*>): Request? =
                    if (response.priorResponse != null) null else request {
                        it.url = response.request.url
                        it.header("Authorization", "Bearer fresh")
                    }
            })
        }.newBuilder().build()
        val response = client.executeRequest(request { it.url = url("/secure") })

        assertEquals(200, response.code)
        assertEquals(401, response.priorResponse?.code)
    }
}
