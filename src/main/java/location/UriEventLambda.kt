/*
 * Forwards a URI together with its input event to the holder's source.
 */
package location

import android.net.Uri
import android.view.InputEvent

internal suspend fun uriEvent(owner: LocationHolder, uri: Uri, event: InputEvent) {
    owner.source.handleUriEvent(uri, event)
}
