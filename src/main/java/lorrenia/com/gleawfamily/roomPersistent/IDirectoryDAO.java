/*
 * Room data access interface for DirectoryItem rows in the Locations table. It also holds the
 * content URIs and route constant for serving locations through a content provider. Writes come as
 * single-item or list insert, update and delete. Reads come as an RxJava Maybe of every row.
 */
package lorrenia.com.gleawfamily.roomPersistent;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;
import android.database.Cursor;
import android.net.Uri;

import io.reactivex.Maybe;
import lorrenia.com.gleawfamily.provider.ProviderConstants;

import java.util.List;

@Dao
public interface IDirectoryDAO {
	//content provider implementation
	
	String PATH_ENTRIES = "locations";
	int ROUTE_LOCATIONS = 1;
	String DUMMY_QUE = "SELECT 'Hello world'";
	/**
	 * Built from ProviderConstants.baseUri with "locations" appended as a path segment.
	 */
	Uri CONTENT_URI = ProviderConstants.baseUri.buildUpon()
		.appendPath(PATH_ENTRIES)
		                     .build();
	Uri MINI_DIRECTORY_CONTENT_URI = ProviderConstants.literalUri.buildUpon()
		.appendPath(PATH_ENTRIES)
		
		                                 .build();
	/**
	 * Runs DUMMY_QUE, which selects one constant string, so the Cursor holds a single row and no
	 * location data.
	 */
	@Query(DUMMY_QUE)
	Cursor getAllDataInCursor();
	
	
	/**
	 * With REPLACE, a row whose key clashes is removed, and the new row is inserted in its place.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	void insertAll(List<DirectoryItem> items);
	
	/**
	 * insert a single location*/
	@Insert
	long insert(DirectoryItem item);
	
	/**
	 * Returns how many rows matched the item's primary key and were updated.
	 */
	@Update
	int update(DirectoryItem item);
	
	@Update
	int update(List<DirectoryItem> updateItem);
	
	@Delete
	void delete(List<DirectoryItem> items);
	
	/**
	 * Returns the number of rows deleted, which is 0 when no row has that DIR_ID.
	 */
	@Query("DELETE FROM " +DirectoryItem.TABLE_NAME_LOCATION+ " WHERE DIR_ID == :id")
	int deleteById(long id);
	
	@Query("SELECT * FROM " +DirectoryItem.TABLE_NAME_LOCATION)
	Maybe<List<DirectoryItem>> getAll();
	
}
