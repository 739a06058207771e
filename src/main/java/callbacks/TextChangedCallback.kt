package callbacks

import app.store.CallbackAdapter
import app.tip.TipCalculatorBinding

/**
 * The bill amount field going back to the view model: an edit stores the field's text as the
 * model's billAmount, then [kind] lets CallbackAdapter recalculate for the screen that shows it.
 */
class TextChangedCallback(private val binding: TipCalculatorBinding, private val kind: Int) {
    fun onChange() {
        val text = binding.billAmountInput.text?.toString().orEmpty()
        binding.viewModel?.billAmount = text
        CallbackAdapter(binding.root.context, kind).invoke(text)
    }
}
