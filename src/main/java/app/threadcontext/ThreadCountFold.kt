package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Counts the thread context elements of a context. A single element is returned itself,
 * more than one are returned as their count.
 */
internal object ThreadCountFold : (Any?, CoroutineContext.Element) -> Any? {
    override operator fun invoke(countOrElement: Any?, element: CoroutineContext.Element): Any? {
        return if (element is ThreadContextElement<*>) {
            // Folding from 0, the first element returns itself. A second element finds no Int,
            // takes 1 and gives 2, then 3, and so on.
            val acc = (countOrElement as? Int) ?: 1
            if (acc == 0) element else acc + 1
        } else countOrElement
    }
}
