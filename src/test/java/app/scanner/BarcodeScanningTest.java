/*
 * Sends camera frames through the analyzer into the scanner controller and checks what reaches the
 * event channel. Before each test, a listen call opens the event stream, a static messenger
 * listener records each message sent, and the controller is built with result and error forwarders
 * over that channel. Each test gives the analyzer frames and idles the main looper so that posted
 * work is delivered. It then checks that each frame was closed exactly once and what was sent.
 * Test images are QR codes encoded with ZXing, and the error-code test checks the reporter's
 * mapping from exception type to code on its own.
 */
package app.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import app.bridge.TaskHandler;
import app.bridge2.ErrorReporter;
import app.core.ChannelHandler;

import camerax.ImageProxy;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import messaging.ChannelResult;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import plugin.PluginBinding;
import scanner.AlreadyStartedException;
import scanner.CameraException;
import scanner.NoCameraException;
import scanner.ResultForwarder;
import scanner.ScanErrorCallback;
import scanner.ScannerController;
import scanoptions.DetectionSpeed;
import tasks.PendingTask;
import tasks.PendingTaskImpl;

/** Job 16: frames through TaskHandler.analyze (kind 8) to the scanner event channel. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanningTest {
    /**
     * The event channel name; each recorded message begins with it followed by a space.
     */
    private static final String EVENTS = "dev.steenbakker.mobile_scanner/scanner/event";

    /**
     * Each message sent to Dart, recorded as the channel name, a space and the UTF-8 decoded
     * payload.
     */
    private final List<String> sent = new ArrayList<>();
    private ScannerController controller;

    @Before
    public void listen() throws Exception {
        messaging.BinaryMessenger messenger = new messaging.BinaryMessenger();
        ChannelHandler events = new ChannelHandler(new PluginBinding(messenger));
        messaging.BinaryMessenger.listener = new messaging.BinaryMessenger.Listener() {
            public void onDartCall(messaging.BinaryMessenger.DartCall call) {
            }

            public void onMessage(String channel, ByteBuffer message) {
                sent.add(channel + " " + StandardCharsets.UTF_8.decode(message));
            }
        };
        // A listen call on the event channel opens the stream that the result and error forwarders
        // send into.
        messenger.deliver(EVENTS, "listen", null, new Recorder());
        controller = new ScannerController(new ResultForwarder(events), new ScanErrorCallback(events));
    }

    @After
    public void stopListening() {
        // The messenger listener is static, so it is cleared for later tests.
        messaging.BinaryMessenger.listener = null;
    }

    @Test
    public void qrCodeInFrameReachesEventChannel() throws Exception {
        ImageProxy frame = new ImageProxy(qrCode("pair-4711"), 90);
        new TaskHandler(8, controller).analyze(frame);
        // Idling runs what the analyzer posted to the main looper, and that is where the event is
        // sent.
        ShadowLooper.idleMainLooper();

        assertEquals(1, frame.closeCount);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).startsWith(EVENTS + " "));
        // The payload after the channel prefix is a JSON array whose first object is named barcode
        // and holds a data list of codes, each with a rawValue.
        JSONArray envelope = new JSONArray(sent.get(0).substring(EVENTS.length() + 1));
        assertEquals("barcode", envelope.getJSONObject(0).getString("name"));
        assertEquals("pair-4711", envelope.getJSONObject(0).getJSONArray("data").getJSONObject(0).getString("rawValue"));
    }

    @Test
    public void bitmapInputIsScannedToo() {
        // With bitmap input and unrestricted speed, the frame is scanned from its bitmap and no
        // throttle is left set.
        controller.useBitmapInput = true;
        controller.detectionSpeed = DetectionSpeed.UNRESTRICTED;
        ImageProxy frame = new ImageProxy(qrCode("via-bitmap"), 0);
        new TaskHandler(8, controller).analyze(frame);
        ShadowLooper.idleMainLooper();

        assertEquals(1, frame.closeCount);
        assertFalse(controller.throttled);
        assertTrue(sent.get(0).contains("via-bitmap"));
    }

    @Test
    public void framesThatSendNothingAreStillClosedOnce() {
        TaskHandler analyzer = new TaskHandler(8, controller);
        ImageProxy noImage = new ImageProxy(null, 0);
        // A frame with no image sends nothing, is still closed, and does not start the throttle.
        analyzer.analyze(noImage);
        assertEquals(1, noImage.closeCount);
        assertFalse(controller.throttled);

        // A frame without a code is scanned (an empty result), which starts the throttle.
        ImageProxy blank = new ImageProxy(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), 0);
        analyzer.analyze(blank);
        ShadowLooper.idleMainLooper();
        assertEquals(1, blank.closeCount);
        assertTrue(controller.throttled);

        // Sent while the throttle is on, this frame with a code is closed without a scan, so
        // nothing has been sent at all.
        ImageProxy throttled = new ImageProxy(qrCode("too-soon"), 0);
        analyzer.analyze(throttled);
        ShadowLooper.idleMainLooper();
        assertEquals(1, throttled.closeCount);
        assertTrue(sent.isEmpty());

        // Advancing the looper clock by throttleDelay runs the pending reset, which clears the
        // throttle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(controller.throttleDelay));
        assertFalse(controller.throttled);
    }

    @Test
    public void scannerFailureReportsItsMessageAndCancelClosesTheFrame() {
        // A scanner whose task fails at once sends the frame down the error path.
        controller.barcodeScanner = new BarcodeScanner() {
            @Override
            public PendingTask process(InputImage image) {
                PendingTaskImpl task = new PendingTaskImpl();
                task.setException(new IllegalStateException("decoder failed"));
                return task;
            }
        };
        ImageProxy failed = new ImageProxy(qrCode("x"), 0);
        new TaskHandler(8, controller).analyze(failed);
        ShadowLooper.idleMainLooper();
        assertEquals(1, failed.closeCount);
        // The failure goes out as a three-element array: the error code, the exception's message
        // and null details.
        assertEquals(EVENTS + " [\"MOBILE_SCANNER_BARCODE_ERROR\",\"decoder failed\",null]", sent.get(0));

        // A closed scanner cancels what it is given; the frame is closed and nothing is sent.
        controller.barcodeScanner = new BarcodeScanner();
        controller.barcodeScanner.close();
        // Unrestricted speed keeps this frame from being dropped by the throttle, so it does reach
        // the closed scanner.
        controller.detectionSpeed = DetectionSpeed.UNRESTRICTED;
        ImageProxy canceled = new ImageProxy(qrCode("y"), 0);
        new TaskHandler(8, controller).analyze(canceled);
        ShadowLooper.idleMainLooper();
        assertEquals(1, canceled.closeCount);
        // Still only the one error message from the failed scan: a canceled task sends nothing.
        assertEquals(1, sent.size());
    }

    @Test
    public void errorReporterCodesFollowTheExceptionType() {
        // The exception at index i must map to the code at the same index; any type not listed
        // gets the generic code.
        Exception[] errors = {new AlreadyStartedException(), new CameraException(), new NoCameraException(),
                new RuntimeException("other")};
        String[] codes = {"MOBILE_SCANNER_ALREADY_STARTED_ERROR", "MOBILE_SCANNER_CAMERA_ERROR",
                "MOBILE_SCANNER_NO_CAMERA_ERROR", "MOBILE_SCANNER_GENERIC_ERROR"};
        for (int i = 0; i < errors.length; i++) {
            Recorder sink = new Recorder();
            // Each case gets a fresh Recorder, so a code left by an earlier case cannot hide a
            // missing error.
            new ErrorReporter(errors[i], sink).run();
            assertEquals(codes[i], sink.code);
        }
    }

    /**
     * Encodes the text as a 160 by 160 QR matrix and paints it black on white into an ARGB bitmap,
     * pixel by pixel.
     */
    private static Bitmap qrCode(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
            Bitmap bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < 160; y++) {
                for (int x = 0; x < 160; x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            return bitmap;
        } catch (Exception e) {
            // An encoding failure becomes an assertion error, so the helper needs no throws
            // clause.
            throw new AssertionError(e);
        }
    }

    /**
     * Keeps only the last error code; success and notImplemented are ignored.
     */
    private static final class Recorder implements ChannelResult {
        String code;

        public void success(Object result) {
        }

        public void error(String code, String message, Object details) {
            this.code = code;
        }

        public void notImplemented() {
        }
    }
}
