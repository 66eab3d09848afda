// Stand-in for CameraX's camera event delivered to a consumer.
package y;

public class d {
}
