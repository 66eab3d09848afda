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
        LazyInitializer initializer = new LazyInitializer(5, this);
        LazyValue obj = new LazyValue(initializer);
        this.lazyService = obj;
    }

    public final ServiceHandle getService() {
        Object obj = this.lazyService.getValue();
        return (ServiceHandle) obj;
    }
}
