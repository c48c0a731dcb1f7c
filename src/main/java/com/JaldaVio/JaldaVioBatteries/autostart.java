/*
 * At boot, this starts ForegroundService only when the "turnON" preference is true, which defaults
 * to false, and then finishes at once without staying open.
 */
package com.JaldaVio.JaldaVioBatteries;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class autostart extends Activity {

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.main_layout);
		
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(this);
        boolean isEnabled=sp.getBoolean("turnON", false);
        
        if(isEnabled){
    	 
    	Intent startIntent = new Intent(this, ForegroundService.class);
		this.startService(startIntent);
		
        }

		finish();
	}

}
