/*
 * Defines the schema of the "MediaStore" SQLite database. Rows in MediaCollection point by
 * artistid and albumid into separate music and karaoke artist and album tables. A playlist is a
 * name in ListCollection plus one ListSongCollection row per song path, matched by name text.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class MediaStoreHelper extends SQLiteOpenHelper {
	public MediaStoreHelper(Context context) 
	{
		// Version 3: raising this number makes SQLiteOpenHelper call onUpgrade on databases
		// created at a lower version.
		super(context, "MediaStore", null, 3);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) 
	{
		// The UNIQUE name columns and the UNIQUE path here make a duplicate insert fail with -1.
		// MediaStoreDb relies on this to find existing artist and album rows and to reject paths
		// already stored.
		db.execSQL("CREATE TABLE MediaCollection(ID INTEGER PRIMARY KEY AUTOINCREMENT,artistid INTEGER,albumid INTEGER,path TEXT UNIQUE NOT NULL,mediatype INTEGER NOT NULL);");
		db.execSQL("CREATE TABLE MusicArtist(artistid INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT UNIQUE NOT NULL);");
		db.execSQL("CREATE TABLE MusicAlbum(albumid INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT UNIQUE NOT NULL);");
		db.execSQL("CREATE TABLE KaraokeArtist(artistid INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT UNIQUE NOT NULL);");
		db.execSQL("CREATE TABLE KaraokeAlbum(albumid INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT UNIQUE NOT NULL);");
		db.execSQL("CREATE TABLE ListCollection(Listid INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT UNIQUE NOT NULL);");
		// name repeats on every song row of a playlist and has no link to ListCollection, so song
		// rows can exist for a name that has no list entry.
		db.execSQL("CREATE TABLE ListSongCollection(Songid INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,path TEXT NOT NULL);");		
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// Drops every table, Artist and Album too if they exist, then recreates the same tables as
		// onCreate. Any upgrade therefore loses the stored library and all playlists, and both
		// statement lists must be kept identical.
		db.execSQL("DROP TABLE IF EXISTS MediaCollection");
		db.execSQL("DROP TABLE IF EXISTS Artist");
		db.execSQL("DROP TABLE IF EXISTS Album");
		db.execSQL("DROP TABLE IF EXISTS MusicArtist");
		db.execSQL("DROP TABLE IF EXISTS MusicAlbum");
		db.execSQL("DROP TABLE IF EXISTS KaraokeArtist");
		db.execSQL("DROP TABLE IF EXISTS KaraokeAlbum");
		db.execSQL("DROP TABLE IF EXISTS ListCollection");
		db.execSQL("DROP TABLE IF EXISTS ListSongCollection");
		db.execSQL("CREATE TABLE MediaCollection(ID INTEGER PRIMARY KEY AUTOINCREMENT,artistid INTEGER,albumid INTEGER,path TEXT UNIQUE NOT NULL,mediatype INTEGER NOT NULL);");
		db.execSQL("CREATE TABLE MusicArtist(artistid INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT UNIQUE NOT NULL);");
		db.execSQL("CREATE TABLE MusicAlbum(albumid INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT UNIQUE NOT NULL);");
		db.execSQL("CREATE TABLE KaraokeArtist(artistid INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT UNIQUE NOT NULL);");
		db.execSQL("CREATE TABLE KaraokeAlbum(albumid INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT UNIQUE NOT NULL);");
		db.execSQL("CREATE TABLE ListCollection(Listid INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT UNIQUE NOT NULL);");
		db.execSQL("CREATE TABLE ListSongCollection(Songid INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,path TEXT NOT NULL);");
	}
}
