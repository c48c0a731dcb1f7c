/*
 * On any broadcast it receives, opens the myChecker screen in a new task.
 */
package com.JaldaVio.JaldaVioBatteries;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class myReceiver extends BroadcastReceiver
{
	public void onReceive(Context context, Intent intent)
	{
		Intent i = new Intent(context, myChecker.class);
		// Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK, since there
		// is no calling task.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}
}
