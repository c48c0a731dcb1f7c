package com.JaldaVio.JaldaVioBatteries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.RadioButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 9, 13, 15 and 16: the preferences screen, the way into the profiler, and the first start. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesAndFirstStartTest {
	Application app = RuntimeEnvironment.getApplication();

	/** The next screen the app asks for, as the manifest resolves it, opened. */
	<T extends Activity> T follow(Class<T> expected) {
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(expected.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	@Test
	public void preferencesKeepTheScreenOnAndOpenTheProfiler() {
		assertTrue(shadowOf(Robolectric.setupActivity(myMain.class)).clickMenuItem(R.id.menuPreferences));
		myPreferences preferences = follow(myPreferences.class);
		ListView list = preferences.getListView();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(list).performItemClick(0);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("ScreenNeverTurnsOff", false));
		assertTrue(Robolectric.setupActivity(myAbout.class).findViewById(R.id.mainlayout).getKeepScreenOn());

		shadowOf(list).performItemClick(3);
		follow(myProfiler.class);
	}

	@Test
	public void firstStartCalibratesThePickedBatteryThenOpensTheMainScreen() throws Exception {
		mySplash splash = Robolectric.setupActivity(mySplash.class);
		Start.waitFor(splash::isFinishing);
		mySelector wizard = follow(mySelector.class);
		((RadioButton) wizard.findViewById(R.id.radioStock)).setChecked(true);
		wizard.next(null);
		Start.sendBattery(100, 4200);
		Start.registerBeep();
		follow(myCalibrate.class).calibrateProfile(null);
		follow(myMain.class);

		splash = Robolectric.setupActivity(mySplash.class);
		Start.waitFor(splash::isFinishing);
		assertEquals("com.mugen.batterytool.MAIN", shadowOf(app).getNextStartedActivity().getAction());
	}
}
