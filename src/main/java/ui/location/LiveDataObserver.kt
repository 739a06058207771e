/*
 * Receives a Task success result and hands it, unchanged and possibly null, to the wrapped
 * callback.
 */
package ui.location

import app.store.CallbackAdapter
import com.google.android.gms.tasks.OnSuccessListener as h_2
import com.briralix.userlocation.feature.currentlocation.CurrentLocationFragment
import com.briralix.userlocation.feature.directions.DirectionsFragment
import com.briralix.userlocation.feature.nearme.NearMeFragment
import com.briralix.userlocation.feature.traffic.TrafficFragment
import com.briralix.userlocation.feature.weather.ForecastFragment
import com.briralix.userlocation.feature.weather.WeatherFragment

class LiveDataObserver(
        private val kind: Int,
        private val callback: CallbackAdapter
) : h_2<Any> {

    /**
     * All six branches are identical. So any `kind`, including values outside 0–4, ends in the
     * same `callback.invoke(any)`, and the choice of `kind` has no effect on behaviour.
     */
    override fun onSuccess(any: Any?) {
        when (kind) {
            0 -> {
                callback.invoke(any)
            }
            1 -> {
                callback.invoke(any)
            }
            2 -> {
                callback.invoke(any)
            }
            3 -> {
                callback.invoke(any)
            }
            4 -> {
                callback.invoke(any)
            }
            else -> {
                callback.invoke(any)
            }
        }
    }
}
