// Stand-in for Flutter's exclusive-attachment holder (compile-only shell).
package q4;

public interface f_2 {
}
