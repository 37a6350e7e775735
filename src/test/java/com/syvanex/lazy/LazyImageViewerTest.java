/*
 * Robolectric tests of the Lazy emotion screen started from its launcher intent, plus static
 * helpers that ProfileTest also imports. launch and start build the screen and drain the main
 * looper. openPanel taps the emotion image and builds the select_react panel from the intent that
 * this starts. react taps an option and hands the panel's result back to the screen. query and
 * execute open LetGoLazyDB directly, so tests can set and check stored rows without going through
 * the screens. Each test gets a fresh application, so the database exists only once start has
 * created it.
 */
package com.syvanex.lazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvanex.letgoPlus.AboutActivity;
import com.syvanex.letgoPlus.BackgroundSoundService;
import com.syvanex.letgoPlus.ChangeProfile;
import com.syvanex.letgoPlus.Emotion;
import com.syvanex.letgoPlus.MyTimer;
import com.syvanex.letgoPlus.chart.GraphDrawingActivity;
import com.syvanex.letgoPlus.select_react;
import com.syvanex.letgoPlus.util.ConstantUtil;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The emotion screen as the launcher starts it, its reaction panel, menus, sound, timer and location.
 */
@RunWith(RobolectricTestRunner.class)
public class LazyImageViewerTest {

	/**
	 * Each helper reaches the queues of started and stopped activities and services, and the
	 * database path, through this application.
	 */
	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the app from the manifest's launcher intent and runs what it posts at once. **/
	public static ActivityController<LazyImageViewer> launch() {
		// The intent comes from the manifest, so the test starts the same activity that the
		// launcher would.
		Intent launch = app().getPackageManager().getLaunchIntentForPackage("com.syvanex.lazy");
		ActivityController<LazyImageViewer> screen = Robolectric.buildActivity(LazyImageViewer.class, launch).setup();
		// idle runs only the work that is due now; delayed work such as the image changes waits
		// for idleFor.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	public static LazyImageViewer start() {
		return launch().get();
	}

	/** Taps the emotion image and opens the reaction panel that it starts. **/
	public static select_react openPanel(LazyImageViewer activity) {
		activity.findViewById(R.id.imageViewEmotion).performClick();
		// nextStarted removes the intent it returns, so this panel is built from the start that
		// the click just made.
		return Robolectric.buildActivity(select_react.class, nextStarted()).setup().get();
	}

	public static Intent nextStarted() {
		// Returns null once every started intent has been taken.
		return shadowOf(app()).getNextStartedActivity();
	}

