package kotlin.text

import shared.VariantBase

// The base class is shared; the number tells its subclasses apart.
class CharsKt private constructor() : VariantBase(9)
