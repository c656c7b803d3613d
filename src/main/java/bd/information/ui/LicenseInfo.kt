package bd.information.ui

import bx.logging.Log

import kotlin.text.Regex

/**
 * One dependency of the asset licenses.json, in the shape of a license report's single-license JSON.
 */
data class LicenseInfo(val moduleName: String, val moduleVersion: String?, val moduleUrl: String?,
                       val moduleLicense: String?, val moduleLicenseUrl: String?, val copyright: String?)

fun normalized(it: LicenseInfo): LicenseInfo = it.run {
    /**
     * Each colon gets a line break after it, so "group:artifact" becomes "group:" and "artifact"
     * on the next line.
     */
    val normalizedName = moduleName.replace(":", ":\n")
    val normalizedUrl = this.url
    val normalizedLicense = this.license
    val normalizedLicenseUrl = this.licenseUrl
    // Put a line break after the "Copyright <years>" prefix
    val normalizedCopyright = this.enforceCopyright
        .replace(Regex("(Copyright[ 0-9(C)\\-]+)"), "$1\n")
    /**
     * moduleVersion is carried over as it was; every other field is replaced.
     */
    copy(
        moduleName = normalizedName,
        moduleUrl = normalizedUrl,
        moduleLicense = normalizedLicense,
        moduleLicenseUrl = normalizedLicenseUrl,
        copyright = normalizedCopyright
    ).also {
        // Errors are only logged and the entry is still returned. moduleUrl can be blank here only
        // if the input held a blank, non-null URL, because every defaultUrl branch yields
        // non-empty text.
        if (it.moduleUrl.isNullOrBlank()) Log.error("missing module url: $it")
        // This fires for any module that has no license of its own and is not the single name with
        // a defaultLicense.
        if (it.moduleLicense.isNullOrBlank()) Log.error("missing license: $it")
        if (it.moduleLicenseUrl.isNullOrBlank()) Log.error("missing license url: $it")
        if (it.copyright.isNullOrBlank()) Log.error("missing copyright: ${it.moduleName}")
    }
}

/**
 * The fallback applies only to null, so an empty but non-null moduleUrl is kept rather than
 * replaced.
 */
val LicenseInfo.url: String
    get() = moduleUrl ?: defaultUrl

/**
 * The Apache canonicalization applies both to a supplied license and to the default.
 */
val LicenseInfo.license: String
    get() = (moduleLicense ?: defaultLicense).normalized

val LicenseInfo.licenseUrl: String
    get() = moduleLicenseUrl ?: defaultLicenseUrl.orEmpty()

val LicenseInfo.enforceCopyright: String
    get() = copyright ?: defaultCopyright.orEmpty()

/**
 * Any text containing both substrings maps to the one canonical name, so "Apache License 2.0" and
 * "The Apache Software License, Version 2.0" give the same result; other text, including the empty
 * string, passes through unchanged.
 */
val String.normalized: String
    get() = if (contains("Apache") && contains("2.0")) "Apache Software License, Version 2.0" else this

/**
 * Matches the exact, unsplit coordinate. Every other module gets empty text, which normalized
 * reports as a missing license.
 */
val LicenseInfo.defaultLicense: String
    get() = when (moduleName) {
        "org.jetbrains.kotlinx:kotlinx-coroutines-core" -> "Apache Software License, Version 2.0"
        else -> ""
    }

val LicenseInfo.defaultLicenseUrl: String
    get() = when (moduleName) {
        "org.jetbrains.kotlinx:kotlinx-coroutines-core" -> "https://www.apache.org/licenses/LICENSE-2.0.txt"
        else -> ""
    }

val LicenseInfo.defaultCopyright: String
    get() = copyrightSlugs
        .filterKeys { moduleName.startsWith(it) }
        .values.firstOrNull().orEmpty()

/**
 * Branches are tried from top to bottom and the first true one wins. Any unmatched name falls back
 * to a web search for the raw name.
 */
