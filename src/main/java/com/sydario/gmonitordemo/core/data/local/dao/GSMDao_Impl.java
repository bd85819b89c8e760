/*
 * Stores and reads GSM monitoring devices, their event log and their per-device display settings
 * in a Room database, with writes and most reads exposed as Kotlin suspend functions. Writes go
 * through one of two helpers: entity adapters (insert, update, delete by id) run inside
 * executeAdapter's transaction, and fixed-SQL shared statements run inside executeShared's. Reads
 * go through query for one-shot suspending lookups, createFlow for observed results that re-emit
 * on table changes, or a plain blocking cursor for the two UID lookups. Every read turns cursor
 * rows into entities with the per-entity converters at the end, using readAll for lists and
 * readFirst for single rows. All helpers share the one RoomDatabase given to the constructor, and
 * every acquired statement must be released.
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

import com.sydario.gmonitordemo.core.data.local.entity.EasyGSM;
import com.sydario.gmonitordemo.core.data.local.entity.gsm.EventMeaning;
import com.sydario.gmonitordemo.core.data.local.entity.gsm.FontColors;
import com.sydario.gmonitordemo.core.data.local.entity.gsm.GSMEvent;
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Labels;
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Macros;
import com.sydario.gmonitordemo.core.data.local.entity.gsm.Visibilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the GSM tables: `easygsm`, `GSMEvent` and the per-device settings
 * `GSMLabels`, `GSMVisibilities`, `GSMFontColors`, `GSMMacros` and `GSMEventMeaning`, each keyed
 * by `device_id`. Lookups by device UID join `easygsm` on `uid`.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class GSMDao_Impl implements GSMDao {
  // The one database that every adapter, statement, query and flow in this class runs against;
  // each transaction below begins and ends on it.
  private final RoomDatabase db;

  // Each insertion adapter pairs one INSERT text with a bind method that fills its placeholders
  // from an entity in column order; the adapter keeps one compiled statement and reuses it across
  // calls.
  private final EntityInsertionAdapter<EventMeaning> insertionAdapterOfEventMeaning;

  private final EntityInsertionAdapter<FontColors> insertionAdapterOfFontColors;

  private final EntityInsertionAdapter<Visibilities> insertionAdapterOfVisibilities;

  private final EntityInsertionAdapter<Labels> insertionAdapterOfLabels;

  private final EntityInsertionAdapter<Macros> insertionAdapterOfMacros;

  private final EntityInsertionAdapter<GSMEvent> insertionAdapterOfGSMEvent;

  // Deletion and update adapters bind only what their SQL needs; handle returns the count of rows
  // changed, which the methods here discard.
  private final EntityDeletionOrUpdateAdapter<EasyGSM> deletionAdapterOfEasyGSM;

  private final EntityDeletionOrUpdateAdapter<Macros> deletionAdapterOfMacros;

  // Shares the EntityDeletionOrUpdateAdapter type with the delete adapters but holds an UPDATE, so
  // handle rewrites every column of the row whose id matches.
  private final EntityDeletionOrUpdateAdapter<EasyGSM> updateAdapterOfEasyGSM;

  // Fixed-SQL writes built by sharedStatement; executeShared acquires, binds and releases each
  // one, so one compiled statement serves repeated calls.
  private final SharedSQLiteStatement deleteDeviceByIdStatement;

  private final SharedSQLiteStatement deleteEventsStatement;

  private final SharedSQLiteStatement deleteAllMacrosStatement;

  private final SharedSQLiteStatement deleteAllLabelsStatement;

  private final SharedSQLiteStatement deleteAllFontColorsStatement;

  private final SharedSQLiteStatement deleteAllEventMeaningsStatement;

  private final SharedSQLiteStatement deleteAllVisibilitiesStatement;

  public GSMDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    // Every insert below is REPLACE. The tables use AUTOINCREMENT keys: nullif(?, 0) gives an
    // entity built with id 0 a generated key, and the unique device_id (or device_id, event) index
    // makes a new settings row replace the device's stored one.
    this.insertionAdapterOfEventMeaning = new EntityInsertionAdapter<EventMeaning>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholder 1 is the id; with a nonzero id, e.g. 5, nullif keeps 5 and REPLACE
        // overwrites row 5 rather than adding a row.
        return "INSERT OR REPLACE INTO `GSMEventMeaning` (`id`,`device_id`,`event`,`groupIdx`,`meaning`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EventMeaning entity) {
        // Binding order must match the column list in createQuery: id, device_id, event, groupIdx,
        // meaning.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDeviceId());
        statement.bindString(3, entity.getEvent());
        statement.bindLong(4, entity.getGroupIdx());
        statement.bindString(5, entity.getMeaning());
      }
    };
    this.insertionAdapterOfFontColors = new EntityInsertionAdapter<FontColors>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Twenty placeholders: id, device_id, then a high and a low color for each of in1 to in5
        // and ok1 to ok2, then four user-group colors; bind fills them in that same order, 1
        // through 20.
        return "INSERT OR REPLACE INTO `GSMFontColors` (`id`,`device_id`,`in1_high_color`,`in1_low_color`,`in2_high_color`,`in2_low_color`,`in3_high_color`,`in3_low_color`,`in4_high_color`,`in4_low_color`,`in5_high_color`,`in5_low_color`,`ok1_high_color`,`ok1_low_color`,`ok2_high_color`,`ok2_low_color`,`userGroup1Color`,`userGroup2Color`,`userGroup3Color`,`userGroup4Color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FontColors entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDeviceId());
        // Each color value is bound as an integer with no conversion, and
        // __entityCursorConverter_FontColors reads it back by the same column name.
        statement.bindLong(3, entity.getIn1_high_color());
        statement.bindLong(4, entity.getIn1_low_color());
        statement.bindLong(5, entity.getIn2_high_color());
        statement.bindLong(6, entity.getIn2_low_color());
        statement.bindLong(7, entity.getIn3_high_color());
        statement.bindLong(8, entity.getIn3_low_color());
        statement.bindLong(9, entity.getIn4_high_color());
        statement.bindLong(10, entity.getIn4_low_color());
        statement.bindLong(11, entity.getIn5_high_color());
        statement.bindLong(12, entity.getIn5_low_color());
        statement.bindLong(13, entity.getOk1_high_color());
        statement.bindLong(14, entity.getOk1_low_color());
        statement.bindLong(15, entity.getOk2_high_color());
        statement.bindLong(16, entity.getOk2_low_color());
        statement.bindLong(17, entity.getUserGroup1Color());
        statement.bindLong(18, entity.getUserGroup2Color());
        statement.bindLong(19, entity.getUserGroup3Color());
        statement.bindLong(20, entity.getUserGroup4Color());
      }
    };
    this.insertionAdapterOfVisibilities = new EntityInsertionAdapter<Visibilities>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Ten columns: id, device_id and eight visibility flags; a true flag binds 1, a false one
        // binds 0, and boolOf turns any nonzero stored value back into true.
        return "INSERT OR REPLACE INTO `GSMVisibilities` (`id`,`device_id`,`in1_visibility`,`in2_visibility`,`in3_visibility`,`in4_visibility`,`in5_visibility`,`ok1_visibility`,`ok2_visibility`,`inVoltage_visibility`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Visibilities entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDeviceId());
        // Booleans are stored as 0/1 integers.
        statement.bindLong(3, entity.getIn1_visibility() ? 1 : 0);
        statement.bindLong(4, entity.getIn2_visibility() ? 1 : 0);
        statement.bindLong(5, entity.getIn3_visibility() ? 1 : 0);
        statement.bindLong(6, entity.getIn4_visibility() ? 1 : 0);
        statement.bindLong(7, entity.getIn5_visibility() ? 1 : 0);
        statement.bindLong(8, entity.getOk1_visibility() ? 1 : 0);
        statement.bindLong(9, entity.getOk2_visibility() ? 1 : 0);
        statement.bindLong(10, entity.getInVoltage_visibility() ? 1 : 0);
      }
    };
    this.insertionAdapterOfLabels = new EntityInsertionAdapter<Labels>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // firmwareVersion is the last column and is filled from placeholder 14, after the four
        // user-group labels.
        return "INSERT OR REPLACE INTO `GSMLabels` (`id`,`device_id`,`in1_label`,`in2_label`,`in3_label`,`in4_label`,`in5_label`,`ok1_label`,`ok2_label`,`userGroup1_label`,`userGroup2_label`,`userGroup3_label`,`userGroup4_label`,`firmwareVersion`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Labels entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDeviceId());
        // Labels are bound with bindString, which Android's SQLite binding rejects for null, so a
        // null label makes the insert throw before it runs.
        statement.bindString(3, entity.getIn1_label());
        statement.bindString(4, entity.getIn2_label());
        statement.bindString(5, entity.getIn3_label());
        statement.bindString(6, entity.getIn4_label());
        statement.bindString(7, entity.getIn5_label());
        statement.bindString(8, entity.getOk1_label());
        statement.bindString(9, entity.getOk2_label());
        statement.bindString(10, entity.getUserGroup1_label());
        statement.bindString(11, entity.getUserGroup2_label());
        statement.bindString(12, entity.getUserGroup3_label());
        statement.bindString(13, entity.getUserGroup4_label());
        statement.bindString(14, entity.getFirmwareVersion());
      }
    };
    this.insertionAdapterOfMacros = new EntityInsertionAdapter<Macros>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // device_id is not unique here: a device keeps any number of macros.
        return "INSERT OR REPLACE INTO `GSMMacros` (`id`,`device_id`,`name`,`command`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Macros entity) {
        // A macro carrying an existing id overwrites that one macro; id 0 adds a new row with the
        // next generated id.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDeviceId());
        statement.bindString(3, entity.getName());
        statement.bindString(4, entity.getCommand());
      }
    };
    this.insertionAdapterOfGSMEvent = new EntityInsertionAdapter<GSMEvent>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Events are appended the same way; insertGSMEvent and insertGSMEvents both use this one
        // adapter.
        return "INSERT OR REPLACE INTO `GSMEvent` (`id`,`device_id`,`event`,`timestamp`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final GSMEvent entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getDeviceId());
        statement.bindString(3, entity.getEvent());
        statement.bindString(4, entity.getTimestamp());
      }
    };
    this.deletionAdapterOfEasyGSM = new EntityDeletionOrUpdateAdapter<EasyGSM>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The foreign keys cascade: the device's events and settings rows go too.
        return "DELETE FROM `easygsm` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EasyGSM entity) {
        // Only the entity's id is used; all other fields of the passed EasyGSM are ignored.
        statement.bindLong(1, entity.getId());
      }
    };
    this.deletionAdapterOfMacros = new EntityDeletionOrUpdateAdapter<Macros>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletes one macro by id. Inserts here never store id 0, since nullif turns 0 into NULL,
        // so a Macros object still holding id 0 matches no row and nothing is deleted.
        return "DELETE FROM `GSMMacros` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Macros entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapterOfEasyGSM = new EntityDeletionOrUpdateAdapter<EasyGSM>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Parameter 1 sets id and parameter 16 matches it in WHERE; both bind entity.getId(), so
        // the row keeps its id. OR ABORT makes a constraint clash throw, which leaves
        // executeAdapter's transaction unmarked and rolls it back.
        return "UPDATE OR ABORT `easygsm` SET `id` = ?,`deviceName` = ?,`isAdmin` = ?,`uid` = ?,`status` = ?,`OK12` = ?,`powerSupply` = ?,`in1Voltage` = ?,`in2Voltage` = ?,`in3Voltage` = ?,`in4Voltage` = ?,`balance` = ?,`isConnected` = ?,`lastUpdate` = ?,`pulseTimestamp` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EasyGSM entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getDeviceName());
        statement.bindLong(3, entity.isAdmin() ? 1 : 0);
        statement.bindString(4, entity.getUid());
        statement.bindString(5, entity.getStatus());
        statement.bindString(6, entity.getOK12());
        statement.bindString(7, entity.getPowerSupply());
        statement.bindString(8, entity.getIn1Voltage());
        statement.bindString(9, entity.getIn2Voltage());
        statement.bindString(10, entity.getIn3Voltage());
        statement.bindString(11, entity.getIn4Voltage());
        // balance is bound as a double and read back with getDouble, so it keeps its fractional
        // part.
        statement.bindDouble(12, entity.getBalance());
        // isConnected is bound as the int the entity holds, not mapped from a boolean, and is read
        // back with intOf; a stored 2 returns as 2.
        statement.bindLong(13, entity.isConnected());
        statement.bindString(14, entity.getLastUpdate());
        statement.bindString(15, entity.getPulseTimestamp());
        statement.bindLong(16, entity.getId());
      }
    };
    // Same row removal as deletionAdapterOfEasyGSM, but keyed by a bare id so callers need no
    // entity.
    this.deleteDeviceByIdStatement = sharedStatement(db, "DELETE FROM easygsm WHERE id = ?");
    // Clears one device's log only; other devices' events remain.
    this.deleteEventsStatement = sharedStatement(db, "DELETE FROM GSMEvent WHERE device_id = ?");
    // The bulk deletes take no device: they clear the table for every device.
    this.deleteAllMacrosStatement = sharedStatement(db, "DELETE FROM GSMMacros");
    this.deleteAllLabelsStatement = sharedStatement(db, "DELETE FROM GSMLabels");
    this.deleteAllFontColorsStatement = sharedStatement(db, "DELETE FROM GSMFontColors");
    this.deleteAllEventMeaningsStatement = sharedStatement(db, "DELETE FROM GSMEventMeaning");
    this.deleteAllVisibilitiesStatement = sharedStatement(db, "DELETE FROM GSMVisibilities");
  }

  // Wraps fixed SQL in a SharedSQLiteStatement; the captured SQL is returned each time the
  // statement is compiled.
  private static SharedSQLiteStatement sharedStatement(final RoomDatabase db, final String sql) {
    return new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        return sql;
      }
    };
  }

  // Fills a shared statement's placeholders; a binder that does nothing fits SQL that has none.
  private interface StatementBinder {
    void bind(SupportSQLiteStatement statement);
  }

  // Runs one shared @Query write in its own transaction, as DeviceDao_Impl does inline: acquire,
  // bind, execute, release.
  private Object executeShared(final SharedSQLiteStatement shared, final StatementBinder binder,
      final Continuation<? super Unit> $completion) {
    // The true argument runs the work on Room's transaction executor; the Object returned is
    // either the Unit result or the marker that the coroutine suspended, as Kotlin suspend
    // functions appear to Java.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = shared.acquire();
        // Binding happens before the transaction starts; if the binder throws, the outer finally
        // still releases the statement.
        binder.bind(_stmt);
        try {
          db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows removed; it is dropped, so deleting
            // nothing, e.g. an unknown id, completes normally.
            _stmt.executeUpdateDelete();
            // Reached only when the statement succeeds; if it throws, endTransaction rolls back
            // and the exception goes to the awaiting coroutine.
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          // Release hands the compiled statement back so the next call reuses it; an unreleased
          // statement would make later acquires compile new ones.
          shared.release(_stmt);
        }
      }
    }, $completion);
  }

  // Runs one entity adapter call in its own transaction.
  private <T> Object executeAdapter(final Callable<T> body, final Continuation<? super T> $completion) {
    // Same transaction shape as executeShared, for adapter calls whose statements the adapters
    // acquire and release themselves; the body's return value, such as a new rowid, passes through
    // as the result.
    return CoroutinesRoom.execute(db, true, new Callable<T>() {
      @Override
      public T call() throws Exception {
        db.beginTransaction();
        try {
          final T _result = body.call();
          // A throwing body skips this line, so endTransaction rolls back any rows it already
          // wrote.
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateDevice(final EasyGSM device, final Continuation<? super Unit> $completion) {
    return executeAdapter(() -> {
      // A device whose id is not in the table changes no row and raises no error.
      updateAdapterOfEasyGSM.handle(device);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteDevice(final EasyGSM device, final Continuation<? super Unit> $completion) {
    return executeAdapter(() -> {
      // Removes the same row as deleteDeviceById(device.getId()), but through the entity adapter
      // and executeAdapter rather than the shared statement.
      deletionAdapterOfEasyGSM.handle(device);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteDeviceById(final int id, final Continuation<? super Unit> $completion) {
    // The lambda binds the id into the reused statement on each call; deleteDeviceById(3) binds 3
    // to the single placeholder.
    return executeShared(deleteDeviceByIdStatement, (_stmt) -> _stmt.bindLong(1, id), $completion);
  }

  @Override
  public Object insertEventMeaning(final EventMeaning eventMeaning,
      final Continuation<? super Long> $completion) {
    // Returns the written row's rowid as a Long; with REPLACE this is the id of the newly written
    // row even when an older row was replaced.
    return executeAdapter(() -> insertionAdapterOfEventMeaning.insertAndReturnId(eventMeaning), $completion);
  }

  @Override
  public Object insertFontColors(final FontColors fontColors,
      final Continuation<? super Long> $completion) {
    // Same shape as insertEventMeaning: one insert in its own transaction, with the rowid
    // returned.
    return executeAdapter(() -> insertionAdapterOfFontColors.insertAndReturnId(fontColors), $completion);
  }

  @Override
  public Object insertVisibilities(final Visibilities visibilities,
      final Continuation<? super Long> $completion) {
    return executeAdapter(() -> insertionAdapterOfVisibilities.insertAndReturnId(visibilities), $completion);
  }

  @Override
  public Object insertLabels(final Labels labels, final Continuation<? super Long> $completion) {
    return executeAdapter(() -> insertionAdapterOfLabels.insertAndReturnId(labels), $completion);
  }

  @Override
  public Object insertMacros(final Macros macros, final Continuation<? super Long> $completion) {
    // The returned rowid is the macro's id; the view model keeps it to delete the macro later.
    return executeAdapter(() -> insertionAdapterOfMacros.insertAndReturnId(macros), $completion);
  }

  @Override
  public Object deleteMacros(final Macros macros, final Continuation<? super Unit> $completion) {
    return executeAdapter(() -> {
      deletionAdapterOfMacros.handle(macros);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteEvents(final int deviceId, final Continuation<? super Unit> $completion) {
    // Takes the device's id, not its UID; the device and its settings rows stay.
    return executeShared(deleteEventsStatement, (_stmt) -> _stmt.bindLong(1, deviceId), $completion);
  }

  @Override
  public Object insertGSMEvent(final GSMEvent event, final Continuation<? super Unit> $completion) {
    return executeAdapter(() -> {
      // insert gives no id back, so callers get Unit and the new event's rowid is not returned.
      insertionAdapterOfGSMEvent.insert(event);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object insertGSMEvents(final List<GSMEvent> events,
      final Continuation<? super Unit> $completion) {
    // One transaction for the whole list: either every event is stored or none is.
    return executeAdapter(() -> {
      // insert(list) runs the one compiled statement once per event in list order; an empty list
      // writes nothing and commits an empty transaction.
      insertionAdapterOfGSMEvent.insert(events);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object deleteAllMacros(final Continuation<? super Unit> $completion) {
    // The SQL has no placeholders, so the binder does nothing.
    return executeShared(deleteAllMacrosStatement, (_stmt) -> { }, $completion);
  }

  @Override
  public Object deleteAllLabels(final Continuation<? super Unit> $completion) {
    return executeShared(deleteAllLabelsStatement, (_stmt) -> { }, $completion);
  }

  @Override
  public Object deleteAllFontColors(final Continuation<? super Unit> $completion) {
    return executeShared(deleteAllFontColorsStatement, (_stmt) -> { }, $completion);
  }

  @Override
  public Object deleteAllEventMeanings(final Continuation<? super Unit> $completion) {
    return executeShared(deleteAllEventMeaningsStatement, (_stmt) -> { }, $completion);
  }

  @Override
  public Object deleteAllVisibilities(final Continuation<? super Unit> $completion) {
    return executeShared(deleteAllVisibilitiesStatement, (_stmt) -> { }, $completion);
  }

  // If any delete in the default body throws, withTransaction rolls back all of them, so the
  // settings tables are not left half cleared; each delete's own executeShared transaction runs
  // inside this one.
  @Override
  public Object clearForImport(final Continuation<? super Unit> $completion) {
    // The five deletes of the interface's default body run in one Room transaction.
    return RoomDatabaseKt.withTransaction(db, (__cont) -> GSMDao.DefaultImpls.clearForImport(GSMDao_Impl.this, __cont), $completion);
  }

  @Override
  public Flow<List<EasyGSM>> getAllDevices() {
    // No bound arguments; createFlow's finalize releases the statement, not the end of a run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM easygsm", 0);
    // Re-emits the full list after every write to easygsm; an empty table emits an empty list.
    return createFlow(_statement, "easygsm", (_cursor) -> readAll(_cursor, GSMDao_Impl::__entityCursorConverter_EasyGSM));
  }

  @Override
  public Flow<EasyGSM> getDeviceById(final int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM easygsm WHERE id = ?", 1);
    // The id is bound once here, and the same statement reruns on every change to easygsm.
    _statement.bindLong(1, id);
    // Emits null while no device has this id.
    return createFlow(_statement, "easygsm", (_cursor) -> readFirst(_cursor, GSMDao_Impl::__entityCursorConverter_EasyGSM));
  }

  @Override
  public Flow<List<GSMEvent>> getEventsByDeviceId(final int deviceId) {
    // Oldest first: the view model takes the last event's id as the id to fetch newer events
    // after.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM GSMEvent WHERE device_id = ? ORDER BY id ASC", 1);
    _statement.bindLong(1, deviceId);
    // Only changes to GSMEvent trigger a new list; writes to the other tables do not rerun this
    // query.
    return createFlow(_statement, "GSMEvent", (_cursor) -> readAll(_cursor, GSMDao_Impl::__entityCursorConverter_GSMEvent));
  }

  @Override
  public EventMeaning getSingleEventMeaning(final String deviceUID, final String event) {
    // The inner join maps a device UID to its id; a UID with no device, or a device with no
    // meaning for the event, gives no row.
    final String _sql = "SELECT m.* FROM GSMEventMeaning m INNER JOIN easygsm d ON d.id = m.device_id WHERE d.uid = ? AND m.event = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, deviceUID);
    _statement.bindString(2, event);
    // Runs on the caller's thread with no cancellation signal; Room's assertion throws if this
    // blocking read is made from inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, so it must be closed in the finally
    // below.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // null when the device has no stored meaning for this event.
      return readFirst(_cursor, GSMDao_Impl::__entityCursorConverter_EventMeaning);
    } finally {
      _cursor.close();
      // The statement came from RoomSQLiteQuery's shared pool; releasing it returns it for reuse.
      _statement.release();
    }
  }

  @Override
  public String getNameByUID(final String deviceUID) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT deviceName FROM easygsm WHERE uid = ?", 1);
    _statement.bindString(1, deviceUID);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Null both when no device has the UID and when its deviceName column is NULL; with several
      // matching devices the first row's name is returned.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getEventMeanings(final int deviceId,
      final Continuation<? super List<EventMeaning>> $completion) {
    // A device with no meanings yields an empty list, never null, since readAll always builds a
    // list.
    return query(byDevice("SELECT * FROM GSMEventMeaning WHERE device_id = ?", deviceId), (_cursor) -> readAll(_cursor, GSMDao_Impl::__entityCursorConverter_EventMeaning), $completion);
  }

  @Override
  public Object getFontColors(final int deviceId, final Continuation<? super FontColors> $completion) {
    // At most one row per device (unique device_id); null when none is stored.
    return query(byDevice("SELECT * FROM GSMFontColors WHERE device_id = ?", deviceId), (_cursor) -> readFirst(_cursor, GSMDao_Impl::__entityCursorConverter_FontColors), $completion);
  }

  @Override
  public Object getVisibilities(final int deviceId,
      final Continuation<? super Visibilities> $completion) {
    // With several rows for the device, readFirst returns the first and ignores the rest; none
    // gives null.
    return query(byDevice("SELECT * FROM GSMVisibilities WHERE device_id = ?", deviceId), (_cursor) -> readFirst(_cursor, GSMDao_Impl::__entityCursorConverter_Visibilities), $completion);
  }

  @Override
  public Object getLabels(final int deviceId, final Continuation<? super Labels> $completion) {
    return query(byDevice("SELECT * FROM GSMLabels WHERE device_id = ?", deviceId), (_cursor) -> readFirst(_cursor, GSMDao_Impl::__entityCursorConverter_Labels), $completion);
  }

  @Override
  public Object getMacrosList(final int deviceId, final Continuation<? super List<Macros>> $completion) {
    // Macros come back in whatever order SQLite returns them, since the query has no ORDER BY.
    return query(byDevice("SELECT * FROM GSMMacros WHERE device_id = ?", deviceId), (_cursor) -> readAll(_cursor, GSMDao_Impl::__entityCursorConverter_Macros), $completion);
  }

  @Override
  public Object getAllEventMeanings(final Continuation<? super List<EventMeaning>> $completion) {
    // Unfiltered reads: rows for every device at once, each still carrying its device_id.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM GSMEventMeaning", 0), (_cursor) -> readAll(_cursor, GSMDao_Impl::__entityCursorConverter_EventMeaning), $completion);
  }

  @Override
  public Object getAllFontColors(final Continuation<? super List<FontColors>> $completion) {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM GSMFontColors", 0), (_cursor) -> readAll(_cursor, GSMDao_Impl::__entityCursorConverter_FontColors), $completion);
  }

  @Override
  public Object getAllVisibilities(final Continuation<? super List<Visibilities>> $completion) {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM GSMVisibilities", 0), (_cursor) -> readAll(_cursor, GSMDao_Impl::__entityCursorConverter_Visibilities), $completion);
  }

  @Override
  public Object getAllLabels(final Continuation<? super List<Labels>> $completion) {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM GSMLabels", 0), (_cursor) -> readAll(_cursor, GSMDao_Impl::__entityCursorConverter_Labels), $completion);
  }

  @Override
  public Object getAllMacros(final Continuation<? super List<Macros>> $completion) {
    return query(RoomSQLiteQuery.acquire("SELECT * FROM GSMMacros", 0), (_cursor) -> readAll(_cursor, GSMDao_Impl::__entityCursorConverter_Macros), $completion);
  }

  // One device's rows of a settings table; the device id is the query's one bound value.
  private static RoomSQLiteQuery byDevice(final String sql, final int deviceId) {
    // acquire may hand back a pooled statement; query releases it after its single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    _statement.bindLong(1, deviceId);
    return _statement;
  }

  private interface RowReader<T> {
    T read(Cursor cursor);
  }

  private static <T> List<T> readAll(final Cursor cursor, final RowReader<T> reader) {
    // Presizing from getCount counts the rows up front; the cursor starts before the first row, so
    // moveToNext visits each row exactly once.
    final List<T> _result = new ArrayList<T>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(reader.read(cursor));
    }
    return _result;
  }

  private static <T> T readFirst(final Cursor cursor, final RowReader<T> reader) {
    // moveToFirst is false for an empty result, giving null; rows after the first are never read.
    return cursor.moveToFirst() ? reader.read(cursor) : null;
  }

  // A suspending read, as Room's codegen writes it: off the main thread, cancellable.
  private <T> Object query(final RoomSQLiteQuery _statement, final RowReader<T> resultReader,
      final Continuation<? super T> $completion) {
    // Lets cancelling the awaiting coroutine also cancel the running SQLite query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks a plain read, run on Room's query executor rather than inside a transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<T>() {
      @Override
      public T call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, _cancellationSignal);
        try {
          return resultReader.read(_cursor);
        } finally {
          _cursor.close();
          // Released after its one run, so each statement passed in serves exactly one query call.
          _statement.release();
        }
      }
    }, $completion);
  }

  // The flow re-runs the query whenever the named table changes.
  private <T> Flow<T> createFlow(final RoomSQLiteQuery _statement, final String table,
      final RowReader<T> resultReader) {
    // The Callable reruns on each invalidation of the named table, reading through a fresh cursor
    // each time.
    return CoroutinesRoom.createFlow(db, false, new String[] {table}, new Callable<T>() {
      @Override
      public T call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          return resultReader.read(_cursor);
        } finally {
          // Only the cursor closes here; the statement must survive for the next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the Callable is garbage collected, once the flow can
        // no longer rerun it.
        _statement.release();
      }
    });
  }

  private static int intOf(final Cursor cursor, final String column) {
    // getColumnIndexOrThrow throws IllegalArgumentException when the column is absent, so a
    // missing column fails the read instead of reading the wrong index.
    return cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, column));
  }

  private static boolean boolOf(final Cursor cursor, final String column) {
    // Any nonzero value counts as true: 1 and 2 both read as true, 0 as false.
    return intOf(cursor, column) != 0;
  }

  private static String stringOf(final Cursor cursor, final String column) {
    // Columns are found by name, so the column order of SELECT * does not matter.
    return cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, column));
  }

  private static EasyGSM __entityCursorConverter_EasyGSM(@NonNull final Cursor cursor) {
    // Arguments follow the EasyGSM constructor order, which matches the update's column order: id,
    // deviceName, isAdmin, uid, status, OK12, powerSupply, four voltages, balance, isConnected,
    // lastUpdate, pulseTimestamp.
    return new EasyGSM(intOf(cursor, "id"), stringOf(cursor, "deviceName"),
        boolOf(cursor, "isAdmin"), stringOf(cursor, "uid"), stringOf(cursor, "status"),
        stringOf(cursor, "OK12"), stringOf(cursor, "powerSupply"), stringOf(cursor, "in1Voltage"),
        stringOf(cursor, "in2Voltage"), stringOf(cursor, "in3Voltage"),
        stringOf(cursor, "in4Voltage"),
        cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "balance")),
        intOf(cursor, "isConnected"), stringOf(cursor, "lastUpdate"),
        stringOf(cursor, "pulseTimestamp"));
  }

  private static GSMEvent __entityCursorConverter_GSMEvent(@NonNull final Cursor cursor) {
    // Reads back the four columns that the GSMEvent inserts write: id, device_id, event,
    // timestamp.
    return new GSMEvent(intOf(cursor, "id"), intOf(cursor, "device_id"), stringOf(cursor, "event"),
        stringOf(cursor, "timestamp"));
  }

  private static EventMeaning __entityCursorConverter_EventMeaning(@NonNull final Cursor cursor) {
    return new EventMeaning(intOf(cursor, "id"), intOf(cursor, "device_id"),
        stringOf(cursor, "event"), intOf(cursor, "groupIdx"), stringOf(cursor, "meaning"));
  }

  private static FontColors __entityCursorConverter_FontColors(@NonNull final Cursor cursor) {
    // The same twenty column names, in the same order, that insertionAdapterOfFontColors binds.
    return new FontColors(intOf(cursor, "id"), intOf(cursor, "device_id"),
        intOf(cursor, "in1_high_color"), intOf(cursor, "in1_low_color"),
        intOf(cursor, "in2_high_color"), intOf(cursor, "in2_low_color"),
        intOf(cursor, "in3_high_color"), intOf(cursor, "in3_low_color"),
        intOf(cursor, "in4_high_color"), intOf(cursor, "in4_low_color"),
        intOf(cursor, "in5_high_color"), intOf(cursor, "in5_low_color"),
        intOf(cursor, "ok1_high_color"), intOf(cursor, "ok1_low_color"),
        intOf(cursor, "ok2_high_color"), intOf(cursor, "ok2_low_color"),
        intOf(cursor, "userGroup1Color"), intOf(cursor, "userGroup2Color"),
        intOf(cursor, "userGroup3Color"), intOf(cursor, "userGroup4Color"));
  }

  private static Visibilities __entityCursorConverter_Visibilities(@NonNull final Cursor cursor) {
    // Each flag goes through boolOf, mirroring the 1 or 0 written on insert.
    return new Visibilities(intOf(cursor, "id"), intOf(cursor, "device_id"),
        boolOf(cursor, "in1_visibility"), boolOf(cursor, "in2_visibility"),
        boolOf(cursor, "in3_visibility"), boolOf(cursor, "in4_visibility"),
        boolOf(cursor, "in5_visibility"), boolOf(cursor, "ok1_visibility"),
        boolOf(cursor, "ok2_visibility"), boolOf(cursor, "inVoltage_visibility"));
  }

  private static Labels __entityCursorConverter_Labels(@NonNull final Cursor cursor) {
    // firmwareVersion is read last, matching its place as the fourteenth insert parameter.
    return new Labels(intOf(cursor, "id"), intOf(cursor, "device_id"),
        stringOf(cursor, "in1_label"), stringOf(cursor, "in2_label"),
        stringOf(cursor, "in3_label"), stringOf(cursor, "in4_label"),
        stringOf(cursor, "in5_label"), stringOf(cursor, "ok1_label"),
        stringOf(cursor, "ok2_label"), stringOf(cursor, "userGroup1_label"),
        stringOf(cursor, "userGroup2_label"), stringOf(cursor, "userGroup3_label"),
        stringOf(cursor, "userGroup4_label"), stringOf(cursor, "firmwareVersion"));
  }

  private static Macros __entityCursorConverter_Macros(@NonNull final Cursor cursor) {
    // A macro read back keeps its generated id, which is the value deleteMacros later matches on.
    return new Macros(intOf(cursor, "id"), intOf(cursor, "device_id"), stringOf(cursor, "name"),
        stringOf(cursor, "command"));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column maps directly to an SQLite type; no type converters.
    return Collections.emptyList();
  }
}
