/*
 * Static wrappers around single platform calls: the sRGB ColorSpace, a camera OutputConfiguration
 * for a size and target class, java.nio.file walking, moving and directory creation, and an
 * autofill setting on a SuggestionView. Each forwards its arguments unchanged, so exceptions from
 * the wrapped call, such as IOException from Files, reach the caller as they are.
 */
package app.bridge2;

import android.graphics.ColorSpace;
import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;
import android.view.View;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

import widget.SuggestionView;

public abstract class PlatformCompat {
    public static ColorSpace srgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static OutputConfiguration createOutputConfiguration(Size size, Class<?> cls) {
        return new OutputConfiguration(size, cls);
    }

    public static void noop() {
    }

    public static void walkTree(Path path, FileVisitor<Path> fileVisitor) throws IOException {
        Files.walkFileTree(path, fileVisitor);
    }

    /**
     * Without REPLACE_EXISTING among the options, Files.move throws FileAlreadyExistsException
     * when the target exists.
     */
    public static void moveFile(Path source, Path target, CopyOption[] options) throws IOException {
        Files.move(source, target, options);
    }

    /**
     * Files.createDirectory fails if the path already exists or its parent is missing; it creates
     * no parent directories.
     */
    public static void createDirectory(Path path, FileAttribute<?>[] attributes) throws IOException {
        Files.createDirectory(path, attributes);
    }

    public static void disableAutofill(SuggestionView suggestionView) {
        suggestionView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
    }
}
