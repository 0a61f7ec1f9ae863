/*
 * Wraps one private SQLite database that holds a single favorites table. open must run before any
 * other method, because it creates the database handle and the table. The fetch methods filter on
 * the type column, and createFavorite and deleteFavorite each add or remove one row.
 */
package com.ms.islambox;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * The favourites of the IslamBox screen, kept on the device: channels (type 0) and videos on
 * demand (type 1). Columns in the order IslamBox reads them: row id, type, item id, title, link,
 * description, label, guid, image URL, position.
 */
public class IslamBoxDBAdapter {

	private static final String DATABASE_NAME = "islambox_favorites";
	private static final String TABLE_FAVORITES = "favorites";
	/**
	 * AUTOINCREMENT makes _id grow with each insert, so the ordering by _id in
	 * fetchFavoritesByType follows insertion order.
	 */
	private static final String CREATE_FAVORITES = "CREATE TABLE IF NOT EXISTS " + TABLE_FAVORITES
			+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, itemid INTEGER, title TEXT, link TEXT,"
			+ " description TEXT, label TEXT, guid TEXT, imageurl TEXT, position INTEGER)";

	private Context _context;
	private SQLiteDatabase _database;

	public IslamBoxDBAdapter(Context context) {
		_context = context;
	}

	public void open() {
		_database = _context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
		// IF NOT EXISTS lets each open run this on an existing database and keep its rows.
		_database.execSQL(CREATE_FAVORITES);
	}

	public int fetchCountByType(String type) {
		// The type string is bound as an argument; the INTEGER column's affinity converts it, so
		// "0" matches rows stored with type 0.
		return (int) DatabaseUtils.queryNumEntries(_database, TABLE_FAVORITES, "type = ?", new String[] { type });
	}

	public Cursor fetchFavoritesByType(String type) {
		// Selects every column, so indexes follow the CREATE order. Rows come oldest first, and
		// the caller owns the returned cursor and must close it.
		return _database.query(TABLE_FAVORITES, null, "type = ?", new String[] { type }, null, null, "_id");
	}

	public void createFavorite(int type, int id, String title, String link, String description, String label,
			String guid, String imageUrl, int position) {
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("itemid", id);
		values.put("title", title);
		values.put("link", link);
		values.put("description", description);
		values.put("label", label);
		values.put("guid", guid);
		values.put("imageurl", imageUrl);
		values.put("position", position);
		// SQLite assigns the new row's _id, which is the value deleteFavorite later takes.
		_database.insert(TABLE_FAVORITES, null, values);
	}

	public void deleteFavorite(int rowId) {
		// Matches the row id, not itemid; a row id with no row deletes nothing.
		_database.delete(TABLE_FAVORITES, "_id = ?", new String[] { String.valueOf(rowId) });
	}
}
