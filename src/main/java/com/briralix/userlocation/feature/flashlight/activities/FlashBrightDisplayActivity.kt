/*
 * Shows a full-screen solid colour at maximum brightness, even over the lock screen. onCreate
 * checks both required views, builds the binding, applies the saved colour and sets a click
 * listener on the button. applyDisplayColor fills the display and tints the button with a
 * contrasting colour. onResume and onPause switch full brightness and keep-screen-on on and off as
 * a pair, and onResume also sets the orientation from preferences.
 */
package com.briralix.userlocation.feature.flashlight.activities

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.briralix.userlocation.R
import com.briralix.userlocation.R.id as ViewIds
import androidx.appcompat.app.AppCompatActivity as BaseActivity
import core.BrightDisplayBinding
import app.listeners.MultiActionClickListener
import app.startup.PrefsHolder
import utils.ColorUtil
import views.ViewFinder

class FlashBrightDisplayActivity : BaseActivity() {

	/**
	 * Assigned in onCreate before any use; reading it earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var binding: BrightDisplayBinding

	companion object {
		const val DEFAULT_FLAGS = 0
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// These flags let the window show over the lock screen, dismiss the keyguard and wake the
		// display; they are added before the content is set.
		window.addFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN or
					WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
					WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
					WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
		)
		super.onCreate(savedInstanceState)
		// Inflated with no parent, then installed as the content view below.
		val view = layoutInflater.inflate(R.layout.flash_activity_bright_display, null, false)
		// missingId tracks the view currently being looked up, so the exception names the first
		// missing one.
		var missingId = ViewIds.bright_display
		val brightDisplay = ViewFinder.findChildViewById(view, ViewIds.bright_display) as FrameLayout?
		if (brightDisplay != null) {
			missingId = ViewIds.bright_display_change_color
			val changeColor = ViewFinder.findChildViewById(view, ViewIds.bright_display_change_color) as TextView?
			if (changeColor != null) {
				val root = view as RelativeLayout
				binding = BrightDisplayBinding(root, brightDisplay, changeColor, root)
				setContentView(root)
				supportActionBar?.hide()
				// The saved colour defaults to white when no preference is stored.
				applyDisplayColor(PrefsHolder.getInstance(this).getPrefs().getInt("bright_display_color", Color.WHITE))
				(binding.changeColorButton as TextView).setOnClickListener(MultiActionClickListener(this, 1))
				return
			}
		}
		// Reached only if either required view is missing.
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
	}

	/**
	 * Sets the display background to color and gives the button text and background a contrast
	 * colour from ColorUtil, computed from the stored preference value; the background drawable is
	 * mutated first so the SRC_IN filter changes only this view's drawable.
	 */
	fun applyDisplayColor(color: Int) {
		(binding.brightDisplay as FrameLayout).background = ColorDrawable(color)
		val textViewColor = ColorUtil.contrastColor(
			PrefsHolder.getInstance(this).getPrefs()
				.getInt("bright_display_color", Color.WHITE)
		)

		(binding.changeColorButton as TextView).setTextColor(textViewColor)
		(binding.changeColorButton as TextView).background.mutate().setColorFilter(textViewColor, PorterDuff.Mode.SRC_IN)
	}

	override fun onPause() {
		super.onPause()
		// Removing keep-screen-on and the brightness override hands screen control back to the
		// system while the activity is paused.
		window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		val attrs = window.attributes
		attrs.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF
		window.attributes = attrs
	}

	override fun onResume() {
		super.onResume()
		// Full brightness and keep-screen-on are set again on every resume, mirroring what onPause
		// removes.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		val attrs = window.attributes
		attrs.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
		window.attributes = attrs
		// force_portrait_mode defaults to true, which locks portrait; when it is false, the sensor
		// decides the orientation.
		requestedOrientation = if (PrefsHolder.getInstance(this)
				.getPrefs()
				.getBoolean("force_portrait_mode", true)
		) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_SENSOR
	}
}
