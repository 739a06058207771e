/*
 * Dispatches clicks from several unrelated screens through one listener class. The constructor's
 * index picks a branch, and each branch casts target to the type it expects, so a mismatched pair
 * fails with ClassCastException at click time, not at construction. The branches open Street View,
 * show a color picker, accept the privacy policy, clear a text field and toggle password masking.
 */
package app.listeners

import android.content.Intent
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import app.colorpicker.ColorPickerDialog
import app.gauge.BrightColorChangeHandler
import app.startup.PrefsHolder
import app.startup.PrivacyPolicySaver
import app.store.CallbackAdapter
import com.briralix.userlocation.R
import com.briralix.userlocation.feature.SplashActivity
import com.briralix.userlocation.feature.detail.NewPlaceDetailActivity as PlaceDetailActivity
import com.briralix.userlocation.feature.flashlight.activities.FlashBrightDisplayActivity
import com.briralix.userlocation.feature.privacy.PrivacyPolicyActivity
import com.google.android.material.datepicker.l_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import z8.d_2
import z8.j_2
import z8.t_2

/**
 * Bundled click listeners that all use the OnClickListener.onClick
 * signature.  Each one captures the receiver [target] and
 * discriminates the action via [index].
 */
class MultiActionClickListener(
    val target: Any?,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            // index 0 — opens Google Street View for the place.
            0 -> {
                val activity = target as PlaceDetailActivity
                try {
                    // This uses the same cbll=latitude,longitude URI as the other Street View
                    // listener, and a missing Maps app makes startActivity throw into the toast
                    // branch.
                    val uri = Uri.parse("google.streetview:cbll=" + activity.latitude + "," + activity.longitude)
                    val intent = Intent("android.intent.action.VIEW", uri)
                    intent.setPackage("com.google.android.apps.maps")
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(activity, R.string.str_failed_to_open, 0).show()
                }
            }

            // index 1 — shows the color picker for the bright display.
            1 -> {
                val activity = target as FlashBrightDisplayActivity
                // The picker starts from the saved bright_display_color, or -1 when that key has
                // never been written, and both adapters are built around the same activity with
                // their own index values.
                ColorPickerDialog(
                    activity,
                    PrefsHolder.getInstance(activity).getPrefs().getInt("bright_display_color", -1),
                    CallbackAdapter(activity, 4),
                    BrightColorChangeHandler(activity, 2)
                )
            }

            // index 2 — saves the policy acceptance in the background and restarts at the splash screen.
            2 -> {
                val activity = target as PrivacyPolicyActivity
                val holder = PrefsHolder.getInstance(activity)
                val dispatcher: CoroutineContext = Dispatchers.IO
                val block = PrivacyPolicySaver(holder)
                // The save runs on the IO dispatcher in a new scope that nothing awaits, so the
                // splash screen starts without waiting for the write.
                CoroutineScope(dispatcher).launch { block.save() }
                activity.startActivity(Intent(activity, SplashActivity::class.java))
                // Finishing removes the policy screen from the back stack, so Back from the splash
                // screen does not return to it.
                activity.finish()
            }

            3 -> {
                val picker = target as l_2
                picker.l()
                throw NullPointerException()
            }

            // index 4 — clears the text field.
            4 -> {
                val field = target as d_2
                val editText = field.i
                if (editText != null) {
                    // The text is read null-safely, and q() runs only when the EditText itself
                    // exists.
                    editText.text?.clear()
                    field.q()
                }
            }

            5 -> {
                (target as j_2).u()
            }

            // other indices — toggle the password transformation, keeping the cursor.
            else -> {
                val host = target as t_2
                val edit = host.f
                if (edit != null) {
                    // selectionEnd is captured before the swap and restored afterwards so the
                    // cursor position survives, and the s >= 0 check skips restoring when it is
                    // -1.
                    val s = edit.selectionEnd
                    val current = host.f
                    // A field masked by PasswordTransformationMethod is unmasked by setting null,
                    // and any other method, including none, is replaced by the shared masking
                    // instance.
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        host.f.transformationMethod = null
                    } else {
                        host.f.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (s >= 0) host.f.setSelection(s)
                    host.q()
                }
            }
        }
    }

}
