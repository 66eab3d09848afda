// Stand-in for the emoji glyph checker's constructor argument (compile-only shell).
package messaging;

public class Messenger {
}
