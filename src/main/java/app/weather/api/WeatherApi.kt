/*
 * Declares Retrofit GET requests for current weather and a forecast. Each returns an unstarted
 * Call whose query string carries latitude, longitude and the app id as strings.
 */
package app.weather.api

import com.briralix.userlocation.feature.weather.model.WeatherForecast
import com.briralix.userlocation.feature.weather.model.WeatherInfo
import retrofit2.Call as h_2
import retrofit2.http.GET as f_2
import retrofit2.http.Query as t_2

interface WeatherApi {
    @f_2("/data/2.5/weather")
    fun getWeather(@t_2("lat") latitude: String,
        @t_2("lon") longitude: String,
        @t_2("appid") appid: String
    ): h_2<WeatherInfo>

    /**
     * Only this request adds units.
     */
    @f_2("/data/2.5/forecast")
    fun getForecast(@t_2("lat") latitude: String,
        @t_2("lon") longitude: String,
        @t_2("appid") appid: String,
        @t_2("units") units: String
    ): h_2<WeatherForecast>
}
