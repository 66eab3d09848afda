// Builds the FileAlreadyExistsException thrown for a name that is taken.
package c3;

import java.nio.file.FileAlreadyExistsException;

public final class d {
    public static FileAlreadyExistsException m(String name) {
        return new FileAlreadyExistsException(name);
    }
}
