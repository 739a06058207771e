package com.briralix.userlocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.briralix.userlocation.R;
import com.google.android.gms.ads.nativead.NativeAdView;

/** Binding of tools_fragment, written by hand: the three tool tiles and the native ad. */
public final class ToolsFragmentBinding {

    private final ScrollView rootView;
    public final View homeCompass;
    public final View homeFlashlight;
    public final View homeSpeed;
    public final NativeAdView nativeAdView;

    private ToolsFragmentBinding(ScrollView rootView, View homeCompass, View homeFlashlight,
                                 View homeSpeed, NativeAdView nativeAdView) {
        this.rootView = rootView;
        this.homeCompass = homeCompass;
        this.homeFlashlight = homeFlashlight;
        this.homeSpeed = homeSpeed;
        this.nativeAdView = nativeAdView;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static ToolsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_fragment, parent, attachToParent);
        return new ToolsFragmentBinding((ScrollView) root, root.findViewById(R.id.homeCompass),
                root.findViewById(R.id.homeFlashlight), root.findViewById(R.id.homeSpeed),
                root.findViewById(R.id.nativeAdView));
    }
}
