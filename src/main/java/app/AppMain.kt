/*
 * Sets up the application process when it starts. A ProcessPhoenix restart process returns before
 * any setup. Otherwise it starts an ANR watchdog, date-time support, the logging chain and a
 * global RxJava error handler, then registers dependencies with the config. Logging is set up
 * before the Rx hook and registration so both can log.
 */
package app

import android.app.Application

import bd.styles.InMemoryLogSink

import bx.logging.AndroidLogSink
import bx.logging.ChainedLogSink
import bx.logging.Log

import com.github.anrwatchdog.ANRWatchDog
import com.jakewharton.processphoenix.ProcessPhoenix
import com.jakewharton.threetenabp.AndroidThreeTen

import io.reactivex.rxjava3.plugins.RxJavaPlugins

class AppMain : Application() {
    private val appConfig: AppConfig by lazy { AppConfig }

    override fun onCreate() {
        // Returns before super.onCreate, so a restart process gets no setup.
        if (ProcessPhoenix.isPhoenixProcess(this)) {
            return
        }
        super.onCreate()
        initAnrWatchdog()
        AndroidThreeTen.init(this)
        initLogging()
        rxHook()
        AppModule.register(dependencies, this, appConfig)
    }

    private fun initAnrWatchdog() {
        ANRWatchDog()
            .setReportMainThreadOnly()
            .setANRListener { error -> Log.error(error, "Application is not responding") }
            .start()
    }

    private fun initLogging() {
        Log.sink = ChainedLogSink().add(AndroidLogSink()).add(InMemoryLogSink)
        Log.tag = "MIY"
        Log.traceLevel = if (BuildConfig.IDE_RUN) Log.Level.INFO else Log.Level.NONE
        Log.level = if (BuildConfig.DEV_LOG) Log.Level.VERBOSE else Log.Level.INFO

        // IDE runs stop here, keeping only the Android and in-memory sinks.
        if (BuildConfig.IDE_RUN) return

        // The cast holds because the sink was set to a ChainedLogSink just above.
        val sink = Log.sink as ChainedLogSink
        sink.add(AppCrashlyticsLogSink)

        // Touching appConfig initialises it (and its startup logging) before Bugfender is set up
        appConfig.let {
            val logSink = AppBugfenderLogSink
            if (logSink.isEnabled(this)) {
                logSink.init(this)
            }
        }
    }

    private fun rxHook() {
        RxJavaPlugins.setErrorHandler {
            Log.error("unhandled rx chain exception: $it")
        }
    }
}
