/*
 * Shows a promotion page and reports its display as a Baidu Mobile Stats event. Tapping the
 * ll_topromote area opens WenJuanActivity with a tracking URL and closes this page. A second stats
 * event is then sent for the tap, using this activity as context.
 */
package com.eltavik.notes.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.cysano.common.feedback.activity.WenJuanActivity;
import com.eltavik.notes.R;

public class ToPromoteActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_to_promote);
		StatService.onEvent(this, "1003", "落地页展示");
		findViewById(R.id.ll_topromote).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				WenJuanActivity.start(ToPromoteActivity.this, "http://click.hm.baidu.com/app.gif?ap=YOUR_APP_ID&ch=YOUR_CHANNEL_ID");
				// The activity finishes before the click event is logged. The StatService call
				// still receives this activity as its context.
				ToPromoteActivity.this.finish();
				StatService.onEvent(ToPromoteActivity.this, "1004", "落地页点击");
			}
		});
	}
}
