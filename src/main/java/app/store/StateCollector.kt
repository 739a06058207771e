package app.store

import app.session.SessionCache
import app.session.SessionData
import kotlinx.coroutines.flow.FlowCollector

/** Kind 0 forwards the value of a [LoadingState] to the wrapped collector and throws for the other states; any other kind stores the emitted session data. */
class StateCollector(val source: Any, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Only a LoadingState passes a value downstream; every other state ends the flow
                // with an exception.
                val n0 = value as WeatherState
                when {
                    // The stored error is rethrown as it is, so collectors see the original
                    // exception type.
                    n0 is ReadErrorState -> throw n0.error
                    n0 is FinalState -> throw n0.error
                    n0 is LoadingState -> {
                        @Suppress("UNCHECKED_CAST")
                        (source as FlowCollector<Any?>).emit(n0.value)
                    }
                    n0 is UninitializedState -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> (source as SessionCache).current.set(value as SessionData)
        }
    }
}
