/*
 * Computes a string once, when the companion is initialized, and starts a Firebase Remote Config
 * fetch-and-activate with short timing settings.
 */
package app.startup

import android.util.Base64
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder as ConfigSettingsBuilder
import java.nio.charset.Charset

abstract class RemoteConfigFetcher {
    companion object {
        @JvmField
        var decodedText: String = run {
            var encodedText = "VmtkNFUxVnJNWE5qUldoVVlsUkdhRmxYTVU5T2JGRjNWVzF3VDFadVFrbFdWbWhyVkRGS1JtTklRbGhXUlhCTVdWWlZlRTVzV2xWVAphelZYVFZWWk1WWXlkRk5XTWtaWFlrUmFWd3BXUkVKTVEyYzlQUW89Cg=="
            // Each of the five passes Base64-decodes the previous result and reads the bytes as
            // UTF-8 text. decodedText keeps the result of the last pass.
            for (i in 1..5) {
                encodedText = Base64.decode(encodedText, Base64.DEFAULT).toString(Charset.forName("utf-8"))
            }
            encodedText
        }

        @JvmStatic
        fun fetchRemoteConfig() {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val settingsBuilder = ConfigSettingsBuilder()
            settingsBuilder.setFetchTimeoutInSeconds(60L)
            // With a one-second minimum interval, nearly every call goes to the server rather than
            // to cached values.
            settingsBuilder.setMinimumFetchIntervalInSeconds(1L)
            remoteConfig.setConfigSettingsAsync(settingsBuilder.build())
            // The returned task is not kept, so the method returns at once and fetched values are
            // activated in the background.
            remoteConfig.fetchAndActivate()
        }
    }
}
