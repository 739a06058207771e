package h4

/**
 * Result of CompatHelper.computeTip: the bill amount, the tip percentage, the tip rounded to cents
 * and the bill plus that tip.
 */
data class a_2(val billAmount: Double, val tipPercent: Int, val tipAmount: Double, val totalAmount: Double)
