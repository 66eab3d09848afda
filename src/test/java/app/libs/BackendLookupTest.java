/*
 * ChannelHandler.findBackendFactory: backend names from the discovery service's meta-data map to
 * factory classes, instantiated by name.
 */
package app.libs;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;
import app.core.ChannelHandler;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Registers a fake discovery service whose meta-data carries backend entries, then asks a
 * ChannelHandler for factories by backend name.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendLookupTest {
    @Test
    public void backendNamesMapToFactoriesAndMissingClassGivesNull() {
        Context context = RuntimeEnvironment.getApplication();
        ServiceInfo service = new ServiceInfo();
        service.packageName = context.getPackageName();
        service.name = TransportBackendDiscovery.class.getName();
        service.metaData = new Bundle();
        // The value is a comma-separated name list with spaces and a trailing empty entry. "cct2"
        // must still map to CctBackendFactory.
        service.metaData.putString("backend:" + CctBackendFactory.class.getName(), "cct, cct2,");
        // A listed name whose class cannot be loaded gives null.
        service.metaData.putString("backend:no.such.Factory", "gone");
        // Keys without the "backend:" prefix are skipped, so their names map to nothing.
        service.metaData.putString("other:x.Factory", "skipped");
        shadowOf(context.getPackageManager()).addOrUpdateService(service);
        ChannelHandler registry = new ChannelHandler(0, context, null);

        assertTrue(registry.findBackendFactory("cct2") instanceof CctBackendFactory);
        assertNull(registry.findBackendFactory("gone"));
        assertNull(registry.findBackendFactory("skipped"));
    }
}
