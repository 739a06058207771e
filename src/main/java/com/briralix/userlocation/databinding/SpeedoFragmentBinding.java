package com.briralix.userlocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briralix.userlocation.R;

import app.gauge.SpeedometerView;

/** Binding of speedo_fragment, written by hand: the gauge, the altitude and the coordinates. */
public final class SpeedoFragmentBinding {

    private final LinearLayout rootView;
    public final SpeedometerView speedView;
    public final TextView altitudeText;
    public final TextView latLong;

    private SpeedoFragmentBinding(LinearLayout rootView, SpeedometerView speedView,
                                  TextView altitudeText, TextView latLong) {
        this.rootView = rootView;
        this.speedView = speedView;
        this.altitudeText = altitudeText;
        this.latLong = latLong;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SpeedoFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.speedo_fragment, parent, attachToParent);
        return new SpeedoFragmentBinding((LinearLayout) root, root.findViewById(R.id.speedView),
                root.findViewById(R.id.altitudeText), root.findViewById(R.id.latLong));
    }
}
