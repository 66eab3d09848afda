// Stand-in for Flutter's MethodCallHandler.
package messaging;

import method.MethodCall;

public interface CallHandler {
    void onMethodCall(MethodCall call, ChannelResult result) throws Exception;
}
