/*
 * Robolectric tests that store their own emotionData rows, open the chart menu, follow each intent
 * it starts through the period list to the chart screen, and check the counts sent as chartValue
 * and the HTML loaded into that screen's web view. Every test depends on openChartMenu having run
 * first. They also depend on nextStarted handing back started intents in the order they were
 * started, so each click is followed by exactly one nextStarted. The pie test draws into a bitmap
 * through a Canvas subclass that records each text it draws.
 */
package com.syvanex.letgoPlus.chart;

import static com.syvanex.lazy.LazyImageViewerTest.execute;
import static com.syvanex.lazy.LazyImageViewerTest.nextStarted;
import static com.syvanex.lazy.LazyImageViewerTest.openPanel;
import static com.syvanex.lazy.LazyImageViewerTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.syvanex.lazy.LazyImageViewer;
import com.syvanex.letgoPlus.AboutActivity;
import com.syvanex.letgoPlus.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The chart menu, the period list and the chart screen, on emotionData rows of the test's own; the pie chart and the
 * dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTest {
	/**
	 * Set by openChartMenu before each test and shared by period() and the tests that click the
	 * menu's buttons.
	 */
	private GraphDrawingActivity menu;

	/** Opens the chart menu from the reaction panel; the start itself stores one type 0 row today. **/
	@Before
	public void openChartMenu() {
		openPanel(start()).findViewById(R.id.menu1).performClick();
		// The menu click only starts an intent, so the menu activity is built from the intent that
		// nextStarted takes.
		menu = Robolectric.buildActivity(GraphDrawingActivity.class, nextStarted()).setup().get();
	}

	/**
	 * Dates are counted back from the current clock, days first and then months. For example,
	 * row(0, 1, 1, "09:00:00") stores a type 1 row on the same day of the previous month,
	 * formatted as yyyy-MM-dd.
	 */
	private static void row(int daysAgo, int monthsAgo, int type, String time) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -daysAgo);
		day.add(Calendar.MONTH, -monthsAgo);
		execute("insert into emotionData(name, type, date, time) values ('LetGo', ?, ?, ?)", type,
				new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), time);
	}

	/** Opens the chart screen that an intent starts and gives its page. **/
	private static String chart(Intent intent) {
		ChartViewActivity chart = Robolectric.buildActivity(ChartViewActivity.class, intent).setup().get();
		// Reads the last HTML given to loadDataWithBaseURL, so the chart assertions match markup
		// text rather than drawn pixels.
		return shadowOf((WebView) chart.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
	}

	/** Picks a period in the list that the chart menu's button opens, and gives the chart intent it starts. **/
	private Intent period(int button, int period) {
		menu.findViewById(button).performClick();
		// The button must start the period list with the database name as an extra, which the next
		// line checks.
		Intent list = nextStarted();
		assertEquals("LetGoLazyDB", list.getStringExtra("dbName"));
		Emotion_time_dropdown periods = Robolectric.buildActivity(Emotion_time_dropdown.class, list).setup().get();
		// Running the main looper's pending tasks lets the list fill its rows before getChildAt
		// reads them.
		shadowOf(Looper.getMainLooper()).idle();
		ListView view = (ListView) periods.findViewById(R.id.period_list);
		view.performItemClick(view.getChildAt(period), period, period);
		// Choosing a row must close the list and start the chart, and that chart intent is what
		// this method returns.
		assertTrue(periods.isFinishing());
		return nextStarted();
	}

	@Test
	public void awarenessAndReactionChartTheCountsOfTheirPeriodsByType() {
		row(0, 0, 1, "09:10:00");
		row(0, 0, 2, "13:00:00");
		row(1, 0, 1, "09:30:00");
		row(1, 0, 1, "21:00:00");
		row(3, 0, 2, "17:00:00");
		row(7, 0, 2, "08:00:00");
		row(10, 0, 2, "10:00:00");

		Intent bar = period(R.id.awareness, 0);
		// Awareness by day yields fifteen counts.
		assertEquals(Arrays.asList(1, 1, 1, 0, 2, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0), bar.getSerializableExtra("chartValue"));
		String page = chart(bar);
		assertTrue(page, page.contains(" Awarness - Lazy") && page.contains(">day</text>"));
		// Checks that one bar is drawn with a fixed position, size and colour.
		assertTrue(page.contains("<rect x='155' y='40' width='20' height='180' fill='#2E7D32'/><text x='165' y='35'"));
		assertTrue(page.contains("No reaction chosen") && page.contains("Reactions 3 and 4"));

		// A week holds seven days, so the row of seven days ago is in the second week only.
		assertEquals(Arrays.asList(1, 3, 2, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0),
				period(R.id.awareness, 1).getSerializableExtra("chartValue"));
		Intent line = period(R.id.reaction, 1);
		// Reaction by week yields ten counts.
		assertEquals(Arrays.asList(3, 2, 0, 2, 0, 0, 0, 0, 0, 0), line.getSerializableExtra("chartValue"));
		page = chart(line);
		// The line's points start at x 75 and step by 90.
		assertTrue(page, page.contains("<polyline points='75,40 165,220 255,220 345,220 435,220 '"));
		assertTrue(page.contains(">week</text>") && !page.contains("No reaction chosen"));
	}

	@Test
	public void reactionByMonthCountsEachCalendarMonth() {
		// The one-month-back rows fall in the previous calendar month, as with row(0, 1, ...).
		row(0, 0, 2, "09:00:00");
		row(0, 1, 1, "09:00:00");
		row(0, 1, 1, "10:00:00");
		assertEquals(Arrays.asList(0, 1, 2, 0, 0, 0, 0, 0, 0, 0),
				period(R.id.reaction, 2).getSerializableExtra("chartValue"));
	}

	@Test
	public void timeOfDayAndDayOfWeekChartTheirCounts() {
		row(0, 0, 1, "09:10:00");
		row(0, 0, 2, "13:00:00");
		row(1, 0, 1, "21:00:00");
		row(0, 0, 2, "02:00:00");
		row(0, 0, 1, "08:00:00");
		menu.findViewById(R.id.daytime).performClick();
		Intent time = nextStarted();
		// Six slots of four hours, the latest first: every hour is in one slot, a start hour in its own.
		assertEquals(Arrays.asList(1, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 1), time.getSerializableExtra("chartValue"));
		assertTrue(chart(time).contains(">time</text>"));

		menu.findViewById(R.id.weekday).performClick();
		Intent week = nextStarted();
		// Buckets: Monday and Tuesday, Wednesday, Thursday and Friday, Saturday and Sunday.
		int[] bucket = { 3, 0, 0, 1, 2, 2, 3 };
		// Two slots per bucket, four buckets: the even slot takes type 1 rows and the odd slot
		// takes type 2 rows. The start's type 0 row is not counted.
		Integer[] counts = { 0, 0, 0, 0, 0, 0, 0, 0 };
		Calendar day = Calendar.getInstance();
		// Today holds two type 1 rows and two type 2 rows. For example, on a Sunday DAY_OF_WEEK is
		// 1, bucket[0] is 3, so slots 6 and 7 each gain 2.
		counts[bucket[day.get(Calendar.DAY_OF_WEEK) - 1] * 2] += 2;
		counts[bucket[day.get(Calendar.DAY_OF_WEEK) - 1] * 2 + 1] += 2;
		day.add(Calendar.DATE, -1);
		// Yesterday holds one type 1 row, which lands in the even slot of its bucket.
		counts[bucket[day.get(Calendar.DAY_OF_WEEK) - 1] * 2] += 1;
		assertEquals(Arrays.asList(counts), week.getSerializableExtra("chartValue"));
		assertEquals(4, week.getIntExtra("chartDays", 0));
		assertTrue(chart(week).contains(">day of week</text>"));

		// An intent with a title but no chartValue renders the no-data page.
		assertTrue(chart(new Intent().putExtra("chartTitle", "Empty")).contains("No Data"));
	}

	@Test
	public void pieChartDrawsItsValuesAndLegendOverTheBackground() {
		row(0, 0, 1, "09:10:00");
		assertEquals(Arrays.asList(2, 2, 2, 2), menu.getPieChartData());

		PieChartView pie = new PieChartView(menu, new float[] { 1, 3 }, new String[] { "Let Go", "Keep" }, "Pie");
		// Layout gives the view the bitmap's own 480 by 320 size before it draws.
		pie.layout(0, 0, 480, 320);
		Bitmap picture = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		final List<String> texts = new ArrayList<String>();
		// The subclass records every text in drawing order and still draws it, so the pixel checks
		// see the real output.
		pie.draw(new Canvas(picture) {
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
				super.drawText(text, x, y, paint);
			}
		});
		// Values 1 and 3 out of 4 give 25 and 75 percent, written with two decimals, after the
		// title.
		assertEquals(Arrays.asList("Pie", "25.00 % Let Go", "75.00 % Keep"), texts);
		// The corner pixel shows the background colour.
		assertEquals(Color.rgb(110, 123, 139), picture.getPixel(5, 5));
		assertEquals(Color.BLUE, picture.getPixel(160, 194));
		assertEquals(Color.GREEN, picture.getPixel(80, 114));

		// Six slices: the sixth takes the first colour again.
		PieChartView six = new PieChartView(menu, new float[] { 1, 1, 1, 1, 1, 1 },
				new String[] { "1", "2", "3", "4", "5", "6" }, "Six");
		six.layout(0, 0, 480, 320);
		// Drawing reuses the same bitmap, so the pixel read afterwards comes from this six-slice
		// chart.
		six.draw(new Canvas(picture));
		assertEquals(Color.BLUE, picture.getPixel(163, 129));
	}

	@Test
	public void headerOpensAboutAndHome() {
		menu.findViewById(R.id.btnMenuAbout).performClick();
		assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
		menu.findViewById(R.id.btnMenuHome).performClick();
		assertEquals(LazyImageViewer.class.getName(), nextStarted().getComponent().getClassName());
		// Going home also finishes the menu, whereas the About button does not.
		assertTrue(menu.isFinishing());
	}

	@Test
	public void periodDialogToastsTheChoiceAndExitDialogAsks() {
		menu.emotionDialog();
		AlertDialog periods = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the period dialog toasts its own label.
		shadowOf(periods).clickOnItem(1);
		assertEquals("Last Five Weeks", ShadowToast.getTextOfLatestToast());

		menu.mainExit();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit ?", shadowOf(exit).getMessage().toString());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Running the looper lets the dismissal from the negative button take effect before
		// isShowing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
	}
}
