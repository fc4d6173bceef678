/*
 * Background job that purges media entries whose deleteAt time has passed. It reads every row from
 * the media-path table and re-reads each dated row by id into one reused model. Once the current
 * time is past that row's deleteAt, it deletes the row, removes the matching file from the trash
 * folder and asks the media scanner to refresh the trash entries. Finished WorkManager records are
 * pruned at the end.
 */
package com.sm.mysecurefolder.notification.workmanager

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.sm.mysecurefolder.roomdatabse.AppDatabase
import com.sm.mysecurefolder.roomdatabse.tables.MediaPathModel
import app.storage.getTrashDir
import app.storage.scanMediaFile
import java.io.File

class DeleteRecyclerWorkStart(val context: Context, workerParams: WorkerParameters) : Worker(
    context, workerParams
) {
    private var appDatabase: AppDatabase? = null

    // Removes entries whose delete time has passed, along with their files in the trash folder
    override fun doWork(): Result {
        appDatabase = AppDatabase.getDatabase()

        val all = appDatabase!!.getMediaPathDao().getAll() as ArrayList<MediaPathModel>
        var mediaPathModel = MediaPathModel()

        // Rows with a deleteAt of 0 have no scheduled deletion and are skipped.
        for (storedEntry in all) {
            if (storedEntry.deleteAt != 0L) {
                val byId = AppDatabase.getDatabase().getMediaPathDao().getById(storedEntry.id)

                if (byId?.id != null) {
                    mediaPathModel.id = byId.id


                    mediaPathModel.originalPath = storedEntry.originalPath
                    mediaPathModel.deleteAt = storedEntry.deleteAt

                }
                // With deleteAt at 1000, a current time of 1001 deletes the row, while exactly
                // 1000 keeps it, because the test is strictly greater.
                if (System.currentTimeMillis() > mediaPathModel.deleteAt) {
                    AppDatabase.getDatabase().getMediaPathDao().delete(mediaPathModel)
                    val file = File(storedEntry.path)
                    val trashFiles = File(getTrashDir(context).toString()).listFiles()

                    if (trashFiles != null) {
                        for (trashFile in trashFiles) {
                            // The match is by exact path string, so the stored path must equal the
                            // trash file's absolute path.
                            if (trashFile.path == file.absolutePath) {
                                // If the plain delete fails and the file still exists, a delete
                                // through its canonical path is tried next.
                                if (!trashFile.delete()) {
                                    if (trashFile.exists()) {
                                        trashFile.canonicalFile.delete()
                                        if (trashFile.exists()) {
                                            val name = trashFile.name
                                            val parts = Regex("File/").split(name, 0)
                                            val listOfPartString = parts.toTypedArray().contentToString()
                                            context.deleteFile(listOfPartString)
                                        }
                                    }
                                }
                            }
                            // The scan and broadcast run for every file in the trash listing, not
                            // only the matched one.
                            scanMediaFile(context, trashFile)
                            context.sendBroadcast(
                                Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(
                                        trashFile
                                    )
                                )
                            )
                        }
                    }

                }

            }


        }
        // pruneWork clears records of finished work from WorkManager's store.
        WorkManager.getInstance(context).pruneWork()
        return Result.success()
    }
}
