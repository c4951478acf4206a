/*
 * Checks the remote config round trip against a local HTTP server whose reply is the response
 * field. A valid reply stores the cfgs, records filter and AB-test ids, tells Unity "105:1" and
 * sends a report. A refused, malformed or datas-less reply makes requestConfig answer false.
 */
package com.zennerel.idle.animal.zoo

import app.bridge.GameBridge
import app.commerce.config.CommerceConfigLoader
import app.commerce.config.CommerceSettings
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    /**
     * Port 0 gives a free port; the URL set in startConfigServer uses the one chosen.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
    /**
     * Read on every request, so each test sets it just before calling request().
     */
    private var response = ""

    @Before
    fun startConfigServer() {
        server.createContext("/remoteconfig") { exchange ->
            val body = response.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        System.setProperty("remoteconfig.url", "http://localhost:${server.address.port}/remoteconfig")
        // Unity's messages flow once the game has entered.
        GameBridge.setGameEntered(true)
    }

    @After
    fun stopConfigServer() {
        server.stop(0)
        System.clearProperty("remoteconfig.url")
    }

    private fun request(): Boolean? {
        var result: Boolean? = null
        CommerceConfigLoader.requestConfig { result = it }
        // Pumps the looper until the callback has run; the result stays null if no answer comes
        // within about ten seconds.
        awaitMain { result != null }
        return result
    }

    private fun lastReport() = logLines("ConfigClient").last { it.startsWith("report") }

    @Test
    fun responseSavesConfigsRecordsIdsTellsUnityAndReportsAndARefusedRequestReportsFalse() {
        response = """{"datas":{"infos":{"filter_id":3,"abtest_id":7,"cfgs":[{"cfg_id":5,"switch":"1"}]}}}"""
        assertEquals(true, request())
        // The cfgs array is stored whole under id 728, the id the report lists.
        assertEquals("""[{"cfg_id":5,"switch":"1"}]""", CommerceSettings.settings.get()!!.getEventConfig(728))
        assertArrayEquals(intArrayOf(3), CommerceConfigLoader.filterIds)
        assertArrayEquals(intArrayOf(7), CommerceConfigLoader.abTestIds)
        assertEquals(listOf("105:1"), unityMessages("105"))
        assertEquals("report functionId=105 configIds=[728] abTestIds=[7] filterIds=[3]", lastReport())

        // With the server stopped, the connection is refused; the request still sends one report.
        server.stop(0)
        val reports = logLines("ConfigClient").count { it.startsWith("report") }
        assertEquals(false, request())
        assertEquals(reports + 1, logLines("ConfigClient").count { it.startsWith("report") })
    }

    @Test
    fun responseWithoutCfgsKeepsTheStoredConfigAndAMalformedOneOrOneWithoutDatasFails() {
        val settings = CommerceSettings.settings.get()!!
        settings.saveEventConfig(728, """[{"cfg_id":1}]""")
        response = """{"datas":{"infos":{"filter_id":4}}}"""
        assertEquals(true, request())
        assertEquals("""[{"cfg_id":1}]""", settings.getEventConfig(728))
        assertArrayEquals(intArrayOf(4), CommerceConfigLoader.filterIds)
        // An abtest_id missing from the reply is recorded as 0.
        assertArrayEquals(intArrayOf(0), CommerceConfigLoader.abTestIds)

        val messages = unityMessages().size
        response = "not json"
        assertEquals(false, request())
        response = """{"success":true}"""
        assertEquals(false, request())
        // Failed replies change nothing: no Unity message, and the filter ids and stored config
        // stay as the earlier reply left them.
        assertEquals(messages, unityMessages().size)
        assertArrayEquals(intArrayOf(4), CommerceConfigLoader.filterIds)
        assertEquals("""[{"cfg_id":1}]""", settings.getEventConfig(728))
    }
}
