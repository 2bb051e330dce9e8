/*
 * Loads the bundled Vulkan dispatch proxy library from the app's native library directory and
 * hands the driver settings to its native initializer. The native side reports success with the
 * string "OK", which initialize turns into null; any other string, or a link failure, comes back
 * to the caller as an error message.
 */
package dev.allerix.utar.runtime;

import android.util.Log;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ColorMath;

public final class DriverProxy {
    private DriverProxy() {}

    /** Loads and initializes the Vulkan dispatch proxy; returns null on success, otherwise an error message. */
    public final @Nullable String initialize(@NotNull String nativeLibraryDir, @NotNull String driverDir, @NotNull String driverName, boolean compatibilityEnabled, int compatibilityApi) {
        // Checking the file first gives a clear message instead of a link error when the library
        // was not packaged.
        File proxyLibrary = new File(nativeLibraryDir, PROXY_LIBRARY_NAME);
        if (!proxyLibrary.isFile()) {
            return "The Vulkan dispatch proxy is missing from the application.";
        }
        String fallbackMessage = "Unable to load the Vulkan dispatch proxy.";
        try {
            System.load(proxyLibrary.getAbsolutePath());
            String result = DriverProxy.nativeInitialize(nativeLibraryDir, driverDir, driverName, compatibilityEnabled, compatibilityApi);
            return ColorMath.same(result, "OK") ? null : result;
        } catch (UnsatisfiedLinkError error) {
            Log.e(TAG, "Unable to load or initialize the Vulkan dispatch proxy.", error);
            return error.getMessage() == null ? fallbackMessage : error.getMessage();
        }
    }
    public static final int $stable = 0;
    public static final @NotNull DriverProxy INSTANCE = new DriverProxy();
    public static final @NotNull String PROXY_LIBRARY_NAME = "libutar_vulkan_proxy.so";
    private static final String TAG = "DriverProxy";

    /**
     * Bound only after System.load in initialize succeeds; calling it earlier throws
     * UnsatisfiedLinkError.
     */
    public static final native String nativeInitialize(String nativeLibraryDir, String driverDir, String driverName, boolean compatibilityEnabled, int compatibilityApi);
}
