/*
 * Stand-in for the CMS server that the app calls (network.CmsApi and network.AdminApi),
 * which can't be had here. It serves every endpoint on localhost from a data file
 * (cms/cms-data.json beside this file, on the class path), and computes each answer from the
 * request: the client credentials and tokens in the headers, the query filters and the paging.
 * Start it, then point the app at it with the `cms.baseUrl` setting (see main()).
 */
package cms

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class StandInCmsServer(dataJson: String = defaultData()) {
    private val data: JsonObject = JsonParser.parseString(dataJson).asJsonObject
    private val server = MockWebServer()
    /** Issued master tokens and the client each was issued to. */
    private val masterTokens = ConcurrentHashMap<String, String>()
    /** Admin tokens still signed in, and the admin's apps. */
    private val adminApps = ConcurrentHashMap<String, JsonArray>()

    init {
        for (admin in data.getAsJsonArray("admins")) {
            val o = admin.asJsonObject
            adminApps[o.str("token")!!] = o.getAsJsonArray("apps")
        }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
    }

    fun start() = server.start()

    /** The base address, ending with "/". */
    fun url(): String = server.url("/").toString()

    fun shutdown() = server.shutdown()

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.pathSegments.filter { it.isNotEmpty() }
        if (path.firstOrNull() == "admin") return admin(request, path.drop(1))
        if (path == listOf("tokens")) return token(request)
        val client = masterTokens[request.getHeader("AmsMasterToken") ?: ""]
            ?: return message(419, "Unauthenticated. Invalid Master token.")
        val query = { name: String -> url.queryParameter(name) }
        return when {
            path == listOf("settings") -> json(data.get("settings"))
            path == listOf("init") -> json(JsonObject().apply { addProperty("client_id", client) })
            path == listOf("categories") -> json(categoriesWithLevels())
            path == listOf("pages") -> json(data.get("pages"))
            path.size == 2 && path[0] == "pages" -> find("pages", "id", path[1], "Page not found.")
            path == listOf("tags") -> json(page(filter(data.getAsJsonArray("tags"), query), query))
            path == listOf("attributes") -> json(attributes())
            path == listOf("posts") -> json(page(order(filter(data.getAsJsonArray("posts"), query), query), query))
            path.size == 2 && path[0] == "posts" -> find("posts", "slug", path[1], "Post not found.")
            else -> message(404, "Not found.")
        }
    }

    /** A new master token for a client id and secret that the data file knows. */
    private fun token(request: RecordedRequest): MockResponse {
        val id = request.getHeader("AmsClientID")
        val secret = request.getHeader("AmsClientSecret")
        val known = data.getAsJsonArray("clients").any {
            it.asJsonObject.str("client_id") == id && it.asJsonObject.str("client_secret") == secret
        }
        if (!known) return message(401, "Unauthenticated. Invalid client credentials.")
        val token = UUID.randomUUID().toString()
        masterTokens[token] = id!!
        return json(JsonObject().apply { addProperty("master_token", token) })
    }

    private fun admin(request: RecordedRequest, path: List<String>): MockResponse {
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ") ?: ""
        val apps = adminApps[token] ?: return message(401, "Unauthenticated.")
        val url = request.requestUrl!!
        return when {
            path == listOf("logout") && request.method == "POST" -> {
                adminApps.remove(token)
                message(200, "Logged out.")
            }
            path == listOf("apps") -> {
                val search = url.queryParameter("search").orEmpty()
                val found = JsonArray().apply { apps.filter { it.asJsonObject.has(search, "appName") }.forEach(::add) }
                json(page(found) { url.queryParameter(it) })
            }
            else -> message(404, "Not found.")
        }
    }

    /**
     * Keeps the items that match the search text, carry one of the asked tag or category ids, and for
     * each attribute group asked by its id (a filter's selection), one of the asked values.
     */
    private fun filter(items: JsonArray, query: (String) -> String?): JsonArray {
        val search = query("search").orEmpty()
        val tags = query("tags")?.split(",")
        val categories = query("categories")?.split(",")
        return JsonArray().apply {
            items.map { it.asJsonObject }.filter {
                (it.has(search, "name") || it.has(search, "title")) &&
                    (tags == null || it.ids("tags").any(tags::contains)) &&
                    (categories == null || it.ids("categories").any(categories::contains)) &&
                    data.getAsJsonArray("attributes").all { group ->
                        val asked = query(group.asJsonObject.str("aId")!!)?.split(",")
                        asked == null || it.ids(group.asJsonObject.str("field")!!).any(asked::contains)
                    }
            }.forEach(::add)
        }
    }

    /** The filter's attribute groups, each with the values of the data list that its field names. */
    private fun attributes() = JsonArray().apply {
        for (group in data.getAsJsonArray("attributes").map { it.asJsonObject }) {
            add(JsonObject().apply {
                addProperty("aId", group.str("aId"))
                addProperty("aLabel", group.str("aLabel"))
                add("attributeList", JsonArray().apply {
                    data.getAsJsonArray(group.str("field")).map { it.asJsonObject }.forEach { value ->
                        add(JsonObject().apply {
                            addProperty("id", value.str("id"))
                            addProperty("name", value.str("name"))
                        })
                    }
                })
            })
        }
    }

    /** The items ordered by the value under orderby (date when none), descending unless order is "asc": newest first by default. */
    private fun order(items: JsonArray, query: (String) -> String?): JsonArray {
        val key = query("orderby") ?: "date"
        val sorted = items.sortedBy { it.asJsonObject.str(key).orEmpty() }
        return JsonArray().apply { (if (query("order") == "asc") sorted else sorted.reversed()).forEach(::add) }
    }

    /** The asked page (from 1) of per_page items; all items when no page is asked. */
    private fun page(items: JsonArray, query: (String) -> String?): JsonArray {
        val page = query("page")?.toInt() ?: return items
        val size = query("per_page")?.toInt() ?: 10
        return JsonArray().apply { items.drop((page - 1) * size).take(size).forEach(::add) }
    }

    /** The categories, each with its level: 0 for a top category, one more than its parent's otherwise. */
    private fun categoriesWithLevels(): JsonArray {
        val byId = data.getAsJsonArray("categories").associateBy { it.asJsonObject.str("id") }
        fun level(category: JsonObject): Int =
            byId[category.str("parent")]?.let { level(it.asJsonObject) + 1 } ?: 0
        return JsonArray().apply {
            byId.values.forEach { add(it.deepCopy().asJsonObject.apply { addProperty("level", level(this)) }) }
        }
    }

    private fun find(list: String, key: String, value: String, missing: String): MockResponse =
        data.getAsJsonArray(list).firstOrNull { it.asJsonObject.str(key) == value }?.let(::json)
            ?: message(404, missing)

    private fun json(body: JsonElement) = MockResponse().setHeader("Content-Type", "application/json")
        .setBody(Gson().toJson(body))

    private fun message(code: Int, text: String) =
        json(JsonObject().apply { addProperty("message", text) }).setResponseCode(code)

    private fun JsonObject.str(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

    private fun JsonObject.has(search: String, key: String) =
        str(key)?.contains(search, ignoreCase = true) ?: search.isEmpty()

    private fun JsonObject.ids(key: String) = getAsJsonArray(key)?.map { it.asString }.orEmpty()

    companion object {
        /** The data file: the `cms.dataFile` setting, else cms/cms-data.json on the class path. */
        fun defaultData(): String = System.getProperty("cms.dataFile")?.let { File(it).readText() }
            ?: StandInCmsServer::class.java.getResource("/cms/cms-data.json")!!.readText()

        /** Starts the server, sets `cms.baseUrl` to it and returns it. */
        fun startForApp(): StandInCmsServer = StandInCmsServer().also {
            it.start()
            System.setProperty("cms.baseUrl", it.url())
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = startForApp()
            println("Stand-in CMS at ${server.url()}")
            Thread.currentThread().join()
        }
    }
}
