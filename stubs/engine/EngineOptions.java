// Stand-in for Flutter's engine options (compile-only shell).
package engine;

public class EngineOptions {
    public boolean a;
}
