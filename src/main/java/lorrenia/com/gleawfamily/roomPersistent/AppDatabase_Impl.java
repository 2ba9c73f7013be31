package lorrenia.com.gleawfamily.roomPersistent;

import a.a.b.b.h_2;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Database with a single table, Locations, which backs DirectoryDAO.
 */
public class AppDatabase_Impl extends AppDatabase {
    private volatile DirectoryDAO _directoryDAO;

  @Override
  protected a.a.b.a.c_2 createOpenHelper(a.a.b.b.a_2 configuration) {
    final h_2 _openCallback = new h_2(configuration, new h_2.a_2(2) {
      @Override
      public void createAllTables(a.a.b.a.b_2 _db) {
        // Column names and types here must match validateMigration below. Any mismatch makes
        // opening the database throw IllegalStateException.
        _db.b("CREATE TABLE IF NOT EXISTS `Locations` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `Location_Name` TEXT, `Lorrenia_Code` TEXT, `Image_Name` TEXT, `modification_time` TEXT)");
        _db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash string must stay identical to the first string passed after this callback.
        _db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c7a508ecb2e6d9e11f98a8142a192876\")");
      }

      @Override
      public void dropAllTables(a.a.b.a.b_2 _db) {
        _db.b("DROP TABLE IF EXISTS `Locations`");
      }

      @Override
      protected void onCreate(a.a.b.a.b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void onOpen(a.a.b.a.b_2 _db) {
        // The database is stored and invalidation tracking is set up before the callbacks run, so
        // callbacks see an initialised instance.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void validateMigration(a.a.b.a.b_2 _db) {
        final HashMap<String, a.a.b.b.l.a_2.a_3> _columnsLocations = new HashMap<String, a.a.b.b.l.a_2.a_3>(5);
        // _id gets 1 and is the only PRIMARY KEY column in the CREATE statement; the other columns
        // get 0.
        _columnsLocations.put("_id", new a.a.b.b.l.a_2.a_3("_id", "INTEGER", false, 1));
        _columnsLocations.put("Location_Name", new a.a.b.b.l.a_2.a_3("Location_Name", "TEXT", false, 0));
        _columnsLocations.put("Lorrenia_Code", new a.a.b.b.l.a_2.a_3("Lorrenia_Code", "TEXT", false, 0));
        _columnsLocations.put("Image_Name", new a.a.b.b.l.a_2.a_3("Image_Name", "TEXT", false, 0));
        _columnsLocations.put("modification_time", new a.a.b.b.l.a_2.a_3("modification_time", "TEXT", false, 0));
        final HashSet<a.a.b.b.l.a_2.b_2> _foreignKeysLocations = new HashSet<a.a.b.b.l.a_2.b_2>(0);
        final HashSet<a.a.b.b.l.a_2.d_2> _indicesLocations = new HashSet<a.a.b.b.l.a_2.d_2>(0);
        final a.a.b.b.l.a_2 _infoLocations = new a.a.b.b.l.a_2("Locations", _columnsLocations, _foreignKeysLocations, _indicesLocations);
        final a.a.b.b.l.a_2 _existingLocations = a.a.b.b.l.a_2.a(_db, "Locations");
        // The expected schema is compared with the one read from the file, and any difference
        // aborts the open.
        if (! _infoLocations.equals(_existingLocations)) {
          throw new IllegalStateException("Migration didn't properly handle Locations(lorrenia.com.gleawfamily.roomPersistent.DirectoryItem).\n"
                  + " Expected:\n" + _infoLocations + "\n"
                  + " Found:\n" + _existingLocations);
        }
      }
    }, "c7a508ecb2e6d9e11f98a8142a192876", "ff448700271d7fa845a11cb2d5d0ed7c");
    final a.a.b.a.c_2.b_2.a_2 _sqliteConfigBuilder = a.a.b.a.c_2.b_2.a(configuration.b);
    _sqliteConfigBuilder.a(configuration.c);
    _sqliteConfigBuilder.a(_openCallback);
    final a.a.b.a.c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
    final a.a.b.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected a.a.b.b.d_2 createInvalidationTracker() {
    // Only Locations is tracked, so changes to other tables trigger no invalidation.
    return new a.a.b.b.d_2(this, "Locations");
  }

  @Override
  public void clearAllTables() {
    // Fails if called on the main thread.
    super.assertNotMainThread();
    final a.a.b.a.b_2 _db = super.getOpenHelper().a();
    try {
      super.beginTransaction();
      _db.b("DELETE FROM `Locations`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally rolls back a failed delete rather than leaving the
      // transaction open.
      super.endTransaction();
      // Checkpoints the write-ahead log so the deletion is written back to the main database file.
      _db.d("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.r()) {
        _db.b("VACUUM");
      }
    }
  }

  @Override
  public DirectoryDAO directoryDAO() {
    // Double-checked locking: the field is volatile, so the unlocked read sees a fully built DAO
    // and only one instance is created.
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
