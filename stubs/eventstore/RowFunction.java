// Datatransport-like function over a database or a cursor.
package eventstore;

public interface RowFunction {
    Object apply(Object object);
}
