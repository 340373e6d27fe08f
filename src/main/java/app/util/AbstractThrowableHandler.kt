/*
 * Declares one abstract hook that subclasses implement for a cause and an exception.
 */
package app.util

abstract class AbstractThrowableHandler {
    abstract fun suppressWith(cause: Throwable, exception: Throwable)
}
