package com.MelvaLor.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class UCDataInfoHelper extends SQLiteOpenHelper {

	final UCContentProvider provider;

	public UCDataInfoHelper(final UCContentProvider ucprovider,
			final Context context) {
		super(context, "UCDataInfo.db", null, 1);
		provider = ucprovider;
	}

	@Override
	public final void onCreate(final SQLiteDatabase sqlitedatabase) {
		sqlitedatabase.execSQL("Create table UCDataInfo("
				+ "_id integer primary key autoincrement," + "ver TEXT, "
				+ "icondata TEXT " + ");");

		ContentValues contentvalues = new ContentValues();
		contentvalues.put("ver", "9.9.2.467");
		contentvalues.put("icondata", "");

		sqlitedatabase.insert("UCDataInfo", null, contentvalues);
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase sqlitedatabase, final int i, final int j) {
		// Any upgrade drops the table, losing its rows, and then rebuilds it with the seeded row.
		sqlitedatabase.execSQL(" DROP TABLE IF EXISTS UCDataInfo");

		onCreate(sqlitedatabase);
	}
}
