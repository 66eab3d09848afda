// Scanner plugin's single-image analysis: the reply W still owed to Dart (DispatchTask 20/21 answer it once).
package m4;

import messaging.ChannelResult;

public class a0_2 {
    public ChannelResult W;
}
