/*
 * Drives one RecyclerView in one of two modes fixed at construction: mode 0 shows MapPair tiles
 * through NearbyViewHolder, and any other mode shows forecast entries through WeatherViewHolder.
 * The untyped primary and secondary fields hold that mode's data and every method casts them back,
 * so the mode and field types must stay paired as the two public constructors set them.
 * onCreateViewHolder inflates the mode's layout and onBindViewHolder fills it with either a tile
 * icon and title or a date, temperatures, weather text, humidity and a remotely loaded icon.
 */
package weather.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.startup.MapPair
import app.startup.PrefsHolder
import app.util.TextUtils2
import app.util.capitalizeFirst
import app.weather.api.WeatherViewHolder
import com.briralix.userlocation.R
import com.briralix.userlocation.R.id as ViewIds
import com.briralix.userlocation.feature.weather.model.WeatherForecast
import com.bumptech.glide.Glide
import compat.CompatHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WeatherAdapter private constructor(
    val mode: Int,
    val primary: Any,
    val secondary: Any
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mode 0: primary is the tile list and secondary the click listener that NearbyViewHolder
     * casts back on a click.
     */
    constructor(menu: List<MapPair>, nearByClickListener: NearbyClickListener) : this(
        0,
        menu,
        nearByClickListener
    )

    /**
     * Mode 1: primary is the CompatHelper and secondary the forecast; binding reads both back
     * through the holder's adapter.
     */
    constructor(helper: CompatHelper, forecast: WeatherForecast) : this(1, helper, forecast)

    override fun getItemCount(): Int = when (mode) {
        0 -> (primary as List<MapPair>).size
        else -> (secondary as WeatherForecast).let {
            // The row count is the forecast's cnt field rather than the size of its list, and
            // binding indexes list by position, so the two have to agree.
            it.cnt
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val nearbyHolder = holder as NearbyViewHolder
                val menu = primary as List<MapPair>
                nearbyHolder.iconView.setImageResource(menu[position].icon)
                nearbyHolder.titleView.setText(menu[position].title)
            }
            else -> {
                val viewHolder = holder as WeatherViewHolder
                val view = viewHolder.itemView
                // The entry index comes from the holder's adapterPosition rather than the position
                // parameter.
                val pos = viewHolder.adapterPosition
                val dateTextView = view.findViewById<TextView>(ViewIds.date)
                val adapter = viewHolder.adapter as WeatherAdapter
                val compatHelper = adapter.primary as CompatHelper
                val forecast = adapter.secondary as WeatherForecast
                val rawTimestamp = forecast.list[pos].dt
                val dateStr = try {
                    // dt is in seconds, so times 1000 gives epoch milliseconds, e.g. 1700000000
                    // becomes 1700000000000; a zero value fails require and the catch below shows
                    // "-".
                    val millis = rawTimestamp * 1000L
                    require(millis != 0L)
                    val date = Date(millis)
                    // Both formatters follow the default locale; the text joins the two-digit day
                    // and the month name with a slash, the month lowercased and passed through
                    // capitalizeFirst.
                    val dayFmt = SimpleDateFormat("dd", Locale.getDefault())
                    val monthFmt = SimpleDateFormat("MMMM", Locale.getDefault())
                    "${dayFmt.format(date)}/${monthFmt.format(date).lowercase(Locale.getDefault()).capitalizeFirst()}"
                } catch (e: Exception) {
                    "-"
                }
                dateTextView.setText(dateStr)
                val temperature =
                    forecast.list[pos].main.temp.toInt()
                val feelsLike =
                    forecast.list[pos].main.feels_like.toInt().toString()

                // Thresholds use the truncated temperature: above 25 shows the hot emoji, below 10
                // the cold one, and 10 through 25 hides the view, so 25.9 becomes 25 and hides it.
                // Every branch sets visibility because a recycled row keeps whatever the previous
                // binding left.
                if (temperature > 25) {
                    view.findViewById<TextView>(ViewIds.temp_emoji).visibility = View.VISIBLE
                    val view_temp_emoji = view.findViewById<TextView>(ViewIds.temp_emoji)
                    view_temp_emoji.setText(view.context.getString(R.string.recycler_temperature_emoji_hot))
                } else if (temperature < 10) {
                    view.findViewById<TextView>(ViewIds.temp_emoji).visibility = View.VISIBLE
                    val view_temp_emoji = view.findViewById<TextView>(ViewIds.temp_emoji)
                    view_temp_emoji.setText(view.context.getString(R.string.recycler_temperature_emoji_cold))
                } else {
                    view.findViewById<TextView>(ViewIds.temp_emoji).visibility = View.GONE
                }
                // The unit label follows the use_celsius preference and falls back to the
                // Fahrenheit label when the key is unset; the number itself is not converted here.
                val temperatureLabelRes =
                    if (PrefsHolder.getInstance(view.context)
                            .getPrefs().getBoolean("use_celsius", false)
                    ) {
                        R.string.recycler_temperature_label_c
                    } else {
                        R.string.recycler_temperature_label_f
                    }
                view.findViewById<TextView>(ViewIds.temp).setText(
                    view.context.getString(
                        temperatureLabelRes,
                        temperature.toString()
                    )
                )
                // Only the first weather entry feeds the main and description texts, so weather[0]
                // throws on an empty array.
                view.findViewById<TextView>(ViewIds.weather).setText(
                    TextUtils2.sanitize(
                        view.context.getString(
                            R.string.recycler_weather_label,
                            forecast.list[pos].weather[0].main
                        )
                    )
                )
                view.findViewById<TextView>(ViewIds.weather_description).setText(
                    TextUtils2.sanitize(
                        view.context.getString(
                            R.string.recycler_weather_label,
                            forecast.list[pos].weather[0].description.lowercase(Locale.getDefault())
                                .capitalizeFirst()
                        )
                    )
                )
                // Minimum, maximum and displayed temperatures are truncated with toInt, so 12.8
                // shows as 12.
                view.findViewById<TextView>(ViewIds.temp_min).setText(
                    TextUtils2.sanitize(
                        view.context.getString(
                            R.string.recycler_min_temperature_label,
                            forecast.list[pos].main.temp_min.toInt().toString()
                        )
                    )
                )
                view.findViewById<TextView>(ViewIds.temp_max).setText(
                    TextUtils2.sanitize(
                        view.context.getString(
                            R.string.recycler_max_temperature_label,
                            forecast.list[pos].main.temp_max.toInt().toString()
                        )
                    )
                )
                view.findViewById<TextView>(ViewIds.humidity).setText(
                    TextUtils2.sanitize(
                        view.context.getString(
                            R.string.recycler_humidity_label,
                            forecast.list[pos].main.humidity.toString()
                        )
                    )
                )
                // The entry's icon code picks the image at double size from the OpenWeatherMap
                // icon path.
                // (the weather.icon.url setting points runs and tests at another server)
                val iconUrl =
                    System.getProperty("weather.icon.url", "https://openweathermap.org/img/wn/") + forecast.list[pos].weather[0].icon + "@2x.png"
                // Glide is bound to the view's context and decodes the icon as a bitmap straight
                // into the row's icon view.
                Glide.with(view.context)
                    .asBitmap()
                    .load(iconUrl)
                    .into(view.findViewById<ImageView>(ViewIds.icon))
            }
        }
    }

    /**
     * viewType is ignored; the mode alone picks the layout and holder, and each holder keeps this
     * adapter so clicks and binding can read its fields.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.nearby_tile_item, parent, false)
                NearbyViewHolder(this, view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_weather_recycler, parent, false)
                WeatherViewHolder(this, view)
            }
        }
    }
}
