/*
 * Subclasses ColorHelper, passing 0. Its private constructor prevents outside instances.
 */
package kotlin.ranges

import colors.ColorHelper

class RangesKt private constructor() : ColorHelper(0)
