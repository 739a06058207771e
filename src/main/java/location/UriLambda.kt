/*
 * Passes the URI to the holder's source, without any input event.
 */
package location

import android.net.Uri

internal suspend fun uriLambda(owner: LocationHolder, uri: Uri) {
    owner.source.handleUri(uri)
}
