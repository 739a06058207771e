package com.briralix.userlocation

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.google.android.ump.ConsentInformation
import org.junit.Test
import org.junit.runner.RunWith
import org.openweathermap.api.WeatherApiServer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The app's start here, where Robolectric is the host (README): starts the launcher activity, or the
 * one that -Dstart names, and lets the app's own flow go on, printing each screen that comes up with
 * its texts and saving a picture of it under target/. -Dlat and -Dlon give the device a location fix,
 * -Dconsent a kept consent status.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {
    @Test
    fun start() {
        val app: Context = ApplicationProvider.getApplicationContext()
        // What Android would do from the manifest and the device.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.briralix.userlocation.androidx-startup")
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        WeatherApiServer.start()
        val lat = System.getProperty("lat")?.toDoubleOrNull()
        val lon = System.getProperty("lon")?.toDoubleOrNull()
        if (lat != null && lon != null) {
            val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
                val fix = Location(provider)
                fix.latitude = lat
                fix.longitude = lon
                fix.time = System.currentTimeMillis()
                shadowOf(manager).setLastKnownLocation(provider, fix)
            }
        }
        // -Dconsent=2 keeps consent status REQUIRED in the consent stand-in, as a device asked for it before.
        System.getProperty("consent")?.toIntOrNull()?.let {
            app.getSharedPreferences(ConsentInformation.PREFS, Context.MODE_PRIVATE).edit()
                .putInt(ConsentInformation.KEY_STATUS, it).commit()
        }
        val first = System.getProperty("start")?.takeIf { it.isNotBlank() }
            ?: "com.briralix.userlocation.feature.privacy.PrivacyPolicyActivity"
        var next: Intent? = Intent(app, Class.forName(if (first.contains('.')) first else "com.briralix.userlocation.$first"))
        var count = 0
        while (next != null && count < 6) {
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls, next).setup().get()
            // Long enough for the splash's 5 s and for loads to arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            Thread.sleep(1500)
            ShadowLooper.idleMainLooper()
            show(activity, ++count)
            // The permission dialog of the system is no screen of the app.
            next = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component != null }
        }
    }

    private fun show(activity: Activity, count: Int) {
        val root = activity.window.decorView
        val texts = mutableListOf<String>()
        fun collect(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) texts.add(v.text.toString().replace('\n', ' '))
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(root)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts.add("[dialog]"); collect(it.window!!.decorView) }
        println("SCREEN ${activity.javaClass.name}" + if (activity.isFinishing) " (finished at once)" else "")
        println("  title: ${activity.title}")
        texts.forEach { println("  text: $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screen-$count-${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  picture: $file")
    }
}
