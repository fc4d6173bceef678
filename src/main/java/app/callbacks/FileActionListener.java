/*
 * Callbacks for deleting, renaming or replacing a FileModel at a given list position.
 */
package app.callbacks;

import com.sm.mysecurefolder.model.FileModel;

public interface FileActionListener {
    void onDelete(int position);
    void onRename(int position);
    void onItemChanged(int position, FileModel updatedItem);
}
