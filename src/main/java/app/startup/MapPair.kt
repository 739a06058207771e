/*
 * Immutable value holding title and icon integers plus a nullable key.
 */
package app.startup

data class MapPair(
    val title: Int,
    val icon: Int,
    val key: String?,
)
