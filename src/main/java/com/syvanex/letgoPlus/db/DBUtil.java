package com.syvanex.letgoPlus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper for creating and upgrading the application database with its emotionData, emotionImage and emotionSound
 * tables.
 */
public class DBUtil extends SQLiteOpenHelper {
	/**
	 * Constructor of DBUtil class
	 * 
	 * @param context
	 *            : State of the Application / Activity
	 * **/
	public DBUtil(Context context, String dbName) {
		// Version 2. onCreate runs only for a new database. Raising this number makes
		// SQLiteOpenHelper call onUpgrade on existing databases, so schema changes reach existing
		// installs only through onUpgrade.
		super(context, dbName, null, 2);
	}

	/**
	 * This overriden method for create necessary table in database. Table name with all column name, table elements name
	 * & also name their attributes.
	 * 
	 * @param db
	 *            : Database object. Not null pointer.
	 * **/
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Size and type of each element in the emotionData table of the database.
		String sqlEmotion = "CREATE TABLE emotionData(id INTEGER PRIMARY KEY AUTOINCREMENT," + "name TEXT,"
				+ "type INTEGER," + "reactionValue INTEGER," + "date DATETIME," + "time TEXT," + "reactionTime LONG,"
				+ "longitude DOUBLE, lattitude DOUBLE);";
		// Size and type of each element in the emotionImage table of the database.
		String sqlImage = "CREATE TABLE emotionImage(id INTEGER PRIMARY KEY AUTOINCREMENT," + "image TEXT);";
		// Size and type of each element in the emotionSound table of the database.
		String sqlSound = "CREATE TABLE emotionSound(id INTEGER PRIMARY KEY AUTOINCREMENT," + "soundPath TEXT);";

		// Do SQL command for create the table.
		db.execSQL(sqlEmotion);
		db.execSQL(sqlImage);
		db.execSQL(sqlSound);
	}

	/**
	 * This overriden method drops the emotionData, emotionImage and emotionSound tables and creates the tables again.
	 * 
	 * @param db
	 *            : Database object. Not null pointer.
	 * @param int
	 *            oldVersion : Old version of database.
	 * @param int
	 *            newVersion : New version of database.
	 * **/
	public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
		// Every version change discards all stored emotionData, emotionImage and emotionSound rows;
		// nothing is copied forward.
		_db.execSQL("DROP TABLE IF EXISTS emotionData");
		_db.execSQL("DROP TABLE IF EXISTS emotionImage");
		_db.execSQL("DROP TABLE IF EXISTS emotionSound");
		onCreate(_db);
	}
}
