// Stand-in for androidx's Observer: what LiveData takes when observers are added and removed.
package androidx.lifecycle;

public interface Observer {
}
