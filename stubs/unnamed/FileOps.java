/* Stand-in for Kotlin's kotlin.io file helpers (copyTo, appendText, writeText) under a renamed holder. */
package unnamed;

import java.io.File;

import kotlin.io.FilesKt;

public final class FileOps {
    private FileOps() {}

    public static void copyFile(File source, File target) {
        FilesKt.copyTo(source, target, true, 8192);
    }

    public static void appendText(File file, String text) {
        FilesKt.appendText(file, text, kotlin.text.Charsets.UTF_8);
    }

    public static void writeText(File file, String text) {
        FilesKt.writeText(file, text, kotlin.text.Charsets.UTF_8);
    }
}
