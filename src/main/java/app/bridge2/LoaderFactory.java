/*
 * Creates class loaders over a dex path that search their own dex files before the parent loader,
 * except for boot classes.
 */
package app.bridge2;

import dalvik.system.DelegateLastClassLoader;

public abstract class LoaderFactory {
    public static DelegateLastClassLoader createClassLoader(String dexPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, parent);
    }

    public static void warmUp() {
    }
}
