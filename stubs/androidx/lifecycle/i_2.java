// Stand-in for a lifecycle class registered for recreation; only its class and default constructor are used.
package androidx.lifecycle;

public class i_2 {
}
