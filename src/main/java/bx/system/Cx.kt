package bx.system

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers of the app.
 */
object Cx {

    /**
     * The IO dispatcher used by SuperIoScope and cxCompletable.
     */
    val IO: CoroutineDispatcher = Dispatchers.IO
}
