package kotlin.comparisons

import shared.VariantBase

// The base class is shared; the number tells its subclasses apart.
class ComparisonsKt private constructor() : VariantBase(8)
