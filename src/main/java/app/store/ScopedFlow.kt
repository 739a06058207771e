package app.store

import app.collect.ScopeGuard
import app.flow.BufferedFlow
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * kind is fixed by the public constructor used: 0 holds a BufferedFlow, 1 a CollectSuspendLambda,
 * and collect casts delegate on that basis.
 */
class ScopedFlow private constructor(
    val kind: Int,
    val delegate: Any
) : Flow<Any?> {

    constructor(delegate: BufferedFlow) : this(0, delegate)
    constructor(delegate: CollectSuspendLambda) : this(1, delegate)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Kind 0 passes emissions through a StateCollector instead of straight to the caller.
        if (kind == 0) {
            (delegate as Flow<Any?>).collect(StateCollector(collector, 0))
            return
        }

        // kind == 1: the lambda emits through a guard bound to the caller's context;
        // the guard is closed whether the lambda completes or throws.
        val guard = ScopeGuard(collector, coroutineContext)
        try {
            (delegate as CollectSuspendLambda).invoke(guard)
        } finally {
            guard.close()
        }
    }
}
