/*
 * A small logger that sends every message to Android logcat and, after init has set the directory,
 * also appends a one-line record to files/logs/patch.log. Before init, messages reach logcat only.
 * File appends are serialized on a private lock. When the log reaches MAX_BYTES it is rotated into
 * patch.prev.log.
 */
package dev.allerix.utar.runtime

import android.content.Context
import android.util.Log
import java.io.File

/** Patch/runner log under [Context.getFilesDir]. */
object PckPatchLog {
    private const val TAG = "UTAR-Patch"
    private const val FILE_NAME = "patch.log"
    private const val MAX_BYTES = 1024 * 1024L

    private val lock = Any()
    /**
     * Volatile so a directory set by init on one thread is seen by writers on other threads.
     */
    @Volatile
    private var dir: File? = null

    /** Creates `files/logs`. */
    fun init(context: Context) {
        val d = File(context.filesDir, "logs")
        d.mkdirs()
        dir = d
    }

    /**
     * Returns null until init has run.
     */
    fun logFile(): File? = dir?.let { File(it, FILE_NAME) }

    fun i(message: String) = write("I", message, null)
    fun w(message: String) = write("W", message, null)
    fun e(message: String, throwable: Throwable? = null) = write("E", message, throwable)

    private fun write(level: String, message: String, throwable: Throwable?) {
        // Level "M" from mark falls into the else branch and is logged at info level.
        when (level) {
            "E" -> if (throwable != null) Log.e(TAG, message, throwable) else Log.e(TAG, message)
            "W" -> Log.w(TAG, message, throwable)
            else -> Log.i(TAG, message)
        }
        val d = dir ?: return
        // A line reads like "E [1234] failed: IOException: detail". It holds no timestamp, and
        // only the exception's class and message, not its stack trace.
        val line = buildString {
            append(level)
            append(" [")
            append(android.os.Process.myPid())
            append("] ")
            append(message)
            if (throwable != null) {
                append(": ")
                append(throwable.javaClass.simpleName)
                throwable.message?.let { append(": ").append(it) }
            }
        }
        // The lock orders writers only within this process.
        synchronized(lock) {
            try {
                val f = File(d, FILE_NAME)
                // Once the file reaches 1 MiB, the old backup is replaced and the current file
                // renamed, so the append below starts a new file; at most two generations are
                // kept.
                if (f.length() >= MAX_BYTES) {
                    val prev = File(d, "patch.prev.log")
                    if (prev.exists()) prev.delete()
                    f.renameTo(prev)
                }
                f.appendText(line + '\n')
            } catch (_: Throwable) {
                // Log write failures are ignored.
            }
        }
    }

    /**
     * Marks use their own "M" prefix in the file.
     */
    fun mark(label: String) = write("M", label, null)
}
