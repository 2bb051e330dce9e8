/*
 * Captures the game's logcat output into logs/game-logcat.txt on a background daemon thread, and
 * can keep a copy of the previous godot.log. start launches logcat filtered to one pid and streams
 * each line to the file until the stream ends or stop is called. stop clears the running flag,
 * destroys the logcat process and interrupts the thread. The static running, process and thread
 * fields are shared between the caller and the capture thread, which is why the first two are
 * volatile.
 */
package dev.allerix.utar.runtime;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.jetbrains.annotations.NotNull;

import kotlin.text.Charsets;
import unnamed.FileOps;

public final class GameLogCapture {
    private GameLogCapture() {}

    public final void preserveGodotLog(@NotNull File gameDirectory) {
        try {
            File logsDir = new File(gameDirectory, "logs");
            File current = new File(logsDir, "godot.log");
            // An empty or missing log is skipped so godot-last.log keeps the last non-empty run;
            // any failure is only logged.
            if (current.isFile() && current.length() > 0L) {
                File previous = new File(logsDir, "godot-last.log");
                FileOps.copyFile(current, previous);
            }
        } catch (Throwable error) {
            Log.w(TAG, "Could not preserve godot.log", error);
        }
    }
    public final synchronized void start(@NotNull File gameDirectory, int pid) {
        // Repeated calls while a capture is active do nothing.
        if (running) {
            return;
        }
        File logsDir = new File(gameDirectory, "logs");
        logsDir.mkdirs();
        final File logFile = new File(logsDir, FILE_NAME);
        // Set before the thread starts, so a second start call returns early even before logcat
        // has launched.
        running = true;
        Thread thread = new Thread(() -> {
            // FileOutputStream without append, so each start overwrites the previous capture.
            try (OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(logFile), 8192)) {
                // threadtime adds date, time, pid and tid to each line; --pid keeps only the given
                // process; -T 1 starts at the end of the buffer and keeps following instead of
                // dumping old history. stderr is merged so logcat's own errors land in the same
                // file.
                Process process = new ProcessBuilder("/system/bin/logcat", "-v", "threadtime", "--pid", String.valueOf(pid), "-T", "1").redirectErrorStream(true).start();
                GameLogCapture.process = process;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), Charsets.UTF_8), 8192)) {
                    // readLine blocks, so clearing running alone does not end the loop promptly;
                    // stop also destroys the process, which ends the stream and makes readLine
                    // return null or throw.
                    while (GameLogCapture.running) {
                        String readLine = reader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        // readLine strips the line terminator, so a newline is added back before
                        // encoding.
                        outputStream.write((readLine + "\n").getBytes(Charsets.UTF_8));
                    }
                }
                outputStream.flush();
                process.destroy();
            } catch (Throwable error) {
                Log.w(TAG, "Game logcat capture stopped", error);
            }
            // Reached after both normal exit and failure, so a later start can launch a new
            // capture. A capture that stop has already replaced leaves the fields to the new one;
            // otherwise a logcat left running by a failed write is destroyed here.
            synchronized (GameLogCapture.INSTANCE) {
                if (GameLogCapture.thread == Thread.currentThread()) {
                    Process leftover = GameLogCapture.process;
                    if (leftover != null) {
                        leftover.destroy();
                    }
                    GameLogCapture.process = null;
                    running = false;
                }
            }
        }, "utar-game-logcat");
        thread.setDaemon(true);
        thread.start();
        GameLogCapture.thread = thread;
    }
    public final synchronized void stop() {
        running = false;
        try {
            Process process = GameLogCapture.process;
            if (process != null) {
                process.destroy();
            }
        } catch (Throwable unused) {
        }
        process = null;
        Thread capture = GameLogCapture.thread;
        if (capture != null) {
            capture.interrupt();
        }
        thread = null;
    }
    public static final int $stable = 8;
    public static final @NotNull GameLogCapture INSTANCE = new GameLogCapture();
    private static final String TAG = "UTAR-GameLog";
    private static final String FILE_NAME = "game-logcat.txt";
    private static volatile Process process;
    private static Thread thread;
    private static volatile boolean running;
}
