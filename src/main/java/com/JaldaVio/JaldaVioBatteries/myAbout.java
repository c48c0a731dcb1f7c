/*
 * Shows an about screen whose View-taking handlers open a contact web page or an email chooser
 * already filled with an address and a subject. On every resume it keeps the screen on, or lets it
 * turn off, according to the "ScreenNeverTurnsOff" flag in default preferences.
 */
package com.JaldaVio.JaldaVioBatteries;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

public class myAbout  extends Activity
{
	SharedPreferences settings;
	public void contact(View v)
{ 
Intent i = new Intent(Intent.ACTION_VIEW);
i.setData(Uri.parse("http://www.shop.example/contacts/"));
startActivity(i);

}
	public void myemail (View v)
	{
//Build an email
		final Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
		String emailBody = "";
		// The message/rfc822 type steers the chooser toward email apps; the body is sent empty.
		sendIntent.setType("message/rfc822");
		//The EmailAddress, subject and body can be loaded via the intent
		sendIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] {"developer@contact.example"});
		sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"[Mugen app contact]");
		sendIntent.putExtra(android.content.Intent.EXTRA_TEXT,emailBody);
		startActivity(Intent.createChooser(sendIntent, "Please pick your preferred email application."));
		}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		
	}
	@Override
	protected void onResume() {
	super.onResume();
    LinearLayout MainLayout=(LinearLayout) findViewById(R.id.mainlayout);
    // Read on resume rather than in onCreate, so a change to the flag made while this screen was
    // in the background takes effect when the user comes back.
    if (settings.getBoolean("ScreenNeverTurnsOff", false))
    	MainLayout.setKeepScreenOn(true);
    else
    	MainLayout.setKeepScreenOn(false);
	}
}
