/*
 * Profile picker. next reads the checked radio button. For a calibrated profile it swaps the
 * system battery statistics file for that profile's stored copy and goes to the main screen. For
 * an uncalibrated one it records the profile in "calthis" and "battery" and opens calibration. The
 * active profile travels between screens as the "battery" int written by save(), which onStop
 * repeats. onCreate loads that int once; onResume only applies the keep-screen-on setting.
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
import android.widget.RadioButton;

public class mySelector extends Activity {

	enum batt_type { CHANGE, STOCK, EXTENDED_NSIZE, EXTENDED_LSIZE };

	// the current battery
	batt_type batt = batt_type.CHANGE;

	//Preferences
	public static final String PREFS_NAME = "MugenPrefsFile";
	SharedPreferences settings;
	SharedPreferences prefs;

	/**
	 * Removes the live batterystats.bin, copies the stock profile's saved file in its place
	 * through global.sudo.exec, then records STOCK as active.
	 */
	public void PUTstock_mode()
	{
		global.sudo.exec("rm /data/system/batterystats.bin");
		global.sudo.exec("cp /data/system/mugen/stock.bin /data/system/batterystats.bin");
		batt = batt_type.STOCK;
		save();
	}

	/**
	 * Same as PUTstock_mode, with extn.bin and EXTENDED_NSIZE.
	 */
	public void PUTextn_mode()
	{
		global.sudo.exec("rm /data/system/batterystats.bin");
		global.sudo.exec("cp /data/system/mugen/extn.bin /data/system/batterystats.bin");
		batt = batt_type.EXTENDED_NSIZE;
		save();
	}

	/**
	 * Same as PUTstock_mode, with extl.bin and EXTENDED_LSIZE.
	 */
	public void PUTextl_mode()
	{
		global.sudo.exec("rm /data/system/batterystats.bin");
		global.sudo.exec("cp /data/system/mugen/extl.bin /data/system/batterystats.bin");
		batt = batt_type.EXTENDED_LSIZE;
		save();
	}
	
	public void next(View V)
	{

		final RadioButton radioStock = (RadioButton) findViewById(R.id.radioStock);
		final RadioButton radioExtn = (RadioButton) findViewById(R.id.radioExtn);
		final RadioButton radioExtl = (RadioButton) findViewById(R.id.radioExtl);

		final SharedPreferences.Editor editor;
		editor = prefs.edit();
		// Cleared before any branch runs, so autostart ends up false even when no radio button is
		// checked.
		editor.putBoolean("autostart", false);
		editor.commit();

		// Example: if stock is checked and calibrated, the stats file is swapped and calthis
		// becomes 0, so the check below opens MAIN. If stock is uncalibrated, calthis and battery
		// both become 1 and CALIBRATE opens instead of MAIN.
		if (radioStock.isChecked() == true)
		{
			if (prefs.getBoolean("STOCKcalibrated", false) == true)
			{
				PUTstock_mode();
				editor.putInt("calthis", 0);
				editor.commit();
			}
			else
			{
				editor.putInt("calthis", 1);
				editor.commit();
				batt = batt_type.STOCK;
				save();
				startActivity(new Intent("com.mugen.batterytool.CALIBRATE"));
			}
		}
		else if (radioExtn.isChecked() == true)
		{
			if (prefs.getBoolean("EXTNcalibrated", false) == true)
			{
				PUTextn_mode();
				editor.putInt("calthis", 0);
				editor.commit();
			}
			else
			{
				editor.putInt("calthis", 2);
				editor.commit();
				batt = batt_type.EXTENDED_NSIZE;
				save();
				startActivity(new Intent("com.mugen.batterytool.CALIBRATE"));
			}
		}
		else if (radioExtl.isChecked() == true)
		{
			if (prefs.getBoolean("EXTLcalibrated", false) == true)
			{
				PUTextl_mode();
				editor.putInt("calthis", 0);
				editor.commit();
			}
			else
			{
				editor.putInt("calthis", 3);
				editor.commit();
				batt = batt_type.EXTENDED_LSIZE;
				save();
				startActivity(new Intent("com.mugen.batterytool.CALIBRATE"));
			}
		}
		else
			return ;

		// Reads back the value just committed, which is 0 only on the calibrated path. Clearing
		// noprofile makes the splash screen open MAIN on later starts.
		if (prefs.getInt("calthis", 0) == 0)
		{
			editor.putBoolean("noprofile", false);
			editor.commit();
			startActivity(new Intent("com.mugen.batterytool.MAIN"));
		}
		// Reached on both the calibrated and the uncalibrated path, so going back does not return
		// to the picker.
		finish();
	}


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selector);

		settings = PreferenceManager.getDefaultSharedPreferences(this);
		prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

		if (prefs.getInt("battery", 0) == 0 )
			batt = batt_type.CHANGE;
		else if (prefs.getInt("battery", 0) == 1 )
			batt = batt_type.STOCK;
		else if (prefs.getInt("battery", 0) == 2 )
			batt = batt_type.EXTENDED_NSIZE;
		else if (prefs.getInt("battery", 0) == 3 )
			batt = batt_type.EXTENDED_LSIZE;
	}

	@Override
	protected void onResume() {
		super.onResume();		
		final LinearLayout MainLayout = (LinearLayout) findViewById(R.id.mainlayout);
		final boolean ntos = settings.getBoolean("ScreenNeverTurnsOff", false);
		if (ntos==true)
			MainLayout.setKeepScreenOn(true);
		else
			MainLayout.setKeepScreenOn(false);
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
		editor.commit();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Writes batt as next() last set it, or as read in onCreate if next() never changed it.
		save();
	}
}
