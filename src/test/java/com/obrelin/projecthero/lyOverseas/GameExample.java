/*
 * Launches MainActivity under Robolectric and plays the game's part, calling each of the platform's
 * hooks once. Run it with mvn -B test -Dtest=GameExample; the log shows what reached the
 * channel SDK and the engine.
 */
package com.obrelin.projecthero.lyOverseas;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		LyOverseasPlatform platform = (LyOverseasPlatform) Robolectric.buildActivity(MainActivity.class).setup().get().getPlatform();
		platform.SDKLogin("");
		System.out.println("open id: " + platform.getOpenId());
		platform.showUserCenter("");
		platform.doPay("google", "0.99", "order-1", "uid-1", "https://example.com/notify", "Gems", "gems_1", "Player",
				"sign", new JSONObject().put("attach", "extra"));
		platform.initDataReport();
		platform.do3rdSDKReport("Purchase", "{\"Revenue\":\"0.99\",\"Currency\":\"USD\"}");
		platform.doLaunchReview();
		// The review library answers from its own thread, then on the main looper.
		for (int i = 0; i < 200 && ShadowLog.getLogsForTag("UnityPlayer").isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
