package app.ads

import android.app.Activity
import android.os.Looper
import app.consent.ConsentManager
import com.google.android.ump.ConsentForm as h_2
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentFormListener
    (val host: ConsentManager) : UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    // Stores every loaded form, but shows it only while the consent status is REQUIRED.
    override fun onConsentFormLoadSuccess(loadedForm: h_2) {
        host.consentForm = loadedForm
        if (host.consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            val form: h_2 = host.consentForm
            val activity: Activity = host.dataBind
            val dismissHandler = ConsentRetryHandler(host)
            // Showing is main-thread only; other threads get IllegalStateException before any form
            // state changes.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw IllegalStateException("Method must be call on main thread.")
            }
            // Once dismissed, the status is read again and a form loaded again while consent is
            // still required.
            form.show(activity) { dismissHandler.retryConsent() }
        }
    }
}
