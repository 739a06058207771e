package app.store

import java.util.concurrent.CancellationException

/** Fails the pending result of an [UpdateMessage] with the given throwable, or with a cancellation when there is none. */
class CancelScopeHandler : Function2<StoreMessage, Throwable?, Unit> {
    companion object {
        val INSTANCE: CancelScopeHandler = CancelScopeHandler()
    }

    /**
     * Only an UpdateMessage carries a pending ack; other messages are ignored.
     */
    override fun invoke(msg: StoreMessage, t: Throwable?) {
        if (msg is UpdateMessage) {
            // With no cause given, the waiting caller still fails with a CancellationException
            // instead of waiting forever.
            val cause: Throwable = t ?: CancellationException("DataStore scope was cancelled before updateData could complete")
            msg.ack.completeExceptionally(cause)
        }
    }
}
