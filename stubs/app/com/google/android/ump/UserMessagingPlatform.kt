// Stand-in for Google's User Messaging Platform (consent service that can't be had here). The consent
// status is kept in a preferences file of its own ("ump_consent"): it reads UNKNOWN until an update
// request, which makes it REQUIRED until the form is accepted (then OBTAINED). The form is a plain view
// with Accept and Close.
package com.google.android.ump

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class FormError(val errorCode: Int, val message: String)

class ConsentRequestParameters private constructor(val tagForUnderAgeOfConsent: Boolean) {
    class Builder {
        private var underAge = false
        fun setTagForUnderAgeOfConsent(underAge: Boolean) = apply { this.underAge = underAge }
        fun build() = ConsentRequestParameters(underAge)
    }
}

class ConsentInformation internal constructor(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    val consentStatus: Int
        get() = prefs.getInt(KEY_STATUS, ConsentStatus.UNKNOWN)

    val isConsentFormAvailable: Boolean
        get() = consentStatus == ConsentStatus.REQUIRED

    internal fun store(status: Int) {
        prefs.edit().putInt(KEY_STATUS, status).commit()
    }

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    ) {
        // The status becomes REQUIRED unless it is already OBTAINED, whatever the parameters say.
        // onFailure is never called. The real SDK instead decides the status from where the user
        // is, so it can answer NOT_REQUIRED.
        if (consentStatus != ConsentStatus.OBTAINED) store(ConsentStatus.REQUIRED)
        onSuccess.onConsentInfoUpdateSuccess()
    }

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }

    companion object {
        const val PREFS = "ump_consent"
        const val KEY_STATUS = "consent_status"
    }
}

/** The consent form: Accept stores OBTAINED; Close leaves the status as it is. Either dismisses it. */
class ConsentForm internal constructor(private val information: ConsentInformation) {
    fun show(activity: Activity, onDismissed: OnConsentFormDismissedListener) {
        val dialog = Dialog(activity)
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.setPadding(48, 48, 48, 48)
        layout.setBackgroundColor(Color.WHITE)
        val text = TextView(activity)
        text.text = "This app asks for your consent to use your data for ads."
        text.setTextColor(Color.BLACK)
        layout.addView(text)
        for ((label, status) in listOf("Accept" to ConsentInformation.ConsentStatus.OBTAINED, "Close" to null)) {
            val button = Button(activity)
            button.text = label
            button.setOnClickListener {
                if (status != null) information.store(status)
                dialog.dismiss()
                onDismissed.onConsentFormDismissed(null)
            }
            layout.addView(button)
        }
        dialog.setContentView(layout)
        dialog.setCancelable(false)
        dialog.show()
    }

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}

object UserMessagingPlatform {
    @JvmStatic
    fun getConsentInformation(context: Context) = ConsentInformation(context)

    @JvmStatic
    fun loadConsentForm(context: Context, onLoaded: OnConsentFormLoadSuccessListener, onFailed: OnConsentFormLoadFailureListener) {
        val information = getConsentInformation(context)
        if (information.isConsentFormAvailable) {
            onLoaded.onConsentFormLoadSuccess(ConsentForm(information))
        } else {
            onFailed.onConsentFormLoadFailure(FormError(3, "No available form can be built."))
        }
    }

    fun interface OnConsentFormLoadSuccessListener {
        fun onConsentFormLoadSuccess(form: ConsentForm)
    }

    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(error: FormError)
    }
}
