/*
 * Covers the app's own battery screen: the text it builds from the battery broadcast, the checkbox
 * that starts and stops the foreground notification service and is restored from the default
 * preferences, and the boot path through BootUpReceiver and autostart. It also covers the button
 * that hands over to the battery tool. That button depends on the shell held in global.sudo: with
 * it, routing follows the same firststart and noprofile keys as the splash, and without it a
 * dialog leads to the FAQ.
 */
package com.JaldaVio.JaldaVioBatteries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

/** The live battery screen, its notification, the way into the tool, shop and menu. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Drains the main looper after setup, so the sticky battery broadcast has reached the screen's
	 * receiver before a test reads the text.
	 */
	mainActivity open() {
		mainActivity activity = Robolectric.setupActivity(mainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void showsTheBatteryFromItsBroadcast() {
		// Level 3 of scale 4 shows as 75%; plugged 2, health 3 and status 2 are the BatteryManager
		// constants for USB, overheat and charging.
		Start.sendBattery(3, 4, 3900, true, 2, 3, 2, "Li-poly");
		assertEquals("\n\nBattery Level: 75%\nVoltage: 3900mV\nTechnology: Li-poly\nPlugged: USB\n"
				+ "Health: Over Heat\nStatus: Charging\n\n", Start.text(open(), R.id.batNfo));

		// When present is false, only the missing-battery message is shown, whatever the other
		// extras say; this sticky intent replaces the first one.
		Start.sendBattery(50, 100, 3700, false, 1, 2, 3, "Li-ion");
		assertEquals("Battery not present!!!", Start.text(open(), R.id.batNfo));
	}

	@Test
	public void checkboxRunsTheNotificationServiceAndIsKept() {
		Start.sendBattery(42, 4010);
		// Robolectric records started services without running them, so the service is built by
		// hand from the recorded intent.
		ActivityController<mainActivity> screen = Robolectric.buildActivity(mainActivity.class).setup();
		CheckBox box = screen.get().findViewById(R.id.notiTurnOn);
		box.performClick();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());

		ForegroundService service = Robolectric.buildService(ForegroundService.class, started).create().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The notification shows the level and voltage from the sticky broadcast and opens
		// mainActivity when tapped.
		Notification shown = shadowOf(service).getLastForegroundNotification();
		assertEquals("Battery level: 42%", shadowOf(shown).getContentTitle());
		assertEquals("4010mV", shadowOf(shown).getContentText());
		assertEquals(mainActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

		// Pausing saves the checkbox as turnON, and resuming restores it without starting the
		// service a second time.
		screen.pause().resume();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("turnON", false));
		assertTrue(box.isChecked());
		assertNull(shadowOf(app).getNextStartedService());

		// Unchecking stops the service, and the next pause stores false.
		box.performClick();
		assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		screen.pause();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("turnON", true));
	}

	@Test
	public void afterBootTheServiceStartsOnlyWhenTurnedOn() {
		// The boot receiver always opens autostart, which finishes at once and starts the service
		// only when turnON is true.
		new BootUpReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent boot = shadowOf(app).getNextStartedActivity();
		assertEquals(autostart.class.getName(), boot.getComponent().getClassName());

		assertTrue(Robolectric.buildActivity(autostart.class, boot).setup().get().isFinishing());
		assertNull(shadowOf(app).getNextStartedService());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("turnON", true).commit();
		Robolectric.buildActivity(autostart.class, boot).setup();
		assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	/**
	 * Taps the button that leads to the battery tool and returns the action it started, or null
	 * when it started none.
	 */
	String openTool() {
		open().findViewById(R.id.OriginalApp).performClick();
		return Start.next();
	}

	@Test
	public void toolOpensByProfileStateWhenRooted() throws Exception {
		// The profile folder and its files are removed first, so the wizard route must create the
		// folder again; that happens through the shell off the main thread, hence the wait.
		File folder = Start.device("data/system/mugen");
		if (folder.exists())
			for (File file : folder.listFiles())
				file.delete();
		folder.delete();
		assertEquals("com.mugen.batterytool.WIZZARD", openTool());
		Start.waitFor(folder::isDirectory);
		assertTrue(folder.isDirectory());

		// Once firststart is false, noprofile chooses between the selector and the main screen, as
		// the splash does.
		app.getSharedPreferences("MugenPrefsFile", Context.MODE_PRIVATE).edit().putBoolean("firststart", false).putBoolean("noprofile", true).commit();
		assertEquals("com.mugen.batterytool.SELECTOR", openTool());
		app.getSharedPreferences("MugenPrefsFile", Context.MODE_PRIVATE).edit().putBoolean("noprofile", false).commit();
		assertEquals("com.mugen.batterytool.MAIN", openTool());
	}

	@Test
	public void withoutRootADialogLeadsToTheFaq() {
		// Ending the shared shell makes the tool see no root; the finally block puts a new shell
		// back so later tests still have one.
		global.sudo.exit();
		try {
			assertNull(openTool());
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertEquals("Root your device first!", shadowOf(dialog).getMessage());
			// The dialog's negative button opens the FAQ, and the FAQ's text is checked through
			// its inflated layout.
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			myFAQ screen = Start.follow(myFAQ.class);
			assertTrue(Start.texts(screen.getWindow().getDecorView()).contains("What is rooting?\nRooting gives apps root"));
		} finally {
			global.sudo = new execSu();
		}
	}

	@Test
	public void shopSearchesForTheModel() {
		// A model name that contains a space shows that the model is form-encoded into the search
		// query, with a fixed source parameter after it.
		ShadowBuild.setModel("Nexus One");
		open().BuyBatteries(null);
		assertEquals("http://www.shop.example/catalogsearch/result/?q=Nexus+One&utm_source=AppMBC",
				shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void menuOpensAboutShareAndFaq() {
		// About starts the tool's about action. Share goes through a chooser whose inner intent is
		// a send ending with the package id. FAQ opens a web page rather than the FAQ screen.
		// Preferences is not handled here, so the method returns false.
		mainActivity activity = open();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menuAbout));
		assertEquals("com.mugen.batterytool.ABOUT", Start.next());
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuShare)));
		Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.JaldaVio.JaldaVioBatteries"));
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuFAQ)));
		assertEquals("http://www.shop.example/faq", shadowOf(app).getNextStartedActivity().getDataString());
		assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuPreferences)));
	}
}
