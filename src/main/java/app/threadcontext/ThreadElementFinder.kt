package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Finds the first thread context element of a context.
 */
internal object ThreadElementFinder : (Any?, CoroutineContext.Element) -> Any? {
    /**
     * Once an element is found it is kept, so the first one in fold order wins.
     */
    override operator fun invoke(last: Any?, element: CoroutineContext.Element):
            Any? =
        (last as ThreadContextElement<Any?>?) ?: (element as? ThreadContextElement<Any?>)
}
