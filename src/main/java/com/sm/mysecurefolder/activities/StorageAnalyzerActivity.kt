/*
 * Shows a storage report with four cards (junk, large, duplicate and blurry files), each with a
 * total size, a file count and, for the last three, a preview of up to seven files. On creation it
 * registers a local broadcast receiver, starts the junk and wanted scans on an IO coroutine and
 * runs a dots animation on all four count labels. Each completion broadcast triggers a loader that
 * computes the label text off the main thread. It then updates the label, adapter and arrow on the
 * main thread, stopping the animation only when the matching scanner reports it is done. A card or
 * row tap opens DisplayStoragePreviewActivity through resultLauncher, and refreshLists re-reads
 * the cached scan results when that screen returns.
 */
package com.sm.mysecurefolder.activities

import app.adapter.FileAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.BlurDetector
import app.callbacks.CompletionListener
import app.callbacks.StringCallback
import com.sm.mysecurefolder.model.FileModel
import com.sm.mysecurefolder.databinding.ActivityStorageAnalyzerBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.res.DrawableIds
import app.res.StringIds
import app.scan.DuplicateFinder
import app.scan.FileScanner
import app.storage.finishWithAnimation
import app.storage.formatBytes
import app.storage.getImageExtensions
import app.storage.setupStatusBar
import app.storage.setupToolbar
import app.storage.showConfirmDialog
import app.storage.showJunkCleanDialog

/**
 * The activity is passed as the StringCallback to all three adapters, so row taps arrive in
 * onResult, and it serves as its own CompletionListener.
 */
