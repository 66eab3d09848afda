/*
 * Deletes a directory tree when driven by a file-tree walk. Each file is deleted as it is visited,
 * and each directory is deleted only after all of its entries are gone.
 */
package app.bridge2;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

public final class FileDeleter extends SimpleFileVisitor {
    @Override // java.nio.file.FileVisitor
    public final FileVisitResult postVisitDirectory(Object dir, IOException exc) throws IOException {
        Path path = (Path) dir;
        // getClass() acts as a null check and throws NullPointerException if the walk passes a
        // null path.
        path.getClass();
        if (exc == null) {
            Files.delete(path);
            return FileVisitResult.CONTINUE;
        }
        // When listing the directory failed, the error is rethrown, so the directory is kept and
        // the walk stops.
        throw exc;
    }

    @Override // java.nio.file.SimpleFileVisitor, java.nio.file.FileVisitor
    public final FileVisitResult visitFile(Object file, BasicFileAttributes attributes) throws IOException {
        Path path = (Path) file;
        path.getClass();
        attributes.getClass();
        Files.delete(path);
        return FileVisitResult.CONTINUE;
    }
}
