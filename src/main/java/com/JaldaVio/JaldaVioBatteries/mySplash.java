/*
 * Splash screen. It shows a full-screen logo and creates /data/system/mugen/ through
 * global.sudo.exec. After 1.5 s it opens the wizard on first start, the selector when "noprofile"
 * is set, or the main screen otherwise, and then closes itself.
 */
package com.JaldaVio.JaldaVioBatteries;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class mySplash extends Activity {
	
	public static final String PREFS_NAME = "MugenPrefsFile";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.splash);
		
		global.sudo.exec("mkdir /data/system/mugen/");	
		
		Thread logoTimer = new Thread() {
			public void run() {
				try {
					int logoTimer = 0;
					// 15 sleeps of 100 ms each, 1500 ms in total.
					while (logoTimer < 1500) {
						sleep(100);
						logoTimer = logoTimer + 100;
					}
					
					final SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
					
					// firststart defaults to true, so a fresh prefs file always leads to the
					// wizard.
					if (prefs.getBoolean("firststart", true) == true)
						startActivity(new Intent("com.mugen.batterytool.WIZZARD"));
					else
					{
						if (prefs.getBoolean("noprofile", false)== true)
							startActivity(new Intent("com.mugen.batterytool.SELECTOR"));
						else
							startActivity(new Intent("com.mugen.batterytool.MAIN"));
					}
				}
				catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// In finally, so the splash closes even when the wait is interrupted and no
					// screen was opened.
					finish();
				}
			}
		};
		logoTimer.start();
	}
	
	
}
