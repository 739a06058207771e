/*
 * Holds the four views of the bright display layout; each field is assigned once in the
 * constructor and never changes.
 */
package core;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binding of flash_activity_bright_display, built by FlashBrightDisplayActivity from its own lookups.
 * The colour preview is the change-colour button.
 */
public final class BrightDisplayBinding {

    /**
     * rootView is whatever the caller passes as the layout root, kept separately from
     * brightDisplayRoot even though both are RelativeLayouts.
     */
    public final RelativeLayout rootView;
    public final FrameLayout brightDisplay;
    public final TextView changeColorButton;
    public final RelativeLayout brightDisplayRoot;

    public BrightDisplayBinding(RelativeLayout rootView, FrameLayout brightDisplay, TextView changeColorButton,
                                RelativeLayout brightDisplayRoot) {
        this.rootView = rootView;
        this.brightDisplay = brightDisplay;
        this.changeColorButton = changeColorButton;
        this.brightDisplayRoot = brightDisplayRoot;
    }

    /**
     * Returns the very same TextView object, so colouring the preview colours the button.
     */
    public TextView getColorPreview() {
        return changeColorButton;
    }
}
