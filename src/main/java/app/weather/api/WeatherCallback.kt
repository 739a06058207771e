package app.weather.api

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briralix.userlocation.R
import com.briralix.userlocation.feature.weather.ForecastFragment
import com.briralix.userlocation.feature.weather.WeatherFragment
import com.briralix.userlocation.feature.weather.model.WeatherForecast
import com.briralix.userlocation.feature.weather.model.WeatherInfo
import compat.CompatHelper
import rd.h_2
import rd.k_2
import rd.v0_2
import timing.a_2
import weather.ui.WeatherAdapter

// kind 0 handles a forecast response for a ForecastFragment, any other kind a current weather response for a WeatherFragment
class WeatherCallback(val fragment: Fragment, val kind: Int) : k_2<Any> {
    override fun a(call: h_2<Any>, response: v0_2<Any>) {
        if (kind != 0) {
            // Kind picks the cast, so a kind that doesn't match the fragment's class throws
            // ClassCastException; a null body leaves the fragment unchanged.
            response.b?.let { (fragment as WeatherFragment).apply { weather = it as WeatherInfo; updateUi() } }
            return
        }

        response.b?.let {
            val forecast = it as WeatherForecast
            val frag = fragment as ForecastFragment
            // A detached fragment has no context, so this returns before binding or the view is
            // touched.
            frag.context ?: return

            // Uses the generic title when the response has no city name.
            frag.binding!!.toolbar.setTitle(forecast.city?.name ?: frag.getString(R.string.weather_forecast))
            frag.requireView().findViewById<RecyclerView>(R.id.forecastRecycler).apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = WeatherAdapter(CompatHelper(28, null), forecast)
            }
        }
    }

    override fun b(call: h_2<Any>, t: Throwable) {
        if (kind != 0) {
            a_2.a()
            return
        }

        t.toString()
        a_2.a()
    }
}
