/*
 * Serves the headless engine's calls on the drive-io channel. "configure" answers the current grant
 * with the token merged in, the same map DriveService sends as "configure" once the engine runs;
 * the first start sends none, so the engine asks for it. "connected" marks traffic through
 * markConnected, and "progress" stores its label, file, done and bytes for sendProgress (no
 * arguments clears them). Every other call, "matches" included, is a file call run by
 * FileOperationTask on the service's executor.
 */
package app.camera;

import android.os.Bundle;

import app.bridge2.FileOperationTask;

import com.ralvanex.swiftbridge.DriveService;

import engine.EngineHost;

import java.util.LinkedHashMap;
import java.util.Map;

import messaging.CallHandler;
import messaging.ChannelResult;

import method.MethodCall;

import operations.OperationResult;

public final class FinderChannelHandler implements CallHandler {
    public final DriveService service;
    public final EngineHost engine;

    public FinderChannelHandler(int kind, DriveService service, EngineHost engine) {
        this.service = service;
        this.engine = engine;
    }

    @Override
    public final void onMethodCall(MethodCall call, ChannelResult result) {
        DriveService service = this.service;
        switch (call.method) {
            case "configure":
                Map grant = service.config;
                if (grant != null && service.token != null) {
                    grant = new LinkedHashMap(grant);
                    grant.put("token", service.token);
                }
                result.success(grant);
                return;
            case "connected":
                service.markConnected();
                result.success(null);
                return;
            case "progress":
                Bundle extras = null;
                if (call.arguments != null) {
                    extras = new Bundle();
                    extras.putString("label", call.argument("label"));
                    extras.putString("file", call.argument("file"));
                    extras.putLong("done", longArgument(call, "done"));
                    extras.putLong("bytes", longArgument(call, "bytes"));
                }
                service.progressExtras = extras;
                service.sendProgress();
                result.success(null);
                return;
            default:
                service.executor.execute(new FileOperationTask(call, service.storage, service, new OperationResult(this.engine), result));
        }
    }

    private static long longArgument(MethodCall call, String key) {
        Number value = call.argument(key);
        return value != null ? value.longValue() : 0L;
    }
}
