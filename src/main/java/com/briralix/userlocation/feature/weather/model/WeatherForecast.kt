package com.briralix.userlocation.feature.weather.model

/**
 * Forecast as the weather API's /data/2.5/forecast sends it: cnt entries in list, and the city
 * (absent in some responses). Field names are the JSON names.
 */
data class WeatherForecast(
    val cnt: Int = 0,
    val list: List<ForecastEntry> = emptyList(),
    val city: City? = null,
)

/** One forecast step; dt is in seconds since the epoch. */
data class ForecastEntry(
    val dt: Long = 0L,
    val main: Main = Main(),
    val weather: List<Weather> = emptyList(),
)

data class City(
    val name: String? = null,
)
