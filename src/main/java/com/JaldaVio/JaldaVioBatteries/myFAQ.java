/*
 * Shows the FAQ screen: onCreate only runs the platform setup and then inflates the faq layout,
 * with no state or input of its own.
 */
package com.JaldaVio.JaldaVioBatteries;

import android.app.Activity;
import android.os.Bundle;

/**
 * FAQ screen (com.mugen.batterytool.FAQ): the questions and answers of layout/faq.
 */
public class myFAQ extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq);
	}
}
