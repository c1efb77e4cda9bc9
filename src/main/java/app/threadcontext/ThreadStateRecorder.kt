package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Updates every thread context element of a context and records it with its previous value.
 */
internal object ThreadStateRecorder : (Any?, CoroutineContext.Element) -> Any? {
    override operator fun invoke(state: Any?, element: CoroutineContext.Element): Any? {
        val threadState = state as ThreadState
        (element as? ThreadContextElement<Any?>)?.let { elem ->
            val oldValue = elem.updateThreadContext(threadState.context)
            // Post-increment fills slots 0, 1, 2 in fold order. values[i] holds what elements[i]
            // returned, and restoreThreadContext pairs them by index.
            val idx = threadState.index++
            threadState.values[idx] = oldValue
            threadState.elements[idx] = elem
        }
        return threadState
    }
}
