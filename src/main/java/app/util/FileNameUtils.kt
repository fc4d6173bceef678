/*
 * Both functions delegate to Kotlin's standard File properties, which split the name at its last
 * dot.
 */
package app.util

import java.io.File

/**
 * A file's extension (without the dot, "" when none) and its name without it.
 */
object FileNameUtils {
    fun getExtension(file: File): String = file.extension

    fun getNameWithoutExtension(file: File): String = file.nameWithoutExtension
}
