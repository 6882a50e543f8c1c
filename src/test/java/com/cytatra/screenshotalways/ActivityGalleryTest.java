/*
 * Robolectric tests for ActivityGallery on real files in the Screenshot_Always folder of external
 * storage. Each image is one pixel high and as wide as its file name says, so assertShows can
 * match the shown drawable's intrinsic width against the name at files[index] whatever order the
 * gallery sorts them in. The tests cover navigation at both ends, deletion through the
 * confirmation dialog, and a folder path that is a plain file.
 */
package com.cytatra.screenshotalways;

import static com.cytatra.screenshotalways.MainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityGalleryTest {
	/**
	 * This is the same folder that MainActivityTest expects the gallery to create.
	 */
	private final File folder = new File(Environment.getExternalStorageDirectory(), "Screenshot_Always");
	private ActivityGallery gallery;

	/** Opens the gallery over three images, 1 to 3 pixels wide, each named by its width. */
	private void openOverThreeImages() throws Exception {
		folder.mkdirs();
		for (int width = 1; width <= 3; width++) {
			try (FileOutputStream out = new FileOutputStream(new File(folder, "" + width))) {
				// PNG ignores the quality argument and is lossless, so each width survives the
				// round trip.
				Bitmap.createBitmap(width, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		// After setup, the activity goes through one more pause and resume, now with the three
		// files present.
		gallery = Robolectric.buildActivity(ActivityGallery.class).setup().pause().resume().get();
	}

	private void assertShows(String counter, int index) {
		assertEquals(counter, ((TextView) gallery.findViewById(R.id.textview_location)).getText().toString());
		Drawable shown = ((ImageView) gallery.findViewById(R.id.preview)).getDrawable();
		// With names 1, 2 and 3, index 1 passes only if the preview holds the 2-pixel-wide image.
		assertEquals(gallery.files[index].getName(), "" + shown.getIntrinsicWidth());
	}

	private void answerDelete(int button) {
		click(gallery, R.string.delete);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(gallery.getString(R.string.textDeleteImage), shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		// Idling the main looper runs whatever the button click posted before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void nextAndPreviousStopAtBothEnds() throws Exception {
		openOverThreeImages();
		assertShows("1/3", 0);
		click(gallery, R.string.previous);
		assertShows("1/3", 0);
		click(gallery, R.string.next);
		assertShows("2/3", 1);
		click(gallery, R.string.next);
		// Two more clicks from 2/3 show that next neither wraps nor passes 3/3.
		click(gallery, R.string.next);
		assertShows("3/3", 2);
	}

	@Test
	public void deleteAsksThenYesRemovesShownFileAndShowsNewLast() throws Exception {
		openOverThreeImages();
		// Answering No leaves all three files in place.
		answerDelete(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(3, folder.list().length);
		click(gallery, R.string.next);
		click(gallery, R.string.next);
		String last = gallery.files[2].getName();
		// Deleting the last image moves back to the new last one, so 3/3 becomes 2/2 at index 1.
		answerDelete(AlertDialog.BUTTON_POSITIVE);
		assertEquals(-1, Arrays.asList(folder.list()).indexOf(last));
		assertShows("2/2", 1);
		answerDelete(AlertDialog.BUTTON_POSITIVE);
		answerDelete(AlertDialog.BUTTON_POSITIVE);
		// After the final delete, the counter reads 0/0 and the preview holds no drawable.
		assertEquals("0/0", ((TextView) gallery.findViewById(R.id.textview_location)).getText().toString());
		assertEquals(null, ((ImageView) gallery.findViewById(R.id.preview)).getDrawable());
	}

	@Test
	public void folderThatCannotBeListedOpensEmpty() throws Exception {
		// A plain file at the folder's path cannot be listed as a directory, yet the gallery must
		// still open with a 0/0 counter.
		folder.getParentFile().mkdirs();
		folder.createNewFile();
		gallery = Robolectric.buildActivity(ActivityGallery.class).setup().get();
		assertEquals("0/0", ((TextView) gallery.findViewById(R.id.textview_location)).getText().toString());
	}
}
