/*
 * Lets the user pick five days, five weeks or five months, counts rows of the emotionData table
 * for each of those periods, and opens ChartViewActivity with the counts. A list click stores the
 * choice in dayType and an axis label in Xaxis, then calls generateData. generateData reads the
 * chartType extra to choose the bar or the line query method. Both query methods branch on
 * dayType, so it must be set before they run. The database name comes from the dbName extra, and
 * the chart title and emotion value come from static fields of Emotion.
 */
package com.syvanex.letgoPlus.chart;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.syvanex.letgoPlus.Emotion;
import com.syvanex.letgoPlus.R;
import com.syvanex.letgoPlus.db.DBUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Emotion_time_dropdown extends Activity {

	private ListView period_list;
	private ArrayAdapter<String> listAdapter;
	private DBUtil dbUtil;
	/**
	 * Number of periods counted, also sent as chartDays; each query method makes one bucket per
	 * period.
	 */
	int days = 5;
	/**
	 * Index of the chosen period: 0 for days, 1 for weeks, 2 for months.
	 */
	int dayType=0;
	private String Xaxis="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.period_list);

		period_list = (ListView) findViewById(R.id.period_list);
		// The caller names the database to read through the dbName extra.
		dbUtil = new DBUtil(this,getIntent().getStringExtra("dbName"));
		String[] values = new String[] { "Last five days","Last five weeks",
		        "Last five months" };
		
		listAdapter = new ArrayAdapter<String>(this, R.layout.period_list_item, values);
		period_list.setAdapter(listAdapter); 
	    period_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	// The list position can serve as dayType because the three labels are listed in
	        	// the same order as the day, week and month branches of the query methods.
	        	dayType =position; 
	        	
	            switch (dayType) {
				case 0:
					Xaxis = "day";
					break;
				case 1:
					Xaxis = "week";
					break;
				case 2:
					Xaxis = "month";
					break;
				default:
					break;
				}
	            
	        	generateData();
	        	view.setSelected(true);
	        }
	   });

	}
	
	private void generateData(){
		
		// Any chartType other than bar, line included, takes the line branch.
		if(getIntent().getStringExtra("chartType").equals("bar"))
		{
			// With days 5 the bar list holds fifteen counts, three types for each period.
			ArrayList<Integer> data=getBarChartData(Emotion.emotionValue,days);
			if(data!=null)
			{
				Intent intent=new Intent(this,ChartViewActivity.class);
				intent.putExtra("chartType", "bar"); 
				intent.putExtra("emotionValue",Emotion.emotionValue); 
				intent.putExtra("chartTitle"," Awarness - "+Emotion.emotionName); 
				intent.putExtra("chartDays",days); 
				intent.putExtra("chartValue", data); 
				intent.putExtra("Xaxis", Xaxis);
				startActivity(intent);
				// Closing the picker here means that going back from the chart returns to the
				// screen that opened it, not to this list.
				finish();
				}
			else
			{
				Toast.makeText(getApplicationContext(), "No Data",Toast.LENGTH_LONG).show();   
			}
				
		}
		else
		{
			// With days 5 the line list holds ten counts, two types for each period.
			ArrayList<Integer> data=getLineChartData(Emotion.emotionValue,days);
			if(data!=null)
			{
				Intent intent=new Intent(this,ChartViewActivity.class);
				intent.putExtra("chartType", "line"); 
				intent.putExtra("emotionValue",Emotion.emotionValue); 
				intent.putExtra("chartTitle","Reaction Trend -"+Emotion.emotionName); 
				intent.putExtra("chartDays",days); 
				intent.putExtra("chartValue", data); 
				intent.putExtra("Xaxis", Xaxis);
				startActivity(intent);
				finish();
			}
			else
			{
				Toast.makeText(getApplicationContext(), "No Data",Toast.LENGTH_LONG).show();   
			}
		}
	}
	
	//get Bar chart data from db 
	public ArrayList<Integer> getBarChartData(int req_emotion,int period)
	{
		// The result is grouped by period, newest first, with three counts per period for types 0,
		// 1 and 2; an empty list is returned as null.
		SQLiteDatabase dbView = dbUtil.getWritableDatabase();
		ArrayList<Integer> list=new ArrayList<Integer>();
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
		// Today is formatted and then parsed back, so the calendar starts at midnight and the date
		// arithmetic works on whole days.
		String startDate =sdfDate. format(new Date(System.currentTimeMillis()));
		Log.d("StartDate=>",startDate+"");
		Calendar c = Calendar.getInstance();
		
		try {
			c.setTime(sdfDate.parse(startDate));
			// The start moves back by the whole span: for period 5 that is five months, 35 days or
			// five days.
			if(dayType==2)  
			c.add(Calendar.MONTH, -period);  
			else if(dayType==1)  
			c.add(Calendar.DATE, -(period*7)); 
			else
			c.add(Calendar.DATE, -period);
			startDate=sdfDate.format(c.getTime());
			Log.d("NewStartDate=>",startDate+"");
		} catch (ParseException e1) {
			
			e1.printStackTrace();
		}
		Cursor cur=null;
				
		// Each pass rebuilds the calendar from the start and adds period minus j units, so j 0
		// lands on the current day, week or month and j 4 lands four units back; for weeks, j 0 is
		// the week ending today.
		for(int j=0;j<period;j++)
		{	String nextDate ="";
			try {
				
				c.setTime(sdfDate.parse(startDate));
				String selectDate="";
				   
				if(dayType==2)  
				 {c.add(Calendar.MONTH, +(period-j));
				SimpleDateFormat sdfDateNew= new SimpleDateFormat("yyyy-MM",Locale.US);
					// For months the pattern is the year and month with a trailing %, so LIKE
					// matches every date string in that month.
					selectDate=sdfDateNew.format(c.getTime())+"%";
				 }
				else if(dayType==1)
				{
				c.add(Calendar.DATE, +((period-j)*7));
				selectDate=sdfDate.format(c.getTime());
				// The week runs from nextDate to selectDate, six days apart: BETWEEN includes
				// both ends, so each week holds seven days and no day is in two weeks.
				c.add(Calendar.DATE, -6);
				nextDate=sdfDate.format(c.getTime());
				}
				else
				{
				c.add(Calendar.DATE, +(period-j));
				selectDate=sdfDate.format(c.getTime());
				}
				Log.d("SelectDate=>",selectDate+"");
				Log.d("NextDate=>",nextDate+"");
			
				for(int i=0;i<3;i++)
				{
					
					int f=0;
					if(dayType==2)  
					 cur=dbView.rawQuery("select count(id) as data from emotionData where date like '"+selectDate+"' and type="+i+"  ",null);
					else if(dayType==1)
					cur=dbView.rawQuery("select count(id) as data from emotionData where date between '"+nextDate+"' AND '"+selectDate+"' and type="+i+"  ",null);
					else
					cur=dbView.rawQuery("select count(id) as data from emotionData where date='"+selectDate+"' and type="+i+"  ",null);
					
					Log.d("DB barChartCount=>",cur.getColumnCount()+"");
					Log.d("DB barChartName=>",cur.getColumnName(0)+"");
					// A count query returns one row, and the last value read is kept; if the
					// cursor has no column the count stays 0.
					if(cur.getColumnCount() > 0)
					{
						 // The activity now handles this cursor's lifecycle and deactivates and
						 // requeries it as the activity stops and restarts.
						 startManagingCursor(cur); 
		                 while (cur.moveToNext()) 
		                 {
		                	 f=cur.getInt(cur.getColumnIndex("data"));
		                	 Log.d("DATA=>","i==>"+i+"="+f);
		                 }
		            }

					list.add(f);
		
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
			cur.close();   
			dbView.close();
			
			Log.d("DB Lenth barChart=>",list.size()+"");	
			if(list.size()<=0)
				list=null;
			return list;	
		}
	
	/**
	 * Uses the same date windows as getBarChartData but counts only types 1 and 2, so each period
	 * adds two entries, newest period first.
	 */
	public ArrayList<Integer> getLineChartData(int req_emotion,int period)
	{
		SQLiteDatabase dbView = dbUtil.getWritableDatabase();
		ArrayList<Integer> list=new ArrayList<Integer>();
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
		String startDate =sdfDate. format(new Date(System.currentTimeMillis()));
		Log.d("StartDate=>",startDate+"");
		
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(sdfDate.parse(startDate));
			if(dayType==2)  
			c.add(Calendar.MONTH, -period);  
			else if(dayType==1)  
			c.add(Calendar.DATE, -(period*7)); 
			else
				c.add(Calendar.DATE, -period);

			startDate=sdfDate.format(c.getTime());
			Log.d("NewStartDate=>",startDate+"");
		} catch (ParseException e) {
			Log.d("ParseException",e.toString());
		}
		Cursor cur=null;
				
		for(int j=0;j<period;j++)
		{	String nextDate ="";
			try {
			
				c.setTime(sdfDate.parse(startDate));
				String selectDate="";
				
				if(dayType==2)  
				{c.add(Calendar.MONTH, +(period-j));
				SimpleDateFormat sdfDateNew= new SimpleDateFormat("yyyy-MM",Locale.US);
					selectDate=sdfDateNew.format(c.getTime())+"%";
			
				}
				else if(dayType==1)
				{
				// The window is the same seven days used in getBarChartData; for j 0 it ends
				// today.
				c.add(Calendar.DATE, +((period-j)*7));
				selectDate=sdfDate.format(c.getTime());
				c.add(Calendar.DATE, -6);
				nextDate=sdfDate.format(c.getTime());
				}
				else
				{
				c.add(Calendar.DATE, +(period-j));
				selectDate=sdfDate.format(c.getTime());
				}
				Log.d("SelectDate=>",selectDate+"");
				Log.d("NextDate=>",nextDate+"");
				// Type 0 is not counted here, which is why the line list has two counts per period
				// instead of three.
				for(int i=1;i<3;i++)
				{
					
					int f=0;
					if(dayType==2)  
					cur=dbView.rawQuery("select count(id) as data from emotionData where date like '"+selectDate+"' and type="+i+"  ",null);
					else if(dayType==1)
					cur=dbView.rawQuery("select count(id) as data from emotionData where date between '"+nextDate+"' AND '"+selectDate+"' and type="+i+"  ",null);
					else
					cur=dbView.rawQuery("select count(id) as data from emotionData where date='"+selectDate+"' and type="+i+"  ",null);
					
					Log.d("DB barChartCount=>",cur.getColumnCount()+"");
					Log.d("DB barChartName=>",cur.getColumnName(0)+"");
					if(cur.getColumnCount() > 0)
					{
						 startManagingCursor(cur); 
		                 while (cur.moveToNext()) 
		                 {
		                	 f=cur.getInt(cur.getColumnIndex("data"));
		                	 Log.d("DATA=>",i+"="+f);
		                 }
		            }

					list.add(f);
		
				}
			} catch (ParseException e) {
				Log.d("ParseException",e.toString());
			}
		}
			cur.close();   
			dbView.close();
			Log.d("DB Lenth barChart=>",list.size()+"");	
			if(list.size()<=0)
				list=null;
			return list;	
	}

}
