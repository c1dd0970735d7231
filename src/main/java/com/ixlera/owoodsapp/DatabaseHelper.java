package com.ixlera.owoodsapp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local SQLite store. Table ReuseApp keeps, per package, when its last Time Track session ended.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public static final int WRITE_MODE = 2;
	private SQLiteDatabase db;

	public DatabaseHelper(Context context) {
		super(context, "owoodsapp.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE ReuseApp(package TEXT PRIMARY KEY, counter INTEGER, last_time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open(int mode) {
		db = getWritableDatabase();
	}

	public Cursor selectQuery(String sql) {
		return db.rawQuery(sql, null);
	}

	public void executeQuery(String sql) {
		db.execSQL(sql);
	}
}
