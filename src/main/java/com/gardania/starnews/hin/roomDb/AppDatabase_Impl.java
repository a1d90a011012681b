/*
 * Implements AppDatabase in the form Room generates. It builds an open helper whose delegate
 * creates, drops and validates the three tables, and it records the schema identity hash in
 * room_master_table. It also wires an invalidation tracker over the same three tables and clears
 * them in one transaction. DAOs are created lazily, once each, under double-checked locking on
 * this object. Table names, column definitions and hashes must all agree with the entity classes,
 * or validation fails at open.
 */
package com.gardania.starnews.hin.roomDb;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.gardania.starnews.hin.roomDb.dao.QuateToLikedDao;
import com.gardania.starnews.hin.roomDb.dao.QuateToLikedDao_Impl;
import com.gardania.starnews.hin.roomDb.dao.QuateToNotificationBellDao;
import com.gardania.starnews.hin.roomDb.dao.QuateToNotificationBellDao_Impl;
import com.gardania.starnews.hin.roomDb.dao.ConfigDao;
import com.gardania.starnews.hin.roomDb.dao.ConfigDao_Impl;
import com.gardania.starnews.hin.roomDb.dao.HomeDao;
import com.gardania.starnews.hin.roomDb.dao.HomeDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile makes sure a thread that reads a non-null DAO outside the lock sees the fully built
  // object.
  private volatile HomeDao _homeDao;

  private volatile ConfigDao _configDao;

  private volatile QuateToLikedDao _quateToLikedDao;

  private volatile QuateToNotificationBellDao _quateToNotificationBellDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate carries version 11. RoomOpenHelper calls its methods on create, open and
    // migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The url primary key is TEXT NOT NULL, while response may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DataTable` (`url` TEXT NOT NULL, `response` TEXT, PRIMARY KEY(`url`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `QuateToLikeTable` (`id` TEXT NOT NULL, `liked` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `QuateToNotificationBellTable` (`id` TEXT NOT NULL, `notification_bell` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The single row with id 42 stores the identity hash. On later opens it is compared with
        // the first hash passed to RoomOpenHelper.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'efd7a34e5664495eb6e054c836e9be89')");
      }

      // Used for destructive migration. It drops only the three entity tables and then tells each
      // registered callback through onDestructiveMigration.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `DataTable`");
        db.execSQL("DROP TABLE IF EXISTS `QuateToLikeTable`");
        db.execSQL("DROP TABLE IF EXISTS `QuateToNotificationBellTable`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a fresh database and only relays to the registered
      // callbacks.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is assigned before the invalidation tracker is set up on the same connection,
        // and both happen before user onOpen callbacks run.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds the expected TableInfo for each table, reads the real one from the database and
      // stops at the first mismatch, returning both forms in the message. Column arguments are
      // name, type, not-null flag, primary-key position and default value. For example, url is
      // TEXT, not null, key position 1, while response is nullable with position 0.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsDataTable = new HashMap<String, TableInfo.Column>(2);
        _columnsDataTable.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataTable.put("response", new TableInfo.Column("response", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared, so these sets must be empty to match the table
        // read from disk.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataTable = new TableInfo("DataTable", _columnsDataTable, _foreignKeysDataTable, _indicesDataTable);
        final TableInfo _existingDataTable = TableInfo.read(db, "DataTable");
        if (!_infoDataTable.equals(_existingDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "DataTable(com.gardania.starnews.hin.roomDb.tables.DataTable).\n"
                  + " Expected:\n" + _infoDataTable + "\n"
                  + " Found:\n" + _existingDataTable);
        }
        final HashMap<String, TableInfo.Column> _columnsQuateToLikeTable = new HashMap<String, TableInfo.Column>(2);
        _columnsQuateToLikeTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuateToLikeTable.put("liked", new TableInfo.Column("liked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuateToLikeTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuateToLikeTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuateToLikeTable = new TableInfo("QuateToLikeTable", _columnsQuateToLikeTable, _foreignKeysQuateToLikeTable, _indicesQuateToLikeTable);
        final TableInfo _existingQuateToLikeTable = TableInfo.read(db, "QuateToLikeTable");
        if (!_infoQuateToLikeTable.equals(_existingQuateToLikeTable)) {
          return new RoomOpenHelper.ValidationResult(false, "QuateToLikeTable(com.gardania.starnews.hin.roomDb.tables.QuateToLikeTable).\n"
                  + " Expected:\n" + _infoQuateToLikeTable + "\n"
                  + " Found:\n" + _existingQuateToLikeTable);
        }
        final HashMap<String, TableInfo.Column> _columnsQuateToNotificationBellTable = new HashMap<String, TableInfo.Column>(2);
        _columnsQuateToNotificationBellTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuateToNotificationBellTable.put("notification_bell", new TableInfo.Column("notification_bell", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuateToNotificationBellTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuateToNotificationBellTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuateToNotificationBellTable = new TableInfo("QuateToNotificationBellTable", _columnsQuateToNotificationBellTable, _foreignKeysQuateToNotificationBellTable, _indicesQuateToNotificationBellTable);
        final TableInfo _existingQuateToNotificationBellTable = TableInfo.read(db, "QuateToNotificationBellTable");
        if (!_infoQuateToNotificationBellTable.equals(_existingQuateToNotificationBellTable)) {
          return new RoomOpenHelper.ValidationResult(false, "QuateToNotificationBellTable(com.gardania.starnews.hin.roomDb.tables.QuateToNotificationBellTable).\n"
                  + " Expected:\n" + _infoQuateToNotificationBellTable + "\n"
                  + " Found:\n" + _existingQuateToNotificationBellTable);
        }
        // Reached only when all three tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "efd7a34e5664495eb6e054c836e9be89", "b9475347db227b5e5febd13ad469aab1");
    // The database file name and the helper factory both come from the DatabaseConfiguration built
    // by Room.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps are empty, and only the three tables are
    // watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DataTable","QuateToLikeTable","QuateToNotificationBellTable");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes run in one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `DataTable`");
      _db.execSQL("DELETE FROM `QuateToLikeTable`");
      _db.execSQL("DELETE FROM `QuateToNotificationBellTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs a full checkpoint of the write-ahead log into the main file and closes the cursor
      // right away.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HomeDao.class, HomeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConfigDao.class, ConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QuateToLikedDao.class, QuateToLikedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QuateToNotificationBellDao.class, QuateToNotificationBellDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking. If two threads see null, one creates the DAO inside the lock, and the
  // other finds it set there and returns the same instance.
  @Override
  public HomeDao homeDao() {
    if (_homeDao != null) {
      return _homeDao;
    } else {
      synchronized(this) {
        if(_homeDao == null) {
          _homeDao = new HomeDao_Impl(this);
        }
        return _homeDao;
      }
    }
  }

  @Override
  public ConfigDao configDao() {
    if (_configDao != null) {
      return _configDao;
    } else {
      synchronized(this) {
        if(_configDao == null) {
          _configDao = new ConfigDao_Impl(this);
        }
        return _configDao;
      }
    }
  }

  @Override
  public QuateToLikedDao quateToLikedDao() {
    if (_quateToLikedDao != null) {
      return _quateToLikedDao;
    } else {
      synchronized(this) {
        if(_quateToLikedDao == null) {
          _quateToLikedDao = new QuateToLikedDao_Impl(this);
        }
        return _quateToLikedDao;
      }
    }
  }

  @Override
  public QuateToNotificationBellDao quateToNotificationBellDao() {
    if (_quateToNotificationBellDao != null) {
      return _quateToNotificationBellDao;
    } else {
      synchronized(this) {
        if(_quateToNotificationBellDao == null) {
          _quateToNotificationBellDao = new QuateToNotificationBellDao_Impl(this);
        }
        return _quateToNotificationBellDao;
      }
    }
  }
}
