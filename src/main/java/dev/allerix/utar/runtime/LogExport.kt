/*
 * Builds a plain-text diagnostics bundle and writes it to a URI chosen through the content
 * resolver, on the IO dispatcher. It writes a header with an export time, system info and pack
 * sizes. Then it appends titled sections, in a fixed order, from files under files/logs and from
 * logcat dumps for the launcher and game processes. Every section is capped at MAX_SECTION_BYTES.
 * Each section's own read failures are recorded inline rather than aborting the export. The
 * destination is wrapped in CountingOutputStream under a buffered writer, so the returned size is
 * the number of encoded bytes that reached the destination.
 */
package dev.allerix.utar.runtime

import android.content.Context
import android.net.Uri
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FilterOutputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Bundles the runner's logs into a single text file written into a
 * user-chosen location.
 */
object LogExport {

    /** Writes the diagnostics bundle to [outputUri]; returns the bytes written. */
    suspend fun export(context: Context, outputUri: Uri, pckFile: File?): Long = withContext(Dispatchers.IO) {
        // Mode "wt" truncates an existing destination. A null stream is turned into an
        // IllegalStateException by error().
        val rawStream = context.contentResolver.openOutputStream(outputUri, "wt")
            ?: error("Couldn't open the log destination.")
        // The counter sits below the writer's buffer, so it sees only flushed bytes; this is why
        // the writer is flushed before count is read.
        val counting = CountingOutputStream(rawStream)
        val writer = counting.bufferedWriter(Charsets.UTF_8)
        try {
            // Locale.US keeps the digits ASCII; the time uses the device's default time zone.
            val stamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
            writer.appendLine("UTAR runner log")
            writer.appendLine("Exported: $stamp")
            writer.append(SystemInfo.INSTANCE.logHeader(context))
            writer.append("Pack: ").append(pckFile?.absolutePath ?: "(none)")
            if (pckFile != null && pckFile.isFile) {
                writer.append(" (").append(pckFile.length().toString()).append(" bytes)")
                // Deferred assets pack next to the main pack, if present.
                val assets2 = File(pckFile.parentFile, "assets_2.pck")
                if (assets2.isFile) {
                    writer.append("\nDeferred assets: ").append(assets2.absolutePath)
                    writer.append(" (").append(assets2.length().toString()).append(" bytes)")
                }
            }
            // Ends the "Pack:" line, which was built with append and has no newline of its own.
            writer.appendLine()
            writer.flush()

            val logs = File(context.filesDir, "logs")

            appendFile(writer, "Runner session log (session.log)", File(logs, "session.log"))
            appendFile(writer, "Previous runner session (session.prev.log)", File(logs, "session.prev.log"))
            appendFile(writer, "Installer log (patch.log)", File(logs, "patch.log"))
            appendFile(writer, "Main-thread watchdog (watchdog.log)", File(logs, "watchdog.log"))
            // This is null if the pid file is missing or unreadable; the launcher's pid comes from
            // the running process instead.
            val gamePid = readPid(File(logs, "game.pid"))
            appendLogcat(writer, "Logcat: launcher process", android.os.Process.myPid())
            // A recorded pid equal to the launcher's own would repeat the section above, so it is
            // treated as no game pid.
            if (gamePid != null && gamePid != android.os.Process.myPid()) {
                appendLogcat(writer, "Logcat: :godot process (pid $gamePid)", gamePid)
            } else {
                writer.appendLine()
                writer.appendLine("===== Logcat: :godot process =====")
                writer.appendLine("(no game pid recorded)")
            }
            appendFile(writer, "Godot log (godot.log)", File(logs, "godot.log"))
            appendFile(writer, "Godot log from last session (godot-last.log)", File(logs, "godot-last.log"))
            appendFile(writer, "Game logcat capture (game-logcat.txt)", File(logs, "game-logcat.txt"))

            writer.flush()
            // The block's last value is its result, read after the final flush so every byte
            // written is counted.
            counting.count
        } finally {
            // Close errors are discarded, so they cannot replace the returned count or an
            // exception already thrown.
            runCatching { writer.close() }
        }
    }

    // Per-section size cap.
    private const val MAX_SECTION_BYTES = 4L * 1024 * 1024
    /**
     * This is kept as a String because it is passed straight to logcat as the "-t" argument.
     */
    private const val LOGCAT_LINES = "5000"

