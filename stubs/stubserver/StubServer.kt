// Stand-in for the speed test and app server: download, ping, update and feedback.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors

class StubServer(port: Int, private val version: Int, private val notes: String) {
    val feedback = mutableListOf<String>()
    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    private fun HttpExchange.body() = gson.fromJson(requestBody.reader().readText(), JsonObject::class.java)

    private fun HttpExchange.reply(code: Int, answer: Any?) {
        val bytes = gson.toJson(answer).toByteArray()
        sendResponseHeaders(code, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }

    init {
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/download") {
            it.sendResponseHeaders(200, 0)
            val buffer = ByteArray(65536)
            runCatching { it.responseBody.use { out -> while (true) out.write(buffer) } }
        }
        server.createContext("/ping") { it.reply(200, "pong") }
        server.createContext("/update") {
            if (it.body()["version"].asInt < version) it.reply(200, mapOf("version" to version, "notes" to notes))
            else it.reply(404, null)
        }
        server.createContext("/feedback") {
            val bean = it.body()
            val text = bean["text"].asString
            if (text.isEmpty()) it.reply(400, null)
            else synchronized(feedback) {
                feedback += "$text (${bean["contact"].asString})"
                it.reply(200, feedback.last())
            }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
