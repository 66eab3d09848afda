// Stand-in for a mutable holder of the current session state callback.
package state;

public class StateHolder {
    public Object value;
}
