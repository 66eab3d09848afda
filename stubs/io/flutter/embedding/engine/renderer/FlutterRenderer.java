// Stand-in for Flutter's FlutterRenderer (compile-only shell).
package io.flutter.embedding.engine.renderer;

public class FlutterRenderer {
}
