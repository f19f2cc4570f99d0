package com.midevel.puzzle.maketen;

import android.app.ListActivity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The ranking that the ranking server holds for this game, highest score first: a row of name
 * and score per player.
 */
public class RankingActivity extends ListActivity {
	private static final String TAG = "RankingActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String pkg = getPackageName();
		// The ranking comes over the network, so it is fetched off the main thread.
		new Thread(){
			public void run(){
				final List<String> rows = new ArrayList<String>();
				try {
					for(String[] row : Network.getInstance().requestRanking(pkg)){
						rows.add((rows.size() + 1) + ". " + row[0] + "   " + row[1]);
					}
				} catch (IOException e) {
					Log.e(TAG, "ranking not fetched", e);
				}
				runOnUiThread(new Runnable() {
					public void run() {
						setListAdapter(new ArrayAdapter<String>(RankingActivity.this, android.R.layout.simple_list_item_1, rows));
					}
				});
			}
		}.start();
	}
}
