/*
 * The platform's calls, each from the launch of MainActivity as the game makes them, and the rules they rest on.
 * What reached the channel SDK and the engine is read from the log lines their stand-ins write.
 */
package com.obrelin.projecthero.lyOverseas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.channel.sdk.common.core.DSChannelManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each test launches MainActivity afresh and judges the platform only by the log lines written
 * under the channel manager's and the engine player's tags.
 */
@RunWith(RobolectricTestRunner.class)
public class LyOverseasPlatformTest {

	private MainActivity activity;
	private LyOverseasPlatform platform;

	@Before
	public void start() throws Exception {
		// The manager is one shared instance whose openId has a private setter, so reflection
		// clears it; otherwise a login in an earlier test would leave getOpenId returning that
		// user.
		Field openId = DSChannelManager.class.getDeclaredField("openId");
		openId.setAccessible(true);
		openId.set(DSChannelManager.Companion.getInstance(), null);
		// Creating the activity calls createPlatform, so the log already holds one channelInit
		// line before any test body runs, as the first test checks.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		platform = (LyOverseasPlatform) activity.getPlatform();
	}

	/**
	 * Keeps only each entry's message text, in logging order, so tests compare plain strings.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The channel SDK's calls since the start, channelInit left out. */
	private static List<String> calls() {
		List<String> calls = logs(DSChannelManager.TAG);
		// Assumes the channelInit line is present; on an empty log subList(1, 0) throws.
		return calls.subList(1, calls.size());
	}

	@Test
	public void startInitsTheChannelOnce() {
		List<String> all = logs(DSChannelManager.TAG);
		assertEquals(1, all.size());
		// Fixes the key, the channel type and every init parameter, in the order the map prints
		// them.
		assertEquals("channelInit key=YOUR_CHANNEL_KEY type=Ly params={LY_CHILD_ENABLE=true, LY_GUEST_ENABLE=true,"
				+ " CHANNEL_TEST_ENVIRONMENT=false, CHANNEL_UNION_PAY=true, LY_APP_ID=YOUR_LY_APP_ID,"
				+ " CHANNEL_FORMAL_ENVIRONMENT=HONG_KONG, CHANNEL_LANGUAGE=ENGLISH, LY_LANGUAGE_TYPE=en,"
				+ " LY_USER_CENTER=true, LY_DEBUG=false}", all.get(0));
	}

	@Test
	public void loginSignsInAGuest() {
		platform.SDKLogin("");
		assertTrue(calls().get(0).startsWith("channelLogin type=Ly guest openId=guest-"));
	}

	@Test
	public void openIdIsTheSignedInUsers() {
		// Before login the platform reports the text "null", not a null reference.
		assertEquals("null", platform.getOpenId());
		platform.SDKLogin("");
		assertEquals(DSChannelManager.Companion.getInstance().getOpenId(), platform.getOpenId());
	}

	@Test
	public void userCenterOpens() {
		platform.showUserCenter("");
		assertEquals(Arrays.asList("channelOperation LY_SHOW_USER_CENTER null"), calls());
	}

	@Test
	public void userCenterIgnoresTapsWithin800msOfTheLastOpening() throws Exception {
		platform.showUserCenter("");
		platform.showUserCenter("");
		Thread.sleep(400);
		// Taps at about 0, 0 and 400 ms leave one opening; the tap near 900 ms opens again because
		// the window counts from the opening at 0, not from the ignored tap at 400, which would
		// have held it shut until 1200.
		platform.showUserCenter("");
		assertEquals(1, calls().size());
		Thread.sleep(500);
		platform.showUserCenter("");
		assertEquals(2, calls().size());
	}

	@Test
	public void payPassesTheOrderAndStaysUnpaid() throws Exception {
		platform.doPay("google", "0.99", "o1", "u1", "https://notify", "Gems", "gems", "player", "sign",
				new JSONObject().put("attach", "a1"));
		String pay = calls().get(0);
		for (String param : new String[] {"CHANNEL_APP_ORDER_ID=o1", "CHANNEL_APP_ATTACH=a1", "CHANNEL_AMOUNT=0.99",
				"CHANNEL_PRODUCT_NAME=Gems", "CHANNEL_PRODUCT_ID=gems", "CHANNEL_NOTIFY_URL=https://notify",
				"CHANNEL_CURRENCY_CODE=USD", "skuId=gems", "pay_is_debug=false", "pay_type=google", "CHANNEL_SIGN=sign"}) {
			assertTrue(pay, pay.contains(param));
		}
		// Splitting on ", " counts eleven entries, which holds only while no value itself contains
		// a comma and space.
		assertTrue(pay, pay.startsWith("channelPay {") && pay.endsWith("} unpaid") && pay.split(", ").length == 11);
	}

