/*
 * Shows live battery readings in a text view and lets a checkbox start or stop ForegroundService.
 * The checkbox state is saved to default preferences on pause and read back on resume. A button
 * runs a global.sudo command and, when root is reported, opens one of three battery-tool screens
 * chosen by flags in a private preferences file; otherwise it shows a dialog that can lead to an
 * FAQ screen. Menu items and a shop handler open the about screen, a share chooser and web pages.
 * The battery receiver registered in onCreate is unregistered in onDestroy, so the two calls must
 * stay paired.
 */
package com.JaldaVio.JaldaVioBatteries;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

public class mainActivity extends Activity 
{
	TextView batNfo;
	/**
	 * Tracks the checkbox; onPause stores it under "turnON" and onResume reloads it, so the box
	 * shows the last stored value, not whether the service is actually running.
	 */
	boolean turnedon = false;
	PendingIntent MyPI;
	Intent MyI;
	NotificationManager MyNM;
	/**
	 * Name of the private preferences file that holds the launch flags "firststart" and
	 * "noprofile", kept apart from the default preferences in the field below.
	 */
	public static final String PREFS_NAME = "MugenPrefsFile"; 
	SharedPreferences preferences;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
		// Must come before setContentView, because a window feature cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //No titlebar
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);

        preferences = PreferenceManager.getDefaultSharedPreferences(this); //Preferences
        
        //Find buttons by identification marks. It's called R.id.idname
		 CheckBox onoff = (CheckBox) findViewById(R.id.notiTurnOn);
		 Button  button = (Button)  findViewById(R.id.OriginalApp);
		 batNfo =         (TextView) findViewById(R.id.batNfo) ;

		 MyI = new Intent(getApplicationContext(),myMain.class);
		 MyPI = PendingIntent.getActivity(getApplicationContext(), 0, MyI, 0);
		 MyNM=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		 	 
		 //Register Battery Information Receiver
		   registerReceiver(this.mBatInfoReceiver, 
				   new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		 //Click handlers: the checkbox toggles the notification service, the button opens the battery tool
		 onoff.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Read inside the click handler, after the click has already toggled the box,
					// so isChecked gives the new state.
					CheckBox btn = (CheckBox)findViewById(R.id.notiTurnOn);
					turnedon = btn.isChecked();
					if(turnedon)
						turnon();
					else
						turnoff();
				}
			});
		 button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The command is issued whether or not root is available; the check below only
					// decides which screen comes next.
					global.sudo.exec("mkdir /data/system/mugen/");
						if(global.sudo.isRoot())
						{
							SharedPreferences prefs= getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
							// Checked in order: "firststart" defaults to true, so with no saved
							// flags the wizard opens. "noprofile" is only read once "firststart"
							// is false, e.g. false/true opens the selector and false/false opens
							// the main screen.
							if(prefs.getBoolean("firststart",true))
								startActivity(new Intent("com.mugen.batterytool.WIZZARD"));
							else if(prefs.getBoolean("noprofile",false))
								startActivity(new Intent("com.mugen.batterytool.SELECTOR"));
							else
								startActivity(new Intent("com.mugen.batterytool.MAIN"));
						}
						else
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity.this); //Creating a dialog, for question
							 builder.setMessage("Root your device first!").setCancelable(true)
							        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							           // No action is needed here, because the dialog closes
							           // itself when a button is pressed.
							           public void onClick(DialogInterface dialog, int id) { } //Nothing belongs to the button
							        })
							        .setNegativeButton("What's Rooting?", new DialogInterface.OnClickListener() { //Go to the FAQ
							           public void onClick(final DialogInterface dialog, final int id) {
							        		 startActivity(new Intent("com.mugen.batterytool.FAQ"));
							           }
							        });
							 AlertDialog alert = builder.create();
							 alert.show();	
						}
				}
			});
	}
	

	/**
	 * The View parameter is unused; it gives the method the form that a layout onClick handler
	 * needs.
	 */
	public void BuyBatteries(View V)
	{
		Shop();
	}
	
	void Shop()
	 {
		//Web site link formation. 
		 //Implicit Intent
		 //Converting model name to string. Our model name maybe have a space character and in the URL this is not acceptable
		String model = Build.MODEL;
		// Only spaces are swapped for '+', so the model fits in the query string, e.g. "Nexus One"
		// becomes "Nexus+One".
		char[] modelArray = model.toCharArray();
		for(int i = 0; i < modelArray.length; i ++)
			if(modelArray[i] == ' ')
				modelArray[i] = '+';
		String url2 = new String(modelArray);
		
		//Setting the URL
		 String url1 = "http://www.shop.example/catalogsearch/result/?q=";
		 String url3 = "&utm_source=AppMBC";
		 Intent i = new Intent(Intent.ACTION_VIEW);
		  // Joins the search base, the model and the tracking parameter, e.g.
		  // "...?q=Nexus+One&utm_source=AppMBC".
		  i.setData(Uri.parse(url1 + url2 + url3)); 
		  startActivity(i);
	 }

	//Battery information sheet. Turns the info values (numbers) to a text (string) 
	private String getPlugTypeString(int plugType)
	{
		// Any value not listed, including 0 and the receiver's -1 default for a missing extra,
		// stays "Unplugged".
		String plugTypeString = "Unplugged";
		switch(plugType)
		{
		case BatteryManager.BATTERY_PLUGGED_AC:
		plugTypeString = "AC";
		break;
		case BatteryManager.BATTERY_PLUGGED_USB:
		plugTypeString = "USB";
		break;
		}
		return plugTypeString;
	}
	private String getHealthString(int health)
	{
		// Values not listed, such as the 0 default or BATTERY_HEALTH_COLD, stay "Unknown".
		String healthString = "Unknown";
		switch(health)
		{
		case BatteryManager.BATTERY_HEALTH_DEAD:
		healthString = "Dead";
		break;
		case BatteryManager.BATTERY_HEALTH_GOOD:
		healthString = "Good Condition";
		break;
		case BatteryManager.BATTERY_HEALTH_OVERHEAT:
		healthString = "Over Heat";
		break;
		case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
		healthString = "Over Voltage";
		break;
		case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
		healthString = "Failure";
		break;
		}
		return healthString;
	}

	private String getStatusString(int status)
	{
		// The 0 default and BATTERY_STATUS_UNKNOWN both fall through to "Unknown".
		String statusString = "Unknown";
		switch(status)
		{
		case BatteryManager.BATTERY_STATUS_CHARGING:
		statusString = "Charging";
		break;
		case BatteryManager.BATTERY_STATUS_DISCHARGING:
		statusString = "Discharging";
		break;
		case BatteryManager.BATTERY_STATUS_FULL:
		statusString = "Full";
		break;
		case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
		statusString = "Not Charging";
		break;
		}
		return statusString;
	}

	//Battery information's class. 
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver()
	{
	// Runs on the main thread for every battery broadcast, so it can set batNfo directly; it
	// rebuilds the whole text each time rather than updating single fields.
	@Override
	public void onReceive(Context arg0, Intent intent)
	{
	//First getting the values from the battery broadcast, with defaults when missing
	boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
	String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
	int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
	int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
	int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
	int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
	int rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
	int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

	int level = 0;
	Log.i("BatteryLevel", intent.getExtras().toString()); //Write a text into Debug Logcat
	if(present)
	{
		// A missing level (-1) or a scale of -1 or 0 leaves level at 0 and avoids dividing by
		// zero. For example, rawlevel 45 and scale 50 give 4500/50 = 90.
		if(rawlevel >= 0 && scale > 0)
		{
			level = rawlevel*100/scale; //Percent of scale; multiply first so integer division keeps the precision
		}
		String info = "\nBattery Level: " + level + "%\n";
		info += "Voltage: " + voltage + "mV\n";
		info += "Technology: " + technology + "\n";
		info += "Plugged: " + getPlugTypeString(plugged) + "\n";
		info += "Health: " + getHealthString(health) + "\n";
		info += "Status: " + getStatusString(status) + "\n";
		 
		//Display the informations.
		batNfo.setText("\n" + info + "\n");
	}
	else
	{
	// When no battery is reported, none of the other readings are shown.
	batNfo.setText("Battery not present!!!");
	}
	}
	};

