/*
 * Contract for finding headphones, storing their metadata and the latest selection, and getting a
 * connection-oriented controller for one. Every call is asynchronous through RxJava; the save and
 * remove calls emit a value rather than completing empty.
 */
package com.cyrefen.android.bluetooth.repository

import com.cyrefen.android.bluetooth.data.HeadphoneMetaData
import com.cyrefen.android.bluetooth.data.headphone.Headphone
import com.cyrefen.android.bluetooth.model.BdConnectionOrientedDeviceController

import io.reactivex.Observable
import io.reactivex.Single

interface HeadphoneRepository {

    /**
     * An Observable, so headphones can arrive one by one instead of as one list.
     */
    fun getAvailableHeadphones(): Observable<Headphone>

    fun getHeadphoneMetaData(headphone: Headphone): Single<HeadphoneMetaData>

    fun saveHeadphoneMetaData(metaData: HeadphoneMetaData): Single<HeadphoneMetaData>

    fun getDeviceController(headphone: Headphone): Single<BdConnectionOrientedDeviceController>

    fun getLatestSelectedHeadphone(): Single<Headphone>

    fun saveLatestSelectedHeadphone(headphone: Headphone): Single<Headphone>

    fun removeLatestSelectedHeadphone(): Single<Headphone>
}
