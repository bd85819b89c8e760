/*
 * Defines and manages the app's local SQLite schema of fourteen tables: users, two device tables
 * (easygsm and easydtmf), and the per-device events, groups, zones, users, configs, labels,
 * visibilities, font colours, macros and event meanings that hang off them. createOpenHelper wraps
 * a version-10 RoomOpenHelper delegate whose callbacks create, drop, open and validate that
 * schema, and hands it to the configured open-helper factory. createInvalidationTracker registers
 * the same table names so observers hear about writes, and clearAllTables empties them all in one
 * transaction. Four getters lazily build one DAO each and share it through volatile fields. The
 * table list is repeated in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so adding or renaming a table means changing all
 * five.
 */
package com.sydario.gmonitordemo.core.data.local;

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

import com.sydario.gmonitordemo.core.data.local.dao.DTMFDao;
import com.sydario.gmonitordemo.core.data.local.dao.DTMFDao_Impl;
import com.sydario.gmonitordemo.core.data.local.dao.DeviceDao;
import com.sydario.gmonitordemo.core.data.local.dao.DeviceDao_Impl;
import com.sydario.gmonitordemo.core.data.local.dao.GSMDao;
import com.sydario.gmonitordemo.core.data.local.dao.GSMDao_Impl;
import com.sydario.gmonitordemo.core.data.local.dao.UserDao;
import com.sydario.gmonitordemo.core.data.local.dao.UserDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final concrete subclass of GMonitorDatabase that supplies its abstract DAO getters together with
 * the RoomDatabase hooks Room calls while building and opening the database. The class holds no
 * table data itself. Rows live in SQLite, reached through the open helper, and all state kept here
 * is the four cached DAO instances.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GMonitorDatabase_Impl extends GMonitorDatabase {
  // Cached GSM DAO, null until the first getGsmDao call. It is volatile so a thread that reads it
  // outside the lock sees a fully constructed GSMDao_Impl once another thread has assigned it
  // inside the synchronized block.
  private volatile GSMDao _gSMDao;

  // Cached DTMF DAO, created on first use by getDtmfDao and then reused for the life of this
  // database object.
  private volatile DTMFDao _dTMFDao;

  // Cached user DAO, created on first use by getUserDao. Volatile for the same safe-publication
  // reason as the GSM DAO field.
  private volatile UserDao _userDao;

  // Cached device DAO, created on first use by getDeviceDao. Like the other three, it is never
  // reset once set.
  private volatile DeviceDao _deviceDao;

  // RoomDatabase calls this once while initialising, with the builder's configuration. The
  // returned helper does not touch the file yet. The delegate callbacks below run only when the
  // helper first opens the database, which decides between creating tables, migrating and
  // validating.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 10 is the schema version. RoomOpenHelper compares it with the version stored in the
    // database file: a new file goes to createAllTables and onCreate, while an older version goes
    // through migrations and then onValidateSchema. The first of the two strings passed after this
    // delegate is the same value createAllTables stores in room_master_table. On open,
    // RoomOpenHelper checks the stored value against it and refuses to use a file whose value
    // differs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(10) {
      // Builds every table and index on a fresh database, and again after dropAllTables during a
      // destructive migration. Each statement uses IF NOT EXISTS, so running it over a database
      // that already has some tables only adds the missing ones. Any column, index or default
      // changed here must be changed identically in onValidateSchema, or validation fails after
      // the next migration.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The User id has no AUTOINCREMENT, so callers must supply the id. isStaff and isSuper are
        // booleans stored as INTEGER 0 or 1. token is the only column in this table that may be
        // NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `username` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `email` TEXT NOT NULL, `isStaff` INTEGER NOT NULL, `isSuper` INTEGER NOT NULL, `token` TEXT, PRIMARY KEY(`id`))");
        // Device ids are supplied by callers, not generated. Readings such as voltages and power
        // supply are stored as TEXT. Columns with a DEFAULT take the placeholder value when an
        // insert omits them; for example, an insert that names only id, deviceName, isAdmin and
        // uid gets status '1F', balance 0.0 and isConnected 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS `easygsm` (`id` INTEGER NOT NULL, `deviceName` TEXT NOT NULL, `isAdmin` INTEGER NOT NULL, `uid` TEXT NOT NULL, `status` TEXT NOT NULL DEFAULT '1F', `OK12` TEXT NOT NULL DEFAULT '00', `powerSupply` TEXT NOT NULL DEFAULT '00.0', `in1Voltage` TEXT NOT NULL DEFAULT '00.0', `in2Voltage` TEXT NOT NULL DEFAULT '00.0', `in3Voltage` TEXT NOT NULL DEFAULT '00.0', `in4Voltage` TEXT NOT NULL DEFAULT '00.0', `balance` REAL NOT NULL DEFAULT 00.0, `isConnected` INTEGER NOT NULL DEFAULT 0, `lastUpdate` TEXT NOT NULL DEFAULT '0000-00-00T00:00:00Z', `pulseTimestamp` TEXT NOT NULL DEFAULT '0000-00-00T00:00:00Z', PRIMARY KEY(`id`))");
        // A unique index on uid means no two easygsm rows can share a uid. A second insert with an
        // existing uid violates the index, and the outcome depends on the conflict strategy of the
        // DAO call doing the insert.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_easygsm_uid` ON `easygsm` (`uid`)");
        // The DTMF device table mirrors easygsm's identity columns (id, deviceName, isAdmin, uid)
        // but keeps permission flags instead of readings. Booleans such as okPermission and
        // isConnected are INTEGER columns with default 0. The controlPanelNoCon default is written
        // as the literal false, and onValidateSchema expects exactly that text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `easydtmf` (`id` INTEGER NOT NULL, `deviceName` TEXT NOT NULL, `isAdmin` INTEGER NOT NULL, `okPermission` INTEGER NOT NULL DEFAULT 0, `eventLogPermission` INTEGER NOT NULL DEFAULT 0, `uid` TEXT NOT NULL, `isConnected` INTEGER NOT NULL DEFAULT 0, `controlPanelNoCon` INTEGER NOT NULL DEFAULT false, `lastUpdate` TEXT NOT NULL DEFAULT '0000-00-00T00:00:00Z', `pulseTimestamp` TEXT NOT NULL DEFAULT '0000-00-00T00:00:00Z', PRIMARY KEY(`id`))");
        // Enforces one easydtmf row per uid, in the same way index_easygsm_uid does for GSM
        // devices.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_easydtmf_uid` ON `easydtmf` (`uid`)");
        // Event ids use AUTOINCREMENT, so SQLite never reuses the id of a deleted event. ON DELETE
        // CASCADE removes a device's events when its easygsm row is deleted. That only happens
        // because onOpen turns foreign keys on for the connection.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GSMEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `event` TEXT NOT NULL, `timestamp` TEXT NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `easygsm`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Non-unique, because a device has many events. The index speeds up per-device event
        // queries and lets the cascade find child rows without scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_GSMEvent_device_id` ON `GSMEvent` (`device_id`)");
        // Same shape as GSMEvent but owned by an easydtmf row. Deleting that DTMF device cascades
        // to its events.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DTMFEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `event` TEXT NOT NULL, `timestamp` TEXT NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `easydtmf`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Per-device index for DTMF events, serving both lookups and the cascade on device
        // deletion.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_DTMFEvent_device_id` ON `DTMFEvent` (`device_id`)");
        // Each group belongs to one easydtmf device and is removed with it. number is the group's
        // number within that device, separate from the generated id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DTMFGroup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number` INTEGER NOT NULL, `name` TEXT NOT NULL, `state` INTEGER NOT NULL, `device_id` INTEGER NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `easydtmf`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The unique pair (device_id, number) allows at most one group per number per device.
        // Device 3 may hold groups numbered 1 and 2, but a second group 1 for device 3 is
        // rejected, while group 1 for device 4 is allowed.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DTMFGroup_device_id_number` ON `DTMFGroup` (`device_id`, `number`)");
        // Zones reference their DTMFGroup through group_id, not the device, so deletion chains:
        // removing an easydtmf row cascades to its groups, and each removed group cascades to its
        // zones. device_id is stored as a plain column with no foreign key of its own.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DTMFZone` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number` INTEGER NOT NULL, `name` TEXT NOT NULL, `state` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `device_id` INTEGER NOT NULL, FOREIGN KEY(`group_id`) REFERENCES `DTMFGroup`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A zone number is unique within one group of one device. For example, (device 3, group 7,
        // zone 1) can exist only once.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DTMFZone_device_id_group_id_number` ON `DTMFZone` (`device_id`, `group_id`, `number`)");
        // Single-column index on group_id. It serves the foreign key cascade from DTMFGroup and
        // queries for one group's zones.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_DTMFZone_group_id` ON `DTMFZone` (`group_id`)");
        // Separate index on device_id for fetching all zones of a device. The composite index
        // above also leads with device_id.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_DTMFZone_device_id` ON `DTMFZone` (`device_id`)");
        // DTMF user entries are numbered per device and are deleted with their easydtmf row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DTMFUser` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number` INTEGER NOT NULL, `name` TEXT NOT NULL, `device_id` INTEGER NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `easydtmf`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Allows at most one DTMF user per number per device, just as groups are numbered.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DTMFUser_device_id_number` ON `DTMFUser` (`device_id`, `number`)");
        // Holds settings for each DTMF device. firmwareVersion defaults to the empty string, so
        // inserts may omit it. Every other column except the generated id must be supplied.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DTMFConfigs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `eventGrouping` INTEGER NOT NULL, `firmwareVersion` TEXT NOT NULL DEFAULT '', FOREIGN KEY(`device_id`) REFERENCES `easydtmf`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Because this index is unique on device_id, each DTMF device has at most one config row.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DTMFConfigs_device_id` ON `DTMFConfigs` (`device_id`)");
        // Display labels for a GSM device's inputs, outputs and user groups. Every label column
        // except firmwareVersion is NOT NULL with no default, so each insert must supply all of
        // them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GSMLabels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `in1_label` TEXT NOT NULL, `in2_label` TEXT NOT NULL, `in3_label` TEXT NOT NULL, `in4_label` TEXT NOT NULL, `in5_label` TEXT NOT NULL, `ok1_label` TEXT NOT NULL, `ok2_label` TEXT NOT NULL, `userGroup1_label` TEXT NOT NULL, `userGroup2_label` TEXT NOT NULL, `userGroup3_label` TEXT NOT NULL, `userGroup4_label` TEXT NOT NULL, `firmwareVersion` TEXT NOT NULL DEFAULT '', FOREIGN KEY(`device_id`) REFERENCES `easygsm`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Allows only one labels row per GSM device.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_GSMLabels_device_id` ON `GSMLabels` (`device_id`)");
        // Per-input visibility flags for a GSM device, stored as INTEGER. The row is deleted with
        // the device.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GSMVisibilities` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `in1_visibility` INTEGER NOT NULL, `in2_visibility` INTEGER NOT NULL, `in3_visibility` INTEGER NOT NULL, `in4_visibility` INTEGER NOT NULL, `in5_visibility` INTEGER NOT NULL, `ok1_visibility` INTEGER NOT NULL, `ok2_visibility` INTEGER NOT NULL, `inVoltage_visibility` INTEGER NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `easygsm`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Allows only one visibility row per GSM device.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_GSMVisibilities_device_id` ON `GSMVisibilities` (`device_id`)");
        // Per-input high/low colours and per-user-group colours, stored as INTEGER values. None
        // have defaults, so inserts must provide all nineteen colour columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GSMFontColors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `in1_high_color` INTEGER NOT NULL, `in1_low_color` INTEGER NOT NULL, `in2_high_color` INTEGER NOT NULL, `in2_low_color` INTEGER NOT NULL, `in3_high_color` INTEGER NOT NULL, `in3_low_color` INTEGER NOT NULL, `in4_high_color` INTEGER NOT NULL, `in4_low_color` INTEGER NOT NULL, `in5_high_color` INTEGER NOT NULL, `in5_low_color` INTEGER NOT NULL, `ok1_high_color` INTEGER NOT NULL, `ok1_low_color` INTEGER NOT NULL, `ok2_high_color` INTEGER NOT NULL, `ok2_low_color` INTEGER NOT NULL, `userGroup1Color` INTEGER NOT NULL, `userGroup2Color` INTEGER NOT NULL, `userGroup3Color` INTEGER NOT NULL, `userGroup4Color` INTEGER NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `easygsm`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Allows only one font-colour row per GSM device.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_GSMFontColors_device_id` ON `GSMFontColors` (`device_id`)");
        // Named commands belonging to a GSM device. Nothing here limits how many a device can
        // hold.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GSMMacros` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `command` TEXT NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `easygsm`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Non-unique, so one device may have any number of macros, including several with the same
        // name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_GSMMacros_device_id` ON `GSMMacros` (`device_id`)");
        // Maps an event string from a GSM device to a meaning and a group index. The mapping is
        // deleted with its device.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GSMEventMeaning` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` INTEGER NOT NULL, `event` TEXT NOT NULL, `groupIdx` INTEGER NOT NULL, `meaning` TEXT NOT NULL, FOREIGN KEY(`device_id`) REFERENCES `easygsm`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The unique pair (device_id, event) means each event string has one meaning per device.
        // The same event string may still carry different meanings on different devices.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_GSMEventMeaning_device_id_event` ON `GSMEventMeaning` (`device_id`, `event`)");
        // Bookkeeping table that stores the schema identity value outside the entity tables, so
        // RoomOpenHelper can compare it on later opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one row. Rerunning createAllTables
        // overwrites the stored value instead of failing on the primary key.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c6702d4a4fb3db66c6a6f63bb9b81a92')");
      }

      // RoomOpenHelper calls this when a migration path is missing and destructive fallback is
      // allowed, then calls createAllTables. Every entity table is dropped and its data lost.
      // room_master_table is left in place, and createAllTables then replaces its row.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `User`");
        db.execSQL("DROP TABLE IF EXISTS `easygsm`");
        db.execSQL("DROP TABLE IF EXISTS `easydtmf`");
        db.execSQL("DROP TABLE IF EXISTS `GSMEvent`");
        db.execSQL("DROP TABLE IF EXISTS `DTMFEvent`");
        db.execSQL("DROP TABLE IF EXISTS `DTMFGroup`");
        db.execSQL("DROP TABLE IF EXISTS `DTMFZone`");
        db.execSQL("DROP TABLE IF EXISTS `DTMFUser`");
        db.execSQL("DROP TABLE IF EXISTS `DTMFConfigs`");
        db.execSQL("DROP TABLE IF EXISTS `GSMLabels`");
        db.execSQL("DROP TABLE IF EXISTS `GSMVisibilities`");
        db.execSQL("DROP TABLE IF EXISTS `GSMFontColors`");
        db.execSQL("DROP TABLE IF EXISTS `GSMMacros`");
        db.execSQL("DROP TABLE IF EXISTS `GSMEventMeaning`");
        // Copies the callbacks list into a local. The list is null when the builder registered no
        // callbacks, which is why the null check guards the loop.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Each callback learns that the data was discarded, so it can, for example, reset
            // cached state that referred to old rows.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a brand-new database file. It only forwards to registered
      // callbacks, which therefore see the complete schema and may insert seed rows.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Same null-tolerant copy of the callbacks as in dropAllTables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after creation or migration. The order matters: the connection is
      // stored first so RoomDatabase operations can use it, foreign keys are enabled next, the
      // invalidation tracker is then set up on this connection, and user callbacks run last
      // against a fully prepared database.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase must be set before the tracker and callbacks run, since both may issue
        // statements through the RoomDatabase.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the tracker built by createInvalidationTracker on this connection, so later
        // writes to the listed tables can be reported to observers.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before any migration step. DBUtil.dropFtsSyncTriggers removes Room's FTS content-sync
      // triggers so a migration can alter tables freely. None of the tables created here are FTS
      // tables.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No extra work is done after migrations. RoomOpenHelper still runs onValidateSchema
      // afterwards, so a migration that leaves the schema wrong is caught there.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares the schema actually in the database with the expected one, table by table, in the
      // same order as createAllTables. Each block builds an expected TableInfo from columns,
      // foreign keys and indices, reads the real one with TableInfo.read, and returns a failure
      // for the first mismatch. RoomOpenHelper turns a failed result into an exception that names
      // the table and prints both descriptions.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Column arguments are name, SQL type, not-null flag, primary-key position, default-value
        // SQL text, and origin. A position of 1 marks the first (here the only) primary-key
        // column, and 0 means not part of the key. The map capacity simply matches the eight
        // columns.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(8);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isStaff", new TableInfo.Column("isStaff", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isSuper", new TableInfo.Column("isSuper", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The not-null flag is false only for token, matching the nullable column in the User
        // CREATE statement.
        _columnsUser.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // User is declared with no foreign keys and no indices, so both sets stay empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "User");
        // equals compares the table name, the columns (type affinity, nullability, key position
        // and default), and the foreign keys and indices. A single differing default text is
        // enough to fail.
        if (!_infoUser.equals(_existingUser)) {
          // The result is returned rather than thrown, and the message pairs the table with its
          // entity class. No later table is checked once one fails.
          return new RoomOpenHelper.ValidationResult(false, "User(com.sydario.gmonitordemo.core.data.remote.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsEasygsm = new HashMap<String, TableInfo.Column>(15);
        _columnsEasygsm.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasygsm.put("deviceName", new TableInfo.Column("deviceName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasygsm.put("isAdmin", new TableInfo.Column("isAdmin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasygsm.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Defaults are recorded as the exact SQL text, quotes included. '1F' here must match
        // DEFAULT '1F' in the CREATE statement character for character.
        _columnsEasygsm.put("status", new TableInfo.Column("status", "TEXT", true, 0, "'1F'", TableInfo.CREATED_FROM_ENTITY));
        _columnsEasygsm.put("OK12", new TableInfo.Column("OK12", "TEXT", true, 0, "'00'", TableInfo.CREATED_FROM_ENTITY));
        _columnsEasygsm.put("powerSupply", new TableInfo.Column("powerSupply", "TEXT", true, 0, "'00.0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsEasygsm.put("in1Voltage", new TableInfo.Column("in1Voltage", "TEXT", true, 0, "'00.0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsEasygsm.put("in2Voltage", new TableInfo.Column("in2Voltage", "TEXT", true, 0, "'00.0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsEasygsm.put("in3Voltage", new TableInfo.Column("in3Voltage", "TEXT", true, 0, "'00.0'", TableInfo.CREATED_FROM_ENTITY));
        _columnsEasygsm.put("in4Voltage", new TableInfo.Column("in4Voltage", "TEXT", true, 0, "'00.0'", TableInfo.CREATED_FROM_ENTITY));
        // balance is REAL, so its default text is an unquoted number, matching DEFAULT 00.0 in the
        // CREATE statement.
        _columnsEasygsm.put("balance", new TableInfo.Column("balance", "REAL", true, 0, "00.0", TableInfo.CREATED_FROM_ENTITY));
        _columnsEasygsm.put("isConnected", new TableInfo.Column("isConnected", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsEasygsm.put("lastUpdate", new TableInfo.Column("lastUpdate", "TEXT", true, 0, "'0000-00-00T00:00:00Z'", TableInfo.CREATED_FROM_ENTITY));
        _columnsEasygsm.put("pulseTimestamp", new TableInfo.Column("pulseTimestamp", "TEXT", true, 0, "'0000-00-00T00:00:00Z'", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEasygsm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEasygsm = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag, column list and per-column sort order. true
        // matches the CREATE UNIQUE INDEX on uid, and the single "ASC" matches the default
        // ascending order.
        _indicesEasygsm.add(new TableInfo.Index("index_easygsm_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
        final TableInfo _infoEasygsm = new TableInfo("easygsm", _columnsEasygsm, _foreignKeysEasygsm, _indicesEasygsm);
        final TableInfo _existingEasygsm = TableInfo.read(db, "easygsm");
        if (!_infoEasygsm.equals(_existingEasygsm)) {
          return new RoomOpenHelper.ValidationResult(false, "easygsm(com.sydario.gmonitordemo.core.data.local.entity.EasyGSM).\n"
                  + " Expected:\n" + _infoEasygsm + "\n"
                  + " Found:\n" + _existingEasygsm);
        }
        final HashMap<String, TableInfo.Column> _columnsEasydtmf = new HashMap<String, TableInfo.Column>(10);
        _columnsEasydtmf.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasydtmf.put("deviceName", new TableInfo.Column("deviceName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasydtmf.put("isAdmin", new TableInfo.Column("isAdmin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasydtmf.put("okPermission", new TableInfo.Column("okPermission", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsEasydtmf.put("eventLogPermission", new TableInfo.Column("eventLogPermission", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsEasydtmf.put("uid", new TableInfo.Column("uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEasydtmf.put("isConnected", new TableInfo.Column("isConnected", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // The expected default is the text false, exactly as written in the easydtmf CREATE
        // statement, so comparison against the stored schema succeeds.
        _columnsEasydtmf.put("controlPanelNoCon", new TableInfo.Column("controlPanelNoCon", "INTEGER", true, 0, "false", TableInfo.CREATED_FROM_ENTITY));
        _columnsEasydtmf.put("lastUpdate", new TableInfo.Column("lastUpdate", "TEXT", true, 0, "'0000-00-00T00:00:00Z'", TableInfo.CREATED_FROM_ENTITY));
        _columnsEasydtmf.put("pulseTimestamp", new TableInfo.Column("pulseTimestamp", "TEXT", true, 0, "'0000-00-00T00:00:00Z'", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEasydtmf = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEasydtmf = new HashSet<TableInfo.Index>(1);
        _indicesEasydtmf.add(new TableInfo.Index("index_easydtmf_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
        final TableInfo _infoEasydtmf = new TableInfo("easydtmf", _columnsEasydtmf, _foreignKeysEasydtmf, _indicesEasydtmf);
        final TableInfo _existingEasydtmf = TableInfo.read(db, "easydtmf");
        if (!_infoEasydtmf.equals(_existingEasydtmf)) {
          return new RoomOpenHelper.ValidationResult(false, "easydtmf(com.sydario.gmonitordemo.core.data.local.entity.EasyDTMF).\n"
                  + " Expected:\n" + _infoEasydtmf + "\n"
                  + " Found:\n" + _existingEasydtmf);
        }
        final HashMap<String, TableInfo.Column> _columnsGSMEvent = new HashMap<String, TableInfo.Column>(4);
        _columnsGSMEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMEvent.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMEvent.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMEvent.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGSMEvent = new HashSet<TableInfo.ForeignKey>(1);
        // Foreign key arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns. "CASCADE" before "NO ACTION" matches ON UPDATE NO ACTION
        // ON DELETE CASCADE, even though the SQL lists update first.
        _foreignKeysGSMEvent.add(new TableInfo.ForeignKey("easygsm", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGSMEvent = new HashSet<TableInfo.Index>(1);
        // false marks this index as non-unique, matching the plain CREATE INDEX on device_id for
        // GSM events.
        _indicesGSMEvent.add(new TableInfo.Index("index_GSMEvent_device_id", false, Arrays.asList("device_id"), Arrays.asList("ASC")));
        final TableInfo _infoGSMEvent = new TableInfo("GSMEvent", _columnsGSMEvent, _foreignKeysGSMEvent, _indicesGSMEvent);
        final TableInfo _existingGSMEvent = TableInfo.read(db, "GSMEvent");
        if (!_infoGSMEvent.equals(_existingGSMEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "GSMEvent(com.sydario.gmonitordemo.core.data.local.entity.gsm.GSMEvent).\n"
                  + " Expected:\n" + _infoGSMEvent + "\n"
                  + " Found:\n" + _existingGSMEvent);
        }
        final HashMap<String, TableInfo.Column> _columnsDTMFEvent = new HashMap<String, TableInfo.Column>(4);
        _columnsDTMFEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDTMFEvent.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDTMFEvent.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDTMFEvent.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDTMFEvent = new HashSet<TableInfo.ForeignKey>(1);
        // DTMF events must reference easydtmf with cascade on delete. A foreign key pointing at
        // easygsm here would fail validation.
        _foreignKeysDTMFEvent.add(new TableInfo.ForeignKey("easydtmf", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDTMFEvent = new HashSet<TableInfo.Index>(1);
        _indicesDTMFEvent.add(new TableInfo.Index("index_DTMFEvent_device_id", false, Arrays.asList("device_id"), Arrays.asList("ASC")));
        final TableInfo _infoDTMFEvent = new TableInfo("DTMFEvent", _columnsDTMFEvent, _foreignKeysDTMFEvent, _indicesDTMFEvent);
        final TableInfo _existingDTMFEvent = TableInfo.read(db, "DTMFEvent");
        if (!_infoDTMFEvent.equals(_existingDTMFEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "DTMFEvent(com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFEvent).\n"
                  + " Expected:\n" + _infoDTMFEvent + "\n"
                  + " Found:\n" + _existingDTMFEvent);
        }
        final HashMap<String, TableInfo.Column> _columnsDTMFGroup = new HashMap<String, TableInfo.Column>(5);
        _columnsDTMFGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDTMFGroup.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDTMFGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDTMFGroup.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDTMFGroup.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDTMFGroup = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDTMFGroup.add(new TableInfo.ForeignKey("easydtmf", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDTMFGroup = new HashSet<TableInfo.Index>(1);
        // A composite index lists its columns in key order, with one sort order per column. Here
        // two columns take two "ASC" entries.
        _indicesDTMFGroup.add(new TableInfo.Index("index_DTMFGroup_device_id_number", true, Arrays.asList("device_id", "number"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoDTMFGroup = new TableInfo("DTMFGroup", _columnsDTMFGroup, _foreignKeysDTMFGroup, _indicesDTMFGroup);
        final TableInfo _existingDTMFGroup = TableInfo.read(db, "DTMFGroup");
        if (!_infoDTMFGroup.equals(_existingDTMFGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "DTMFGroup(com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group).\n"
                  + " Expected:\n" + _infoDTMFGroup + "\n"
                  + " Found:\n" + _existingDTMFGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsDTMFZone = new HashMap<String, TableInfo.Column>(6);
        _columnsDTMFZone.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDTMFZone.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDTMFZone.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDTMFZone.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDTMFZone.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDTMFZone.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDTMFZone = new HashSet<TableInfo.ForeignKey>(1);
        // The only expected foreign key for zones points at DTMFGroup.id through group_id. The
        // device link is checked only through the indices below.
        _foreignKeysDTMFZone.add(new TableInfo.ForeignKey("DTMFGroup", "CASCADE", "NO ACTION", Arrays.asList("group_id"), Arrays.asList("id")));
        // All three zone indices from createAllTables must be present: one unique composite and
        // two plain single-column indices.
        final HashSet<TableInfo.Index> _indicesDTMFZone = new HashSet<TableInfo.Index>(3);
        _indicesDTMFZone.add(new TableInfo.Index("index_DTMFZone_device_id_group_id_number", true, Arrays.asList("device_id", "group_id", "number"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesDTMFZone.add(new TableInfo.Index("index_DTMFZone_group_id", false, Arrays.asList("group_id"), Arrays.asList("ASC")));
        _indicesDTMFZone.add(new TableInfo.Index("index_DTMFZone_device_id", false, Arrays.asList("device_id"), Arrays.asList("ASC")));
        final TableInfo _infoDTMFZone = new TableInfo("DTMFZone", _columnsDTMFZone, _foreignKeysDTMFZone, _indicesDTMFZone);
        final TableInfo _existingDTMFZone = TableInfo.read(db, "DTMFZone");
        if (!_infoDTMFZone.equals(_existingDTMFZone)) {
          return new RoomOpenHelper.ValidationResult(false, "DTMFZone(com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone).\n"
                  + " Expected:\n" + _infoDTMFZone + "\n"
                  + " Found:\n" + _existingDTMFZone);
        }
        final HashMap<String, TableInfo.Column> _columnsDTMFUser = new HashMap<String, TableInfo.Column>(4);
        _columnsDTMFUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDTMFUser.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDTMFUser.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDTMFUser.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDTMFUser = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDTMFUser.add(new TableInfo.ForeignKey("easydtmf", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDTMFUser = new HashSet<TableInfo.Index>(1);
        // Expects the unique (device_id, number) index, matching the CREATE statement for
        // DTMFUser.
        _indicesDTMFUser.add(new TableInfo.Index("index_DTMFUser_device_id_number", true, Arrays.asList("device_id", "number"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoDTMFUser = new TableInfo("DTMFUser", _columnsDTMFUser, _foreignKeysDTMFUser, _indicesDTMFUser);
        final TableInfo _existingDTMFUser = TableInfo.read(db, "DTMFUser");
        if (!_infoDTMFUser.equals(_existingDTMFUser)) {
          return new RoomOpenHelper.ValidationResult(false, "DTMFUser(com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFUser).\n"
                  + " Expected:\n" + _infoDTMFUser + "\n"
                  + " Found:\n" + _existingDTMFUser);
        }
        final HashMap<String, TableInfo.Column> _columnsDTMFConfigs = new HashMap<String, TableInfo.Column>(4);
        _columnsDTMFConfigs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDTMFConfigs.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDTMFConfigs.put("eventGrouping", new TableInfo.Column("eventGrouping", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default text '' is the quoted empty string, matching DEFAULT '' on firmwareVersion
        // in DTMFConfigs.
        _columnsDTMFConfigs.put("firmwareVersion", new TableInfo.Column("firmwareVersion", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDTMFConfigs = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDTMFConfigs.add(new TableInfo.ForeignKey("easydtmf", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDTMFConfigs = new HashSet<TableInfo.Index>(1);
        // The unique device_id index expected here is what enforces one config row per DTMF
        // device.
        _indicesDTMFConfigs.add(new TableInfo.Index("index_DTMFConfigs_device_id", true, Arrays.asList("device_id"), Arrays.asList("ASC")));
        final TableInfo _infoDTMFConfigs = new TableInfo("DTMFConfigs", _columnsDTMFConfigs, _foreignKeysDTMFConfigs, _indicesDTMFConfigs);
        final TableInfo _existingDTMFConfigs = TableInfo.read(db, "DTMFConfigs");
        if (!_infoDTMFConfigs.equals(_existingDTMFConfigs)) {
          return new RoomOpenHelper.ValidationResult(false, "DTMFConfigs(com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFConfigs).\n"
                  + " Expected:\n" + _infoDTMFConfigs + "\n"
                  + " Found:\n" + _existingDTMFConfigs);
        }
        final HashMap<String, TableInfo.Column> _columnsGSMLabels = new HashMap<String, TableInfo.Column>(14);
        _columnsGSMLabels.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMLabels.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMLabels.put("in1_label", new TableInfo.Column("in1_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMLabels.put("in2_label", new TableInfo.Column("in2_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMLabels.put("in3_label", new TableInfo.Column("in3_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMLabels.put("in4_label", new TableInfo.Column("in4_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMLabels.put("in5_label", new TableInfo.Column("in5_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMLabels.put("ok1_label", new TableInfo.Column("ok1_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMLabels.put("ok2_label", new TableInfo.Column("ok2_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMLabels.put("userGroup1_label", new TableInfo.Column("userGroup1_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMLabels.put("userGroup2_label", new TableInfo.Column("userGroup2_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMLabels.put("userGroup3_label", new TableInfo.Column("userGroup3_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMLabels.put("userGroup4_label", new TableInfo.Column("userGroup4_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Labels carry the same firmwareVersion default as DTMFConfigs, so both tables expect the
        // text ''.
        _columnsGSMLabels.put("firmwareVersion", new TableInfo.Column("firmwareVersion", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGSMLabels = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGSMLabels.add(new TableInfo.ForeignKey("easygsm", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGSMLabels = new HashSet<TableInfo.Index>(1);
        // Unique on device_id, matching the one-labels-row-per-device index.
        _indicesGSMLabels.add(new TableInfo.Index("index_GSMLabels_device_id", true, Arrays.asList("device_id"), Arrays.asList("ASC")));
        final TableInfo _infoGSMLabels = new TableInfo("GSMLabels", _columnsGSMLabels, _foreignKeysGSMLabels, _indicesGSMLabels);
        final TableInfo _existingGSMLabels = TableInfo.read(db, "GSMLabels");
        if (!_infoGSMLabels.equals(_existingGSMLabels)) {
          return new RoomOpenHelper.ValidationResult(false, "GSMLabels(com.sydario.gmonitordemo.core.data.local.entity.gsm.Labels).\n"
                  + " Expected:\n" + _infoGSMLabels + "\n"
                  + " Found:\n" + _existingGSMLabels);
        }
        final HashMap<String, TableInfo.Column> _columnsGSMVisibilities = new HashMap<String, TableInfo.Column>(10);
        _columnsGSMVisibilities.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMVisibilities.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMVisibilities.put("in1_visibility", new TableInfo.Column("in1_visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMVisibilities.put("in2_visibility", new TableInfo.Column("in2_visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMVisibilities.put("in3_visibility", new TableInfo.Column("in3_visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMVisibilities.put("in4_visibility", new TableInfo.Column("in4_visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMVisibilities.put("in5_visibility", new TableInfo.Column("in5_visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMVisibilities.put("ok1_visibility", new TableInfo.Column("ok1_visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMVisibilities.put("ok2_visibility", new TableInfo.Column("ok2_visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMVisibilities.put("inVoltage_visibility", new TableInfo.Column("inVoltage_visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGSMVisibilities = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGSMVisibilities.add(new TableInfo.ForeignKey("easygsm", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGSMVisibilities = new HashSet<TableInfo.Index>(1);
        // Unique on device_id, matching the one-visibility-row-per-device index.
        _indicesGSMVisibilities.add(new TableInfo.Index("index_GSMVisibilities_device_id", true, Arrays.asList("device_id"), Arrays.asList("ASC")));
        final TableInfo _infoGSMVisibilities = new TableInfo("GSMVisibilities", _columnsGSMVisibilities, _foreignKeysGSMVisibilities, _indicesGSMVisibilities);
        final TableInfo _existingGSMVisibilities = TableInfo.read(db, "GSMVisibilities");
        if (!_infoGSMVisibilities.equals(_existingGSMVisibilities)) {
          return new RoomOpenHelper.ValidationResult(false, "GSMVisibilities(com.sydario.gmonitordemo.core.data.local.entity.gsm.Visibilities).\n"
                  + " Expected:\n" + _infoGSMVisibilities + "\n"
                  + " Found:\n" + _existingGSMVisibilities);
        }
        // Twenty entries: the id, device_id, sixteen per-input colours and four user-group
        // colours, all NOT NULL INTEGER columns with no default.
        final HashMap<String, TableInfo.Column> _columnsGSMFontColors = new HashMap<String, TableInfo.Column>(20);
        _columnsGSMFontColors.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMFontColors.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMFontColors.put("in1_high_color", new TableInfo.Column("in1_high_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMFontColors.put("in1_low_color", new TableInfo.Column("in1_low_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMFontColors.put("in2_high_color", new TableInfo.Column("in2_high_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMFontColors.put("in2_low_color", new TableInfo.Column("in2_low_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMFontColors.put("in3_high_color", new TableInfo.Column("in3_high_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMFontColors.put("in3_low_color", new TableInfo.Column("in3_low_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMFontColors.put("in4_high_color", new TableInfo.Column("in4_high_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMFontColors.put("in4_low_color", new TableInfo.Column("in4_low_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMFontColors.put("in5_high_color", new TableInfo.Column("in5_high_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMFontColors.put("in5_low_color", new TableInfo.Column("in5_low_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMFontColors.put("ok1_high_color", new TableInfo.Column("ok1_high_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMFontColors.put("ok1_low_color", new TableInfo.Column("ok1_low_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMFontColors.put("ok2_high_color", new TableInfo.Column("ok2_high_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMFontColors.put("ok2_low_color", new TableInfo.Column("ok2_low_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMFontColors.put("userGroup1Color", new TableInfo.Column("userGroup1Color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMFontColors.put("userGroup2Color", new TableInfo.Column("userGroup2Color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMFontColors.put("userGroup3Color", new TableInfo.Column("userGroup3Color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMFontColors.put("userGroup4Color", new TableInfo.Column("userGroup4Color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGSMFontColors = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGSMFontColors.add(new TableInfo.ForeignKey("easygsm", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGSMFontColors = new HashSet<TableInfo.Index>(1);
        // Unique on device_id, matching the one-colour-row-per-device index.
        _indicesGSMFontColors.add(new TableInfo.Index("index_GSMFontColors_device_id", true, Arrays.asList("device_id"), Arrays.asList("ASC")));
        final TableInfo _infoGSMFontColors = new TableInfo("GSMFontColors", _columnsGSMFontColors, _foreignKeysGSMFontColors, _indicesGSMFontColors);
        final TableInfo _existingGSMFontColors = TableInfo.read(db, "GSMFontColors");
        if (!_infoGSMFontColors.equals(_existingGSMFontColors)) {
          return new RoomOpenHelper.ValidationResult(false, "GSMFontColors(com.sydario.gmonitordemo.core.data.local.entity.gsm.FontColors).\n"
                  + " Expected:\n" + _infoGSMFontColors + "\n"
                  + " Found:\n" + _existingGSMFontColors);
        }
        final HashMap<String, TableInfo.Column> _columnsGSMMacros = new HashMap<String, TableInfo.Column>(4);
        _columnsGSMMacros.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMMacros.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMMacros.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMMacros.put("command", new TableInfo.Column("command", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGSMMacros = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGSMMacros.add(new TableInfo.ForeignKey("easygsm", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGSMMacros = new HashSet<TableInfo.Index>(1);
        // false matches the non-unique macros index, which allows many macros per device.
        _indicesGSMMacros.add(new TableInfo.Index("index_GSMMacros_device_id", false, Arrays.asList("device_id"), Arrays.asList("ASC")));
        final TableInfo _infoGSMMacros = new TableInfo("GSMMacros", _columnsGSMMacros, _foreignKeysGSMMacros, _indicesGSMMacros);
        final TableInfo _existingGSMMacros = TableInfo.read(db, "GSMMacros");
        if (!_infoGSMMacros.equals(_existingGSMMacros)) {
          return new RoomOpenHelper.ValidationResult(false, "GSMMacros(com.sydario.gmonitordemo.core.data.local.entity.gsm.Macros).\n"
                  + " Expected:\n" + _infoGSMMacros + "\n"
                  + " Found:\n" + _existingGSMMacros);
        }
        final HashMap<String, TableInfo.Column> _columnsGSMEventMeaning = new HashMap<String, TableInfo.Column>(5);
        _columnsGSMEventMeaning.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMEventMeaning.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMEventMeaning.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMEventMeaning.put("groupIdx", new TableInfo.Column("groupIdx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMEventMeaning.put("meaning", new TableInfo.Column("meaning", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGSMEventMeaning = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGSMEventMeaning.add(new TableInfo.ForeignKey("easygsm", "CASCADE", "NO ACTION", Arrays.asList("device_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesGSMEventMeaning = new HashSet<TableInfo.Index>(1);
        // Expects the unique (device_id, event) pair that allows one meaning per event string per
        // device.
        _indicesGSMEventMeaning.add(new TableInfo.Index("index_GSMEventMeaning_device_id_event", true, Arrays.asList("device_id", "event"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoGSMEventMeaning = new TableInfo("GSMEventMeaning", _columnsGSMEventMeaning, _foreignKeysGSMEventMeaning, _indicesGSMEventMeaning);
        final TableInfo _existingGSMEventMeaning = TableInfo.read(db, "GSMEventMeaning");
        if (!_infoGSMEventMeaning.equals(_existingGSMEventMeaning)) {
          return new RoomOpenHelper.ValidationResult(false, "GSMEventMeaning(com.sydario.gmonitordemo.core.data.local.entity.gsm.EventMeaning).\n"
                  + " Expected:\n" + _infoGSMEventMeaning + "\n"
                  + " Found:\n" + _existingGSMEventMeaning);
        }
        // Reached only when all fourteen tables matched, so opening continues with onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c6702d4a4fb3db66c6a6f63bb9b81a92", "cb7ce4e81bdb6cd95af9b2c64105b7e9");
    // The configuration carries the context and database name from the builder. With a null name,
    // SupportSQLiteOpenHelper opens an in-memory database instead of a file. The callback is the
    // RoomOpenHelper built above, so every lifecycle event reaches the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the DatabaseConfiguration, so whichever SQLite helper implementation
    // the builder was given is used here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every table whose changes should notify observers. A table added to the schema but left
  // out of this list would be written without notifying any query that watches it.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no database views exist in this schema, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User","easygsm","easydtmf","GSMEvent","DTMFEvent","DTMFGroup","DTMFZone","DTMFUser","DTMFConfigs","GSMLabels","GSMVisibilities","GSMFontColors","GSMMacros","GSMEventMeaning");
  }

  // Deletes every row of every entity table but keeps the schema and room_master_table. Blocking
  // work, so it must run off the main thread.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All fourteen deletes share one transaction, so a failure part-way rolls them all back and
      // leaves no table half-cleared.
      super.beginTransaction();
      // Defers foreign key checks to commit time. Parents such as easygsm are deleted before their
      // child tables, and by commit every table is empty, so no constraint is left violated.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `easygsm`");
      _db.execSQL("DELETE FROM `easydtmf`");
      _db.execSQL("DELETE FROM `GSMEvent`");
      _db.execSQL("DELETE FROM `DTMFEvent`");
      _db.execSQL("DELETE FROM `DTMFGroup`");
      _db.execSQL("DELETE FROM `DTMFZone`");
      _db.execSQL("DELETE FROM `DTMFUser`");
      _db.execSQL("DELETE FROM `DTMFConfigs`");
      _db.execSQL("DELETE FROM `GSMLabels`");
      _db.execSQL("DELETE FROM `GSMVisibilities`");
      _db.execSQL("DELETE FROM `GSMFontColors`");
      _db.execSQL("DELETE FROM `GSMMacros`");
      _db.execSQL("DELETE FROM `GSMEventMeaning`");
      // Marks the transaction successful only after every delete has run. If one throws, this line
      // is skipped and endTransaction rolls back.
      super.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, even after an exception, so the connection is not left inside
      // a transaction.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletions reach the main database file.
      // The cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When clearAllTables is called within an outer
      // transaction, the compaction is skipped instead of failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation needs. RoomDatabase
  // uses this map to check that each required converter was supplied through the builder before a
  // DAO uses it.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converter list comes from each DAO implementation's static getRequiredConverters method,
    // so this map stays in step with what that DAO actually uses.
    _typeConvertersMap.put(GSMDao.class, GSMDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DTMFDao.class, DTMFDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceDao.class, DeviceDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are required, so the set is empty and the builder needs none.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // This database contributes no automatic migrations, so upgrades to version 10 rely on whatever
  // migrations or destructive fallback the builder is given.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation. The first read skips locking once the DAO exists. Otherwise the
  // lock on this, shared by all four getters, plus the second null check ensure that racing
  // threads build only one GSMDao_Impl. Each caller then gets that same instance.
  @Override
  public GSMDao getGsmDao() {
    if (_gSMDao != null) {
      return _gSMDao;
    } else {
      synchronized(this) {
        if(_gSMDao == null) {
          // The DAO receives this database, through which it runs its statements and transactions.
          _gSMDao = new GSMDao_Impl(this);
        }
        return _gSMDao;
      }
    }
  }

  @Override
  public DTMFDao getDtmfDao() {
    // Same lazy, double-checked creation as getGsmDao, producing one shared DTMFDao_Impl.
    if (_dTMFDao != null) {
      return _dTMFDao;
    } else {
      synchronized(this) {
        if(_dTMFDao == null) {
          _dTMFDao = new DTMFDao_Impl(this);
        }
        return _dTMFDao;
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    // Same lazy pattern for the user DAO. Because it locks on this, first-time creation of
    // different DAOs runs one at a time.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public DeviceDao getDeviceDao() {
    // Same lazy pattern for the device DAO. Once assigned, the field is never cleared, so every
    // later call returns the instance from the fast path without taking the lock.
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDao_Impl(this);
        }
        return _deviceDao;
      }
    }
  }
}
