/*
 * Calibration overview screen. It reads the active profile once in onCreate, and setNFO fills in
 * the active name plus a yes/no, a colour and a date for each profile from the shared prefs file.
 * The three cal handlers record which profile to calibrate as "calthis" 1, 2 or 3, then open
 * either the calibration screen or the turn-off screen. onResume resets "calthis" to 0 each time
 * this screen returns to the front.
 */
package com.JaldaVio.JaldaVioBatteries;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class myProfiler extends Activity {


	enum batt_type { CHANGE, STOCK, EXTENDED_NSIZE, EXTENDED_LSIZE };

	// the current battery
	batt_type batt = batt_type.CHANGE;

	//Preferences
	public static final String PREFS_NAME = "MugenPrefsFile";
	SharedPreferences settings;
	SharedPreferences prefs;

	/**
	 * The profile number is committed before startActivity, so the next screen finds it.
	 * Calibrating the profile that is already active goes straight to CALIBRATE; any other profile
	 * first passes through TURNOFF, the same screen the main screen uses for changing batteries.
	 * batt is read only in onCreate, so a profile changed elsewhere shows here only after the
	 * activity is recreated.
	 */
	public void calStock(View V)
	{
		final SharedPreferences.Editor editor;
		editor = prefs.edit();
		editor.putInt("calthis", 1);
		editor.commit();


		if (batt == batt_type.STOCK)
			startActivity(new Intent("com.mugen.batterytool.CALIBRATE"));
		else
			startActivity(new Intent("com.mugen.batterytool.TURNOFF"));
	}

	/**
	 * Same as calStock, with "calthis" 2 and EXTENDED_NSIZE.
	 */
	public void calExtN(View V)
	{
		final SharedPreferences.Editor editor;
		editor = prefs.edit();
		editor.putInt("calthis", 2);
		editor.commit();

		if (batt == batt_type.EXTENDED_NSIZE)
			startActivity(new Intent("com.mugen.batterytool.CALIBRATE"));
		else
			startActivity(new Intent("com.mugen.batterytool.TURNOFF"));
	}

	/**
	 * Same as calStock, with "calthis" 3 and EXTENDED_LSIZE.
	 */
	public void calExtL(View V)
	{
		final SharedPreferences.Editor editor;
		editor = prefs.edit();
		editor.putInt("calthis", 3);
		editor.commit();

		if (batt == batt_type.EXTENDED_LSIZE)
			startActivity(new Intent("com.mugen.batterytool.CALIBRATE"));
		else
			startActivity(new Intent("com.mugen.batterytool.TURNOFF"));
	}

	public void setNFO()
	{
		final TextView actprofile = (TextView) findViewById(R.id.actprofile);

		final TextView stockcal = (TextView) findViewById(R.id.stockcal);
		final TextView extncal = (TextView) findViewById(R.id.extncal);
		final TextView extlcal = (TextView) findViewById(R.id.extlcal);

		final TextView stockdate = (TextView) findViewById(R.id.stockdate);
		final TextView extndate = (TextView) findViewById(R.id.extndate);
		final TextView extldate = (TextView) findViewById(R.id.extldate);

		// With CHANGE the active-profile label is left as the layout set it.
		switch (batt)
		{
		case STOCK:
			actprofile.setText("Stock Battery");
			break;
		case EXTENDED_NSIZE:
			actprofile.setText("Mugen normal size");
			break;
		case EXTENDED_LSIZE:
			actprofile.setText("Mugen large size");
			break;
		default:
			break;
		}

		// A calibrated profile shows " yes" in opaque green with its stored date, or "n/a" if no
		// date was stored. An uncalibrated one shows " no" in opaque red and " n/a".
		if (prefs.getBoolean("STOCKcalibrated", false) == true)
		{
			stockcal.setText(" yes");
			stockcal.setTextColor(0xff00ff00);
			stockdate.setText(prefs.getString("STOCKdate", "n/a"));
		}
		else
		{
			stockcal.setText(" no");
			stockcal.setTextColor(0xffff0000);
			stockdate.setText(" n/a");
		}

		if (prefs.getBoolean("EXTNcalibrated", false) == true)
		{
			extncal.setText(" yes");
			extncal.setTextColor(0xff00ff00);
			extndate.setText(prefs.getString("EXTNdate", "n/a"));
		}
		else
		{
			extncal.setText(" no");
			extncal.setTextColor(0xffff0000);
			extndate.setText(" n/a");
		}

		if (prefs.getBoolean("EXTLcalibrated", false) == true)
		{
			extlcal.setText(" yes");
			extlcal.setTextColor(0xff00ff00);
			extldate.setText(prefs.getString("EXTLdate", "n/a"));
		}
		else
		{
			extlcal.setText(" no");
			extlcal.setTextColor(0xffff0000);
			extldate.setText(" n/a");
		}

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.profiler);

		settings = PreferenceManager.getDefaultSharedPreferences(this);
		prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		// A stored value outside 0..3 leaves batt at CHANGE.
		if (prefs.getInt("battery", 0) == 0 )
			batt = batt_type.CHANGE;
		else if (prefs.getInt("battery", 0) == 1 )
			batt = batt_type.STOCK;
		else if (prefs.getInt("battery", 0) == 2 )
			batt = batt_type.EXTENDED_NSIZE;
		else if (prefs.getInt("battery", 0) == 3 )
			batt = batt_type.EXTENDED_LSIZE;

		setNFO();
	}

	@Override
	protected void onResume() {
		super.onResume();
		final LinearLayout MainLayout = (LinearLayout) findViewById(R.id.mainlayout);

		boolean ntos = settings.getBoolean("ScreenNeverTurnsOff", false);
		if (ntos==true)
			MainLayout.setKeepScreenOn(true);
		else
			MainLayout.setKeepScreenOn(false);


		final SharedPreferences.Editor editor;
		editor = prefs.edit();
		// Clears the calibration target each time this screen comes back, before the handlers set
		// it again.
		editor.putInt("calthis", 0);
		editor.commit();

		setNFO();
	}
}
