/*
 * Defines the SQLite schema behind GMonitorDB and the hooks the Room runtime calls to open,
 * create, validate, clear and query it. createOpenHelper wraps a RoomOpenHelper delegate whose
 * createAllTables, dropAllTables, onOpen and onValidateSchema all describe the same eight tables.
 * A column or index change must therefore be made in the CREATE statement, the validation maps,
 * the DROP list, the DELETE list and the invalidation tracker's table list together. The single
 * DAO is built lazily by getMDao and shares this database object with every caller.
 */
package com.sydario.gmonitordemo.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The suppressions cover the raw generic collections and the deprecated Room helper APIs used
 * below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GMonitorDB_Impl extends GMonitorDB {
  // Holds the lazily built DAO. It is volatile so a thread that sees a non-null value in getMDao
  // also sees a fully constructed object.
  private volatile GMonitorDao _gMonitorDao;

  // Builds the open helper that Room uses for every connection. The RoomOpenHelper callback
  // decides on first open, upgrade or plain open which delegate methods to run, then hands the
  // result to the factory from the configuration.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 passed to the delegate is the schema version. Opening a file recorded with a lower
    // version makes RoomOpenHelper look for migrations before it uses these tables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each table gets an autoincrement integer key, and every other column is NOT NULL, so
        // inserts that leave any field null fail at the SQLite level.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dtmf_group` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number` INTEGER NOT NULL, `name` TEXT NOT NULL, `state` INTEGER NOT NULL, `device_uid` TEXT NOT NULL)");
        // The unique pair (device_uid, number) lets each device use a group number only once. For
        // example, device A can hold group 1 once, while device B can also have a group 1.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_dtmf_group_device_uid_number` ON `dtmf_group` (`device_uid`, `number`)");
        // Zone rows point at their group through group_id. When foreign keys are enabled, deleting
        // a group also deletes its zones because of ON DELETE CASCADE.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dtmf_zone` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number` INTEGER NOT NULL, `name` TEXT NOT NULL, `state` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `device_uid` TEXT NOT NULL, FOREIGN KEY(`group_id`) REFERENCES `dtmf_group`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The uniqueness rule includes group_id, so the same zone number can repeat in different
        // groups of one device but not within one group.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_dtmf_zone_device_uid_group_id_number` ON `dtmf_zone` (`device_uid`, `group_id`, `number`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dtmf_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number` INTEGER NOT NULL, `name` TEXT NOT NULL, `device_uid` TEXT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_dtmf_user_device_uid_number` ON `dtmf_user` (`device_uid`, `number`)");
        // The unique deviceUID index on this and the next two tables limits each device to at most
        // one row of labels, visibilities and colors.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GSMLabels` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceUID` TEXT NOT NULL, `in1_label` TEXT NOT NULL, `in2_label` TEXT NOT NULL, `in3_label` TEXT NOT NULL, `in4_label` TEXT NOT NULL, `in5_label` TEXT NOT NULL, `ok1_label` TEXT NOT NULL, `ok2_label` TEXT NOT NULL, `userGroup1_label` TEXT NOT NULL, `userGroup2_label` TEXT NOT NULL, `userGroup3_label` TEXT NOT NULL, `userGroup4_label` TEXT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_GSMLabels_deviceUID` ON `GSMLabels` (`deviceUID`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GSMVisibilities` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceUID` TEXT NOT NULL, `in1_visibility` INTEGER NOT NULL, `in2_visibility` INTEGER NOT NULL, `in3_visibility` INTEGER NOT NULL, `in4_visibility` INTEGER NOT NULL, `in5_visibility` INTEGER NOT NULL, `ok1_visibility` INTEGER NOT NULL, `ok2_visibility` INTEGER NOT NULL, `inVoltage_visibility` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_GSMVisibilities_deviceUID` ON `GSMVisibilities` (`deviceUID`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GSMFontColors` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceUID` TEXT NOT NULL, `in1_high_color` INTEGER NOT NULL, `in1_low_color` INTEGER NOT NULL, `in2_high_color` INTEGER NOT NULL, `in2_low_color` INTEGER NOT NULL, `in3_high_color` INTEGER NOT NULL, `in3_low_color` INTEGER NOT NULL, `in4_high_color` INTEGER NOT NULL, `in4_low_color` INTEGER NOT NULL, `in5_high_color` INTEGER NOT NULL, `in5_low_color` INTEGER NOT NULL, `ok1_high_color` INTEGER NOT NULL, `ok1_low_color` INTEGER NOT NULL, `ok2_high_color` INTEGER NOT NULL, `ok2_low_color` INTEGER NOT NULL, `userGroup1Color` INTEGER NOT NULL, `userGroup2Color` INTEGER NOT NULL, `userGroup3Color` INTEGER NOT NULL, `userGroup4Color` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_GSMFontColors_deviceUID` ON `GSMFontColors` (`deviceUID`)");
        // The unique (deviceUID, event) index allows one meaning per event text per device.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GSMEventMeaning` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceUID` TEXT NOT NULL, `event` TEXT NOT NULL, `groupIdx` INTEGER NOT NULL, `meaning` TEXT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_GSMEventMeaning_deviceUID_event` ON `GSMEventMeaning` (`deviceUID`, `event`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DTMFConfigs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deviceUID` TEXT NOT NULL, `eventGrouping` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DTMFConfigs_deviceUID` ON `DTMFConfigs` (`deviceUID`)");
        // room_master_table stores the schema identity that RoomOpenHelper checks on every open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This literal must equal the first hash passed to the RoomOpenHelper constructor below;
        // if the stored and expected values differ on open, Room refuses the file instead of using
        // tables that may not match.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '41739b6e6e3866a849408862e7db18cf')");
      }

      // Used when no migration path exists and destructive fallback is allowed. All eight tables
      // are dropped, and the helper then recreates them empty.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // dtmf_group goes before dtmf_zone. Because IF EXISTS is used, a file that lacks some
        // tables still drops cleanly.
        _db.execSQL("DROP TABLE IF EXISTS `dtmf_group`");
        _db.execSQL("DROP TABLE IF EXISTS `dtmf_zone`");
        _db.execSQL("DROP TABLE IF EXISTS `dtmf_user`");
        _db.execSQL("DROP TABLE IF EXISTS `GSMLabels`");
        _db.execSQL("DROP TABLE IF EXISTS `GSMVisibilities`");
        _db.execSQL("DROP TABLE IF EXISTS `GSMFontColors`");
        _db.execSQL("DROP TABLE IF EXISTS `GSMEventMeaning`");
        _db.execSQL("DROP TABLE IF EXISTS `DTMFConfigs`");
        // The loops skip when no callback list is set. Otherwise each registered callback learns
        // that the data was wiped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file, so callbacks here can seed rows into
      // tables that already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the live connection in the base class so later transactions and queries use it.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection before user callbacks run, so queries those
        // callbacks start are already observed.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations, so migration code does not have to deal with full-text sync
      // triggers.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the expected shape of each table with what the file actually contains. A false
      // result makes Room reject the database, with the message naming the table and showing the
      // expected and found descriptions.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Map capacities equal the column counts. dtmf_group has 5 columns, id through device_uid,
        // which matches its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsDtmfGroup = new HashMap<String, TableInfo.Column>(5);
        // The arguments are name, declared type, NOT NULL flag, position in the primary key (1 for
        // id, 0 for columns outside the key), default value and origin.
        _columnsDtmfGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfGroup.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfGroup.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfGroup.put("device_uid", new TableInfo.Column("device_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty foreign key set means the existing table must not have any foreign keys either,
        // or the comparison fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDtmfGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDtmfGroup = new HashSet<TableInfo.Index>(1);
        // The index arguments are name, unique flag, columns in order and sort order per column.
        // Listing the columns as (number, device_uid) instead would not match the index that was
        // created.
        _indicesDtmfGroup.add(new TableInfo.Index("index_dtmf_group_device_uid_number", true, Arrays.asList("device_uid", "number"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoDtmfGroup = new TableInfo("dtmf_group", _columnsDtmfGroup, _foreignKeysDtmfGroup, _indicesDtmfGroup);
        // Reads the current definition from the open file, so this check sees the schema as
        // migrations left it, not as createAllTables would make it.
        final TableInfo _existingDtmfGroup = TableInfo.read(_db, "dtmf_group");
        // Checks return at the first mismatch, so the tables after a failing one are not examined
        // in that pass.
        if (!_infoDtmfGroup.equals(_existingDtmfGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "dtmf_group(com.sydario.gmonitordemo.activities.easyDTMF.entities.Group).\n"
                  + " Expected:\n" + _infoDtmfGroup + "\n"
                  + " Found:\n" + _existingDtmfGroup);
        }
        // dtmf_zone has 6 columns, one more than dtmf_group, because it adds group_id.
        final HashMap<String, TableInfo.Column> _columnsDtmfZone = new HashMap<String, TableInfo.Column>(6);
        _columnsDtmfZone.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfZone.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfZone.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfZone.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfZone.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfZone.put("device_uid", new TableInfo.Column("device_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDtmfZone = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are referenced table, delete action, update action, local columns and
        // referenced columns. They must stay in step with the clause in createAllTables.
        _foreignKeysDtmfZone.add(new TableInfo.ForeignKey("dtmf_group", "CASCADE", "NO ACTION", Arrays.asList("group_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDtmfZone = new HashSet<TableInfo.Index>(1);
        _indicesDtmfZone.add(new TableInfo.Index("index_dtmf_zone_device_uid_group_id_number", true, Arrays.asList("device_uid", "group_id", "number"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoDtmfZone = new TableInfo("dtmf_zone", _columnsDtmfZone, _foreignKeysDtmfZone, _indicesDtmfZone);
        final TableInfo _existingDtmfZone = TableInfo.read(_db, "dtmf_zone");
        if (!_infoDtmfZone.equals(_existingDtmfZone)) {
          return new RoomOpenHelper.ValidationResult(false, "dtmf_zone(com.sydario.gmonitordemo.activities.easyDTMF.entities.Zone).\n"
                  + " Expected:\n" + _infoDtmfZone + "\n"
                  + " Found:\n" + _existingDtmfZone);
        }
        // dtmf_user has no state column, unlike groups and zones, so it has 4 columns.
        final HashMap<String, TableInfo.Column> _columnsDtmfUser = new HashMap<String, TableInfo.Column>(4);
        _columnsDtmfUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfUser.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfUser.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDtmfUser.put("device_uid", new TableInfo.Column("device_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDtmfUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDtmfUser = new HashSet<TableInfo.Index>(1);
        _indicesDtmfUser.add(new TableInfo.Index("index_dtmf_user_device_uid_number", true, Arrays.asList("device_uid", "number"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoDtmfUser = new TableInfo("dtmf_user", _columnsDtmfUser, _foreignKeysDtmfUser, _indicesDtmfUser);
        final TableInfo _existingDtmfUser = TableInfo.read(_db, "dtmf_user");
        if (!_infoDtmfUser.equals(_existingDtmfUser)) {
          return new RoomOpenHelper.ValidationResult(false, "dtmf_user(com.sydario.gmonitordemo.activities.easyDTMF.entities.User).\n"
                  + " Expected:\n" + _infoDtmfUser + "\n"
                  + " Found:\n" + _existingDtmfUser);
        }
        // GSMLabels has 13 columns: id, deviceUID, seven input and output labels and four
        // user-group labels, all TEXT.
        final HashMap<String, TableInfo.Column> _columnsGSMLabels = new HashMap<String, TableInfo.Column>(13);
        _columnsGSMLabels.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMLabels.put("deviceUID", new TableInfo.Column("deviceUID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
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
        final HashSet<TableInfo.ForeignKey> _foreignKeysGSMLabels = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGSMLabels = new HashSet<TableInfo.Index>(1);
        _indicesGSMLabels.add(new TableInfo.Index("index_GSMLabels_deviceUID", true, Arrays.asList("deviceUID"), Arrays.asList("ASC")));
        final TableInfo _infoGSMLabels = new TableInfo("GSMLabels", _columnsGSMLabels, _foreignKeysGSMLabels, _indicesGSMLabels);
        final TableInfo _existingGSMLabels = TableInfo.read(_db, "GSMLabels");
        if (!_infoGSMLabels.equals(_existingGSMLabels)) {
          return new RoomOpenHelper.ValidationResult(false, "GSMLabels(com.sydario.gmonitordemo.activities.easyGSM.entities.Labels).\n"
                  + " Expected:\n" + _infoGSMLabels + "\n"
                  + " Found:\n" + _existingGSMLabels);
        }
        // GSMVisibilities has 10 columns. The visibility flags are stored as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsGSMVisibilities = new HashMap<String, TableInfo.Column>(10);
        _columnsGSMVisibilities.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMVisibilities.put("deviceUID", new TableInfo.Column("deviceUID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMVisibilities.put("in1_visibility", new TableInfo.Column("in1_visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMVisibilities.put("in2_visibility", new TableInfo.Column("in2_visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMVisibilities.put("in3_visibility", new TableInfo.Column("in3_visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMVisibilities.put("in4_visibility", new TableInfo.Column("in4_visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMVisibilities.put("in5_visibility", new TableInfo.Column("in5_visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMVisibilities.put("ok1_visibility", new TableInfo.Column("ok1_visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMVisibilities.put("ok2_visibility", new TableInfo.Column("ok2_visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMVisibilities.put("inVoltage_visibility", new TableInfo.Column("inVoltage_visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGSMVisibilities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGSMVisibilities = new HashSet<TableInfo.Index>(1);
        _indicesGSMVisibilities.add(new TableInfo.Index("index_GSMVisibilities_deviceUID", true, Arrays.asList("deviceUID"), Arrays.asList("ASC")));
        final TableInfo _infoGSMVisibilities = new TableInfo("GSMVisibilities", _columnsGSMVisibilities, _foreignKeysGSMVisibilities, _indicesGSMVisibilities);
        final TableInfo _existingGSMVisibilities = TableInfo.read(_db, "GSMVisibilities");
        if (!_infoGSMVisibilities.equals(_existingGSMVisibilities)) {
          return new RoomOpenHelper.ValidationResult(false, "GSMVisibilities(com.sydario.gmonitordemo.activities.easyGSM.entities.Visibilities).\n"
                  + " Expected:\n" + _infoGSMVisibilities + "\n"
                  + " Found:\n" + _existingGSMVisibilities);
        }
        // GSMFontColors has 20 columns: id, deviceUID, a high and low color for each of seven
        // inputs and outputs (14), and four user-group colors.
        final HashMap<String, TableInfo.Column> _columnsGSMFontColors = new HashMap<String, TableInfo.Column>(20);
        _columnsGSMFontColors.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMFontColors.put("deviceUID", new TableInfo.Column("deviceUID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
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
        final HashSet<TableInfo.ForeignKey> _foreignKeysGSMFontColors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGSMFontColors = new HashSet<TableInfo.Index>(1);
        _indicesGSMFontColors.add(new TableInfo.Index("index_GSMFontColors_deviceUID", true, Arrays.asList("deviceUID"), Arrays.asList("ASC")));
        final TableInfo _infoGSMFontColors = new TableInfo("GSMFontColors", _columnsGSMFontColors, _foreignKeysGSMFontColors, _indicesGSMFontColors);
        final TableInfo _existingGSMFontColors = TableInfo.read(_db, "GSMFontColors");
        if (!_infoGSMFontColors.equals(_existingGSMFontColors)) {
          return new RoomOpenHelper.ValidationResult(false, "GSMFontColors(com.sydario.gmonitordemo.activities.easyGSM.entities.FontColors).\n"
                  + " Expected:\n" + _infoGSMFontColors + "\n"
                  + " Found:\n" + _existingGSMFontColors);
        }
        // GSMEventMeaning has 5 columns. Its index spans two columns, matching the unique
        // (deviceUID, event) rule.
        final HashMap<String, TableInfo.Column> _columnsGSMEventMeaning = new HashMap<String, TableInfo.Column>(5);
        _columnsGSMEventMeaning.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMEventMeaning.put("deviceUID", new TableInfo.Column("deviceUID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMEventMeaning.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMEventMeaning.put("groupIdx", new TableInfo.Column("groupIdx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGSMEventMeaning.put("meaning", new TableInfo.Column("meaning", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGSMEventMeaning = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGSMEventMeaning = new HashSet<TableInfo.Index>(1);
        _indicesGSMEventMeaning.add(new TableInfo.Index("index_GSMEventMeaning_deviceUID_event", true, Arrays.asList("deviceUID", "event"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoGSMEventMeaning = new TableInfo("GSMEventMeaning", _columnsGSMEventMeaning, _foreignKeysGSMEventMeaning, _indicesGSMEventMeaning);
        final TableInfo _existingGSMEventMeaning = TableInfo.read(_db, "GSMEventMeaning");
        if (!_infoGSMEventMeaning.equals(_existingGSMEventMeaning)) {
          return new RoomOpenHelper.ValidationResult(false, "GSMEventMeaning(com.sydario.gmonitordemo.activities.easyGSM.entities.EventMeaning).\n"
                  + " Expected:\n" + _infoGSMEventMeaning + "\n"
                  + " Found:\n" + _existingGSMEventMeaning);
        }
        // DTMFConfigs has 3 columns and is unique per deviceUID.
        final HashMap<String, TableInfo.Column> _columnsDTMFConfigs = new HashMap<String, TableInfo.Column>(3);
        _columnsDTMFConfigs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDTMFConfigs.put("deviceUID", new TableInfo.Column("deviceUID", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDTMFConfigs.put("eventGrouping", new TableInfo.Column("eventGrouping", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDTMFConfigs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDTMFConfigs = new HashSet<TableInfo.Index>(1);
        _indicesDTMFConfigs.add(new TableInfo.Index("index_DTMFConfigs_deviceUID", true, Arrays.asList("deviceUID"), Arrays.asList("ASC")));
        final TableInfo _infoDTMFConfigs = new TableInfo("DTMFConfigs", _columnsDTMFConfigs, _foreignKeysDTMFConfigs, _indicesDTMFConfigs);
        final TableInfo _existingDTMFConfigs = TableInfo.read(_db, "DTMFConfigs");
        if (!_infoDTMFConfigs.equals(_existingDTMFConfigs)) {
          return new RoomOpenHelper.ValidationResult(false, "DTMFConfigs(com.sydario.gmonitordemo.activities.easyDTMF.entities.DTMFConfigs).\n"
                  + " Expected:\n" + _infoDTMFConfigs + "\n"
                  + " Found:\n" + _existingDTMFConfigs);
        }
        // The schema is accepted only when all eight tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "41739b6e6e3866a849408862e7db18cf", "b6315fe09c2c82434d28d764a49b2a95");
    // The configuration carries the app context, the database file name and the callback that runs
    // the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, so the SQLite implementation behind the
    // helper is chosen outside this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes notify observers. Both maps are empty because no shadow tables
  // or views exist in this schema.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the table names used in the SQL exactly, or changes to a table would
    // reach no observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "dtmf_group","dtmf_zone","dtmf_user","GSMLabels","GSMVisibilities","GSMFontColors","GSMEventMeaning","DTMFConfigs");
  }

  // Empties every table in one transaction while keeping the schema, then reclaims file space.
  @Override
  public void clearAllTables() {
    // The work runs blocking SQL, so calling it on the main thread is rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Devices older than Lollipop take the other path, which switches foreign keys off completely.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      // foreign_keys cannot be changed inside a transaction, so on the older path it is switched
      // off before beginTransaction.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferred checks run only at commit. By then every table is empty, so deleting groups
        // before their zones cannot fail on the foreign key.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // With foreign keys on, this delete also cascades to dtmf_zone. The explicit delete of
      // dtmf_zone next still clears it on the path where foreign keys are off.
      _db.execSQL("DELETE FROM `dtmf_group`");
      _db.execSQL("DELETE FROM `dtmf_zone`");
      _db.execSQL("DELETE FROM `dtmf_user`");
      _db.execSQL("DELETE FROM `GSMLabels`");
      _db.execSQL("DELETE FROM `GSMVisibilities`");
      _db.execSQL("DELETE FROM `GSMFontColors`");
      _db.execSQL("DELETE FROM `GSMEventMeaning`");
      _db.execSQL("DELETE FROM `DTMFConfigs`");
      // Without this mark, endTransaction rolls back every delete above.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not a delete threw, so the transaction is never left open.
      super.endTransaction();
      // Turns foreign keys back on for the older path only. The newer path never switched them
      // off.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full write-ahead-log checkpoint moves the cleared pages into the main file. The cursor
      // is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If a caller's outer transaction is still open, the
      // file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Tells Room which type converter classes the DAO needs. The list comes from the DAO
  // implementation, keyed by the DAO interface.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GMonitorDao.class, GMonitorDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set because this database declares no auto-migration specs.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations exist, so any version upgrade relies on migrations supplied through the
  // configuration or on destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  // Returns the single DAO for this database object, built on first use.
  @Override
  public GMonitorDao getMDao() {
    // The fast path reads the volatile field without locking once the DAO exists.
    if (_gMonitorDao != null) {
      return _gMonitorDao;
    } else {
      // Locks on the database object so two threads calling this at the same time cannot both
      // build a DAO.
      synchronized(this) {
        // Checks again inside the lock, because another thread may have set the field after the
        // first check.
        if(_gMonitorDao == null) {
          _gMonitorDao = new GMonitorDao_Impl(this);
        }
        return _gMonitorDao;
      }
    }
  }
}
