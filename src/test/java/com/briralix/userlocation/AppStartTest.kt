/*
 * Drives the app's start screens under Robolectric and checks each hand-off: the privacy screen,
 * the consent form, the splash's timed move to Home, Home's permission request and first-launch
 * flag, and the exit dialog on back. Screens are chained by reading the intent a shadowed activity
 * started and building the next activity from that intent. Consent status and prefs flags are
 * written before an activity is built, because the activity acts on them during setup. Every test
 * begins with resetAppState, so singletons from an earlier test's application are dropped first.
 */
package com.briralix.userlocation

import android.Manifest
import android.content.Context
import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import app.startup.PrefsHolder
import com.briralix.userlocation.feature.HomeActivity
import com.briralix.userlocation.feature.SplashActivity
import com.briralix.userlocation.feature.privacy.PrivacyPolicyActivity
import com.google.android.ump.ConsentInformation
import exitdialog.ExitDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** The start through privacy, consent, splash and Home, and the exit dialog. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * A new Robolectric application for each test; keepConsentStatus and prefs both go through it.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Without this, PrefsHolder could still hold the previous test's application and hand back its
     * preferences.
     */
    @Before
    fun reset() = resetAppState()

    /**
     * Writes into the same preferences file and key that ConsentInformation uses. commit is
     * synchronous, so the status is stored before the activity built next looks at it.
     */
    private fun keepConsentStatus(status: Int) {
        context.getSharedPreferences(ConsentInformation.PREFS, Context.MODE_PRIVATE).edit()
            .putInt(ConsentInformation.KEY_STATUS, status).commit()
    }

    /**
     * Fetched anew on every call, so after resetAppState it returns the current application's
     * preferences.
     */
    private fun prefs() = PrefsHolder.getInstance(context).getPrefs()

    @Test
    fun launcherGoesThroughSplashToHome() {
        // With no consent status stored, the privacy screen finishes during setup and forwards
        // straight to the splash.
        val privacy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get()
        assertTrue(privacy.isFinishing)
        val splashIntent = shadowOf(privacy).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splashIntent.component!!.className)

        val splash = Robolectric.buildActivity(SplashActivity::class.java, splashIntent).setup().get()
        // Four seconds of virtual main-looper time must start nothing, and one more second must
        // start Home. Home is therefore due between 4 and 5 s, and a shorter or longer splash
        // delay fails one of the two checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val homeIntent = shadowOf(splash).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, homeIntent.component!!.className)

        val home = Robolectric.buildActivity(HomeActivity::class.java, homeIntent).setup().get()
        // Runs posted work so the permission request and the native ad have been issued before
        // they are read.
        ShadowLooper.idleMainLooper()
        val asked = shadowOf(home).lastRequestedPermission
        assertEquals(999, asked.requestCode)
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        assertNotNull(home.nativeAd)
        // The first-launch flag is cleared by background work. waitFor polls for up to five
        // seconds while idling the looper, where a plain assert could read the flag before it is
        // written.
        waitFor { !prefs().getBoolean("app_first_launch", true) }
    }

    @Test
    fun splashRotatedBeforeFiveSecondsOpensHomeOnce() {
        // recreate() destroys and rebuilds the splash, as a rotation does, before any of its 5 s
        // elapse. After 5 s exactly one Home intent may exist, so a second one fails the null
        // check that follows.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().recreate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(HomeActivity::class.java.name, shadowOf(splash.get()).nextStartedActivity.component!!.className)
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }

    @Test
    fun requiredConsentShowsPrivacyAndFormUntilAccepted() {
        // Stored before the activity is built, so privacy stays open and shows the consent form
        // instead of finishing.
        keepConsentStatus(ConsentInformation.ConsentStatus.REQUIRED)
        val privacy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get()
        assertFalse(privacy.isFinishing)
        // Close leaves consent required: the form is loaded and shown again.
        val first = ShadowDialog.getLatestDialog()
        // clickButton finds the button by its visible text and then idles the looper, so the
        // reloaded form is already showing when the next dialog is read.
        clickButton(first.window!!.decorView, "Close")
        val second = ShadowDialog.getLatestDialog()
        // Checks identity, not equality: a new dialog must be showing, not the first one again.
        assertTrue(second !== first && second.isShowing)
        clickButton(second.window!!.decorView, "Accept")
        assertFalse(second.isShowing)
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED,
            ConsentInformation(context).consentStatus)

        // Continue stores privacy_policy_launched, which privacyIsSkippedOnceAccepted relies on,
        // then forwards to the splash.
        privacy.findViewById<Button>(R.id.btnContinue).performClick()
        assertTrue(prefs().getBoolean("privacy_policy_launched", false))
        assertEquals(SplashActivity::class.java.name, shadowOf(privacy).nextStartedActivity.component!!.className)
        assertTrue(privacy.isFinishing)
    }

    @Test
    fun privacyIsSkippedOnceAccepted() {
        keepConsentStatus(ConsentInformation.ConsentStatus.REQUIRED)
        // The launched flag overrides a REQUIRED status: the screen finishes at once and no dialog
        // is ever created.
        prefs().edit().putBoolean("privacy_policy_launched", true).commit()
        val privacy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get()
        assertTrue(privacy.isFinishing)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun laterLaunchKeepsTheFirstLaunchFlagAndBackOpensTheExitDialog() {
        // Set to false in advance; Home must not write it back to true on a later launch.
        prefs().edit().putBoolean("app_first_launch", false).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertFalse(prefs().getBoolean("app_first_launch", true))

        // Back adds ExitDialogFragment under the tag EXIT_DIALOG. Idling lets the fragment
        // transaction commit before it is looked up.
        home.onBackPressed()
        ShadowLooper.idleMainLooper()
        val dialog = home.supportFragmentManager.findFragmentByTag("EXIT_DIALOG") as ExitDialogFragment
        // A child in the NativeAdView shows that an ad was placed into the dialog.
        assertTrue(dialog.requireView().findViewById<com.google.android.gms.ads.nativead.NativeAdView>(R.id.exitNativeAd).childCount > 0)
        // Cancel removes the fragment and keeps Home open. The second back below must then open a
        // new dialog, whose Exit finishes Home.
        dialog.requireView().findViewById<Button>(R.id.btnCancel).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(home.supportFragmentManager.findFragmentByTag("EXIT_DIALOG"))
        assertFalse(home.isFinishing)

        home.onBackPressed()
        ShadowLooper.idleMainLooper()
        val again = home.supportFragmentManager.findFragmentByTag("EXIT_DIALOG") as ExitDialogFragment
        again.requireView().findViewById<Button>(R.id.btnExit).performClick()
        assertTrue(home.isFinishing)
    }
}
