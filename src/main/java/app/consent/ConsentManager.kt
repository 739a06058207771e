package app.consent

import android.app.Activity
import app.ads.ConsentFormListener
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/** Loads the consent form for [dataBind] and lets ConsentFormListener show it while consent is required. */
class ConsentManager(val dataBind: Activity) {
    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(dataBind)
    lateinit var consentForm: ConsentForm

    fun showConsentFormIfRequired() {
        if (consentInformation.isConsentFormAvailable) {
            updateConsentForm()
        }
    }

    fun updateConsentForm() {
        UserMessagingPlatform.loadConsentForm(dataBind, ConsentFormListener(this)) { }
    }
}
