/*
 * Main screen for the battery profile tool. It reads the active profile, stored as an int under
 * "battery" in the private prefs file, and maps it onto batt_type in onResume. set_image_colors
 * shows that profile together with each profile's calibration flag, and onStop writes the profile
 * back through save(). The default shared preferences supply only the keep-screen-on setting.
 * Button handlers and the options menu open other screens by action string, Shop opens a web
 * search for the device model, and Notification posts a full-charge notice that reopens this
 * activity through the PendingIntent built in onCreate.
 */
package com.JaldaVio.JaldaVioBatteries;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class myMain extends Activity {

	/**
	 * Declaration order matters: onResume and save() map "battery" 0 to 3 onto these constants
	 * in this order. CHANGE means no profile is active.
	 */
	enum batt_type {
		CHANGE, STOCK, EXTENDED_NSIZE, EXTENDED_LSIZE
	};

	// the current battery
	batt_type batt = batt_type.CHANGE;

	//Preferences
	public static final String PREFS_NAME = "MugenPrefsFile";
	SharedPreferences settings;
	SharedPreferences prefs;

	MediaPlayer beepsound;
	int blevel = 0;
	int bvoltage = 0;
	boolean firstbeep = true;
	PendingIntent MyPI;
	NotificationManager MyNM;
	Intent MyI;

	/**
	 * Builds the search query from the device model by turning each space into '+', so "Nexus One"
	 * becomes "Nexus+One", then hands the full URL to whichever app handles ACTION_VIEW.
	 */
	void Shop()
	{
		final String model = android.os.Build.MODEL;
		final char[] modelArray = model.toCharArray();
		for (int i =0;i<modelArray.length;i++)
		{
			if ( modelArray[i] == ' ')
				modelArray[i] = '+';
		}

		final String url2 = new String(modelArray);

		final String url1 = "http://www.shop.example/catalogsearch/result/?q=";
		final String url3 = "&utm_source=AppMBC";

		final Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url1+url2+url3));
		startActivity(i);
	}


	/**
	 * Works in two passes. First each profile image shows calibrated or not from its own flag.
	 * Then the switch overwrites the image of the active profile, so the active one wins even when
	 * it is uncalibrated. With CHANGE no image is overridden and the actprofile text keeps
	 * whatever it already had.
	 */
	public void set_image_colors()
	{
		final ImageView imgstock = (ImageView) findViewById(R.id.picstock);
		final ImageView imgextn = (ImageView) findViewById(R.id.picextn);
		final ImageView imgextl = (ImageView) findViewById(R.id.picextl);

		final TextView actprofile = (TextView) findViewById(R.id.actprofile);

		if (prefs.getBoolean("STOCKcalibrated", false) == true)
			imgstock.setImageResource(R.drawable.stock_cu);
		else
			imgstock.setImageResource(R.drawable.stock_na);

		if (prefs.getBoolean("EXTNcalibrated", false) == true)
			imgextn.setImageResource(R.drawable.extn_cu);
		else
			imgextn.setImageResource(R.drawable.extn_na);

		if (prefs.getBoolean("EXTLcalibrated", false) == true)
			imgextl.setImageResource(R.drawable.extl_cu);
		else
			imgextl.setImageResource(R.drawable.extl_na);

		switch (batt)
		{
		case STOCK:
			imgstock.setImageResource(R.drawable.stock_u);
			actprofile.setText("Stock Battery");
			break;
		case EXTENDED_NSIZE:
			imgextn.setImageResource(R.drawable.extn_u);
			actprofile.setText("Mugen normal size");
			break;
		case EXTENDED_LSIZE:
			imgextl.setImageResource(R.drawable.extl_u);
			actprofile.setText("Mugen large size");
			break;
		default:
			break;
		}
	}

	/**
	 * Needs MyPI and MyNM from onCreate. The id 0 is reused, so each call replaces the earlier
	 * notice instead of adding another. When no profile is active, the text also asks the user to
	 * pick one.
	 */
	public void Notification()
	{
		Notification MyN = new Notification();
		MyN.icon = R.drawable.icon;
		MyN.tickerText = "The battery is full";
		MyN.number = 0;
		if (batt == batt_type.CHANGE)
			MyN.setLatestEventInfo(getApplicationContext(), "Mugen Battery Calibration", "Charging complete! Select a profile!", MyPI);
		else
			MyN.setLatestEventInfo(getApplicationContext(), "Mugen Battery Calibration", "Charging complete!", MyPI);
		MyNM.notify(0, MyN);
	}
	
	public void ChangeBatteries(View V)
	{
		startActivity(new Intent("com.mugen.batterytool.TURNOFF"));
	}

	public void BuyBatteries(View V)
	{
		Shop();
	}

	public void FAQ(View V)
	{
		startActivity(new Intent("com.mugen.batterytool.FAQ"));
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		beepsound = MediaPlayer.create(this, R.raw.beep1);
		// Two stores are used. The default preferences carry user settings such as
		// ScreenNeverTurnsOff, while the named file read by every screen holds the profile,
		// calibration flags and dates.
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		// Explicit intent back to this class, so tapping the notification reopens this screen.
		MyI = new Intent(getApplicationContext(), myMain.class);
		MyPI = PendingIntent.getActivity(getApplicationContext(), 0, MyI, 0);
		MyNM = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

		// Runs while batt is still CHANGE. onResume, which always follows onCreate, redraws after
		// reading the stored profile.
		set_image_colors();

	}


	@Override
	protected void onResume() {
		super.onResume();

		final LinearLayout MainLayout = (LinearLayout) findViewById(R.id.mainlayout);
		// Read on each resume, so a change made in the preferences screen applies on return.
		final boolean ntos = settings.getBoolean("ScreenNeverTurnsOff", false);
		if (ntos==true)
			MainLayout.setKeepScreenOn(true);
		else
			MainLayout.setKeepScreenOn(false);

		// Read on each resume, as another screen may have changed the active battery meanwhile. A
		// stored value outside 0..3 leaves batt as it was, CHANGE at first.
		if (prefs.getInt("battery", 0) == 0 )
			batt = batt_type.CHANGE;
		else if (prefs.getInt("battery", 0) == 1 )
			batt = batt_type.STOCK;
		else if (prefs.getInt("battery", 0) == 2 )
			batt = batt_type.EXTENDED_NSIZE;
		else if (prefs.getInt("battery", 0) == 3 )
			batt = batt_type.EXTENDED_LSIZE;

		set_image_colors();
	}

	void save()
	{
		final SharedPreferences.Editor editor;

		editor = prefs.edit();

		if (batt == batt_type.CHANGE)
			editor.putInt("battery", 0);
		else if (batt == batt_type.STOCK)
			editor.putInt("battery", 1);
		else if (batt == batt_type.EXTENDED_NSIZE)
			editor.putInt("battery", 2);
		else if (batt == batt_type.EXTENDED_LSIZE)
			editor.putInt("battery", 3);
		// commit writes synchronously, so the value is stored before another screen reads it.
		editor.commit();
	}

	/**
	 * Writes back batt as read in onResume.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		// store configured values
		save();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the player created in onCreate.
		beepsound.release();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		final MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {

		case R.id.menuPreferences:
			startActivity(new Intent("com.mugen.batterytool.PREFERENCES"));
			break;

		case R.id.menuAbout:
			startActivity(new Intent("com.mugen.batterytool.ABOUT"));
			break;

		default:
			// Returning false leaves items not listed here to the framework.
			result = false;
			break;
		}

		return result;
	}
}
