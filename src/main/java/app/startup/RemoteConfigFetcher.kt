package app.startup

import android.util.Base64
import callbacks.SuccessCallback
import calls.SettingsTask
import com.google.android.gms.internal.ads.mt0
import config.ConfigComponent
import config.ConfigContinuation
import continuations.FetchContinuation
import core.ComponentRegistry
import executors.ImmediateExecutor
import fetch.FetchHandler
import listeners.CompletionListener
import settings.ConfigSettingsBuilder
import java.nio.charset.Charset
import java.util.HashMap
import java.util.concurrent.Executor

abstract class RemoteConfigFetcher {
    companion object {
        @JvmField
        var decodedText: String = run {
            // Decoded five times in a row; each pass must yield valid Base64 for the next or
            // decode throws IllegalArgumentException.
            var encodedText = "VmtkNFUxVnJNWE5qUldoVVlsUkdhRmxYTVU5T2JGRjNWVzF3VDFadVFrbFdWbWhyVkRGS1JtTklRbGhXUlhCTVdWWlZlRTVzV2xWVAphelZYVFZWWk1WWXlkRk5XTWtaWFlrUmFWd3BXUkVKTVEyYzlQUW89Cg=="
            for (i in 1..5) {
                encodedText = Base64.decode(encodedText, Base64.DEFAULT).toString(Charset.forName("utf-8"))
            }
            encodedText
        }

        @JvmStatic
        fun fetchRemoteConfig() {
            val remoteConfig = (ComponentRegistry.getInstance().get(
                ConfigComponent::class.java
            ) as ConfigComponent).getDefault()
            val defaultMinimumFetchInterval = FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL
            val settingsBuilder = ConfigSettingsBuilder()
            // A 60-second timeout, and a 1-second minimum interval lets fetches repeat almost back
            // to back.
            settingsBuilder.fetchTimeoutSeconds = 60L
            settingsBuilder.minimumFetchIntervalSeconds = 1L
            val settingsTask = SettingsTask(4, remoteConfig, settingsBuilder)
            val executor: Executor = remoteConfig.executor
            mt0.f(settingsTask, executor)
            val fetchHandler = remoteConfig.fetchHandler
            // A stored interval wins; the handler default applies only when none is saved.
            val minimumFetchInterval = fetchHandler.metadata.prefs
                .getLong("minimum_fetch_interval_in_seconds", defaultMinimumFetchInterval)
            // Copied so the added fetch-type header leaves the handler's own map unchanged.
            val headers = HashMap(fetchHandler.customHeaders)
            headers["X-Firebase-RC-Fetch-Type"] = "BASE/1"
            val cachedConfigs = fetchHandler.configCache.get()
            val fetchContinuation = FetchContinuation(fetchHandler, minimumFetchInterval, headers)
            // Steps run in order: cached configs, the fetch continuation, the success callback,
            // ConfigContinuation on the config executor, then the completion listener.
            cachedConfigs.continueWith(fetchHandler.executor, fetchContinuation)
                .thenOnSuccess(ImmediateExecutor.INSTANCE, SuccessCallback(5))
                .thenOnSuccess(executor, ConfigContinuation(remoteConfig))
                .addCompleteListener(CompletionListener(remoteConfig, 0))
        }
    }
}
