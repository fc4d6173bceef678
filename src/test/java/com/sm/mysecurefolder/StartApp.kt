/*
 * Each pass of the loop builds the activity named by the current intent, runs it through setup,
 * advances the main looper's clock, draws its window into a bitmap and writes it out. The activity
 * it started in turn, if any, becomes the next intent. The walk therefore follows one chain of
 * screens from the launcher until an activity starts nothing or six screens are saved.
 */
package com.sm.mysecurefolder

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's start command: does the host's part and no more. It resolves the launcher intent as
 * Android does, starts that activity, lets the main looper and clock run, follows each activity
 * started, saves a PNG of each screen under target/screens and prints the chain.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Android delivers the sticky connectivity broadcast to each receiver as it registers.
        app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // Nullable because the loop reassigns it from nextStartedActivity; the package limits the
        // query to this app's own launcher entries.
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() throws unless the manifest declares exactly one launcher activity; for an
        // activity-alias, targetActivity names the real class, which is used on the next line.
        val launcher = app.packageManager.queryIntentActivities(intent!!, 0).single().activityInfo
        intent.setClassName(app, launcher.targetActivity ?: launcher.name)
        val dir = File("target/screens").apply { mkdirs() }
        var step = 0
        // The cap of six screens ends a chain whose activities keep starting one another.
        while (intent != null && step < 6) {
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            // Ten one-second idles move the clock ten seconds, so runnables posted with delays up
            // to that long run before the screen is drawn.
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
            val view = activity.window.decorView
            // coerceAtLeast(1) keeps createBitmap from throwing when the decor view has not been
            // given a size and reports zero width or height.
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // The pre-increment numbers the files from 1 in the order the screens appeared.
            val png = File(dir, "${++step}-${activity.javaClass.simpleName}.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen $step: ${activity.javaClass.name} -> $png")
            // nextStartedActivity hands back the intent and forgets it; null when nothing was
            // started, which ends the loop.
            intent = shadowOf(activity).nextStartedActivity
        }
    }
}
