/*
 * Finds images among scanned files whose sharpness score falls below a threshold, caching one
 * result in this shared object. findBlurred keeps files with image extensions and checks them ten
 * at a time in parallel. Each check decodes a downscaled bitmap, takes a centred grey region and
 * scores it by the variance of its absolute Laplacian; a low score means few sharp edges. A
 * finished run sends a local broadcast and is reused by later calls with the same threshold.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import app.storage.getImageExtensions
import app.storage.sendLocalBroadcast
import com.sm.mysecurefolder.model.FileModel
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

object BlurDetector {

    /**
     * Claimed under the object lock so that only one scan runs at a time; it is cleared when that
     * scan ends.
     */
    private var isRunning = false
    /**
     * Set only after a scan succeeds; together with a matching threshold it lets findBlurred
     * return blurredFiles without rescanning.
     */
    var isCompleted = false
    var blurredFiles = ArrayList<FileModel>()
    private var threshold: Double = 40.0
    /**
     * Sum of fileSize over the files in the last successful result.
     */
    var totalSize = 0L

    /**
     * Files of this length (10 KiB) or less are skipped by isCandidateFile.
     */
    private const val MIN_FILE_SIZE = 10 * 1024

    suspend fun findBlurred(
        context: Context,
        scannedFiles: List<FileModel>,
        threshold: Double = 40.0
    ): ArrayList<FileModel> {

        return withContext(Dispatchers.IO) {

            // A finished run is reused only when its threshold matches. Its completion broadcast is
            // not sent again: the analyser answers that broadcast with this call.
            if (isCompleted && threshold == BlurDetector.threshold) {

                return@withContext blurredFiles
            }

            // An overlapping call gets an empty list at once and does not wait for the running
            // scan. The check and the claim happen under one lock, so only one call runs.
            synchronized(this@BlurDetector) {
                if (isRunning)
                    return@withContext ArrayList()

                isRunning = true
            }
            BlurDetector.threshold = threshold

            // The try begins after the claim, so a rejected call returns without a finally that
            // would clear the flag held by the running scan.
            try {

                val result = ArrayList<FileModel>()

                val imageFiles = scannedFiles.filter {
                    getImageExtensions().contains(
                        it.filePath.extension.lowercase(Locale.ROOT)
                    )
                }

                // Each batch of ten is checked in parallel and fully awaited before the next
                // starts, so at most ten bitmaps are decoded at once, and results keep input
                // order.
                imageFiles.chunked(10).forEach { batch ->

                    val jobs = batch.map { file ->

                        async(Dispatchers.Default) {

                            if (isBlurred(file.filePath, threshold))
                                file
                            else
                                null
                        }
                    }

                    result += jobs.awaitAll().filterNotNull()
                }

                // Each scan counts only its own results.
                totalSize = 0L
                for (file in result) {

                    totalSize += file.fileSize
                }

                blurredFiles = ArrayList(result)

                context.sendLocalBroadcast("ACTION_BLUR_COMPLETED")

                isCompleted = true

                return@withContext result
            }
            catch (e: Exception) {

                e.printStackTrace()

                // A failure anywhere leaves isCompleted unchanged and returns an empty list.
                return@withContext ArrayList()
            }
            finally {

                isRunning = false
            }
        }
    }

    /**
     * Returns true only when the file passes isCandidateFile, is at least 50 pixels in each
     * direction, decodes and scores below threshold; any exception counts as not blurred.
     */
    private fun isBlurred(imageFile: File, threshold: Double): Boolean {

        return try {

            if (!isCandidateFile(imageFile))
                return false

            val opts = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }

            // With inJustDecodeBounds set, only the size is read into opts; a file that cannot be
            // decoded leaves a non-positive size, which is rejected below.
            BitmapFactory.decodeFile(imageFile.absolutePath, opts)

            val width = opts.outWidth
            val height = opts.outHeight

            if (width <= 0 || height <= 0 || width < 50 || height < 50)
                return false

            val scaledOpts = BitmapFactory.Options().apply {

                // A 4000-pixel longest edge gives 4000 / 512 = 7.8, truncated to 7; edges up to
                // 1023 pixels give 1 and decode at full size.
                inSampleSize =
                    computeSampleSize(maxOf(width, height), 512)

                inPreferredConfig =
                    Bitmap.Config.RGB_565
            }

            val bitmap = BitmapFactory.decodeFile(
                imageFile.absolutePath,
                scaledOpts
            ) ?: return false

            val laplacianVariance = measureBlur(bitmap)

            bitmap.recycle()

            laplacianVariance < threshold
        }
        catch (e: Exception) {

            false
        }
    }

    private fun isCandidateFile(file: File): Boolean {

        val ext = file.extension.lowercase(Locale.ROOT)

        return file.exists() &&
                file.canRead() &&
                file.length() > MIN_FILE_SIZE &&
                getImageExtensions().contains(ext)
    }

    private fun computeSampleSize(
        longestEdge: Int,
        maxDimension: Int
    ): Int {

        if (longestEdge <= maxDimension)
            return 1

        return (
                longestEdge.toFloat()
                        / maxDimension
                ).toInt()
    }

    private fun measureBlur(bitmap: Bitmap): Double {

        val width = bitmap.width
        val height = bitmap.height

        // A decoded side of three pixels or fewer, possible for a very long, thin image after
        // sampling, scores 0.0 and so counts as blurred for any positive threshold.
        if (width <= 3 || height <= 3)
            return 0.0

        // Centred region of at most 200x200 pixels
        val startX = maxOf(0, width / 2 - 100)
        val startY = maxOf(0, height / 2 - 100)

        // For a width of 300, startX is 50 and the region is 200 wide; for a width of 150, startX
        // is 0 and the region takes all 150.
        val regionWidth = min(200, width - startX)
        val regionHeight = min(200, height - startY)

        val pixels = IntArray(
            regionWidth * regionHeight
        )

        bitmap.getPixels(
            pixels,
            0,
            regionWidth,
            startX,
            startY,
            regionWidth,
            regionHeight
        )

        val gray = FloatArray(
            pixels.size
        )

        for (i in pixels.indices) {

            val pixel = pixels[i]

            // Standard luma weights turn each RGB pixel into one grey value.
            gray[i] =
                0.299f * Color.red(pixel) +
                        0.587f * Color.green(pixel) +
                        0.114f * Color.blue(pixel)
        }

        return laplacianVariance(
            gray,
            regionWidth,
            regionHeight
        )
    }

    // Variance of the absolute Laplacian, sampled on every second row and column
    private fun laplacianVariance(
        gray: FloatArray,
        width: Int,
        height: Int
    ): Double {

        if (width <= 2 || height <= 2)
            return 100.0

        // Taking only odd rows and columns keeps about a quarter of the points, hence the
        // capacity; a 200x200 region yields 99 x 99 = 9801 values.
        val laplacian =
            ArrayList<Float>(
                width * height / 4
            )

        var y = 1

        while (y < height - 1) {

            var x = 1

            while (x < width - 1) {

                val idx =
                    y * width + x

                // Four times the centre minus its four neighbours is zero on flat or evenly shaded
                // areas and large across sharp edges.
                val lap =
                    abs(
                        4f * gray[idx]
                                - gray[idx - width]
                                - gray[idx + width]
                                - gray[idx - 1]
                                - gray[idx + 1]
                    )

                laplacian += lap

                x += 2
            }

            y += 2
        }

        var sum = 0.0
        var sqSum = 0.0

        for (v in laplacian) {

            sum += v
            sqSum += v * v
        }

        val n =
            laplacian.size.toDouble()

        // Returning 100.0, here and for tiny regions, puts the score above the default threshold
        // of 40, so the image is not reported as blurred.
        if (n == 0.0)
            return 100.0

        val mean =
            sum / n

        // Mean of squares minus the squared mean; sharp images give widely spread edge responses
        // and a high value, while blurred ones give values near zero.
        return (sqSum / n) - (mean * mean)
    }

    private fun min(a: Int, b: Int): Int =
        if (a < b) a else b

    private fun abs(v: Float): Float =
        if (v < 0f) -v else v
}
