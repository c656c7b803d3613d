/*
 * Checks the global Log facade. Log.level drops lines before they reach Log.sink, and
 * ChainedLogSink hands each remaining line to every sink added to it. InMemoryLogSink keeps a
 * level-prefixed copy of lines other than verbose ones. Lines at the traceLevel get the caller's
 * file and line appended. All of this state is global, so each test's changes are undone in
 * restore.
 */
package bx.logging

import bd.styles.InMemoryLogSink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class LogTest {

    class Recorder : LogSink {
        /**
         * Keeps level, message and throwable; the tag is dropped.
         */
        val lines = mutableListOf<Triple<Log.Level, String?, Throwable?>>()

        override fun log(level: Log.Level, tag: String, s: String?, e: Throwable?) {
            lines += Triple(level, s, e)
        }
    }

    /**
     * Taken when the instance is built, which JUnit does before each test.
     */
    private val saved = listOf(Log.sink, Log.level, Log.traceLevel)

    @After
    fun restore() {
        // The saved list mixes types, so each value has to be cast back.
        Log.sink = saved[0] as LogSink
        Log.level = saved[1] as Log.Level
        Log.traceLevel = saved[2] as Log.Level
        // InMemoryLogSink is a shared object, so its entries would otherwise leak into later
        // tests.
        InMemoryLogSink.entries.clear()
    }

    @Test
    fun levelFiltersAndChainHandsEveryLineToEachSink() {
        val first = Recorder()
        val second = Recorder()
        Log.sink = ChainedLogSink().add(first).add(second).add(InMemoryLogSink)
        Log.level = Log.Level.INFO
        // NONE keeps messages free of caller suffixes, so they can be compared exactly.
        Log.traceLevel = Log.Level.NONE
        val failure = IllegalStateException("boom")

        Log.verbose { "hidden" }
        Log.dev("hidden too")
        Log.info("shown")
        Log.error(failure, "failed")

        assertEquals(first.lines, second.lines)
        assertEquals(listOf(Log.Level.INFO, Log.Level.ERROR), first.lines.map { it.first })
        assertEquals("shown", first.lines[0].second)
        assertSame(failure, first.lines[1].third)
        // The in-memory copy prefixes the level's letter to the message.
        assertEquals("I shown", InMemoryLogSink.entries.first())
    }

    @Test
    fun verboseReachesSinksButNotTheInMemoryLog() {
        val recorder = Recorder()
        Log.sink = ChainedLogSink().add(recorder).add(InMemoryLogSink)
        Log.level = Log.Level.VERBOSE

        // At VERBOSE level the line passes the filter, so the recorder gets it even though
        // InMemoryLogSink drops it.
        Log.verbose("detail")

        assertEquals(1, recorder.lines.size)
        assertTrue(InMemoryLogSink.entries.isEmpty())
    }

    @Test
    fun linesAtTraceLevelNameTheirCaller() {
        val recorder = Recorder()
        Log.sink = recorder
        Log.level = Log.Level.VERBOSE
        // WARN lines are traced and the INFO line below that level is not.
        Log.traceLevel = Log.Level.WARN

        Log.info("plain")
        Log.warn("traced")

        assertEquals("plain", recorder.lines[0].second)
        // The suffix names this test file, so the caller found is the test, not Log itself.
        assertTrue(recorder.lines[1].second!!.startsWith("traced (LogTest.kt:"))
    }
}
