/*
 * Routes a Retrofit result to one of two fragments. The forecast branch sets the toolbar title and
 * a vertical list adapter. The other branch stores the weather model on its fragment and asks it
 * to redraw. Failures are only logged, so the screens keep what they last showed.
 */
package app.weather.api

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briralix.userlocation.R
import com.briralix.userlocation.feature.weather.ForecastFragment
import com.briralix.userlocation.feature.weather.WeatherFragment
import com.briralix.userlocation.feature.weather.model.WeatherForecast
import com.briralix.userlocation.feature.weather.model.WeatherInfo
import compat.CompatHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import weather.ui.WeatherAdapter

// kind 0 handles a forecast response for a ForecastFragment, any other kind a current weather response for a WeatherFragment
class WeatherCallback<T>(val fragment: Fragment, val kind: Int) : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (kind != 0) {
            // A null body skips the update silently, and a body or fragment of another type makes
            // the cast throw.
            response.body()?.let { (fragment as WeatherFragment).apply { weather = it as WeatherInfo; updateUi() } }
            return
        }

        response.body()?.let {
            val forecast = it as WeatherForecast
            val frag = fragment as ForecastFragment
            // Returns when the fragment has no context, before getString and requireView below
            // would throw.
            frag.context ?: return

            // Falls back to the stored string when the city or its name is missing.
            frag.binding!!.toolbar.setTitle(forecast.city?.name ?: frag.getString(R.string.weather_forecast))
            // A new layout manager and adapter replace any earlier ones on each response.
            frag.requireView().findViewById<RecyclerView>(R.id.forecastRecycler).apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = WeatherAdapter(CompatHelper(28, null), forecast)
            }
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        if (kind != 0) {
            Log.w("WeatherCallback", t)
            return
        }

        t.toString()
        Log.w("WeatherCallback", t)
    }
}
