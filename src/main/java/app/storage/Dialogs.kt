/*
 * Builds the app's modal dialogs and one transient popup. Each dialog inflates its own layout,
 * gives its window a transparent background and a width relative to the screen, wires its buttons
 * and shows itself. Results flow back only through what the caller passes in: click listeners or
 * lambdas, a ConfirmListener for rename, a FileNameListener for delete and location choices, or
 * SettingActivity.runMediaScan. The overloads that take lambdas or an Activity only adapt their
 * arguments to a main implementation. The junk-clean dialog also deletes files on an IO coroutine
 * and updates the shared FileScanner totals, touching them only on the main thread.
 */
package app.storage

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.binding.AnimationCardBinding
import app.binding.ConfirmDialogBinding
import app.binding.FileInfoBinding
import app.binding.MessageBinding
import app.binding.YesNoDialogBinding
import app.listeners.ConfirmListener
import app.listeners.FileNameListener
import app.res.R
import app.scan.FileScanner
import com.common.module.utils.SCREEN_WIDTH
import com.sm.mysecurefolder.activities.SettingActivity
import com.sm.mysecurefolder.model.FileModel
import java.io.File
import java.nio.file.Files
import java.nio.file.attribute.BasicFileAttributes
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Offers the storage location for a media scan and passes the choice straight to
 * SettingActivity.runMediaScan, with no listener interface.
 */
fun showLocationDialog(context: Context?, activity: SettingActivity) {
    // The context must be non-null; a null context throws a NullPointerException here.
    val dialog = Dialog(context!!)
    dialog.setContentView(R.layout.dialog_location)
    val layoutParams = WindowManager.LayoutParams()
    val window = dialog.window
    if (window != null) {
        // Starts from the window's current attributes, so when the params are written back only
        // the fields set below differ.
        layoutParams.copyFrom(window.attributes)
        // A transparent window background leaves only the layout's own drawing visible, without
        // the default dialog background.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The MATCH_PARENT width above is overwritten here with 90% of SCREEN_WIDTH. Integer
        // division applies, so a 1080 px screen gives 1080 - 108 = 972 px. The same sizing rule is
        // repeated in every dialog in this file.
        layoutParams.width = (SCREEN_WIDTH - SCREEN_WIDTH / 10)
        window.attributes = layoutParams
    }

    // Initialize dialog views
    val okBt: AppCompatTextView = dialog.findViewById(R.id.okBt)
    val cancelBt: AppCompatTextView = dialog.findViewById(R.id.cancelBt)
    val internalButton: RadioButton = dialog.findViewById(R.id.internalButton)
    val scopedStorageButton: AppCompatRadioButton = dialog.findViewById(R.id.scopedStorageButton)

    // The scoped option is hidden and internal is preselected, so OK normally passes 0 to
    // runMediaScan.
    scopedStorageButton.visibility = View.GONE

    internalButton.isChecked = true

    // File drops the appended separator again, because its path never keeps a trailing slash.
    // internalDir.path is therefore the bare default directory path.
    val internalFile = ensureDefaultDir().path + File.separator

    val internalDir = File(internalFile)

    dialog.setCanceledOnTouchOutside(false)

    // Only the literal "/storage/emulated/0/" prefix is stripped for the label. Paths under any
    // other root are shown in full.
    internalButton.text = internalDir.path.replace("/storage/emulated/0/", "")


    // Handle cancel button click
    cancelBt.setOnClickListener {
        dialog.dismiss()
    }

    // Handle OK button click
    okBt.setOnClickListener {
        // Passes 0 for internal and -1 otherwise.
        activity.runMediaScan(if (internalButton.isChecked) 0 else -1)
        // The dialog is dismissed only after runMediaScan returns, so an exception thrown there
        // leaves it open.
        dialog.dismiss()
    }

    dialog.show()
}

/**
 * Shows a non-modal message popup, fades it in over 600 ms and schedules its own fade-out after
 * duration ms. The returned PopupWindow lets the caller close it early.
 */