class StorageAnalyzerActivity :
    BillingBaseActivity<ActivityStorageAnalyzerBinding>({ ActivityStorageAnalyzerBinding.inflate(it) }),
    CompletionListener, StringCallback {

    // Holds the junk list read by the latest reloadFiles; it is what the clean dialog receives and
    // what decides the clean button's alpha.
    private var files = ArrayList<FileModel>()
    // Each loader reassigns this, so it refers to whichever job was launched last.
    private var scanJob: Job? = null
    private var scope: CoroutineScope? = null

    private var largeFileAdapter: FileAdapter? = null
    private var duplicateAdapter: FileAdapter? = null
    private var blurryAdapter: FileAdapter? = null

    // The positive button leads to the junk clean dialog; the negative one calls ignoreClick,
    // whose body is empty.
    private fun showConfirmDialogFromClick() {
        showConfirmDialog(
            this,
            DrawableIds.junkDialogIcon,
            getString(StringIds.junkDialogTitle),
            getString(StringIds.junkDialogMessage),
            getString(StringIds.junkDialogPositive),
            getString(StringIds.junkDialogNegative),
            { onConfirmClick(it) },
            { ignoreClick(it) }
        )
    }

    private fun ignoreClick(view: View) {}

    // Passes the current junk list; once cleaning reports completion, the junk count and button
    // state are rebuilt from FileScanner.
    private fun onConfirmClick(view: View) {
        showJunkCleanDialog(this, files) { onDeleteComplete() }
    }

    private fun onDeleteComplete() {
        reloadFiles()
    }

    // Narrows the wanted files to image extensions, asks BlurDetector which are blurred and sums
    // their sizes. For example, two files of 1,000 and 2,500 bytes give the formatted 3,500 bytes,
    // then "2" and the localized files word.
    private fun loadBlurryFiles() {
        scanJob = CoroutineScope(Dispatchers.IO).launch {
            val files = FileScanner.getWantedFiles().filter {
                it.extension in getImageExtensions()
            }
            val blurredFiles = BlurDetector.findBlurred(
                this@StorageAnalyzerActivity,
                files
            )
            val folderSize = blurredFiles.sumOf { it.fileSize }
            val sizeInString = "${folderSize.formatBytes(this@StorageAnalyzerActivity)}, ${blurredFiles.size} ${getString(StringIds.files)}"
            withContext(Dispatchers.Main) {
                // If detection is not yet complete, the animation keeps running and its next tick
                // replaces the text set below, and the arrow stays hidden, so the card cannot be
                // opened.
                if (BlurDetector.isCompleted)
                    stopLoading(binding.tvBlurryFileCount)
                if (BlurDetector.isCompleted)
                    binding.ivBlurryNavigateRightArrow.visibility = View.VISIBLE
                binding.tvBlurryFileCount.text = sizeInString
                // An empty result leaves the adapter showing whatever list it held before.
                if (blurredFiles.isEmpty()) return@withContext
                // Only the first seven files are previewed; for example, ten results put rows 0 to
                // 6 in the adapter.
                blurryAdapter?.updateFiles(ArrayList(if (blurredFiles.size > 7) blurredFiles.take(7) else blurredFiles))
            }
        }
    }

    // scanDuplicates returns groups of files; flattening gives the count, and sizes are summed
    // group by group. For example, groups [100, 100] and [50, 50, 50] give 5 files and 350 bytes.
    private fun loadDuplicateFiles() {
        scanJob = CoroutineScope(Dispatchers.IO).launch {
            val duplicateCategories = DuplicateFinder.scanDuplicates(FileScanner.getWantedFiles())
            val duplicate = duplicateCategories.flatten()
            val size = duplicateCategories.sumOf { it.sumOf { file -> file.fileSize } }
            val sizeInString = "${size.formatBytes(this@StorageAnalyzerActivity)}, ${duplicate.size} ${getString(StringIds.files)}"
            withContext(Dispatchers.Main) {
                if (DuplicateFinder.isScanned)
                    stopLoading(binding.tvDuplicateFileCount)
                // Unlike the blurry card, the arrow is shown here whether or not DuplicateFinder
                // reports the scan as finished.
                binding.ivDuplicateNavigateRightArrow.visibility = View.VISIBLE
                binding.tvDuplicateFileCount.text = sizeInString
                if (duplicate.isEmpty()) return@withContext
                duplicateAdapter?.updateFiles(ArrayList(if (duplicate.size > 7) duplicate.take(7) else duplicate))
            }
        }
    }

    // Runs on the wanted-scan broadcast. Files missing from disk add 0 bytes but still count, so
    // three files of 10, 20 and 30 bytes, with the 20-byte one deleted, read as 40 bytes and 3
    // files.
    private fun loadLargeFiles() {
        scanJob = CoroutineScope(Dispatchers.IO).launch {
            val largeFiles = FileScanner.getLargeFiles()
            val size = largeFiles.sumOf { file -> if (file.filePath.exists()) file.fileSize else 0L }
            val sizeInString = "${size.formatBytes(this@StorageAnalyzerActivity)}, ${largeFiles.size} ${getString(StringIds.files)}"
            withContext(Dispatchers.Main) {
                if (FileScanner.isWantedScanDone())
                    stopLoading(binding.tvLargeFileCount)
                binding.ivNavigateRightArrow.visibility = View.VISIBLE
                largeFileAdapter?.updateFiles(ArrayList(if (largeFiles.size > 7) largeFiles.take(7) else largeFiles))
                binding.tvLargeFileCount.text = sizeInString
                // Each nested launch only calls a loader that starts its own
                // CoroutineScope(Dispatchers.IO) job. Those jobs are not children of this one, so
                // cancelling this job does not stop them.
                launch {
                    launch(Dispatchers.IO) {
                        loadDuplicateFiles()
                    }
                    launch(Dispatchers.IO) {
                        loadBlurryFiles()
                    }
                }
            }
        }
    }

    // Launching on Dispatchers.Main dispatches the body rather than running it inline, so when
    // initViews calls this, the body runs after the four animations have started.
    private fun reloadFiles() {
        lifecycleScope.launch(Dispatchers.Main) {
            // The cast succeeds only if FileScanner hands back an actual ArrayList at runtime.
            files = FileScanner.getUnwantedFiles() as ArrayList<FileModel>
            val size = FileScanner.getUnwantedSize()
            val sizeInString = "${size.formatBytes(this@StorageAnalyzerActivity)}, ${files.size} ${getString(StringIds.files)}"
            withContext(Dispatchers.Main) {
                if (FileScanner.isUnwantedScanDone())
                    stopLoading(binding.tvJunkFilesCounts)
                binding.tvJunkFilesCounts.text = sizeInString
                // The alpha doubles as the button's enabled flag, because onCleanClick proceeds
                // only at exactly 1f.
                binding.btnClean.alpha = if (files.isNotEmpty()) 1f else 0.7f
            }
        }
    }

    // Called when the preview screen returns; the result itself is ignored. Adapters are refreshed
    // only for finished scans, but all three labels are rebuilt, so files deleted on that screen
    // drop out of the sizes.
    private fun refreshLists(result: ActivityResult) {
        val largeFiles = FileScanner.getLargeFiles()
        val blurredFiles = BlurDetector.blurredFiles
        val duplicateFiles = DuplicateFinder.getResults().flatten()

        if (FileScanner.isWantedScanDone())
            largeFileAdapter?.updateFiles(ArrayList(if (largeFiles.size > 7) largeFiles.take(7) else largeFiles))
        if (BlurDetector.isCompleted)
            blurryAdapter?.updateFiles(ArrayList(if (blurredFiles.size > 7) blurredFiles.take(7) else blurredFiles))
        if (DuplicateFinder.isScanned)
            duplicateAdapter?.updateFiles(ArrayList(if (duplicateFiles.size > 7) duplicateFiles.take(7) else duplicateFiles))

        binding.tvLargeFileCount.text = buildCountText(largeFiles)
        binding.tvBlurryFileCount.text = buildCountText(blurredFiles)
        binding.tvDuplicateFileCount.text = buildCountText(duplicateFiles)
    }

    // Registered during construction, since the Activity Result API requires registration before
    // the activity reaches STARTED.
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::refreshLists)

    // Same format as the loaders, with files that no longer exist contributing 0 bytes to the
    // size.
    private fun buildCountText(files: List<FileModel>): String {
        val size = files.sumOf { file -> if (file.filePath.exists()) file.fileSize else 0L }
        return "${size.formatBytes(this)}, ${files.size} ${getString(StringIds.files)}"
    }

    private fun ignoreError(e: Throwable?) {}

    // The action strings must match those added in registerScanReceiver and those the scanners
    // broadcast; any other action is ignored.
    private val scanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "ACTION_SCAN_WANTED_COMPLETED" -> loadLargeFiles()
                "ACTION_SCAN_UNWANTED_COMPLETED" -> reloadFiles()
                "ACTION_BLUR_COMPLETED" -> loadBlurryFiles()
            }
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    // The tick index cycles 0 to 3, appending none, one, two, then three dots to the scanning
    // text.
    private val loadingDots = arrayOf("", ".", "..", "...")
    // True while a label is animating; stopLoading flips it to false, which ends that label's
    // runnable at its next tick.
    private val loadingStates = mutableMapOf<AppCompatTextView, Boolean>()

    // This is registered in initViews before loadJunkFiles starts the scans, so their completion
    // broadcasts have a receiver.
    private fun registerScanReceiver() {
        val filter = IntentFilter().apply {
            addAction("ACTION_SCAN_WANTED_COMPLETED")
            addAction("ACTION_SCAN_UNWANTED_COMPLETED")
            addAction("ACTION_BLUR_COMPLETED")
        }
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(scanReceiver, filter)
    }

    private fun setupClickListeners() = with(binding) {
        includeToolbar.iconBack.setOnClickListener(::onBackClick)
        btnClean.setOnClickListener(::onCleanClick)

        clLargeFiles.setOnClickListener(::onLargeFilesClick)
        clDuplicateFiles.setOnClickListener(::onDuplicateClick)
        clBlurryFiles.setOnClickListener(::onBlurryClick)
    }

    private fun onBackClick(view: View) = onBackPressed()

    // The tap is ignored while the button is dimmed to 0.7f, which means no junk was found.
    private fun onCleanClick(view: View) {
        if (binding.btnClean.alpha != 1f) return
        showConfirmDialogFromClick()
    }

    // The arrow becomes visible only after the large-file loader has run, so this tap does nothing
    // before then. The category string tells the preview screen which list to show.
    private fun onLargeFilesClick(view: View) {
        val arrow = binding.ivNavigateRightArrow
        if (arrow.visibility != View.VISIBLE) return
        Intent(this, DisplayStoragePreviewActivity::class.java).apply {
            putExtra("categoryStorage", getString(StringIds.largeFilesCategory))
            resultLauncher.launch(this)
        }
    }

    private fun onDuplicateClick(view: View) {
        val arrow = binding.ivDuplicateNavigateRightArrow
        if (arrow.visibility != View.VISIBLE) return
        Intent(this, DisplayStoragePreviewActivity::class.java).apply {
            putExtra("categoryStorage", getString(StringIds.duplicateFilesCategory))
            resultLauncher.launch(this)
        }
    }

    private fun onBlurryClick(view: View) {
        val arrow = binding.ivBlurryNavigateRightArrow
        if (arrow.visibility != View.VISIBLE) return
        Intent(this, DisplayStoragePreviewActivity::class.java).apply {
            putExtra("categoryStorage", getString(StringIds.blurryFilesCategory))
            resultLauncher.launch(this)
        }
    }

    // setupAdapters runs before reloadFiles fills files, so every adapter starts with an empty
    // list, and reloadFiles' main-thread body runs after the animations start, letting its
    // stopLoading end the junk dots.
    private fun initViews() {
        setupToolbar(this, binding.layoutHeader.container)
        setupStatusBar(this)
        registerScanReceiver()
        showToolbarTitle()
        setupClickListeners()
        setupAdapters()
        reloadFiles()
        loadJunkFiles()
        startLoadingAnimation(binding.tvJunkFilesCounts)
        startLoadingAnimation(binding.tvLargeFileCount)
        startLoadingAnimation(binding.tvDuplicateFileCount)
        startLoadingAnimation(binding.tvBlurryFileCount)
    }

    // Each title string is also the name that onResult compares to route a row tap to the right
    // category.
    private fun setupAdapters() {
        largeFileAdapter = FileAdapter(
            getString(StringIds.largeFiles),
            this,
            if (files.size > 7) ArrayList(files.take(7)) else ArrayList(files),
            this
        )
        duplicateAdapter = FileAdapter(
            getString(StringIds.duplicateFiles),
            this,
            if (files.size > 7) ArrayList(files.take(7)) else ArrayList(files),
            this
        )
        blurryAdapter = FileAdapter(
            getString(StringIds.blurryFiles),
            this,
            if (files.size > 7) ArrayList(files.take(7)) else ArrayList(files),
            this
        )
        binding.rvLargeFiles.adapter = largeFileAdapter
        binding.rvDuplicateFiles.adapter = duplicateAdapter
        binding.rvBlurryFiles.adapter = blurryAdapter
    }

    override fun getCompletionCallback(): CompletionListener? = this
    override fun getFragmentContainerId(): Int? = StringIds.storageAnalyzerContainer
    private fun showToolbarTitle() {
        binding.includeToolbar.iconBack.visibility = View.VISIBLE
        binding.includeToolbar.titleText.visibility = View.VISIBLE
        binding.includeToolbar.titleText.text = getString(StringIds.storageAnalyzer)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishWithAnimation(this)
    }

    // A label already marked true returns early, so repeated calls do not stack runnables; a
    // stopped label (false) can be started again.
    private fun startLoadingAnimation(view: AppCompatTextView) {
        if (loadingStates[view] == true) return

        loadingStates[view] = true

        // Cycles the trailing dots every 500 ms until loading is stopped for this view
        val runnable = object : Runnable {
            var index = 0

            override fun run() {
                if (loadingStates[view] == false) return

                view.text =
                    getString(StringIds.scanning) + loadingDots[index]
                index = (index + 1) % loadingDots.size

                mainHandler.postDelayed(this, 500)
            }
        }
        // The first tick runs as soon as the main looper reaches it, then repeats every 500 ms.
        mainHandler.post(runnable)
    }

    private fun loadJunkFiles() {
        // Both scans run one after the other in this single coroutine; if an unwanted scan is
        // already in progress, it goes straight to scanWanted.
        scanJob = CoroutineScope(Dispatchers.IO).launch {
            // The junk scan runs once, before the other. Each scan keeps its own set of the folders
            // it walks, so neither skips a folder the other has walked.
            if (!FileScanner.isUnwantedScanning()) FileScanner.scanUnwanted(this@StorageAnalyzerActivity)
            FileScanner.scanWanted(this@StorageAnalyzerActivity)
        }
    }

    private fun stopLoading(view: AppCompatTextView) {
        loadingStates[view] = false
        // The text is cleared, and every caller in this file sets the real count right after.
        view.text = ""
    }

    // Reapplies the toolbar and status bar setup that initViews performs.
    override fun onComplete() {
        setupToolbar(this, binding.layoutHeader.container)
        setupStatusBar(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The handler receives the completion or cancellation cause and discards it.
        scanJob?.invokeOnCompletion(::ignoreError)
        scanJob?.cancel()
        scope?.cancel()
        // The dots animation of a scan that has not reported yet stops with the activity.
        mainHandler.removeCallbacksAndMessages(null)
        // Completion broadcasts reach the activity while it is stopped, and no longer once it is
        // destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(scanReceiver)
    }

    // Routes a row tap by matching the adapter's title string, with the same arrow guard as the
    // card taps; a name matching none of the three does nothing.
    override fun onResult(passingName: String) {
        if (passingName == getString(StringIds.largeFiles)) {
            val arrow = binding.ivNavigateRightArrow
            if (arrow.visibility != View.VISIBLE) return
            Intent(this, DisplayStoragePreviewActivity::class.java).apply {
                putExtra("categoryStorage", getString(StringIds.largeFilesCategory))
                resultLauncher.launch(this)
            }
        } else if (passingName == getString(StringIds.duplicateFiles)) {
            val arrow = binding.ivDuplicateNavigateRightArrow
            if (arrow.visibility != View.VISIBLE) return
            Intent(this, DisplayStoragePreviewActivity::class.java).apply {
                putExtra("categoryStorage", getString(StringIds.duplicateFilesCategory))
                resultLauncher.launch(this)
            }
        } else if (passingName == getString(StringIds.blurryFiles)) {
            val arrow = binding.ivBlurryNavigateRightArrow
            if (arrow.visibility != View.VISIBLE) return
            Intent(this, DisplayStoragePreviewActivity::class.java).apply {
                putExtra("categoryStorage", getString(StringIds.blurryFilesCategory))
                resultLauncher.launch(this)
            }
        }
    }
}
