/*
 * Static wrappers: one builds a camera2 SessionConfiguration from its four arguments, and the
 * other makes an ImageDecoder allocate decoded bitmaps in software memory.
 */
package app.bridge2;

import android.graphics.ImageDecoder;
import android.hardware.camera2.params.SessionConfiguration;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import session.SessionStateCallback;

public abstract class ImageSessionUtils {
    public static SessionConfiguration createSessionConfiguration(int sessionType, ArrayList outputs, Executor executor, SessionStateCallback callback) {
        return new SessionConfiguration(sessionType, outputs, executor, callback);
    }

    public static void useSoftwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
