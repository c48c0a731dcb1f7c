package com.JaldaVio.JaldaVioBatteries;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Routes on start-up without a layout of its own.
 */
public class myChecker extends Activity {
	public static final String PREFS_NAME = "MugenPrefsFile";
	SharedPreferences settings; //Default preferences
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = PreferenceManager.getDefaultSharedPreferences(this); //preferences
		SharedPreferences prefs= getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		//If autostart is enabled:
		if(prefs.getBoolean("autostart",false))
		{
		//Autoload last profile or profile select
			if(prefs.getBoolean("noprofile",false))								
				startActivity(new Intent("com.mugen.batterytool.SELECTOR"));// <-Profile select										
			else																		
				startActivity(new Intent("com.mugen.batterytool.MAIN")); //<-Main screen
		}
		// Always finishes, so this screen never stays on the back stack; with autostart off it
		// closes without opening anything.
		finish(); //Close current page
	}
}
