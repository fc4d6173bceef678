/*
 * Helpers the Robolectric tests share: accessors for the app, its preferences and the dao; waits
 * that drive the main looper in different ways; and ways to start screens and follow the intents
 * they start. A screen is built with Robolectric's setup(), the next screen from the intent it
 * started, and results go back through returnResult. draw() feeds touch events to the pattern
 * view. MediaIndex, together with onDevice, gives the app files on shared storage with matching
 * rows in an in-memory media index.
 */
package com.sm.mysecurefolder

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.MimeTypeMap
import androidx.recyclerview.widget.RecyclerView
import com.common.module.storage.AppPref
import com.sm.mysecurefolder.activities.MainActivity
import com.sm.mysecurefolder.activities.SplashActivity
import com.sm.mysecurefolder.roomdatabse.AppDatabase
import com.sm.mysecurefolder.utils.Lock9View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

// What the test classes share: the app, its main looper, its screens, a finger on the pattern, the media index.

val app get() = RuntimeEnvironment.getApplication()
val prefs get() = AppPref.getInstance()
val dao get() = AppDatabase.getDatabase().mediaPathDao()

/** Android delivers the sticky connectivity broadcast to each receiver as it registers. */
fun goOnline() = app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))

/** Lets the main looper's clock run the given seconds, one at a time. */
fun idle(seconds: Int) = repeat(seconds) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

/** Runs the main looper, the clock moving on by [clockStep] a round, until [found] answers; background work gets time to post back. */
fun <T : Any> waitFor(clockStep: Duration = Duration.ofMillis(50), found: () -> T?): T {
    // The timeout runs on wall time, since the looper's clock moves only when the loop idles it.
    val end = System.currentTimeMillis() + 30_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(clockStep)
        found()?.let { return it }
        assertTrue("timed out", System.currentTimeMillis() < end)
        // Real time for background threads to post their results to the main looper.
        Thread.sleep(10)
    }
}

/**
 * takeIf turns false into null, so waitFor keeps looping until done() is true.
 */
fun waitUntil(done: () -> Boolean) { waitFor { done().takeIf { it } } }

/** As [waitUntil], the clock standing still: timed tasks (a screen's refresh loop, the lock service's reset) stay queued. */
fun idleUntil(done: () -> Boolean) { waitFor(Duration.ZERO) { done().takeIf { it } } }

/** Runs the main looper's tasks one at a time, background work posting between them, until [done] answers. */
fun stepUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        // An idle looper has nothing due now, so the loop sleeps for background work instead of
        // running a task.
        if (shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(5) else shadowOf(Looper.getMainLooper()).runOneTask()
    }
}

/** Waits, the main looper standing still, until background work makes [done] true, and a moment more for what follows it. */
fun awaitOffMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(5)
    }
    Thread.sleep(300)
}

