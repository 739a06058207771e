package app.ads

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import app.consent.ConsentManager
import o7.f_2
import o7.h_2
import o7.l_2
import o7.m_2
import o7.s0_2
import o7.z_2

class ConsentFormListener
    (val host: ConsentManager) : n9.e_2 {
    // Stores every loaded form, but shows it only when consentInformation.a() returns 2.
    override fun a(loadedForm: h_2) {
        host.consentForm = loadedForm
        if (host.consentInformation.a() == 2) {
            val form: h_2 = host.consentForm
            val activity: Activity = host.dataBind
            val dismissHandler = ConsentRetryHandler(host)
            val mainHandler: Handler = z_2.a
            // Showing is main-thread only; other threads get IllegalStateException before any form
            // state changes.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw IllegalStateException("Method must be call on main thread.")
            }
            // The flag h lets a form show once; a repeat attempt logs an error and goes back
            // through the retry handler instead of showing.
            if (!form.h.compareAndSet(false, true)) {
                s0_2(
                    3,
                    if (!form.l) "ConsentForm#show can only be invoked once."
                    else "Privacy options form is being loading. Please try again later."
                ).a()
                dismissHandler.retryConsent()
            } else {
                val formView: m_2 = form.g
                val messageTarget = formView.B
                formView.A.post(l_2(messageTarget, 0))
                val lifecycleCallbacks = f_2(form, activity)
                form.a.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                // The callbacks are kept on the form as well as registered with the application.
                form.k.set(lifecycleCallbacks)
                form.b.a = activity
                // Present the form in a full-screen translucent dialog.
                val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
                dialog.setContentView(form.g)
                // Not cancelable, so the back key cannot dismiss the form.
                dialog.setCancelable(false)
                val window = dialog.window
                // Without a window the dialog cannot be laid out, so report the error and retry
                // rather than show.
                if (window == null) {
                    s0_2(3, "Activity with null windows is passed in.").a()
                    dismissHandler.retryConsent()
                } else {
                    window.setLayout(-1, -1)
                    window.setBackgroundDrawable(ColorDrawable(0))
                    window.setFlags(16777216, 16777216)
                    form.j.set(dismissHandler)
                    dialog.show()
                    form.f = dialog
                    form.g.a("UMP_messagePresented", "")
                }
            }
        }
    }
}
