// Stand-in for Flutter's exclusive-attachment holder (compile-only shell).
package activity;

public interface ExclusiveAppComponent {
}
