/*
 * Data-access contract for MediaPathModel rows: lookup by id, fetching all rows, and insert,
 * update and delete. getAllMediaPaths and insertMediaPath are default aliases that only delegate
 * to getAll and insert.
 */
package app.media2;

import com.sm.mysecurefolder.roomdatabse.tables.MediaPathModel;

import java.util.List;

public interface MediaPathDao {
    void delete(MediaPathModel mediaPathModel);

    MediaPathModel getById(int id);
    
    void insert(MediaPathModel mediaPathModel);
    
    List<MediaPathModel> getAll();
    
    void update(MediaPathModel mediaPathModel);

    default List<MediaPathModel> getAllMediaPaths() {
        return getAll();
    }

    default void insertMediaPath(MediaPathModel mediaPathModel) {
        insert(mediaPathModel);
    }
}
