/*
 * Builds the list screen by parsing the bundled trophies raw resource with TrophyParser and
 * showing the result through TrophyArrayAdapter.
 */
package com.brabeto.tfor.ufc3;

import android.app.ListActivity;
import android.os.Bundle;

public class TrophyListActivity extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TrophyParser parser = new TrophyParser();
		parser.setContext(this);
		parser.parse(getResources().openRawResource(R.raw.trophies));
		setListAdapter(new TrophyArrayAdapter(this, parser.getList()));
	}
}