fun Context.showFadingPopup(
    decorView: View,
    message: String,
    duration: Long,
    gravity: Int
): PopupWindow {
    val binding = MessageBinding.inflate(LayoutInflater.from(this))
    // The popup is not focusable, so keys and back presses stay with the underlying window.
    val popupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).apply {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    binding.messageText.text = message
    // Show the popup at the specified position
    popupWindow.showAtLocation(decorView, gravity, 0, 0)
    // Fade in the popup
    val fadeIn = ObjectAnimator.ofFloat(binding.root, "alpha", 0f, 1f).apply {
        this.duration = 600
    }
    fadeIn.start()
    // After the delay, fade out and dismiss the popup
    binding.root.postDelayed({
        fadeOutAndDismiss(popupWindow,binding)
    }, duration)
    return popupWindow
}

/**
 * Fades the popup's content from opaque to transparent over 300 ms.
 */
private fun fadeOutAndDismiss(popupWindow: PopupWindow,binding: MessageBinding) {
    // Skips the fade if the caller already dismissed the returned popup.
    if (popupWindow.isShowing) {
        val fadeOut = ObjectAnimator.ofFloat(binding.root, "alpha", 1f, 0f).apply {
            duration = 300
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Dismisses only when the fade-out finishes, so the text visibly fades before
                    // removal.
                    popupWindow.dismiss()
                }
            })
        }
        fadeOut.start()
    }
}

/**
 * Generic two-button confirmation. The icon and every text have defaults resolved from string
 * resources at call time, so callers name only the arguments that differ.
 */
fun Context.showConfirmDialog(
    iconRes: Int = R.drawable.ic_reminder,
    dialogTitle: String = getString(R.string.title),
    dialogMsg: String = getString(R.string.dialog_are_you_sure),
    yesTvName: String = getString(R.string.yes),
    noTvName: String = getString(R.string.no),
    yesClickListener: View.OnClickListener,
    noClickListener: View.OnClickListener
) {
    val dialog = Dialog(this)
    val binding = ConfirmDialogBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(binding.root)
    val window = dialog.window
    if (window != null) {
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = (SCREEN_WIDTH - SCREEN_WIDTH / 10)
        window.attributes = layoutParams
    }
    binding.icon.setImageResource(iconRes)
    binding.title.setText(dialogTitle)
    binding.message.setText(dialogMsg)
    binding.yesButton.setText(yesTvName)
    binding.noButton.setText(noTvName)
    // Outside touches are ignored, but back still cancels, which closes the dialog without calling
    // either listener.
    dialog.setCanceledOnTouchOutside(false)
    binding.yesButton.setOnClickListener { view: View? ->
        yesClickListener.onClick(view)
        dialog.dismiss()
    }
    // The No button runs the caller's listener, then dismisses the dialog, as Yes does.
    binding.noButton.setOnClickListener { view: View? ->
        noClickListener.onClick(view)
        dialog.dismiss()
    }
    dialog.show()
}

/**
 * Lambda overload for Kotlin callers that keeps every default icon and text.
 */
fun Context.showConfirmDialog(onYesClick: (View) -> Unit, onNoClick: (View) -> Unit) =
    showConfirmDialog(yesClickListener = { onYesClick(it) }, noClickListener = { onNoClick(it) })

/**
 * Top-level form for callers without an extension receiver. All texts are required here and passed
 * positionally to the Context extension.
 */
fun showConfirmDialog(
    context: Context, iconRes: Int, dialogTitle: String, dialogMsg: String, yesTvName: String, noTvName: String,
    onYesClick: (View) -> Unit, onNoClick: (View) -> Unit
) = context.showConfirmDialog(iconRes, dialogTitle, dialogMsg, yesTvName, noTvName, { onYesClick(it) }, { onNoClick(it) })

/**
 * Read-only information dialog with a single closing button.
 */
