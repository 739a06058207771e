/*
 * Snapshots the view model's current state, sends it as a StateEvent unless it is a LoadingState,
 * then collects later states through a BufferedFlow built with SameStateCheck of that snapshot.
 */
package app.store

import app.flow.BufferedFlow
import kotlinx.coroutines.flow.FlowCollector

class CollectSuspendLambda(val viewModel: WeatherViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val lastSeenState = viewModel.stateFlow.value
        if (lastSeenState !is LoadingState) {
            viewModel.events.send(StateEvent(lastSeenState))
        }
        ScopedFlow(
            BufferedFlow(
                stateFlow = viewModel.stateFlow,
                stateCheck = SameStateCheck(lastSeenState),
                eventChannel = 1
            )
        ).collect(collector)
    }
}
