/*
 * Follows two paths through real intents. The first goes from the tool's main menu into the
 * preferences list, where clicking rows changes a setting and opens the profiler. The second is a
 * complete first start, from the splash through the wizard and calibration to the main screen.
 * Start.follow checks each started intent against the manifest before opening its activity, so a
 * wrong action or a missing manifest entry fails here.
 */
package com.JaldaVio.JaldaVioBatteries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.RadioButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The preferences screen, the way into the profiler, and the first start. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesAndFirstStartTest {
	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void preferencesKeepTheScreenOnAndOpenTheProfiler() {
		assertTrue(shadowOf(Robolectric.setupActivity(myMain.class)).clickMenuItem(R.id.menuPreferences));
		myPreferences preferences = Start.follow(myPreferences.class);
		ListView list = preferences.getListView();
		shadowOf(Looper.getMainLooper()).idle();
		// Row 0 toggles ScreenNeverTurnsOff, which the about screen then applies to its layout.
		shadowOf(list).performItemClick(0);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ScreenNeverTurnsOff", false));
		assertTrue(Robolectric.setupActivity(myAbout.class).findViewById(R.id.mainlayout).getKeepScreenOn());

		// Row 3 is the entry that opens the profiler.
		shadowOf(list).performItemClick(3);
		Start.follow(myProfiler.class);
	}

	@Test
	public void firstStartCalibratesThePickedBatteryThenOpensTheMainScreen() throws Exception {
		// With fresh preferences the splash opens the wizard, which is the selector activity.
		// Picking the uncalibrated stock battery opens calibration, and at 100% calibrateProfile
		// finishes without the confirmation dialog.
		mySplash splash = Robolectric.setupActivity(mySplash.class);
		Start.waitFor(splash::isFinishing);
		mySelector wizard = Start.follow(mySelector.class);
		((RadioButton) wizard.findViewById(R.id.radioStock)).setChecked(true);
		wizard.next(null);
		Start.sendBattery(100, 4200);
		Start.registerBeep();
		Start.follow(myCalibrate.class).calibrateProfile(null);
		Start.follow(myMain.class);

		// A second start now routes to the main screen, which shows that the first start was
		// recorded.
		splash = Robolectric.setupActivity(mySplash.class);
		Start.waitFor(splash::isFinishing);
		assertEquals("com.mugen.batterytool.MAIN", Start.next());
	}
}
