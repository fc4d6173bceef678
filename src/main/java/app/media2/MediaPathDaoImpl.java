/*
 * Maps MediaPathModel objects to and from the MediaPathModel table through a RoomDatabase. The
 * constructor builds three reusable statement adapters, for insert, delete by id and update by id,
 * and each binds an entity's fields to SQL parameters. getById and getAll instead prepare their
 * own SELECT and copy each row's columns into a new MediaPathModel. Every method runs its work
 * through DBUtil.performBlocking on the calling thread. Writes pass the flags false and true, and
 * reads pass true and false, so the caller's thread waits until the database work completes.
 */
package app.media2;

import com.sm.mysecurefolder.roomdatabse.tables.MediaPathModel;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteStatement;

public final class MediaPathDaoImpl implements MediaPathDao {
  /**
   * Database that every operation runs against; the adapters receive their connection from each
   * performBlocking call rather than holding one.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by insert, so the SQL text and binding logic are not rebuilt on each
   * call.
   */
  private final EntityInsertAdapter<MediaPathModel> __insertAdapterOfMediaPathModel;

  /**
   * Used by delete; it binds only the id, so the other fields of the passed entity play no part in
   * which row is removed.
   */
  private final EntityDeleteOrUpdateAdapter<MediaPathModel> __deleteAdapterOfMediaPathModel;

  /**
   * Used by update; it binds every column, then binds the id a second time for the WHERE clause.
   */
  private final EntityDeleteOrUpdateAdapter<MediaPathModel> __updateAdapterOfMediaPathModel;

