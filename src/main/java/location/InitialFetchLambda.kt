package location

// Asks the holder's source for its initial value and returns the result.
internal suspend fun initialFetch(owner: LocationHolder): Any? {
    // Any value or exception from fetchInitial passes through unchanged.
    return owner.source.fetchInitial()
}