/** Builds and shows the screen: for [intent], which must name it, or as started on its own. */
fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T {
    if (intent != null) assertEquals(type.name, intent.component!!.className)
    // setup() takes the screen through create, start and resume until it is visible; without an
    // intent, Robolectric supplies one for the class.
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** The screen that [from] started, which must be [type]. */
fun <T : Activity> next(from: Activity, type: Class<T>): T = start(type, shadowOf(from).nextStartedActivity)

/** Home's tile (or drawer item) opens the screen. */
fun <T : Activity> fromHome(tile: (MainActivity) -> View, type: Class<T>): T {
    val home = start(MainActivity::class.java)
    tile(home).performClick()
    // next() takes home's started intent out of the queue, so each start can be followed only
    // once.
    return next(home, type)
}

/** The launcher intent as Android resolves it from the manifest: an alias of the splash. */
fun launcher(): SplashActivity {
    val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
    // The manifest must offer exactly one launcher entry: an activity-alias whose target is the
    // splash.
    val alias = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo
    assertEquals(SplashActivity::class.java.name, alias.targetActivity)
    // Built with the alias's class name, as a launcher would address it.
    return Robolectric.buildActivity(SplashActivity::class.java, launch.setClassName(app, alias.name)).setup().get()
}

/** The app's start: the splash, then after its four seconds the screen it chooses, which must be [type]. */
fun <T : Activity> launch(type: Class<T>): T = next(launcher().also { idle(4) }, type)

/** The finished [child] hands its result back to [parent], as the system would. */
fun returnResult(parent: Activity, child: Activity) {
    assertTrue(child.isFinishing)
    // The child's own intent, result code and result data reach the parent as the answer to its
    // request.
    shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
}

/** Lays the list out on a 1080-pixel-wide screen, so that it binds its rows. */
fun layOut(list: RecyclerView, height: Int = 1920) {
    // Exact measure specs fix the size, so the RecyclerView binds as many rows as fit.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, height)
}

/** Drags a finger over the given dots (1..9, row by row) with real touch events. */
fun draw(view: Lock9View, vararg dots: Int) {
    // The nine dots fill a centred square whose side is the view's shorter side. Dot d sits in
    // column (d-1)%3 and row (d-1)/3, at the middle of its cell. For a 900×1200 view: side 900,
    // cell 300, vertical offset 150, so dot 6 (column 2, row 1) is at (750, 600).
    val side = minOf(view.width, view.height).toFloat()
    val cell = side / 3
    fun point(dot: Int) = Pair((view.width - side) / 2 + cell * ((dot - 1) % 3 + 0.5f), (view.height - side) / 2 + cell * ((dot - 1) / 3 + 0.5f))
    val time = SystemClock.uptimeMillis()
    dots.forEachIndexed { i, dot ->
        val (x, y) = point(dot)
        // A down at the first dot, then a move to each further dot 10 ms apart, all in one gesture
        // sharing the down time; the lift comes at the last dot, 100 ms after the down.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, x, y, 0))
    }
    val (x, y) = point(dots.last())
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y, 0))
}

/** The device's media index, which Robolectric lacks: the rows a test inserts, by kind (images, video, audio, file), queried through SQLite. */
open class MediaIndex : ContentProvider() {
    /**
     * An in-memory SQLite database with one table for every kind; the kind column keeps the kinds
     * apart.
     */
    private val db = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, kind TEXT, _data TEXT, _display_name TEXT, _size INTEGER, mime_type TEXT, width INTEGER, height INTEGER, " +
            "date_added INTEGER, date_modified INTEGER, duration INTEGER, bucket_id INTEGER, bucket_display_name TEXT)")
    }
    /**
     * The kind is the URI's second path segment: images for a MediaStore URI such as
     * external/images/media.
     */
    private fun kind(uri: Uri) = uri.pathSegments[1]
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        db.query("media", projection, "kind = ?" + (selection?.let { " AND ($it)" } ?: ""), arrayOf(kind(uri)) + (args ?: emptyArray()), null, null, sort)
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, db.insert("media", null, ContentValues(values).apply { put("kind", kind(uri)) }))
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/** A file on shared storage, and its row in the media index under [uri]. */
fun onDevice(path: String, uri: Uri, durationMs: Long = 0): File {
    // Parent folders are made, and the file gets a short text body so its size is not zero.
    val file = File(Environment.getExternalStorageDirectory(), path).apply { parentFile!!.mkdirs(); writeText("content of $name") }
    app.contentResolver.insert(uri, ContentValues().apply {
        put("_data", file.path); put("_display_name", file.name); put("_size", file.length())
        // MimeTypeMap answers null for an extension it doesn't know.
        put("mime_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension))
        put("date_added", file.lastModified()); put("date_modified", file.lastModified() / 1000); put("duration", durationMs)
        // Files in one folder share a bucket id, the hash of the parent path, and take the
        // folder's name as the bucket name.
        put("bucket_id", file.parent.hashCode()); put("bucket_display_name", file.parentFile!!.name)
    })
    return file
}
