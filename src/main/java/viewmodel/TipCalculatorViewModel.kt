package viewmodel

import androidx.lifecycle.ViewModel
import compat.CompatHelper
import java.util.Locale

/**
 * The tip calculator's state: bill amount, tip percentage and number of people, and the strings
 * the screen shows for them. Each change recomputes the strings and tells [onChanged].
 */
class TipCalculatorViewModel : ViewModel() {
    /** The bill amount field's text (two-way: the field's edits come back here). */
    @JvmField
    var billAmount: String? = null
    @JvmField
    var tipPercentage: String? = null
    @JvmField
    var tipAmount: String? = null
    @JvmField
    var totalAmount: String? = null
    @JvmField
    var subTotalPerson: String? = null
    @JvmField
    var tipPerson: String? = null
    @JvmField
    var totalPerson: String? = null

    /** Set by the binding that shows this model. */
    @JvmField
    var onChanged: Runnable? = null

    private var amount = 0.0
    private var tipPercent = 0
    private var people = 1

    fun generateTip(amount: Double) {
        this.amount = amount
        update()
    }

    fun updateTipPercent(percent: Int) {
        tipPercent = percent
        update()
    }

    fun updatePeople(people: Int) {
        this.people = people
        update()
    }

    /** Recomputes from [billAmount]; an empty or partial amount such as "." counts as 0. */
    fun recalculate() {
        amount = billAmount?.toDoubleOrNull() ?: 0.0
        update()
    }

    private fun update() {
        val result = CompatHelper.computeTip(tipPercent, amount)
        tipPercentage = "${result.tipPercent}%"
        tipAmount = format(result.tipAmount)
        totalAmount = format(result.totalAmount)
        subTotalPerson = format(result.billAmount / people)
        tipPerson = format(result.tipAmount / people)
        totalPerson = format(result.totalAmount / people)
        onChanged?.run()
    }

    private fun format(value: Double) = String.format(Locale.US, "%.2f", value)

    override fun onCleared() {
        onChanged = null
    }
}
