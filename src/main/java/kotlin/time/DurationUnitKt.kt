/*
 * Subclasses CollectionSupport with no added members. Its private constructor prevents outside
 * instances.
 */
package kotlin.time

import core.CollectionSupport

class DurationUnitKt private constructor() : CollectionSupport()
