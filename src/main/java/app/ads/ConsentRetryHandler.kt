/*
 * Calls the host's updateConsentForm after reading its consent status.
 */
package app.ads

import app.consent.ConsentManager

class ConsentRetryHandler(val host: ConsentManager) {
    fun retryConsent() {
        host.consentInformation.consentStatus
        host.updateConsentForm()
    }
}
