/*
 * Gives direct access to the container, list and toolbar views of a layout; the constructor stores
 * those three and ignores the root view and the int argument.
 */
package app.tip;

import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerToolbarBinding {

    public final FrameLayout container;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public RecyclerToolbarBinding(
            ConstraintLayout rootView,
            FrameLayout container,
            RecyclerView recyclerView,
            Toolbar toolbar,
            int unused
    ) {
        this.container = container;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
