// Stand-in for the OpenWeatherMap API server (api.openweathermap.org, a public service that can't be
// had here): a small HTTP server on this machine's loopback address answering /data/2.5/weather and
// /data/2.5/forecast with JSON in the API's shape, computed from the query's lat, lon and units by a
// plain climate model (warm at the equator, cold at the poles, a daily swing), and /img/wn/<code>@2x.png
// with a plain placeholder icon: one solid disc whose colour tells the weather group, darker at night.
// start() points the app's weather.base.url and weather.icon.url settings at it.
package org.openweathermap.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlin.math.sin

object WeatherApiServer {
    private var server: HttpServer? = null

    /** Icon colours by the code's first two digits: clear, clouds, rain, thunderstorm, snow, mist. */
    private val iconColors = mapOf(
        "01" to 0xFFC400, "02" to 0x90A4AE, "03" to 0x90A4AE, "04" to 0x90A4AE, "09" to 0x1E88E5,
        "10" to 0x1E88E5, "11" to 0x8E24AA, "13" to 0x4DD0E1, "50" to 0xA1887F
    )

    /** Starts the server once (a free port), sets weather.base.url and weather.icon.url to it and returns the first. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        val s = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).also {
            it.createContext("/data/2.5/weather") { ex -> answer(ex, false) }
            it.createContext("/data/2.5/forecast") { ex -> answer(ex, true) }
            it.createContext("/img/wn/") { ex -> icon(ex) }
            it.start()
            server = it
        }
        val url = "http://${s.address.hostString}:${s.address.port}/"
        System.setProperty("weather.base.url", url)
        System.setProperty("weather.icon.url", url + "img/wn/")
        return url
    }

    private fun answer(ex: HttpExchange, forecast: Boolean) {
        val query = (ex.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val lat = query["lat"]?.toDoubleOrNull()
        val lon = query["lon"]?.toDoubleOrNull()
        val (code, body) = when {
            query["appid"].isNullOrBlank() -> 401 to error(401, "Invalid API key.")
            lat == null || lat !in -90.0..90.0 -> 400 to error(400, "wrong latitude")
            lon == null || lon !in -180.0..180.0 -> 400 to error(400, "wrong longitude")
            forecast -> 200 to forecast(lat, lon, query["units"], query["cnt"]?.toIntOrNull() ?: 40)
            else -> 200 to current(lat, lon, query["units"])
        }
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** The icon of a code such as 10d (day) or 10n (night), asked for as /img/wn/10d@2x.png. */
    private fun icon(ex: HttpExchange) {
        val code = Regex("/img/wn/(\\d\\d)([dn])@2x\\.png").matchEntire(ex.requestURI.path)?.groupValues
        val color = code?.let { iconColors[it[1]] }
        if (color == null) {
            ex.sendResponseHeaders(404, -1)
            ex.close()
            return
        }
        // Night halves each channel, so a night icon is a darker shade of the day one.
        val rgb = if (code[2] == "n") (color shr 1) and 0x7F7F7F else color
        val image = BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB)
        for (y in 0 until 100) for (x in 0 until 100) {
            if ((x - 49.5) * (x - 49.5) + (y - 49.5) * (y - 49.5) <= 40.0 * 40.0) image.setRGB(x, y, rgb or (0xFF shl 24))
        }
        val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        ex.responseHeaders.add("Content-Type", "image/png")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun error(code: Int, message: String) = JsonObject().apply {
        addProperty("cod", code)
        addProperty("message", message)
    }

    /** Current weather: the conditions of the hour that holds this moment. */
    private fun current(lat: Double, lon: Double, units: String?): JsonObject {
        val dt = System.currentTimeMillis() / 1000 / 3600 * 3600
        return conditions(lat, lon, dt, units).apply {
            addProperty("name", placeName(lat, lon))
            add("coord", JsonObject().apply { addProperty("lat", lat); addProperty("lon", lon) })
            addProperty("cod", 200)
        }
    }

    /** cnt entries three hours apart, from the next three-hour mark on. */
    private fun forecast(lat: Double, lon: Double, units: String?, cnt: Int): JsonObject {
        val first = (System.currentTimeMillis() / 1000 / 10800 + 1) * 10800
        val list = JsonArray()
        for (i in 0 until cnt) list.add(conditions(lat, lon, first + i * 10800L, units))
        return JsonObject().apply {
            addProperty("cod", "200")
            addProperty("cnt", cnt)
            add("list", list)
            add("city", JsonObject().apply { addProperty("name", placeName(lat, lon)) })
        }
    }

    private fun conditions(lat: Double, lon: Double, dt: Long, units: String?): JsonObject {
        val solarHour = (dt / 3600.0 + lon / 15.0).mod(24.0)
        val celsius = 28.0 - 0.45 * abs(lat) + 5.0 * cos(2 * PI * (solarHour - 15.0) / 24.0)
        val humidity = (55 + 35 * sin(lat * 0.7 + lon * 0.3 + dt / 86400.0)).roundToInt()
        val day = if (solarHour >= 6 && solarHour < 18) "d" else "n"
        val (group, text, icon) = when {
            humidity > 80 -> Triple("Rain", "light rain", "10")
            humidity > 65 -> Triple("Clouds", "broken clouds", "04")
            humidity > 50 -> Triple("Clouds", "few clouds", "02")
            else -> Triple("Clear", "clear sky", "01")
        }
        fun inUnits(tempC: Double) = round2(when (units) {
            "metric" -> tempC
            "imperial" -> tempC * 9 / 5 + 32
            else -> tempC + 273.15
        })
        return JsonObject().apply {
            addProperty("dt", dt)
            add("main", JsonObject().apply {
                addProperty("temp", inUnits(celsius))
                addProperty("feels_like", inUnits(celsius + (humidity - 50) / 20.0))
                addProperty("temp_min", inUnits(celsius - 2))
                addProperty("temp_max", inUnits(celsius + 2))
                addProperty("humidity", humidity)
            })
            add("weather", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("main", group)
                    addProperty("description", text)
                    addProperty("icon", icon + day)
                })
            })
        }
    }

    private fun round2(v: Double) = floor(v * 100 + 0.5) / 100

    /** A place name made from the coordinates, such as "48.86°N 2.35°E". */
    private fun placeName(lat: Double, lon: Double) = String.format(
        Locale.US, "%.2f°%s %.2f°%s", abs(lat), if (lat >= 0) "N" else "S", abs(lon), if (lon >= 0) "E" else "W"
    )
}