fun showInfoDialog(context: Context) {
    val dialog = Dialog(context)
    dialog.setContentView(R.layout.dialog_infomation)
    val layoutParams = WindowManager.LayoutParams()
    val window = dialog.window
    if (window != null) {
        layoutParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = (SCREEN_WIDTH - SCREEN_WIDTH / 10)
        window.attributes = layoutParams
    }
    // Back press and outside touches are ignored, so only infoOkBt closes this dialog.
    dialog.setCancelable(false)
    dialog.findViewById<AppCompatTextView>(R.id.infoOkBt).setOnClickListener {
        dialog.dismiss()
    }
    dialog.show()
}

/**
 * The named argument isFromApps exists only on the Context overload below, which is what keeps
 * this call from resolving to itself and recursing.
 */
fun showPreviewImageDialog(context: Activity, fileName: String?, title: String?, previewListener: FileNameListener, fromApps: Boolean) =
    showPreviewImageDialog(context, fileName, title, previewListener, isFromApps = fromApps)

/**
 * Shows the item's name and title with a select-all checkbox, and on confirm reports one code
 * through previewListener.onPreviewSelected. Cancel and dismissal report nothing.
 */
fun showPreviewImageDialog(
    context: Context,
    fileName: String?,
    title: String?,
    previewListener: FileNameListener,
    isFromApps: Boolean
) {
    val dialog = Dialog(context)
    dialog.setContentView(R.layout.dialog_preview_img)
    val layoutParams = WindowManager.LayoutParams()
    val window = dialog.window
    if (window != null) {
        layoutParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = (SCREEN_WIDTH - SCREEN_WIDTH / 10)
        window.attributes = layoutParams
    }
    val dialogMsg: AppCompatTextView = dialog.findViewById(R.id.dialogTitle)
    val hideFolder: AppCompatTextView = dialog.findViewById(R.id.hideFolder)
    val cbSelectAll: AppCompatCheckBox = dialog.findViewById(R.id.cbSelectAll)
    val okBt: AppCompatTextView = dialog.findViewById(R.id.confirmBt)
    val cancelBt: AppCompatTextView = dialog.findViewById(R.id.cancelBt)
    val folderTitle: AppCompatTextView = dialog.findViewById(R.id.folderTitle)
    folderTitle.text = title
    dialogMsg.text = fileName
    dialog.setCanceledOnTouchOutside(false)
    // The checkbox always starts unchecked, so confirming without touching it gives -1 unless the
    // dialog was opened from apps.
    cbSelectAll.isChecked = false
    // When opened from apps, the checkbox and the hideFolder text are both hidden, so code 1
    // cannot be produced.
    if (isFromApps) {
        cbSelectAll.visibility = View.GONE
        hideFolder.visibility = View.GONE
    }
    cancelBt.setOnClickListener { dialog.dismiss() }
    okBt.setOnClickListener {
        // Result codes are 10 when opened from apps (select-all is hidden then), 1 when select-all
        // is checked, and -1 otherwise.
        previewListener.onPreviewSelected(if (isFromApps) 10 else if (cbSelectAll.isChecked) 1 else -1)
        dialog.dismiss()
    }
    dialog.show()
}

/**
 * OK runs openPlayStore first and then closes the dialog. Both buttons close it with cancel, and
 * only outside touches are blocked, so back also closes it.
 */
fun Context.showSettingsPromptDialog() {
    val dialog = Dialog(this)
    dialog.setContentView(R.layout.settin_app_prompt_dialog)
    val layoutParams = WindowManager.LayoutParams()
    val window = dialog.window
    if (window != null) {
        layoutParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = (SCREEN_WIDTH - SCREEN_WIDTH / 10)
        window.attributes = layoutParams
    }
    val okButton = dialog.findViewById<TextView>(R.id.promptOkBt)
    val cancelButton = dialog.findViewById<TextView>(R.id.promptCancelBt)
    okButton.setOnClickListener {
        openPlayStore()
        dialog.cancel()
    }
    cancelButton.setOnClickListener { dialog.cancel() }
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
}

/**
 * Lambda overload with its own parameter order. Confirm and cancel are swapped back into the order
 * of the listener version, as are confirmText and cancelText, and lottieDotsRes becomes the icon.
 * onDialogDismissed is passed as the neutral-button listener, while showNeutral and showOkBt keep
 * their false defaults.
 */
