// Stand-in for CameraX's use-case config factory; only passed through.
package pipe;

public class SizeProvider {
}
