package io.mimi.sdk.core.internal.user.usecase

import android.net.Uri
import io.mimi.sdk.core.MimiCoreException

/** The account portal address with the user's access token; fails as MimiCoreException.Generic. */
interface LoadUserAccountPortalAndroidUriUseCase {
    /**
     * Lets Java callers catch MimiCoreException.Generic, since Kotlin declares no checked
     * exceptions otherwise.
     */
    @Throws(MimiCoreException.Generic::class)
    suspend operator fun invoke(): Uri
}
