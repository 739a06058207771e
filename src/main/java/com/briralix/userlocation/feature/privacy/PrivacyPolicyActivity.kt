/*
 * Gates the way into SplashActivity behind a privacy policy screen. The screen is shown only when
 * the UMP consent status is REQUIRED and the "privacy_policy_launched" preference is still false;
 * otherwise the activity forwards at once. When it is shown, the layout is inflated, links are
 * made tappable and a consent refresh is started. Tapping continue stores the preference, so later
 * launches skip the screen, then opens SplashActivity and finishes this activity.
 */
package com.briralix.userlocation.feature.privacy

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.briralix.userlocation.R
import com.briralix.userlocation.feature.SplashActivity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import app.consent.ConsentManager as ConsentHelper
import app.startup.PrefsHolder

/**
 * PrivacyPolicyActivity
 *
 * Displays privacy policy and consent before continuing to SplashActivity.
 */
class PrivacyPolicyActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The return stops a finishing activity from inflating the layout or starting a consent
        // request.
        if (!shouldShowPrivacyPolicy()) {
            navigateToSplashActivity()
            return
        }

        setContentView(R.layout.activity_privacy_policy)

        initializeViews()
        requestConsent()
    }

    /**
     * Checks whether the privacy policy should be displayed.
     *
     * @return true if policy must be shown, false otherwise.
     */
    private fun shouldShowPrivacyPolicy(): Boolean {
        val consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // Both conditions must hold. For example, status REQUIRED with the flag unset shows the
        // screen, but REQUIRED with the flag already true skips it. The status is whatever the SDK
        // holds before requestConsent asks for an update.
        return consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED &&
                !PrefsHolder.getInstance(this).getPrefs().getBoolean("privacy_policy_launched", false)
    }

    private fun initializeViews() {
        val policyText = findViewById<AppCompatTextView>(R.id.policy_desc)
        val continueButton = findViewById<AppCompatButton>(R.id.btnContinue)

        // Without LinkMovementMethod, links in the policy text would render but not respond to
        // taps.
        policyText.movementMethod = LinkMovementMethod.getInstance()

        continueButton.setOnClickListener { continueForward() }
    }

    private fun requestConsent() {
        // The update's error callback is empty, so a failed refresh leaves the screen up and the
        // continue button still works.
        val consentHelper = ConsentHelper(this)
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        // Refresh the consent state, then let the helper show the form when one is required.
        consentHelper.consentInformation.requestConsentInfoUpdate(
            this,
            params,
            { consentHelper.showConsentFormIfRequired() },
            { }
        )
    }


    private fun continueForward() {
        // The flag is written before navigating so the check in shouldShowPrivacyPolicy fails on
        // the next launch. apply() writes to disk in the background, but the in-memory value
        // changes at once.
        PrefsHolder.getInstance(this).getPrefs().edit()
            .putBoolean("privacy_policy_launched", true)
            .apply()
        val intent = Intent(this, SplashActivity::class.java)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so Back from SplashActivity does not
        // return here.
        finish()
    }

    private fun navigateToSplashActivity() {
        val intent = Intent(this, SplashActivity::class.java)
        startActivity(intent)
        finish()
    }
}