public void turnon()
  {
	turnedon= true;
	// Starting a service that is already running does not create a second instance.
	Intent s = new Intent(mainActivity.this, ForegroundService.class);
    startService(s);
  }
    void turnoff()
    {
    	turnedon = false;
 	    Intent s = new Intent(mainActivity.this, ForegroundService.class);
 	    stopService(s);

    }
    
    @Override
    public void onPause()
    {
             super.onPause();             // Always call the superclass method first
             //We need an Editor object to make preference changes.
             SharedPreferences.Editor editor = preferences.edit();
             // Written on every pause; this is the only place "turnON" is stored.
             editor.putBoolean("turnON", turnedon); //Checkbox checked or not
             // Commit the edits!
             editor.commit();
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	// Defaults to false when nothing was saved. setChecked does not fire the click listener,
    	// so resuming never starts or stops the service.
    	turnedon =  preferences.getBoolean("turnON", false);
    	CheckBox btn = (CheckBox)findViewById(R.id.notiTurnOn);
    	btn.setChecked(turnedon);
     	 
	}

    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	// Pairs with the registration in onCreate; unregistering a receiver that is not registered
    	// throws IllegalArgumentException.
    	unregisterReceiver(mBatInfoReceiver);
    }

    //Creating menu from menu file (res>menu>start_menu.xml)
    
     @Override
     public boolean onCreateOptionsMenu(Menu menu) {
     super.onCreateOptionsMenu(menu);
     MenuInflater inflater = getMenuInflater();
     inflater.inflate(R.menu.start_menu, menu);
     // Returning true lets the inflated menu be shown.
     return true;
     }
     @Override
     public boolean onOptionsItemSelected(MenuItem item) {
     // Items handled here return true; the default branch returns false so that the framework's
     // other handling can run.
     boolean retVal = true;
     switch (item.getItemId()) { 
     case R.id.menuAbout: {
     // start the about activity
     Intent openAbout = new Intent("com.mugen.batterytool.ABOUT");
     startActivity(openAbout);
     break;
     }
     case R.id.menuShare:
     {
     Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
     shareIntent.setType("text/plain");
     // The shared text is the app's store page link.
     shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.JaldaVio.JaldaVioBatteries");
     startActivity(Intent.createChooser(shareIntent, "Share via..."));
     break;	
     }
     
     case R.id.menuFAQ:
     {
     // open the FAQ web page
       Intent i = new Intent(Intent.ACTION_VIEW);
       i.setData(Uri.parse("http://www.shop.example/faq"));
       startActivity(i);
        break;
     }
     default: {
     retVal = false;
     }
     }
     return retVal;
     }
}
