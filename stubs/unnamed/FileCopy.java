/* Stand-in for an outlined java.nio.file.Files.copy call. */
package unnamed;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FileCopy {
    private FileCopy() {}

    public static void copy(Path source, Path target, CopyOption[] options) throws IOException {
        Files.copy(source, target, options);
    }
}
