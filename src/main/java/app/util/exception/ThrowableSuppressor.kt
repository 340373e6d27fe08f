package app.util.exception

import app.util.AbstractThrowableHandler

/**
 * Attaches the exception to the cause via addSuppressed.
 */
class ThrowableSuppressor : AbstractThrowableHandler() {


    /**
     * cause stays the primary throwable; passing the same object twice throws
     * IllegalArgumentException.
     */
    override fun suppressWith(cause: Throwable, exception: Throwable) {
        (cause as java.lang.Throwable).addSuppressed(exception)

    }

}
