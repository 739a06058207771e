package com.briralix.userlocation.feature.weather.model

/**
 * Current weather as the weather API's /data/2.5/weather sends it (temperatures in kelvin, as no
 * units are asked for). Field names are the JSON names.
 */
data class WeatherInfo(
    val name: String? = null,
    val main: Main = Main(),
    val weather: List<Weather> = emptyList(),
)

/** Temperatures in the units of the request; humidity in percent. */
data class Main(
    val temp: Double = 0.0,
    val feels_like: Double = 0.0,
    val temp_min: Double = 0.0,
    val temp_max: Double = 0.0,
    val humidity: Int = 0,
)

/** One weather condition: group (main), text and the icon code. */
data class Weather(
    val main: String = "",
    val description: String = "",
    val icon: String = "",
)
