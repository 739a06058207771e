// Stand-in for fused location (com.google.android.gms.location, Google Play services): the client's last
// location is the newest last known fix of Android's LocationManager, handed back as a real Task.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FusedLocationProviderClient internal constructor(private val context: Context) {
    /** The result is null when no provider has a fix. */
    val lastLocation: Task<Location>
        get() = Tasks.forResult<Location>(lastKnownLocation(context))
}

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context.applicationContext)
}

/** The newest last known fix of any provider of Android's LocationManager (also the Places stand-in's). */
@Suppress("MissingPermission")
internal fun lastKnownLocation(context: Context): Location? {
    val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return manager.allProviders.mapNotNull {
        try {
            manager.getLastKnownLocation(it)
        } catch (e: SecurityException) {
            null
        }
    }.maxByOrNull { it.time }
}
