/*
 * Keeps a process-wide log that mirrors each message to logcat under one tag. Once init has set a
 * directory, each message is also appended to a session file in the app's internal logs folder,
 * which rolls over to a single previous file at 2 MiB. A shared lock serializes directory setup
 * and file appends across threads. Before init, messages reach logcat only. It also stores and
 * reads the current process id in a file beside the logs, and keeps the text of an uncaught
 * exception in a crash file that the launcher's next start reads back as lastCrash.
 */
package dev.allerix.utar.runtime

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.util.Log
import java.io.File

object SessionLog {
    private const val TAG = "UTAR"
    private const val SESSION_FILE = "session.log"
    private const val PREVIOUS_FILE = "session.prev.log"
    private const val GAME_PID_FILE = "game.pid"
    private const val CRASH_FILE = "crash.log"
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    private const val MAX_BYTES = 2L * 1024 * 1024

    const val LOGS_DIRECTORY = "logs"

    /**
     * Volatile so threads that read it outside the lock see the value set by init.
     */
    @Volatile
    private var directory: File? = null
    private val lock = Any()

    /**
     * The crash text the previous session left behind, read by init in the launcher's process; null
     * after a clean exit.
     */
    @Volatile
    var lastCrash: String? = null
        private set

    /** Points the log at the app-internal logs dir. Safe to call repeatedly. */
    fun init(context: Context) {
        val dir = File(context.filesDir, LOGS_DIRECTORY).apply { mkdirs() }
        synchronized(lock) {
            // File equality compares paths, so repeating init with the same directory returns
            // before logging a second start line.
            if (directory == dir) return
            directory = dir
        }
        i("Session log started (pid ${android.os.Process.myPid()})")
        // Only the launcher's process takes the crash file over, so the :godot process the next
        // launch starts leaves it for the launcher to show. An uncaught exception in any process
        // writes the next one before the previous handler ends the process.
        val crashFile = File(dir, CRASH_FILE)
        if (isLauncherProcess(context)) {
            lastCrash = runCatching { crashFile.readText() }.getOrNull()
            crashFile.delete()
        }
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, failure ->
            runCatching { crashFile.writeText("Thread ${thread.name}: ${Log.getStackTraceString(failure)}") }
            previous?.uncaughtException(thread, failure)
        }
    }

    /** Whether this is the launcher's own process, the one named as the package. */
    private fun isLauncherProcess(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pid = Process.myPid()
        return am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName == context.packageName
    }

    fun sessionFile(): File? = directory?.let { File(it, SESSION_FILE) }

    fun logsDirectory(): File? = directory

    /** Writes the current process id to the game pid file. */
    fun recordProcessId() {
        // Returns silently before init, and write failures only reach logcat.
        val dir = directory ?: return
        runCatching { File(dir, GAME_PID_FILE).writeText(Process.myPid().toString()) }
            .onFailure { Log.w(TAG, "Could not record game pid", it) }
    }

    fun gamePid(): Int? {
        val dir = directory ?: return null
        // Returns null when the file is missing or unreadable, or when its text is not an integer.
        return runCatching { File(dir, GAME_PID_FILE).readText().trim().toInt() }.getOrNull()
    }

    fun i(message: String) = write("I", message, null)

    fun w(message: String) = write("W", message, null)

    fun mark(message: String) = write("M", message, null)

    fun e(
        message: String,
        failure: Throwable? = null,
    ) = write("E", message, failure)

    private fun write(
        level: String,
        message: String,
        failure: Throwable?,
    ) {
        val pid = Process.myPid()
        // Produces lines such as "E [1234] Load failed: IOException: disk full".
        val line = buildString {
            append(level)
            append(" [").append(pid).append("] ").append(message)
            if (failure != null) {
                append(": ").append(failure.javaClass.simpleName)
                failure.message?.let { append(": ").append(it) }
            }
        }
        // Any level other than "E" or "W", including mark's "M", goes to Log.i.
        when (level) {
            "E" -> if (failure != null) Log.e(TAG, message, failure) else Log.e(TAG, message)
            "W" -> Log.w(TAG, message, failure)
            else -> Log.i(TAG, message)
        }
        // Logcat has already received the message, so a missing directory skips only the file
        // copy.
        val dir = directory ?: return
        synchronized(lock) {
            // I/O errors are swallowed so that logging never throws into callers.
            runCatching {
                val file = File(dir, SESSION_FILE)
                rotateIfNeeded(file)
                file.appendText("$line\n")
            }
        }
    }

    private fun rotateIfNeeded(file: File) {
        // Checked before appending, so the file can grow past the limit by the one line being
        // written.
        if (file.length() < MAX_BYTES) return
        val previous = File(file.parentFile, PREVIOUS_FILE)
        runCatching {
            // Only one earlier generation is kept; the previous one is deleted before the rename.
            if (previous.exists()) previous.delete()
            file.renameTo(previous)
        }
    }
}
