/*
 * Shows the purchase description layout and has no other behaviour.
 */
package com.eltavik.notes.activity;

import android.app.Activity;
import android.os.Bundle;

import com.eltavik.notes.R;

public class PurchaseDescriptionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_description);
	}
}
