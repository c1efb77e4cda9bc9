package app.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

// Stand-ins beside the copy for kotlinx.coroutines.internal.Symbol and ThreadState (internal there).
internal class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}

internal class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField val values = arrayOfNulls<Any>(n)
    @JvmField val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
    @JvmField var index = 0
}
