package app.store

/** Returns true when [value] is the captured [store] state itself and that state is neither a [LoadingState] nor a [FinalState]. */
class SameStateCheck(private val store: WeatherState) {
    /**
     * Comparison is by identity, so an equal but newly created state counts as changed.
     */
    suspend operator fun invoke(value: WeatherState): Boolean = store !is LoadingState && store !is FinalState && value === store
}