	@Test
	public void payLeavesAttachOutWithoutObjectAndSendsNullAsText() {
		platform.doPay(null, null, "o1", null, null, null, "gems", null, null, null);
		String pay = calls().get(0);
		assertFalse(pay, pay.contains("CHANNEL_APP_ATTACH"));
		// Without the JSON object the attach entry is left out, giving ten entries, and the null
		// price arrives as the text null.
		assertTrue(pay, pay.contains("CHANNEL_AMOUNT=null") && pay.split(", ").length == 10);
	}

	@Test
	public void dataReportPreInitsTheThreeSdks() {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		platform.initDataReport();
		// AppsFlyer and Firebase get the activity and Adjust the Application; the cuid is the
		// ANDROID_ID set above.
		assertEquals(Arrays.asList("preInit appsFlyer MainActivity {isDebug=false, cuid=device-1}",
				"preInit firebase MainActivity null", "preInit adjust Application {ADJUST_IS_DEBUG=false}"), calls());
	}

	@Test
	public void purchaseReachesFirebaseAppsFlyerAndAdjust() {
		platform.do3rdSDKReport("Purchase", "{\"Revenue\":\"0.99\",\"Currency\":\"USD\",\"item\":\"gems\"}");
		// Firebase gets the JSON's own fields, while AppsFlyer and Adjust get only revenue and
		// currency under their own keys and event names.
		assertEquals(Arrays.asList("firebaseReport Purchase {\"item\":\"gems\",\"Currency\":\"USD\",\"Revenue\":\"0.99\"}",
				"appsFlyerReport af_purchase {ADJUST_REVENUE=0.99, ADJUST_CURRENCY=USD}",
				"adjustReport bqbgja {ADJUST_REVENUE=0.99, ADJUST_CURRENCY=USD}"), calls());
	}

	@Test
	public void onlyRegisterTutorialAndPurchaseReachAdjustAndAnEmptyKeySendsNothing() {
		// An empty key reaches no SDK at all.
		platform.do3rdSDKReport("", "{}");
		platform.do3rdSDKReport("register", "{}");
		platform.do3rdSDKReport("tutorial Complete", "{}");
		// Names match case-sensitively: lowercase purchase passes through unchanged to Firebase
		// and AppsFlyer and reaches no Adjust event.
		platform.do3rdSDKReport("purchase", "{\"Revenue\":\"1\"}");
		assertEquals(Arrays.asList("firebaseReport register {}", "appsFlyerReport register {}", "adjustReport y6ho7x null",
				"firebaseReport tutorial Complete {}", "appsFlyerReport tutorial Complete {}", "adjustReport 9npr63 null",
				"firebaseReport purchase {\"Revenue\":\"1\"}", "appsFlyerReport purchase {\"Revenue\":\"1\"}"), calls());
	}

	@Test
	public void aNullParamStringReportsWithNoParams() {
		platform.do3rdSDKReport("login", null);
		// A null JSON string becomes empty params for Firebase and AppsFlyer, but Purchase still
		// builds its revenue and currency entries, both null.
		platform.do3rdSDKReport("Purchase", null);
		assertEquals(Arrays.asList("firebaseReport login {}", "appsFlyerReport login {}", "firebaseReport Purchase {}",
				"appsFlyerReport af_purchase {ADJUST_REVENUE=null, ADJUST_CURRENCY=null}",
				"adjustReport bqbgja {ADJUST_REVENUE=null, ADJUST_CURRENCY=null}"), calls());
	}

	@Test
	public void reviewOutcomeReachesTheGame() throws Exception {
		platform.doLaunchReview();
		// Polls up to 200 times, about two seconds, idling the main looper each round so the
		// posted answer runs, and stops once the engine logs.
		for (int i = 0; i < 200 && logs("UnityPlayer").isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Here the review flow ends in error -1, which reaches SDKMain's OnLaunchReview.
		assertEquals(Arrays.asList("SDKMain.OnLaunchReview(ReviewError: -1)"), logs("UnityPlayer"));
	}
}
