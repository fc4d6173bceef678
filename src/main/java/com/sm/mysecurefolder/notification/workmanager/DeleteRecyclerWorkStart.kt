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
        appDatabase = AppDatabase.instance1

        val all = appDatabase!!.getMediaPathDao().getAll() as ArrayList<MediaPathModel>
        var mediaPathModel = MediaPathModel()

        for (mediaPathModel1 in all) {
            // A deleteAt of 0 means no scheduled deletion, so the entry is kept.
            if (mediaPathModel1.deleteAt != 0L) {
                val byId = AppDatabase.instance1.getMediaPathDao().getById(mediaPathModel1.id)

                if (byId?.id != null) {
                    mediaPathModel.id = byId.id


                    mediaPathModel.originalPath = mediaPathModel1.originalPath
                    mediaPathModel.deleteAt = mediaPathModel1.deleteAt

                }
                // deleteAt is compared as epoch milliseconds; it must be strictly in the past.
                if (System.currentTimeMillis() > mediaPathModel.deleteAt) {
                    // The row is removed before any file work, so it is gone even if the file
                    // deletions below fail.
                    AppDatabase.instance1.getMediaPathDao().delete(mediaPathModel)
                    val file = File(mediaPathModel1.path)
                    // listFiles() returns null when the trash folder is missing or unreadable,
                    // which leaves the disk untouched.
                    val trashDir = File(getTrashDir(context).toString()).listFiles()

                    if (trashDir != null) {
                        for (restorePath in trashDir) {
                            // Matches on the full path string, so the stored path must equal the
                            // trash file's absolute path.
                            if (restorePath.path == file.absolutePath) {
                                // Plain delete first, then the resolved canonical file, then the
                                // app's private file store, each tried only if the file still
                                // exists.
                                if (!restorePath.delete()) {
                                    if (restorePath.exists()) {
                                        restorePath.canonicalFile.delete()
                                        if (restorePath.exists()) {
                                            val name = restorePath.name
                                            val parts = Regex("File/").split(name, 0)
                                            val listOfPartString = parts.toTypedArray().contentToString()
                                            context.deleteFile(listOfPartString)
                                        }
                                    }
                                }
                            }
                            // Every listed trash entry is rescanned, so media indexes drop files
                            // that are gone.
                            scanMediaFile(context, restorePath)
                            context.sendBroadcast(
                                Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(
                                        restorePath
                                    )
                                )
                            )
                        }
                    }

                }

            }


        }
        WorkManager.getInstance(context).pruneWork()
        return Result.success()
    }
}
