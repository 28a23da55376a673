package com.MelvaLor.main;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves the UCDataInfo table (the built-in version "ver" and "icondata") under
 * content://com.MelvaLor.cmcc.UCDataInfo/UCDataInfo. Selections and values are passed to SQLite
 * as parameters.
 */
public final class UCContentProvider extends ContentProvider {

	public static final String AUTHORITY = "com.MelvaLor.cmcc.UCDataInfo";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/UCDataInfo");

	private static final String TABLE = "UCDataInfo";

	private UCDataInfoHelper helper;

	@Override
	public final boolean onCreate() {
		helper = new UCDataInfoHelper(this, getContext());
		return true;
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null,
				sortOrder);
	}

	@Override
	public final String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd." + AUTHORITY;
	}

	@Override
	public final Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(TABLE, null, values);
		return id < 0 ? null : Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
	}

	@Override
	public final int delete(Uri uri, String selection, String[] selectionArgs) {
		if (uri.getPathSegments().size() > 1) {
			String[] args = new String[selectionArgs == null ? 1 : selectionArgs.length + 1];
			args[0] = String.valueOf(ContentUris.parseId(uri));
			if (selectionArgs != null) {
				System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
			}
			selectionArgs = args;
			selection = selection == null || selection.length() == 0 ? "rowid=?" : "rowid=? AND (" + selection + ")";
		}
		return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
	}

	@Override
	public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
	}
}
