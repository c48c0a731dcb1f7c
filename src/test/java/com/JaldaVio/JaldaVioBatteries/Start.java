package com.JaldaVio.JaldaVioBatteries;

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
import java.io.FileOutputStream;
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

	static int number(String name, int value) {
		return Integer.parseInt(System.getProperty(name, String.valueOf(value)));
	}

	/** The device's sticky battery broadcast, with the extras the app reads. */
	static void sendBattery() {
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		battery.putExtra(BatteryManager.EXTRA_LEVEL, number("level", 75));
		battery.putExtra(BatteryManager.EXTRA_SCALE, number("scale", 100));
		battery.putExtra(BatteryManager.EXTRA_VOLTAGE, number("voltage", 4000));
		battery.putExtra(BatteryManager.EXTRA_PRESENT, Boolean.parseBoolean(System.getProperty("present", "true")));
		battery.putExtra(BatteryManager.EXTRA_PLUGGED, number("plugged", 0));
		battery.putExtra(BatteryManager.EXTRA_HEALTH, number("health", BatteryManager.BATTERY_HEALTH_GOOD));
		battery.putExtra(BatteryManager.EXTRA_STATUS, number("status", BatteryManager.BATTERY_STATUS_DISCHARGING));
		battery.putExtra(BatteryManager.EXTRA_TECHNOLOGY, System.getProperty("technology", "Li-ion"));
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
	}

	/** The device's media player knows the beep sound. */
	static void registerBeep() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.beep1),
				new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	static void print(View view) {
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println((view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "")
					+ ((TextView) view).getText().toString().trim());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String screen = System.getProperty("screen", "mainActivity");
		sendBattery();
		registerBeep();
		Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
				Start.class.getPackage().getName() + "." + screen)).setup().get();
		Thread.sleep(2000); // mySplash's timer
		shadowOf(Looper.getMainLooper()).idle();
		for (String name : System.getProperty("tap", "").split(",")) {
			if (!name.isEmpty())
				activity.findViewById(app.getResources().getIdentifier(name, "id", app.getPackageName())).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;)
			Robolectric.buildService((Class<? extends Service>) Class.forName(started.getComponent().getClassName()), started)
					.create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();

		View decor = activity.getWindow().getDecorView();
		System.out.println("== " + screen + (activity.isFinishing() ? " (finished)" : ""));
		print(decor);
		for (Notification shown : shadowOf((NotificationManager) app.getSystemService(Activity.NOTIFICATION_SERVICE)).getAllNotifications())
			System.out.println("notification: " + shadowOf(shown).getContentTitle() + " / " + shadowOf(shown).getContentText());
		Intent next = shadowOf(app).getNextStartedActivity();
		if (next != null)
			System.out.println("opens: " + (next.getAction() != null ? next.getAction() : "") + " " + (next.getComponent() != null ? next.getComponent().getClassName() : "") + (next.getData() != null ? " " + next.getData() : ""));

		Bitmap picture = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/" + screen + ".png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
