/*
 * Stores, reads and deletes rows of the User table through Room, and empties the easygsm and
 * easydtmf tables. Each write method wraps an adapter or shared statement in a Callable, which
 * CoroutinesRoom.execute runs as a suspending call with begin, mark-successful and end transaction
 * steps around it. The two readers share one query text and one cursor-to-User converter. One
 * returns a Flow that re-queries whenever User changes, and the other does a single blocking read.
 * The adapters and statements are built once in the constructor and reused by every call.
 */
package com.sydario.gmonitordemo.core.data.local.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sydario.gmonitordemo.core.data.remote.model.User;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the signed-in `User` row, plus the wipes of the `easygsm` and `easydtmf`
 * tables done at login. Each write runs in its own transaction through `CoroutinesRoom.execute`.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase db;

  // Builds the REPLACE insert once and binds each User into it. Positions 1 to 8 follow the order
  // of the column list in its SQL.
  private final EntityInsertionAdapter<User> insertionAdapterOfUser;

  // Used here only for deletes, and it matches the row by id alone, so the other fields of the
  // passed User are ignored.
  private final EntityDeletionOrUpdateAdapter<User> deletionAdapterOfUser;

  // Each shared statement compiles its SQL once. executeShared hands it out with acquire and takes
  // it back with release.
  private final SharedSQLiteStatement deleteAllUsersStatement;

  private final SharedSQLiteStatement nukeGsmTableStatement;

  private final SharedSQLiteStatement nukeDtmfTableStatement;

  public UserDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfUser = new EntityInsertionAdapter<User>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id comes from the server (not generated); REPLACE overwrites the stored copy.
        return "INSERT OR REPLACE INTO `User` (`id`,`username`,`firstName`,`lastName`,`email`,`isStaff`,`isSuper`,`token`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final User entity) {
        // Positions follow the column list in createQuery, with 1 for id and 8 for token, so
        // reordering one side needs the other reordered too.
        statement.bindLong(1, entity.getId());
        // Columns 2 to 5 have no null branch, unlike token, so these getters are treated as
        // non-null.
        statement.bindString(2, entity.getUsername());
        statement.bindString(3, entity.getFirstName());
        statement.bindString(4, entity.getLastName());
        statement.bindString(5, entity.getEmail());
        // Flags are stored as 1 or 0, so isStaff true binds 1. The converter reads any non-zero
        // value back as true.
        final int _tmp = entity.isStaff() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.isSuper() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        // token is the one nullable column.
        if (entity.getToken() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getToken());
        }
      }
    };
    this.deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `User` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final User entity) {
        // A User whose id is not stored deletes zero rows, and the call still completes normally.
        statement.bindLong(1, entity.getId());
      }
    };
    this.deleteAllUsersStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every User row is removed, not only the one the LIMIT 1
        // readers return.
        final String _query = "DELETE FROM User";
        return _query;
      }
    };
    this.nukeGsmTableStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // The foreign keys cascade into the GSM events and settings tables.
        final String _query = "DELETE FROM easygsm";
        return _query;
      }
    };
    this.nukeDtmfTableStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM easydtmf";
        return _query;
      }
    };
  }

  @Override
  public Object insertUser(final User user, final Continuation<? super Unit> $completion) {
    // The true flag tells Room the block is a transaction. The Object return is the Java form of
    // the Kotlin suspend function: either the result or a suspension marker.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the insert back.
        db.beginTransaction();
        try {
          insertionAdapterOfUser.insert(user);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteUser(final User user, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle deletes this one entity, and the count of removed rows is not passed on to the
          // caller.
          deletionAdapterOfUser.handle(user);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllUsers(final Continuation<? super Unit> $completion) {
    return executeShared(deleteAllUsersStatement, $completion);
  }

  @Override
  public Object nukeGSMTable(final Continuation<? super Unit> $completion) {
    return executeShared(nukeGsmTableStatement, $completion);
  }

  @Override
  public Object nukeDTMFTable(final Continuation<? super Unit> $completion) {
    return executeShared(nukeDtmfTableStatement, $completion);
  }

  // The three wipes take no parameters; each runs its shared statement in its own transaction.
  private Object executeShared(final SharedSQLiteStatement shared,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction opens and released in the outer
        // finally. This returns it to its holder even when beginTransaction or the update throws.
        final SupportSQLiteStatement _stmt = shared.acquire();
        try {
          db.beginTransaction();
          try {
            // The count of removed rows is dropped. An already empty table simply deletes zero
            // rows.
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

  @Override
  public Flow<User> getFirstUser() {
    // The query is acquired once for the Flow's lifetime, because the Callable below runs again on
    // every change and reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM User LIMIT 1", 0);
    // Emits null while the table is empty, and again after every change to `User`.
    return CoroutinesRoom.createFlow(db, false, new String[] {"User"}, new Callable<User>() {
      @Override
      public User call() throws Exception {
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // moveToFirst is false on an empty result, which becomes a null emission.
          return _cursor.moveToFirst() ? __entityCursorConverter_User(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is released only when this Callable is garbage-collected, since every re-run
        // of the Flow still needs it.
        _statement.release();
      }
    });
  }

  @Override
  public User getFirstUserRecord() {
    // This query is not shared with getFirstUser. It is acquired per call and released in the
    // finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM User LIMIT 1", 0);
    // Room rejects this blocking read when it is called from inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Returns null for an empty table, so callers must handle a missing user.
      return _cursor.moveToFirst() ? __entityCursorConverter_User(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Columns are looked up by name, so the column order of SELECT * does not matter, and a missing
  // column throws from getColumnIndexOrThrow. The arguments must follow the order of User's
  // constructor.
  private static User __entityCursorConverter_User(@NonNull final Cursor cursor) {
    // The token index is kept in a variable because it is used twice, for the null check and for
    // the read.
    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(cursor, "token");
    return new User(
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "username")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "firstName")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "lastName")),
        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "email")),
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isStaff")) != 0,
        cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isSuper")) != 0,
        cursor.isNull(_cursorIndexOfToken) ? null : cursor.getString(_cursorIndexOfToken));
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Every column maps directly to an SQLite type; no type converters.
    return Collections.emptyList();
  }
}
