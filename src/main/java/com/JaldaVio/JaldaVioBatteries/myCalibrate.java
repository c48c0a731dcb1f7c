package com.JaldaVio.JaldaVioBatteries;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

/**
 * Calibration screen: watches the battery level, alerts once at full, and records which profile
 * was calibrated.
 */
public class myCalibrate extends Activity 
{
	batt_type batt = batt_type.CHANGE;
	public static final String PREFS_NAME = "MugenPrefsFile";
	MediaPlayer beepsound; //Plays the beep sound
	PendingIntent MyPI; 
	Intent MyI; //Opens the main screen from the notification
	NotificationManager MyNM; 	// This managing the Title's notification icons
	private TextView akkuszint; //Declaring Text Object.
	int blevel = 0; //Battery Level's value
	int bvoltage = 0; //Battery voltage in mV
	boolean firstbeep = true; //Beep and notify only once

	SharedPreferences settings;
	SharedPreferences prefs;

	/**
	 * The ints stored under "battery" are mapped explicitly in save() and onCreate, not taken from
	 * the ordinal, so reordering keeps stored values meaning the same type.
	 */
	enum batt_type
	{
		CHANGE, //Changing battery/rebuilding: 0
		STOCK, 		//Stock battery: 1
		EXTENDED_NSIZE, //Extended BATTERY: 2
		EXTENDED_LSIZE, //Long battery: 3
		
	};	

	public void Notification() //When the battery at 100%
	{
     	// Id 0 means a second call replaces the same notification rather than adding one; tapping
     	// it opens myMain through MyPI.
     	Notification MyN = new Notification();
     	MyN.icon=R.drawable.icon; //Notification icon
     	MyN.tickerText="The battery is full"; //Message
     	MyN.number=0;
     	MyN.setLatestEventInfo(getApplicationContext(), "Mugen Battery Calibration", "Charging complete!", MyPI); //Finalize
     	MyNM.notify(0, MyN); //Show the notification
 }
	
	//Calibrate/Measuring the battery. The Boolean -> true these values
	private void calibrateIt()
	{ 
	  	// Clearing firststart and noprofile makes mainActivity and myChecker go straight to the
	  	// main screen next time.
	  	SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("firststart", false); //After wizard
		editor.putBoolean("noprofile", false);
		global.sudo.exec("rm /data/system/batterystats.bin"); //Remove the old table (data)
		// calthis 1 to 3 picks the profile; any other value leaves batt unchanged and removes only
		// batterystats.bin.
		if(prefs.getInt("calthis", 0) == 1)
		{
			batt = batt_type.STOCK;
			editor.putBoolean("STOCKcalibrated", true); //Database saving
			editor.putString("STOCKdate", DateFormat.getDateInstance().format(new Date()));
			global.sudo.exec("rm /data/system/mugen/stock.bin"); //Remove the old table (data)
		}
		else if(prefs.getInt("calthis", 0) == 2)
		{
			batt = batt_type.EXTENDED_NSIZE;
			editor.putBoolean("EXTNcalibrated", true);
			editor.putString("EXTNdate", DateFormat.getDateInstance().format(new Date()));
			global.sudo.exec("rm /data/system/mugen/extn.bin"); //Remove the old table (data)
		}
		else if(prefs.getInt("calthis", 0) == 3)
		{
			batt = batt_type.EXTENDED_LSIZE;
			editor.putBoolean("EXTLcalibrated", true);
			editor.putString("EXTLdate", DateFormat.getDateInstance().format(new Date()));
			global.sudo.exec("rm /data/system/mugen/extl.bin"); //Remove the old table (data)
		}
		// Committed before save(), which opens its own editor on the same file.
		editor.commit();
	  save();
	  // Reset after save() so a later visit to this screen shows no profile label.
	  SharedPreferences.Editor preffs = prefs.edit();
	  preffs.putInt("calthis", 0); //Reset our Focus Type.
	  preffs.commit();
      Intent openmain = new Intent("com.mugen.batterytool.MAIN"); //Open main menu
      startActivity(openmain);
	  // finish() keeps the back button from returning to a completed calibration.
	  finish();
	}

	
	//This is our "calibrate" Button's function.
	public void calibrateProfile(View v)
	{ 	
		// blevel is the raw level extra; the checks against 100 treat it as a percent, i.e. a
		// scale of 100.
		if(blevel < 100) //If the battery not (so) 100% charged, this happens
		{
			 AlertDialog.Builder builder = new AlertDialog.Builder(this); //Alert dialog box
			 builder.setMessage("Your battery is not 100% charged. Are you sure you want to calibrate?").setCancelable(true) //Cancel if we want back.
			        .setPositiveButton("Yes, i know what i'm doing", new DialogInterface.OnClickListener() { //Button one: confirm
			           public void onClick(DialogInterface dialog, int id) {
			        	   calibrateIt();
			           }
			        })
			        .setNegativeButton("Take me back", new DialogInterface.OnClickListener() { //Button two: back, than cancel
			           public void onClick(DialogInterface dialog, int id) {
			           }
			        });
			 AlertDialog alert = builder.create();
			 alert.show(); //Show alert dialog
		}
		else
			calibrateIt(); //If 100% charged. We can calibrate normally. We call our own function
	}

