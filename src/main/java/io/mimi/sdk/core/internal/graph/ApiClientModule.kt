/*
 * Builds one shared Retrofit instance, with a single OkHttp client and its interceptor chain, and
 * hands out typed API clients that are each created on first use from that instance. Every client
 * property and the Retrofit instance are lazy, so nothing touches the network stack until a client
 * is first read. The auth interceptor reads the current base URL through tokenUrl, reads and
 * clears tokens through repositoryModule, and writes refreshed tokens back through
 * blockingWriteTokens.
 */
package io.mimi.sdk.core.internal.graph

import android.content.Context
import android.os.Build
import com.chuckerteam.chucker.api.ChuckerInterceptor
import io.mimi.sdk.core.api.AuthInterceptor
import io.mimi.sdk.core.api.ClientCredentials
import io.mimi.sdk.core.api.VersionInterceptor
import io.mimi.sdk.core.api.auth.AuthApi
import io.mimi.sdk.core.api.auth.AuthApiClient
import io.mimi.sdk.core.api.config.RemoteConfigApi
import io.mimi.sdk.core.api.config.RemoteConfigApiClient
import io.mimi.sdk.core.api.group.GroupApiClient
import io.mimi.sdk.core.api.group.GroupsApi
import io.mimi.sdk.core.api.interceptor.BaseUrlRewriter
import io.mimi.sdk.core.api.interceptor.DynamicBaseUrlInterceptor
import io.mimi.sdk.core.api.personalization.PersonalizationApi
import io.mimi.sdk.core.api.personalization.PersonalizationApiClient
import io.mimi.sdk.core.api.tests.TestsApi
import io.mimi.sdk.core.api.tests.TestsApiClient
import io.mimi.sdk.core.api.users.UsersApi
import io.mimi.sdk.core.api.users.UsersApiClient
import io.mimi.sdk.core.mapper.response.DtoMappers
import io.mimi.sdk.core.moshi
import io.mimi.sdk.core.securestore.Tokens
import io.mimi.sdk.core.util.Log
import io.mimi.sdk.core.util.MimiLog
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class ApiClientModule(
    clientCredentials: ClientCredentials,
    context: Context,
    apiConfigModule: ApiConfigModule,
    repositoryModule: RepositoryModule,
    dtoMappers: DtoMappers
) {
    /**
     * Kept as a property because the tokenUrl getter reads it on every access; the other
     * constructor parameters are only captured by the lazy initializers.
     */
    private val apiConfigModule: ApiConfigModule = apiConfigModule

    /**
     * Each client is built once, on first access, and every client wraps the same lazy retrofit
     * and so shares one OkHttpClient; the hashCode in the log line tells instances apart.
     */
    val authApiClient: AuthApiClient by lazy {
        AuthApiClient(retrofit.create(AuthApi::class.java), clientCredentials).also {
            MimiLog.log.d("Instance created: ${AuthApiClient::class.java.simpleName} (tag=${it.hashCode()})")
        }
    }

    val usersApiClient: UsersApiClient by lazy {
        UsersApiClient(retrofit.create(UsersApi::class.java)).also {
            MimiLog.log.d("Instance created: ${UsersApiClient::class.java.simpleName} (tag=${it.hashCode()})")
        }
    }

    val testsApiClient: TestsApiClient by lazy {
        TestsApiClient(retrofit.create(TestsApi::class.java)).also {
            MimiLog.log.d("Instance created: ${TestsApiClient::class.java.simpleName} (tag=${it.hashCode()})")
        }
    }

    /**
     * Unlike the other clients, this one also gets dtoMappers.
     */
    val personalizationApiClient: PersonalizationApiClient by lazy {
        PersonalizationApiClient(
            retrofit.create(PersonalizationApi::class.java),
            dtoMappers
        ).also {
            MimiLog.log.d("Instance created: ${PersonalizationApiClient::class.java.simpleName} (tag=${it.hashCode()})")
        }
    }

    val groupsApiClient: GroupApiClient by lazy {
        GroupApiClient(retrofit.create(GroupsApi::class.java)).also {
            MimiLog.log.d("Instance created: ${GroupApiClient::class.java.simpleName} (tag=${it.hashCode()})")
        }
    }

    val remoteConfigApiClient: RemoteConfigApiClient by lazy {
        RemoteConfigApiClient(retrofit.create(RemoteConfigApi::class.java)).also {
            MimiLog.log.d("Instance created: ${RemoteConfigApiClient::class.java.simpleName} (tag=${it.hashCode()})")
        }
    }

    /**
     * Recomputed on each read, so a changed apiBaseUrl is picked up; a base path of /api/ gives a
     * token path of /api/oauth2/token.
     */
    private val tokenUrl: HttpUrl
        get() = apiConfigModule.apiBaseUrlRepository.apiBaseUrl
            .newBuilder()
            .addPathSegments("oauth2/token")
            .build()

    private val retrofit: Retrofit by lazy {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            // Log.isEnabled is read once, when retrofit is first built, so later changes to it do
            // not change this level.
            level = if (Log.isEnabled) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        }

        // Stores refreshed tokens synchronously from the interceptor thread
        fun blockingWriteTokens(tokens: Tokens) {
            // Blocks the calling OkHttp thread until the store finishes, so the new tokens are
            // saved before the interceptor goes on; the update lambda replaces the stored value
            // with these tokens whatever it held before.
            runBlocking {
                repositoryModule.userRepository.userTokens.update("blockingWriteTokens") { update ->
                    update { tokens }
                }
            }
        }

        // Function references are passed rather than values, so the interceptor gets the current
        // token URL and tokens each time it calls them.
        val authInterceptor = AuthInterceptor(
            ::tokenUrl,
            clientCredentials,
            repositoryModule::tokenReader,
            repositoryModule::tokenClearer,
            ::blockingWriteTokens,
            moshi
        )

        /**
         * Chucker gets the application context, not an Activity context, so it cannot leak one.
         */
        val chuckerInterceptor = ChuckerInterceptor.Builder(context.applicationContext).build()

        // OkHttp runs application interceptors in the order added, so the base URL is rewritten
        // before the version and auth steps, and Chucker and logging see the final request. The
        // 15-second call timeout spans the whole call, every interceptor included.
        val okhttp = OkHttpClient.Builder()
            .callTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(DynamicBaseUrlInterceptor(BaseUrlRewriter(), apiConfigModule.apiBaseUrlRepository))
            .addInterceptor(VersionInterceptor())
            .addInterceptor(authInterceptor)
            .addInterceptor(chuckerInterceptor)
            .addInterceptor(loggingInterceptor)

        // Only on API level 24 exactly, the client's connection specs are replaced by this single
        // spec, which allows only the two listed cipher suites.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            val spec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .cipherSuites(
                    CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384,
                    CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256
                ).build()
            okhttp.connectionSpecs(Collections.singletonList(spec))
        }

        Retrofit.Builder()
            .baseUrl("https://undefined/")
            .client(okhttp.build())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build().also {
                // Logged once, because the lazy block runs only on the first read of retrofit.
                MimiLog.log.d("Instance created: ${Retrofit::class.java.simpleName} (tag=${it.hashCode()})")
            }
    }

}
