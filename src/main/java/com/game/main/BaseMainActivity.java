/*
 * The game's activity: it asks its subclass for the SDK platform once, at creation, and keeps it for
 * the game's calls.
 */
package com.game.main;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseMainActivity extends Activity {

	private SDKPlatform platform;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		platform = createPlatform();
	}

	public abstract SDKPlatform createPlatform();

	public SDKPlatform getPlatform() {
		return platform;
	}
}
