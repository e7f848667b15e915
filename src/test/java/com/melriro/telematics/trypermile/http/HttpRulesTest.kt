/*
 * Checks the rules of the OkHttp client that HttpService builds by sending raw requests to a local
 * HttpServer. Each test sets the server's answers through `answer`. The server records every
 * request's headers in `requests` and passes the running request count as `hit`, so a test can
 * answer a retry differently and count how many requests arrived. SessionManager is logged out
 * before and after each test so a session never carries over into another test.
 */
package com.melriro.telematics.trypermile.http

import com.melriro.telematics.trypermile.http.model.response.LoginResponse
import com.melriro.telematics.trypermile.manager.SessionManager
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Drives the OkHttp client that HttpService builds (its interceptors and authenticator) against a
 * throwaway plain HTTP server on 127.0.0.1 that answers each path as the test says.
 */
@RunWith(RobolectricTestRunner::class)
class HttpRulesTest {

    private lateinit var server: HttpServer
    /**
     * Synchronized because the server handler runs on its own threads while the test reads the
     * list; the add and size happen under one lock, so hits are numbered from 1 without gaps.
     */
    private val requests: MutableList<Headers> = Collections.synchronizedList(mutableListOf())
    /**
     * By default every path answers 200 with an empty JSON object.
     */
    private var answer: (path: String, hit: Int) -> Pair<Int, String> = { _, _ -> 200 to "{}" }

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which call reads back from server.address.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val hit = synchronized(requests) { requests.add(exchange.requestHeaders); requests.size }
            val (status, body) = answer(exchange.requestURI.path, hit)
            val bytes = body.toByteArray()
            exchange.responseHeaders.set("Content-Type", "application/json")
            // A header that only the server sets, so the test can tell a passed-through response
            // from one an interceptor built.
            exchange.responseHeaders.set("X-Origin", "server")
            // For HttpServer, -1 means no body, while 0 would mean a chunked body of unknown
            // length.
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        SessionManager.logout()
    }

    @After
    fun stopServer() {
        SessionManager.logout()
        server.stop(0)
    }

    @Test
    fun errorInterceptorMapsOnlyTheNumericCodeOfOkBodies() {
        // Only a 200 body whose code is a number other than 200 should change the status; a
        // success code, a non-numeric code, an array, an empty body and a non-200 status must all
        // pass through unchanged.
        val bodies = mapOf(
            "/forbidden" to (200 to """{"status":"error","code":"403","message":"Not yours"}"""),
            "/ok" to (200 to """{"status":"success","code":"200","data":1}"""),
            "/word" to (200 to """{"code":"abc"}"""),
            "/array" to (200 to "[1,2]"),
            "/empty" to (200 to ""),
            "/failed" to (500 to """{"code":"200"}""")
        )
        answer = { path, _ -> bodies.getValue(path) }

        call("/forbidden").use {
            // The status becomes 403, while the body and the JSON content type stay as the server
            // sent them.
            assertEquals(403, it.code)
            assertEquals(bodies.getValue("/forbidden").second, it.body!!.string())
            assertEquals("application/json", it.body!!.contentType()!!.let { type -> "${type.type}/${type.subtype}" })
        }
        for ((path, expected) in bodies.filterKeys { it != "/forbidden" }) {
            call(path).use {
                assertEquals(path, expected.first, it.code)
                assertEquals(path, "server", it.header("X-Origin"))
                assertEquals(path, expected.second, it.body!!.string())
            }
        }
    }

    @Test
    fun authHeadersGoOnlyWithALoggedSession() {
        // Makes one call and returns the token and userId headers that the server recorded for it.
        fun sent(vararg headers: Pair<String, String>): Pair<String?, String?> {
            call("/", *headers).close()
            val seen = requests.last()
            return seen.getFirst("token") to seen.getFirst("userId")
        }
        val explicit = arrayOf("token" to "mine", "userId" to "0")

        assertEquals(null to null, sent())
        // Without a session, no auth headers are added, and headers the caller set reach the
        // server unchanged.
        assertEquals("mine" to "0", sent(*explicit))

        SessionManager.setLogin(LoginResponse(null, null, null, "tok-1", LoginResponse.Data("42", "9", null)))
        assertEquals("tok-1" to "42", sent())
        // With a session, its token and the user id from the login data ("42") replace even
        // headers that the caller set.
        assertEquals("tok-1" to "42", sent(*explicit))

        SessionManager.setLogin(LoginResponse(null, null, null, "  ", LoginResponse.Data("42", "9", null)))
        // A token of only spaces counts as no session, so no headers are added.
        assertEquals(null to null, sent())

        SessionManager.setLogin(LoginResponse(null, null, null, "tok-2", LoginResponse.Data("43", "9", null)))
        SessionManager.logout()
        assertEquals(null to null, sent())
    }

    @Test
    fun authenticatorRetriesOnceOn401ThenGivesUp() {
        // hit == 1 makes only the test's first request fail, so /once gets 401 and then 200, while
        // /always fails every time.
        answer = { path, hit -> if (path == "/always" || hit == 1) 401 to "{}" else 200 to """{"code":"200"}""" }

        call("/once").use {
            assertEquals(200, it.code)
            assertEquals(401, it.priorResponse!!.code)
        }
        // Two requests: the original one and one authenticated retry.
        assertEquals(2, requests.size)

        requests.clear()
        call("/always").use {
            assertEquals(401, it.code)
            assertEquals(401, it.priorResponse!!.code)
            assertNull(it.priorResponse!!.priorResponse)
        }
        // The second 401 is final: a single prior response and two requests in all, so the
        // authenticator retries only once.
        assertEquals(2, requests.size)
    }

    private fun call(path: String, vararg headers: Pair<String, String>): Response {
        val request = Request.Builder().url("http://127.0.0.1:${server.address.port}$path")
        headers.forEach { (name, value) -> request.header(name, value) }
        return client.newCall(request.build()).execute()
    }

    /** The client as HttpService registers it (private there), bounded for the test. */
    private val client: OkHttpClient by lazy {
        // Reflection on the companion's private getter gets the configured client; newBuilder
        // keeps its interceptors and authenticator and adds a call timeout, so a hanging request
        // fails the test instead of blocking it.
        val build = HttpService.Companion::class.java.getDeclaredMethod("getOkHttpClient")
        build.isAccessible = true
        (build.invoke(HttpService.Companion) as OkHttpClient).newBuilder().callTimeout(10, TimeUnit.SECONDS).build()
    }
}
