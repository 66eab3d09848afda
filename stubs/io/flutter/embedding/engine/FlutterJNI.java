// Stand-in for Flutter's FlutterJNI: no native engine.
package io.flutter.embedding.engine;

public class FlutterJNI {
}
