/*
 * Creates the local SQLite database "Vivo" with three tables: a cache table keyed by name, and
 * parking and apmac tables that each store a label with XP and YP text columns.
 */
package com.renletro.vivo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VivoSQLiteOpenHelper extends SQLiteOpenHelper{
	private static final int VERSION = 1;
	private static final String DATABASE_NAME="Vivo";
	
	/**
	 * The table is spelled "cahce" in both DDL and the Cahce constant; queries must use that exact
	 * spelling.
	 */
	private static final String TABLE_CAHCE="CREATE TABLE cahce( id integer primary key autoincrement, keyname varchar,cahceData varchar,cahceTime varchar,other1 varchar,other2 varchar )";
	public static final String Cahce="cahce";
	
	/**
	 * XP and YP are varchar, so SQL comparisons on them are textual ('1030' < '659') unless cast
	 * to integer.
	 */
	private static final String TABLE_PARKING="CREATE TABLE parking( id integer primary key autoincrement, ParkSpace varchar,XP varchar,YP varchar,other1 varchar,other2 varchar )";
	public static final String Parking="parking";
	
	private static final String TABLE_AP="CREATE TABLE apmac( id integer primary key autoincrement, APMac varchar,XP varchar,YP varchar,other1 varchar,other2 varchar )";
	public static final String APMac="apmac";
	
	public VivoSQLiteOpenHelper(Context context){
		super(context,DATABASE_NAME,null,VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db){
		db.execSQL(TABLE_CAHCE);
		db.execSQL(TABLE_PARKING);
		db.execSQL(TABLE_AP);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops all three tables and their rows before recreating them.
		db.execSQL("DROP TABLE IF EXISTS cahce");
		db.execSQL("DROP TABLE IF EXISTS parking");
		db.execSQL("DROP TABLE IF EXISTS apmac");
		onCreate(db);
		
	}

}
