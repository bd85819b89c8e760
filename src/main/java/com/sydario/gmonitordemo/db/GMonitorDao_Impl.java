/*
 * Implements GMonitorDao on a Room database across eight tables: DTMF groups, users and zones,
 * per-device DTMF settings, and GSM labels, font colors, visibility flags and event meanings. The
 * constructor builds one insert, one delete and one update adapter per entity. Each adapter pairs
 * a SQL string with a bind method that maps entity getters to numbered placeholders, and each
 * write method runs one adapter call inside its own transaction. The readers bind a device id or
 * number into a pooled RoomSQLiteQuery and build entities from the cursor by hand; three of them
 * return LiveData that reruns the query when its table changes. The relation readers collect keys
 * in one pass, fetch related rows with an IN query through the private __fetchRelationship
 * helpers, then rewind and assemble GroupWithZones or ZoneAndGroup.
 */
package com.sydario.gmonitordemo.db;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydario.gmonitordemo.activities.easyDTMF.entities.DTMFConfigs;
import com.sydario.gmonitordemo.activities.easyDTMF.entities.Group;
import com.sydario.gmonitordemo.activities.easyDTMF.entities.User;
import com.sydario.gmonitordemo.activities.easyDTMF.entities.Zone;
import com.sydario.gmonitordemo.activities.easyDTMF.entities.relations.GroupWithZones;
import com.sydario.gmonitordemo.activities.easyDTMF.entities.relations.ZoneAndGroup;
import com.sydario.gmonitordemo.activities.easyGSM.entities.EventMeaning;
import com.sydario.gmonitordemo.activities.easyGSM.entities.FontColors;
import com.sydario.gmonitordemo.activities.easyGSM.entities.Labels;
import com.sydario.gmonitordemo.activities.easyGSM.entities.Visibilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds one RoomDatabase and twenty-four adapters: an insert, a delete and an update adapter for
 * each of the eight entity types. All are built in the constructor and kept for the object's
 * lifetime. Writes go through the adapters, while every read builds its own query per call.
 * Changing a column therefore means editing both an adapter's createQuery/bind pair and the
 * matching cursor-reading code below.
 */
public final class GMonitorDao_Impl implements GMonitorDao {
  /**
   * Shared by all adapters, queries and transactions here; the write methods begin and end
   * transactions on it, and the LiveData readers register their table names with its invalidation
   * tracker.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapters, one per entity type; Room compiles each createQuery string into a shared
   * statement and rebinds it for every insert, so bind must fill the placeholders in the exact
   * order of the column list.
   */
  private final EntityInsertionAdapter<Group> __insertionAdapterOfGroup;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final EntityInsertionAdapter<Zone> __insertionAdapterOfZone;

  private final EntityInsertionAdapter<DTMFConfigs> __insertionAdapterOfDTMFConfigs;

  private final EntityInsertionAdapter<Labels> __insertionAdapterOfLabels;

  private final EntityInsertionAdapter<FontColors> __insertionAdapterOfFontColors;

  private final EntityInsertionAdapter<Visibilities> __insertionAdapterOfVisibilities;

  private final EntityInsertionAdapter<EventMeaning> __insertionAdapterOfEventMeaning;

  /**
   * Delete adapters: each statement removes rows by id alone, so the other fields of the entity
   * passed in play no part in which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<Group> __deletionAdapterOfGroup;

  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<Zone> __deletionAdapterOfZone;

  private final EntityDeletionOrUpdateAdapter<DTMFConfigs> __deletionAdapterOfDTMFConfigs;

  private final EntityDeletionOrUpdateAdapter<Labels> __deletionAdapterOfLabels;

  private final EntityDeletionOrUpdateAdapter<FontColors> __deletionAdapterOfFontColors;

  private final EntityDeletionOrUpdateAdapter<Visibilities> __deletionAdapterOfVisibilities;

  private final EntityDeletionOrUpdateAdapter<EventMeaning> __deletionAdapterOfEventMeaning;

  /**
   * Update adapters: each rewrites every column of the row whose id matches the entity's id, using
   * UPDATE OR ABORT so a constraint failure stops the statement with an exception instead of
   * replacing or skipping the row.
   */
  private final EntityDeletionOrUpdateAdapter<Group> __updateAdapterOfGroup;

  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<Zone> __updateAdapterOfZone;

  private final EntityDeletionOrUpdateAdapter<DTMFConfigs> __updateAdapterOfDTMFConfigs;

  private final EntityDeletionOrUpdateAdapter<Labels> __updateAdapterOfLabels;

  private final EntityDeletionOrUpdateAdapter<FontColors> __updateAdapterOfFontColors;

  private final EntityDeletionOrUpdateAdapter<Visibilities> __updateAdapterOfVisibilities;

  private final EntityDeletionOrUpdateAdapter<EventMeaning> __updateAdapterOfEventMeaning;

