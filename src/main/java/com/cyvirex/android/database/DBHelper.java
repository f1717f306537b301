/*
 * Creates and opens a SQLite database with two tables, letter and letter_list; SQLiteOpenHelper
 * calls onCreate when the file does not exist yet and onUpgrade when the file's stored version is
 * lower than DATABASE_VERSION.
 */
package com.cyvirex.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper{
	
	public static String TABLE_NAME_LETTER = "letter";
	public static String TABLE_NAME_LETTER_LIST = "letter_list";
	
	/**
	 * Raising this above the version stored in an existing file makes the next open run onUpgrade.
	 */
	public final static int DATABASE_VERSION = 1;
	public final static String DATABASE_NAME = "nan37.db";
	
	
	public DBHelper(Context context){
		super(context,DATABASE_NAME,null,DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("TT", "create a database");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_LETTER + "(id TEXT,chatid TEXT,send_mid TEXT,receive_mid TEXT,chat TEXT,ctime TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_LETTER_LIST + "(dialog_id TEXT,uid1 TEXT,uid2 TEXT,content TEXT,imageids TEXT,nickname1 TEXT,nickname2 TEXT,user_id TEXT,avatar1 TEXT,avatar2 TEXT,uptime INT,deleted TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("TT", "update a database");
		// Runs the same ALTER for every version step, as oldVersion and newVersion are not read
		// here.
		db.execSQL("ALTER TABLE " + TABLE_NAME_LETTER + " ADD COLUMN other STRING");
	}
}
