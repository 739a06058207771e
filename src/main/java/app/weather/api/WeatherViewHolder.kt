package app.weather.api

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import weather.ui.WeatherAdapter

/** A forecast row (item_weather_recycler); WeatherAdapter mode 1 reads its adapter back to bind it. */
class WeatherViewHolder(
    val adapter: WeatherAdapter,
    view: View
) : RecyclerView.ViewHolder(view)
