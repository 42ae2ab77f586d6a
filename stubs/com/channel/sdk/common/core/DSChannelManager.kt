/*
 * Stand-in for the channel SDK's manager (login, user center, payment and analytics), which no
 * registry serves. Each call writes one log line with its arguments; login signs in a guest, and
 * payment leaves every order unpaid.
 */
package com.channel.sdk.common.core

import android.app.Activity
import android.content.Context
import android.util.Log
import java.util.UUID

class DSChannelManager private constructor() {

    companion object {
        const val TAG = "DSChannelManager"
        val instance = DSChannelManager()
    }

    /** The signed-in user's open id; null before login. */
    var openId: String? = null
        private set

    fun channelInit(activity: Activity, channelKey: String, params: Map<String, Any>, channelType: Any) =
        log("channelInit key=$channelKey type=$channelType params=$params")

    fun channelLogin(channelType: Any, callback: Any?) {
        openId = "guest-" + UUID.randomUUID()
        log("channelLogin type=$channelType guest openId=$openId")
    }

    fun channelOperation(function: Any, params: Any?) = log("channelOperation $function $params")

    fun channelPay(params: Map<String, Any>) = log("channelPay $params unpaid")

    fun preInit(context: Context, sdk: String, params: Map<String, Any>?) =
        log("preInit $sdk ${context.javaClass.simpleName} $params")

    fun firebaseReport(eventKey: String, params: Map<String, Any?>) = log("firebaseReport $eventKey $params")

    fun appsFlyerReport(eventKey: String, params: Map<String, Any?>) = log("appsFlyerReport $eventKey $params")

    fun adjustReport(eventToken: String, params: Map<String, Any?>?) = log("adjustReport $eventToken $params")

    private fun log(message: String) {
        Log.i(TAG, message)
    }
}