fun showCustomDialog(context: Context, onCancelAction: () -> Unit, onConfirmAction: () -> Unit, title: String, message: String, lottieDotsRes: Int,
    cancelText: String, confirmText: String, onDialogDismissed: () -> Unit): Dialog =
    showCustomDialog(context, { onConfirmAction() }, { onCancelAction() }, title, message, confirmText, cancelText, lottieDotsRes, { onDialogDismissed() })

/**
 * General dialog with a title, message, icon and up to three buttons. Each button calls its
 * listener and then dismisses. The Dialog is returned so the caller can close it or query it
 * later.
 */
fun showCustomDialog(
    activity: Context?,
    onClickListener: View.OnClickListener,
    cancelClickListener: View.OnClickListener,
    dialogTitle: String?,
    dialogMsg: String?,
    okBtText: String?,
    cancelBtText: String?,
    iconRes: Int,
    neutralClickListener: View.OnClickListener?,
    showNeutral: Boolean = false,
    showOkBt: Boolean = false
): Dialog {
    // The activity must be non-null; a null value throws a NullPointerException here.
    val dialog = Dialog(activity!!)
    dialog.setContentView(R.layout.dialog_layout)
    val layoutParams = WindowManager.LayoutParams()
    val window = dialog.window
    if (window != null) {
        layoutParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = (SCREEN_WIDTH - SCREEN_WIDTH / 10)
        // Unlike the other dialogs here, this one also pins the window to the centre of the
        // screen.
        layoutParams.gravity = Gravity.CENTER
        window.attributes = layoutParams
    }

    // Apply zoom animation to dialog view
    val dialogView = dialog.findViewById<RelativeLayout>(R.id.dialog_view)
    // The zoom-in is set on the content view before show, so it plays as the dialog first appears.
    val animation = AnimationUtils.loadAnimation(activity, R.anim.dialog_zoom_in)
    // Each lookup followed by !! requires that id to exist in dialog_layout; a missing view throws
    // a NullPointerException at once.
    dialogView!!.startAnimation(animation)

    val okBt = dialog.findViewById<TextView>(R.id.confirmBt)
    val cancelBt = dialog.findViewById<TextView>(R.id.cancelBt)
    val imageView = dialog.findViewById<AppCompatImageView>(R.id.dialog_icon)
    okBt!!.text = okBtText
    cancelBt!!.text = cancelBtText
    val dialogMessage = dialog.findViewById<TextView>(R.id.dialogMsg)
    dialogMessage!!.text = dialogMsg
    val dialogTitleView = dialog.findViewById<TextView>(R.id.dialogTitle)
    val neutralButton = dialog.findViewById<TextView>(R.id.neutralBt)
    dialogTitleView!!.text = dialogTitle
    imageView!!.setImageResource(iconRes)
    // The neutral button only becomes visible when the title exactly matches dialog_saved_files
    // and showNeutral is true. In every other case it keeps its layout visibility.
    if (activity.getString(R.string.dialog_saved_files) == dialogTitle && showNeutral) {
        neutralButton!!.visibility = View.VISIBLE
    }
    // Only an empty string hides the cancel button. A null cancelBtText leaves it visible with no
    // text.
    if (cancelBtText == "") {
        cancelBt.visibility = View.GONE
    }
    okBt.setOnClickListener { view: View? ->
        onClickListener.onClick(view)
        dialog.dismiss()
    }
    // The neutral listener is optional. A click on the neutral button still dismisses the dialog
    // even when no listener is given.
    neutralButton.setOnClickListener { view: View? ->
        neutralClickListener?.onClick(view)
        dialog.dismiss()
    }
    cancelBt.setOnClickListener { view: View? ->
        cancelClickListener.onClick(view)
        dialog.dismiss()
    }
    // With showOkBt, back press and outside touches are both ignored. Otherwise only outside
    // touches are blocked, and back still cancels without calling cancelClickListener.
    if (showOkBt) {
        dialog.setCancelable(false)
    } else {
        dialog.setCanceledOnTouchOutside(false)
    }
    if (!dialog.isShowing) {
        dialog.show()
    }
    return dialog
}