	//Our private functions. Battery level information's function.
	private BroadcastReceiver mBatInfoReceiver = new  BroadcastReceiver(){
		// A missing level or voltage reads as 0.
		@Override
		public void onReceive(Context arg0, Intent intent) {
			//First we need to get the information's data
			blevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			bvoltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
			akkuszint.setText(String.valueOf(blevel)+"%, "+ String.valueOf(bvoltage) + "mV");
			if(blevel >= 100)
			{
				// Both checks read firstbeep before it is cleared, so sound and notification can
				// fire on the same broadcast. It is never set back, so each instance alerts once.
				// Both options default to on.
				if(settings.getBoolean("beep100", true) && firstbeep) //Play Beep sound, when the option is enabled, and the battery level= full
					beepsound.start(); //Play the sound
				if(settings.getBoolean("redony", true) && firstbeep)//Notification message
					Notification(); //Our own function
				firstbeep = false;
			}
		}
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calibrate);
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE); //App preferences file
		beepsound = MediaPlayer.create(this, R.raw.beep1); //Sound file (sound beep)
		MyI = new Intent(getApplicationContext(),myMain.class);
		MyPI = PendingIntent.getActivity(getApplicationContext(), 0, MyI, 0);
		MyNM=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		akkuszint = (TextView) findViewById(R.id.battstatus); //Battery status text
		// Registered after settings, beepsound and akkuszint are set, since onReceive uses all
		// three; the sticky broadcast arrives soon after.
		registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)); //Battery information receiver
		// Load saved battery type. Values outside 0 to 3 keep batt at its CHANGE default.
		if(prefs.getInt("battery", 0) == 0)
			batt = batt_type.CHANGE;
		else if(prefs.getInt("battery", 0) == 1)
			batt = batt_type.STOCK;
		else if(prefs.getInt("battery", 0) == 2)
			batt = batt_type.EXTENDED_NSIZE;
		else if(prefs.getInt("battery", 0) == 3)
			batt = batt_type.EXTENDED_LSIZE;
	}

	@Override
	protected void onResume()  //When the this activity resumed again
	{
		super.onResume();
		LinearLayout MainLayout=(LinearLayout) findViewById(R.id.mainlayout);
		if (settings.getBoolean("ScreenNeverTurnsOff", false))
			MainLayout.setKeepScreenOn(true);
		else
			MainLayout.setKeepScreenOn(false);
		TextView currentbatt = (TextView) findViewById(R.id.currentbatt);
		TextView currentbatttwo = (TextView) findViewById(R.id.currentbatttwo);
		// Label follows calthis; 0 or any other value leaves the layout text as is.
		switch(prefs.getInt("calthis", 0))
		{
		case 1:
			currentbatt.setText("Stock Battery");
			currentbatttwo.setText("Stock Battery");
		break;
		case 2:
			currentbatt.setText("Mugen normal size");
			currentbatttwo.setText("Mugen normal size");
		break;
		case 3:
			currentbatt.setText("Mugen large size");
			currentbatttwo.setText("Mugen large size");
		break;
		}
	}
	
	void save()
	{
		//We need an Editor object to make preference changes.
		SharedPreferences.Editor editor = prefs.edit();
		if(batt == batt_type.CHANGE)
			editor.putInt("battery", 0);
		else if(batt == batt_type.STOCK)
			editor.putInt("battery", 1);
		else if(batt == batt_type.EXTENDED_NSIZE)
			editor.putInt("battery", 2);
		else if(batt == batt_type.EXTENDED_LSIZE)
			editor.putInt("battery", 3);

		// Commit the edits!
		editor.commit();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// batt is saved each time the screen stops.
		save(); //Save battery type
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(mBatInfoReceiver);
		beepsound.release();
	}
}
