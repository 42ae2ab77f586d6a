/*
 * Base of the game's SDK platforms. The activity creates one with init, the game calls its hooks, and
 * a platform answers the game through sendMsg.
 */
package com.game.main;

import android.app.Activity;

import com.channel.sdk.common.middle.EnvironmentEnum;
import com.obrelin.permission.model.PermissionParam;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public abstract class SDKPlatform {

	protected Activity mActivity;
	/** The game object that receives sendMsg. */
	protected String gameObject;
	protected Object channelType;
	protected EnvironmentEnum environment;

	public SDKPlatform init(Activity activity, String gameObject) {
		this.mActivity = activity;
		this.gameObject = gameObject;
		doInit();
		return this;
	}

	protected void doInit() {
	}

	/** Delivers value to the game object's method named key. */
	public void sendMsg(String key, String value) {
		UnityPlayer.UnitySendMessage(gameObject, key, value);
	}

	public abstract void addParamBuilder(PermissionParam.Builder builder);

	public abstract void SDKLogin(String msg);

	public abstract void showUserCenter(String msg);

	public abstract void doPay(String payMethod, String price, String orderId, String appUid, String notifyUri,
			String productName, String productId, String appUsername, String channelSign, JSONObject object);

	public abstract String getOpenId();

	public abstract void do3rdSDKReport(String eventKey, String json);

	public abstract void doLaunchReview();

	public abstract void doExtensionFunc(String funcName, String jsonParameters);
}
