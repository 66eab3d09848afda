// Scanner plugin's throttle end (kind 7, the only one): lets the controller scan frames again.
package androidx.lifecycle;

import scanner.ScannerController;

public final class ThrottleReset implements Runnable {
    private final ScannerController controller;

    public ThrottleReset(int kind, ScannerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.throttled = false;
    }
}
