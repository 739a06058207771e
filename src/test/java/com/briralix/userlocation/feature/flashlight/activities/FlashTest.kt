/*
 * Covers the flashlight screens: torch switching on a shadow camera, the strobe seek bar, and the
 * bright display's colour picker, contrast text colour and orientation setting. Settings go
 * through PrefsHolder's preferences. They are written with commit before an activity is built,
 * because the activity applies them during setup.
 */
package com.briralix.userlocation.feature.flashlight.activities

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.camera2.CameraManager
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.startup.PrefsHolder
import com.briralix.userlocation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import utils.ColorUtil

@RunWith(RobolectricTestRunner::class)
class FlashTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Taken once per test instance; JUnit builds a new instance for each test.
     */
    private val prefs = PrefsHolder.getInstance(app).getPrefs()

    /**
     * Camera "0" must be registered before the activity is built; torch() reads that same id.
     */
    private fun flash(): FlashMainActivity {
        val camera = app.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        return Robolectric.buildActivity(FlashMainActivity::class.java).setup().get()
    }

    private fun torch(activity: FlashMainActivity) =
        shadowOf(activity.getSystemService(CameraManager::class.java)).getTorchMode("0")

    @Test
    fun torchTurnsOnAndOffAndOpensBrightDisplay() {
        val activity = flash()
        activity.binding.torchButton.performClick()
        assertTrue(torch(activity))
        activity.binding.torchButton.performClick()
        assertFalse(torch(activity))
        activity.binding.brightDisplayButton.performClick()
        assertEquals(FlashBrightDisplayActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun invertedStrobeSeekBarStoresAndAppliesFrequency() {
        val activity = flash()
        activity.binding.strobeButton.performClick()
        val bar = activity.binding.strobeSeekBar
        // Calls the listener directly with fromUser true, in place of a touch on the bar.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 30, true)
        // max 100, progress 30: 70 plus the 50 ms offset
        assertEquals(120L, activity.stroboscope!!.frequency)
        // The stroboscope gets the frequency at once, but the preferences are written only after
        // the main looper runs.
        ShadowLooper.idleMainLooper()
        assertEquals(120L, prefs.getLong("stroboscope_frequency", 0))
        assertEquals(30, prefs.getInt("stroboscope_progress", 0))
    }

    private fun display() = Robolectric.buildActivity(FlashBrightDisplayActivity::class.java).setup().get()

    private fun shown(activity: FlashBrightDisplayActivity) =
        ((activity.findViewById<FrameLayout>(R.id.bright_display).background) as ColorDrawable).color

    @Test
    fun pickerPreviewsHexSavesOnOkAndRestoresOnCancel() {
        prefs.edit().putInt("bright_display_color", Color.BLUE).commit()
        val activity = display()
        assertEquals(Color.BLUE, shown(activity))
        // The button text takes the contrast colour of the background: white on blue.
        assertEquals(Color.WHITE, activity.findViewById<TextView>(R.id.bright_display_change_color).currentTextColor)

        // Typing a hex value previews it at once, before either dialog button is pressed.
        fun pick(hex: String): AlertDialog {
            activity.findViewById<View>(R.id.bright_display_change_color).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.hexField)!!.setText(hex)
            return dialog
        }
        var dialog = pick("FF0000")
        assertEquals(Color.RED, shown(activity))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Only OK stores the colour.
        assertEquals(Color.RED, prefs.getInt("bright_display_color", 0))

        dialog = pick("00FF00")
        assertEquals(Color.GREEN, shown(activity))
        // Cancel restores the colour from before the dialog, which is the red saved with OK, not
        // the blue the test started with.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(Color.RED, shown(activity))
    }

    @Test
    fun shortOrUnparsableHexLeavesTheColour() {
        prefs.edit().putInt("bright_display_color", Color.BLUE).commit()
        val activity = display()
        activity.findViewById<View>(R.id.bright_display_change_color).performClick()
        val hex = ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.hexField)
        // "FF00" is too short and "GG0000" is not hex; neither may change the background.
        for (text in listOf("FF00", "GG0000")) {
            hex.setText(text)
            assertEquals(Color.BLUE, shown(activity))
        }
    }

    @Test
    fun contrastColourIsBlackOnLightAndWhiteOnDark() {
        assertEquals(Color.BLACK, ColorUtil.contrastColor(Color.WHITE))
        assertEquals(Color.BLACK, ColorUtil.contrastColor(Color.YELLOW))
        assertEquals(Color.WHITE, ColorUtil.contrastColor(Color.BLACK))
        // A medium blue counts as dark, so it gets white text.
        assertEquals(Color.WHITE, ColorUtil.contrastColor(Color.rgb(0x1E, 0x88, 0xE5)))
    }

    @Test
    fun portraitUnlessTheSettingSaysOtherwise() {
        // A missing key means portrait; only an explicit false gives SENSOR.
        prefs.edit().remove("force_portrait_mode").commit()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, display().requestedOrientation)
        prefs.edit().putBoolean("force_portrait_mode", false).commit()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, display().requestedOrientation)
    }
}
