/*
 * Keeps a media library and playlists in the SQLite schema that MediaStoreHelper defines. open
 * must run first: it builds the writable database that every other method uses. Each write runs in
 * one transaction, which commits only when setTransactionSuccessful was reached. Each read runs
 * one query and copies one column of every row, in cursor order, into an array. It returns null
 * when there are no rows, or when the query throws, in which case it logs the message. Media rows
 * point to artist and album rows by id, with separate tables for music and karaoke.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.beldarex.common.GSiDataSource;

public final class MediaStoreDb {
	/**
	 * Used only to build MediaStoreHelper in open.
	 */
	private final Context context;
	/**
	 * Null until open succeeds; every other method dereferences it without a check.
	 */
	private SQLiteDatabase database;
	private MediaStoreHelper dbHelper;

	public MediaStoreDb(Context context)
	{
		this.context = context;
	}

	/**
	 * An empty name changes nothing. Otherwise the method adds the ListCollection row unless the
	 * name is BeldaRexTemp, ignoring case. It then adds one ListSongCollection row per path, and a
	 * null paths array adds no songs. If the ListCollection insert fails, for example because the
	 * name already exists and the column is UNIQUE, the method leaves before
	 * setTransactionSuccessful, so endTransaction rolls back.
	 */
	public final int createPlaylist(String playlistName, String[] paths)
	{
		if (!"".equals(playlistName))
		{
			database.beginTransaction();

			try {
				// The temporary playlist only keeps its songs, it has no ListCollection entry
				if (!playlistName.equalsIgnoreCase("BeldaRexTemp")) {
					ContentValues values = new ContentValues();
					values.put("name", playlistName);
					if (-1L == database.insert("ListCollection", null, values))
						return -1;
				}

				if (paths != null)
				{
					for (int i = 0; i < paths.length; ++i) {
						ContentValues values = new ContentValues();
						values.put("name", playlistName);
						values.put("path", paths[i]);
						// The insert result is not checked; path is not UNIQUE here, so adding the
						// same path twice makes two rows with different Songid values.
						database.insert("ListSongCollection", null, values);
					}
				}

				database.setTransactionSuccessful();
				return -1;
			} finally {
				database.endTransaction();
			}
		}

		return -1;
	}

	/**
	 * Adds one file to MediaCollection and returns its row id, or -1 when a needed insert failed.
	 * Music and karaoke first resolve artist and album ids, then store them with the path. Movies
	 * store only path and type, and any other type is stored as MediaTypeUnknown. A null artist or
	 * album becomes the empty string, so all untagged files share one "" artist row and one ""
	 * album row.
	 */
	public final long insertMedia(String path, String artist, String album, int mediaType)
	{
		String szArtist = "", szAlbum = "";
		String artistTable = "";
		String albumTable = "";
		long retval = 0;

		if (artist != null)
			szArtist = artist;

		if (album != null)
			szAlbum = album;

		database.beginTransaction();
		try 
		{
			if (GSiDataSource.MediaTypeMusic == mediaType || GSiDataSource.MediaTypeKaraoke == mediaType)
			{
				if (GSiDataSource.MediaTypeMusic == mediaType)
				{
					artistTable = "MusicArtist";
					albumTable = "MusicAlbum";
				}
				else if (GSiDataSource.MediaTypeKaraoke == mediaType)
				{
					artistTable = "KaraokeArtist";
					albumTable = "KaraokeAlbum";
				}
				else
				{
					artistTable = "MusicArtist";
					albumTable = "MusicAlbum";
				}

				long artistId = 0, albumId = 0;

				ContentValues values = new ContentValues();
				values.put("name", szArtist);
				// Names are UNIQUE, so insert returns -1 when the name already exists, and the
				// query then reads that row's id from column 0, the id column. Example: the first
				// file by "X" inserts and gets id 5; a later file by "X" fails the insert, and the
				// lookup returns 5.
				artistId = database.insert(artistTable, null, values);

				if (-1 == artistId)
				{                   
					Cursor c = database.query(artistTable, null, "name=?", new String[] { szArtist }, null, null, null);

					if (c.moveToFirst())
						artistId = c.getLong(0);

					c.close();
				}

				values = new ContentValues();
				values.put("name", szAlbum);
				albumId = database.insert(albumTable, null, values);

				if (-1 == albumId)
				{                   
					Cursor c = database.query(albumTable, null, "name=?", new String[] { szAlbum }, null, null, null);

					if (c.moveToFirst())
						albumId = c.getLong(0);

					c.close();
				}

				// An id stays -1 only when both the insert and the lookup failed; then no media
				// row is written.
				if ((-1 != artistId) && (-1 != albumId))
				{
					values = new ContentValues();
					values.put("artistid", artistId);
					values.put("albumid", albumId);
					values.put("path", path);
					values.put("mediatype", mediaType);
					retval = database.insert("MediaCollection", null, values);
				}
				else
					retval = -1;
			}
			else if (GSiDataSource.MediaTypeMovie == mediaType)
			{
				ContentValues values = new ContentValues();
				values.put("path", path);
				values.put("mediatype", mediaType);
				retval = database.insert("MediaCollection", null, values);
			}
			else
			{
				ContentValues values = new ContentValues();
				values.put("path", path);
				values.put("mediatype", GSiDataSource.MediaTypeUnknown);
				retval = database.insert("MediaCollection", null, values);
			}	

			// path is UNIQUE in MediaCollection, so a path already stored makes the insert return
			// -1; the transaction is then left unmarked, which also rolls back any artist or album
			// row just added for it.
			if (retval != -1)
				database.setTransactionSuccessful();
		} 
		finally 
		{
			database.endTransaction();
		}

		return retval;
	}

	/**
	 * Building the helper and calling getWritableDatabase creates or upgrades the schema. An
	 * SQLException is only logged, so database keeps its earlier value, null on a first call. The
	 * instance is returned in both cases so the call can be chained.
	 */
	public final MediaStoreDb open()
	{
		try 
		{   
			dbHelper = new MediaStoreHelper(context);
			database = dbHelper.getWritableDatabase();
		}
		catch (SQLException e) 
		{
			Log.d("Lancelot", "Can't initialize DB");
		}

		return this;
	}

	/**
	 * Returns false and deletes nothing when ListCollection has no row with this name, so
	 * BeldaRexTemp can't be edited here. Otherwise it deletes the song rows of that name whose
	 * Songid is in songIds. For example, "Mix" with ids {4, 9} gives the clause name = ? AND
	 * Songid in('4','9'). Any exception, including one from an empty songIds array, ends the
	 * transaction uncommitted and still returns true.
	 */
	public final boolean removeSongsFromPlaylist(String playlistName, int[] songIds)
	{
		database.beginTransaction();

		try {
			Cursor c = database.query("ListCollection", null, "name=?", new String[] { playlistName }, null, null, null);

			if (!c.moveToFirst())
			{
				c.close();
				database.endTransaction();
				return false;
			}

			c.close();

			String whereStatement = "Songid in('" + songIds[0] + "'";

			for (int i = 1; i < songIds.length; ++i)
				whereStatement += ",'" + songIds[i] + "'";

			whereStatement += ")";

			database.delete("ListSongCollection", "name = ? AND " + whereStatement, new String[] { playlistName });
			database.setTransactionSuccessful();
		} catch (Throwable ce) {
			database.endTransaction();
			return true;
		}

		database.endTransaction();
		return true;
	}

	/**
	 * Returns the Songid of each song row stored under playlistName, the ids that
	 * removeSongsFromPlaylist takes, or null when there are none.
	 */
	public final int[] getPlaylistSongIds(String playlistName)
	{
		int[] intArray = null;

		try
		{
			Cursor c = database.rawQuery("SELECT Songid FROM ListSongCollection WHERE ListSongCollection.name =? ", new String[] { playlistName });

			if (c.moveToFirst())
			{
				intArray = new int[c.getCount()];  
				int columnIndex = c.getColumnIndex("Songid");

				// The cursor already sits on the first row, and each pass reads and then advances,
				// so getCount passes visit every row once.
				for (int i = 0; i < c.getCount(); ++i)
				{
					intArray[i] = c.getInt(columnIndex);
					c.moveToNext();
				}
			}

			c.close();
			return intArray;
		}
		catch (Throwable e) 
		{
			Log.d("Lancelot", e.getMessage());
		}

		return intArray;
	}

	/**
	 * Returns the path of each MediaCollection row whose mediatype equals mediaType, passed as a
	 * bound string, or null when none match.
	 */
	public final String[] getPathsByMediaType(int mediaType)
	{
		String[] stringArray = null;

		try 
		{
			Cursor c = database.rawQuery("SELECT path FROM MediaCollection WHERE MediaCollection.mediatype =?;", new String[] { String.valueOf(mediaType) });

			if (c.moveToFirst())
			{
				stringArray = new String[c.getCount()];  

				for (int i = 0; i < c.getCount(); ++i){
					stringArray[i] = c.getString(0);
					c.moveToNext();
				}                   
			}

			c.close();
			return stringArray;
		}
		catch (Throwable e) 
		{
			Log.d("Lancelot", e.getMessage());
		}

		return stringArray;
	}

	/**
	 * Karaoke reads KaraokeArtist; music and any other type read MusicArtist. The mediatype
	 * condition is needed because the two artist tables number their ids separately: without it, a
	 * karaoke artist with id 2 would also match music rows whose artistid is 2.
	 */
	public final String[] getArtistPaths(String artist, int mediaType)
	{
		String[] stringArray = null;
		String artistTable = "MusicArtist";

		if (GSiDataSource.MediaTypeMusic == mediaType)
			artistTable = "MusicArtist";
		else if (GSiDataSource.MediaTypeKaraoke == mediaType)
			artistTable = "KaraokeArtist";

		String sql = "SELECT path FROM " + "MediaCollection" + " WHERE (" + "MediaCollection" + ".artistid in (SELECT artistid FROM " 
		+ artistTable 
		+ " WHERE name=?) ) AND " + "MediaCollection" + ".mediatype=?;";

		try 
		{
			Cursor c = database.rawQuery(sql, new String[] { artist, String.valueOf(mediaType) });

			if (c.moveToFirst())
			{
				stringArray = new String[c.getCount()];  

				for (int i = 0; i < c.getCount(); ++i){
					stringArray[i] = c.getString(0);
					c.moveToNext();
				}                   
			}

			c.close();
			return stringArray;
		}
		catch (Throwable e) 
		{
			Log.d("Lancelot", e.getMessage());
		}

		return stringArray;
	}

	/**
	 * The where clause "1" matches every row, so the whole library is emptied in one transaction.
	 * ListCollection and ListSongCollection are left alone, so playlists keep their paths.
	 */
	public final void clearAll()
	{
		database.beginTransaction();

		try {
			database.delete("MusicArtist", "1", null);
			database.delete("MusicAlbum", "1", null);
			database.delete("KaraokeArtist", "1", null);
			database.delete("KaraokeAlbum", "1", null);
			database.delete("MediaCollection", "1", null);
			database.setTransactionSuccessful();
		} 
		finally 
		{
			database.endTransaction();
		}
	}

	/**
	 * Appends paths to the playlist, first creating its ListCollection entry through
	 * createPlaylist when none exists; songs already stored are kept. createPlaylist's transaction
	 * nests inside this one. Returns true whether or not the work commits, since an exception
	 * leaves the transaction unmarked for the finally block.
	 */
	public final boolean updatePlaylist(String name, String[] paths)
	{
		database.beginTransaction();

		try {
			Cursor c = database.query("ListCollection", null, "name=?", new String[] { name }, null, null, null);

			if (!c.moveToFirst())
			{
				c.close();
				createPlaylist(name, null);
			}
			else
				c.close();

			if (paths != null && paths.length > 0)
			{       
				for (int i = 0; i < paths.length; ++i) {
					ContentValues values = new ContentValues();
					values.put("name", name);
					values.put("path", paths[i]);
					database.insert("ListSongCollection", null, values);
				}
			}

			database.setTransactionSuccessful();
		} catch (Throwable ce) {
			return true;
		} finally {
			database.endTransaction();
		}
		return true;
	}

	/**
	 * Returns the names in the artist table for mediaType, karaoke or else music, sorted by name,
	 * or null when the table is empty.
	 */
	public final String[] getArtistNames(int mediaType)
	{
		String[] stringArray = null;
		String artistTable = "MusicArtist";

		if (GSiDataSource.MediaTypeMusic == mediaType)
			artistTable = "MusicArtist";
		else if (GSiDataSource.MediaTypeKaraoke == mediaType)
			artistTable = "KaraokeArtist";
		else
			artistTable = "MusicArtist";

		try 
		{
			Cursor c = database.query(artistTable, null, null, null, null, null, "name");

			if (c.moveToFirst())
			{        
				stringArray = new String[c.getCount()];  
				int columnIndex = c.getColumnIndex("name");

				for (int i = 0; i < c.getCount(); ++i){
					stringArray[i] = c.getString(columnIndex);
					c.moveToNext();
				}                
			}
			else
				stringArray = null;

			c.close();
			return stringArray;
		}
		catch (Throwable e) 
		{
			Log.d("Lancelot", e.getMessage());
		}

		return stringArray;
	}

	/**
	 * Returns the playlist's paths with duplicates kept. It works for BeldaRexTemp as well, since
	 * it reads only ListSongCollection.
	 */
	public final String[] getPlaylistPaths(String playlistName)
	{
		String[] stringArray = null;

		try 
		{
			Cursor c = database.rawQuery("SELECT path FROM ListSongCollection WHERE ListSongCollection.name =? ", new String[] { playlistName });

			if (c.moveToFirst())
			{        
				stringArray = new String[c.getCount()];  
				int columnIndex = c.getColumnIndex("path");

				for (int i = 0; i < c.getCount(); ++i){
					stringArray[i] = c.getString(columnIndex);
					c.moveToNext();
				}                
			}

			c.close();
			return stringArray;
		}
		catch (Throwable e) 
		{
			Log.d("Lancelot", e.getMessage());
		}

		return stringArray;
	}

	/**
	 * Works like getArtistPaths but matches albumid through KaraokeAlbum or MusicAlbum, and the
	 * mediatype condition is needed for the same reason.
	 */
	public final String[] getAlbumPaths(String album, int mediaType)
	{
		String[] stringArray = null;
		String albumTable = "MusicAlbum";

		if (GSiDataSource.MediaTypeMusic == mediaType)
			albumTable = "MusicAlbum";
		else if (GSiDataSource.MediaTypeKaraoke == mediaType)
			albumTable = "KaraokeAlbum";

		String sql = "SELECT path FROM " + "MediaCollection" + " WHERE (" + "MediaCollection" + ".albumid in (SELECT albumid FROM " 
		+ albumTable 
		+ " WHERE name=?) ) AND " + "MediaCollection" + ".mediatype=?;";

		try 
		{
			Cursor c = database.rawQuery(sql, new String[] { album, String.valueOf(mediaType) });

			if (c.moveToFirst())
			{
				stringArray = new String[c.getCount()];  

				for (int i = 0; i < c.getCount(); ++i){
					stringArray[i] = c.getString(0);
					c.moveToNext();
				}                   
			}

			c.close();
			return stringArray;
		}
		catch (Throwable e) 
		{
			Log.d("Lancelot", e.getMessage());
		}

		return stringArray;
	}

	/**
	 * For a normal name, returns false when ListCollection has no row for it; otherwise it removes
	 * that row and all the playlist's song rows. For BeldaRexTemp in any case, only the song rows
	 * are removed and no check is made. An exception ends the transaction uncommitted and returns
	 * true.
	 */
	public final boolean deletePlaylist(String playlistName)
	{
		database.beginTransaction();

		try {
			if (!playlistName.equalsIgnoreCase("BeldaRexTemp"))
			{
				Cursor c = database.query("ListCollection", null, "name=?", new String[] { playlistName }, null, null, null);

				if (!c.moveToFirst())
				{
					c.close();
					database.endTransaction();
					return false;
				}

				c.close();
				database.delete("ListCollection", "name=?", new String[] { playlistName });
			}

			database.delete("ListSongCollection", "name=?", new String[] { playlistName });
			database.setTransactionSuccessful(); 
		} catch (Throwable ce) {
			database.endTransaction();
			return true;
		}

		database.endTransaction();
		return true;
	}

	/**
	 * Returns every path of any media type, sorted by path, or null when the library is empty.
	 */
	public final String[] getAllPaths()
	{
		String[] stringArray = null;
		Cursor c = null;

		try 
		{
			c = database.query("MediaCollection", null, null, null, null, null, "path");

			if (c.moveToFirst())
			{
				stringArray = new String[c.getCount()];  
				int columnIndex = c.getColumnIndex("path");

				for (int i = 0; i < c.getCount(); ++i){
					stringArray[i] = c.getString(columnIndex);
					c.moveToNext();
				}
			}

			c.close();
			return stringArray;
		}
		catch (Throwable e) 
		{
			Log.d("Lancelot", e.getMessage());
		}

		return stringArray;
	}

	/**
	 * Returns the names in the album table for mediaType, karaoke or else music, sorted by name,
	 * or null when the table is empty.
	 */
	public final String[] getAlbumNames(int mediaType)
	{
		String[] stringArray = null;
		String albumTable = "MusicAlbum";

		if (GSiDataSource.MediaTypeMusic == mediaType)
			albumTable = "MusicAlbum";
		else if (GSiDataSource.MediaTypeKaraoke == mediaType)
			albumTable = "KaraokeAlbum";
		else
			albumTable = "MusicAlbum";

		try 
		{
			Cursor c = database.query(albumTable, null, null, null, null, null, "name");

			if (c.moveToFirst())
			{   
				stringArray = new String[c.getCount()];  
				int columnIndex = c.getColumnIndex("name");

				for (int i = 0; i < c.getCount(); ++i){
					stringArray[i] = c.getString(columnIndex);
					c.moveToNext();
				}                
			}
			else
				stringArray = null;

			c.close();
			return stringArray;
		}
		catch (Throwable e) 
		{
			Log.d("Lancelot", e.getMessage());
		}

		return stringArray;
	}

	/**
	 * Names come from ListCollection, sorted; BeldaRexTemp never gets a row there, so it is never
	 * listed.
	 */
	public final String[] getPlaylistNames()
	{
		String[] stringArray = null;
		Cursor c = null;

		try 
		{
			c = database.query("ListCollection", null, null, null, null, null, "name");

			if (c.moveToFirst())
			{
				stringArray = new String[c.getCount()];  
				int columnIndex = c.getColumnIndex("name");

				for (int i = 0; i < c.getCount(); ++i){
					stringArray[i] = c.getString(columnIndex);
					c.moveToNext();
				}                   
			}

			c.close();
			return stringArray;
		}
		catch (Throwable e) 
		{
			Log.d("Lancelot", e.getMessage());
		}

		return stringArray;
	}
}
