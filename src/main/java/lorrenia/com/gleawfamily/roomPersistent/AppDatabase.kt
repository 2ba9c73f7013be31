package lorrenia.com.gleawfamily.roomPersistent

import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import android.util.Log
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.migration.Migration
import android.arch.persistence.db.SupportSQLiteDatabase
import java.sql.SQLException
import java.util.ArrayList
import java.util.Arrays

abstract class AppDatabase : RoomDatabase() {

    abstract fun directoryDAO(): DirectoryDAO

    companion object {
        /**
         * Set by getDatabase and cleared by destroyInstance; every caller shares it while it is
         * set.
         */
        private var INSTANCE: AppDatabase? = null

        private var DB_NAME = "LORRENIA.gleawfree"

        /**
         * Adds modification_time to Locations as a TEXT column, so rows that already exist get
         * null in it.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Log.d("TAG", "migrate: ${database.version}")
                database.execSQL("ALTER TABLE Locations ADD COLUMN 'modification_time' TEXT ")
            }
        }

        @Throws(SQLException::class)
        private fun dropColumn(db: SupportSQLiteDatabase, createTableSql: String, tableName: String, colsToRemove: Array<String>) {
            var columns = getTableColumns(db, tableName)
            // Every listed name is removed, and names the table lacks are ignored; the remaining
            // columns must all exist in the table that createTableSql creates.
            columns.removeAll(Arrays.asList(*colsToRemove))
            val columnsSeparated = TextUtils.join(",", columns)

            // The rename must come first so that createTableSql can reuse the table's name. These
            // four statements are not wrapped in a transaction here.
            db.execSQL("ALTER TABLE $tableName RENAME TO ${tableName}_old;")
            //creating table
            db.execSQL(createTableSql)
            //populating data from old table
            db.execSQL("INSERT INTO $tableName($columnsSeparated) SELECT $columnsSeparated FROM ${tableName}_old;")
            //removing old table
            db.execSQL("DROP TABLE ${tableName}_old;")

        }

        /**
         * Util method to return the columns for a table from the DB as a list.
         */
        fun getTableColumns(database: SupportSQLiteDatabase, tableName: String): MutableList<String> {
            var columns: MutableList<String> = ArrayList<String>()
            val cursor: Cursor = database.query("pragma table_info($tableName);", null)
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")))
            }
            cursor.close()
            return columns
        }

        /**
         * The next getDatabase call builds a fresh instance; the old one is not closed here.
         */
        fun destroyInstance() {
            INSTANCE = null
        }

        @Synchronized
        fun getDatabase(context: Context): AppDatabase? {
            if (INSTANCE == null) {
                val builder = Room.databaseBuilder(context, AppDatabase::class.java, DB_NAME)
                builder.fallbackToDestructiveMigration()
                builder.addMigrations(MIGRATION_1_2)
                builder.allowMainThreadQueries()
                INSTANCE = builder.build()
            }
            return INSTANCE
        }
    }
}
