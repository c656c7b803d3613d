package bx.system

import android.os.Looper

class Concurrency {

    /**
     * Throws when called off the main thread.
     */
    fun ensureMainThread() {
        // myLooper is null on a thread without a looper, which also fails the check.
        check(Looper.myLooper() == Looper.getMainLooper()) { "not on the main thread: ${Thread.currentThread().name}" }
    }
}
