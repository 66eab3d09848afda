// Builds the FileAlreadyExistsException thrown for a name that is taken.
package support;

import java.nio.file.FileAlreadyExistsException;

public final class FileErrors {
    public static FileAlreadyExistsException alreadyExists(String name) {
        return new FileAlreadyExistsException(name);
    }
}
