/*
 * Implements DirectoryDAO for the Locations table on top of a Room database. Writes go through
 * three entity adapters and one shared DELETE statement, and each write call runs in its own
 * transaction, so a batch either commits as a whole or rolls back. Reads either return a raw
 * Cursor or build a deferred RxJava Maybe that runs the query when subscribed and maps each row
 * into a DirectoryItem. All adapters and statements are created once in the constructor against
 * the same database and are reused by every later call.
 */
package lorrenia.com.gleawfamily.roomPersistent;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;

import android.database.Cursor;

import io.reactivex.Maybe;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class DirectoryDAO_Impl implements DirectoryDAO {
  /**
   * Every adapter and query below uses this database for its transactions and cursors.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDirectoryItem;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDirectoryItem;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDirectoryItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public DirectoryDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes a new row whose _id matches an existing row replace that row instead
    // of failing. Parameters 1 to 5 follow the column list in order. A null field is bound as SQL
    // NULL rather than skipped, so the positions never shift.
    this.__insertionAdapterOfDirectoryItem = new EntityInsertionAdapter<DirectoryItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Locations`(`_id`,`Location_Name`,`Lorrenia_Code`,`Image_Name`,`modification_time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DirectoryItem value) {
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.get_id());
        }
        if (value.getLocationName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocationName());
        }
        if (value.getLorreniaCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLorreniaCode());
        }
        if (value.getImageName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageName());
        }
        if (value.getModificationTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getModificationTime());
        }
      }
    };
    // Only _id is bound, so a delete finds rows by id alone and ignores every other field of the
    // item.
    this.__deletionAdapterOfDirectoryItem = new EntityDeletionOrUpdateAdapter<DirectoryItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Locations` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DirectoryItem value) {
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.get_id());
        }
      }
    };
    // _id is bound twice: at position 1 for the SET clause and at position 6 for the WHERE clause,
    // so the matched row keeps its id. With OR REPLACE, a constraint clash with another row
    // replaces that other row.
    this.__updateAdapterOfDirectoryItem = new EntityDeletionOrUpdateAdapter<DirectoryItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `Locations` SET `_id` = ?,`Location_Name` = ?,`Lorrenia_Code` = ?,`Image_Name` = ?,`modification_time` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DirectoryItem value) {
        if (value.get_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.get_id());
        }
        if (value.getLocationName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocationName());
        }
        if (value.getLorreniaCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLorreniaCode());
        }
        if (value.getImageName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImageName());
        }
        if (value.getModificationTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getModificationTime());
        }
        if (value.get_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.get_id());
        }
      }
    };
    // One compiled statement is reused across deleteById calls. It has to be acquired before
    // binding and released afterwards.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Locations WHERE `_id` = ?";
      }
    };
  }

  @Override
  public long insert(DirectoryItem item) {
    // The transaction commits only if setTransactionSuccessful runs. If the insert throws, that
    // call is skipped and endTransaction in the finally block rolls the insert back.
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the row that was inserted or that replaced an existing one.
      long _result = __insertionAdapterOfDirectoryItem.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<DirectoryItem> list) {
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so if any item fails, none of them stay
      // inserted. An empty list commits with no changes.
      __insertionAdapterOfDirectoryItem.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<DirectoryItem> list) {
    __db.beginTransaction();
    try {
      // An item whose _id matches no row deletes nothing and raises no error.
      __deletionAdapterOfDirectoryItem.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteById(long id) {
    // The statement is acquired before the transaction starts and released in the finally block
    // after it ends, so it goes back to the shared holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // Returns the number of rows removed: 1 for an existing id, 0 when no row has that id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int update(DirectoryItem item) {
    int total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 0 when the item's _id is not in the table, 1
      // when it matches.
      total += __updateAdapterOfDirectoryItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return total;
  }

  @Override
  public int update(List<DirectoryItem> list) {
    int total = 0;
    __db.beginTransaction();
    try {
      // Adds up the changed rows across the list. For example, three items of which only two ids
      // exist give 2.
      total += __updateAdapterOfDirectoryItem.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return total;
  }

  @Override
  public Cursor getAllDataInCursor() {
    // Runs at once on the calling thread. The caller owns the returned cursor and has to close it.
    String _sql = "SELECT * FROM Locations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  @Override
  public Maybe<List<String>> getAllGroups() {
    final String _sql = "SELECT 'Hello world'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          // Only the first column of each row is read into the list.
          while(_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<DirectoryItem>> getAll() {
    // COLLATE NOCASE sorts names without regard to letter case, so "apple" comes before "Banana";
    // a plain binary sort would put it after.
    final String _sql = "SELECT * FROM Locations ORDER BY Location_Name COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // fromCallable waits until subscription to run the query and runs it again for each
    // subscriber. The returned list is never null, so even an empty table makes the Maybe succeed
    // with an empty list rather than complete empty.
    return Maybe.fromCallable(new Callable<List<DirectoryItem>>() {
      @Override
      public List<DirectoryItem> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws
          // IllegalArgumentException if any of these columns is missing from the result.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
          final int _cursorIndexOfLocationName = _cursor.getColumnIndexOrThrow("Location_Name");
          final int _cursorIndexOfLorreniaCode = _cursor.getColumnIndexOrThrow("Lorrenia_Code");
          final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("Image_Name");
          final int _cursorIndexOfModificationTime = _cursor.getColumnIndexOrThrow("modification_time");
          final List<DirectoryItem> _result = new ArrayList<DirectoryItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DirectoryItem _item;
            _item = new DirectoryItem();
            final Integer _tmpId;
            // A NULL _id stays a null Integer instead of being read as 0 by getInt.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.set_id(_tmpId);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            _item.setLocationName(_tmpLocationName);
            final String _tmpLorreniaCode;
            _tmpLorreniaCode = _cursor.getString(_cursorIndexOfLorreniaCode);
            _item.setLorreniaCode(_tmpLorreniaCode);
            final String _tmpImageName;
            _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
            _item.setImageName(_tmpImageName);
            final String _tmpModificationTime;
            _tmpModificationTime = _cursor.getString(_cursorIndexOfModificationTime);
            _item.setModificationTime(_tmpModificationTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor whether the mapping finishes or throws.
          _cursor.close();
        }
      }

      // The pooled query object is handed back only when the callable is garbage-collected,
      // because the Maybe can be subscribed again and each subscription needs the query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<DirectoryItem>> getAllOrderByGroup() {
    // There is no ORDER BY clause, so rows come back in whatever order SQLite yields and callers
    // must not depend on it. Rows are mapped the same way as in getAll.
    final String _sql = "SELECT * FROM Locations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<DirectoryItem>>() {
      @Override
      public List<DirectoryItem> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
          final int _cursorIndexOfLocationName = _cursor.getColumnIndexOrThrow("Location_Name");
          final int _cursorIndexOfLorreniaCode = _cursor.getColumnIndexOrThrow("Lorrenia_Code");
          final int _cursorIndexOfImageName = _cursor.getColumnIndexOrThrow("Image_Name");
          final int _cursorIndexOfModificationTime = _cursor.getColumnIndexOrThrow("modification_time");
          final List<DirectoryItem> _result = new ArrayList<DirectoryItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DirectoryItem _item;
            _item = new DirectoryItem();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.set_id(_tmpId);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            _item.setLocationName(_tmpLocationName);
            final String _tmpLorreniaCode;
            _tmpLorreniaCode = _cursor.getString(_cursorIndexOfLorreniaCode);
            _item.setLorreniaCode(_tmpLorreniaCode);
            final String _tmpImageName;
            _tmpImageName = _cursor.getString(_cursorIndexOfImageName);
            _item.setImageName(_tmpImageName);
            final String _tmpModificationTime;
            _tmpModificationTime = _cursor.getString(_cursorIndexOfModificationTime);
            _item.setModificationTime(_tmpModificationTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
