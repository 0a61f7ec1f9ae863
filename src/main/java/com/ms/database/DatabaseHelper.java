/*
 * Keeps channel and VOD entries of packages in one local SQLite table and reads them back for
 * title searches and an autocomplete list. The table is not made in onCreate. Instead, each public
 * entry point first calls createDataBase, which probes the file with checkDataBase and, when it is
 * absent, creates the table and stores a preference flag. Saves write through the helper's own
 * writable connection. The query methods use the database field, which only openDataBase leaves
 * open, so openDataBase must run before getData, getDataEx or getAutoCompletelist.
 */
package com.ms.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.ms.classes.StreamInfo;
import com.ms.classes.VOD;
import com.ms.helpers.UserOperations;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper{

	private Context _context;
	/**
	 * Handle that openDataBase opens and the query methods read. createDataBase also assigns it,
	 * but its close() call shuts that handle again.
	 */
	private SQLiteDatabase database;
	private static final String DB_NAME = "googletvislamboxandroidapp";
	
	//Database Table
	private static final String TABLE_ISLAMBOX = "IslamBox";
	
	private static final String ID = "_Id";
	private static final String PACKAGEID = "packageid";
	private static final String TITLE = "title";
	private static final String IMAGEURL = "imageUrl";
	private static final String DESCRIPTION = "description";
	private static final String STREAMURL = "streamUrl";
	private static final String CATEGORYID = "categoryId";
	private static final String STREAMTYPE = "type";
	private static final String DIMAGEURL = "detailImage";
	
	public static int DATABASE_VERSION = 1;
	/**
	 * Must point at the same file SQLiteOpenHelper creates for DB_NAME, or checkDataBase never
	 * finds it and the table is created again; the constructor sets it from the context.
	 */
	private static String DB_PATH = "/data/data/com.ms.islambox/databases/";
	
	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		this._context = context;
		// DB_PATH is static, so every new instance overwrites it with the directory the context
		// uses for DB_NAME, plus a trailing slash so that DB_PATH + DB_NAME is the file path.
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
	}

	/**
	 * Creates the database with the IslamBox table if it does not exist yet.
	 * */
	public void createDataBase() throws IOException{
		final String CREATE_ISLAMBOX_TABLE = "CREATE TABLE "+TABLE_ISLAMBOX+"("
												+ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
												+PACKAGEID+" TEXT,"
												+TITLE+" TEXT,"
												+DESCRIPTION+" TEXT,"
												+STREAMURL+" TEXT,"
												+CATEGORYID+" TEXT,"
												+IMAGEURL+" TEXT,"
												+DIMAGEURL+" TEXT,"
												+STREAMTYPE+" TEXT"
												+");";
	
    	// Existence is judged by the file alone, so a file that opens but lacks the table is left
    	// as it is.
    	boolean dbExist = checkDataBase();
    	if(!dbExist){
    		this.database = getWritableDatabase();
    		database.execSQL(CREATE_ISLAMBOX_TABLE);
    		close();
    		// Writes the value yes under key isDbExits in preference file database_exits once the
    		// table has been created.
    		new UserOperations(_context, false).setPreferenceValue("database_exits", "isDbExits", "yes");
    	}
	}
	
	/**
	 * Checks whether the database can be opened.
	 * @return true if it exists, false if it doesn't
	 */ 
	public boolean checkDataBase() throws SQLiteCantOpenDatabaseException {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH + DB_NAME;
			// Any SQLiteException, such as the one for a missing file, leaves checkDB null, so
			// every open failure counts as absent.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// database does't exist yet.
		}
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null ? true : false;
	}
	
	/**
	 * Method to save the channels of a package to the local DB.
	 * @param channel - channels to save.
	 */

	public void saveChannels(String packageID, List<StreamInfo> channel) {

		try {
			createDataBase();

		} catch (IOException e) {
			e.printStackTrace();
		}

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// One ContentValues is reused, and each pass sets all nine columns again, so no value
		// carries over from the previous item. Channels get a null categoryId and type "channel".
		for (StreamInfo channels : channel) {
			
			values.put(PACKAGEID, packageID);
			values.put(TITLE, channels.get_title());
			// The channel id becomes the _Id primary key, so a clash with an existing _Id makes
			// insert return -1 rather than throw.
			values.put(ID, channels.get_id());
			values.put(DESCRIPTION, channels.get_description());
			values.put(STREAMURL, channels.get_streamUrl());
			values.putNull(CATEGORYID);
			values.put(STREAMTYPE, "channel");
			values.put(IMAGEURL, channels.get_sdImage());
			values.put(DIMAGEURL, channels.get_detailImage());
						
			// An item is skipped when rowExit finds the same package and title already stored, so
			// saving the same list twice adds no rows.
			if(!rowExit(packageID, channels.get_title())){
				db.insert(TABLE_ISLAMBOX, null, values);
			}

		}
		db.close(); // Closing database connection
	}
	
	/**
	 * Method to save the VODs of a package to the local DB.
	 * @param vod - VODs to save.
	 */

	public void saveVods(String packageID, List<VOD> vod) {
		
		try {
			createDataBase();

		} catch (IOException e) {
			e.printStackTrace();
		}

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		for (VOD vods : vod) {
			
			values.put(PACKAGEID, packageID);
			values.put(TITLE, vods.getTitle());
			values.put(DESCRIPTION, vods.getDescription());
			// For VODs the category id fills both _Id and categoryId, and streamUrl is stored as
			// null with type "vod".
			values.put(ID, vods.getCategoryId());
			values.putNull(STREAMURL);
			values.put(CATEGORYID, vods.getCategoryId() );
			values.put(STREAMTYPE, "vod");
			values.put(IMAGEURL, vods.getSdImage());
			values.put(DIMAGEURL, vods.get_detailIamge());
									
			if(!rowExit(packageID, vods.getTitle())){
				db.insert(TABLE_ISLAMBOX, null, values);
			}
			
		}
		db.close(); // Closing database connection
	}

	public Cursor getData(String packgId, String keyword){
		try {
			createDataBase();

		} catch (IOException e) {
			e.printStackTrace();
		}
		
		String selectQuery = "SELECT * FROM "+TABLE_ISLAMBOX+" WHERE packageid = ? AND title LIKE ?";
		
		// Example: packgId "7" and keyword "Al'Fajr" bind as "7" and "AlFajr%", matching rows of
		// package 7 whose title starts with AlFajr. SQLite's LIKE ignores ASCII case. The caller
		// must close the returned cursor.
		Cursor cursor = database.rawQuery(selectQuery, new String[] { String.valueOf(packgId), keyword.replace("'", "")+"%" });
			
		return cursor;
	}
	
	public Cursor getDataEx(String packgId, String keyword){
		try {
			createDataBase();

		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Searches all packages. The keyword is placed inside the quoted literal after its single
		// quotes are removed, so "Ali's" becomes the pattern 'Alis%'.
		String selectQuery = "SELECT * FROM "+TABLE_ISLAMBOX+" WHERE title LIKE "+"'"+keyword.replace("'", "")+"%'";
		
		Cursor cursor = database.rawQuery(selectQuery, null);
			
		return cursor;
	}
	
	public List<String> getAutoCompletelist(){
		List<String> temp = new ArrayList<String>();
		
		// This fixed entry always heads the list, even when the table is empty.
		String tempText = "Islam";
		temp.add(tempText);
		
		try {
			createDataBase();

		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if(checkDataBase()){
			String selectQuery = "SELECT title FROM "+TABLE_ISLAMBOX;
		
			Cursor cursor = database.rawQuery(selectQuery, null);
			if(cursor!=null){
				while(cursor.moveToNext()){
					// A title shared by several rows or packages is added only once, in cursor
					// order.
					if(!temp.contains(cursor.getString(0))){
						temp.add(cursor.getString(0));
					}
					cursor.isLast();
				}
			}
		}
				
		return temp;
	}

	private boolean rowExit(String packgId, String title) {
		try {
			createDataBase();

		} catch (IOException e) {
			e.printStackTrace();
		}
		boolean value = false;


		String query = "SELECT packageid,title FROM "+TABLE_ISLAMBOX+" WHERE packageid = ? AND title = ?";

		Cursor cursor = getReadableDatabase().rawQuery(query, new String[] { String.valueOf(packgId), String.valueOf(title) });

		// Both columns must match by SQL equality, and then equalsIgnoreCase re-checks only the
		// first row returned.
		if (cursor != null && cursor.moveToFirst()) {

			if(packgId.equalsIgnoreCase(cursor.getString(0)) && title.equalsIgnoreCase(cursor.getString(1))){
				// record exist
				value = true;
			}else{
				// record not exist
				value = false;
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return value;

	}
	
	/**
	 * Left empty because createDataBase creates the table, not the helper's first open of the
	 * file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	/**
	 * Opens the database for reading and writing.
	 */
	public Boolean openDataBase() throws SQLException {
		try {
			createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Opens the file at DB_PATH + DB_NAME read-write into the database field. A failure throws
		// instead of returning false, so the result is always true.
		database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,SQLiteDatabase.OPEN_READWRITE);
		return true;

	}

	@Override
	public synchronized void close() {
		if (database != null) {
			database.close();
		}
		super.close();
	}
}
