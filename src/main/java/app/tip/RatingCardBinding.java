/*
 * Holds the views of a rating card layout as public final fields for direct access. The
 * constructor keeps seven of its nine arguments: rootView and isSwitcher are accepted but not
 * stored, and the support and share buttons are exposed as primaryButton and secondaryButton.
 */
package app.tip;

import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class RatingCardBinding {
    public final TextView labelView;
    public final TextView valueView;

    public RatingCardBinding(
            ConstraintLayout rootView,
            TextView labelView,
            TextView valueView,
            RatingBar ratingBar,
            FrameLayout container,
            FloatingActionButton support,
            FloatingActionButton share,
            CardView cardView,
            int isSwitcher
    ) {
        this.labelView = labelView;
        this.valueView = valueView;
        this.ratingBar = ratingBar;
        this.container = container;
        this.primaryButton = support;
        this.secondaryButton = share;
        this.card = cardView;
    }

    /**
     * These fields are declared after the constructor but are assigned in it like those above;
     * Java allows final fields to be declared anywhere in the class.
     */
    public final RatingBar ratingBar;
    public final FrameLayout container;
    public final FloatingActionButton primaryButton;
    public final FloatingActionButton secondaryButton;
    public final CardView card;
}
