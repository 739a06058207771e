package com.briralix.userlocation

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import app.ads.InterstitialAdManager
import app.startup.PrefsHolder
import com.google.android.gms.ads.AdActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/**
 * Robolectric gives every test a new application, but singletons outlive it: forget the ones that
 * hold a context or ad state.
 */
fun resetAppState() {
    PrefsHolder::class.java.getDeclaredField("prefsInstance").apply { isAccessible = true }.set(null, null)
    InterstitialAdManager.interstitialAd = null
    InterstitialAdManager.lastShownTime = 0
    AdActivity.showing = null
    AppPreferenceHelper.adsFree = MyLocationApp.ZERO
}

/**
 * Starts the process lifecycle as Android does from the manifest's provider. Its owner and the
 * initializer are singletons that outlive each test's application, so they start afresh and [app]
 * observes the owner again.
 */
fun startProcessLifecycle(app: Application) {
    val owner = ProcessLifecycleOwner.get()
    fun set(name: String, value: Any) =
        ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
    set("registry", LifecycleRegistry(owner))
    set("startedCounter", 0)
    set("resumedCounter", 0)
    set("pauseSent", true)
    set("stopSent", true)
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    Robolectric.setupContentProvider(InitializationProvider::class.java, "com.briralix.userlocation.androidx-startup")
    owner.lifecycle.addObserver(app as LifecycleObserver)
}

/** Clicks the button under [root] that shows [text]. */
fun clickButton(root: View, text: String) {
    fun find(v: View): Button? = if (v is Button && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    find(root)!!.performClick()
    ShadowLooper.idleMainLooper()
}

/** Waits up to five seconds for work of a background dispatcher. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(10)
        ShadowLooper.idleMainLooper()
    }
}
