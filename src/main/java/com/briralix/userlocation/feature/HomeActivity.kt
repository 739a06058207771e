package com.briralix.userlocation.feature

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import app.ads.InterstitialAdManager
import app.startup.FirstLaunchSaver
import app.startup.PrefsHolder
import app.startup.RemoteConfigFetcher
import com.briralix.userlocation.R
import com.google.android.gms.internal.ads.fm1
import com.google.android.gms.internal.ads.su
import com.google.android.gms.internal.ads.xk
import com.google.android.gms.internal.ads.xn
import com.google.android.play.core.review.ReviewInfo
import exitdialog.ExitDialogFragment
import f0.i_2
import g.p_2
import ga.l1_2
import home.ActivityAdListener
import home.InAppReviewBlock
import home.ReviewHost
import i6.e0_2
import i6.j_2
import i6.o2_2
import i6.o_2
import i6.p2_2
import i6.z2_2
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import oc.d0_2
import oc.o0_2
import oc.p1_2
import oc.v1_2
import oc.v_2
import q6.c_2
import tc.f_2

/**
 * Main screen opened from the splash. It asks for runtime permissions, handles first launch or a
 * review request, fetches remote config and keeps the exit-screen native ad.
 */
class HomeActivity : p_2(), ReviewHost {
    // Scope for coroutines launched from this activity.
    val scope: f_2 = d0_2.b()

    /**
     * Set only by the native-ad callback in loadNativeAd. While it is null, every resume starts
     * another load.
     */
    var nativeAd: c_2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        // requesting the permissions before accessing the user location
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Every entry is sent as one request under code 999, so all the results come back
            // together.
            val permissions = mutableListOf<String>()
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            // POST_NOTIFICATIONS exists only from API 33 (TIRAMISU). It is added there only when
            // the result is not PERMISSION_GRANTED.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && i_2.a(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.POST_NOTIFICATIONS)
            }
            if (i_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            if (permissions.isNotEmpty()) {
                e0.i_2.e(this, permissions.toTypedArray(), 999)
            }
        }
        val prefsHolder = PrefsHolder.getInstance(this)
        // A missing key reads as true, so a fresh install always takes the first-launch branch.
        val isFirstLaunch = prefsHolder.prefs.getBoolean("app_first_launch", true)
        if (isFirstLaunch) {
            // Runs the first launch block in a standalone coroutine that is not bound to scope
            val saveFirstLaunch = FirstLaunchSaver(PrefsHolder.getInstance(this), null)
            var context: CoroutineContext = v_2.a(EmptyCoroutineContext, o0_2.b, true)
            val defaultDispatcher = o0_2.a
            // defaultDispatcher is added only when the context carries no ContinuationInterceptor,
            // so an interceptor already present is kept.
            if (context !== defaultDispatcher && context[ContinuationInterceptor] == null) {
                context += defaultDispatcher
            }
            // With start fixed at 1, the p1_2 branch is never taken and a v1_2 coroutine is built.
            val start = 1
            val coroutine = if (start == 2) p1_2(context, saveFirstLaunch) else v1_2(context, true)
            coroutine.U(start, coroutine, saveFirstLaunch)
        } else {
            // On later launches, ask for an in-app review
            l1_2.g(scope, null, InAppReviewBlock(this, null), 3)
        }
        // Runs on every launch, whichever branch ran above.
        RemoteConfigFetcher.fetch()
    }

    override fun onResume() {
        super.onResume()
        // Once an ad has arrived, returning to this screen does not load another.
        if (nativeAd == null) {
            loadNativeAd()
        }
    }

    // loads the native ad for the exit screen
    fun loadNativeAd() {
        val adUnitId = getString(R.string.native_ads_exit)
        val adClient = o_2.f.b
        val nativeAdOptions = xn()
        val builder = j_2(adClient, this, adUnitId, nativeAdOptions).d(this, false) as e0_2

        // Each step catches RemoteException on its own, so failing to attach one listener still
        // leaves the loader built and the request sent.
        try {
            builder.Z(xk({ ad: c_2 -> nativeAd = ad }, 1))
        } catch (e: RemoteException) {
            su.h("Failed to add google native ad listener", e)
        }

        val adListener = ActivityAdListener(this)
        try {
            builder.f0(z2_2(adListener))
        } catch (e: RemoteException) {
            su.h("Failed to set AdListener.", e)
        }

        val adLoader = try {
            b6.d_2(this, builder.zze())
        } catch (e: RemoteException) {
            su.e("Failed to build AdLoader.", e)
            b6.d_2(this, o2_2(p2_2()))
        }
        adLoader.a(b6.f_2(b6.e_2(5)))
    }

    /**
     * super is not called, so Back never finishes the activity here; the exit dialog is shown
     * instead.
     */
    override fun onBackPressed() {
        val dialog = ExitDialogFragment()
        dialog.show(supportFragmentManager, "EXIT_DIALOG")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every returning result, whatever requestCode or resultCode is.
        InterstitialAdManager.showAd(this)
    }

    companion object {
        // used to request in-app review flow; failures are ignored
        @JvmStatic
        suspend fun requestInAppReview(activity: HomeActivity) {
            // Any Exception, CancellationException included, is caught here, so the caller never
            // sees a failure.
            try {
                val context = activity.applicationContext ?: activity
                val reviewManager = j9.c_2(j9.f_2(context))
                val reviewInfo: ReviewInfo = fm1.t(reviewManager)
                fm1.o(reviewManager, activity, reviewInfo)
            } catch (e: Exception) {
            }
        }
    }
}
