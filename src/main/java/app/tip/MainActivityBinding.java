/*
 * Binds a tip-calculator layout to a TipCalculatorViewModel. The constructor collects the layout's
 * views into a 24-slot array, passes thirteen of them to the TipCalculatorBinding constructor,
 * tags the root with this binding and requests a first rebind. Changes are tracked in dirtyFlags
 * under this object's lock: bit 0x1 is set by invalidateModel and bit 0x2 by the constructor.
 * executeBindings takes and clears the flags. When either bit is set it copies the model's seven
 * strings into text views, and when bit 0x2 is set it replaces the text watcher on the bill input.
 */
package app.tip;

import adapters.CallbackTextWatcher;
import adapters.TextWatcherAdapter;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.ViewBindings;

import callbacks.TextChangedCallback;

import com.briralix.userlocation.R;
import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.ramotion.fluidslider.FluidSlider;

import viewmodel.TipCalculatorViewModel;

import util.ViewUtils;

public final class MainActivityBinding extends TipCalculatorBinding {

    /**
     * Maps layout view ids to slots in the array built by bindViews. For example, the view with id
     * R.id.toolbar lands in slot 6, which the constructor passes on as the Toolbar. Slots 0 to 4
     * have no entry here; the constructor reads slot 0 as the ScrollView and slots 1 to 4 as the
     * bill input and three text views.
     */
    public static final SparseIntArray idToIndex;
    static {
        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.appBarLayout, 5);
        idToIndex.put(R.id.toolbar, 6);
        idToIndex.put(R.id.calculation_inputs, 7);
        idToIndex.put(R.id.input_layout_check_amount, 8);
        idToIndex.put(R.id.number_picker, 9);
        idToIndex.put(R.id.tv_number_picker, 10);
        idToIndex.put(R.id.tv_slider, 11);
        idToIndex.put(R.id.slider_tip_percentage, 12);
        idToIndex.put(R.id.calculation_outputs, 13);
        idToIndex.put(R.id.bill_amount_label, 14);
        idToIndex.put(R.id.sub_total_div, 15);
        idToIndex.put(R.id.sub_total_person, 16);
        idToIndex.put(R.id.tip_dollar_amount_label, 17);
        idToIndex.put(R.id.tip_div, 18);
        idToIndex.put(R.id.tip_person, 19);
        idToIndex.put(R.id.total_dollar_amount_label, 20);
        idToIndex.put(R.id.total_div, 21);
        idToIndex.put(R.id.total_person, 22);
        idToIndex.put(R.id.adContainer, 23);
    }

    /**
     * Created once per binding and wrapped in a new CallbackTextWatcher each time executeBindings
     * sees bit 0x2.
     */
    public final TextChangedCallback textChangedCallback = new TextChangedCallback(this, 10);
    /**
     * Starts with every bit set, but the constructor overwrites it with 0x2 under the lock, so the
     * first executeBindings runs both the text step and the watcher step.
     */
    public long dirtyFlags = -1L;


    public MainActivityBinding(View root) {
        // bindViews has to run inside this call because its result feeds the super call, which
        // must come first in the private constructor.
        this(root, bindViews(root));
    }

    private MainActivityBinding(View root, Object[] bindings) {
        // The cast order must match the parameter order of the TipCalculatorBinding constructor; a
        // slot holding a view of another type throws ClassCastException here.
        super(root, (FrameLayout) bindings[23], (TextView) bindings[2],
                (AppCompatEditText) bindings[1], (ElegantNumberButton) bindings[9], (View) bindings[15],
                (TextView) bindings[16], (View) bindings[18], (TextView) bindings[3],
                (TextView) bindings[19], (Toolbar) bindings[6], (View) bindings[21],
                (TextView) bindings[4], (TextView) bindings[22]
        );
        AppBarLayout appBarLayout = (AppBarLayout) bindings[5];
        TextView billAmountLabel = (TextView) bindings[14];
        ConstraintLayout calculationInputs = (ConstraintLayout) bindings[7];
        LinearLayout calculationOutputs = (LinearLayout) bindings[13];
        TextInputLayout inputLayoutCheckAmount = (TextInputLayout) bindings[8];
        FluidSlider sliderTipPercentage = (FluidSlider) bindings[12];
        TextView tipDollarAmountLabel = (TextView) bindings[17];
        TextView totalDollarAmountLabel = (TextView) bindings[20];
        TextView tvNumberPicker = (TextView) bindings[10];
        TextView tvSlider = (TextView) bindings[11];
        // Clears the tags of the five views read from slots 0 to 4 before the binding tags the
        // root.
        this.tipPercentageText.setTag(null);
        this.billAmountInput.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        this.tipAmountText.setTag(null);
        this.totalAmountText.setTag(null);
        // Stores this binding on the root under R.id.dataBinding, so code holding only the root
        // view can reach the binding.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        // Asks for a rebind so that executeBindings applies the model and attaches the watcher,
        // using the 0x2 flag just set.
        this.requestRebind();
    }

    private static Object[] bindViews(View root) {
        Object[] bindings = new Object[24];
        ViewBindings.mapBindings(root, bindings, idToIndex, true);
        return bindings;
    }

    /**
     * Marks the model as changed by OR-ing in bit 0x1 under the lock; the views are not touched
     * until executeBindings runs.
     */
    @Override
    protected final void invalidateModel() {
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
    }

    /**
     * Reads and resets dirtyFlags in one locked step, so a flag that invalidateModel sets after
     * the snapshot survives for the next run instead of being cleared unseen.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0x0L;
        }

        TipCalculatorViewModel model = this.viewModel;
        CallbackTextWatcher callback = null;
        String tipAmountString = null;
        String billAmountString = null;
        String totalAmountString = null;
        String tipPercentageString = null;
        {
            // Either bit triggers the model read. With a null model every string stays null and is
            // passed to ViewUtils.setText as null.
            long modelFlags = dirtyFlags & 0x3L;
            if (modelFlags != 0) {
                if (model != null) {
                    billAmountString = model.billAmount;
                }
                if (model != null) {
                    tipPercentageString = model.tipPercentage;
                }
                if (model != null) {
                    tipAmountString = model.tipAmount;
                }
                if (model != null) {
                    totalAmountString = model.totalAmount;
                }
            }
        }
        // Example: flags of 0x1 after invalidateModel update all seven texts but skip the watcher
        // block below; the constructor's 0x2 runs both blocks.
        if ((dirtyFlags & 0x3L) != 0L) {

            ViewUtils.setText(this.tipPercentageText, tipPercentageString);
            ViewUtils.setText(this.billAmountInput, billAmountString);
            ViewUtils.setText(this.tipAmountText, tipAmountString);
            ViewUtils.setText(this.totalAmountText, totalAmountString);
            // The per-person amounts follow the same model change.
            ViewUtils.setText(this.subTotalPerson, model != null ? model.subTotalPerson : null);
            ViewUtils.setText(this.tipPerson, model != null ? model.tipPerson : null);
            ViewUtils.setText(this.totalPerson, model != null ? model.totalPerson : null);
        }
        // Among the shown code only the constructor sets 0x2, so the watcher is swapped on the
        // first binding pass.
        if ((dirtyFlags & 0x2L) != 0L) {
            AppCompatEditText input = this.billAmountInput;
            TextChangedCallback textCallback;
            textCallback = this.textChangedCallback;
            if (textCallback != null) {
                callback = new CallbackTextWatcher(textCallback);
            }
            int watcherFlags = TextWatcherAdapter.flags;
            // The active watcher is kept in the view's tag so the next binding can replace it.
            Object previousTag = input.getTag(R.id.textWatcher);
            // The tag is replaced before the old watcher is removed. Removing the old one keeps a
            // single watcher from this binding on the input instead of stacking a new one on each
            // pass.
            input.setTag(R.id.textWatcher, callback);
            TextWatcher previousWatcher = (TextWatcher) previousTag;
            if (previousWatcher != null) {
                input.removeTextChangedListener(previousWatcher);
            }
            if (callback != null) {
                input.addTextChangedListener(callback);
            }
        }
    }

}
