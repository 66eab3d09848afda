// Stand-in for androidx's Consumer: accepts one value.
package h1;

public interface a_2 {
    void accept(Object value);
}
