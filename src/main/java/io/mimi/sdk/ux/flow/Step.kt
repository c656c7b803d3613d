package io.mimi.sdk.ux.flow

import android.app.Activity
import android.os.Bundle
import io.mimi.sdk.ux.flow.view.Section
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

/** One screen of a [Flow]: the flow builds its content section from [contentSectionCls] and hands it to [onCreate]. */
abstract class Step : CoroutineScope {
    abstract val contentSectionCls: KClass<out Section>
    lateinit var flowCoordinator: Flow
    var bundle: Bundle = Bundle()
    /**
     * With a SupervisorJob, one failing coroutine does not cancel the step's other coroutines.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + job

    open fun onCreate(activity: Activity, headerSection: Section?, contentSection: Section?, footerSection: Section?) {}
    open fun onResume() {}
    /**
     * Only the children are cancelled and the job itself stays active, so the step can still
     * launch after onDestroy.
     */
    open fun onDestroy() = job.cancelChildren()
}
