/*
 * Robolectric tests of the ChangeProfile screen and the image, sound and chart screens that it
 * opens, using LazyImageViewerTest's helpers. Before each test a MediaStoreProvider is registered
 * under the media store authority, and the profile is opened from the reaction panel's second menu
 * row. Tests write files into the app's files directory and add their paths to the provider's
 * lists, so the image and sound pickers see only those files. Results are checked in LetGoLazyDB
 * with query, on the next emotion screen, or on the player that the sound service makes.
 */
package com.syvanex.letgoPlus;

import static com.syvanex.lazy.LazyImageViewerTest.app;
import static com.syvanex.lazy.LazyImageViewerTest.execute;
import static com.syvanex.lazy.LazyImageViewerTest.nextStarted;
import static com.syvanex.lazy.LazyImageViewerTest.openPanel;
import static com.syvanex.lazy.LazyImageViewerTest.query;
import static com.syvanex.lazy.LazyImageViewerTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.syvanex.lazy.LazyImageViewer;
import com.syvanex.letgoPlus.chart.GraphDrawingActivity;
import com.syvanex.letgoPlus.file.CustomizedSoundList;
import com.syvanex.letgoPlus.file.ImageSource;
import com.syvanex.letgoPlus.file.SelectImage;
import com.syvanex.letgoPlus.file.TextSelectedView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The profile screen and what it opens: choosing images and the sound, over a media store of the test's own files.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
	/** The device's media store: its query lists the image or audio files that the test wrote. **/
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Filled by the tests. A query reads audio when the URI path contains "audio" and images
		 * otherwise.
		 */
		List<String> images = new ArrayList<String>(), audio = new ArrayList<String>();

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor always has _data and _id, whatever the projection, selection or order
			// asked for. Ids are positions counted from 1, so images [a, b] give (a, 1) and (b, 2)
			// in list order.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data", "_id" });
			List<String> files = uri.getPath().contains("audio") ? audio : images;
			for (int i = 0; i < files.size(); i++) {
				cursor.addRow(new Object[] { files.get(i), i + 1 });
			}
			return cursor;
		}

		/**
		 * Returns true so the provider counts as loaded.
		 */
		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Insert, delete and update change nothing, since the screens under test only read the
		 * media store.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private MediaStoreProvider media;
	private ChangeProfile profile;

	@Before
	public void openProfileFromTheReactionPanel() {
		// Registered under MediaStore.AUTHORITY, so the screens' queries on media URIs reach this
		// provider.
		media = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		// The panel's second menu row opens ChangeProfile, which is built from the intent it
		// started.
		openPanel(start()).findViewById(R.id.menu2).performClick();
		profile = Robolectric.buildActivity(ChangeProfile.class, nextStarted()).setup().get();
	}

	private String file(String name, int color) throws Exception {
		// A 40 by 60 PNG filled with one colour. The sound tests pass colour 0 and use only the
		// path, because the shadow player is given media info for it.
		File file = new File(app().getFilesDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	private <T extends Activity> T open(Class<T> screen, int button) {
		// Every screen opened from the profile must carry dbName LetGoLazyDB.
		profile.findViewById(button).performClick();
		Intent intent = nextStarted();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals("LetGoLazyDB", intent.getStringExtra("dbName"));
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Drains the main looper so that work the screen posts while starting has run before its
		// views are read.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Taps the child at index 2 of the row view, which the tests use as that row's tick.
	 */
	private static void tick(ListView list, int row) {
		((ViewGroup) list.getChildAt(row)).getChildAt(2).performClick();
	}

	private static void click(AdapterView<?> list, int row) {
		// Passes the row's view, its position and the position as id, then drains the main looper
		// so posted work is done.
		list.performItemClick(list.getChildAt(row), row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void profileOpensImageSoundAndItsHeaderOnTheSameDatabase() {
		open(ImageSource.class, R.id.btnImage);
		open(CustomizedSoundList.class, R.id.btnSound);
		GraphDrawingActivity chart = open(GraphDrawingActivity.class, R.id.btnMenuChart);
		assertTrue(profile.isFinishing());
		chart.findViewById(R.id.btnMenuProfile).performClick();
		assertEquals("LetGoLazyDB", nextStarted().getStringExtra("dbName"));

		profile.findViewById(R.id.btnMenuAbout).performClick();
		assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
		profile.findViewById(R.id.btnMenuHome).performClick();
		assertEquals(LazyImageViewer.class.getName(), nextStarted().getComponent().getClassName());
	}

	/**
	 * h1200dp makes the screen tall enough for all 16 rows to be laid out, because tick reaches
	 * rows through getChildAt.
	 */
	@Test
	@Config(qualifiers = "h1200dp")
	public void browsedImagesThatAreTickedAreStoredAndShownOnTheNextEmotionScreen() throws Exception {
		// The stored image is both in the database and in the media store. The grid's count of 2
		// shows that it is left out, which leaves red and blue.
		String stored = file("stored.png", Color.GREEN), red = file("red.png", Color.RED);
		media.images.add(stored);
		media.images.add(red);
		media.images.add(file("blue.png", Color.BLUE));
		execute("insert into emotionImage(image) values (?)", stored);
		// A stored image that the media store no longer holds is listed without a thumbnail.
		execute("insert into emotionImage(image) values (?)", "/sdcard/gone.png");
		ImageSource images = open(ImageSource.class, R.id.btnImage);

		images.findViewById(R.id.browse).performClick();
		Intent browse = nextStarted();
		SelectImage gallery = Robolectric.buildActivity(SelectImage.class, browse).setup().get();
		GridView grid = (GridView) gallery.findViewById(R.id.PhoneImageGrid);
		assertEquals(2, grid.getCount());
		grid.getChildAt(0).findViewById(R.id.itemCheckBox).performClick();
		grid.getChildAt(1).findViewById(R.id.itemCheckBox).performClick();
		gallery.findViewById(R.id.selectBtn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
		shadowOf(images).receiveResult(browse, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = (ListView) images.findViewById(R.id.listView3);
		// 16 rows = 12 seeded images + the stored one + the gone one + red and blue from the
		// gallery.
		assertEquals(16, list.getCount());
		// Tapping every row except row 14 leaves red as the only image stored. The test therefore
		// expects listed rows to start ticked and a tap to untick them, with red at row 14.
		for (int row = 0; row < 16; row++) {
			if (row != 14) {
				tick(list, row);
			}
		}
		images.findViewById(R.id.done).performClick();
		assertEquals("Now you have 1 image(s) to Lazy", ShadowToast.getTextOfLatestToast());
		assertEquals(red + ";", query("select image from emotionImage"));

		ImageView shown = (ImageView) start().findViewById(R.id.imageViewEmotion);
		// The next emotion screen must draw the red image; a pixel from inside the bitmap is
		// checked.
		assertEquals(Color.RED, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(5, 5));
	}

	@Test
	public void selectImageStoresEveryTickedRowOfThisOpeningOnly() {
		ImageSource first = open(ImageSource.class, R.id.btnImage);
		tick((ListView) first.findViewById(R.id.listView3), 0);
		first.findViewById(R.id.cancel).performClick();
		assertTrue(first.isFinishing());

		ImageSource images = open(ImageSource.class, R.id.btnImage);
		images.findViewById(R.id.done).performClick();
		assertEquals("Now you have 12 image(s) to Lazy", ShadowToast.getTextOfLatestToast());
		assertEquals("d1;d2;d3;d4;d5;d6;d7;d8;d9;d10;d11;d12;", query("select image from emotionImage"));
	}

	@Test
	public void nothingTickedIsRefusedAndATappedDefaultImageIsStored() {
		// Only d5 is left, and it sits at row 4. Tapping its tick leaves nothing chosen, so done
		// shows a refusal, stores nothing and keeps the screen open.
		execute("delete from emotionImage where image <> 'd5'");
		ImageSource images = open(ImageSource.class, R.id.btnImage);
		ListView list = (ListView) images.findViewById(R.id.listView3);
		tick(list, 4);
		images.findViewById(R.id.done).performClick();
		assertEquals("Please select at least one image", ShadowToast.getTextOfLatestToast());
		assertEquals("d5;", query("select image from emotionImage"));
		assertFalse(images.isFinishing());

		// A plain tap on row 2 adds d3 after d5 and closes the screen.
		click(list, 2);
		assertEquals("d5;d3;", query("select image from emotionImage"));
		assertTrue(images.isFinishing());
	}

	@Test
	public void chosenSoundIsStoredAndPlayedByTheNextEmotionScreen() throws Exception {
		String song = file("song.wav", 0), tune = file("tune.wav", 0);
		media.audio.add(song);
		media.audio.add(tune);
		CustomizedSoundList sounds = open(CustomizedSoundList.class, R.id.btnSound);
		ListView list = sounds.getListView();
		// Row 0 is the default sound. It is selected while the stored path is empty.
		assertEquals("Default Lazy Sound", ((TextSelectedView) list.getChildAt(0)).getText().toString());
		assertTrue(((TextSelectedView) list.getChildAt(0)).getSelected());
		// Tapping row 1, the first audio file, moves the single selection off the default row.
		click(list, 1);
		assertFalse(((TextSelectedView) list.getChildAt(0)).getSelected());
		// The first button stores the chosen path. The second button, below, closes without
		// storing, so the song remains.
		sounds.findViewById(R.id.single_selection_btn_first).performClick();
		assertEquals(song + ";", query("select soundPath from emotionSound"));

		sounds = open(CustomizedSoundList.class, R.id.btnSound);
		// When the list is opened again, the stored song's row is the one marked.
		assertTrue(((TextSelectedView) sounds.getListView().getChildAt(1)).getSelected());
		click(sounds.getListView(), 2);
		sounds.findViewById(R.id.single_selection_btn_second).performClick();
		assertTrue(sounds.isFinishing());
		assertEquals(song + ";", query("select soundPath from emotionSound"));

		start();
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// Media info for the song's path lets the shadow player prepare it. The service must then
		// play the stored path rather than the default sound.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(1000, 0));
		Robolectric.buildService(BackgroundSoundService.class, shadowOf(app()).getNextStartedService()).create()
				.startCommand(0, 1);
		assertEquals(DataSource.toDataSource(song), shadowOf(players.get(0)).getDataSource());
		assertTrue(players.get(0).isPlaying());
	}

	@Test
	public void aStoredSoundBelowTheScreenEdgeGivesWayToATappedOne() throws Exception {
		// 20 files give 21 rows with the default first, so the stored file at index 15 is row 16.
		for (int i = 0; i < 20; i++) {
			media.audio.add(file("sound" + i + ".wav", 0));
		}
		execute("update emotionSound set soundPath = ?", media.audio.get(15));
		ListView list = open(CustomizedSoundList.class, R.id.btnSound).getListView();
		// Row 16 starts below the visible rows, so its view has not been bound yet.
		assertTrue(list.getLastVisiblePosition() < 16);
		// Row 3 is tapped before row 16 is scrolled into view. When row 16 is bound it must not
		// show as selected as well.
		click(list, 3);
		list.setSelection(16);
		shadowOf(Looper.getMainLooper()).idle();
		// The child index is the position minus the first visible position.
		assertFalse(((TextSelectedView) list.getChildAt(16 - list.getFirstVisiblePosition())).getSelected());
	}
}
