/*
 * Robolectric tests that check several things: the bundled list's labels, icons and check box
 * visibility; check state saved in the activity's private preferences and restored on relaunch;
 * the detail dialog; TrophyParser's handling of bad input; and rows reused for another trophy.
 */
package com.brabeto.tfor.ufc3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TrophyListActivityTest {
	/**
	 * JUnit makes a new test instance per method, so each test gets a fresh activity already
	 * driven through its lifecycle by setup().
	 */
	private final TrophyListActivity activity = Robolectric.buildActivity(TrophyListActivity.class).setup().get();

	/**
	 * Passing a null convertView makes the adapter build a new row rather than reuse one.
	 */
	private View row(TrophyListActivity a, int position) {
		return a.getListAdapter().getView(position, null, a.getListView());
	}

	/**
	 * Gives the drawable's source resource id, so icons can be compared with R.drawable constants.
	 */
	private static int iconOf(ImageView image) {
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void openingListsEveryBundledTrophy() {
		ListAdapter adapter = activity.getListAdapter();
		int[] icons = {R.drawable.bron, R.drawable.silv, R.drawable.gold, R.drawable.plat,
				R.drawable.brondlc, R.drawable.silvdlc, R.drawable.golddlc, R.drawable.dlc};
		assertEquals(icons.length, adapter.getCount());
		for (int i = 0; i < icons.length; i++) {
			Trophy trophy = (Trophy) adapter.getItem(i);
			View view = row(activity, i);
			assertEquals(trophy.getName(), ((TextView) view.findViewById(R.id.label)).getText().toString());
			assertEquals(icons[i], iconOf(view.findViewById(R.id.image)));
			// Trophies with id 101 or 102 are expected to show no check box, while all others show
			// one.
			boolean hidden = trophy.getId() == 101 || trophy.getId() == 102;
			assertEquals(hidden ? View.INVISIBLE : View.VISIBLE, view.findViewById(R.id.check).getVisibility());
		}
	}

	@Test
	public void checkedBoxIsStoredAndShownAgainOnRelaunch() {
		row(activity, 0).findViewById(R.id.check).performClick();
		// The preference key is the trophy id as text, so this expects the first row's trophy to
		// have id 1.
		assertTrue(activity.getPreferences(Activity.MODE_PRIVATE).getBoolean("1", false));

		// A second activity reads the same preferences, so the box must come back checked;
		// clicking it again must store false, and the default of true proves the key holds false.
		TrophyListActivity again = Robolectric.buildActivity(TrophyListActivity.class).setup().get();
		assertTrue(((CheckBox) row(again, 0).findViewById(R.id.check)).isChecked());
		row(again, 0).findViewById(R.id.check).performClick();
		assertFalse(again.getPreferences(Activity.MODE_PRIVATE).getBoolean("1", true));
	}

	@Test
	public void tappingARowOpensItsDialogAndCloseDismissesIt() {
		Trophy trophy = (Trophy) activity.getListAdapter().getItem(2);
		row(activity, 2).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(trophy.getName(), shadowOf(dialog).getTitle().toString());
		assertEquals(R.drawable.gold, iconOf(dialog.findViewById(R.id.dialogTrophyIcon)));
		assertEquals(trophy.getDescription(), ((TextView) dialog.findViewById(R.id.dialogTrophyText)).getText().toString());
		dialog.findViewById(R.id.trophyDialogBtnClose).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void malformedFileAddsNothingAndMissingDescriptionStillParses() {
		TrophyParser parser = new TrophyParser();
		parser.setContext(activity);
		// Truncated XML must add nothing and not throw.
		parser.parse(new ByteArrayInputStream("<trophies><trophy id=\"9\"".getBytes()));
		assertTrue(parser.getList().isEmpty());
		// The root element name is not checked, and a missing description attribute yields null.
		parser.parse(new ByteArrayInputStream("<t><trophy id=\"9\" name=\"N\" type=\"gold\"/></t>".getBytes()));
		assertEquals(1, parser.getList().size());
		assertEquals("N", parser.getList().get(0).getName());
		assertNull(parser.getList().get(0).getDescription());
	}

	@Test
	public void recycledRowSavesToItsNewTrophyAndUnknownTypeShowsBronze() {
		List<Trophy> list = Arrays.asList(new Trophy(7, "A", "gold", "a", false), new Trophy(8, "B", "mystery", "b", false));
		TrophyArrayAdapter adapter = new TrophyArrayAdapter(activity, list);
		// Row 0's view is reused for position 1, so its check box must now act on trophy 8, not 7;
		// the unknown "mystery" type falls back to the bronze icon.
		View recycled = adapter.getView(1, adapter.getView(0, null, activity.getListView()), activity.getListView());
		assertEquals(R.drawable.bron, iconOf(recycled.findViewById(R.id.image)));
		recycled.findViewById(R.id.check).performClick();
		assertTrue(activity.getPreferences(Activity.MODE_PRIVATE).getBoolean("8", false));
		// Trophy 7's key must never be written, which shows the reused row dropped its old
		// binding.
		assertFalse(activity.getPreferences(Activity.MODE_PRIVATE).contains("7"));
		assertTrue(list.get(1).isSelected());
	}
}
