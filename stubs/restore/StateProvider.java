// SavedStateProvider-like marker: a component registered under a key in SavedStateHolder.
package restore;

public interface StateProvider {
}
