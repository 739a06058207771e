package app.store

/** Handles one store message: a read reloads the data when needed, an update is handed to the store. */
class UpdateDataFunction(private val store: WeatherViewModel) {
    suspend operator fun invoke(msg: StoreMessage) {
        when (msg) {
            is StateEvent -> {
                when (val n0 = store.state.value) {
                    is LoadingState -> {}
                    is ReadErrorState -> {
                        // The reload happens only when the error is the same instance the reader
                        // saw; a different state means another reload has already replaced it.
                        if (n0 === msg.lastState) {
                            store.loadData()
                        }
                    }
                    // The first read triggers the initial load; a LoadingState needs no further
                    // work.
                    UninitializedState -> store.loadData()
                    is FinalState -> throw IllegalStateException("Can't read in final state.")
                    else -> {}
                }
            }
            is UpdateMessage -> WeatherViewModel.handleUpdate(store, msg)
        }
    }
}
