/*
 * Provides the helpers every test shares and, as its own test, a runner that opens one screen
 * under Robolectric with native graphics and reports what it shows. start builds a battery
 * broadcast from system properties, creates the named activity, waits for the splash timer, taps
 * the listed views, runs every started service through create and startCommand, then prints the
 * visible texts, the notifications and the next intent, and saves a PNG of the decor view. Device
 * files are resolved against the DEVICE_ROOT environment variable.
 */
package com.JaldaVio.JaldaVioBatteries;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: Robolectric hosts the app in place of a device.
 * mvn -q test -Dtest=Start -Dscreen=mainActivity [-Dlevel=75 -Dscale=100 -Dvoltage=4000
 * -Dpresent=true -Dplugged=0 -Dhealth=2 -Dstatus=3 -Dtechnology=Li-ion] [-Dtap=notiTurnOn]
 * It sends the device's battery broadcast, opens the screen, taps the views named in tap (id
 * names, comma separated), runs the services the app starts, prints what the screen shows and
 * writes it to target/SCREEN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/**
	 * A non-numeric property value throws NumberFormatException and fails the run.
	 */
	static int number(String name, int value) {
		return Integer.parseInt(System.getProperty(name, String.valueOf(value)));
	}

	/** The device's sticky battery broadcast, with the extras the app reads. */
	static void sendBattery(int level, int scale, int voltage, boolean present, int plugged, int health, int status, String technology) {
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
		battery.putExtra(BatteryManager.EXTRA_SCALE, scale);
		battery.putExtra(BatteryManager.EXTRA_VOLTAGE, voltage);
		battery.putExtra(BatteryManager.EXTRA_PRESENT, present);
		battery.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
		battery.putExtra(BatteryManager.EXTRA_HEALTH, health);
		battery.putExtra(BatteryManager.EXTRA_STATUS, status);
		battery.putExtra(BatteryManager.EXTRA_TECHNOLOGY, technology);
		// Because the broadcast is sticky, a receiver registered after this call still gets it on
		// registration, and a later call replaces it.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
	}

	static void sendBattery(int level, int voltage) {
		// With scale 100 the level is the percentage directly; the other values describe a
		// present, healthy, discharging Li-ion battery.
		sendBattery(level, 100, voltage, true, 0, BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_STATUS_DISCHARGING, "Li-ion");
	}

	/** The device's media player knows the beep sound. */
	static void registerBeep() {
		// The media info gives the beep a 200 ms duration and no preparation delay; without
		// registered info the shadow player rejects the data source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.beep1),
				new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	/** The next screen the app asked for, checked to be the expected one as the manifest resolves it, opened. */
	static <T extends Activity> T follow(Class<T> expected) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// resolveActivity matches the manifest's intent filters; an intent that matches none
		// yields null and fails the test with a NullPointerException rather than an assertion.
		assertEquals(expected.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** The action of the next screen the app asked for, or null. */
	static String next() {
		// getNextStartedActivity removes the intent it returns, so two calls read two successive
		// starts.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : next.getAction();
	}

	/** The text of a screen's TextView. */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A file of the stand-in device, which stubs/su keeps under DEVICE_ROOT. */
	static File device(String path) {
		// When DEVICE_ROOT is unset, getenv returns null and File resolves the path against the
		// working directory.
		return new File(System.getenv("DEVICE_ROOT"), path);
	}

	/** Waits, at most 10 s, for work done off the main thread: the su shell's, the splash timer's. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 50 ms make the 10 s limit. A timeout returns silently, so callers assert
		// the condition again afterwards.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
	}

	/** The texts a screen shows, a line each; "[x] " or "[ ] " before a checkable one. */
	static String texts(View view) {
		String shown = "";
		// A hidden view is skipped together with all its children, and an empty TextView adds no
		// line.
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0)
			shown = (view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "")
					+ ((TextView) view).getText().toString().trim() + "\n";
		// Children are visited depth-first in layout order, so the lines follow the order of the
		// view tree.
		if (view.isShown() && view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				shown += texts(((ViewGroup) view).getChildAt(i));
		return shown;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String screen = System.getProperty("screen", "mainActivity");
		sendBattery(number("level", 75), number("scale", 100), number("voltage", 4000),
				Boolean.parseBoolean(System.getProperty("present", "true")), number("plugged", 0),
				number("health", BatteryManager.BATTERY_HEALTH_GOOD), number("status", BatteryManager.BATTERY_STATUS_DISCHARGING),
				System.getProperty("technology", "Li-ion"));
		registerBeep();
		Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
				Start.class.getPackage().getName() + "." + screen)).setup().get();
		Thread.sleep(2000); // mySplash's timer
		shadowOf(Looper.getMainLooper()).idle();
		// An empty tap property splits into one empty name, which is skipped, so the looper is
		// still drained once.
		for (String name : System.getProperty("tap", "").split(",")) {
			if (!name.isEmpty())
				activity.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName())).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Keeps taking recorded services until none remain, so a service started by another
		// service's start command is run as well.
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;)
			Robolectric.buildService((Class<? extends Service>) Class.forName(started.getComponent().getClassName()), started)
					.create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();

		View decor = activity.getWindow().getDecorView();
		System.out.println("== " + screen + (activity.isFinishing() ? " (finished)" : ""));
		System.out.print(texts(decor));
		for (Notification shown : shadowOf((NotificationManager) app.getSystemService(Activity.NOTIFICATION_SERVICE)).getAllNotifications())
			System.out.println("notification: " + shadowOf(shown).getContentTitle() + " / " + shadowOf(shown).getContentText());
		Intent next = shadowOf(app).getNextStartedActivity();
		if (next != null)
			System.out.println("opens: " + next);

		// Math.max keeps the bitmap at least 1×1, since createBitmap rejects a zero size when the
		// decor was never laid out.
		Bitmap picture = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		// The path is relative to the working directory, so the target folder must already exist.
		try (FileOutputStream out = new FileOutputStream("target/" + screen + ".png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
