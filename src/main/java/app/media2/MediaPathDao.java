package app.media2;

import app.entities.MediaPathModel;

import java.util.List;

/**
 * getById looks up a row by integer id; the implementation returns null when none matches.
 */
public interface MediaPathDao {
    void delete(MediaPathModel mediaPathModel);

    MediaPathModel getById(int id);
    
    void insert(MediaPathModel mediaPathModel);
    
    List<MediaPathModel> getAll();
    
    void update(MediaPathModel mediaPathModel);
}