/**
 * Lambda overload of the rename dialog for callers that hold a plain Activity.
 */
fun showRenameDialog(context: Activity, onCompletionListener: ConfirmListener, onDoneClick: (View) -> Unit, fileName: String) =
    context.showRenameDialog(onCompletionListener, View.OnClickListener { onDoneClick(it) }, fileName)

/**
 * Rename prompt prefilled with defaultName. Save validates the trimmed text and, when it passes,
 * hands it to renameInterface.onConfirm and closes. Otherwise it sets an error on the field and
 * leaves the dialog open.
 */
fun Activity.showRenameDialog(
    renameInterface: ConfirmListener,
    onClickListener: View.OnClickListener,
    defaultName: String
) {
    val dialog = Dialog(this)
    dialog.setContentView(R.layout.dialog_rename)
    val layoutParams = WindowManager.LayoutParams()
    val window = dialog.window
    if (window != null) {
        layoutParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = (SCREEN_WIDTH - SCREEN_WIDTH / 10)
        window.attributes = layoutParams
    }
    val etRename = dialog.findViewById<AppCompatEditText>(R.id.etRename)
    etRename.setText(defaultName)
    // Places the cursor at the end of the prefilled name.
    etRename.setSelection(etRename.length())
    // This runs after dialog.show() below, because the posted block cannot run before this
    // function returns. Focus and the keyboard are requested once the dialog is on screen.
    etRename.postDelayed({
        etRename.requestFocus()
        showKeyboard(etRename)
    }, 200)

    // Apply input filter to allow only letters, numbers, spaces, underscores, and hyphens
    etRename.setFilters(arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
        val regex = "[\\p{L}\\p{N} _-]+" // Allow letters, numbers, spaces, underscores, and hyphens
        val builder = StringBuilder()
        // Each typed or pasted chunk is checked character by character. Pasting "ab.c" keeps
        // "abc", while typing "a" returns null and is accepted unchanged.
        for (i in 0 until source.length) {
            val currentChar = source[i]
            if (currentChar.toString().matches(regex.toRegex())) {
                builder.append(currentChar)
            }
        }
        if (builder.length == source.length) {
            // Returning null keeps the source unchanged. Returning the builder replaces it with
            // the kept characters only.
            null // Accept the input
        } else {
            builder // Reject invalid characters
        }
    }))

    val tvBtnSave = dialog.findViewById<AppCompatTextView>(R.id.tvBtnSave)
    val tvBtnCancel = dialog.findViewById<AppCompatTextView>(R.id.tvBtnCancel)

    dialog.setCanceledOnTouchOutside(false)

    tvBtnCancel.setOnClickListener { dialog.dismiss() }
    tvBtnSave.setOnClickListener { view: View? ->
        val newFolderName = etRename.text.toString().trim()
        // The limit counts UTF-8 bytes, not characters. 240 ASCII letters pass, but 81 three-byte
        // characters (243 bytes) fail.
        val maxBytes = 240
        val byteArray = newFolderName.toByteArray(Charsets.UTF_8)
        // Check if the renamed name is valid
        if (newFolderName.isNotEmpty()) {
            // A dot can still be present through the unfiltered defaultName, so this check is what
            // rejects it.
            if (newFolderName.contains(".")) {
                etRename.error = getString(R.string.str_folder_symbol)
            } else if (byteArray.size > maxBytes) {
                etRename.error = getString(R.string.str_folder_length)
            } else if (newFolderName == defaultName) {
                etRename.error = getString(R.string.str_folder_match)
            } else {
                // Call interface to confirm renaming
                renameInterface.onConfirm(newFolderName)
                dialog.dismiss()
            }
        } else {
            // If the name is empty
            etRename.error = getString(R.string.str_folder_empty)
        }

        // Trigger the click listener
        onClickListener.onClick(view)
    }

    dialog.show()
}

/**
 * One-button notice. Unlike most dialogs here, it leaves the cancel-on-outside-touch setting as it
 * is.
 */
