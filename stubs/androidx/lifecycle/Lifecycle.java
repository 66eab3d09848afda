// Stand-in for androidx Lifecycle as the plugin registry receives it (compile-only shell).
package androidx.lifecycle;

public class Lifecycle {
}
