package com.JaldaVio.JaldaVioBatteries;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.RemoteViews;

public class MugenAppWidgetProvider extends AppWidgetProvider {
	private RemoteViews views = null;
	int layoutID = 0;
	// The application context that holds the battery receiver; one registration there lasts as
	// long as the process.
	private static Context registeredOn = null;
	/**
	 * The application context is used because a manifest receiver's own context cannot register
	 * receivers.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		// listen for battery changes to keep the widget up to date, registering only once
		if (registeredOn != context.getApplicationContext()) {
			registeredOn = context.getApplicationContext();
			registeredOn.registerReceiver(this,
					new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		}

		ComponentName cn = new ComponentName(context, MugenAppWidgetProvider.class);
		appWidgetManager.updateAppWidget(cn, views); 


	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)){
		    
		   
		// A missing level gives -1, which selects the plain layout below.
		Integer level = intent.getIntExtra("level", -1);
		
		// Levels above 40 use the smiling layout; 40 and below use the plain one.
		if(level>40){
			layoutID=R.layout.battery_widget_smile;
		}else{
			layoutID=R.layout.battery_widget;
		}
		 views = new RemoteViews(context.getPackageName(), layoutID);
		 views.setTextViewText(R.id.battery_level, level.toString());

		// Tell the AppWidgetManager to perform an update on the current app widget
		ComponentName cn = new ComponentName(context, MugenAppWidgetProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(cn, views); 
		}
		// The superclass still dispatches the standard widget actions, such as update to onUpdate.
		super.onReceive(context, intent);
	}

}
