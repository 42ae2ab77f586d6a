/*
 * Connects the game's SDKPlatform hooks to a channel SDK through DSChannelManager. doInit calls
 * super.doInit, sets the channel type and environment, and then passes a parameter map to
 * channelInit. Login, user center and payment calls go straight to the manager. Analytics events
 * are parsed from JSON once and sent to Firebase, AppsFlyer and Adjust in that order. Review
 * requests use Google Play in-app review and report the outcome through sendMsg. The only state
 * kept between calls is lastTime, which the user-center debounce uses.
 */
package com.obrelin.projecthero.lyOverseas

import android.util.Log
import com.alibaba.fastjson.JSON
import com.channel.lyOverseas.ChannelConfig
import com.channel.lyOverseas.ChannelFun
import com.channel.lyOverseas.LyChanneltype
import com.channel.sdk.common.core.DSChannelManager
import com.channel.sdk.common.define.LanguageEnum
import com.channel.sdk.common.ex.getOpenId as getChannelOpenId
import com.channel.sdk.common.middle.EnvironmentEnum
import com.game.main.SDKPlatform
import com.gamedata.tool.DeviceUtil
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManagerFactory
import com.obrelin.permission.model.PermissionParam
import com.obrelin.projecthero.BuildConfig
import org.json.JSONObject

class LyOverseasPlatform : SDKPlatform() {

    override fun addParamBuilder(builder: PermissionParam.Builder?) {

    }

    /**
     * Holds the time in milliseconds of the last user center opening that was allowed through. It
     * starts at 0, so the first tap always passes the 800 ms check.
     */
    private var lastTime : Long = 0

    override fun doInit() {
        super.doInit()
        channelType = LyChanneltype.Ly
        environment = EnvironmentEnum.HONG_KONG

        val initParams = HashMap<String, Any>().also {
            it.put("LY_APP_ID", "YOUR_LY_APP_ID")
            it.put("LY_GUEST_ENABLE", true)
            it.put("LY_CHILD_ENABLE", true)
            // Whether the user center is enabled comes from the build flag isOpenMine. Both debug
            // switches below follow BuildConfig.globalEnv.
            it.put("LY_USER_CENTER", BuildConfig.isOpenMine)
            it.put("CHANNEL_UNION_PAY", true)
            it.put("CHANNEL_FORMAL_ENVIRONMENT", EnvironmentEnum.HONG_KONG)
            it.put("CHANNEL_LANGUAGE", LanguageEnum.ENGLISH)
            // The language is set under two keys, LanguageEnum for the channel and ChannelConfig
            // for the Ly side, and both are English.
            it.put("LY_LANGUAGE_TYPE", ChannelConfig.LY_ENGLISH.language())
            it.put("LY_DEBUG", BuildConfig.globalEnv)
            it.put("CHANNEL_TEST_ENVIRONMENT", BuildConfig.globalEnv)
        }
        DSChannelManager.instance.channelInit(mActivity, "YOUR_CHANNEL_KEY", initParams, LyChanneltype.Ly)
    }

    override fun SDKLogin(msg: String?) {
        DSChannelManager.instance.channelLogin(LyChanneltype.Ly,null)
    }

    /**
     * lastTime is updated only after an opening goes through, so a tap that is ignored does not
     * restart the window. Example: taps at 0, 500 and 900 ms open at 0, ignore 500 (500 < 800) and
     * open at 900 (900 − 0 ≥ 800).
     */
    override fun showUserCenter(msg: String?) {
        // Ignore repeated taps within 800 ms
        if (System.currentTimeMillis() - lastTime < 800){
            return
        }

        Log.e("SDKPlatform", "--showUserCenter--")
        DSChannelManager.instance.channelOperation(ChannelFun.LY_SHOW_USER_CENTER,null)
        lastTime = System.currentTimeMillis()
    }

    /**
     * The nullable arguments are turned into text with toString, so a null argument becomes the
     * string "null" instead of being left out. The attach key is added only when object is
     * non-null. When "attach" is missing, optString returns an empty string.
     */
    override fun doPay(payMethod: String?, price: String?, orderId: String?, appUid: String?, notifyUri: String?, productName: String?, productId: String?, appUsername: String?, channelSign: String?, `object`: JSONObject?) {
        val payParams = HashMap<String, Any>()
        payParams["CHANNEL_APP_ORDER_ID"] = orderId.toString()
        if (`object` != null) {
            payParams["CHANNEL_APP_ATTACH"] = `object`.optString("attach")
        }
        payParams["CHANNEL_AMOUNT"] = price.toString()
        payParams["CHANNEL_PRODUCT_NAME"] = productName.toString()
        payParams["CHANNEL_PRODUCT_ID"] = productId.toString()
        payParams["CHANNEL_NOTIFY_URL"] = notifyUri.toString()
        payParams["CHANNEL_CURRENCY_CODE"] = "USD"
        // skuId repeats productId, and pay_type is always "google".
        payParams["skuId"] = productId.toString()
        payParams["pay_is_debug"] = BuildConfig.isPayDebug
        payParams["pay_type"] = "google"
        payParams["CHANNEL_SIGN"] = channelSign.toString()

        Log.e("SDKPlatform", "LyPlatform doPay: $payParams")

        DSChannelManager.instance.channelPay(payParams)
    }

