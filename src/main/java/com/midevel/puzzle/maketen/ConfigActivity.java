package com.midevel.puzzle.maketen;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings: PREF_SOUND and PREF_VIBRATE ("on" or "off") and PREF_USER_NAME, kept in the default
 * shared preferences. MainActivity reads them again in onStart.
 */
public class ConfigActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
