/*
 * Gathers permission checks and one confirmation dialog behind a single object. StorageConfig
 * supplies the permission list, and which list is used depends on the API level. The check helpers
 * walk such arrays in order with ContextCompat.checkSelfPermission, while usage-stats access is
 * read through AppOpsManager instead. showConfirmDialog builds the dialog and stores it in
 * currentDialog. Both of its buttons dismiss that stored dialog before running the caller's
 * listener, and dismissDialog closes and forgets it from outside. Since currentDialog is shared
 * object state, only the most recent dialog is tracked.
 */
package app.storage

import android.app.Activity
import android.app.AppOpsManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView

import app.res.IdIds
import app.res.StringIds

object PermissionUtils {

    /**
     * Button handlers dismiss through this field with !!, and dismissDialog resets it to null.
     */
    private var currentDialog: Dialog? = null

    /**
     * Returns the first permission in array order that is not granted. It returns an empty string
     * when all are granted or the array is empty, and callers test for that with
     * TextUtils.isEmpty.
     */
    private fun findUngrantedPermission(context: Context, permissions: Array<String>): String{
        for (i in permissions.indices){
            val curPermission = permissions[i]
            if (ContextCompat.checkSelfPermission(context,curPermission) != PackageManager.PERMISSION_GRANTED){
                return curPermission
            }
        }
        return ""
    }

    /**
     * SDK_INT > 29 means API 30 and above get the read-only list, and API 29 and below get the
     * read-write list.
     */
    fun getRequiredPermissions(): Array<String> {
        return if (Build.VERSION.SDK_INT > 29) {
            StorageConfig.readPermissions
        } else
            StorageConfig.readWritePermissions
    }

    fun hasPermission(context: Context,permission: String): Boolean{
        return (ContextCompat.checkSelfPermission(context,permission) == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * With [A, B] where A is granted and B is not, only B's rationale flag is returned. When
     * nothing is ungranted it returns false without asking the system.
     */
    fun shouldShowRationale(activity: Activity, permissions: Array<String>) : Boolean{
        // only the first permission that is not granted yet is checked
        val curPermission = findUngrantedPermission(activity,permissions)
        return  (!TextUtils.isEmpty(curPermission) && activity.shouldShowRequestPermissionRationale(curPermission))
    }

    /**
     * Stops at the first ungranted permission. An empty array yields true.
     */
    fun hasAllPermissions(context: Context,permissions: Array<String>): Boolean{

        for (i in permissions.indices){
            val curPermission = permissions[i]
            if (ContextCompat.checkSelfPermission(context,curPermission) != PackageManager.PERMISSION_GRANTED)
                return false
        }
        return true
    }

    /**
     * When no dialog is stored or it is already hidden, only the field is cleared. If dismiss
     * throws, the error is printed and swallowed, and currentDialog stays set because the reset
     * comes after it.
     */
    fun dismissDialog() {
        try {
            currentDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            currentDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True when any activity answers the usage-access settings intent under MATCH_DEFAULT_ONLY. A
     * failed query is printed and counts as none.
     */
    fun isUsageAccessSettingsAvailable(context: Context): Boolean {
        val packageManager = context.packageManager
        val intent = Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS)
        val resolveInfoList = ArrayList<ResolveInfo>()
        try {
            resolveInfoList.addAll(packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY))
        }catch (ex: Exception){
            ex.printStackTrace()
        }
        return resolveInfoList.isNotEmpty()
    }

    /**
     * Reads the app's own uid and asks AppOpsManager about GET_USAGE_STATS, using
     * unsafeCheckOpNoThrow on Q and later and checkOpNoThrow before. Only MODE_ALLOWED counts, so
     * MODE_DEFAULT or MODE_IGNORED give false, as does any exception.
     */
    fun hasUsageStatsPermission(context: Context): Boolean {
        try {
            val packageManager: PackageManager = context.packageManager
            val appInfo : ApplicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
            val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val mode =
            if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.Q) {
                appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, appInfo.uid, appInfo.packageName)
            } else
                appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, appInfo.uid, appInfo.packageName)
            return (mode == AppOpsManager.MODE_ALLOWED)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return false
        }

    }

    /**
     * The system reports the outcome to the activity's onRequestPermissionsResult with this
     * requestCode.
     */
    fun requestPermissions(activity:Activity, permissions: Array<String>,requestCode: Int){
        ActivityCompat.requestPermissions(activity,permissions,requestCode)
    }

    /**
     * The activity must not be null, because the !! below throws otherwise. The new dialog
     * replaces whatever currentDialog held before.
     */
    fun showConfirmDialog(
        activity: Activity?,
        animationName: String?,
        title: String?,
        message: String?,
        allowListener: View.OnClickListener,
        skipListener: View.OnClickListener
    ) {
        val dialog = Dialog(activity!!)
        currentDialog = dialog

        dialog.setContentView(StringIds.permissionDialog)

        val layoutParams = WindowManager.LayoutParams()
        val window = dialog.window

        if (window != null) {
            // Starts from the window's current attributes so that only the width and height set
            // below change.
            layoutParams.copyFrom(window.attributes)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            // This overrides MATCH_PARENT with five sixths of the display width, using integer
            // division: 1080 gives 1080 - 180 = 900.
            layoutParams.width = (StorageConfig.displayWidthPx - (StorageConfig.displayWidthPx / 6))
            window.attributes = layoutParams
        }

        val allowButton = dialog.findViewById<AppCompatButton>(IdIds.allowButton)
        val skipButton = dialog.findViewById<AppCompatButton>(IdIds.skipButton)
        val messageView = dialog.findViewById<AppCompatTextView>(IdIds.messageText)
        val titleView = dialog.findViewById<AppCompatTextView>(IdIds.titleText)
        val animationView = dialog.findViewById<LottieAnimationView>(IdIds.dialogAnimation)

        // The name is passed to Lottie as an asset name.
        animationView.setAnimation(animationName)
        titleView.text = title
        messageView.text = message

        // Back presses and outside touches do nothing, so only the two buttons close this dialog.
        dialog.setCancelable(false)

        allowButton.setOnClickListener { view ->
            dismissAndHandleAllow(allowListener, view)
        }

        skipButton.setOnClickListener { view ->
            dismissAndHandleSkip(skipListener, view)
        }

        dialog.show()
    }

    /**
     * Dismisses whatever currentDialog holds at click time, not necessarily the dialog that owns
     * the button, and runs the listener only after closing it.
     */
    private fun dismissAndHandleAllow(listener: View.OnClickListener, view: View) {
        currentDialog!!.dismiss()
        listener.onClick(view)
    }

    /**
     * Same order as the allow path: close the tracked dialog first, then run the skip listener.
     */
    private fun dismissAndHandleSkip(listener: View.OnClickListener, view: View) {
        currentDialog!!.dismiss()
        listener.onClick(view)
    }

}
