package com.briralix.userlocation

/**
 * The "ads free" purchase. Nothing in the app sells it, so it reads unpaid (ZERO); only tests
 * store the paid value.
 */
object AppPreferenceHelper {
    @Volatile
    internal var adsFree: Int = MyLocationApp.ZERO

    fun getsIsAdsFree(): Int = adsFree
}
