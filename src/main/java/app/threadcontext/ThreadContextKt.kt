package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Marker value returned when a context has no thread context elements,
 * so that they don't have to be iterated on restore.
 */
private val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

/**
 * Restores thread context that was saved using [updateThreadContext] for the current thread.
 */
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // Identity check against the marker that updateThreadContext returns when the context has no
    // thread context elements.
    if (oldState === NO_THREAD_ELEMENTS) return // very fast path when there are no thread context elements
    // A ThreadState comes back only when the context held more than one thread context element.
    if (oldState is ThreadState) {
        // slow path: restore every recorded element in reverse order
        for (i in oldState.elements.indices.reversed()) {
            // Walking backwards undoes the updates in reverse fold order, so the element updated
            // first is restored last.
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
    } else {
        // fast path
        @Suppress("UNCHECKED_CAST")
        (context.fold(null, ThreadElementFinder) as ThreadContextElement<Any?>)
            .restoreThreadContext(context, oldState)
    }
}

/**
 * Updates current thread to store a new value for the context,
 * and returns a value to be supplied as an argument to [restoreThreadContext].
 * A coroutineContext might not have any thread context elements,
 * and if does not, an internal stub object [NO_THREAD_ELEMENTS] is returned.
 * In other words, the contract is that [restoreThreadContext] would get exactly what was
 * computed by [updateThreadContext].
 */
fun updateThreadContext(context: CoroutineContext, oldValue: Any?): Any? {
    var countOrElement = oldValue
    // A null oldValue means nothing was counted yet. The fold gives 0, the single element itself,
    // or a count of two or more.
    if (countOrElement == null) countOrElement = context.fold(0, ThreadCountFold)!!
    return when {
        countOrElement === 0 -> {
            NO_THREAD_ELEMENTS
        }
        countOrElement is Int -> { // slow path -- use state array
            // The ThreadState is sized by the count, and ThreadStateRecorder fills it while
            // updating each element.
            context.fold(ThreadState(context, countOrElement), ThreadStateRecorder)
        }
        else -> { // fast path -- use thread element
            @Suppress("UNCHECKED_CAST")
            (countOrElement as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }
}
