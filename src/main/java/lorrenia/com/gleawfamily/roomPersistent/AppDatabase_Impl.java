/*
 * Implements AppDatabase on Room, with the single Locations table. createOpenHelper wires up a
 * RoomOpenHelper delegate that creates, drops, validates and opens the schema at version 2, then
 * hands it to the configured SQLite helper factory. The invalidation tracker watches Locations so
 * that observable queries learn of writes. directoryDAO lazily builds one DAO that all callers
 * share.
 */
package lorrenia.com.gleawfamily.roomPersistent;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile, so a DAO published inside the synchronized block is seen fully built by threads
     * that skip the lock.
     */
    private volatile DirectoryDAO _directoryDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 drives migration decisions; RoomOpenHelper compares the two hash strings passed
    // after the delegate with the one stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // _id uses AUTOINCREMENT, so SQLite never reuses a deleted id; the other four columns are
        // nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Locations` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `Location_Name` TEXT, `Lorrenia_Code` TEXT, `Image_Name` TEXT, `modification_time` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema hash under the fixed row id 42 so that a later open can detect a
        // changed schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c7a508ecb2e6d9e11f98a8142a192876\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Locations`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the tracker and the user callbacks run, so both see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, notNull and primary-key position; only _id has
        // position 1, and no column is marked not-null.
        final HashMap<String, TableInfo.Column> _columnsLocations = new HashMap<String, TableInfo.Column>(5);
        _columnsLocations.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1));
        _columnsLocations.put("Location_Name", new TableInfo.Column("Location_Name", "TEXT", false, 0));
        _columnsLocations.put("Lorrenia_Code", new TableInfo.Column("Lorrenia_Code", "TEXT", false, 0));
        _columnsLocations.put("Image_Name", new TableInfo.Column("Image_Name", "TEXT", false, 0));
        _columnsLocations.put("modification_time", new TableInfo.Column("modification_time", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocations = new TableInfo("Locations", _columnsLocations, _foreignKeysLocations, _indicesLocations);
        final TableInfo _existingLocations = TableInfo.read(_db, "Locations");
        // Any difference in columns, keys or indices after a migration aborts the open with this
        // exception instead of running on a mismatched table.
        if (! _infoLocations.equals(_existingLocations)) {
          throw new IllegalStateException("Migration didn't properly handle Locations(lorrenia.com.gleawfamily.roomPersistent.DirectoryItem).\n"
                  + " Expected:\n" + _infoLocations + "\n"
                  + " Found:\n" + _existingLocations);
        }
      }
    }, "c7a508ecb2e6d9e11f98a8142a192876", "ff448700271d7fa845a11cb2d5d0ed7c");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists Locations as the only table whose changes are reported.
    return new InvalidationTracker(this, "Locations");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Locations`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether it committed or not. VACUUM is skipped while an
      // outer transaction is still open, because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DirectoryDAO directoryDAO() {
    // Fast path without locking once the DAO exists; the second null check inside the lock stops
    // two threads from each building one.
    if (_directoryDAO != null) {
      return _directoryDAO;
    } else {
      synchronized(this) {
        if(_directoryDAO == null) {
          _directoryDAO = new DirectoryDAO_Impl(this);
        }
        return _directoryDAO;
      }
    }
  }
}