val LicenseInfo.defaultUrl: String
    get() = when {
        // For the name "a:b" at version 1.0, the colon becomes a slash, which gives a path ending
        // in "/a/b/1.0".
        moduleName.startsWith("com.google.android") ->
            "https://mvnrepository.com/artifact/" +
                    moduleName.replace(":", "/") +
                    "/" +
                    moduleVersion

        moduleName.startsWith("com.google.firebase") ->
            "https://firebase.google.com/"

        moduleName.startsWith("com.squareup.moshi") ->
            "https://github.com/square/moshi/"

        moduleName == "com.google.code.gson:gson" ->
            "https://github.com/google/gson"

        moduleName == "com.google.errorprone:error_prone_annotations" ->
            "https://github.com/google/error-prone"

        moduleName == "com.google.zxing:core" ->
            "https://github.com/journeyapps/zxing-android-embedded"

        moduleName == "org.jetbrains.kotlinx:kotlinx-coroutines-core" ->
            "https://github.com/Kotlin/kotlinx.coroutines"

        else -> "https://www.google.com/search?q=$moduleName"
    }

/**
 * Keys are name prefixes, checked by defaultCopyright in this order. A narrower key must appear
 * above any broader key that also prefixes it, as each specific entry here sits above its shorter
 * shared prefix. A trailing dot or colon keeps a key from matching a longer name segment.
 */
val copyrightSlugs: Map<String, String> = mapOf(
    "androidx." to "Copyright 2018 The Android Open Source Project",
    "com.airbnb.android:lottie" to "Copyright 2022 Airbnb, Inc.",
    "com.bugfender.sdk:android" to "Copyright 2022 Beenario GmbH",
    "com.facebook.shimmer:shimmer" to "Copyright 2022 Meta Platforms, Inc. and affiliates. All rights reserved.",
    "com.github.bumptech.glide" to "Copyright 2014 Google, Inc. All rights reserved.",
    "com.google.android." to "Copyright (C) 2018 - 2022 The Android Open Source Project",
    "com.google.code.gson:gson" to "Copyright (C) 2018 The Gson authors",
    "com.google.errorprone:error_prone_annotations" to "Copyright 2017 The Error Prone Authors.",
    "com.google.guava:" to "Copyright (C) 2016 The Guava Authors",
    "com.google.protobuf:" to "Copyright 2016 Google Inc.  All rights reserved.",
    "com.google." to "Copyright 2022 Google Inc. All rights reserved.",
    "com.jakewharton" to "Copyright (C) 2015 Jake Wharton",
    "com.journeyapps:zxing" to "Copyright (C) 2014 ZXing authors",
    "com.mixpanel.android" to "Copyright 2022 Mixpanel, Inc.",
    "com.squareup.moshi:moshi" to "Copyright (C) 2020 Square, Inc.",
    "com.squareup.okhttp3:" to "Copyright (C) 2022 Square, Inc.",
    "com.squareup.okio:" to "Copyright (C) 2021 Square, Inc.",
    "com.squareup.retrofit2:" to "Copyright (C) 2020 Square, Inc.",
    "io.reactivex.rxjava3:rxandroid" to "Copyright 2015 The RxAndroid authors",
    "io.reactivex.rxjava3:rxjava" to "Copyright (c) 2016-present, RxJava Contributors.",
    "io.reactivex.rxjava3:rxkotlin" to "Copyright 2017 RxKotlin Contributors.",
    "javax.inject" to "Copyright (C) 2009 The JSR-330 Expert Group",
    "me.relex:circleindicator" to "Copyright 2020 relex ongakuer, http://relex.me/",
    "org.jetbrains" to "Copyright 2010-2022 JetBrains s.r.o. and Kotlin Programming Language contributors.",
    "org.reactivestreams" to "Copyright 2014 Reactive Streams",
    "org.threeten" to "Copyright (c) 2007-present, Stephen Colebourne & Michael Nascimento Santos.",
)
