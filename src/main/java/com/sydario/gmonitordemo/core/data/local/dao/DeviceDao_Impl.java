/*
 * Persists two kinds of monitored device, EasyGSM and EasyDTMF, in the `easygsm` and `easydtmf`
 * tables through Room, and exposes both tables as a single sorted device list. The constructor
 * builds reusable adapters and shared statements once, and each suspend method hands a Callable to
 * CoroutinesRoom, which runs it on a background executor while the caller is suspended. Every
 * write runs inside its own begin, mark-successful, end transaction, so a thrown exception rolls
 * it back. Reads come back as a Flow that Room re-runs whenever either table changes. One
 * statement also clears the `User` table, which lies outside the two device tables.
 */
package com.sydario.gmonitordemo.core.data.local.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydario.gmonitordemo.core.data.local.entity.Device;
import com.sydario.gmonitordemo.core.data.local.entity.EasyDTMF;
import com.sydario.gmonitordemo.core.data.local.entity.EasyGSM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements DeviceDao on top of a single RoomDatabase; all adapters and statements below are
 * bound to that database and are reused across calls rather than rebuilt per call.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class DeviceDao_Impl implements DeviceDao {
  // The database every adapter, shared statement and transaction in this class is tied to.
  private final RoomDatabase db;

  // Builds and binds the full-row insert for EasyGSM; insertGSM relies on it to return the new row
  // id.
  private final EntityInsertionAdapter<EasyGSM> insertionAdapterOfEasyGSM;

  private final EntityInsertionAdapter<EasyDTMF> insertionAdapterOfEasyDTMF;

  // Deletion adapters match on the primary key alone, so only the entity's id matters when
  // deleting.
  private final EntityDeletionOrUpdateAdapter<EasyGSM> deletionAdapterOfEasyGSM;

  private final EntityDeletionOrUpdateAdapter<EasyDTMF> deletionAdapterOfEasyDTMF;

  // Shared statements keep one compiled SQL statement that is handed out by acquire and must be
  // given back by release after each use.
  private final SharedSQLiteStatement updateGsmStatement;

  private final SharedSQLiteStatement deleteGsmByIdStatement;

  private final SharedSQLiteStatement updateDtmfStatement;

  private final SharedSQLiteStatement deleteDtmfByIdStatement;

  // Backs forceLogout; it is tied to the `User` table, not to either device table.
  private final SharedSQLiteStatement forceLogoutStatement;

  // Only builds the adapters and statement wrappers; no SQL is compiled until a statement is first
  // used.
  public DeviceDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfEasyGSM = new EntityInsertionAdapter<EasyGSM>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE means a row whose id already exists is left untouched and the insert reports
        // no new row instead of failing, so this path cannot overwrite an existing device.
        return "INSERT OR IGNORE INTO `easygsm` (`id`,`deviceName`,`isAdmin`,`uid`,`status`,`OK12`,`powerSupply`,`in1Voltage`,`in2Voltage`,`in3Voltage`,`in4Voltage`,`balance`,`isConnected`,`lastUpdate`,`pulseTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EasyGSM entity) {
        // The placeholder indexes must follow the column order in the query above: id is 1 and
        // pulseTimestamp is 15, so adding a column means updating both the list and every later
        // index.
        statement.bindLong(1, entity.getId());
        if (entity.getDeviceName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDeviceName());
        }
        // SQLite has no boolean type, so isAdmin is stored as 1 for true and 0 for false;
        // getAllDevices turns it back with a non-zero test.
        final int _tmp = entity.isAdmin() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (entity.getUid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getUid());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getStatus());
        }
        if (entity.getOK12() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getOK12());
        }
        if (entity.getPowerSupply() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPowerSupply());
        }
        if (entity.getIn1Voltage() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getIn1Voltage());
        }
        if (entity.getIn2Voltage() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getIn2Voltage());
        }
        if (entity.getIn3Voltage() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getIn3Voltage());
        }
        if (entity.getIn4Voltage() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getIn4Voltage());
        }
        // Balance is bound as a REAL, and isConnected as a plain integer rather than a 0/1
        // boolean, so values other than 0 and 1 are kept as given.
        statement.bindDouble(12, entity.getBalance());
        statement.bindLong(13, entity.isConnected());
        if (entity.getLastUpdate() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getLastUpdate());
        }
        if (entity.getPulseTimestamp() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getPulseTimestamp());
        }
      }
    };
    this.insertionAdapterOfEasyDTMF = new EntityInsertionAdapter<EasyDTMF>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same OR IGNORE rule as the GSM insert: a duplicate id leaves the stored row as it was.
        return "INSERT OR IGNORE INTO `easydtmf` (`id`,`deviceName`,`isAdmin`,`okPermission`,`eventLogPermission`,`uid`,`isConnected`,`controlPanelNoCon`,`lastUpdate`,`pulseTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EasyDTMF entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getDeviceName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDeviceName());
        }
        final int _tmp = entity.isAdmin() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.getOkPermission() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2 = entity.getEventLogPermission() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        if (entity.getUid() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getUid());
        }
        // isConnected is an integer here too, while the permission flags and controlPanelNoCon are
        // booleans stored as 1 or 0.
        statement.bindLong(7, entity.isConnected());
        final int _tmp_3 = entity.getControlPanelNoCon() ? 1 : 0;
        statement.bindLong(8, _tmp_3);
        if (entity.getLastUpdate() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getLastUpdate());
        }
        if (entity.getPulseTimestamp() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPulseTimestamp());
        }
      }
    };
    this.deletionAdapterOfEasyGSM = new EntityDeletionOrUpdateAdapter<EasyGSM>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A device whose id is not in the table makes this delete affect no rows and raise no
        // error.
        return "DELETE FROM `easygsm` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EasyGSM entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.deletionAdapterOfEasyDTMF = new EntityDeletionOrUpdateAdapter<EasyDTMF>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `easydtmf` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EasyDTMF entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateGsmStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // Touches only these three columns; the status, voltage, balance and timestamp columns
        // keep their values. Placeholders bind in order: isConnected, isAdmin, deviceName, then
        // id.
        final String _query = "UPDATE easygsm SET isConnected=?, isAdmin=?, deviceName=? WHERE id=?";
        return _query;
      }
    };
    this.deleteGsmByIdStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM easygsm WHERE id = ?";
        return _query;
      }
    };
    this.updateDtmfStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE easydtmf SET isConnected=?, isAdmin=?, deviceName=? WHERE id=?";
        return _query;
      }
    };
    this.deleteDtmfByIdStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM easydtmf WHERE id = ?";
        return _query;
      }
    };
    // Clears every row of `User` without any condition; there is no per-user filter.
    this.forceLogoutStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM User";
        return _query;
      }
    };
  }

  // Suspends until the insert finishes and resumes with the row id produced by the insertion
  // adapter.
  @Override
  public Object insertGSM(final EasyGSM device, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // Begin, mark successful, then end in finally: if the insert throws, endTransaction runs
        // without the success mark and the change is rolled back.
        db.beginTransaction();
        try {
          final Long _result = insertionAdapterOfEasyGSM.insertAndReturnId(device);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same flow as insertGSM, but for the `easydtmf` table and its ten columns.
  @Override
  public Object insertDTMF(final EasyDTMF device, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          final Long _result = insertionAdapterOfEasyDTMF.insertAndReturnId(device);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the row whose id matches the given entity inside a transaction; the other fields of
  // the entity are not consulted.
  @Override
  public Object deleteGSM(final EasyGSM device, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          deletionAdapterOfEasyGSM.handle(device);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteDTMF(final EasyDTMF device, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          deletionAdapterOfEasyDTMF.handle(device);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the interface's default upsertGSM logic inside withTransaction, so every DAO call it
  // makes commits or rolls back as one unit.
  @Override
  public Object upsertGSM(final EasyGSM device, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(db, (__cont) -> DeviceDao.DefaultImpls.upsertGSM(DeviceDao_Impl.this, device, __cont), $completion);
  }

  // DTMF counterpart of upsertGSM, running DeviceDao's default body inside one transaction.
  @Override
  public Object upsertDTMF(final EasyDTMF device, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(db, (__cont) -> DeviceDao.DefaultImpls.upsertDTMF(DeviceDao_Impl.this, device, __cont), $completion);
  }

  // For example, updateGSM(7, 1, true, "Gate") binds 1, 1, "Gate", 7 and sets isConnected=1,
  // isAdmin=1, deviceName='Gate' on row 7; a null name writes NULL into deviceName, and an unknown
  // id changes nothing.
  @Override
  public Object updateGSM(final int id, final int isConnected, final boolean isAdmin,
      final String name, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Values are bound before the transaction opens, and the outer finally releases the
        // statement even when the update or the transaction throws.
        final SupportSQLiteStatement _stmt = updateGsmStatement.acquire();
        _stmt.bindLong(1, isConnected);
        final int _tmp = isAdmin ? 1 : 0;
        _stmt.bindLong(2, _tmp);
        if (name == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, name);
        }
        _stmt.bindLong(4, id);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          updateGsmStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes by id without needing an entity; a missing id leaves the table unchanged.
  @Override
  public Object deleteGSMById(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteGsmByIdStatement.acquire();
        _stmt.bindLong(1, id);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          deleteGsmByIdStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Same binding order and transaction handling as updateGSM, applied to the `easydtmf` table.
  @Override
  public Object updateDTMF(final int id, final int isConnected, final boolean isAdmin,
      final String name, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = updateDtmfStatement.acquire();
        _stmt.bindLong(1, isConnected);
        final int _tmp = isAdmin ? 1 : 0;
        _stmt.bindLong(2, _tmp);
        if (name == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, name);
        }
        _stmt.bindLong(4, id);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          updateDtmfStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // DTMF counterpart of deleteGSMById, with the same acquire, transaction and release order.
  @Override
  public Object deleteDTMFById(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteDtmfByIdStatement.acquire();
        _stmt.bindLong(1, id);
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          deleteDtmfByIdStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes all rows of `User` in one transaction; it has no parameters, so there is nothing to
  // bind.
  @Override
  public Object forceLogout(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = forceLogoutStatement.acquire();
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          forceLogoutStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Merges both device tables into one list of Device, which is re-emitted whenever `easygsm` or
  // `easydtmf` changes.
  @Override
  public Flow<List<Device>> getAllDevices() {
    // The literal type column records which table a row came from, and UNION ALL keeps rows even
    // when a GSM and a DTMF device share an id. The trailing ORDER BY sorts the whole union: GSM
    // "Alpha" and DTMF "Beta" come out as Alpha then Beta, and NULL names sort first.
    final String _sql = "\n"
            + "        SELECT 'easygsm' as type, id, uid, isConnected, deviceName, isAdmin\n"
            + "        FROM easygsm\n"
            + "        UNION ALL\n"
            + "        SELECT 'easydtmf' as type, id, uid, isConnected, deviceName, isAdmin\n"
            + "        FROM easydtmf order by deviceName asc\n"
            + "    ";
    // The query takes no arguments, so the statement is acquired once and reused by every re-run
    // of the Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing false means reads run outside a transaction; the table array lists what Room watches
    // to decide when to run the query again.
    return CoroutinesRoom.createFlow(db, false, new String[] {"easygsm", "easydtmf"}, new Callable<List<Device>>() {
      @Override
      @NonNull
      public List<Device> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions follow the SELECT list of the query
          final int _cursorIndexOfType = 0;
          final int _cursorIndexOfId = 1;
          final int _cursorIndexOfUid = 2;
          final int _cursorIndexOfIsConnected = 3;
          final int _cursorIndexOfDeviceName = 4;
          final int _cursorIndexOfIsAdmin = 5;
          // The list is pre-sized to the row count, so an empty result gives an empty list, not
          // null.
          final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final int _tmpIsConnected;
            _tmpIsConnected = _cursor.getInt(_cursorIndexOfIsConnected);
            final String _tmpDeviceName;
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _tmpDeviceName = null;
            } else {
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }
            final boolean _tmpIsAdmin;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAdmin);
            // Any non-zero stored value reads back as true, which matches the 1/0 encoding used on
            // insert.
            _tmpIsAdmin = _tmp != 0;
            // The constructor order differs from the SELECT order: uid, type, isConnected, id,
            // deviceName, isAdmin.
            _result.add(new Device(_tmpUid,_tmpType,_tmpIsConnected,_tmpId,_tmpDeviceName,_tmpIsAdmin));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query statement is released only when the Callable is finalized, not after each run,
      // because every emission reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because no column in these queries needs a type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
