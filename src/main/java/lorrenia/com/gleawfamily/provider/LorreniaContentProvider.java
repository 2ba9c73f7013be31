/*
 * Exposes the Locations rows to other apps through a ContentResolver, routing each call on the URI
 * pattern that the static UriMatcher recognises. The collection URI serves query and insert, and
 * the numeric-id URI serves update and delete. Every other pairing throws
 * IllegalArgumentException, except query, which returns null. Each write goes to the shared
 * DatabaseFactory singleton and then calls notifyChange on the same URI, so registered observers
 * can refresh.
 */
package lorrenia.com.gleawfamily.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import lorrenia.com.gleawfamily.roomPersistent.DatabaseFactory;
import lorrenia.com.gleawfamily.roomPersistent.DirectoryItem;
import lorrenia.com.gleawfamily.roomPersistent.IDirectoryDAO;

public class LorreniaContentProvider extends ContentProvider {

    /**
     * Read once at class load, so the matcher and the MIME types below use whatever value
     * ProviderConstants.authority holds at that moment.
     */
    private static final String authority = ProviderConstants.authority;

    /**
     * Code 1 is all locations (query, insert), code 2 one location by its _id (update, delete).
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static{
        uriMatcher.addURI(authority, IDirectoryDAO.PATH_ENTRIES, IDirectoryDAO.ROUTE_LOCATIONS);
        // The # wildcard matches only a numeric last segment, so locations/7 matches while
        // locations/abc gets NO_MATCH.
        uriMatcher.addURI(authority, "locations/#", 2);
    }


    /**
     * Returns the process-wide singleton; the context argument plays no part in the lookup.
     */
    public DatabaseFactory getDatabase(Context context) {

        return DatabaseFactory.getInstance();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int nRetVal = 0;
        // Selection and selectionArgs are not used; the row is chosen only by the id at the end of
        // the URI.
        switch (uriMatcher.match(uri)) {
            case 2:
                Context context = getContext();
                // With no context there is no resolver to notify, so zero rows are reported and
                // the database is left untouched.
                if (context == null) {
                    nRetVal = 0;
                    break;
                }
                DatabaseFactory database =  getDatabase(context);
                long id = ContentUris.parseId(uri);
                nRetVal = database.deleteById(id);
                // Runs after the delete returns, so observers that re-read see the row gone.
                context.getContentResolver().
                        notifyChange(uri, null);
                break;
            default:
                // If the URI doesn't match any of the known patterns, throw an
                // exception.
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return nRetVal;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            // Get all locations
            case IDirectoryDAO.ROUTE_LOCATIONS:
                // With the current authority this yields
                // "vnd.android.cursor.dir/com.androidbook.lorreniaFree.locations".
                return ContentResolver.CURSOR_DIR_BASE_TYPE + "/" +
                        authority + "." + "locations";
            // One location, as the URI that insert returns
            case 2:
                return ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" +
                        authority + "." + "locations";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the collection URI accepts inserts; the new row's id comes back appended to it.
        switch(uriMatcher.match(uri)) {
            case IDirectoryDAO.ROUTE_LOCATIONS:  // Dir
                Context context =  getContext();
                if (context == null) {
                    return null;
                }
                // The ContentValues are mapped to a DirectoryItem, and the row id the DAO returns
                // becomes nId.
                long nId = DatabaseFactory.getInstance().insert(DirectoryItem.fromContentValues(values));
                context.getContentResolver().
                        notifyChange(uri, null);
                // Appends nId as a new last segment; for example, 12 turns .../locations into
                // .../locations/12.
                return ContentUris.withAppendedId(uri, nId);

            default:
                // If the URI doesn't match any of the known patterns, throw an
                // exception.
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
            Cursor cursor = null;
            // Projection, selection, selectionArgs and sortOrder are ignored; the collection URI
            // returns the full cursor from getAllDataInCursor.
            switch (uriMatcher.match(uri)) {
                case IDirectoryDAO.ROUTE_LOCATIONS:
                    if (getContext() == null) {
                        return null;
                    }
                    DatabaseFactory database =  getDatabase(getContext());
                    cursor = database.getAllDataInCursor();
                    break;
                default:
                    // Unknown URIs yield no cursor.
                    break;
            }
            return cursor;
        }




    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int nRetVal = 0;
        switch(uriMatcher.match(uri)) {
            case 2:
                Context context =  getContext();
                if (context == null) {
                    return 0;
                }
                // The id parsed from the URI is set after mapping, so it overrides any _id carried
                // in values and alone picks the row to update.
                DirectoryItem directoryItem = DirectoryItem.fromContentValues(values);
                directoryItem.set_id((int)ContentUris.parseId(uri));
                DatabaseFactory database = getDatabase(context);
                nRetVal = database.update(directoryItem);
                context.getContentResolver().
                        notifyChange(uri, null);
                return nRetVal;

            default:
                // If the URI doesn't match any of the known patterns, throw an
                // exception.
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }
}
