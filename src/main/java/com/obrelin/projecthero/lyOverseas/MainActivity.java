/*
 * Main activity that only gives its base class an SDK platform when asked.
 */
package com.obrelin.projecthero.lyOverseas;

import com.game.main.BaseMainActivity;
import com.game.main.SDKPlatform;

public class MainActivity extends BaseMainActivity {


	@Override
	public SDKPlatform createPlatform() {
		// A new platform is built on every call; none is cached here.
		return new LyOverseasPlatform().init(this, "SDKMain");
	}


}
