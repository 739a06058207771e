/*
 * Holds the ten views of a result card layout as public final fields. Each is assigned from the
 * constructor argument of the same role without checks, so a null argument leaves a null field.
 */
package app.tip;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ResultCardBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView titleView;
    public final AppCompatButton actionButton;
    public final FrameLayout imageContainer;
    public final AppCompatTextView amountView;
    public final AppCompatTextView totalView;

    public ResultCardBinding(
            ConstraintLayout root,
            AppCompatTextView titleView,
            AppCompatButton actionButton,
            FrameLayout imageContainer,
            AppCompatTextView amountView,
            AppCompatTextView totalView,
            AppCompatTextView subtitleView,
            CardView cardView,
            AppCompatTextView footerView,
            AppCompatImageView iconView
    ) {
        this.root = root;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.imageContainer = imageContainer;
        this.amountView = amountView;
        this.totalView = totalView;
        this.subtitleView = subtitleView;
        this.card = cardView;
        this.footerView = footerView;
        this.iconView = iconView;
    }

    /**
     * These four are declared below the constructor but are still assigned there. Final fields
     * must be set exactly once in every constructor, so adding a constructor means assigning all
     * ten.
     */
    public final AppCompatTextView subtitleView;
    public final CardView card;
    public final AppCompatTextView footerView;
    public final AppCompatImageView iconView;

}