	/** The rows of a query on the app's database, columns joined by ',' and each row ended by ';'. **/
	public static String query(String sql) {
		// Flags 0 open the file read-write without creating it, so start must have made the
		// database first.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("LetGoLazyDB").getPath(), null, 0);
		Cursor c = db.rawQuery(sql, null);
		StringBuilder out = new StringBuilder();
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++) {
				// Rows (1, a) and (2, NULL) give "1,a;2,null;", because a NULL column reaches
				// append as a null String.
				out.append(i == 0 ? "" : ",").append(c.getString(i));
			}
			out.append(";");
		}
		c.close();
		db.close();
		return out.toString();
	}

	public static void execute(String sql, Object... args) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("LetGoLazyDB").getPath(), null, 0);
		// The args are bound to the ? marks in order, so paths go in as values and need no
		// quoting.
		db.execSQL(sql, args);
		db.close();
	}

	/**
	 * The option must finish the panel. Its result code and intent are then passed to the screen
	 * as if the panel had returned them.
	 */
	private static void react(LazyImageViewer activity, int option) {
		select_react panel = openPanel(activity);
		panel.findViewById(option).performClick();
		assertTrue(panel.isFinishing());
		shadowOf(activity).receiveResult(new Intent(activity, select_react.class), shadowOf(panel).getResultCode(),
				shadowOf(panel).getResultIntent());
	}

	@Test
	public void startSeedsTheDatabaseOnceAndShowsTheEmotionScreen() {
		// The first start creates and seeds the database. A second start must not seed it again:
		// twelve image rows and one sound row remain, while emotionData gains one row per start.
		start().finish();
		LazyImageViewer activity = start();

		assertEquals("d1;d2;d3;d4;d5;d6;d7;d8;d9;d10;d11;d12;", query("select image from emotionImage"));
		assertEquals("1,;", query("select * from emotionSound"));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Both rows have type 0, reaction 0 and today's date in yyyy-MM-dd form.
		assertEquals("LetGo,0,0," + today + ";LetGo,0,0," + today + ";",
				query("select name, type, reactionValue, date from emotionData"));
		String thought = ((TextView) activity.findViewById(R.id.tvThought)).getText().toString();
		assertTrue(thought, Arrays.asList(ConstantUtil.thoughtArray_Lazy).contains(thought));
		ImageView image = (ImageView) activity.findViewById(R.id.imageViewEmotion);
		Object shown = image.getDrawable();
		assertNotNull(shown);
		// After 8 seconds of queued work the image must be a different drawable, so the screen
		// changes its image within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		assertNotSame(shown, image.getDrawable());
		assertTrue(((LinearLayout) activity.findViewById(R.id.linearLayoutTimer)).getChildAt(0) instanceof MyTimer);
		assertEquals(BackgroundSoundService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void startUpgradesADatabaseOfTheOlderVersion() {
		// Builds a version 1 database with only two tables. start must upgrade it and insert the
		// sound row "1," (id 1 with an empty text path, since a NULL path would print as "null").
		SQLiteDatabase old = app().openOrCreateDatabase("LetGoLazyDB", 0, null);
		old.execSQL("CREATE TABLE emotionImage(id INTEGER PRIMARY KEY AUTOINCREMENT, image TEXT)");
		old.execSQL("CREATE TABLE emotionSound(id INTEGER PRIMARY KEY AUTOINCREMENT, soundPath TEXT)");
		old.setVersion(1);
		old.close();
		start();
		assertEquals("1,;", query("select * from emotionSound"));
	}

	@Test
	public void soundAndImagesStopWhileTheScreenIsAwayAndGoOnWhenItComesBack() {
		ActivityController<LazyImageViewer> screen = launch();
		ImageView image = (ImageView) screen.get().findViewById(R.id.imageViewEmotion);
		// Clears earlier starts, so the check after resume sees only the start made on coming
		// back.
		shadowOf(app()).clearStartedServices();
		screen.pause().stop();
		assertNotNull(shadowOf(app()).getNextStoppedService());
		Object shown = image.getDrawable();
		// With the screen stopped, 16 seconds go by without the image changing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		assertSame(shown, image.getDrawable());

		screen.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(shadowOf(app()).getNextStartedService());
		assertNotSame(shown, image.getDrawable());
	}

	@Test
	public void reactionStoresItsValueTypeAndTimeThenStopsTheSoundAndCloses() {
		LazyImageViewer activity = start();
		// After 5000 ms the timer shows 5000 / 1000 = 5 seconds as "00:05", and the reaction below
		// stores reactionTime / 1000 = 5.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		MyTimer timer = (MyTimer) ((LinearLayout) activity.findViewById(R.id.linearLayoutTimer)).getChildAt(0);
		assertEquals("00:05", timer.getText().toString());

		react(activity, R.id.opt3);
		// Option 3 stores value 3 with type 2, while option 2 in the next test stores type 1.
		assertEquals("3,2,5;", query("select reactionValue, type, reactionTime / 1000 from emotionData"));
		assertEquals(BackgroundSoundService.class.getName(),
				shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void reactionsOneAndTwoAreTypeOne() {
		react(start(), R.id.opt2);
		assertEquals("2,1;", query("select reactionValue, type from emotionData"));
	}

	@Test
	public void tapOutsideOrBackOnThePanelStoresNothing() {
		LazyImageViewer activity = start();
		select_react panel = openPanel(activity);
		assertEquals("Keep a Lot", ((TextView) panel.findViewById(R.id.optxt3)).getText().toString());
		// A tap on llo1 and then the back key both close the panel without storing anything, so
		// the row stays "0,0,null" and the screen stays open.
		panel.findViewById(R.id.llo1).performClick();
		assertTrue(panel.isFinishing());
		shadowOf(activity).receiveResult(new Intent(activity, select_react.class), shadowOf(panel).getResultCode(),
				shadowOf(panel).getResultIntent());
		assertTrue(openPanel(activity).onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("0,0,null;", query("select reactionValue, type, reactionTime from emotionData"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void panelMenuOpensChartAndProfileOnTheDatabaseAndAboutClosesWithOk() {
		// The first two panel menu rows each open a screen with dbName LetGoLazyDB, stop the sound
		// and finish the emotion screen. Each turn therefore starts a fresh screen.
		int[] rows = { R.id.menu1, R.id.menu2 };
		Class<?>[] screens = { GraphDrawingActivity.class, ChangeProfile.class };
		for (int i = 0; i < 2; i++) {
			LazyImageViewer activity = start();
			openPanel(activity).findViewById(rows[i]).performClick();
			Intent opened = nextStarted();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			assertEquals("LetGoLazyDB", opened.getStringExtra("dbName"));
			assertNotNull(shadowOf(app()).getNextStoppedService());
			assertTrue(activity.isFinishing());
		}

		select_react panel = openPanel(start());
		assertEquals("About Lazy", ((TextView) panel.findViewById(R.id.menu_txt3)).getText().toString());
		panel.findViewById(R.id.menu3).performClick();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted()).setup().get();
		about.findViewById(R.id.ok).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void optionsMenuAndBackKey() {
		LazyImageViewer activity = start();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.about));
		assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Home starts the emotion screen again with FLAG_ACTIVITY_CLEAR_TOP, stops the sound and
		// finishes this instance.
		shadowOf(activity).clickMenuItem(R.id.home);
		Intent home = nextStarted();
		assertEquals(LazyImageViewer.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertNotNull(shadowOf(app()).getNextStoppedService());
		assertTrue(activity.isFinishing());

		activity = start();
		shadowOf(activity).clickMenuItem(R.id.mainexit);
		assertNotNull(shadowOf(app()).getNextStoppedService());
		assertTrue(activity.isFinishing());

		activity = start();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit ?", shadowOf(exit).getMessage().toString());
		// No dismisses the exit dialog and leaves the screen running.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void exitYesStopsTheSoundAndEndsTheProcess() {
		LazyImageViewer activity = start();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		SecurityManager manager = System.getSecurityManager();
		// Makes System.exit throw a SecurityException carrying its status, so the test process
		// lives on and can check the exit code. checkPermission allows everything, so the old
		// manager can be set back in finally.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission permission) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Reached only if yes did not call System.exit.
			org.junit.Assert.fail();
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(manager);
		}
		// The sound service is stopped before the exit.
		assertNotNull(shadowOf(app()).getNextStoppedService());
	}

	@Test
	public void soundServicePlaysTheDefaultSoundOnceForTwoStartsUntilStopped() {
		start();
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every MediaPlayer built from here on is collected, so the count shows whether two starts
		// made one player or two.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// Media info for the default raw sound's URI (1000 ms long, no prepare delay) lets the
		// shadow player prepare and start it.
		DataSource lazy = DataSource.toDataSource("android.resource://com.syvanex.lazy/" + R.raw.lazy);
		ShadowMediaPlayer.addMediaInfo(lazy, new ShadowMediaPlayer.MediaInfo(1000, 0));

		// The service is built from the intent that the screen started and is then started twice,
		// with start ids 1 and 2.
		ServiceController<BackgroundSoundService> service = Robolectric
				.buildService(BackgroundSoundService.class, shadowOf(app()).getNextStartedService()).create()
				.startCommand(0, 1).startCommand(0, 2);
		assertEquals(1, players.size());
		assertEquals(lazy, shadowOf(players.get(0)).getDataSource());
		assertTrue(players.get(0).isPlaying());
		assertTrue(players.get(0).isLooping());
		service.destroy();
		// destroy stops and releases the player, which leaves it in the END state.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
	}

	@Test
	public void getLocationListensToGpsOnlyWhileItIsOn() {
		LazyImageViewer activity = start();
		LocationManager manager = (LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE);
		// With GPS off, getLocation must register no listener.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		new Emotion(activity, "LetGoLazyDB").getLocation();
		assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());

		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		new Emotion(activity, "LetGoLazyDB").getLocation();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(1.5);
		fix.setLongitude(2.5);
		shadowOf(manager).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		// ListenLocation logs the fix as latitude,longitude under the "LetGo Location" tag.
		assertEquals("1.5,2.5", ShadowLog.getLogsForTag("LetGo Location").get(0).msg);
	}
}
