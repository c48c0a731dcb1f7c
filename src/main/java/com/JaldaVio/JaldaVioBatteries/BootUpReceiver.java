package com.JaldaVio.JaldaVioBatteries;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootUpReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
    	
    	//This will startup automatically the activity
    	//which will start the battery information service
    	//depending on the persistent settings of the app
    	
    	Intent startIntent = new Intent(context, autostart.class);
        // A broadcast receiver has no activity task of its own, so starting an activity from it
        // requires FLAG_ACTIVITY_NEW_TASK.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startIntent);
    }
}
