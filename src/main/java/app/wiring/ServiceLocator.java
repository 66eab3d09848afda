/*
 * Holds a Store and Settings and builds a ServiceHandle lazily. The constructor wraps a LazyInitializer
 * initializer, given this locator, in a LazyValue. getService reads that value and casts it, so
 * the handle is created on the first read rather than at construction.
 */
package app.wiring;

import lazy.LazyInitializer;

import config.Settings;

import lazy.LazyValue;

import registry.ServiceHandle;

import storage.Store;

public final class ServiceLocator {
    public final Store store;
    public final Settings settings;
    public final LazyValue lazyService;

    public ServiceLocator(Store store, Settings settings) {
        this.store = store;
        this.settings = settings;
        this.lazyService = new LazyValue(new LazyInitializer(5, this));
    }

    public final ServiceHandle getService() {
        return (ServiceHandle) this.lazyService.getValue();
    }
}
