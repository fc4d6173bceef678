/*
 * Formats epoch milliseconds as day, abbreviated month and year in the default locale, using a new
 * formatter on every call.
 */
package app.storage

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The date label of a row in the file browser, from a file's last-modified time. */
object DateFormatter {
    fun format(millis: Long): String = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Date(millis))
}
