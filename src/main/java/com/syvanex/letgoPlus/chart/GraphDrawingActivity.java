/*
 * Shows the chart menu screen and builds two of its charts directly. The awareness and reaction
 * buttons open Emotion_time_dropdown with a bar or line chartType and the dbName extra. The
 * time-of-day and day-of-week buttons count rows of the emotionData table here and pass the counts
 * to ChartViewActivity. The header buttons go to the home, profile and about screens. The database
 * name read in onCreate stays in dbName for later screens, and the chart title and emotion value
 * come from static fields of Emotion.
 */
package com.syvanex.letgoPlus.chart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.syvanex.letgoPlus.AboutActivity;
import com.syvanex.letgoPlus.ChangeProfile;
import com.syvanex.letgoPlus.Emotion;
import com.syvanex.letgoPlus.R;
import com.syvanex.letgoPlus.db.DBUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GraphDrawingActivity extends Activity {
	
	//Initializing required variables
	private DBUtil dbUtil;
	private String dbName;
	int emotionValue=1;
	
	//calling onCreate of Activity
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.button_list);
		dbName=getIntent().getStringExtra("dbName");
		dbUtil = new DBUtil(this,dbName);
		// Both setup calls look up buttons in the layout, so they must come after setContentView.
		headerButtonClick();
		buttonSelection();

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu1) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		// The action bar items come from the menu resource.
		inflater.inflate(R.menu.menu,menu1);
		return super.onCreateOptionsMenu(menu1);
	}
	public void buttonSelection() {
		Button aware = (Button)findViewById(R.id.awareness);
		Button react = (Button)findViewById(R.id.reaction);
		Button dayOfWeek = (Button)findViewById(R.id.weekday);
		Button timeOfDay = (Button)findViewById(R.id.daytime);
		Button btnMenuAbout=(Button)findViewById(R.id.btnMenuAbout);
		btnMenuAbout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intentAbout = new Intent(GraphDrawingActivity.this,
								AboutActivity.class);
						startActivity(intentAbout);
					}
				});
		//Redirect to Awareness chart
		aware.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent(GraphDrawingActivity.this,Emotion_time_dropdown.class);
				intent.putExtra("chartType", "bar"); 
				// The picker opens its own DBUtil from this name, so the name must be passed on
				// here.
				intent.putExtra("dbName", dbName);
				startActivity(intent);
	   
			}
		});
		//Redirect to Reaction chart
		react.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent(GraphDrawingActivity.this,Emotion_time_dropdown.class);
				intent.putExtra("chartType", "line"); 
				intent.putExtra("dbName", dbName);
				startActivity(intent);
			}
		});
		//Redirect to Time of day Chart
		timeOfDay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ArrayList<Integer> data = new ArrayList<Integer>();
				Intent intent = new Intent(getBaseContext(),
						ChartViewActivity.class);
				intent.putExtra("chartType", "line");
				intent.putExtra("emotionValue", Emotion.emotionValue);
				intent.putExtra("chartTitle", "Reaction Trend -"
						+ Emotion.emotionName);
				// Six four-hour slots together cover the whole day.
				data = getLineChartDataForTime(
						Emotion.emotionValue, 6);
				// When data is null the toast is shown and the chart activity still starts, with a
				// null chartValue and no chartDays or Xaxis.
				if (data != null) {
					intent.putExtra("chartDays",  6);
					intent.putExtra("Xaxis", "time");
				} else {
					Toast.makeText(getApplicationContext(), "No Data",
							Toast.LENGTH_LONG).show();
				}
				intent.putExtra("chartValue", data);
				startActivity(intent);
			}
		});
		
		//Redirect to Day of Week Chart
		dayOfWeek.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ArrayList<Integer> data = new ArrayList<Integer>();
				Intent intent = new Intent(getBaseContext(),
						ChartViewActivity.class);
				intent.putExtra("chartType", "line");
				intent.putExtra("emotionValue", Emotion.emotionValue);
				intent.putExtra("chartTitle", "Reaction Trend -"
						+ Emotion.emotionName);
				// Four buckets match the four weekday groups built in getLineChartDataForWeekDay.
				data = getLineChartDataForWeekDay(
						Emotion.emotionValue, 4 );
				if (data != null) {
					intent.putExtra("chartDays",  4);
					intent.putExtra("Xaxis", "day of week");
				} else {
					Toast.makeText(getApplicationContext(), "No Data",
							Toast.LENGTH_LONG).show();
				}
				intent.putExtra("chartValue", data);
				startActivity(intent);
			}
		});
	}
	
	//Return Line chart Data from Sqlite DB for time of day
	private ArrayList<Integer> getLineChartDataForTime(int req_emotion,
			int period) {
		// For each slot the list gets two counts: rows of type 1, then rows of type 2, whose hour
		// lies in the slot; period 6 gives twelve counts.
		SQLiteDatabase dbView = dbUtil.getWritableDatabase();
		ArrayList<Integer> list = new ArrayList<Integer>();
		Cursor cur = null;
		// Both bounds are raised before first use, so slots start at [0,4). With period 6 they are
		// [0,4), [4,8), [8,12), [12,16), [16,20) and [20,24), so every hour falls in one slot.
		int strt_time=-4;
		int en_time=0;
		for (int j = 0; j < period; j++) {
			strt_time=strt_time+4;
		    en_time=en_time+4;
			for (int i = 1; i < 3; i++) {
				int f = 0;
				// Every row of the type is read and then filtered by hour in Java. There is one
				// query per slot and type, so period 6 runs twelve queries.
				cur = dbView.rawQuery("select * from emotionData where type="
						+ i, null);
				int count = 0;
				if (cur.getColumnCount() > 0) {
					startManagingCursor(cur);
					while (cur.moveToNext()) {
						String time = cur.getString(cur.getColumnIndex("time"));
						
						Log.d("DATA=>", "i==>" + i + "=" + f);
						// The hour is the text before the first colon of the time column, so
						// parseInt expects that column to start with a whole hour.
						String temp[] = time.split(":");
						// count the entries whose hour lies in the slot, its start hour included
						if (Integer.parseInt(temp[0]) >= strt_time && Integer.parseInt(temp[0]) < en_time) {
							count++;
						}
					}
					f = count;
				}
				// Each cursor is closed once read, so none is left for the activity to requery
				// when it comes back.
				stopManagingCursor(cur);
				cur.close();
				list.add(f);
			}
		}
		cur.close();
		dbView.close();

		Log.d("DB Lenth barChart=>", list.size() + "");
		// Pairs are copied from the last slot back to the first, and each pair keeps type 1 before
		// type 2: [a1,a2,b1,b2] becomes [b1,b2,a1,a2], so the 20 to 24 slot comes first.
		ArrayList<Integer> temp=new ArrayList<Integer>();
		for(int i=(list.size()-2);i>=0;)
		{
			temp.add(list.get(i));
			temp.add(list.get(i+1));
			i=i-2;
		}
		list=temp;
		
		
		
		if (list.size() <= 0)
			list = null;
		return list;
	}
	
	//Return Line chart Data from Sqlite DB for week day
	private ArrayList<Integer> getLineChartDataForWeekDay(int req_emotion,
			int period) {
		// For each weekday group the list gets two counts: rows of type 1, then rows of type 2,
		// whose date falls on those days; period 4 gives eight counts.
		SQLiteDatabase dbView = dbUtil.getWritableDatabase();
		ArrayList<Integer> list = new ArrayList<Integer>();
		Cursor cur = null;
		for (int j = 0; j < period; j++) {
			for (int i = 1; i < 3; i++) {
				int f = 0;
				// The tally starts from zero for each group and type, so the whole table is read
				// once per pass, eight times for period 4.
				Integer[] dayOfWeek = { 0, 0, 0, 0, 0, 0, 0 };
				
				   DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				cur = dbView.rawQuery("select * from emotionData where type="
						+ i, null);
				int count = 0;
				if (cur.getColumnCount() > 0) {
					startManagingCursor(cur);
					while (cur.moveToNext()) {
						String stringDate = cur.getString(cur
								.getColumnIndex("date"));
						Date date;
						try {
							// A row whose date does not parse as yyyy-MM-dd is skipped after its
							// stack trace is printed.
							date = df.parse(stringDate);
							// Date.getDay returns 0 for Sunday through 6 for Saturday, which
							// indexes the tally directly.
							int day = date.getDay();
							    dayOfWeek[day]++;
						
						Log.d("DATA=>", i + "=" + f);
						} catch (ParseException e) {
							e.printStackTrace();
						}
						
						
					}
					
					// group the week days into four buckets
					switch (j) {
					// Group 0 is Monday and Tuesday, 1 is Wednesday, 2 is Thursday and Friday, and
					// 3 is Saturday and Sunday; pass j picks group j.
					case 0: count = ( dayOfWeek[1] + dayOfWeek[2] );break;
					case 1: count = ( dayOfWeek[3] );break;
					case 2: count = ( dayOfWeek[4] + dayOfWeek[5] );break;
					case 3: count = ( dayOfWeek[6] + dayOfWeek[0] );break;
					}
					
					f = count;
				}
				stopManagingCursor(cur);
				cur.close();
				list.add(f);
			}
		}
		cur.close();
		dbView.close();

		
		if (list.size() <= 0)
			list = null;
		return list;
	}
	
	//load Emotion value for showing dialog
	public void emotionDialog() {

		// Picking an entry only shows its label as a toast; no period is stored.
		final CharSequence[] items = { "Last Five Days", "Last Five Weeks",
				"Last Five Months" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select A Time Duration");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				Toast.makeText(getApplicationContext(), items[item],
						Toast.LENGTH_SHORT).show();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	//Return Pie chart Data from Sqlite DB
	public ArrayList<Integer> getPieChartData() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		SQLiteDatabase dbView = dbUtil.getWritableDatabase();
		Cursor cur = null;
		// All four passes run the same count over the whole table with no filter, so the list
		// holds the total row count four times.
		for (int i = 1; i < 5; i++) {
			int f = 0;
			cur = dbView.rawQuery(
					"select count(id) as data from emotionData", null);
			Log.d("DB pieChartCount=>", cur.getColumnCount() + "");
			Log.d("DB pieChartName=>", cur.getColumnName(0) + "");
			if (cur.getColumnCount() > 0) {
				startManagingCursor(cur);
				while (cur.moveToNext()) {
					f = cur.getInt(cur.getColumnIndex("data"));
				}
			}

			list.add(f);
		}
		cur.close();
		dbView.close();
		Log.d("DB Lenth PieChart=>", list.size() + "");
		if (list.size() <= 0)
			list = null;
		return list;
	}
	
	/*
	 * Exit from App application implement
	 */
	public void mainExit() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		
		// Because the dialog is not cancelable, the back key does not close it; only Yes or No
		// does.
		alt_bld.setMessage("Do you want to exit ?").setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								
								// Ends the whole process, not only this activity.
								System.exit(0);
							}
						}).setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Action for 'NO' Button
								dialog.cancel();
							}
						});
		AlertDialog alert = alt_bld.create();
		alert.setTitle("Exit");
		alert.setIcon(R.drawable.close);
		alert.show();
	}

	//Header Button Menu Click Action
	public void headerButtonClick() {
		Button btnMenuHome = (Button) findViewById(R.id.btnMenuHome);
		Button btnMenuChart = (Button) findViewById(R.id.btnMenuChart);
		Button btnMenuProfile = (Button) findViewById(R.id.btnMenuProfile);
		btnMenuHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = null;
				// Cases 1 to 4 all build the same intent, to the class of the activity held in
				// Emotion.activity.
				switch (Emotion.emotionValue) {
				case 1:
					intent = new Intent(getApplicationContext(),
							Emotion.activity.getClass());

					break;
				case 2:
					intent = new Intent(getApplicationContext(),
							Emotion.activity.getClass());
					break;
				case 3:
					intent = new Intent(getApplicationContext(),
							Emotion.activity.getClass());
					break;
				case 4:
					intent = new Intent(getApplicationContext(),
							Emotion.activity.getClass());
					break;
				}
				// With CLEAR_TOP, if that activity is already in the task, the activities above it
				// are removed, and finish also drops this screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
		btnMenuChart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						GraphDrawingActivity.class);
				startActivity(intent);
			}
		});
		// The chart button stands for the current screen, so it is shown as selected and can't be
		// clicked.
		btnMenuChart.setSelected(true);
		btnMenuChart.setClickable(false);
		btnMenuProfile.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						ChangeProfile.class);
				// The profile screen receives the database name along with fixed path and imageVal
				// values.
				intent.putExtra("dbName", dbName);
				intent.putExtra("path", "NO");
				intent.putExtra("imageVal", 0);
				startActivity(intent);
			}
		});
	}

}
