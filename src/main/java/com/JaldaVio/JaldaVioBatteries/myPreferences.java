/*
 * Builds the settings screen entirely from the preferences XML resource; the platform saves each
 * changed setting to the default shared preferences, which other screens read, for example for
 * ScreenNeverTurnsOff.
 */
package com.JaldaVio.JaldaVioBatteries;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Preferences screen (com.mugen.batterytool.PREFERENCES): the default preferences that the tool
 * reads, and the way into the profiler.
 */
public class myPreferences extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
