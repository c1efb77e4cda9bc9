package com.alrelor.myforest

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper's tasks that are due within [ms]. */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Idles the main thread until [done] holds; the database works on its own threads. */
fun waitFor(done: () -> Boolean) {
    repeat(200) {
        idle(50)
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** The exceptions that no code caught, on any thread, while [block] runs and the tasks it leaves settle. */
fun uncaughtDuring(block: () -> Unit): List<Throwable> {
    val crashes = mutableListOf<Throwable>()
    Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
    try {
        block()
        repeat(3) { Thread.sleep(200); idle() }
    } finally {
        Thread.setDefaultUncaughtExceptionHandler(null)
    }
    return crashes
}
