/*
 * Drives the battery tool's activities, boot receiver and widget under Robolectric, and checks the
 * screens they open, the preference keys they write and the files they move under the device
 * folder. The tests and the code under test share one private preferences file, reached through
 * the application. Start's helpers send battery broadcasts, read the next started activity and
 * poll for work done on other threads. Files under the device folder outlive each test, so the
 * @Before method deletes the statistics file and the saved profiles and recreates the profile
 * folder, and every test begins without saved profiles.
 */
package com.JaldaVio.JaldaVioBatteries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RemoteViews;
import android.widget.TextView;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The battery tool's screens, its start after boot, the widget and the settings. */
@RunWith(RobolectricTestRunner.class)
public class BatteryToolTest {
	/**
	 * JUnit makes a new instance for each test, so this is always the application of the test that
	 * is running.
	 */
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * The file that holds the tool's state keys (firststart, noprofile, battery, calthis and the
	 * per-profile calibrated and date keys); it is separate from the default preferences that hold
	 * settings such as ScreenNeverTurnsOff.
	 */
	SharedPreferences prefs = app.getSharedPreferences("MugenPrefsFile", Context.MODE_PRIVATE);

	@Before
	public void device() throws Exception {
		// Removes the live statistics file and the three saved profiles (stock 1, normal 2, large
		// 3), so a file left by an earlier test cannot decide what a screen shows or copies;
		// delete on a missing file just returns false.
		for (String name : new String[] {"batterystats.bin", "mugen/stock.bin", "mugen/extn.bin", "mugen/extl.bin"})
			Start.device("data/system/" + name).delete();
		// mkdirs also creates data/system when it is missing, and returns false without effect
		// when the folder already exists.
		Start.device("data/system/mugen").mkdirs();
	}

	static void write(String path, String content) throws Exception {
		Files.write(Start.device(path).toPath(), content.getBytes());
	}

	/**
	 * Gives the whole file as a string, or null when it cannot be read, so callers can poll with
	 * read(...) != null until a file appears.
	 */
	static String read(String path) {
		try {
			return new String(Files.readAllBytes(Start.device(path).toPath()));
		} catch (Exception missing) {
			return null;
		}
	}

	@Test
	public void splashRoutesByProfileStateAndCloses() throws Exception {
		// Each row holds the expected action suffix, a marker that is non-null when the keys are
		// set, and the noprofile value. The wizard row sets nothing and must stay first, because
		// later rows leave firststart false in the shared file.
		String[][] routes = {{"WIZZARD", null, null}, {"SELECTOR", "false", "true"}, {"MAIN", "false", "false"}};
		for (String[] route : routes) {
			if (route[1] != null)
				prefs.edit().putBoolean("firststart", false).putBoolean("noprofile", Boolean.parseBoolean(route[2])).commit();
			// The splash routes only after its timer runs, so the test polls until the splash
			// finishes instead of asserting right after setup.
			mySplash splash = Robolectric.setupActivity(mySplash.class);
			Start.waitFor(splash::isFinishing);
			assertTrue(splash.isFinishing());
			// Start.next consumes the started intent, so each pass sees only the route taken by
			// its own splash.
			assertEquals("com.mugen.batterytool." + route[0], Start.next());
		}
	}

	/**
	 * Reads back which drawable resource the ImageView was created from, so the test compares
	 * R.drawable ids instead of bitmaps.
	 */
	int picture(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void mainScreenShowsProfilesAndOpensTheOtherScreens() {
		// Only stock is calibrated and normal (2) is active, so each of the three pictures shows a
		// different state.
		prefs.edit().putBoolean("STOCKcalibrated", true).putInt("battery", 2).commit();
		ActivityController<myMain> screen = Robolectric.buildActivity(myMain.class).setup();
		myMain main = screen.get();
		assertEquals(R.drawable.stock_cu, picture(main, R.id.picstock));
		assertEquals(R.drawable.extn_u, picture(main, R.id.picextn));
		assertEquals(R.drawable.extl_na, picture(main, R.id.picextl));
		assertEquals("Mugen normal size", Start.text(main, R.id.actprofile));

		main.ChangeBatteries(null);
		assertEquals("com.mugen.batterytool.TURNOFF", Start.next());
		main.BuyBatteries(null);
		// Only the prefix is checked here, because the query depends on the device model;
		// MainScreenTest fixes the model and checks the whole query.
		assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("http://www.shop.example/catalogsearch/result/?q="));
		main.FAQ(null);
		assertEquals("com.mugen.batterytool.FAQ", Start.next());
		// clickMenuItem goes through the inflated options menu, so it also proves the item exists
		// there; onOptionsItemSelected with a RoboMenuItem tests only the handler.
		assertTrue(shadowOf(main).clickMenuItem(R.id.menuPreferences));
		assertEquals("com.mugen.batterytool.PREFERENCES", Start.next());
		assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.menuAbout)));
		assertEquals("com.mugen.batterytool.ABOUT", Start.next());

		// Another screen makes the large battery active while this one waits on the back stack.
		screen.pause().stop();
		// The value is written while the screen is stopped, so the restart must read the active
		// battery again instead of keeping the value it loaded at create.
		prefs.edit().putInt("battery", 3).commit();
		screen.restart().resume();
		assertEquals("Mugen large size", Start.text(main, R.id.actprofile));
		screen.pause().stop();
		// Stopping again must not write back an old value: the preference stays 3.
		assertEquals(3, prefs.getInt("battery", 0));
	}

	/**
	 * Opens the selector, checks the given radio button unless the id is 0, and presses next; with
	 * 0 nothing is checked, so a test can see what next does without a choice.
	 */
	mySelector choose(int radio) {
		mySelector selector = Robolectric.setupActivity(mySelector.class);
		if (radio != 0)
			((RadioButton) selector.findViewById(radio)).setChecked(true);
		selector.next(null);
		return selector;
	}

	@Test
	public void selectorSwapsInACalibratedProfileOrStartsCalibration() throws Exception {
		// A calibrated large profile exists, so choosing it should swap its saved statistics into
		// the live file instead of starting calibration.
		write("data/system/batterystats.bin", "current");
		write("data/system/mugen/extl.bin", "large");
		prefs.edit().putBoolean("EXTLcalibrated", true).putBoolean("noprofile", true).commit();
		assertTrue(choose(R.id.radioExtl).isFinishing());
		// The copy happens off the main thread, so the content is polled before the assertion.
		Start.waitFor(() -> "large".equals(read("data/system/batterystats.bin")));
		assertEquals("large", read("data/system/batterystats.bin"));
		// Choosing large sets battery to 3, clears noprofile and returns to the main screen.
		assertEquals(3, prefs.getInt("battery", 0));
		assertFalse(prefs.getBoolean("noprofile", true));
		assertEquals("com.mugen.batterytool.MAIN", Start.next());

		// Normal size (2) has no EXTNcalibrated key, so the selector records it as both the
		// profile to calibrate and the active one, and opens calibration.
		assertTrue(choose(R.id.radioExtn).isFinishing());
		assertEquals(2, prefs.getInt("calthis", 0));
		assertEquals(2, prefs.getInt("battery", 0));
		assertEquals("com.mugen.batterytool.CALIBRATE", Start.next());

		// With no radio checked, next neither finishes the selector nor starts any screen.
		assertFalse(choose(0).isFinishing());
		assertNull(Start.next());
	}

	@Test
	public void changeBatteriesSavesTheActiveProfile() throws Exception {
		// Stock (1) is the active battery, and its statistics are in the live file.
		write("data/system/batterystats.bin", "stats of stock");
		prefs.edit().putInt("battery", 1).commit();
		myTurnoff turnoff = Robolectric.setupActivity(myTurnoff.class);
		// The click checks the autostart box, and the turn-off stores that state.
		turnoff.findViewById(R.id.autostart).performClick();
		// Turning off saves the live statistics under the active profile's file, then sets battery
		// to 0 and noprofile to true, so after the restart no profile counts as active.
		turnoff.TurnOff(null);
		Start.waitFor(() -> read("data/system/mugen/stock.bin") != null);
		assertEquals("stats of stock", read("data/system/mugen/stock.bin"));
		assertEquals(0, prefs.getInt("battery", 1));
		assertTrue(prefs.getBoolean("noprofile", false));
		assertTrue(prefs.getBoolean("autostart", false));
		assertEquals("Turn off your device!", ShadowToast.getTextOfLatestToast());

		// With calthis 3, the screen names the large battery as the one to put in and says it will
		// be calibrated; Start.texts shows the unchecked autostart box as "[ ] ".
		prefs.edit().putInt("calthis", 3).commit();
		turnoff = Robolectric.setupActivity(myTurnoff.class);
		assertEquals("Press the button, turn off your device and put this battery in:\nMugen large size\n"
				+ "After the restart it will be calibrated.\n[ ] Open the battery tool after the restart\nSave and turn off\n",
				Start.texts(turnoff.findViewById(R.id.mainlayout)));
		// The box is left unchecked this time, and autostart becomes false, so every turn-off
		// writes the box's state rather than only ever setting it.
		turnoff.TurnOff(null);
		assertFalse(prefs.getBoolean("autostart", true));
	}

	@Test
	public void afterBootTheToolOpensOnlyWithAutostart() {
		// The boot receiver always starts the checker; when autostart is not set, the checker
		// finishes without opening any screen.
		new myReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent boot = shadowOf(app).getNextStartedActivity();
		assertEquals(myChecker.class.getName(), boot.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(myChecker.class, boot).setup().get().isFinishing());
		assertNull(Start.next());

		// With autostart on, the checker routes like the splash does: to the selector when
		// noprofile is true, otherwise to the main screen. The same boot intent is reused for each
		// launch.
		prefs.edit().putBoolean("autostart", true).putBoolean("noprofile", true).commit();
		Robolectric.buildActivity(myChecker.class, boot).setup();
		assertEquals("com.mugen.batterytool.SELECTOR", Start.next());
		prefs.edit().putBoolean("noprofile", false).commit();
		Robolectric.buildActivity(myChecker.class, boot).setup();
		assertEquals("com.mugen.batterytool.MAIN", Start.next());
	}

	@Test
	public void calibrationAlertsOnceAtFullAndCalibratesTheProfile() throws Exception {
		// Registered before the calibration screen is created, since that screen prepares the beep
		// during setup.
		Start.registerBeep();
		write("data/system/batterystats.bin", "old");
		write("data/system/mugen/extn.bin", "old");
		// Normal size (2) is both the profile being calibrated and the active one, and old
		// statistics sit in both the live file and its saved profile.
		prefs.edit().putInt("calthis", 2).putInt("battery", 2).putBoolean("noprofile", true).commit();
		// Sent before the screen opens: the sticky intent reaches the screen's receiver as soon as
		// it registers, so 99% shows at once.
		Start.sendBattery(99, 4150);
		myCalibrate calibrate = Robolectric.setupActivity(myCalibrate.class);
		// Runs the broadcast delivery that is queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("99%, 4150mV", Start.text(calibrate, R.id.battstatus));
		assertEquals("Mugen normal size", Start.text(calibrate, R.id.currentbatt));
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(calibrate.beepsound).getState());

		// Below full, calibrating asks for confirmation; the negative button cancels it and the
		// screen stays open.
		calibrate.calibrateProfile(null);
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(calibrate.isFinishing());

		// Reaching 100% starts the beep and posts the completion notification with id 0.
		Start.sendBattery(100, 4200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(calibrate.beepsound).getState());
		assertEquals("Charging complete!", shadowOf(shadowOf(calibrate.MyNM).getNotification(0)).getContentText());
		// After the user silences both, a further broadcast at 100% must not beep or notify again,
		// so the alert fires once when full is reached and not on every update.
		calibrate.beepsound.pause();
		calibrate.MyNM.cancelAll();
		Start.sendBattery(100, 4210);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(calibrate.beepsound).getState());
		assertEquals(0, shadowOf(calibrate.MyNM).size());

		// At 100%, calibrateProfile calibrates directly: no new dialog appears and the screen
		// finishes.
		calibrate.calibrateProfile(null);
		assertSame(confirm, ShadowAlertDialog.getLatestDialog());
		assertTrue(calibrate.isFinishing());
		assertEquals("com.mugen.batterytool.MAIN", Start.next());
		// The live statistics file and the old profile file are deleted off the main thread, so
		// the test waits for the profile file to vanish.
		Start.waitFor(() -> !Start.device("data/system/mugen/extn.bin").exists());
		assertFalse(Start.device("data/system/batterystats.bin").exists());
		assertFalse(Start.device("data/system/mugen/extn.bin").exists());
		// The profile is marked calibrated with today's date in the default date format.
		// firststart and noprofile are cleared, calthis returns to 0 and the active battery stays
		// 2.
		assertTrue(prefs.getBoolean("EXTNcalibrated", false));
		assertEquals(DateFormat.getDateInstance().format(new Date()), prefs.getString("EXTNdate", null));
		assertFalse(prefs.getBoolean("firststart", true));
		assertFalse(prefs.getBoolean("noprofile", true));
		assertEquals(0, prefs.getInt("calthis", 2));
		assertEquals(2, prefs.getInt("battery", 0));
	}

	@Test
	public void profilerShowsEachProfileAndStartsItsCalibration() {
		// A calibrated stock profile with a stored date is active; the large profile has no keys
		// at all.
		prefs.edit().putBoolean("STOCKcalibrated", true).putString("STOCKdate", "Dec 1, 2026").putInt("battery", 1).commit();
		myProfiler profiler = Robolectric.setupActivity(myProfiler.class);
		assertEquals("Stock Battery", Start.text(profiler, R.id.actprofile));
		// Calibrated profiles show " yes" in opaque green and missing ones " no" in opaque red,
		// with " n/a" as the date; the leading space is part of the text.
		assertEquals(" yes", Start.text(profiler, R.id.stockcal));
		assertEquals(0xff00ff00, ((TextView) profiler.findViewById(R.id.stockcal)).getCurrentTextColor());
		assertEquals("Dec 1, 2026", Start.text(profiler, R.id.stockdate));
		assertEquals(" no", Start.text(profiler, R.id.extlcal));
		assertEquals(0xffff0000, ((TextView) profiler.findViewById(R.id.extlcal)).getCurrentTextColor());
		assertEquals(" n/a", Start.text(profiler, R.id.extldate));

		// The active stock profile (1) can be calibrated at once, but large (3) first goes to the
		// turn-off screen so the battery can be swapped; both record their number in calthis.
		profiler.calStock(null);
		assertEquals("com.mugen.batterytool.CALIBRATE", Start.next());
		assertEquals(1, prefs.getInt("calthis", 0));
		profiler.calExtL(null);
		assertEquals("com.mugen.batterytool.TURNOFF", Start.next());
		assertEquals(3, prefs.getInt("calthis", 0));
	}

	@Test
	public void aboutOpensContactPageAndMail() {
		myAbout about = Robolectric.setupActivity(myAbout.class);
		// contact opens a web page. myemail wraps its send intent in a chooser, so the mail intent
		// is read from the EXTRA_INTENT of the started intent.
		about.contact(null);
		assertEquals("http://www.shop.example/contacts/", shadowOf(app).getNextStartedActivity().getDataString());
		about.myemail(null);
		Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("developer@contact.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	/**
	 * Sends a broadcast at the given level and lets the queued delivery run. It then inflates the
	 * provider's private views field and returns "layoutId:text", so one comparison checks both
	 * the chosen layout and the level shown.
	 */
	String widget(MugenAppWidgetProvider provider, int level) throws Exception {
		Start.sendBattery(level, 4000);
		shadowOf(Looper.getMainLooper()).idle();
		RemoteViews views = ReflectionHelpers.getField(provider, "views");
		View shown = views.apply(app, new FrameLayout(app));
		return views.getLayoutId() + ":" + ((TextView) shown.findViewById(R.id.battery_level)).getText();
	}

	@Test
	public void widgetShowsTheLevelAndSmilesAbove40() throws Exception {
		MugenAppWidgetProvider provider = new MugenAppWidgetProvider();
		// Two provider instances receive the update, yet only one battery receiver may be
		// registered across them.
		Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {1});
		provider.onReceive(app, update);
		new MugenAppWidgetProvider().onReceive(app, update);
		assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).size());
		// 41 picks the smiling layout and 40 the plain one, so the smile needs a level strictly
		// above 40.
		assertEquals(R.layout.battery_widget_smile + ":41", widget(provider, 41));
		assertEquals(R.layout.battery_widget + ":40", widget(provider, 40));
	}

	@Test
	public void toolScreensKeepTheScreenOnAsSet() {
		// Both settings are checked for every screen, so a screen that hard-codes either value
		// fails. The assertion message names the failing screen.
		Class<?>[] screens = {myMain.class, mySelector.class, myTurnoff.class, myCalibrate.class, myProfiler.class, myAbout.class};
		for (boolean on : new boolean[] {true, false}) {
			PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ScreenNeverTurnsOff", on).commit();
			for (Class<?> screen : screens)
				assertEquals(screen.getSimpleName(), on, Robolectric.setupActivity(screen.asSubclass(Activity.class))
						.findViewById(R.id.mainlayout).getKeepScreenOn());
		}
	}
}
