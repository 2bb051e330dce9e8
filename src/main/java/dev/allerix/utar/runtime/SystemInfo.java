/*
 * Builds text descriptions of the device and app from Build constants, a system property,
 * ActivityManager memory info and display metrics. logHeader gives one labeled line per item for
 * the top of a log, ending with the current process id; summary gives a shorter five-line form
 * ending with the UTAR version. The version name and code are string literals repeated in both
 * methods, so they must be changed together.
 */
package dev.allerix.utar.runtime;

import org.jetbrains.annotations.NotNull;

import unnamed.Texts;

public final class SystemInfo {
    private SystemInfo() {}

    public final @NotNull String logHeader(@NotNull android.content.Context context) {
        StringBuilder builder = new StringBuilder();
        // Every line ends with "\n", so the header can be followed directly by other log text.
        builder.append("Package: " + context.getPackageName() + "\n");
        String versionName = "1.12.1";
        String versionCode = "23";
        builder.append("Version: " + versionName + " (" + versionCode + ")\n");
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        String device = android.os.Build.DEVICE;
        builder.append("Device: " + manufacturer + " " + model + " (" + device + ")\n");
        String hardware = android.os.Build.HARDWARE;
        builder.append("Hardware: " + hardware + "\n");
        String board = android.os.Build.BOARD;
        builder.append("Board: " + board + "\n");
        String product = android.os.Build.PRODUCT;
        builder.append("Product: " + product + "\n");
        // Build.SUPPORTED_ABIS lists the ABIs in the device's order of preference.
        String abis = Texts.join(63, android.os.Build.SUPPORTED_ABIS);
        builder.append("ABIs: " + abis + "\n");
        String sdkRelease = android.os.Build.VERSION.RELEASE;
        int sdk = android.os.Build.VERSION.SDK_INT;
        builder.append("Android: " + sdkRelease + " (API " + sdk + ")\n");
        String fingerprint = android.os.Build.FINGERPRINT;
        builder.append("Build: " + fingerprint + "\n");
        String kernelVersion = java.lang.System.getProperty("os.version");
        // os.version can be absent, in which case the line reads "Kernel: unknown".
        builder.append("Kernel: " + (kernelVersion != null ? kernelVersion : "unknown") + "\n");
        long totalRam = this.totalRamMb(context);
        builder.append("RAM: " + totalRam + " MB\n");
        // Uses the context's resources, so width and height follow its current orientation and
        // configuration.
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        builder.append("Display: " + metrics.widthPixels + "x" + metrics.heightPixels + " @ " + metrics.densityDpi + "dpi\n");
        // This is the pid of the process running this code.
        builder.append("Launcher pid: " + android.os.Process.myPid() + "\n");
        return builder.toString();
    }
    public final @NotNull String summary(@NotNull android.content.Context context) {
        StringBuilder builder = new StringBuilder();
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        String device = android.os.Build.DEVICE;
        builder.append(manufacturer + " " + model + " (" + device + ")\n");
        String hardware = android.os.Build.HARDWARE;
        String board = android.os.Build.BOARD;
        // Hardware and board share one line, separated by a middle dot, to keep the summary short.
        builder.append("Hardware: " + hardware + " · Board: " + board + "\n");
        String abis = Texts.join(63, android.os.Build.SUPPORTED_ABIS);
        builder.append("ABI: " + abis + "\n");
        String release = android.os.Build.VERSION.RELEASE;
        int sdk = android.os.Build.VERSION.SDK_INT;
        builder.append("Android " + release + " · API " + sdk + "\n");
        String versionName = "1.12.1";
        String versionCode = "23";
        // The last line has no trailing newline, unlike logHeader.
        builder.append("UTAR " + versionName + " (" + versionCode + ")");
        return builder.toString();
    }
    private final long totalRamMb(android.content.Context context) {
        // "activity" is the system service name for ActivityManager, which is why the cast below
        // holds.
        android.app.ActivityManager activityManager = (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.MemoryInfo memoryInfo = new android.app.ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // totalMem is in bytes; dividing by 1048576 (1024 × 1024) with integer division truncates,
        // e.g. 8,000,000,000 bytes reports 7629 MB.
        return memoryInfo.totalMem / 1048576;
    }
    public static final int $stable = 0;
    public static final @NotNull SystemInfo INSTANCE = new SystemInfo();
}
