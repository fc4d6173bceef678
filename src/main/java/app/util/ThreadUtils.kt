/*
 * Reports whether the caller runs on the main thread by comparing its Looper with the main one.
 */
package app.util

import android.os.Looper

object ThreadUtils {
    val isMainThread: Boolean get() = Looper.myLooper() == Looper.getMainLooper()
}
