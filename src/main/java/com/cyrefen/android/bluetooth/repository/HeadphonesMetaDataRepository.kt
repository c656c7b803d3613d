/*
 * Defines storage for per-headphone metadata and for the last selected headphone, exposed as
 * RxJava Singles that report failure through onError, plus a capabilities map keyed by String.
 */
package com.cyrefen.android.bluetooth.repository

import com.cyrefen.android.bluetooth.data.HeadphoneCapabilitiesData
import com.cyrefen.android.bluetooth.data.HeadphoneMetaData
import com.cyrefen.android.bluetooth.data.headphone.Headphone

import io.reactivex.Single

interface HeadphonesMetaDataRepository {
    fun loadData(forHeadphone: Headphone): HeadphoneMetaData?
    fun saveData(data: HeadphoneMetaData): Boolean
    fun deleteData(data: HeadphoneMetaData): Boolean

    fun getLatestSelectedHeadphone(): Single<Headphone>

    fun removeLatestSelectedHeadphone(): Single<Headphone>

    fun saveLatestSelectedHeadphone(headphone: Headphone): Single<Headphone>

    val capabilities: Map<String, HeadphoneCapabilitiesData>
}