  public MediaPathDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfMediaPathModel = new EntityInsertAdapter<MediaPathModel>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity still holding 0 inserts a NULL
        // key, while id 7 inserts 7. OR ABORT makes a clash with an existing key fail the
        // statement instead of replacing the row.
        return "INSERT OR ABORT INTO `MediaPathModel` (`id`,`original_path`,`trash_path`,`old_path`,`date_time`,`time_period`,`contact_name`,`contact_number`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final MediaPathModel entity) {
        // Parameter numbers follow the column list in the query, from 1 for id to 8 for
        // contact_number. Reordering either side without the other would store fields in the wrong
        // columns.
        statement.bindLong(1, entity.getId());
        // Each text column is bound as NULL when its getter returns null, so nulls stay NULL in
        // the table. The two long columns, date_time and time_period, are bound directly.
        if (entity.getOriginalPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getOriginalPath());
        }
        if (entity.getTrashPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTrashPath());
        }
        if (entity.getOldPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getOldPath());
        }
        statement.bindLong(5, entity.getDateTime());
        statement.bindLong(6, entity.getTimePeriod());
        if (entity.getContactName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getContactName());
        }
        if (entity.getContactNumber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getContactNumber());
        }
      }
    };
    this.__deleteAdapterOfMediaPathModel = new EntityDeleteOrUpdateAdapter<MediaPathModel>() {
      @Override
      protected String createQuery() {
        return "DELETE FROM `MediaPathModel` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final MediaPathModel entity) {
        // Rows are matched on id alone; if no row matches, nothing is deleted and this code raises
        // no error.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfMediaPathModel = new EntityDeleteOrUpdateAdapter<MediaPathModel>() {
      @Override
      protected String createQuery() {
        // id appears in both SET and WHERE, and both take the entity's own id. The key is
        // therefore written back unchanged, and the row is found by it; an id present in no row
        // updates nothing.
        return "UPDATE OR ABORT `MediaPathModel` SET `id` = ?,`original_path` = ?,`trash_path` = ?,`old_path` = ?,`date_time` = ?,`time_period` = ?,`contact_name` = ?,`contact_number` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final MediaPathModel entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getOriginalPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getOriginalPath());
        }
        if (entity.getTrashPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getTrashPath());
        }
        if (entity.getOldPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.getOldPath());
        }
        statement.bindLong(5, entity.getDateTime());
        statement.bindLong(6, entity.getTimePeriod());
        if (entity.getContactName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getContactName());
        }
        if (entity.getContactNumber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getContactNumber());
        }
        // The ninth parameter feeds the WHERE clause and must repeat the id bound at parameter 1.
        statement.bindLong(9, entity.getId());
      }
    };
  }

  @Override
  public void insert(final MediaPathModel mediaPathModel) {
    // A null entity fails here with NullPointerException before any database work starts; delete
    // and update check the same way.
    if (mediaPathModel == null) throw new NullPointerException();
    // The flags false and true mark this as a non-read-only call run inside a transaction. The
    // lambda returns null because there is no result to pass back.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfMediaPathModel.insert(_connection, mediaPathModel);
      return null;
    });
  }

  @Override
  public void delete(final MediaPathModel mediaPathModel) {
    if (mediaPathModel == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfMediaPathModel.handle(_connection, mediaPathModel);
      return null;
    });
  }

  @Override
  public MediaPathModel getById(final int id) {
    // Read path: the flags true and false request a read-only call with no transaction, and the
    // lambda's return value becomes the method's result.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "select * from MediaPathModel where id=?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // Columns are looked up by name because the query selects *, so their order in the table
        // does not matter. A missing column throws instead of reading the wrong data.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfOriginalPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "original_path");
        final int _columnIndexOfTrashPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trash_path");
        final int _columnIndexOfOldPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "old_path");
        final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_time");
        final int _columnIndexOfTimePeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time_period");
        final int _columnIndexOfContactName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contact_name");
        final int _columnIndexOfContactNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contact_number");
        final MediaPathModel _result;
        // Only the first row is read; when no row has this id, the method returns null rather than
        // throwing.
        if (_stmt.step()) {
          _result = new MediaPathModel();
          // The stored integer is read as a long and narrowed to int, so values beyond int range
          // would wrap.
          _result.setId((int) (_stmt.getLong(_columnIndexOfId)));
          if (_stmt.isNull(_columnIndexOfOriginalPath)) {
            _result.setOriginalPath(null);
          } else {
            _result.setOriginalPath(_stmt.getText(_columnIndexOfOriginalPath));
          }
          if (_stmt.isNull(_columnIndexOfTrashPath)) {
            _result.setTrashPath(null);
          } else {
            _result.setTrashPath(_stmt.getText(_columnIndexOfTrashPath));
          }
          if (_stmt.isNull(_columnIndexOfOldPath)) {
            _result.setOldPath(null);
          } else {
            _result.setOldPath(_stmt.getText(_columnIndexOfOldPath));
          }
          _result.setDateTime(_stmt.getLong(_columnIndexOfDateTime));
          _result.setTimePeriod(_stmt.getLong(_columnIndexOfTimePeriod));
          if (_stmt.isNull(_columnIndexOfContactName)) {
            _result.setContactName(null);
          } else {
            _result.setContactName(_stmt.getText(_columnIndexOfContactName));
          }
          if (_stmt.isNull(_columnIndexOfContactNumber)) {
            _result.setContactNumber(null);
          } else {
            _result.setContactNumber(_stmt.getText(_columnIndexOfContactNumber));
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        // The statement is closed on every path, including when a column lookup or read throws.
        _stmt.close();
      }
    });
  }

  @Override
  public void update(final MediaPathModel mediaPathModel) {
    if (mediaPathModel == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfMediaPathModel.handle(_connection, mediaPathModel);
      return null;
    });
  }

  @Override
  public List<MediaPathModel> getAll() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final String _sql = "SELECT * FROM  MediaPathModel";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _columnIndexOfOriginalPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "original_path");
        final int _columnIndexOfTrashPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "trash_path");
        final int _columnIndexOfOldPath = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "old_path");
        final int _columnIndexOfDateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_time");
        final int _columnIndexOfTimePeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "time_period");
        final int _columnIndexOfContactName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contact_name");
        final int _columnIndexOfContactNumber = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "contact_number");
        // The list starts empty, so an empty table yields an empty list and never null. Rows come
        // in whatever order SQLite returns, since the query has no ORDER BY.
        final List<MediaPathModel> _result = new ArrayList<MediaPathModel>();
        // Each step advances one row, and every row is mapped the same way as in getById, with
        // NULL text columns becoming null fields.
        while (_stmt.step()) {
          final MediaPathModel _item;
          _item = new MediaPathModel();
          _item.setId((int) (_stmt.getLong(_columnIndexOfId)));
          if (_stmt.isNull(_columnIndexOfOriginalPath)) {
            _item.setOriginalPath(null);
          } else {
            _item.setOriginalPath(_stmt.getText(_columnIndexOfOriginalPath));
          }
          if (_stmt.isNull(_columnIndexOfTrashPath)) {
            _item.setTrashPath(null);
          } else {
            _item.setTrashPath(_stmt.getText(_columnIndexOfTrashPath));
          }
          if (_stmt.isNull(_columnIndexOfOldPath)) {
            _item.setOldPath(null);
          } else {
            _item.setOldPath(_stmt.getText(_columnIndexOfOldPath));
          }
          _item.setDateTime(_stmt.getLong(_columnIndexOfDateTime));
          _item.setTimePeriod(_stmt.getLong(_columnIndexOfTimePeriod));
          if (_stmt.isNull(_columnIndexOfContactName)) {
            _item.setContactName(null);
          } else {
            _item.setContactName(_stmt.getText(_columnIndexOfContactName));
          }
          if (_stmt.isNull(_columnIndexOfContactNumber)) {
            _item.setContactNumber(null);
          } else {
            _item.setContactNumber(_stmt.getText(_columnIndexOfContactNumber));
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Empty because every column maps directly to a long or text value, so no type converters are
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
