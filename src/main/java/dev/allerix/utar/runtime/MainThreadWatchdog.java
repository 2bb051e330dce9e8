/*
 * Detects stalls of the Android main thread by posting a tick to the main looper every 500 ms and
 * measuring how late each tick runs. A gap of at least 2000 ms is written to logcat, SessionLog
 * and logs/watchdog.log. start sets lastTick and the log directory before the first tick is
 * posted, and start, stop and the tick share the running flag.
 */
package dev.allerix.utar.runtime;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import unnamed.FileOps;

public final class MainThreadWatchdog {
    private MainThreadWatchdog() {}

    /**
     * File write failures are swallowed so logging a stall never throws on the main thread; each
     * file line is prefixed with uptime in milliseconds.
     */
    private final void record(long blockedMs) {
        String message = "Main thread blocked for " + blockedMs + "ms";
        Log.w(TAG, message);
        SessionLog.INSTANCE.w(message);
        File directory = logDirectory;
        if (directory != null) {
            try {
                FileOps.appendText(new File(directory, FILE_NAME), SystemClock.uptimeMillis() + " " + message + "\n");
            } catch (Throwable unused) {
            }
        }
    }
    /** Reports main-thread stalls only after the UI has been starved long enough to matter. */
    public final synchronized void start(@NotNull File gameDirectory) {
        if (running) {
            return;
        }
        File logsDir = new File(gameDirectory, "logs");
        logsDir.mkdirs();
        logDirectory = logsDir;
        running = true;
        // Seeding lastTick here makes the first tick measure from start rather than from zero.
        lastTick = SystemClock.uptimeMillis();
        MainThreadWatchdog.handler.postDelayed(MainThreadWatchdog.tick, INTERVAL_MS);
    }
    public final synchronized void stop() {
        running = false;
        // Removes a queued tick; the running check inside the tick covers one that is already
        // executing.
        MainThreadWatchdog.handler.removeCallbacks(MainThreadWatchdog.tick);
    }
    public static final int $stable = 8;
    public static final MainThreadWatchdog INSTANCE = new MainThreadWatchdog();
    private static final String TAG = "UTAR-Watchdog";
    private static final String FILE_NAME = "watchdog.log";
    private static final long INTERVAL_MS = 500L;
    private static final long WARN_THRESHOLD_MS = 2000L;
    /**
     * Bound to the main looper, so ticks run on the main thread and are delayed exactly when it is
     * busy.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    // Measures the gap between ticks; a late tick means the main thread was blocked.
    private static final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            long elapsed = now - lastTick;
            lastTick = now;
            // elapsed includes the normal 500 ms delay, so a report means roughly 1500 ms or more
            // of extra blocking; e.g. ticks at 10000 and 12600 give elapsed 2600 and a report,
            // while 10000 and 11900 give 1900 and none.
            if (elapsed >= WARN_THRESHOLD_MS) {
                INSTANCE.record(elapsed);
            }
            // Rescheduled after measuring, so each interval starts when the previous tick actually
            // ran.
            handler.postDelayed(this, INTERVAL_MS);
        }
    };
    private static volatile boolean running;
    private static volatile File logDirectory;
    private static long lastTick;
}
