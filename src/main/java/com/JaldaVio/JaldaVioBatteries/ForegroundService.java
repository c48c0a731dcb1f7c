/*
 * Tracks battery broadcasts and shows the latest level and voltage in an ongoing notification that
 * keeps the service in the foreground. The receiver is registered in onCreate, and each broadcast
 * it gets stores the readings in the two fields and then calls makenoti to rebuild the
 * notification. The receiver is unregistered in onDestroy. The service only enters the foreground
 * once the first battery broadcast arrives.
 */
package com.JaldaVio.JaldaVioBatteries;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.widget.Toast;

public class ForegroundService extends Service {
	
	/**
	 * These hold the last reading from the receiver and stay 0 until the first broadcast arrives.
	 */
	int blevel =0;
	int bvoltage=0;
     
    // registered in onCreate, refreshes the notification on every battery change
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
         
        @Override
        public void onReceive(Context ctxt, Intent intent) {
              
        	// A missing extra gives 0. The level is shown with a "%" suffix as it arrives, with no
        	// scaling.
        	blevel = intent.getIntExtra("level", 0);
        	bvoltage = intent.getIntExtra("voltage", 0);
        	
        	makenoti();
        }   
        
    };
    
    @Override
    public void onDestroy() {
         super.onDestroy();
         // This undoes the registration made in onCreate, so no further broadcasts call makenoti
         // after the service is gone.
         unregisterReceiver(mBatInfoReceiver);
         Toast.makeText(this, "Battery information disabled.", Toast.LENGTH_LONG).show();
    }

    @Override
    public IBinder onBind(Intent arg0) {
         Toast.makeText(this, "ForegroundService is Binded!", Toast.LENGTH_LONG).show();
         return null;
    }

    @Override
    public void onCreate() {
         super.onCreate();

         // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state
         // right after registering, and that delivery triggers the first startForeground.
         registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

    }

    void makenoti(){
    	
	        int icon = R.drawable.mugendroid_smile;
	        CharSequence tickerText = "Battery information enabled.";
	        long when = System.currentTimeMillis();
	
	        Notification notification = new Notification(icon, tickerText, when);
	
	        CharSequence contentTitle = "Battery level: "+String.valueOf(blevel)+"%";
	        CharSequence contentText = String.valueOf(bvoltage)+"mV";
	        Intent notificationIntent = new Intent(this,mainActivity.class);
	        // FLAG_UPDATE_CURRENT keeps the same PendingIntent on each refresh instead of creating
	        // a new one.
	        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	
	        // This shows the level as the notification count. For example, a level of 85 shows 85.
	        notification.number = blevel;
	        
	        notification.setLatestEventInfo(this, contentTitle, contentText, contentIntent);
	
	        final int SVC_ID = 1;
	        
	        // Every call uses id 1, so each battery change replaces the single notification rather
	        // than adding another.
	        startForeground(SVC_ID, notification);	
    }

    /**
     * This draws the icon onto an ARGB bitmap of its intrinsic size and centres fixed text on it.
     * For a 48x48 icon, the text is centred at x 24 with its baseline at y 24.
     */
    public BitmapDrawable writeOnDrawable(String bTitle){

    	Drawable icon =getResources().getDrawable(R.drawable.mugendroid_smile);

    	    int IMAGE_WIDTH = icon.getIntrinsicWidth();
    	    int IMAGE_HEIGHT = icon.getIntrinsicHeight();

    	Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);
    	Canvas canvas = new Canvas(bitmap);
    	Paint paint = new Paint();
    	paint.setTextAlign(Paint.Align.CENTER);
    	paint.setTextSize(16);

    	icon.draw(canvas);
    	canvas.drawText("Sample Text", IMAGE_WIDTH / 2, IMAGE_HEIGHT / 2, paint);

    	BitmapDrawable finalIcon = new BitmapDrawable(bitmap);

    	return finalIcon;
    	}

}
