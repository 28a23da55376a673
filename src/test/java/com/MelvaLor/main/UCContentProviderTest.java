package com.MelvaLor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Other apps of the maker read the browser's version and icon data through the provider. */
@RunWith(RobolectricTestRunner.class)
public class UCContentProviderTest {
	@Test
	public void theSeededVersionRowIsReadUpdatedAndQueriedWithParameters() {
		Robolectric.setupContentProvider(UCContentProvider.class, UCContentProvider.AUTHORITY);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

		Cursor cursor = resolver.query(UCContentProvider.CONTENT_URI, new String[] { "ver", "icondata" }, null, null, null);
		assertEquals(1, cursor.getCount());
		assertTrue(cursor.moveToFirst());
		assertEquals("9.9.2.467", cursor.getString(0));
		assertEquals("", cursor.getString(1));
		cursor.close();

		ContentValues icon = new ContentValues();
		icon.put("icondata", "it's an icon");
		assertEquals(1, resolver.update(UCContentProvider.CONTENT_URI, icon, "ver = ?", new String[] { "9.9.2.467" }));
		ContentValues row = new ContentValues();
		row.put("ver", "1.0");
		assertNotNull(resolver.insert(UCContentProvider.CONTENT_URI, row));
		cursor = resolver.query(UCContentProvider.CONTENT_URI, new String[] { "ver" }, "icondata = ?", new String[] { "it's an icon" }, null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("9.9.2.467", cursor.getString(0));
		cursor.close();
	}

	@Test
	public void deletingTheUriThatInsertGaveDeletesThatRowOnly() {
		Robolectric.setupContentProvider(UCContentProvider.class, UCContentProvider.AUTHORITY);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues row = new ContentValues();
		row.put("ver", "1.0");
		assertEquals(1, resolver.delete(resolver.insert(UCContentProvider.CONTENT_URI, row), null, null));
		Cursor cursor = resolver.query(UCContentProvider.CONTENT_URI, new String[] { "ver" }, null, null, null);
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("9.9.2.467", cursor.getString(0));
		cursor.close();
	}
}
