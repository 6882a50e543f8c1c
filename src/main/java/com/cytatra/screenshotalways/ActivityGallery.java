/*
 * Shows the images in the Screenshot_Always folder on external storage one at a time, with a
 * counter such as 2/5. onCreate lists the folder into files and shows the first image. clickNext
 * and clickPrevious move a 1-based indexScreenshot through that array, and clickDelete removes the
 * current file after a yes/no dialog and then lists the folder again. The array, the index, the
 * preview and the counter are state that the three click handlers read and update, and they depend
 * on onCreate having filled them first. Ad lifecycle calls are passed on in onResume and onPause.
 */
package com.cytatra.screenshotalways;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;

import java.io.File;

public class ActivityGallery extends Activity {

	ImageView preview;

	TextView text;

	File[] files;

	/**
	 * 1-based position of the shown image, where 0 means nothing is shown; the current file is
	 * files[indexScreenshot - 1].
	 */
	int indexScreenshot = 0;

	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_gallery);

		String screenshotsPath = Environment.getExternalStorageDirectory()
				+ "/Screenshot_Always/";
		File screenshotsDir = new File(screenshotsPath);
		// Creates the folder if it is absent, so the listing below reads an existing directory.
		screenshotsDir.mkdirs();

		text = findViewById(R.id.textview_location);

		files = new File(Environment.getExternalStorageDirectory()
				+ "/Screenshot_Always/").listFiles();
		// A folder that can't be listed gives null and is shown as empty.
		if (files == null) {
			files = new File[0];
		}

		if (files.length != 0) {
			// preview is looked up only when there is at least one file, so with an empty folder
			// it stays null.
			preview = findViewById(R.id.preview);
			// Pre-increment moves the index from 0 to 1, so with four files the counter reads 1/4
			// and files[0] is shown.
			text.setText(new StringBuilder(String.valueOf(++indexScreenshot))
					.append("/").append(files.length).toString());
			Drawable d = Drawable.createFromPath(files[indexScreenshot - 1]
					.toString());
			preview.setImageDrawable(d);
		}
	}

	public void clickNext(View v) {
		// The counter is written before the bounds check: at 3 of 3 it briefly becomes 4/3, then
		// the index is clamped back to 3 and 3/3 is written.
		text.setText(new StringBuilder(String.valueOf(++indexScreenshot))
				.append("/").append(files.length).toString());
		if (indexScreenshot > files.length) {
			indexScreenshot = files.length;
			text.setText(new StringBuilder(String.valueOf(indexScreenshot))
					.append("/").append(files.length).toString());
		} else {
			// Any exception while loading is caught and ignored, which leaves the counter updated
			// but the previous image in place.
			try {
				Drawable d = Drawable.createFromPath(files[indexScreenshot - 1]
						.toString());
				preview.setImageDrawable(d);
			} catch (Exception e) {

			}
		}
	}

	public void clickPrevious(View v) {
		// Mirrors clickNext. From 1 the index drops to 0, is clamped back to 1, and the counter is
		// written again.
		text.setText(new StringBuilder(String.valueOf(--indexScreenshot))
				.append("/").append(files.length).toString());
		if (indexScreenshot < 1) {
			indexScreenshot = 1;
			text.setText(new StringBuilder(String.valueOf(indexScreenshot))
					.append("/").append(files.length).toString());
		} else {
			try {
				Drawable d = Drawable.createFromPath(files[indexScreenshot - 1]
						.toString());
				preview.setImageDrawable(d);
			} catch (Exception e) {

			}
		}
	}

	public void clickDelete(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String deleteImage = getResources().getString(R.string.textDeleteImage);
		builder.setMessage(deleteImage);
		builder.setCancelable(true);

		builder.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						try {
							// The array is rebuilt from disk after the delete rather than patched.
							// Deleting item 2 of 3 keeps the index at 2, now over a two-entry
							// listing.
							files[indexScreenshot - 1].delete();
							files = new File(Environment
									.getExternalStorageDirectory()
									+ "/Screenshot_Always/").listFiles();
							if (files == null) {
								files = new File[0];
							}
							// Deleting the last image moves the view back to the new last one;
							// with none left the preview is cleared and the counter shows 0/0.
							if (indexScreenshot > files.length) {
								indexScreenshot = files.length;
							}
							Drawable d = indexScreenshot == 0 ? null : Drawable
									.createFromPath(files[indexScreenshot - 1]
											.toString());
							preview.setImageDrawable(d);
							text.setText(new StringBuilder(String
									.valueOf(indexScreenshot)).append("/")
									.append(files.length).toString());
						} catch (Exception e) {

						}

					}
				});

		builder.setNegativeButton(R.string.no,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Passes the activity lifecycle on to the ad object, paired with the onPause call below.
		startAppAd.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}
}
