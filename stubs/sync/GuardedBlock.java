// Datatransport-like synchronized block: loads the entries it guards.
package sync;

public interface GuardedBlock {
    Object listEntries();
}
