/*
 * Shows a screen that prepares the device for shutdown and records the selected battery profile in
 * the "MugenPrefsFile" preferences. onCreate reads "calthis" to set which text views are shown,
 * and reads "battery" into the batt field. TurnOff runs a shell copy of batterystats.bin through
 * global.sudo.exec into the file for that profile, resets the field, and stores the autostart
 * choice. The field is written back as an int by save on every onStop.
 */
package com.JaldaVio.JaldaVioBatteries;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class myTurnoff extends Activity {
	SharedPreferences settings;
	public static final String PREFS_NAME = "MugenPrefsFile";

	/**
	 * Each constant maps to the stored "battery" int: CHANGE 0, STOCK 1, EXTENDED_NSIZE 2,
	 * EXTENDED_LSIZE 3. The same mapping is used when reading in onCreate and writing in save.
	 */
	enum batt_type { CHANGE, STOCK, EXTENDED_NSIZE,  EXTENDED_LSIZE };
    //MUGEN
    batt_type batt = batt_type.CHANGE;
    SharedPreferences prefs;

	/**
	 * CHANGE matches no branch, so nothing is copied. Resetting to CHANGE and saving makes a
	 * second call copy nothing until "battery" holds 1 to 3 again.
	 */
	public void PUTchange_mode()
    {
        if(batt == batt_type.STOCK)
            global.sudo.exec("cp /data/system/batterystats.bin /data/system/mugen/stock.bin");
        else if (batt == batt_type.EXTENDED_NSIZE )
            global.sudo.exec("cp /data/system/batterystats.bin /data/system/mugen/extn.bin");
        else if (batt == batt_type.EXTENDED_LSIZE)
            global.sudo.exec("cp /data/system/batterystats.bin /data/system/mugen/extl.bin");
        batt = batt_type.CHANGE;
        save();
     }

	/**
	 * PUTchange_mode commits its own editor first. This editor then commits "noprofile" and
	 * "autostart" as a separate write.
	 */
	public void TurnOff(View v){
        	//test if the checkbox is checked
         CheckBox box = (CheckBox) findViewById(R.id.autostart);
   		 SharedPreferences.Editor editor = prefs.edit();

        PUTchange_mode();

   		 editor.putBoolean("noprofile", true);
			if (box.isChecked())
            {
   				 editor.putBoolean("autostart", true);
            }
            else
            {
                editor.putBoolean("autostart", false);
            }
            editor.commit();

			Toast.makeText(getBaseContext(), "Turn off your device!", Toast.LENGTH_LONG).show();

}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.turnoff);

		settings = PreferenceManager.getDefaultSharedPreferences(this);

        prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// For example, calthis 2 hides changeone and changetwo and sets changefour to "Mugen
		// normal size". A value outside 1 to 3 still swaps visibility but keeps changefour's
		// layout text.
		if (prefs.getInt("calthis", 0)!=0) {

			TextView changeone = (TextView) findViewById(R.id.changeone);
			TextView changetwo = (TextView) findViewById(R.id.changetwo);
			TextView changethree = (TextView) findViewById(R.id.changethree);
			TextView changefour = (TextView) findViewById(R.id.changefour);
			TextView changefive = (TextView) findViewById(R.id.changefive);

			changeone.setVisibility(View.GONE);
			changetwo.setVisibility(View.GONE);
			changethree.setVisibility(View.VISIBLE);
			changefour.setVisibility(View.VISIBLE);
			changefive.setVisibility(View.VISIBLE);

			switch (prefs.getInt("calthis", 0)){
			case 1:
				changefour.setText("Stock Battery");
				break;
			case 2:
				changefour.setText("Mugen normal size");
				break;
			case 3:
				changefour.setText("Mugen large size");
				break;
			}
		}

                // A stored value outside 0 to 3 leaves batt as it was, which is CHANGE on a new
                // instance.
                if(prefs.getInt("battery", 0) == 0)
                    batt = batt_type.CHANGE;
                else if (prefs.getInt("battery", 0) == 1)
                    batt = batt_type.STOCK;
                else if (prefs.getInt("battery", 0) == 2)
                    batt = batt_type.EXTENDED_NSIZE;
                else if (prefs.getInt("battery", 0) == 3)
                    batt = batt_type.EXTENDED_LSIZE;
    }

	//leave the app screen always on as the user decided
	@Override
	protected void onResume() {
		super.onResume();
		LinearLayout MainLayout = (LinearLayout) findViewById(R.id.mainlayout);
		// This setting comes from the default preferences, not from MugenPrefsFile.
		if (settings.getBoolean("ScreenNeverTurnsOff",false)) {
			MainLayout.setKeepScreenOn(true);
			
		} else {
			MainLayout.setKeepScreenOn(false);
			
		}
	}

    /**
     * Exact inverse of the read in onCreate.
     */
    void save(){
        SharedPreferences.Editor editor = prefs.edit();
        if(batt == batt_type.CHANGE)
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
        // After a TurnOff, batt is already CHANGE, so this writes 0 again.
        save();
	}


}