fun Context.showNoticeDialog() {
    val dialog = Dialog(this)
    dialog.setContentView(R.layout.dialog_notice)
    val layoutParams = WindowManager.LayoutParams()
    val window = dialog.window
    if (window != null) {
        layoutParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = (SCREEN_WIDTH - SCREEN_WIDTH / 10)
        window.attributes = layoutParams
    }
    val okBt = dialog.findViewById<AppCompatButton>(R.id.noticeOkBt)
    okBt.setOnClickListener { dialog.dismiss() }
    dialog.show()
}

/**
 * Two-button prompt. No runs noClickListener and Yes runs exitListener, each before the dialog is
 * dismissed.
 */
fun Context.showYesNoDialog(
    noClickListener: View.OnClickListener,
    exitListener: View.OnClickListener
) { // Create the dialog
    val dialog = Dialog(this)


    // Set custom layout for the dialog using ViewBinding
    val binding = YesNoDialogBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(binding.root)
    val window = dialog.window
    if (window != null) {
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = (SCREEN_WIDTH - SCREEN_WIDTH / 10)
        window.attributes = layoutParams
    }
    dialog.setCanceledOnTouchOutside(false)
    binding.noButton.setOnClickListener { view: View? ->
        noClickListener.onClick(view)
        dialog.dismiss()
    }
    binding.yesButton.setOnClickListener { view: View? ->
        exitListener.onClick(view)
        dialog.dismiss()
    }
    // Show the dialog
    dialog.show()
}

/**
 * Shows the name, size, path and date of the file at filePath. Every value is read once, when the
 * dialog opens.
 */
