/*
 * Inflates dialog_exit, puts the hosting HomeActivity's loaded native ad into the ad slot when
 * there is one, and wires the two buttons.
 */
package exitdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.briralix.userlocation.R
import com.briralix.userlocation.feature.HomeActivity
import com.google.android.gms.ads.nativead.NativeAdView

/** Asks before leaving: shows Home's exit-screen native ad; Exit closes the app, Cancel stays. */
class ExitDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_exit, container, false)
        (activity as? HomeActivity)?.nativeAd?.let { view.findViewById<NativeAdView>(R.id.exitNativeAd).setNativeAd(it) }
        // finishAffinity closes this activity and every activity below it in the task that shares
        // its affinity, not only the current screen.
        view.findViewById<View>(R.id.btnExit).setOnClickListener { requireActivity().finishAffinity() }
        view.findViewById<View>(R.id.btnCancel).setOnClickListener { dismiss() }
        return view
    }
}
