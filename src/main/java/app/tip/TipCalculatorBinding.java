package app.tip;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.briralix.userlocation.R;
import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;

import viewmodel.TipCalculatorViewModel;

/**
 * Views of the tip calculator screen (layout main_activity) and the view model they show. Written by
 * hand; MainActivityBinding finds the views and binds the model's strings to them.
 */
public abstract class TipCalculatorBinding {

    public final View root;
    public final FrameLayout adContainer;
    public final TextView tipPercentageText;
    public final AppCompatEditText billAmountInput;
    public final ElegantNumberButton tipPicker;
    public final View subTotalDiv;
    public final TextView subTotalPerson;
    public final View tipDiv;
    public final TextView tipAmountText;
    public final TextView tipPerson;
    public final Toolbar toolbar;
    public final View totalDiv;
    public final TextView totalAmountText;
    public final TextView totalPerson;
    public final ProgressBar progressBar;

    protected TipCalculatorViewModel viewModel;

    protected TipCalculatorBinding(View root, FrameLayout adContainer, TextView tipPercentageText,
            AppCompatEditText billAmountInput, ElegantNumberButton tipPicker, View subTotalDiv,
            TextView subTotalPerson, View tipDiv, TextView tipAmountText, TextView tipPerson,
            Toolbar toolbar, View totalDiv, TextView totalAmountText, TextView totalPerson) {
        this.root = root;
        this.adContainer = adContainer;
        this.tipPercentageText = tipPercentageText;
        this.billAmountInput = billAmountInput;
        this.tipPicker = tipPicker;
        this.subTotalDiv = subTotalDiv;
        this.subTotalPerson = subTotalPerson;
        this.tipDiv = tipDiv;
        this.tipAmountText = tipAmountText;
        this.tipPerson = tipPerson;
        this.toolbar = toolbar;
        this.totalDiv = totalDiv;
        this.totalAmountText = totalAmountText;
        this.totalPerson = totalPerson;
        this.progressBar = root.findViewById(R.id.progress_bar);
    }

    public static MainActivityBinding inflate(LayoutInflater inflater) {
        return new MainActivityBinding(inflater.inflate(R.layout.main_activity, null, false));
    }

    /** The bill amount field. */
    public AppCompatEditText getInputCheckAmount() {
        return billAmountInput;
    }

    public TipCalculatorViewModel getViewModel() {
        return viewModel;
    }

    /** The view model is the calculator that the bill amount edits recalculate. */
    public TipCalculatorViewModel getCalculator() {
        return viewModel;
    }

    /** Shows the view model now and again after each of its changes. */
    public void setViewModel(TipCalculatorViewModel viewModel) {
        this.viewModel = viewModel;
        if (viewModel != null) {
            viewModel.onChanged = () -> {
                invalidateModel();
                requestRebind();
            };
        }
        invalidateModel();
        requestRebind();
    }

    /** Marks the model's strings for the next executeBindings. */
    protected abstract void invalidateModel();

    /** Binds now on the main thread, otherwise on the main thread's next turn. */
    public void requestRebind() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executeBindings();
        } else {
            root.post(this::executeBindings);
        }
    }

    public abstract void executeBindings();
}
