/*
 * Builds a lazily held value, chosen by kind. Kind 6 loads a SafFileSystem's root entry: the tree's
 * root document, queried with the file system's projection; a root the provider does not return
 * is a FileNotFoundException. Any other kind makes the ServiceLocator's ServiceHandle.
 */
package lazy;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;

import app.bridge2.SafFileSystem;

import functions.Callable;

import java.io.FileNotFoundException;

import registry.ServiceHandle;

public final class LazyInitializer implements Callable {
    public final int kind;
    public final Object target;

    public LazyInitializer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() {
        if (this.kind != 6) {
            return new ServiceHandle();
        }
        SafFileSystem fileSystem = (SafFileSystem) this.target;
        Uri tree = (Uri) fileSystem.root;
        Uri rootUri = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree));
        Cursor cursor = ((ContentResolver) fileSystem.handle).query(rootUri, (String[]) fileSystem.extra, null, null, null);
        if (cursor == null) {
            throw sneakyThrow(new FileNotFoundException());
        }
        try {
            if (!cursor.moveToFirst()) {
                throw sneakyThrow(new FileNotFoundException());
            }
            return fileSystem.toDocument(cursor);
        } finally {
            cursor.close();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