    /**
     * Streams [file] into [writer], copying at most [MAX_SECTION_BYTES]. Reads raw bytes
     * and decodes them as UTF-8, carrying a character split between chunks into the next one.
     */
    private fun appendFile(writer: BufferedWriter, title: String, file: File) {
        // The header is written before the existence check, so a missing file still gets a titled
        // "(not found)" section.
        writer.appendLine()
        writer.appendLine("===== $title =====")

        if (!file.isFile) {
            writer.appendLine("(not found)")
            writer.flush()
            return
        }

        try {
            val buffer = ByteArray(64 * 1024)
            var written = 0L
            var truncated = false
            val decoder = Charsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPLACE)
            val bytes = ByteBuffer.allocate(buffer.size + 4)
            val chars = CharBuffer.allocate(bytes.capacity())
            FileInputStream(file).use { input ->
                while (written < MAX_SECTION_BYTES) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    // This cannot overflow Int because the loop guard keeps the remainder between
                    // 1 and 4 MiB. For example, at 4 MiB minus 100 bytes, a 65536-byte read takes
                    // only 100 bytes and ends the loop.
                    val budget = (MAX_SECTION_BYTES - written).toInt()
                    val take = minOf(read, budget)
                    // The cap counts raw file bytes, not the decoded characters written out.
                    bytes.put(buffer, 0, take).flip()
                    decoder.decode(bytes, chars, false)
                    writer.write(chars.array(), 0, chars.position())
                    chars.clear()
                    bytes.compact()
                    written += take
                }
                bytes.flip()
                decoder.decode(bytes, chars, true)
                writer.write(chars.array(), 0, chars.position())
                // Reports truncation whenever the copied total reached the cap, without checking
                // whether the file had more bytes.
                truncated = written >= MAX_SECTION_BYTES
                if (truncated) writer.appendLine().appendLine("(truncated)")
            }
        } catch (t: Throwable) {
            // Anything copied before the failure stays in the section, above this message.
            writer.appendLine("(could not read: ${t.javaClass.simpleName}: ${t.message})")
        }
        writer.flush()
    }

    /**
     * Appends a `logcat -d` dump for [pid]. Capped like all sections. Best-effort:
     * if logcat is unavailable or fails the export still succeeds.
     */
    private fun appendLogcat(writer: BufferedWriter, title: String, pid: Int) {
        writer.appendLine()
        writer.appendLine("===== $title =====")
        try {
            // The logcat command dumps and exits (-d), uses threadtime format, keeps the last
            // LOGCAT_LINES lines and filters to one pid. Stderr is merged so logcat's own errors
            // land in the section.
            val process = ProcessBuilder(
                "/system/bin/logcat", "-d", "-v", "threadtime", "-t", LOGCAT_LINES,
                "--pid", pid.toString(),
            ).redirectErrorStream(true).start()
            try {
                var written = 0L
                process.inputStream.bufferedReader(Charsets.UTF_8).use { reader ->
                    while (written < MAX_SECTION_BYTES) {
                        val line = reader.readLine() ?: break
                        val text = line + '\n'
                        writer.append(text)
                        // Size is counted in UTF-8 bytes including the newline and checked before
                        // each line, so a section can exceed the cap by at most one line.
                        written += text.toByteArray(Charsets.UTF_8).size
                    }
                }
            } finally {
                // destroy stops logcat if the cap ended reading early. Both cleanup calls swallow
                // their errors so they cannot replace the section.
                runCatching { process.destroy() }
                runCatching { process.waitFor() }
            }
        } catch (t: Throwable) {
            writer.appendLine("(logcat unavailable: ${t.javaClass.simpleName}: ${t.message})")
        }
        writer.flush()
    }

    /**
     * A missing, empty or non-numeric file gives null.
     */
    private fun readPid(file: File): Int? =
        runCatching { file.readText().trim().toInt() }.getOrNull()

    /** OutputStream that counts bytes written. */
    class CountingOutputStream(target: OutputStream) : FilterOutputStream(target) {
        // Only the write overrides below change this, and it is never reset.
        var count: Long = 0
            private set

        // FilterOutputStream's bulk write would otherwise loop over write(Int). Forwarding
        // directly to out keeps bulk writes whole and counts each byte exactly once.
        override fun write(b: ByteArray, off: Int, len: Int) {
            out.write(b, off, len)
            count += len
        }

        override fun write(b: Int) {
            out.write(b)
            count++
        }
    }
}
