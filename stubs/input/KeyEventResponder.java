// Flutter-like callback told whether the framework handled a key event.
package input;

public interface KeyEventResponder {
    void onKeyEventHandled(boolean handled);
}
