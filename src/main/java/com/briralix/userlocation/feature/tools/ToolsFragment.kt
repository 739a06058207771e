/*
 * Shows the tools menu with a native ad. In onViewCreated it loads one native ad for the unit in
 * R.string.native_ads_home into the layout's NativeAdView. It also hands clicks on the compass,
 * flashlight and speed entries to ToolsClickListener. The binding is set in onCreateView and
 * cleared in onDestroyView, and the `!!` accesses rely on onViewCreated running between those two
 * calls.
 */
package com.briralix.userlocation.feature.tools

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.briralix.userlocation.R
import com.briralix.userlocation.databinding.ToolsFragmentBinding
import com.briralix.userlocation.feature.compass.CompassActivity
import com.briralix.userlocation.feature.speed.SpeedActivity
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdView
import app.tools.ToolsClickListener

class ToolsFragment : Fragment() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    private var binding: ToolsFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ToolsFragmentBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The lookup is nullable: if the layout has no nativeAdView, the ad still loads but is
        // never displayed.
        val adView = binding!!.root.findViewById<NativeAdView?>(R.id.nativeAdView)

        // The builder keeps a single native ad handler, so each view creation starts one new
        // request.
        val adLoader = AdLoader.Builder(requireContext(), getString(R.string.native_ads_home))
            .forNativeAd { nativeAd -> adView?.setNativeAd(nativeAd) }
            .build()
        adLoader.loadAd(AdRequest.Builder().build())

        // A new ToolsClickListener is built for each click. The codes are 0 for compass, 2 for
        // flashlight and 1 for speed, so they do not follow the order the entries are wired in.
        binding!!.homeCompass.setOnClickListener {
            ToolsClickListener(this, 0).onClick(it)
        }
        binding!!.homeFlashlight.setOnClickListener {
            ToolsClickListener(this, 2).onClick(it)
        }
        binding!!.homeSpeed.setOnClickListener {
            ToolsClickListener(this, 1).onClick(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


}
