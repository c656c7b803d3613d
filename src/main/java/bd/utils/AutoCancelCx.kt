package bd.utils

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren

/**
 * A coroutine scope that holds its jobs by tag: a new job under a tag cancels the one it replaces,
 * and all of them are cancelled together.
 */
interface AutoCancelCx : CoroutineScope {

    /**
     * The scope the jobs run in.
     */
    val scope: CoroutineScope

    fun Job.autoCancel(tag: String)

    /**
     * Cancels the job held under [tag], if any.
     */
    fun cancelJob(tag: String)

    /**
     * Cancels all running jobs; the scope stays usable.
     */
    fun cancelChildren()

    /**
     * Cancels the scope and all its jobs; nothing can be launched in it afterwards.
     */
    fun cancel()

    companion object {
        operator fun invoke(name: String): AutoCancelCx = invoke(SafeSingleScope(name))

        operator fun invoke(scope: CoroutineScope): AutoCancelCx = TaggedJobs(scope)
    }
}

private class TaggedJobs(override val scope: CoroutineScope) : AutoCancelCx {

    private val jobs = mutableMapOf<String, Job>()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * put returns the job held before. It is cancelled unless it is this same job registered
     * again.
     */
    override fun Job.autoCancel(tag: String) {
        val job = this
        synchronized(this@TaggedJobs) { jobs.put(tag, job) }?.takeIf { it !== job }?.cancel()
        // A finished job is dropped, unless another one has taken its tag meanwhile.
        job.invokeOnCompletion {
            // The map entry is removed only if it still holds this job.
            synchronized(this@TaggedJobs) { if (jobs[tag] === job) jobs.remove(tag) }
        }
    }

    override fun cancelJob(tag: String) {
        synchronized(this) { jobs.remove(tag) }?.cancel()
    }

    override fun cancelChildren() {
        // The map is cleared first, so completion handlers of the cancelled jobs find nothing to
        // remove. Jobs launched without a tag are cancelled too.
        synchronized(this) { jobs.clear() }
        scope.coroutineContext.cancelChildren()
    }

    override fun cancel() {
        synchronized(this) { jobs.clear() }
        scope.cancel()
    }
}
