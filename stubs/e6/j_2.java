// Stand-in for a cancellable continuation: resumed with a value without re-dispatching.
package e6;

public interface j_2 {
    void C(f6.e_2 dispatcher, Object value);
}