    override fun getOpenId(): String {
        // The imported getOpenId extension is aliased so that this override does not call itself.
        return getChannelOpenId().toString()
    }

    fun initDataReport(){
        var appsFlyerInitParams = HashMap<String, Any>()
        appsFlyerInitParams.put("cuid" , DeviceUtil.getIMEI(mActivity))
        appsFlyerInitParams.put("isDebug" , false)
        DSChannelManager.instance.preInit(mActivity, "appsFlyer", appsFlyerInitParams)
        DSChannelManager.instance.preInit(mActivity,"firebase",null)
        // Adjust is pre-initialized with the Application, while AppsFlyer and Firebase get the
        // activity.
        DSChannelManager.instance.preInit(mActivity.application,"adjust",HashMap<String, Any>().apply {
            put("ADJUST_IS_DEBUG" , false)
        })
    }

    /**
     * These names are compared to eventKey with ==, so case and spacing must match exactly. For
     * example, "purchase" does not match "Purchase".
     */
    private var register = "register"
    private var login = "login"
    private var purchase = "Purchase"
    private var tutorialComplete = "tutorial Complete"
    private var Revenue = "Revenue"
    private var Currency = "Currency"


    override fun do3rdSDKReport(eventKey: String, json: String?) {
        // An empty key returns before any parsing or reporting.
        if (eventKey.length == 0){
            return
        }
        Log.v("do3rdSDKReport", "eventKey:$eventKey json:$json")
        // The parsed object is cast to a Map (empty when json is null or blank), and the same map
        // goes to all three reporters.
        val params = JSON.parseObject(json) as Map<String, Any>? ?: emptyMap()
        reportToFirebase(eventKey, params)
        reportToAppsFlyer(eventKey, params)
        reportToAdjust(eventKey, params)
    }

    private fun reportToFirebase(eventKey: String, params: Map<String, Any>) {
        Log.v("do3rdSDKReport", "firebase: ")
        DSChannelManager.instance.firebaseReport(eventKey,  params)
    }

    private fun reportToAppsFlyer(eventKey: String, params: Map<String, Any>) {
        // A purchase is renamed "af_purchase" and carries only revenue and currency. The as String?
        // casts require both values, where present, to be strings in the JSON.
        if (eventKey == purchase){
            val appsFlyerParams = mapOf<String, Any?>(
                "ADJUST_REVENUE" to params[Revenue] as String?,
                "ADJUST_CURRENCY" to params[Currency] as String?
            )
            DSChannelManager.instance.appsFlyerReport("af_purchase", appsFlyerParams)
            Log.v("do3rdSDKReport", "AppsFlyer: $eventKey $appsFlyerParams")
        } else{
            DSChannelManager.instance.appsFlyerReport(eventKey, params)
            Log.v("do3rdSDKReport", "AppsFlyer: $eventKey $params")
        }
    }

    /**
     * Only register, tutorial completion and purchase send Adjust events. Other keys are dropped.
     * The event token literals are passed through unchanged.
     */
    private fun reportToAdjust(eventKey: String, params: Map<String, Any>) {
        if (eventKey == register){
            Log.v("do3rdSDKReport", "adjust: y6ho7x")
            DSChannelManager.instance.adjustReport("y6ho7x", null)
        }else if (eventKey == tutorialComplete){
            Log.v("do3rdSDKReport", "adjust: 9npr63")
            DSChannelManager.instance.adjustReport("9npr63", null)
        }else if (eventKey == purchase){
            val adjustParams = mapOf<String, Any?>(
                "ADJUST_REVENUE" to params[Revenue] as String?,
                "ADJUST_CURRENCY" to params[Currency] as String?
            )
            Log.v("do3rdSDKReport", "adjust: bqbgja :$adjustParams")
            DSChannelManager.instance.adjustReport("bqbgja", adjustParams)
        }
    }

    override fun doLaunchReview() {
        // 在请求评论前，先预热请求
        val manager = ReviewManagerFactory.create(mActivity)
        // The review info has to be requested before launchReviewFlow can run.
        val request = manager.requestReviewFlow()

        request.addOnCompleteListener { task ->
            var CallBackKey: String
            var CallBackValue: String

            if (task.isSuccessful) {
                val reviewInfo = task.result
                CallBackKey = "OnLaunchReview"
                val flow = manager.launchReviewFlow(mActivity, reviewInfo) // 再触发评论请求
                // This listener ignores its task, so "true" is sent whenever the flow finishes,
                // whether or not a review dialog appeared.
                flow.addOnCompleteListener { _ ->
                    CallBackValue = "true"
                    sendMsg(CallBackKey, CallBackValue)
                }
            } else {
                val e = task.exception
                CallBackKey = "OnLaunchReview"
                val error = e?.message ?: "Unknown error"
                // A ReviewException reports its error code. Any other failure reports its message,
                // or "Unknown error" if there is no exception or no message.
                if (e is ReviewException) {
                    CallBackValue = "ReviewError: ${e.errorCode}"
                } else {
                    CallBackValue = "OtherError: $error"
                }

                sendMsg(CallBackKey, CallBackValue)
            }

        }
    }

    /**
     * The body is empty, so extension calls do nothing on this platform.
     */
    override fun doExtensionFunc(funcName: String?, jsonParameters: String?) {

    }
}