  /**
   * Builds every adapter from the supplied database; no SQL runs here, since each adapter prepares
   * its statement only when first used.
   */
  public GMonitorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Group rows go to dtmf_group; bind fills the five placeholders in the same order as the
    // column list in createQuery.
    this.__insertionAdapterOfGroup = new EntityInsertionAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a Group without an assigned id is stored
        // with a NULL id and the id column's key rule picks the stored value. A nonzero id is
        // written as is, and with OR REPLACE any row already holding that id, or another unique
        // value, is removed and replaced. Example: id 0 binds NULL, while id 12 binds 12 and
        // overwrites row 12.
        return "INSERT OR REPLACE INTO `dtmf_group` (`id`,`number`,`name`,`state`,`device_uid`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        // Position 1 is the id that nullif inspects; number and state are ints widened to long by
        // bindLong.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getNumber());
        // bindString does not accept null, so a null name is bound as SQL NULL; the readers below
        // map NULL back to a null String.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getState());
        // device_uid is the column the device-scoped readers filter on; a Group stored with a null
        // deviceUID is never returned by them, because device_uid = ? is never true against NULL.
        if (value.getDeviceUID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceUID());
        }
      }
    };
    // User rows go to dtmf_user with the same zero-id rule as groups but no state column, so there
    // are four placeholders.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `dtmf_user` (`id`,`number`,`name`,`device_uid`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getNumber());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDeviceUID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceUID());
        }
      }
    };
    // Zone rows carry group_id, the key the relation helpers use to attach zones to groups and to
    // look up a zone's group.
    this.__insertionAdapterOfZone = new EntityInsertionAdapter<Zone>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `dtmf_zone` (`id`,`number`,`name`,`state`,`group_id`,`device_uid`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Zone value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getNumber());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getState());
        // group_id is written as the Zone holds it; if no dtmf_group row has that id,
        // getZoneAndGroup later returns a null group for this zone.
        stmt.bindLong(5, value.getGroupId());
        if (value.getDeviceUID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeviceUID());
        }
      }
    };
    // DTMFConfigs holds one boolean setting per device alongside the id and deviceUID.
    this.__insertionAdapterOfDTMFConfigs = new EntityInsertionAdapter<DTMFConfigs>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DTMFConfigs` (`id`,`deviceUID`,`eventGrouping`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DTMFConfigs value) {
        stmt.bindLong(1, value.getId());
        if (value.getDeviceUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceUID());
        }
        // SQLite has no boolean type, so eventGrouping is stored as 1 for true and 0 for false;
        // the readers turn any nonzero value back into true.
        final int _tmp = value.getEventGrouping() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    // GSMLabels stores thirteen columns: id, deviceUID and eleven nullable label strings, each
    // bound as NULL when its getter returns null.
    this.__insertionAdapterOfLabels = new EntityInsertionAdapter<Labels>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GSMLabels` (`id`,`deviceUID`,`in1_label`,`in2_label`,`in3_label`,`in4_label`,`in5_label`,`ok1_label`,`ok2_label`,`userGroup1_label`,`userGroup2_label`,`userGroup3_label`,`userGroup4_label`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Labels value) {
        // Placeholder numbers follow createQuery exactly: 1 is id, 2 deviceUID, 3 to 7 the in1 to
        // in5 labels, 8 and 9 ok1 and ok2, and 10 to 13 the four user-group labels. Inserting a
        // column means renumbering every later bind call.
        stmt.bindLong(1, value.getId());
        if (value.getDeviceUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceUID());
        }
        if (value.getIn1_label() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIn1_label());
        }
        if (value.getIn2_label() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIn2_label());
        }
        if (value.getIn3_label() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIn3_label());
        }
        if (value.getIn4_label() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIn4_label());
        }
        if (value.getIn5_label() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIn5_label());
        }
        if (value.getOk1_label() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOk1_label());
        }
        if (value.getOk2_label() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOk2_label());
        }
        if (value.getUserGroup1_label() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserGroup1_label());
        }
        if (value.getUserGroup2_label() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserGroup2_label());
        }
        if (value.getUserGroup3_label() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserGroup3_label());
        }
        if (value.getUserGroup4_label() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUserGroup4_label());
        }
      }
    };
    // GSMFontColors stores twenty columns; apart from deviceUID every value is a primitive int, so
    // no null checks are needed, and bindLong widens each color without changing negative values.
    this.__insertionAdapterOfFontColors = new EntityInsertionAdapter<FontColors>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GSMFontColors` (`id`,`deviceUID`,`in1_high_color`,`in1_low_color`,`in2_high_color`,`in2_low_color`,`in3_high_color`,`in3_low_color`,`in4_high_color`,`in4_low_color`,`in5_high_color`,`in5_low_color`,`ok1_high_color`,`ok1_low_color`,`ok2_high_color`,`ok2_low_color`,`userGroup1Color`,`userGroup2Color`,`userGroup3Color`,`userGroup4Color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FontColors value) {
        // Positions 3 to 16 alternate high and low colors for in1 to in5 and ok1 to ok2, then 17
        // to 20 take the four user-group colors; the cursor readers below look these columns up by
        // the same names.
        stmt.bindLong(1, value.getId());
        if (value.getDeviceUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceUID());
        }
        stmt.bindLong(3, value.getIn1_high_color());
        stmt.bindLong(4, value.getIn1_low_color());
        stmt.bindLong(5, value.getIn2_high_color());
        stmt.bindLong(6, value.getIn2_low_color());
        stmt.bindLong(7, value.getIn3_high_color());
        stmt.bindLong(8, value.getIn3_low_color());
        stmt.bindLong(9, value.getIn4_high_color());
        stmt.bindLong(10, value.getIn4_low_color());
        stmt.bindLong(11, value.getIn5_high_color());
        stmt.bindLong(12, value.getIn5_low_color());
        stmt.bindLong(13, value.getOk1_high_color());
        stmt.bindLong(14, value.getOk1_low_color());
        stmt.bindLong(15, value.getOk2_high_color());
        stmt.bindLong(16, value.getOk2_low_color());
        stmt.bindLong(17, value.getUserGroup1Color());
        stmt.bindLong(18, value.getUserGroup2Color());
        stmt.bindLong(19, value.getUserGroup3Color());
        stmt.bindLong(20, value.getUserGroup4Color());
      }
    };
    // GSMVisibilities stores ten columns: id, deviceUID and eight boolean flags, each written as 1
    // or 0.
    this.__insertionAdapterOfVisibilities = new EntityInsertionAdapter<Visibilities>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GSMVisibilities` (`id`,`deviceUID`,`in1_visibility`,`in2_visibility`,`in3_visibility`,`in4_visibility`,`in5_visibility`,`ok1_visibility`,`ok2_visibility`,`inVoltage_visibility`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Visibilities value) {
        stmt.bindLong(1, value.getId());
        if (value.getDeviceUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceUID());
        }
        // Each flag goes through its own local because bindLong takes a number; the eight
        // conversions fill positions 3 through 10 in column-list order.
        final int _tmp = value.getIn1_visibility() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1 = value.getIn2_visibility() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2 = value.getIn3_visibility() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3 = value.getIn4_visibility() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final int _tmp_4 = value.getIn5_visibility() ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
        final int _tmp_5 = value.getOk1_visibility() ? 1 : 0;
        stmt.bindLong(8, _tmp_5);
        final int _tmp_6 = value.getOk2_visibility() ? 1 : 0;
        stmt.bindLong(9, _tmp_6);
        final int _tmp_7 = value.getInVoltage_visibility() ? 1 : 0;
        stmt.bindLong(10, _tmp_7);
      }
    };
    // GSMEventMeaning rows pair an event string and a meaning string with an int groupIdx for one
    // device.
    this.__insertionAdapterOfEventMeaning = new EntityInsertionAdapter<EventMeaning>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GSMEventMeaning` (`id`,`deviceUID`,`event`,`groupIdx`,`meaning`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventMeaning value) {
        stmt.bindLong(1, value.getId());
        if (value.getDeviceUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceUID());
        }
        if (value.getEvent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEvent());
        }
        // groupIdx is a primitive int and is always bound as a number, while event and meaning may
        // be NULL.
        stmt.bindLong(4, value.getGroupIdx());
        if (value.getMeaning() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMeaning());
        }
      }
    };
    // Group deletion binds only the id; a Group whose id is still 0 matches only a row whose id is
    // literally 0, and removes nothing otherwise.
    this.__deletionAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `dtmf_group` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The user, zone and remaining deletion adapters follow the same one-placeholder pattern
    // against their own tables.
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `dtmf_user` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfZone = new EntityDeletionOrUpdateAdapter<Zone>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `dtmf_zone` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Zone value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfDTMFConfigs = new EntityDeletionOrUpdateAdapter<DTMFConfigs>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DTMFConfigs` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DTMFConfigs value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfLabels = new EntityDeletionOrUpdateAdapter<Labels>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `GSMLabels` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Labels value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfFontColors = new EntityDeletionOrUpdateAdapter<FontColors>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `GSMFontColors` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FontColors value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfVisibilities = new EntityDeletionOrUpdateAdapter<Visibilities>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `GSMVisibilities` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Visibilities value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__deletionAdapterOfEventMeaning = new EntityDeletionOrUpdateAdapter<EventMeaning>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `GSMEventMeaning` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventMeaning value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Group update writes all five columns, id included, to the row selected by the id at the last
    // placeholder.
    this.__updateAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT throws on a constraint violation and undoes that statement's changes. If
        // no row has the id, the statement changes zero rows and nothing is thrown, because the
        // row count returned by handle is not used by updateGroup.
        return "UPDATE OR ABORT `dtmf_group` SET `id` = ?,`number` = ?,`name` = ?,`state` = ?,`device_uid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        // The id is bound twice from getId(): placeholder 1 sets it and placeholder 6 selects the
        // row, so this adapter never changes a stored id. Example: a Group with id 4 runs SET id =
        // 4, ... WHERE id = 4.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getNumber());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getState());
        if (value.getDeviceUID() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceUID());
        }
        // This adapter has no nullif, so an entity still holding id 0 only matches a row whose id
        // is literally 0.
        stmt.bindLong(6, value.getId());
      }
    };
    // User update has five placeholders; the fifth repeats the id for the WHERE clause.
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `dtmf_user` SET `id` = ?,`number` = ?,`name` = ?,`device_uid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getNumber());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getDeviceUID() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceUID());
        }
        stmt.bindLong(5, value.getId());
      }
    };
    // Updating a zone can move it to another group by changing group_id; the relation readers
    // attach it to the new group on their next query.
    this.__updateAdapterOfZone = new EntityDeletionOrUpdateAdapter<Zone>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `dtmf_zone` SET `id` = ?,`number` = ?,`name` = ?,`state` = ?,`group_id` = ?,`device_uid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Zone value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getNumber());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getState());
        stmt.bindLong(5, value.getGroupId());
        if (value.getDeviceUID() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeviceUID());
        }
        stmt.bindLong(7, value.getId());
      }
    };
    // DTMFConfigs update binds the id at 1 and 4 with the boolean setting, encoded as 1 or 0, at
    // 3.
    this.__updateAdapterOfDTMFConfigs = new EntityDeletionOrUpdateAdapter<DTMFConfigs>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DTMFConfigs` SET `id` = ?,`deviceUID` = ?,`eventGrouping` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DTMFConfigs value) {
        stmt.bindLong(1, value.getId());
        if (value.getDeviceUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceUID());
        }
        final int _tmp = value.getEventGrouping() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getId());
      }
    };
    // Labels update has fourteen placeholders: the thirteen columns of the insert adapter, plus
    // the id again at 14 for the WHERE clause.
    this.__updateAdapterOfLabels = new EntityDeletionOrUpdateAdapter<Labels>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `GSMLabels` SET `id` = ?,`deviceUID` = ?,`in1_label` = ?,`in2_label` = ?,`in3_label` = ?,`in4_label` = ?,`in5_label` = ?,`ok1_label` = ?,`ok2_label` = ?,`userGroup1_label` = ?,`userGroup2_label` = ?,`userGroup3_label` = ?,`userGroup4_label` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Labels value) {
        stmt.bindLong(1, value.getId());
        if (value.getDeviceUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceUID());
        }
        if (value.getIn1_label() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIn1_label());
        }
        if (value.getIn2_label() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIn2_label());
        }
        if (value.getIn3_label() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIn3_label());
        }
        if (value.getIn4_label() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getIn4_label());
        }
        if (value.getIn5_label() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIn5_label());
        }
        if (value.getOk1_label() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOk1_label());
        }
        if (value.getOk2_label() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOk2_label());
        }
        if (value.getUserGroup1_label() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserGroup1_label());
        }
        if (value.getUserGroup2_label() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserGroup2_label());
        }
        if (value.getUserGroup3_label() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserGroup3_label());
        }
        if (value.getUserGroup4_label() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUserGroup4_label());
        }
        stmt.bindLong(14, value.getId());
      }
    };
    // FontColors update has twenty-one placeholders: the twenty columns in insert order, with the
    // id repeated at 21.
    this.__updateAdapterOfFontColors = new EntityDeletionOrUpdateAdapter<FontColors>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `GSMFontColors` SET `id` = ?,`deviceUID` = ?,`in1_high_color` = ?,`in1_low_color` = ?,`in2_high_color` = ?,`in2_low_color` = ?,`in3_high_color` = ?,`in3_low_color` = ?,`in4_high_color` = ?,`in4_low_color` = ?,`in5_high_color` = ?,`in5_low_color` = ?,`ok1_high_color` = ?,`ok1_low_color` = ?,`ok2_high_color` = ?,`ok2_low_color` = ?,`userGroup1Color` = ?,`userGroup2Color` = ?,`userGroup3Color` = ?,`userGroup4Color` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FontColors value) {
        stmt.bindLong(1, value.getId());
        if (value.getDeviceUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceUID());
        }
        stmt.bindLong(3, value.getIn1_high_color());
        stmt.bindLong(4, value.getIn1_low_color());
        stmt.bindLong(5, value.getIn2_high_color());
        stmt.bindLong(6, value.getIn2_low_color());
        stmt.bindLong(7, value.getIn3_high_color());
        stmt.bindLong(8, value.getIn3_low_color());
        stmt.bindLong(9, value.getIn4_high_color());
        stmt.bindLong(10, value.getIn4_low_color());
        stmt.bindLong(11, value.getIn5_high_color());
        stmt.bindLong(12, value.getIn5_low_color());
        stmt.bindLong(13, value.getOk1_high_color());
        stmt.bindLong(14, value.getOk1_low_color());
        stmt.bindLong(15, value.getOk2_high_color());
        stmt.bindLong(16, value.getOk2_low_color());
        stmt.bindLong(17, value.getUserGroup1Color());
        stmt.bindLong(18, value.getUserGroup2Color());
        stmt.bindLong(19, value.getUserGroup3Color());
        stmt.bindLong(20, value.getUserGroup4Color());
        stmt.bindLong(21, value.getId());
      }
    };
    // Visibilities update has eleven placeholders: the ten columns in insert order, then the id
    // for the WHERE clause.
    this.__updateAdapterOfVisibilities = new EntityDeletionOrUpdateAdapter<Visibilities>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `GSMVisibilities` SET `id` = ?,`deviceUID` = ?,`in1_visibility` = ?,`in2_visibility` = ?,`in3_visibility` = ?,`in4_visibility` = ?,`in5_visibility` = ?,`ok1_visibility` = ?,`ok2_visibility` = ?,`inVoltage_visibility` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Visibilities value) {
        stmt.bindLong(1, value.getId());
        if (value.getDeviceUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceUID());
        }
        final int _tmp = value.getIn1_visibility() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1 = value.getIn2_visibility() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2 = value.getIn3_visibility() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3 = value.getIn4_visibility() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final int _tmp_4 = value.getIn5_visibility() ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
        final int _tmp_5 = value.getOk1_visibility() ? 1 : 0;
        stmt.bindLong(8, _tmp_5);
        final int _tmp_6 = value.getOk2_visibility() ? 1 : 0;
        stmt.bindLong(9, _tmp_6);
        final int _tmp_7 = value.getInVoltage_visibility() ? 1 : 0;
        stmt.bindLong(10, _tmp_7);
        stmt.bindLong(11, value.getId());
      }
    };
    // EventMeaning update has six placeholders: the five columns in insert order, then the id for
    // the WHERE clause.
    this.__updateAdapterOfEventMeaning = new EntityDeletionOrUpdateAdapter<EventMeaning>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `GSMEventMeaning` SET `id` = ?,`deviceUID` = ?,`event` = ?,`groupIdx` = ?,`meaning` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventMeaning value) {
        stmt.bindLong(1, value.getId());
        if (value.getDeviceUID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeviceUID());
        }
        if (value.getEvent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEvent());
        }
        stmt.bindLong(4, value.getGroupIdx());
        if (value.getMeaning() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMeaning());
        }
        stmt.bindLong(6, value.getId());
      }
    };
  }

  /**
   * Runs the insert inside its own transaction. If insert throws, setTransactionSuccessful is
   * skipped and endTransaction in the finally block rolls the write back, then the exception
   * reaches the caller.
   */
  @Override
  public void insertGroup(final Group group) {
    // Room's check that this blocking call is not made from within a suspending transaction; it
    // throws if it is, before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroup.insert(group);
      // Marking success before endTransaction is what makes the insert commit; without this line
      // every insert would be rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction shape as insertGroup; a User with id 0 receives its id from the table, and
   * one with an existing id replaces that user row whole, including name and deviceUID.
   */
  @Override
  public void insertUser(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores a zone and its group_id in one transaction; the zone then appears under the group with
   * that id in getAllGroupsWithZones.
   */
  @Override
  public void insertZone(final Zone zone) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfZone.insert(zone);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes one DTMFConfigs row; getDTMFConfigsAsync reads only one row per deviceUID, so a second
   * row for the same device leaves which one is read to the database.
   */
  @Override
  public void insertDTMFConfigs(final DTMFConfigs configs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDTMFConfigs.insert(configs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes one label set; a set with id 0 is added as a new row, and one with an existing id
   * replaces it.
   */
  @Override
  public void insertGSMLabels(final Labels labels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLabels.insert(labels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes one font-color set in a single transaction, with the same zero-id and replace rules as
   * the other inserts.
   */
  @Override
  public void insertFontColorConfig(final FontColors fontColors) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFontColors.insert(fontColors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes one visibility set, with every boolean flag stored as 1 or 0 by the adapter.
   */
  @Override
  public void insertVisibilityConfig(final Visibilities visibilities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVisibilities.insert(visibilities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes one event meaning; getGSMSingleEventMeaningAsync later returns only the first row for a
   * given deviceUID and event pair.
   */
  @Override
  public void insertGSMEventMeaning(final EventMeaning eventMeaning) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEventMeaning.insert(eventMeaning);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes by the group's id in a transaction. The statement touches only dtmf_group, so any zone
   * still pointing at that id gets a null group from getZoneAndGroup.
   */
  @Override
  public void deleteGroup(final Group group) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGroup.handle(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the user row with this id; the dtmf_user LiveData reruns its query after the commit.
   */
  @Override
  public void deleteUser(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes one zone by id; it no longer appears under its group in getAllGroupsWithZones, and the
   * zone LiveData reruns its query.
   */
  @Override
  public void deleteZone(final Zone zone) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfZone.handle(zone);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the DTMFConfigs row by id; getDTMFConfigsAsync then returns null for that device
   * unless another row for it exists.
   */
  @Override
  public void deleteDTMFConfigs(final DTMFConfigs configs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDTMFConfigs.handle(configs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes a label set by id; other fields of the passed Labels are ignored.
   */
  @Override
  public void deleteGSMLabels(final Labels labels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLabels.handle(labels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes a font-color set by id within its own transaction.
   */
  @Override
  public void deleteFontColorConfig(final FontColors fontColors) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFontColors.handle(fontColors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes a visibility set by id within its own transaction.
   */
  @Override
  public void deleteVisibilityConfig(final Visibilities visibilities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVisibilities.handle(visibilities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes one event meaning by id, leaving other meanings for the same device in place.
   */
  @Override
  public void deleteGSMEventMeaning(final EventMeaning eventMeaning) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEventMeaning.handle(eventMeaning);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites a group row by id in a transaction; once it commits, the getAllGroups LiveData is
   * told dtmf_group changed and reruns its query.
   */
  @Override
  public void updateGroup(final Group group) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGroup.handle(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites a user by id; a User whose id matches no row changes nothing and raises no error.
   */
  @Override
  public void updateUser(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites a zone by id, including its group_id, so this is how a zone is moved between groups.
   */
  @Override
  public void updateZone(final Zone zone) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfZone.handle(zone);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the per-device setting row selected by id.
   */
  @Override
  public void updateDTMFConfigs(final DTMFConfigs configs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDTMFConfigs.handle(configs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites all eleven labels of the row selected by id; null labels are stored as NULL.
   */
  @Override
  public void updateGSMLabels(final Labels labels) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLabels.handle(labels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites all twenty font-color columns of the row selected by id.
   */
  @Override
  public void updateFontColorConfig(final FontColors fontColors) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFontColors.handle(fontColors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites all eight visibility flags of the row selected by id.
   */
  @Override
  public void updateVisibilityConfig(final Visibilities visibilities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVisibilities.handle(visibilities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites event, groupIdx and meaning of the row selected by id.
   */
  @Override
  public void updateGSMEventMeaning(final EventMeaning eventMeaning) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEventMeaning.handle(eventMeaning);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns LiveData instead of running the query now. The SQL and its bound deviceUID are fixed
   * here, and the Callable below reruns that statement whenever the LiveData is active and Room
   * reports a change to dtmf_group.
   */
  @Override
  public LiveData<List<Group>> getAllGroups(final String deviceUID) {
    final String _sql = "SELECT * FROM dtmf_group WHERE device_uid = ? ORDER BY id ASC";
    // acquire takes a query object from Room's shared pool sized for one argument; it must be
    // released exactly once, and here that happens in finalize because the statement outlives this
    // call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null deviceUID is bound as NULL; since device_uid = NULL is never true in SQL, the
    // LiveData then always emits an empty list.
    if (deviceUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUID);
    }
    // The table array tells the invalidation tracker which table's writes trigger a rerun; false
    // means each run is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"dtmf_group"}, false, new Callable<List<Group>>() {
      @Override
      public List<Group> call() throws Exception {
        // Runs on Room's query executor, so there is no suspending-transaction check here; each
        // run opens and closes its own cursor but keeps the statement for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run; getColumnIndexOrThrow throws if the
          // table lacks one, so renaming a column without updating these strings fails at read
          // time.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uid");
          // Presizing with getCount avoids regrowing the list; with zero rows the LiveData emits
          // an empty list, not null.
          final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Group _item;
            final int _tmpId;
            // Numeric columns are read with getInt without a NULL check, while name and deviceUID
            // are checked so that a NULL stays a null String.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpNumber;
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final String _tmpDeviceUID;
            if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
              _tmpDeviceUID = null;
            } else {
              _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
            }
            _item = new Group(_tmpId,_tmpNumber,_tmpName,_tmpState,_tmpDeviceUID);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Ties the release of the pooled statement to garbage collection of this Callable, since the
      // LiveData may rerun call() any number of times and no single run can know it is the last.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the same query as getAllGroups, but at once on the calling thread, and returns a plain
   * list; the call blocks until every row is read.
   */
  @Override
  public List<Group> getAllGroupsAsync(final String deviceUID) {
    final String _sql = "SELECT * FROM dtmf_group WHERE device_uid = ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUID);
    }
    // Placed after binding and just before the query, so misuse is reported before any cursor is
    // opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uid");
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Group _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final String _tmpDeviceUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
          _tmpDeviceUID = null;
        } else {
          _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
        }
        _item = new Group(_tmpId,_tmpNumber,_tmpName,_tmpState,_tmpDeviceUID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor and releasing the pooled statement in finally keeps both from leaking
      // when a column lookup or an entity constructor throws.
      _statement.release();
    }
  }

  /**
   * Has no WHERE clause, so it returns groups of every device in id order, and acquire is sized
   * for zero arguments.
   */
  @Override
  public List<Group> getAllGroupRecordsAsync() {
    final String _sql = "SELECT * FROM dtmf_group ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uid");
      final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Group _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final String _tmpDeviceUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
          _tmpDeviceUID = null;
        } else {
          _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
        }
        _item = new Group(_tmpId,_tmpNumber,_tmpName,_tmpState,_tmpDeviceUID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same LiveData shape as getAllGroups, watching dtmf_user; each change to that table reruns the
   * query with the deviceUID bound here.
   */
  @Override
  public LiveData<List<User>> getAllUsers(final String deviceUID) {
    final String _sql = "SELECT * FROM dtmf_user WHERE device_uid = ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUID);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"dtmf_user"}, false, new Callable<List<User>>() {
      @Override
      public List<User> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uid");
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final User _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpNumber;
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDeviceUID;
            if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
              _tmpDeviceUID = null;
            } else {
              _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
            }
            _item = new User(_tmpId,_tmpNumber,_tmpName,_tmpDeviceUID);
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

  /**
   * Looks up one user by device and user number. Returns null when no row matches; if several rows
   * share the pair, only the first the cursor yields is used, since there is no ORDER BY.
   */
  @Override
  public User getUserAsync(final String deviceUID, final int number) {
    final String _sql = "SELECT * FROM dtmf_user WHERE device_uid = ? AND number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (deviceUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUID);
    }
    // The second placeholder is the int number bound as a long; unlike deviceUID it cannot be
    // null.
    _argIndex = 2;
    _statement.bindLong(_argIndex, number);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uid");
      final User _result;
      // moveToFirst returns false on an empty cursor, which is the only path to a null result.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDeviceUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
          _tmpDeviceUID = null;
        } else {
          _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
        }
        _result = new User(_tmpId,_tmpNumber,_tmpName,_tmpDeviceUID);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Blocking counterpart of getAllUsers: same SQL and mapping, run once and returned as a list in
   * id order.
   */
  @Override
  public List<User> getAllUsersAsync(final String deviceUID) {
    final String _sql = "SELECT * FROM dtmf_user WHERE device_uid = ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uid");
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDeviceUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
          _tmpDeviceUID = null;
        } else {
          _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
        }
        _item = new User(_tmpId,_tmpNumber,_tmpName,_tmpDeviceUID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the users of every device in id order; no argument is bound.
   */
  @Override
  public List<User> getAllUserRecordsAsync() {
    final String _sql = "SELECT * FROM dtmf_user ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uid");
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDeviceUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
          _tmpDeviceUID = null;
        } else {
          _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
        }
        _item = new User(_tmpId,_tmpNumber,_tmpName,_tmpDeviceUID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData of a device's zones in id order with their raw group_id. Only dtmf_zone is watched,
   * so renaming a group does not rerun it.
   */
  @Override
  public LiveData<List<Zone>> getAllZones(final String deviceUID) {
    final String _sql = "SELECT * FROM dtmf_zone WHERE device_uid = ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUID);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"dtmf_zone"}, false, new Callable<List<Zone>>() {
      @Override
      public List<Zone> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uid");
          final List<Zone> _result = new ArrayList<Zone>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Zone _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpNumber;
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final String _tmpDeviceUID;
            if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
              _tmpDeviceUID = null;
            } else {
              _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
            }
            // The six values go to Zone's constructor in column-list order; number, state and
            // group id are all ints, so reordering these arguments would compile and swap fields
            // without error.
            _item = new Zone(_tmpId,_tmpNumber,_tmpName,_tmpState,_tmpGroupId,_tmpDeviceUID);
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

  /**
   * Blocking counterpart of getAllZones with the same SQL and mapping, returning the list
   * directly.
   */
  @Override
  public List<Zone> getAllZonesAsync(final String deviceUID) {
    final String _sql = "SELECT * FROM dtmf_zone WHERE device_uid = ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uid");
      final List<Zone> _result = new ArrayList<Zone>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Zone _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final String _tmpDeviceUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
          _tmpDeviceUID = null;
        } else {
          _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
        }
        _item = new Zone(_tmpId,_tmpNumber,_tmpName,_tmpState,_tmpGroupId,_tmpDeviceUID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every zone of every device in id order, with no argument bound.
   */
  @Override
  public List<Zone> getAllZoneRecordsAsync() {
    final String _sql = "SELECT * FROM dtmf_zone ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uid");
      final List<Zone> _result = new ArrayList<Zone>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Zone _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        final String _tmpDeviceUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
          _tmpDeviceUID = null;
        } else {
          _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
        }
        _item = new Zone(_tmpId,_tmpNumber,_tmpName,_tmpState,_tmpGroupId,_tmpDeviceUID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds each group of a device together with its zones in three steps: collect the group ids,
   * fetch all their zones with one IN query, then rewind and pair each group with its list.
   * Example: groups 3 and 7 with zones whose group_id is 3, 3 and 9 give group 3 two zones and
   * group 7 an empty list; the zone with 9 is never read.
   */
  @Override
  public List<GroupWithZones> getAllGroupsWithZones(final String deviceUID) {
    final String _sql = "SELECT * FROM dtmf_group WHERE device_uid = ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUID);
    }
    __db.assertNotSuspendingTransaction();
    // The true flag lets Room copy the rows into an in-memory cursor when it sees fit, which suits
    // this method because it reads the cursor twice and runs another query between the passes.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uid");
      // Maps each group id to the list its zones will be appended to; LongSparseArray keeps keys
      // sorted and returns null for a missing key.
      final LongSparseArray<ArrayList<Zone>> _collectionZones = new LongSparseArray<ArrayList<Zone>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfId);
        // Get-before-put keeps one list per id even if the same id appears on two rows, instead of
        // replacing a list already created.
        ArrayList<Zone> _tmpZonesCollection = _collectionZones.get(_tmpKey);
        if (_tmpZonesCollection == null) {
          _tmpZonesCollection = new ArrayList<Zone>();
          _collectionZones.put(_tmpKey, _tmpZonesCollection);
        }
      }
      // Rewinds to before the first row so the second loop's moveToNext starts at row one again;
      // without it the second pass would see no rows and return an empty list.
      _cursor.moveToPosition(-1);
      // Fills the empty lists in place: the helper appends zones to the same ArrayList objects
      // held in _collectionZones, so it needs no return value.
      __fetchRelationshipZones(_collectionZones);
      final List<GroupWithZones> _result = new ArrayList<GroupWithZones>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupWithZones _item;
        final Group _tmpGroup;
        // A Group is built unless all five of its columns are NULL, in which case the
        // GroupWithZones carries a null group.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfDeviceUID))) {
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final int _tmpNumber;
          _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final int _tmpState;
          _tmpState = _cursor.getInt(_cursorIndexOfState);
          final String _tmpDeviceUID;
          if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
            _tmpDeviceUID = null;
          } else {
            _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
          }
          _tmpGroup = new Group(_tmpId,_tmpNumber,_tmpName,_tmpState,_tmpDeviceUID);
        }  else  {
          _tmpGroup = null;
        }
        final long _tmpKey_1;
        // The key is read again from the id column to find this row's list in the map filled by
        // the first pass.
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
        ArrayList<Zone> _tmpZonesCollection_1 = _collectionZones.get(_tmpKey_1);
        // Fallback for an id the first pass did not store; it yields an empty zone list rather
        // than null.
        if (_tmpZonesCollection_1 == null) {
          _tmpZonesCollection_1 = new ArrayList<Zone>();
        }
        _item = new GroupWithZones(_tmpGroup,_tmpZonesCollection_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Single-group form of getAllGroupsWithZones, matching by deviceUID and group number. The first
   * pass still visits every matching row, so if several groups shared a number their zones would
   * all be fetched, yet only the first row becomes the result. No match returns null.
   */
  @Override
  public GroupWithZones getGroupWithZonesAsync(final String deviceUID, final int number) {
    final String _sql = "SELECT * FROM dtmf_group WHERE device_uid = ? AND number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (deviceUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUID);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, number);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uid");
      final LongSparseArray<ArrayList<Zone>> _collectionZones = new LongSparseArray<ArrayList<Zone>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfId);
        ArrayList<Zone> _tmpZonesCollection = _collectionZones.get(_tmpKey);
        if (_tmpZonesCollection == null) {
          _tmpZonesCollection = new ArrayList<Zone>();
          _collectionZones.put(_tmpKey, _tmpZonesCollection);
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipZones(_collectionZones);
      final GroupWithZones _result;
      // Only the first row becomes the result; moveToFirst positions on it regardless of where the
      // earlier rewind left the cursor.
      if(_cursor.moveToFirst()) {
        final Group _tmpGroup;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfDeviceUID))) {
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final int _tmpNumber;
          _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final int _tmpState;
          _tmpState = _cursor.getInt(_cursorIndexOfState);
          final String _tmpDeviceUID;
          if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
            _tmpDeviceUID = null;
          } else {
            _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
          }
          _tmpGroup = new Group(_tmpId,_tmpNumber,_tmpName,_tmpState,_tmpDeviceUID);
        }  else  {
          _tmpGroup = null;
        }
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
        ArrayList<Zone> _tmpZonesCollection_1 = _collectionZones.get(_tmpKey_1);
        if (_tmpZonesCollection_1 == null) {
          _tmpZonesCollection_1 = new ArrayList<Zone>();
        }
        _result = new GroupWithZones(_tmpGroup,_tmpZonesCollection_1);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads one zone by id together with the group its group_id names. Both queries run in one
   * transaction, so the zone and its group are read from the same database state. Returns null
   * when no zone has the id, and a ZoneAndGroup with a null group when no dtmf_group row has that
   * group_id.
   */
  @Override
  public ZoneAndGroup getZoneAndGroup(final int zoneID) {
    final String _sql = "SELECT * FROM dtmf_zone WHERE id = ? ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // zoneID is an int bound as a long, so there is no null case for it.
    _statement.bindLong(_argIndex, zoneID);
    __db.assertNotSuspendingTransaction();
    // Opened after the suspending-transaction guard; setTransactionSuccessful is reached only once
    // the result is built, so any exception ends in endTransaction without marking success.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
        final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "device_uid");
        // Holds group ids as keys with null placeholders; __fetchRelationshipGroups replaces a
        // placeholder with a Group when a row with that id exists and leaves null otherwise.
        final LongSparseArray<Group> _collectionGroup = new LongSparseArray<Group>();
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfGroupId);
          // A repeated group id just overwrites its null placeholder, so each distinct id is
          // looked up once.
          _collectionGroup.put(_tmpKey, null);
        }
        _cursor.moveToPosition(-1);
        // After this call the map itself holds the fetched groups, because this helper replaces
        // the values, unlike the zone helper, which fills lists in place.
        __fetchRelationshipGroups(_collectionGroup);
        final ZoneAndGroup _result;
        if(_cursor.moveToFirst()) {
          final Zone _tmpZone;
          if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfNumber) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfDeviceUID))) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpNumber;
            _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final int _tmpGroupId;
            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            final String _tmpDeviceUID;
            if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
              _tmpDeviceUID = null;
            } else {
              _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
            }
            _tmpZone = new Zone(_tmpId,_tmpNumber,_tmpName,_tmpState,_tmpGroupId,_tmpDeviceUID);
          }  else  {
            _tmpZone = null;
          }
          final Group _tmpGroup;
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfGroupId);
          // A key with no matching group still maps to null, which becomes the group of the
          // result. Example: a zone with group_id 5 and no group 5 yields a ZoneAndGroup holding
          // the zone and a null group.
          _tmpGroup = _collectionGroup.get(_tmpKey_1);
          _result = new ZoneAndGroup(_tmpZone,_tmpGroup);
        } else {
          _result = null;
        }
        // Marks the read transaction successful before returning; the inner finally closes the
        // cursor and releases the statement, then the outer finally ends the transaction.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the settings row for one device, or null when there is none. LIMIT 1 without ORDER BY
   * means that, if a device has several rows, the query does not fix which one is returned.
   */
  @Override
  public DTMFConfigs getDTMFConfigsAsync(final String deviceUID) {
    final String _sql = "SELECT * FROM DTMFConfigs WHERE deviceUID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUID");
      final int _cursorIndexOfEventGrouping = CursorUtil.getColumnIndexOrThrow(_cursor, "eventGrouping");
      final DTMFConfigs _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDeviceUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
          _tmpDeviceUID = null;
        } else {
          _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
        }
        final boolean _tmpEventGrouping;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEventGrouping);
        // Any nonzero stored value reads as true, so 1 and 2 both give true and only 0 gives
        // false.
        _tmpEventGrouping = _tmp != 0;
        _result = new DTMFConfigs(_tmpId,_tmpDeviceUID,_tmpEventGrouping);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every DTMFConfigs row of every device in id order, decoding eventGrouping the same way
   * as getDTMFConfigsAsync.
   */
  @Override
  public List<DTMFConfigs> getAllDTMFConfigsRecordsAsync() {
    final String _sql = "SELECT * FROM DTMFConfigs ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUID");
      final int _cursorIndexOfEventGrouping = CursorUtil.getColumnIndexOrThrow(_cursor, "eventGrouping");
      final List<DTMFConfigs> _result = new ArrayList<DTMFConfigs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DTMFConfigs _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDeviceUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
          _tmpDeviceUID = null;
        } else {
          _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
        }
        final boolean _tmpEventGrouping;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEventGrouping);
        _tmpEventGrouping = _tmp != 0;
        _item = new DTMFConfigs(_tmpId,_tmpDeviceUID,_tmpEventGrouping);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one device's label set, or null; as with the settings reader, LIMIT 1 without ORDER BY
   * leaves the choice open when a device has several rows.
   */
  @Override
  public Labels getGSMLabelsAsync(final String deviceUID) {
    final String _sql = "SELECT * FROM GSMLabels WHERE deviceUID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Thirteen lookups matching the insert adapter's column list; a missing column throws before
      // any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUID");
      final int _cursorIndexOfIn1Label = CursorUtil.getColumnIndexOrThrow(_cursor, "in1_label");
      final int _cursorIndexOfIn2Label = CursorUtil.getColumnIndexOrThrow(_cursor, "in2_label");
      final int _cursorIndexOfIn3Label = CursorUtil.getColumnIndexOrThrow(_cursor, "in3_label");
      final int _cursorIndexOfIn4Label = CursorUtil.getColumnIndexOrThrow(_cursor, "in4_label");
      final int _cursorIndexOfIn5Label = CursorUtil.getColumnIndexOrThrow(_cursor, "in5_label");
      final int _cursorIndexOfOk1Label = CursorUtil.getColumnIndexOrThrow(_cursor, "ok1_label");
      final int _cursorIndexOfOk2Label = CursorUtil.getColumnIndexOrThrow(_cursor, "ok2_label");
      final int _cursorIndexOfUserGroup1Label = CursorUtil.getColumnIndexOrThrow(_cursor, "userGroup1_label");
      final int _cursorIndexOfUserGroup2Label = CursorUtil.getColumnIndexOrThrow(_cursor, "userGroup2_label");
      final int _cursorIndexOfUserGroup3Label = CursorUtil.getColumnIndexOrThrow(_cursor, "userGroup3_label");
      final int _cursorIndexOfUserGroup4Label = CursorUtil.getColumnIndexOrThrow(_cursor, "userGroup4_label");
      final Labels _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDeviceUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
          _tmpDeviceUID = null;
        } else {
          _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
        }
        final String _tmpIn1_label;
        if (_cursor.isNull(_cursorIndexOfIn1Label)) {
          _tmpIn1_label = null;
        } else {
          _tmpIn1_label = _cursor.getString(_cursorIndexOfIn1Label);
        }
        final String _tmpIn2_label;
        if (_cursor.isNull(_cursorIndexOfIn2Label)) {
          _tmpIn2_label = null;
        } else {
          _tmpIn2_label = _cursor.getString(_cursorIndexOfIn2Label);
        }
        final String _tmpIn3_label;
        if (_cursor.isNull(_cursorIndexOfIn3Label)) {
          _tmpIn3_label = null;
        } else {
          _tmpIn3_label = _cursor.getString(_cursorIndexOfIn3Label);
        }
        final String _tmpIn4_label;
        if (_cursor.isNull(_cursorIndexOfIn4Label)) {
          _tmpIn4_label = null;
        } else {
          _tmpIn4_label = _cursor.getString(_cursorIndexOfIn4Label);
        }
        final String _tmpIn5_label;
        if (_cursor.isNull(_cursorIndexOfIn5Label)) {
          _tmpIn5_label = null;
        } else {
          _tmpIn5_label = _cursor.getString(_cursorIndexOfIn5Label);
        }
        final String _tmpOk1_label;
        if (_cursor.isNull(_cursorIndexOfOk1Label)) {
          _tmpOk1_label = null;
        } else {
          _tmpOk1_label = _cursor.getString(_cursorIndexOfOk1Label);
        }
        final String _tmpOk2_label;
        if (_cursor.isNull(_cursorIndexOfOk2Label)) {
          _tmpOk2_label = null;
        } else {
          _tmpOk2_label = _cursor.getString(_cursorIndexOfOk2Label);
        }
        final String _tmpUserGroup1_label;
        if (_cursor.isNull(_cursorIndexOfUserGroup1Label)) {
          _tmpUserGroup1_label = null;
        } else {
          _tmpUserGroup1_label = _cursor.getString(_cursorIndexOfUserGroup1Label);
        }
        final String _tmpUserGroup2_label;
        if (_cursor.isNull(_cursorIndexOfUserGroup2Label)) {
          _tmpUserGroup2_label = null;
        } else {
          _tmpUserGroup2_label = _cursor.getString(_cursorIndexOfUserGroup2Label);
        }
        final String _tmpUserGroup3_label;
        if (_cursor.isNull(_cursorIndexOfUserGroup3Label)) {
          _tmpUserGroup3_label = null;
        } else {
          _tmpUserGroup3_label = _cursor.getString(_cursorIndexOfUserGroup3Label);
        }
        final String _tmpUserGroup4_label;
        if (_cursor.isNull(_cursorIndexOfUserGroup4Label)) {
          _tmpUserGroup4_label = null;
        } else {
          _tmpUserGroup4_label = _cursor.getString(_cursorIndexOfUserGroup4Label);
        }
        // Values go to Labels in createQuery order: id, deviceUID, in1 to in5, ok1 and ok2, then
        // the four user-group labels. All eleven labels are Strings, so swapping two would compile
        // and go unnoticed.
        _result = new Labels(_tmpId,_tmpDeviceUID,_tmpIn1_label,_tmpIn2_label,_tmpIn3_label,_tmpIn4_label,_tmpIn5_label,_tmpOk1_label,_tmpOk2_label,_tmpUserGroup1_label,_tmpUserGroup2_label,_tmpUserGroup3_label,_tmpUserGroup4_label);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every label set of every device in id order, with the same per-column NULL handling as
   * getGSMLabelsAsync.
   */
  @Override
  public List<Labels> getAllGSMLabelsRecordsAsync() {
    final String _sql = "SELECT * FROM GSMLabels ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUID");
      final int _cursorIndexOfIn1Label = CursorUtil.getColumnIndexOrThrow(_cursor, "in1_label");
      final int _cursorIndexOfIn2Label = CursorUtil.getColumnIndexOrThrow(_cursor, "in2_label");
      final int _cursorIndexOfIn3Label = CursorUtil.getColumnIndexOrThrow(_cursor, "in3_label");
      final int _cursorIndexOfIn4Label = CursorUtil.getColumnIndexOrThrow(_cursor, "in4_label");
      final int _cursorIndexOfIn5Label = CursorUtil.getColumnIndexOrThrow(_cursor, "in5_label");
      final int _cursorIndexOfOk1Label = CursorUtil.getColumnIndexOrThrow(_cursor, "ok1_label");
      final int _cursorIndexOfOk2Label = CursorUtil.getColumnIndexOrThrow(_cursor, "ok2_label");
      final int _cursorIndexOfUserGroup1Label = CursorUtil.getColumnIndexOrThrow(_cursor, "userGroup1_label");
      final int _cursorIndexOfUserGroup2Label = CursorUtil.getColumnIndexOrThrow(_cursor, "userGroup2_label");
      final int _cursorIndexOfUserGroup3Label = CursorUtil.getColumnIndexOrThrow(_cursor, "userGroup3_label");
      final int _cursorIndexOfUserGroup4Label = CursorUtil.getColumnIndexOrThrow(_cursor, "userGroup4_label");
      final List<Labels> _result = new ArrayList<Labels>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Labels _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDeviceUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
          _tmpDeviceUID = null;
        } else {
          _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
        }
        final String _tmpIn1_label;
        if (_cursor.isNull(_cursorIndexOfIn1Label)) {
          _tmpIn1_label = null;
        } else {
          _tmpIn1_label = _cursor.getString(_cursorIndexOfIn1Label);
        }
        final String _tmpIn2_label;
        if (_cursor.isNull(_cursorIndexOfIn2Label)) {
          _tmpIn2_label = null;
        } else {
          _tmpIn2_label = _cursor.getString(_cursorIndexOfIn2Label);
        }
        final String _tmpIn3_label;
        if (_cursor.isNull(_cursorIndexOfIn3Label)) {
          _tmpIn3_label = null;
        } else {
          _tmpIn3_label = _cursor.getString(_cursorIndexOfIn3Label);
        }
        final String _tmpIn4_label;
        if (_cursor.isNull(_cursorIndexOfIn4Label)) {
          _tmpIn4_label = null;
        } else {
          _tmpIn4_label = _cursor.getString(_cursorIndexOfIn4Label);
        }
        final String _tmpIn5_label;
        if (_cursor.isNull(_cursorIndexOfIn5Label)) {
          _tmpIn5_label = null;
        } else {
          _tmpIn5_label = _cursor.getString(_cursorIndexOfIn5Label);
        }
        final String _tmpOk1_label;
        if (_cursor.isNull(_cursorIndexOfOk1Label)) {
          _tmpOk1_label = null;
        } else {
          _tmpOk1_label = _cursor.getString(_cursorIndexOfOk1Label);
        }
        final String _tmpOk2_label;
        if (_cursor.isNull(_cursorIndexOfOk2Label)) {
          _tmpOk2_label = null;
        } else {
          _tmpOk2_label = _cursor.getString(_cursorIndexOfOk2Label);
        }
        final String _tmpUserGroup1_label;
        if (_cursor.isNull(_cursorIndexOfUserGroup1Label)) {
          _tmpUserGroup1_label = null;
        } else {
          _tmpUserGroup1_label = _cursor.getString(_cursorIndexOfUserGroup1Label);
        }
        final String _tmpUserGroup2_label;
        if (_cursor.isNull(_cursorIndexOfUserGroup2Label)) {
          _tmpUserGroup2_label = null;
        } else {
          _tmpUserGroup2_label = _cursor.getString(_cursorIndexOfUserGroup2Label);
        }
        final String _tmpUserGroup3_label;
        if (_cursor.isNull(_cursorIndexOfUserGroup3Label)) {
          _tmpUserGroup3_label = null;
        } else {
          _tmpUserGroup3_label = _cursor.getString(_cursorIndexOfUserGroup3Label);
        }
        final String _tmpUserGroup4_label;
        if (_cursor.isNull(_cursorIndexOfUserGroup4Label)) {
          _tmpUserGroup4_label = null;
        } else {
          _tmpUserGroup4_label = _cursor.getString(_cursorIndexOfUserGroup4Label);
        }
        _item = new Labels(_tmpId,_tmpDeviceUID,_tmpIn1_label,_tmpIn2_label,_tmpIn3_label,_tmpIn4_label,_tmpIn5_label,_tmpOk1_label,_tmpOk2_label,_tmpUserGroup1_label,_tmpUserGroup2_label,_tmpUserGroup3_label,_tmpUserGroup4_label);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one device's visibility flags, or null when the device has no row.
   */
  @Override
  public Visibilities getGSMVisibilitiesAsync(final String deviceUID) {
    final String _sql = "SELECT * FROM GSMVisibilities WHERE deviceUID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUID");
      final int _cursorIndexOfIn1Visibility = CursorUtil.getColumnIndexOrThrow(_cursor, "in1_visibility");
      final int _cursorIndexOfIn2Visibility = CursorUtil.getColumnIndexOrThrow(_cursor, "in2_visibility");
      final int _cursorIndexOfIn3Visibility = CursorUtil.getColumnIndexOrThrow(_cursor, "in3_visibility");
      final int _cursorIndexOfIn4Visibility = CursorUtil.getColumnIndexOrThrow(_cursor, "in4_visibility");
      final int _cursorIndexOfIn5Visibility = CursorUtil.getColumnIndexOrThrow(_cursor, "in5_visibility");
      final int _cursorIndexOfOk1Visibility = CursorUtil.getColumnIndexOrThrow(_cursor, "ok1_visibility");
      final int _cursorIndexOfOk2Visibility = CursorUtil.getColumnIndexOrThrow(_cursor, "ok2_visibility");
      final int _cursorIndexOfInVoltageVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "inVoltage_visibility");
      final Visibilities _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDeviceUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
          _tmpDeviceUID = null;
        } else {
          _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
        }
        // Each of the eight flags is decoded with the nonzero-is-true rule used for eventGrouping.
        final boolean _tmpIn1_visibility;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIn1Visibility);
        _tmpIn1_visibility = _tmp != 0;
        final boolean _tmpIn2_visibility;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIn2Visibility);
        _tmpIn2_visibility = _tmp_1 != 0;
        final boolean _tmpIn3_visibility;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIn3Visibility);
        _tmpIn3_visibility = _tmp_2 != 0;
        final boolean _tmpIn4_visibility;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIn4Visibility);
        _tmpIn4_visibility = _tmp_3 != 0;
        final boolean _tmpIn5_visibility;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIn5Visibility);
        _tmpIn5_visibility = _tmp_4 != 0;
        final boolean _tmpOk1_visibility;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfOk1Visibility);
        _tmpOk1_visibility = _tmp_5 != 0;
        final boolean _tmpOk2_visibility;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfOk2Visibility);
        _tmpOk2_visibility = _tmp_6 != 0;
        final boolean _tmpInVoltage_visibility;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfInVoltageVisibility);
        _tmpInVoltage_visibility = _tmp_7 != 0;
        _result = new Visibilities(_tmpId,_tmpDeviceUID,_tmpIn1_visibility,_tmpIn2_visibility,_tmpIn3_visibility,_tmpIn4_visibility,_tmpIn5_visibility,_tmpOk1_visibility,_tmpOk2_visibility,_tmpInVoltage_visibility);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every visibility row of every device in id order, decoding each flag from its stored
   * number.
   */
  @Override
  public List<Visibilities> getAllGSMVisibilitiesRecordsAsync() {
    final String _sql = "SELECT * FROM GSMVisibilities ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUID");
      final int _cursorIndexOfIn1Visibility = CursorUtil.getColumnIndexOrThrow(_cursor, "in1_visibility");
      final int _cursorIndexOfIn2Visibility = CursorUtil.getColumnIndexOrThrow(_cursor, "in2_visibility");
      final int _cursorIndexOfIn3Visibility = CursorUtil.getColumnIndexOrThrow(_cursor, "in3_visibility");
      final int _cursorIndexOfIn4Visibility = CursorUtil.getColumnIndexOrThrow(_cursor, "in4_visibility");
      final int _cursorIndexOfIn5Visibility = CursorUtil.getColumnIndexOrThrow(_cursor, "in5_visibility");
      final int _cursorIndexOfOk1Visibility = CursorUtil.getColumnIndexOrThrow(_cursor, "ok1_visibility");
      final int _cursorIndexOfOk2Visibility = CursorUtil.getColumnIndexOrThrow(_cursor, "ok2_visibility");
      final int _cursorIndexOfInVoltageVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "inVoltage_visibility");
      final List<Visibilities> _result = new ArrayList<Visibilities>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Visibilities _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDeviceUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
          _tmpDeviceUID = null;
        } else {
          _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
        }
        final boolean _tmpIn1_visibility;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIn1Visibility);
        _tmpIn1_visibility = _tmp != 0;
        final boolean _tmpIn2_visibility;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIn2Visibility);
        _tmpIn2_visibility = _tmp_1 != 0;
        final boolean _tmpIn3_visibility;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIn3Visibility);
        _tmpIn3_visibility = _tmp_2 != 0;
        final boolean _tmpIn4_visibility;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIn4Visibility);
        _tmpIn4_visibility = _tmp_3 != 0;
        final boolean _tmpIn5_visibility;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIn5Visibility);
        _tmpIn5_visibility = _tmp_4 != 0;
        final boolean _tmpOk1_visibility;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfOk1Visibility);
        _tmpOk1_visibility = _tmp_5 != 0;
        final boolean _tmpOk2_visibility;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfOk2Visibility);
        _tmpOk2_visibility = _tmp_6 != 0;
        final boolean _tmpInVoltage_visibility;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfInVoltageVisibility);
        _tmpInVoltage_visibility = _tmp_7 != 0;
        _item = new Visibilities(_tmpId,_tmpDeviceUID,_tmpIn1_visibility,_tmpIn2_visibility,_tmpIn3_visibility,_tmpIn4_visibility,_tmpIn5_visibility,_tmpOk1_visibility,_tmpOk2_visibility,_tmpInVoltage_visibility);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one device's font colors, or null when the device has no row.
   */
  @Override
  public FontColors getGSMFontColorsAsync(final String deviceUID) {
    final String _sql = "SELECT * FROM GSMFontColors WHERE deviceUID = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUID");
      final int _cursorIndexOfIn1HighColor = CursorUtil.getColumnIndexOrThrow(_cursor, "in1_high_color");
      final int _cursorIndexOfIn1LowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "in1_low_color");
      final int _cursorIndexOfIn2HighColor = CursorUtil.getColumnIndexOrThrow(_cursor, "in2_high_color");
      final int _cursorIndexOfIn2LowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "in2_low_color");
      final int _cursorIndexOfIn3HighColor = CursorUtil.getColumnIndexOrThrow(_cursor, "in3_high_color");
      final int _cursorIndexOfIn3LowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "in3_low_color");
      final int _cursorIndexOfIn4HighColor = CursorUtil.getColumnIndexOrThrow(_cursor, "in4_high_color");
      final int _cursorIndexOfIn4LowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "in4_low_color");
      final int _cursorIndexOfIn5HighColor = CursorUtil.getColumnIndexOrThrow(_cursor, "in5_high_color");
      final int _cursorIndexOfIn5LowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "in5_low_color");
      final int _cursorIndexOfOk1HighColor = CursorUtil.getColumnIndexOrThrow(_cursor, "ok1_high_color");
      final int _cursorIndexOfOk1LowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "ok1_low_color");
      final int _cursorIndexOfOk2HighColor = CursorUtil.getColumnIndexOrThrow(_cursor, "ok2_high_color");
      final int _cursorIndexOfOk2LowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "ok2_low_color");
      final int _cursorIndexOfUserGroup1Color = CursorUtil.getColumnIndexOrThrow(_cursor, "userGroup1Color");
      final int _cursorIndexOfUserGroup2Color = CursorUtil.getColumnIndexOrThrow(_cursor, "userGroup2Color");
      final int _cursorIndexOfUserGroup3Color = CursorUtil.getColumnIndexOrThrow(_cursor, "userGroup3Color");
      final int _cursorIndexOfUserGroup4Color = CursorUtil.getColumnIndexOrThrow(_cursor, "userGroup4Color");
      final FontColors _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDeviceUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
          _tmpDeviceUID = null;
        } else {
          _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
        }
        // Colors are read with getInt and no NULL check, matching the insert adapter, which always
        // binds a number to these columns.
        final int _tmpIn1_high_color;
        _tmpIn1_high_color = _cursor.getInt(_cursorIndexOfIn1HighColor);
        final int _tmpIn1_low_color;
        _tmpIn1_low_color = _cursor.getInt(_cursorIndexOfIn1LowColor);
        final int _tmpIn2_high_color;
        _tmpIn2_high_color = _cursor.getInt(_cursorIndexOfIn2HighColor);
        final int _tmpIn2_low_color;
        _tmpIn2_low_color = _cursor.getInt(_cursorIndexOfIn2LowColor);
        final int _tmpIn3_high_color;
        _tmpIn3_high_color = _cursor.getInt(_cursorIndexOfIn3HighColor);
        final int _tmpIn3_low_color;
        _tmpIn3_low_color = _cursor.getInt(_cursorIndexOfIn3LowColor);
        final int _tmpIn4_high_color;
        _tmpIn4_high_color = _cursor.getInt(_cursorIndexOfIn4HighColor);
        final int _tmpIn4_low_color;
        _tmpIn4_low_color = _cursor.getInt(_cursorIndexOfIn4LowColor);
        final int _tmpIn5_high_color;
        _tmpIn5_high_color = _cursor.getInt(_cursorIndexOfIn5HighColor);
        final int _tmpIn5_low_color;
        _tmpIn5_low_color = _cursor.getInt(_cursorIndexOfIn5LowColor);
        final int _tmpOk1_high_color;
        _tmpOk1_high_color = _cursor.getInt(_cursorIndexOfOk1HighColor);
        final int _tmpOk1_low_color;
        _tmpOk1_low_color = _cursor.getInt(_cursorIndexOfOk1LowColor);
        final int _tmpOk2_high_color;
        _tmpOk2_high_color = _cursor.getInt(_cursorIndexOfOk2HighColor);
        final int _tmpOk2_low_color;
        _tmpOk2_low_color = _cursor.getInt(_cursorIndexOfOk2LowColor);
        final int _tmpUserGroup1Color;
        _tmpUserGroup1Color = _cursor.getInt(_cursorIndexOfUserGroup1Color);
        final int _tmpUserGroup2Color;
        _tmpUserGroup2Color = _cursor.getInt(_cursorIndexOfUserGroup2Color);
        final int _tmpUserGroup3Color;
        _tmpUserGroup3Color = _cursor.getInt(_cursorIndexOfUserGroup3Color);
        final int _tmpUserGroup4Color;
        _tmpUserGroup4Color = _cursor.getInt(_cursorIndexOfUserGroup4Color);
        // The twenty values go to FontColors in column-list order; all eighteen colors are ints,
        // so a misplaced argument compiles and swaps two colors.
        _result = new FontColors(_tmpId,_tmpDeviceUID,_tmpIn1_high_color,_tmpIn1_low_color,_tmpIn2_high_color,_tmpIn2_low_color,_tmpIn3_high_color,_tmpIn3_low_color,_tmpIn4_high_color,_tmpIn4_low_color,_tmpIn5_high_color,_tmpIn5_low_color,_tmpOk1_high_color,_tmpOk1_low_color,_tmpOk2_high_color,_tmpOk2_low_color,_tmpUserGroup1Color,_tmpUserGroup2Color,_tmpUserGroup3Color,_tmpUserGroup4Color);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every font-color row of every device in id order.
   */
  @Override
  public List<FontColors> getAllGSMFontColorsRecordsAsync() {
    final String _sql = "SELECT * FROM GSMFontColors ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUID");
      final int _cursorIndexOfIn1HighColor = CursorUtil.getColumnIndexOrThrow(_cursor, "in1_high_color");
      final int _cursorIndexOfIn1LowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "in1_low_color");
      final int _cursorIndexOfIn2HighColor = CursorUtil.getColumnIndexOrThrow(_cursor, "in2_high_color");
      final int _cursorIndexOfIn2LowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "in2_low_color");
      final int _cursorIndexOfIn3HighColor = CursorUtil.getColumnIndexOrThrow(_cursor, "in3_high_color");
      final int _cursorIndexOfIn3LowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "in3_low_color");
      final int _cursorIndexOfIn4HighColor = CursorUtil.getColumnIndexOrThrow(_cursor, "in4_high_color");
      final int _cursorIndexOfIn4LowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "in4_low_color");
      final int _cursorIndexOfIn5HighColor = CursorUtil.getColumnIndexOrThrow(_cursor, "in5_high_color");
      final int _cursorIndexOfIn5LowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "in5_low_color");
      final int _cursorIndexOfOk1HighColor = CursorUtil.getColumnIndexOrThrow(_cursor, "ok1_high_color");
      final int _cursorIndexOfOk1LowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "ok1_low_color");
      final int _cursorIndexOfOk2HighColor = CursorUtil.getColumnIndexOrThrow(_cursor, "ok2_high_color");
      final int _cursorIndexOfOk2LowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "ok2_low_color");
      final int _cursorIndexOfUserGroup1Color = CursorUtil.getColumnIndexOrThrow(_cursor, "userGroup1Color");
      final int _cursorIndexOfUserGroup2Color = CursorUtil.getColumnIndexOrThrow(_cursor, "userGroup2Color");
      final int _cursorIndexOfUserGroup3Color = CursorUtil.getColumnIndexOrThrow(_cursor, "userGroup3Color");
      final int _cursorIndexOfUserGroup4Color = CursorUtil.getColumnIndexOrThrow(_cursor, "userGroup4Color");
      final List<FontColors> _result = new ArrayList<FontColors>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FontColors _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDeviceUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
          _tmpDeviceUID = null;
        } else {
          _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
        }
        final int _tmpIn1_high_color;
        _tmpIn1_high_color = _cursor.getInt(_cursorIndexOfIn1HighColor);
        final int _tmpIn1_low_color;
        _tmpIn1_low_color = _cursor.getInt(_cursorIndexOfIn1LowColor);
        final int _tmpIn2_high_color;
        _tmpIn2_high_color = _cursor.getInt(_cursorIndexOfIn2HighColor);
        final int _tmpIn2_low_color;
        _tmpIn2_low_color = _cursor.getInt(_cursorIndexOfIn2LowColor);
        final int _tmpIn3_high_color;
        _tmpIn3_high_color = _cursor.getInt(_cursorIndexOfIn3HighColor);
        final int _tmpIn3_low_color;
        _tmpIn3_low_color = _cursor.getInt(_cursorIndexOfIn3LowColor);
        final int _tmpIn4_high_color;
        _tmpIn4_high_color = _cursor.getInt(_cursorIndexOfIn4HighColor);
        final int _tmpIn4_low_color;
        _tmpIn4_low_color = _cursor.getInt(_cursorIndexOfIn4LowColor);
        final int _tmpIn5_high_color;
        _tmpIn5_high_color = _cursor.getInt(_cursorIndexOfIn5HighColor);
        final int _tmpIn5_low_color;
        _tmpIn5_low_color = _cursor.getInt(_cursorIndexOfIn5LowColor);
        final int _tmpOk1_high_color;
        _tmpOk1_high_color = _cursor.getInt(_cursorIndexOfOk1HighColor);
        final int _tmpOk1_low_color;
        _tmpOk1_low_color = _cursor.getInt(_cursorIndexOfOk1LowColor);
        final int _tmpOk2_high_color;
        _tmpOk2_high_color = _cursor.getInt(_cursorIndexOfOk2HighColor);
        final int _tmpOk2_low_color;
        _tmpOk2_low_color = _cursor.getInt(_cursorIndexOfOk2LowColor);
        final int _tmpUserGroup1Color;
        _tmpUserGroup1Color = _cursor.getInt(_cursorIndexOfUserGroup1Color);
        final int _tmpUserGroup2Color;
        _tmpUserGroup2Color = _cursor.getInt(_cursorIndexOfUserGroup2Color);
        final int _tmpUserGroup3Color;
        _tmpUserGroup3Color = _cursor.getInt(_cursorIndexOfUserGroup3Color);
        final int _tmpUserGroup4Color;
        _tmpUserGroup4Color = _cursor.getInt(_cursorIndexOfUserGroup4Color);
        _item = new FontColors(_tmpId,_tmpDeviceUID,_tmpIn1_high_color,_tmpIn1_low_color,_tmpIn2_high_color,_tmpIn2_low_color,_tmpIn3_high_color,_tmpIn3_low_color,_tmpIn4_high_color,_tmpIn4_low_color,_tmpIn5_high_color,_tmpIn5_low_color,_tmpOk1_high_color,_tmpOk1_low_color,_tmpOk2_high_color,_tmpOk2_low_color,_tmpUserGroup1Color,_tmpUserGroup2Color,_tmpUserGroup3Color,_tmpUserGroup4Color);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all event meanings for one device, or an empty list. This query has no ORDER BY, so
   * unlike the id-ordered readers the list order is not fixed.
   */
  @Override
  public List<EventMeaning> getGSMEventMeaningAsync(final String deviceUID) {
    final String _sql = "SELECT * FROM GSMEventMeaning WHERE deviceUID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUID);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUID");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final int _cursorIndexOfGroupIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIdx");
      final int _cursorIndexOfMeaning = CursorUtil.getColumnIndexOrThrow(_cursor, "meaning");
      final List<EventMeaning> _result = new ArrayList<EventMeaning>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventMeaning _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDeviceUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
          _tmpDeviceUID = null;
        } else {
          _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
        }
        final String _tmpEvent;
        if (_cursor.isNull(_cursorIndexOfEvent)) {
          _tmpEvent = null;
        } else {
          _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
        }
        final int _tmpGroupIdx;
        _tmpGroupIdx = _cursor.getInt(_cursorIndexOfGroupIdx);
        final String _tmpMeaning;
        if (_cursor.isNull(_cursorIndexOfMeaning)) {
          _tmpMeaning = null;
        } else {
          _tmpMeaning = _cursor.getString(_cursorIndexOfMeaning);
        }
        _item = new EventMeaning(_tmpId,_tmpDeviceUID,_tmpEvent,_tmpGroupIdx,_tmpMeaning);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the meaning of one event for one device. Either argument may be null, and a null in
   * either makes the WHERE clause false, so the result is null.
   */
  @Override
  public EventMeaning getGSMSingleEventMeaningAsync(final String deviceUID, final String event) {
    final String _sql = "SELECT * FROM GSMEventMeaning WHERE deviceUID = ? AND event = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (deviceUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceUID);
    }
    _argIndex = 2;
    // The event text is bound as a string at placeholder 2, or as NULL when the caller passes
    // null.
    if (event == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, event);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUID");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final int _cursorIndexOfGroupIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIdx");
      final int _cursorIndexOfMeaning = CursorUtil.getColumnIndexOrThrow(_cursor, "meaning");
      final EventMeaning _result;
      // Without LIMIT the query may match several rows; only the first is read.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDeviceUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
          _tmpDeviceUID = null;
        } else {
          _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
        }
        final String _tmpEvent;
        if (_cursor.isNull(_cursorIndexOfEvent)) {
          _tmpEvent = null;
        } else {
          _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
        }
        final int _tmpGroupIdx;
        _tmpGroupIdx = _cursor.getInt(_cursorIndexOfGroupIdx);
        final String _tmpMeaning;
        if (_cursor.isNull(_cursorIndexOfMeaning)) {
          _tmpMeaning = null;
        } else {
          _tmpMeaning = _cursor.getString(_cursorIndexOfMeaning);
        }
        _result = new EventMeaning(_tmpId,_tmpDeviceUID,_tmpEvent,_tmpGroupIdx,_tmpMeaning);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads every event meaning of every device in id order.
   */
  @Override
  public List<EventMeaning> getAllGSMEventMeaningRecordsAsync() {
    final String _sql = "SELECT * FROM GSMEventMeaning ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceUID = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUID");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final int _cursorIndexOfGroupIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIdx");
      final int _cursorIndexOfMeaning = CursorUtil.getColumnIndexOrThrow(_cursor, "meaning");
      final List<EventMeaning> _result = new ArrayList<EventMeaning>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventMeaning _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpDeviceUID;
        if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
          _tmpDeviceUID = null;
        } else {
          _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
        }
        final String _tmpEvent;
        if (_cursor.isNull(_cursorIndexOfEvent)) {
          _tmpEvent = null;
        } else {
          _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
        }
        final int _tmpGroupIdx;
        _tmpGroupIdx = _cursor.getInt(_cursorIndexOfGroupIdx);
        final String _tmpMeaning;
        if (_cursor.isNull(_cursorIndexOfMeaning)) {
          _tmpMeaning = null;
        } else {
          _tmpMeaning = _cursor.getString(_cursorIndexOfMeaning);
        }
        _item = new EventMeaning(_tmpId,_tmpDeviceUID,_tmpEvent,_tmpGroupIdx,_tmpMeaning);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the type converter classes these queries depend on; it is empty because booleans are
   * converted inline here and every other column maps directly to an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Appends to the zone lists in _map, keyed by group id, every dtmf_zone row whose group_id is
   * one of the keys. Keys with no zones keep their empty list. Callers must supply the lists as
   * values, since zones are added to those lists, not to new ones.
   */
  private void __fetchRelationshipZones(final LongSparseArray<ArrayList<Zone>> _map) {
    // An empty map would produce an IN () query, so the helper returns at once; this happens when
    // the group query matched no rows.
    if (_map.isEmpty()) {
      return;
    }
    // Fetch in chunks so a single query stays below SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits an oversized map into chunks of at most MAX_BIND_PARAMETER_CNT keys and recurses on
      // each. Example: with a limit L and 2L + 5 keys, three queries run, for L, L and 5 keys.
      LongSparseArray<ArrayList<Zone>> _tmpInnerMap = new LongSparseArray<ArrayList<Zone>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk map holds the same ArrayList objects as _map, so zones appended during the
        // recursive call land in the caller's lists and nothing needs copying back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is fetched and replaced with a fresh map, so its keys are not queried a
        // second time with the next chunk.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipZones(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Zone>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the last, partly filled chunk; when the key count is an exact multiple of the
      // limit, _tmpIndex is 0 here and no empty query is made.
      if (_tmpIndex > 0) {
        __fetchRelationshipZones(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column list is explicit, which is why the reader below can use fixed positions 0 to 5
    // instead of name lookups.
    _stringBuilder.append("SELECT `id`,`number`,`name`,`state`,`group_id`,`device_uid` FROM `dtmf_zone` WHERE `group_id` IN (");
    final int _inputSize = _map.size();
    // Writes one ? per key, separated by commas; for example, three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in the map's sorted order from placeholder 1; IN does not depend on order, so
    // only coverage of every key matters.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Plain query without copying, since this cursor is read once from start to end.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Finds the key column by name; if it is absent the helper returns early and leaves every
      // list empty rather than throwing.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "group_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed indexes matching the SELECT column order above; changing that list requires changing
      // these numbers.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfNumber = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfState = 3;
      final int _cursorIndexOfGroupId = 4;
      final int _cursorIndexOfDeviceUID = 5;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Looks up the list for this zone's group and skips a row whose key has no list. Within a
        // list, zones keep the order the query returned, which the SQL does not fix because it has
        // no ORDER BY.
        final ArrayList<Zone> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Zone _item_1;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final int _tmpNumber;
          _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final int _tmpState;
          _tmpState = _cursor.getInt(_cursorIndexOfState);
          final int _tmpGroupId;
          _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
          final String _tmpDeviceUID;
          if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
            _tmpDeviceUID = null;
          } else {
            _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
          }
          _item_1 = new Zone(_tmpId,_tmpNumber,_tmpName,_tmpState,_tmpGroupId,_tmpDeviceUID);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Replaces each null placeholder in _map, keyed by group id, with the Group read from dtmf_group
   * for that id; keys without a row stay null. getZoneAndGroup reads the result back out of the
   * same map.
   */
  private void __fetchRelationshipGroups(final LongSparseArray<Group> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Fetch in chunks so a single query stays below SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<Group> _tmpInnerMap = new LongSparseArray<Group>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk gets null placeholders instead of the caller's values, so the recursive call
        // writes new Group objects into the chunk map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipGroups(_tmpInnerMap);
          // Copies the chunk's fetched groups back into _map, overwriting those keys'
          // placeholders; without it the caller would still see null for every key in the chunk.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<Group>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipGroups(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the five Group columns in a fixed order, read by positions 0 to 4 below, and only
    // for the ids being looked up.
    _stringBuilder.append("SELECT `id`,`number`,`name`,`state`,`device_uid` FROM `dtmf_group` WHERE `id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key is the id column itself; if it were missing, the helper would return with every
      // placeholder still null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfNumber = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfState = 3;
      final int _cursorIndexOfDeviceUID = 4;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Uses containsKey rather than a null check because the values are null placeholders, so
        // get could not tell a requested key from an unrequested one.
        if (_map.containsKey(_tmpKey)) {
          final Group _item_1;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final int _tmpNumber;
          _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final int _tmpState;
          _tmpState = _cursor.getInt(_cursorIndexOfState);
          final String _tmpDeviceUID;
          if (_cursor.isNull(_cursorIndexOfDeviceUID)) {
            _tmpDeviceUID = null;
          } else {
            _tmpDeviceUID = _cursor.getString(_cursorIndexOfDeviceUID);
          }
          _item_1 = new Group(_tmpId,_tmpNumber,_tmpName,_tmpState,_tmpDeviceUID);
          // Overwrites the placeholder for this id; if two rows shared an id, the last one read
          // would win.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
