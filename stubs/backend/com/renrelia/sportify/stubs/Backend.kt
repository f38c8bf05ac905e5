// Stand-in for the LastApp.ai data and AI service, which can't be had here: the endpoints of ApiService on a local
// port (MockWebServer), tables in memory, sports and training plans from data.json, and plain answers computed from
// the input for the two aiapi endpoints. Starting it points the app at it through the "sportify.base_url" setting.
package com.renrelia.sportify.stubs

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.URLDecoder
import java.util.UUID
import javax.imageio.ImageIO

/**
 * Every request to the local server is handled under a lock on Backend itself, so handle and rows
 * never touch the shared tables and files maps at the same time. handle picks a branch from the
 * method and encoded path, reading the body as JSON, URL-encoded form or multipart parts. POST
 * /data gives a row without an id a random UUID, and a later save merges its non-null fields into
 * the row with that id. GET /data compares every query parameter except app_id and table_name to
 * the row's field as a string. Setup runs in the object's init, so the base_url property is set
 * only when Backend is first accessed.
 */
typealias Row = MutableMap<String, Any?>

object Backend {
    private val gson = Gson()
    private val tables = mutableMapOf<String, MutableList<Row>>()
    private val files = mutableMapOf<String, ByteArray>()
    private val server = MockWebServer()
    val url: String

    init {
        @Suppress("UNCHECKED_CAST")
        val data = gson.fromJson(File("stubs/backend/data.json").readText(), Map::class.java) as Map<String, List<Row>>
        data.forEach { (table, rows) -> tables[table] = rows.map { it.toMutableMap() }.toMutableList() }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = synchronized(this@Backend) { handle(request) }
        }
        server.start()
        url = server.url("/").toString()
        System.setProperty("sportify.base_url", url)
    }

    fun rows(table: String) = synchronized(this) { tables.getOrPut(table) { mutableListOf() }.map { it.toMap() } }

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val query = url.queryParameterNames.associateWith { url.queryParameter(it) }
        val rows = tables[query["table_name"]] ?: mutableListOf()
        return when ("${request.method} ${url.encodedPath}") {
            "GET /data" -> answer(rows.filter { row ->
                query.all { (key, value) -> key == "app_id" || key == "table_name" || row[key]?.toString() == value }
            })
            "DELETE /data" -> if (rows.removeIf { it["id"] == query["id"] }) answer(mapOf("message" to "deleted"))
                else error(404, "no row ${query["id"]}")
            "POST /data" -> save(json(request))
            "POST /data/login" -> json(request).let { login ->
                tables["users"].orEmpty().firstOrNull { it["email"] == login["email"] && it["password"] == login["password"] }
                    ?.let { answer(it - "password") } ?: error(401, "wrong email or password")
            }
            "POST /data/upload" -> parts(request)["file"]?.takeIf { it.second.isNotEmpty() }?.let { (name, bytes) ->
                val path = "files/${UUID.randomUUID()}/$name"
                files[path] = bytes
                answer(mapOf("url" to this.url + path))
            } ?: error(400, "no file")
            "POST /aiapi/answertext" -> coach(form(request)["query"].orEmpty())
            "POST /aiapi/answerimage" -> parts(request)["image"]?.let { (name, bytes) -> analyse(name, bytes) }
                ?: error(400, "no image")
            else -> error(404, "no such endpoint")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun save(body: Map<String, Any?>): MockResponse {
        val rows = tables.getOrPut(body["table_name"] as? String ?: return error(400, "no table_name")) { mutableListOf() }
        val data = (body["data"] as? Map<String, Any?> ?: return error(400, "no data")).filterValues { it != null }
        val id = data["id"] as? String
        val row = if (id == null) mutableMapOf<String, Any?>("id" to UUID.randomUUID().toString()).also { rows += it }
            else rows.firstOrNull { it["id"] == id } ?: return error(404, "no row $id")
        row.putAll(data)
        return answer(row)
    }

    // an answer made of the question's own words
    private fun coach(query: String): MockResponse {
        val words = Regex("[A-Za-z]+").findAll(query).map { it.value.lowercase() }.toList()
        if (words.isEmpty()) return error(400, "the question has no words")
        val topic = words.filter { it.length > 3 }.ifEmpty { words }.joinToString(" ")
        return answer(mapOf("coach_response" to mapOf("answer" to "On $topic: warm up, practise it in short sets and rest a day between hard sessions.")))
    }

    // an analysis named after the file (sport_skill.png) and sized after the picture
    private fun analyse(name: String, bytes: ByteArray): MockResponse {
        val image = ImageIO.read(bytes.inputStream()) ?: return error(400, "$name is not an image")
        val words = name.substringBeforeLast('.').split(Regex("[^A-Za-z]+")).filter { it.isNotEmpty() }
        val sport = words.firstOrNull() ?: "general"
        val skill = words.drop(1).joinToString(" ").ifEmpty { "technique" }
        val frame = if (image.width >= image.height) "landscape" else "portrait"
        return answer(mapOf(
            "sport" to sport, "skill_name" to skill,
            "execution_steps" to listOf("Set up for the $skill", "Perform the $skill", "Finish the $skill balanced"),
            "coaching_points" to listOf("The $frame ${image.width}x${image.height} frame shows the whole $skill"),
            "practice_drills" to listOf(mapOf("name" to "Slow $skill", "description" to "10 slow repetitions of the $skill")),
            "common_mistakes" to listOf("Rushing the $skill")
        ))
    }

    @Suppress("UNCHECKED_CAST")
    private fun json(request: RecordedRequest) = gson.fromJson(request.body.readUtf8(), Map::class.java) as Map<String, Any?>

    private fun form(request: RecordedRequest) = request.body.readUtf8().split('&').associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    private fun parts(request: RecordedRequest): Map<String, Pair<String, ByteArray>> {
        val reader = MultipartReader(request.body, request.getHeader("Content-Type")!!.toMediaType().parameter("boundary")!!)
        val parts = mutableMapOf<String, Pair<String, ByteArray>>()
        while (true) {
            val part = reader.nextPart() ?: break
            val disposition = part.headers["Content-Disposition"].orEmpty()
            val (name, file) = Regex("""\bname="([^"]*)"(?:; filename="([^"]*)")?""").find(disposition)?.destructured ?: continue
            parts[name] = file to part.body.readByteArray()
        }
        return parts
    }

    private fun answer(body: Any) = MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private fun error(code: Int, message: String) = answer(mapOf("message" to message)).setResponseCode(code)
}
