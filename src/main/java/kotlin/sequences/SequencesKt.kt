package kotlin.sequences

import support.SequenceSupport

class SequencesKt private constructor() : SequenceSupport() {
	companion object {
		/**
		 * Returns a list containing all elements from this sequence.
		 */
		@JvmStatic
		fun <T> Sequence<T>.collectToList(): List<T> {
			var iterator: Iterator<T> = iterator()
			// Empty and one-element sequences return early without allocating an ArrayList.
			if (!iterator.hasNext()) {
				return emptyList()
			}
			var element: T = iterator.next()
			if (!iterator.hasNext()) {
				return listOf(element)
			}
			val list: ArrayList<T> = ArrayList()
			// Each pass adds the held element before advancing, so for a, b, c three adds happen,
			// then the list returns.
			while (true) {
				list.add(element)
				if (!iterator.hasNext()) {
					return list
				}
				element = iterator.next()
			}
		}

		// The sequence it would collect from is always null, so it always throws.
		@JvmStatic
		fun nullSequenceToArrayList(): ArrayList<Any?> {
			throw NullPointerException()
		}
	}
}
