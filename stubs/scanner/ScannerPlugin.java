// Scanner plugin: holds the controller the zoom callback acts on, and the reply a single-image
// analysis still owes Dart (DispatchTask 20/21 answer it once).
package scanner;

import messaging.ChannelResult;

public class ScannerPlugin {
    public ScannerController controller;
    public ChannelResult analyzerResult;
}
