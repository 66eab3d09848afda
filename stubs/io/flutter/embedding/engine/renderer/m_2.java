package io.flutter.embedding.engine.renderer;

public class m_2 {
}
