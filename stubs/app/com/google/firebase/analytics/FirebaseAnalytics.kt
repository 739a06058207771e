// Stand-in for Firebase Analytics (a Google service that can't be had here): logEvent keeps each event
// it is given, in order, in the instance's `events`.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    val events = mutableListOf<Pair<String, Bundle>>()

    fun logEvent(name: String, params: Bundle?) {
        events.add(name to Bundle(params ?: Bundle()))
    }

    object Param {
        const val VALUE = "value"
        const val CURRENCY = "currency"
    }

    companion object {
        private val instances = HashMap<Context, FirebaseAnalytics>()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics =
            synchronized(instances) { instances.getOrPut(context.applicationContext) { FirebaseAnalytics() } }
    }
}
