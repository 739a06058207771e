package com.briralix.userlocation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.briralix.userlocation.R;
import com.briralix.userlocation.feature.flashlight.widget.FlashSeekBar;

/** Binding of flash_activity_main, written by hand: torch, stroboscope and bright display controls. */
public final class FlashMainBinding {

    private final LinearLayout rootView;
    public final ToggleButton torchButton;
    public final ToggleButton strobeButton;
    public final FlashSeekBar strobeSeekBar;
    public final Button brightDisplayButton;

    private FlashMainBinding(LinearLayout rootView, ToggleButton torchButton, ToggleButton strobeButton,
                             FlashSeekBar strobeSeekBar, Button brightDisplayButton) {
        this.rootView = rootView;
        this.torchButton = torchButton;
        this.strobeButton = strobeButton;
        this.strobeSeekBar = strobeSeekBar;
        this.brightDisplayButton = brightDisplayButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FlashMainBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.flash_activity_main, null, false);
        return new FlashMainBinding((LinearLayout) root, root.findViewById(R.id.torchButton),
                root.findViewById(R.id.strobeButton), root.findViewById(R.id.strobeSeekBar),
                root.findViewById(R.id.brightDisplayButton));
    }
}
