// Stand-in for Firebase Remote Config (a Google service that can't be had here): there is no server, so
// a fetch completes with nothing new and the values stay the defaults.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfigSettings private constructor(val fetchTimeoutInSeconds: Long, val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var timeout = 60L
        private var interval = 12 * 3600L
        fun setFetchTimeoutInSeconds(seconds: Long) = apply { timeout = seconds }
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { interval = seconds }
        fun build() = FirebaseRemoteConfigSettings(timeout, interval)
    }
}

class FirebaseRemoteConfig private constructor() {
    var settings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Completes with false: no newer values were fetched and activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
