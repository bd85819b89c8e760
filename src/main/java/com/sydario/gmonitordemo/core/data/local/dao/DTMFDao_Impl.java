/*
 * Stores and reads easyDTMF devices and their groups, zones, users, configs and events. Writes go
 * through one of two helpers, each running in its own transaction on Room's coroutine executor:
 * executeAdapter wraps an entity adapter's insert, update or delete, and executeShared runs a
 * parameterised write statement. Observable reads build a Flow that re-runs its query when its
 * table changes, and suspending list reads go through queryList. A few blocking lookups by device
 * UID read a cursor on the caller's thread. Static converters turn cursor rows into entities and
 * look up columns by name.
 */
package com.sydario.gmonitordemo.core.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydario.gmonitordemo.core.data.local.entity.EasyDTMF;
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFConfigs;
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFEvent;
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.DTMFUser;
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Group;
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.Zone;
import com.sydario.gmonitordemo.core.data.local.entity.dtmf.relations.GroupWithZones;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the DTMF tables: `easydtmf`, `DTMFGroup`, `DTMFZone`, `DTMFUser`,
 * `DTMFConfigs` and `DTMFEvent`. The SQL follows the schema that GMonitorDatabase_Impl creates:
 * every child row points at its device through `device_id`, and a zone at its group through
 * `group_id`. Lookups by device UID join `easydtmf` on `uid`.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class DTMFDao_Impl implements DTMFDao {
  // The database that every adapter, statement and transaction here is built on; its invalidation
  // tracker drives the flows.
  private final RoomDatabase db;

  // Each adapter compiles its statement once and reuses it for later calls. The insert adapters
  // differ in their conflict rule: IGNORE for devices and REPLACE for the child tables.
  private final EntityInsertionAdapter<EasyDTMF> insertionAdapterOfEasyDTMF;

  private final EntityInsertionAdapter<DTMFUser> insertionAdapterOfDTMFUser;

  private final EntityInsertionAdapter<Zone> insertionAdapterOfZone;

  private final EntityInsertionAdapter<Group> insertionAdapterOfGroup;

  private final EntityInsertionAdapter<DTMFEvent> insertionAdapterOfDTMFEvent;

  private final EntityInsertionAdapter<DTMFConfigs> insertionAdapterOfDTMFConfigs;

  // Deletion and update adapters match on the entity's id alone and report through handle how many
  // rows they changed. An id that matches no row changes nothing and raises no error.
  private final EntityDeletionOrUpdateAdapter<EasyDTMF> deletionAdapterOfEasyDTMF;

  private final EntityDeletionOrUpdateAdapter<DTMFUser> deletionAdapterOfDTMFUser;

  private final EntityDeletionOrUpdateAdapter<Zone> deletionAdapterOfZone;

  private final EntityDeletionOrUpdateAdapter<Group> deletionAdapterOfGroup;

  private final EntityDeletionOrUpdateAdapter<EasyDTMF> updateAdapterOfEasyDTMF;

  private final EntityDeletionOrUpdateAdapter<DTMFConfigs> updateAdapterOfDTMFConfigs;

  private final EntityDeletionOrUpdateAdapter<DTMFUser> updateAdapterOfDTMFUser;

  private final EntityDeletionOrUpdateAdapter<Zone> updateAdapterOfZone;

  private final EntityDeletionOrUpdateAdapter<Group> updateAdapterOfGroup;

  // Statements for write queries. Each is compiled on its first acquire and reused while no other
  // call holds it.
  private final SharedSQLiteStatement deleteDeviceByIdStatement;

  private final SharedSQLiteStatement deleteEventsStatement;

  // Takes a device id and a timestamp string; no other statement here compares timestamps.
  private final SharedSQLiteStatement deleteOlderEventsStatement;

  private final SharedSQLiteStatement deleteAllGroupsStatement;

  private final SharedSQLiteStatement deleteAllZonesStatement;

  private final SharedSQLiteStatement deleteAllUsersStatement;

  private final SharedSQLiteStatement deleteAllConfigsStatement;

  // Only builds the adapters and statements; no SQL runs and nothing is compiled until a method
  // uses them.
  public DTMFDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfEasyDTMF = new EntityInsertionAdapter<EasyDTMF>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // IGNORE: a device whose id is already stored stays as it is.
        return "INSERT OR IGNORE INTO `easydtmf` (`id`,`deviceName`,`isAdmin`,`okPermission`,`eventLogPermission`,`uid`,`isConnected`,`controlPanelNoCon`,`lastUpdate`,`pulseTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EasyDTMF entity) {
        // There is no nullif here, so a device's id is inserted exactly as given, 0 included.
        bindEasyDTMF(statement, entity);
      }
    };
    // The DTMF child tables use AUTOINCREMENT keys: nullif(?, 0) lets an entity built with id 0
    // get a generated key, while an id from an import or from the server is kept.
    this.insertionAdapterOfDTMFUser = new EntityInsertionAdapter<DTMFUser>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // REPLACE: a user with the same id, or the same (device_id, number), is overwritten.
        return "INSERT OR REPLACE INTO `DTMFUser` (`id`,`number`,`name`,`device_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DTMFUser entity) {
        // The id is bound even when it is 0. nullif turns 0 into NULL, so id 0 gets the next
        // generated key, while id 12 is stored as 12.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getNumber());
        statement.bindString(3, entity.getName());
        statement.bindLong(4, entity.getDeviceId());
      }
    };
    this.insertionAdapterOfZone = new EntityInsertionAdapter<Zone>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `DTMFZone` (`id`,`number`,`name`,`state`,`group_id`,`device_id`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Zone entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getNumber());
        statement.bindString(3, entity.getName());
        statement.bindLong(4, entity.getState());
        // group_id ties the zone to its group's row id, which is the key getGroupWithZones
        // collects zones by.
        statement.bindLong(5, entity.getGroupId());
        statement.bindLong(6, entity.getDeviceId());
      }
    };
    this.insertionAdapterOfGroup = new EntityInsertionAdapter<Group>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A replaced group row is deleted first, so the cascade on DTMFZone.group_id removes the
        // zones of the group it replaces.
        return "INSERT OR REPLACE INTO `DTMFGroup` (`id`,`number`,`name`,`state`,`device_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Group entity) {
        bindGroup(statement, entity);
      }
    };
    this.insertionAdapterOfDTMFEvent = new EntityInsertionAdapter<DTMFEvent>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `DTMFEvent` (`id`,`device_id`,`event`,`timestamp`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DTMFEvent entity) {
        // Event ids also order getEventsByDeviceId, so an event written with an explicit id sorts
        // by that id, not by when it was inserted.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDeviceId());
        statement.bindString(3, entity.getEvent());
        statement.bindString(4, entity.getTimestamp());
      }
    };
    this.insertionAdapterOfDTMFConfigs = new EntityInsertionAdapter<DTMFConfigs>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only used by updateConfigs when no row has the entity's id. REPLACE on the unique
        // device_id keeps one configs row per device.
        return "INSERT OR REPLACE INTO `DTMFConfigs` (`id`,`device_id`,`eventGrouping`,`firmwareVersion`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DTMFConfigs entity) {
        bindConfigs(statement, entity);
      }
    };
    this.deletionAdapterOfEasyDTMF = new EntityDeletionOrUpdateAdapter<EasyDTMF>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The foreign keys cascade: groups (and their zones), users, configs and events go too.
        return "DELETE FROM `easydtmf` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EasyDTMF entity) {
        // Only the id is bound; the entity's other fields play no part in the delete.
        statement.bindLong(1, entity.getId());
      }
    };
    this.deletionAdapterOfDTMFUser = new EntityDeletionOrUpdateAdapter<DTMFUser>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `DTMFUser` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DTMFUser entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.deletionAdapterOfZone = new EntityDeletionOrUpdateAdapter<Zone>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `DTMFZone` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Zone entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.deletionAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The group's zones are removed by the cascade on DTMFZone.group_id.
        return "DELETE FROM `DTMFGroup` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Group entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapterOfEasyDTMF = new EntityDeletionOrUpdateAdapter<EasyDTMF>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `easydtmf` SET `id` = ?,`deviceName` = ?,`isAdmin` = ?,`okPermission` = ?,`eventLogPermission` = ?,`uid` = ?,`isConnected` = ?,`controlPanelNoCon` = ?,`lastUpdate` = ?,`pulseTimestamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EasyDTMF entity) {
        bindEasyDTMF(statement, entity);
        // bindEasyDTMF fills the ten SET values, and the id again at 11 selects the row. Because
        // SET id equals that id, the key stays the same.
        statement.bindLong(11, entity.getId());
      }
    };
    this.updateAdapterOfDTMFConfigs = new EntityDeletionOrUpdateAdapter<DTMFConfigs>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `DTMFConfigs` SET `id` = ?,`device_id` = ?,`eventGrouping` = ?,`firmwareVersion` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DTMFConfigs entity) {
        bindConfigs(statement, entity);
        // Example: configs with id 3 binds 3 at both 1 and 5, so only row 3 changes. With id 0,
        // which the inserts here never store, no row matches and handle returns 0.
        statement.bindLong(5, entity.getId());
      }
    };
    this.updateAdapterOfDTMFUser = new EntityDeletionOrUpdateAdapter<DTMFUser>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `DTMFUser` SET `id` = ?,`number` = ?,`name` = ?,`device_id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DTMFUser entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getNumber());
        statement.bindString(3, entity.getName());
        statement.bindLong(4, entity.getDeviceId());
        // The id appears twice: at 1 for SET and at 5 for WHERE.
        statement.bindLong(5, entity.getId());
      }
    };
    this.updateAdapterOfZone = new EntityDeletionOrUpdateAdapter<Zone>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `DTMFZone` SET `id` = ?,`number` = ?,`name` = ?,`state` = ?,`group_id` = ?,`device_id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Zone entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getNumber());
        statement.bindString(3, entity.getName());
        statement.bindLong(4, entity.getState());
        statement.bindLong(5, entity.getGroupId());
        statement.bindLong(6, entity.getDeviceId());
        // Updating group_id moves a zone to another group while its id stays the same.
        statement.bindLong(7, entity.getId());
      }
    };
    this.updateAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // An UPDATE keeps the row, so unlike a REPLACE it leaves the group's zones in place.
        return "UPDATE OR ABORT `DTMFGroup` SET `id` = ?,`number` = ?,`name` = ?,`state` = ?,`device_id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Group entity) {
        bindGroup(statement, entity);
        statement.bindLong(6, entity.getId());
      }
    };
    this.deleteDeviceByIdStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has the same effect as deletionAdapterOfEasyDTMF but needs only the id, not an entity.
        final String _query = "DELETE FROM easydtmf WHERE id = ?";
        return _query;
      }
    };
    this.deleteEventsStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every event of one device; other devices' events stay.
        final String _query = "DELETE FROM DTMFEvent WHERE device_id = ?";
        return _query;
      }
    };
    this.deleteOlderEventsStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // A text comparison, as the interface notes: it follows time order only for timestamps of
        // one fixed-width format.
        final String _query = "DELETE FROM DTMFEvent WHERE device_id = ? AND timestamp < ?";
        return _query;
      }
    };
    this.deleteAllGroupsStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE, so this empties the table for all devices, and the cascade on
        // group_id takes every zone with it.
        final String _query = "DELETE FROM DTMFGroup";
        return _query;
      }
    };
    this.deleteAllZonesStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM DTMFZone";
        return _query;
      }
    };
    this.deleteAllUsersStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // Like the other delete-all statements, this covers every device, not just one.
        final String _query = "DELETE FROM DTMFUser";
        return _query;
      }
    };
    this.deleteAllConfigsStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM DTMFConfigs";
        return _query;
      }
    };
  }

  private static void bindEasyDTMF(final SupportSQLiteStatement statement, final EasyDTMF entity) {
    // Shared by the insert and the update so that both bind the same ten values in the same order,
    // which must match the column list of both queries.
    statement.bindLong(1, entity.getId());
    statement.bindString(2, entity.getDeviceName());
    // Booleans are stored as 1 or 0, and the converter reads any non-zero value back as true.
    statement.bindLong(3, entity.isAdmin() ? 1 : 0);
    statement.bindLong(4, entity.getOkPermission() ? 1 : 0);
    statement.bindLong(5, entity.getEventLogPermission() ? 1 : 0);
    statement.bindString(6, entity.getUid());
    // isConnected is an Int and is stored as it is, so values other than 0 and 1 survive the round
    // trip.
    statement.bindLong(7, entity.isConnected());
    statement.bindLong(8, entity.getControlPanelNoCon() ? 1 : 0);
    statement.bindString(9, entity.getLastUpdate());
    statement.bindString(10, entity.getPulseTimestamp());
  }

  private static void bindGroup(final SupportSQLiteStatement statement, final Group entity) {
    // The insert and the update use the same five positions; the update adds the id at 6 for its
    // WHERE.
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getNumber());
    statement.bindString(3, entity.getName());
    statement.bindLong(4, entity.getState());
    statement.bindLong(5, entity.getDeviceId());
  }

  private static void bindConfigs(final SupportSQLiteStatement statement,
      final DTMFConfigs entity) {
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getDeviceId());
    // eventGrouping is stored as 1 or 0, like the other booleans.
    statement.bindLong(3, entity.getEventGrouping() ? 1 : 0);
    statement.bindString(4, entity.getFirmwareVersion());
  }

  // Binds a shared statement's arguments; statements without arguments take an empty binder.
  private interface StatementBinder {
    void bind(SupportSQLiteStatement statement);
  }

  // Runs one shared @Query write in its own transaction, as DeviceDao_Impl does inline: acquire,
  // bind, execute, release.
  private Object executeShared(final SharedSQLiteStatement shared, final StatementBinder binder,
      final Continuation<? super Unit> $completion) {
    // true makes Room run the callable on its transaction dispatcher, off the caller's thread.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire returns the shared compiled statement, or a fresh one while another call holds
        // it. The release in the outer finally hands it back whether the write succeeds or fails.
        final SupportSQLiteStatement _stmt = shared.acquire();
        binder.bind(_stmt);
        try {
          db.beginTransaction();
          try {
            // The count of changed rows is discarded, so a delete that matches nothing still
            // succeeds.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          shared.release(_stmt);
        }
      }
    }, $completion);
  }

  // Runs one entity adapter call in its own transaction.
  private <T> Object executeAdapter(final Callable<T> body, final Continuation<? super T> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<T>() {
      @Override
      public T call() throws Exception {
        // If body throws, setTransactionSuccessful is skipped, endTransaction rolls the write
        // back, and the exception reaches the suspended caller. When an outer transaction is open,
        // as in clearForImport, this one nests inside it.
        db.beginTransaction();
        try {
          final T _result = body.call();
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertDevice(final EasyDTMF device, final Continuation<? super Unit> $completion) {
    return executeAdapter(() -> {
      // insert returns nothing here, so a caller can't tell an ignored insert from a stored one.
      insertionAdapterOfEasyDTMF.insert(device);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object updateDevice(final EasyDTMF device, final Continuation<? super Unit> $completion) {
    return executeAdapter(() -> {
      // The count from handle is discarded, so updating a device that isn't stored does nothing
      // and reports no error.
      updateAdapterOfEasyDTMF.handle(device);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteDevice(final EasyDTMF device, final Continuation<? super Unit> $completion) {
    return executeAdapter(() -> {
      deletionAdapterOfEasyDTMF.handle(device);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteDeviceById(final int id, final Continuation<? super Unit> $completion) {
    // Issues the same DELETE as deleteDevice but is built from the id alone, so a caller without
    // the full entity can still remove a device.
    return executeShared(deleteDeviceByIdStatement, (_stmt) -> _stmt.bindLong(1, id), $completion);
  }

  @Override
  public Object updateConfigs(final DTMFConfigs configs,
      final Continuation<? super Unit> $completion) {
    return executeAdapter(() -> {
      // Nothing inserts a configs row but this call: the event-grouping toggle starts from a
      // default DTMFConfigs(id = 0), and an import writes its rows after clearForImport emptied
      // the table. When no row has this id, the row is written as the device's configs.
      if (updateAdapterOfDTMFConfigs.handle(configs) == 0) {
        // Example: DTMFConfigs(id = 0, device_id = 5) updates no row, because no stored row has id
        // 0, so it is inserted. nullif gives it a new id, and REPLACE removes any row device 5
        // already held.
        insertionAdapterOfDTMFConfigs.insert(configs);
      }
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteEvents(final int deviceId, final Continuation<? super Unit> $completion) {
    // Runs in its own transaction, apart from any insert that follows, so an observing flow may
    // emit an empty list before new events arrive.
    return executeShared(deleteEventsStatement, (_stmt) -> _stmt.bindLong(1, deviceId), $completion);
  }

  @Override
  public Object deleteOlderEvents(final int deviceId, final String specifiedTimestamp,
      final Continuation<? super Unit> $completion) {
    return executeShared(deleteOlderEventsStatement, (_stmt) -> {
      _stmt.bindLong(1, deviceId);
      // Example: a stored '9' counts as later than a given '10', because text comparison looks at
      // '9' against '1' first, so that row is kept.
      _stmt.bindString(2, specifiedTimestamp);
    }, $completion);
  }

  @Override
  public Object insertUser(final DTMFUser user, final Continuation<? super Unit> $completion) {
    return executeAdapter(() -> {
      // With id 0, a user whose (device_id, number) is already stored is replaced by a new row
      // with a new id.
      insertionAdapterOfDTMFUser.insert(user);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object updateUser(final DTMFUser user, final Continuation<? super Unit> $completion) {
    return executeAdapter(() -> {
      // The update matches by id only, so changing number to one another user of the device
      // already has can abort the update.
      updateAdapterOfDTMFUser.handle(user);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteUser(final DTMFUser user, final Continuation<? super Unit> $completion) {
    return executeAdapter(() -> {
      deletionAdapterOfDTMFUser.handle(user);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertZone(final Zone zone, final Continuation<? super Unit> $completion) {
    return executeAdapter(() -> {
      // REPLACE overwrites a zone with the same id; id 0 makes a new row.
      insertionAdapterOfZone.insert(zone);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object updateZone(final Zone zone, final Continuation<? super Unit> $completion) {
    return executeAdapter(() -> {
      // The zone is matched by id, so a zone whose id is 0 or unknown stays as it is, with no
      // error.
      updateAdapterOfZone.handle(zone);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteZone(final Zone zone, final Continuation<? super Unit> $completion) {
    return executeAdapter(() -> {
      deletionAdapterOfZone.handle(zone);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertGroup(final Group group, final Continuation<? super Unit> $completion) {
    return executeAdapter(() -> {
      insertionAdapterOfGroup.insert(group);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object updateGroup(final Group group, final Continuation<? super Unit> $completion) {
    return executeAdapter(() -> {
      updateAdapterOfGroup.handle(group);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteGroup(final Group group, final Continuation<? super Unit> $completion) {
    return executeAdapter(() -> {
      deletionAdapterOfGroup.handle(group);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertDTMFEvent(final DTMFEvent event,
      final Continuation<? super Unit> $completion) {
    return executeAdapter(() -> {
      // Writes one event in one transaction; for a batch, insertDTMFEvents avoids a transaction
      // per event.
      insertionAdapterOfDTMFEvent.insert(event);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertDTMFEvents(final List<DTMFEvent> events,
      final Continuation<? super Unit> $completion) {
    // One transaction for the whole list: either every event is stored or none is.
    return executeAdapter(() -> {
      // insert on a list runs the one compiled statement once per event, and an empty list writes
      // nothing.
      insertionAdapterOfDTMFEvent.insert(events);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteAllGroups(final Continuation<? super Unit> $completion) {
    // There are no arguments to bind, so the binder does nothing.
    return executeShared(deleteAllGroupsStatement, (_stmt) -> { }, $completion);
  }

  @Override
  public Object deleteAllZones(final Continuation<? super Unit> $completion) {
    return executeShared(deleteAllZonesStatement, (_stmt) -> { }, $completion);
  }

  @Override
  public Object deleteAllUsers(final Continuation<? super Unit> $completion) {
    // Removes the users of every device, not of just one.
    return executeShared(deleteAllUsersStatement, (_stmt) -> { }, $completion);
  }

  @Override
  public Object deleteAllConfigs(final Continuation<? super Unit> $completion) {
    return executeShared(deleteAllConfigsStatement, (_stmt) -> { }, $completion);
  }

  // Each inner delete's own transaction nests inside this one, so if any of them throws, none of
  // the deletes takes effect.
  @Override
  public Object clearForImport(final Continuation<? super Unit> $completion) {
    // The four deletes of the interface's default body run in one Room transaction.
    return RoomDatabaseKt.withTransaction(db, (__cont) -> DTMFDao.DefaultImpls.clearForImport(DTMFDao_Impl.this, __cont), $completion);
  }

  @Override
  public Flow<List<EasyDTMF>> getAllDevices() {
    // Watches easydtmf only, so changes to a device's child tables do not re-emit the device list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM easydtmf", 0);
    return createListFlow(_statement, "easydtmf", DTMFDao_Impl::__entityCursorConverter_EasyDTMF);
  }

  @Override
  public Flow<EasyDTMF> getDeviceById(final int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM easydtmf WHERE id = ?", 1);
    // The id is bound once here, and every re-run of the flow reuses it.
    _statement.bindLong(1, id);
    // Emits null while no device has this id.
    return createSingleFlow(_statement, "easydtmf", DTMFDao_Impl::__entityCursorConverter_EasyDTMF);
  }

  @Override
  public Flow<DTMFConfigs> getConfigs(final int deviceId) {
    // Null until the device has a configs row, and here only updateConfigs writes one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DTMFConfigs WHERE device_id = ?", 1);
    _statement.bindLong(1, deviceId);
    return createSingleFlow(_statement, "DTMFConfigs", DTMFDao_Impl::__entityCursorConverter_DTMFConfigs);
  }

  @Override
  public Flow<List<DTMFEvent>> getEventsByDeviceId(final int deviceId) {
    // Oldest first: the view models take the last event's id as the id to fetch newer events
    // after.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DTMFEvent WHERE device_id = ? ORDER BY id ASC", 1);
    _statement.bindLong(1, deviceId);
    // Every insert into DTMFEvent, for any device, re-runs this query and emits this device's full
    // list again.
    return createListFlow(_statement, "DTMFEvent", DTMFDao_Impl::__entityCursorConverter_DTMFEvent);
  }

  @Override
  public Flow<List<DTMFUser>> getUsers(final int deviceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DTMFUser WHERE device_id = ?", 1);
    _statement.bindLong(1, deviceId);
    // There is no ORDER BY, so users come in whatever order SQLite returns; a caller that needs a
    // particular order has to sort.
    return createListFlow(_statement, "DTMFUser", DTMFDao_Impl::__entityCursorConverter_DTMFUser);
  }

  @Override
  public Flow<List<Zone>> getZones(final int deviceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DTMFZone WHERE device_id = ?", 1);
    _statement.bindLong(1, deviceId);
    // Re-emits on any change to DTMFZone, including changes to another device's zones.
    return createListFlow(_statement, "DTMFZone", DTMFDao_Impl::__entityCursorConverter_Zone);
  }

  @Override
  public Flow<List<Group>> getGroups(final int deviceId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DTMFGroup WHERE device_id = ?", 1);
    _statement.bindLong(1, deviceId);
    // Watches DTMFGroup only, so zone changes do not re-emit the groups.
    return createListFlow(_statement, "DTMFGroup", DTMFDao_Impl::__entityCursorConverter_Group);
  }

  @Override
  public DTMFUser getUser(final String deviceUID, final int number) {
    // u.* keeps the device's columns out of the cursor, so the converter's lookup of id finds the
    // user's id and not the device's.
    final String _sql = "SELECT u.* FROM DTMFUser u INNER JOIN easydtmf d ON d.id = u.device_id WHERE d.uid = ? AND u.number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, deviceUID);
    _statement.bindLong(2, number);
    db.assertNotSuspendingTransaction();
    // A blocking read on the caller's thread; when several rows match, the first row wins.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // null when the device or the user number is unknown.
      return _cursor.moveToFirst() ? __entityCursorConverter_DTMFUser(_cursor) : null;
    } finally {
      _cursor.close();
      // release hands the query object back to Room for reuse, so it must not be used afterwards.
      _statement.release();
    }
  }

  @Override
  public GroupWithZones getGroupWithZones(final String deviceUID, final int number) {
    // g.* works as in getUser: only the group's columns reach the converter, so id is the group's
    // id, which then keys the zone lookup.
    final String _sql = "SELECT g.* FROM DTMFGroup g INNER JOIN easydtmf d ON d.id = g.device_id WHERE d.uid = ? AND g.number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, deviceUID);
    _statement.bindLong(2, number);
    db.assertNotSuspendingTransaction();
    // The group and its zones are read in one transaction, so they come from the same state.
    db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(db, _statement, true, null);
      try {
        // Keys are Long to match getLong in the zone query. An int id would box to an Integer,
        // which never equals a Long, so every lookup would miss.
        final HashMap<Long, ArrayList<Zone>> _collectionZones = new HashMap<Long, ArrayList<Zone>>();
        final Group _group;
        // Only the first matching group is used, and the map then holds that group's id as its one
        // key.
        if (_cursor.moveToFirst()) {
          _group = __entityCursorConverter_Group(_cursor);
          _collectionZones.put((long) _group.getId(), new ArrayList<Zone>());
        } else {
          _group = null;
        }
        // Called even when no group matched; with an empty map it returns at once and no zone
        // query runs.
        __fetchRelationshipDTMFZoneAsZone(_collectionZones);
        // A group without zones gets an empty list, not null, while an unknown device or group
        // number gives null.
        final GroupWithZones _result = _group == null ? null
            : new GroupWithZones(_group, _collectionZones.get((long) _group.getId()));
        db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public String getNameByUID(final String deviceUID) {
    // Reads the single deviceName column by index 0, so no converter is involved.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT deviceName FROM easydtmf WHERE uid = ?", 1);
    _statement.bindString(1, deviceUID);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Returns null for an unknown UID or a NULL name; if several devices share the UID, the
      // first row's name is returned.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getAllGroups(final Continuation<? super List<Group>> $completion) {
    // A one-time snapshot across every device; it is not observed, so later changes are not seen.
    return queryList("SELECT * FROM DTMFGroup", DTMFDao_Impl::__entityCursorConverter_Group, $completion);
  }

  @Override
  public Object getAllZones(final Continuation<? super List<Zone>> $completion) {
    return queryList("SELECT * FROM DTMFZone", DTMFDao_Impl::__entityCursorConverter_Zone, $completion);
  }

  @Override
  public Object getAllUsers(final Continuation<? super List<DTMFUser>> $completion) {
    return queryList("SELECT * FROM DTMFUser", DTMFDao_Impl::__entityCursorConverter_DTMFUser, $completion);
  }

  @Override
  public Object getAllConfigs(final Continuation<? super List<DTMFConfigs>> $completion) {
    return queryList("SELECT * FROM DTMFConfigs", DTMFDao_Impl::__entityCursorConverter_DTMFConfigs, $completion);
  }

  private interface RowReader<T> {
    /**
     * Turns the cursor's current row into one entity; the converters below match this shape.
     */
    T read(Cursor cursor);
  }

  private static <T> List<T> readAll(final Cursor cursor, final RowReader<T> reader) {
    // getCount sizes the list up front. A new cursor starts before the first row, so moveToNext
    // visits every row, and an empty result gives an empty list.
    final List<T> _result = new ArrayList<T>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(reader.read(cursor));
    }
    return _result;
  }

  // A suspending read, as Room's codegen writes it: off the main thread, cancellable.
  private <T> Object queryList(final String sql, final RowReader<T> reader,
      final Continuation<? super List<T>> $completion) {
    // Acquired per call and released after reading, so concurrent calls each own their statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    // Cancelling the calling coroutine triggers this signal, which can stop a running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a plain read, not wrapped in a transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<T>>() {
      @Override
      @NonNull
      public List<T> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, _cancellationSignal);
        try {
          return readAll(_cursor, reader);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // The flow re-runs the query whenever the named table changes.
  private <T> Flow<List<T>> createListFlow(final RoomSQLiteQuery _statement, final String table,
      final RowReader<T> reader) {
    // The table name goes to Room's invalidation tracker, which triggers the re-run; any other
    // table the query reads is not watched.
    return CoroutinesRoom.createFlow(db, false, new String[] {table}, new Callable<List<T>>() {
      @Override
      @NonNull
      public List<T> call() throws Exception {
        // The same bound statement is queried on each emission, so it stays held for the flow's
        // lifetime.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          return readAll(_cursor, reader);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is garbage-collected, because any later emission may
        // still need the statement.
        _statement.release();
      }
    });
  }

  private <T> Flow<T> createSingleFlow(final RoomSQLiteQuery _statement, final String table,
      final RowReader<T> reader) {
    // Works like createListFlow but maps only the first row.
    return CoroutinesRoom.createFlow(db, false, new String[] {table}, new Callable<T>() {
      @Override
      public T call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // An empty result emits null rather than ending the flow.
          return _cursor.moveToFirst() ? reader.read(_cursor) : null;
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

  // Fills each group's list with its zones, keyed by DTMFZone.group_id, as Room's @Relation code
  // does in a second query.
  private void __fetchRelationshipDTMFZoneAsZone(
      @NonNull final HashMap<Long, ArrayList<Zone>> _map) {
    // With no keys there are no zones to fetch, so the query is skipped.
    if (_map.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM `DTMFZone` WHERE `group_id` IN (");
    // One placeholder per key, so a map of three keys gives IN (?,?,?).
    for (int _i = 0; _i < _map.size(); _i++) {
      _stringBuilder.append(_i == 0 ? "?" : ",?");
    }
    _stringBuilder.append(")");
    // The argument count given to acquire equals the number of placeholders.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _map.size());
    int _argIndex = 1;
    // Keys are bound in the map's iteration order, and their count matches the placeholders, so
    // each slot gets exactly one key.
    for (Long _key : _map.keySet()) {
      _stmt.bindLong(_argIndex++, _key);
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // getColumnIndex, unlike getColumnIndexOrThrow, returns -1 for a missing column.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "group_id");
      // Without a group_id column no zone can be matched to a group, so the lists stay empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final ArrayList<Zone> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        // Rows whose group_id is not a key are skipped.
        if (_tmpRelation != null) {
          _tmpRelation.add(__entityCursorConverter_Zone(_cursor));
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  private static EasyDTMF __entityCursorConverter_EasyDTMF(@NonNull final Cursor cursor) {
    // Columns are found by name, and getColumnIndexOrThrow throws when a result lacks one. Every
    // query read through a converter must therefore return all of the entity's columns.
    return new EasyDTMF(
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "deviceName")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isAdmin")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "okPermission")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "eventLogPermission")) != 0,
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "uid")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isConnected")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "controlPanelNoCon")) != 0,
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdate")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "pulseTimestamp")));
  }

  private static Group __entityCursorConverter_Group(@NonNull final Cursor cursor) {
    // Group and Zone share the column names id, number, name and state, which is why the joined
    // queries select only one table's columns.
    return new Group(
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "number")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "state")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "device_id")));
  }

  private static Zone __entityCursorConverter_Zone(@NonNull final Cursor cursor) {
    return new Zone(
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "number")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "state")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "group_id")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "device_id")));
  }

  private static DTMFUser __entityCursorConverter_DTMFUser(@NonNull final Cursor cursor) {
    // Reads the four DTMFUser columns, which getUser's u.* supplies exactly.
    return new DTMFUser(
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "number")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "device_id")));
  }

  private static DTMFConfigs __entityCursorConverter_DTMFConfigs(@NonNull final Cursor cursor) {
    return new DTMFConfigs(
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "device_id")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "eventGrouping")) != 0,
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "firmwareVersion")));
  }

  private static DTMFEvent __entityCursorConverter_DTMFEvent(@NonNull final Cursor cursor) {
    // The timestamp comes back as the same text that deleteOlderEvents compares.
    return new DTMFEvent(
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "device_id")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "event")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column maps directly to an SQLite type; no type converters.
    return Collections.emptyList();
  }
}
