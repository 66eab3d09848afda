// Kotlin-like function of no arguments.
package v5;

public interface a_2 {
    Object a();
}