fun Context.showFileInfoDialog(filePath: String) {
    // A missing file is not rejected. Its length is 0, so the size shows as 0.00 KB, and the date
    // falls back to lastModified, which is also 0 for a missing file.
    val file = File(filePath)
    val dialog = Dialog(this)
    val binding = FileInfoBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(binding.root)
    val window = dialog.window
    if (window != null) {
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(window.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        // The same 90% width rule is used, but taken from this context's display metrics instead
        // of SCREEN_WIDTH.
        layoutParams.width = (screenWidth - screenWidth / 10)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = layoutParams
    }
    // Set file name
    binding.name.text = file.name
    // Calculate file size in KB or MB
    val size: String
    // 1024 is the base for both units. 1,572,864 bytes gives 1536 KB, shown as "1.50 MB". Exactly
    // 1 MB is not greater than 1, so it shows "1024.00 KB".
    val sizeInKb = file.length() / 1024.0
    val sizeInMb = sizeInKb / 1024.0
    size = if (sizeInMb > 1) {
        // The default locale decides the decimal separator, for example "1,50 MB".
        String.format(Locale.getDefault(), "%.2f MB", sizeInMb)
    } else {
        String.format(Locale.getDefault(), "%.2f KB", sizeInKb)
    }
    // Get file date (creation date if available, otherwise last modified date)
    var date: Long? = getFileCreationTime(file)
    // Falls back to the last-modified time when the creation time is unavailable (null) or
    // reported as 0.
    if (date == null || date == 0L) {
        date = file.lastModified()
    }
    // Format date as a readable string
    val dateFormat: DateFormat = SimpleDateFormat(getString(R.string.date_time), Locale.getDefault())
    // Set dialog properties
    dialog.setCanceledOnTouchOutside(false)
    binding.size.text = size
    binding.path.text = filePath
    binding.date.text = dateFormat.format(Date(date))
    // Close button action
    binding.closeButton.setOnClickListener { dialog.dismiss() }

    dialog.show()
}

/**
 * Shows a progress card, waits, then deletes every file in lstJunkFiles on an IO coroutine. On
 * success it reports the cleaned size and calls onCleanupComplete. The card cannot be dismissed by
 * back or an outside touch; only the action text closes it.
 */
fun showJunkCleanDialog(
    context: Context,
    lstJunkFiles: ArrayList<FileModel>,
    onCleanupComplete: () -> Unit
) {
    val dialog = Dialog(context)
    val binding = AnimationCardBinding.inflate(LayoutInflater.from(context))
    dialog.setContentView(binding.root)
    val window = dialog.window
    if (window != null) {
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = (SCREEN_WIDTH - SCREEN_WIDTH / 10)
        window.attributes = layoutParams
    }

    // Fade-in effect for the dialog
    val fadeIn = ObjectAnimator.ofFloat(binding.root, "alpha", 0f, 1f).apply {
        duration = 600
    }
    fadeIn.start()


    // Setup animated status text with dots
    val handler = Handler(Looper.getMainLooper())
    val dots = arrayOf("", ".", "..", "...")
    // index lives outside the runnable so it survives between runs, and the modulo keeps it within
    // 0 to 3.
    var index = 0
    val dotRunnable = object : Runnable {
        override fun run() {
            // The status text cycles "", ".", "..", "..." every 500 ms. It reschedules itself
            // until removeCallbacks stops it.
            binding.subtitleText.text = "${context.getString(R.string.str_clean_fetching)}${dots[index]}"
            index = (index + 1) % dots.size
            handler.postDelayed(this, 500)
        }
    }

    // Start showing the animated status text
    binding.actionText.visibility = View.INVISIBLE
    handler.post(dotRunnable)

    // Launch cleaning job
    val deleteJob: Job = CoroutineScope(Dispatchers.IO).launch {
        try {
            // Nothing is deleted for the first 6 seconds. Cancelling the job during this wait
            // deletes no files.
            delay(6000)

            // Delete junk files
            lstJunkFiles.chunked(10).forEach { chunk ->
                chunk.forEach { file ->
                    try {
                        // filePath is a File. A file that is already gone is skipped, and a false
                        // result from delete or a thrown exception is ignored, so one failure does
                        // not stop the rest.
                        if (file.filePath.exists()) {
                            file.filePath.delete()
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            // Handler callbacks, the FileScanner fields and the views are touched on the main
            // thread only.
            withContext(Dispatchers.Main) {
                handler.removeCallbacks(dotRunnable)
                // totalSize must be copied before unwantedSize is reset further down. If the order
                // is swapped, the cleaned-size text shows 0.
                FileScanner.setTotalSize(FileScanner.getUnwantedSize())

                // Clear unwanted files and update UI
                FileScanner.getUnwantedFiles().clear()
                // The label reports the scanner's earlier unwanted-size figure, not a sum of the
                // bytes actually deleted.
                binding.subtitleText.text = "${formatBytes(FileScanner.getTotalSize(),context)} ${context.getString(R.string.str_cache_files_cleaned)}"
                val animationView = binding.animationView
                animationView.setAnimation("junk_cleaned.json")
                animationView.repeatCount = 0 // Play once
                animationView.playAnimation()
                binding.subtitleText.setTextColor(ContextCompat.getColor(context,R.color.default_color))

                // Listen for animation end event
                var isAnimationEnded = false
                animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (isAnimationEnded) return // Prevent multiple calls
                        isAnimationEnded = true // Set the flag to true
                    }
                })

                // The next scan's unwanted count starts from zero, while getTotalSize still holds
                // the cleaned amount.
                FileScanner.setUnwantedSize(0L)

                // The callback runs on the main thread, after the scanner state has been cleared
                // and reset.
                onCleanupComplete.invoke()

                // INVISIBLE views receive no touches, so the action text can be tapped only from
                // this point on.
                binding.actionText.visibility = View.VISIBLE

            }
        } catch (e: Exception) {
            // Any exception thrown by the wait, the deletion loop or the success block ends up
            // here.
            withContext(Dispatchers.Main) {
                handler.removeCallbacks(dotRunnable)

                // On failure the status text is replaced with an error and the dots stop. The
                // error does not make actionText visible.
                binding.subtitleText.text = context.getString(R.string.str_error_occurred)
            }
        }
    }

    // Cancel cleaning on "Cancel" button click
    binding.actionText.setOnClickListener {

        // The action only runs when the button is fully opaque.
        if(binding.actionText.alpha==1f) {

            handler.removeCallbacks(dotRunnable)
            // Stops the progress animation so it does not keep playing under the fade-out.
            binding.animationView.cancelAnimation()

            // Cancelling only stops the job at a suspension point. Once the delay is over, the
            // remaining deletions are not stopped.
            if (deleteJob.isActive) {
                deleteJob.cancel()
            }

            // Fade-out effect before dismissal
            val fadeOut = ObjectAnimator.ofFloat(binding.root, "alpha", 1f, 0f).apply {
                duration = 600
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        dialog.dismiss()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })

            }
            fadeOut.start()
        }
    }

    // Ensure user can't dismiss this dialog manually
    dialog.setCancelable(false)

    // Show dialog
    dialog.show()
}


