// Stand-in for a listenable future.
package z3;

import java.util.concurrent.Future;

public interface a_2 extends Future<Object> {
}
