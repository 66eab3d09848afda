/*
 * Finishes a route restore probe for a DriveService. Any channel answer clears probePort, and a
 * TRUE answer counts as restored only if the service's config is still the map this probe started
 * with. A restored route with a new port is saved and reapplied before the service is marked
 * connected. The done consumer always receives the outcome.
 */
package app.bridge2;

import messaging.ChannelResult;

import com.ralvanex.swiftbridge.DriveService;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import functions.BooleanConsumer;

import lang.ObjectUtils;

public final class RouteRestoreCallback implements ChannelResult {
    public final DriveService service;
    public final Map routeParams;
    public final int port;
    public final BooleanConsumer done;

    public RouteRestoreCallback(DriveService driveService, Map map, int port, BooleanConsumer booleanConsumer) {
        this.service = driveService;
        this.routeParams = map;
        this.port = port;
        this.done = booleanConsumer;
    }

    @Override // messaging.ChannelResult
    public final void notImplemented() {
        // notImplemented and error are both treated as a failed restore.
        success(Boolean.FALSE);
    }

    @Override // messaging.ChannelResult
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        success(Boolean.FALSE);
    }

    @Override
    // messaging.ChannelResult
    public final void success(Object result) {
        DriveService driveService = this.service;
        driveService.probePort = null;
        Map map = this.routeParams;
        // config is compared by identity, so a probe overtaken by a newer configuration reports
        // false even when the answer is TRUE.
        boolean restored = driveService.config == map && ObjectUtils.equal(result, Boolean.TRUE);
        if (restored && !ObjectUtils.equal(map.get("port"), Integer.valueOf(this.port))) {
            Integer portValue = Integer.valueOf(this.port);
            // The original map is never changed in place; for example, {pin, port=5000} with port
            // 5001 is copied to a new map holding port 5001, and an empty map becomes an immutable
            // single-entry map.
            if (map.isEmpty()) {
                map = Collections.singletonMap("port", portValue);
            } else {
                AbstractMap copy = new LinkedHashMap(map);
                copy.put("port", portValue);
                map = copy;
            }
            driveService.saveGrant(map);
            driveService.configure(map, false);
            driveService.getLogger().log("finder-usb", "restored-route");
        }
        if (restored) {
            driveService.markConnected();
        }
        this.done.accept(restored);
    }
}