/**
 * Returns the creation time in milliseconds, or null when reading the attributes fails, for
 * example for a missing file. The stack trace is printed and the error is not rethrown.
 */
private fun getFileCreationTime(file: File): Long? {
    try {
        // The Files API needs API 26, so older devices always get null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val attrs = Files.readAttributes(file.toPath(), BasicFileAttributes::class.java)
            val creationTime = attrs.creationTime()
            return creationTime.toMillis()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Activity overload. The named locationListener argument exists only on the Context version, so
 * this call does not resolve to itself.
 */
fun showStorageSelectionDialog(context: Activity, onCompletionListener: FileNameListener) =
    showStorageSelectionDialog(context, locationListener = onCompletionListener)

/**
 * Lets the user pick between two locations and, on OK, reports the pick as 0 or 1 through
 * locationListener.onLocationSelected. Cancel reports nothing.
 */
fun showStorageSelectionDialog(context: Context, locationListener: FileNameListener) {
    val dialog = Dialog(context)
    dialog.setContentView(R.layout.dialog_location)
    val layoutParams = WindowManager.LayoutParams()
    val window = dialog.window
    if (window != null) {
        layoutParams.copyFrom(window.attributes)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.width = (SCREEN_WIDTH - SCREEN_WIDTH / 10)
        window.attributes = layoutParams
    }
    val okBt: AppCompatTextView = dialog.findViewById(R.id.okBt)
    val cancelBt: AppCompatTextView = dialog.findViewById(R.id.cancelBt)
    // The IDs are crossed. This `internalButton` is the view with ID scopedStorageButton, and it
    // gets the internal_path label. `scopedStorageButton` is the view with ID internalButton. Keep
    // this pairing in mind when editing the layout.
    val internalButton: AppCompatRadioButton = dialog.findViewById(R.id.scopedStorageButton)
    val scopedStorageButton: AppCompatRadioButton = dialog.findViewById(R.id.internalButton)
    // As in showLocationDialog, File drops the appended separator, so the label below is built
    // from the bare directory path.
    val internalPath = ensureDefaultDir().path + File.separator
    val internalDir = File(internalPath)
    internalButton.text = context.getString(R.string.internal_path)
    // The label is the default dir path with the external storage root removed. For example,
    // <root>/X/ shows as /X.
    scopedStorageButton.setText(internalDir.path.replace(Environment.getExternalStorageDirectory().path, ""))
    // Visibility is set explicitly, so this option shows whatever the layout's default is, and it
    // starts as the checked choice.
    internalButton.visibility = View.VISIBLE
    internalButton.isChecked = true
    scopedStorageButton.isChecked = false

    dialog.setCanceledOnTouchOutside(false)
    cancelBt.setOnClickListener { dialog.dismiss() }
    okBt.setOnClickListener { view: View? ->
        // Nothing is selected: keep the dialog open
        if (!internalButton.isChecked && !scopedStorageButton.isChecked) return@setOnClickListener
        // Reports 0 when the view labelled internal_path is checked and 1 for the path-labelled
        // option. The -1 branch cannot be reached after the guard above.
        locationListener.onLocationSelected(if (internalButton.isChecked) 0 else if (scopedStorageButton.isChecked) 1 else -1)
        dialog.dismiss()
    }
    dialog.show()
}
