// README's start command: runs the app under Robolectric and reads host commands (Dart side, adb's shell) from stdin.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs under Robolectric so the Android classes work on the JVM. Here the single test method is
 * the whole interactive session.
 */
@RunWith(RobolectricTestRunner.class)
public class HostConsole {
    /**
     * Runs this class's test as a program. Failure traces go to stderr, and the exit status is 0
     * only when the test passed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(HostConsole.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Synchronized so lines from the loop and from host output callbacks never interleave. The
     * flush lets a reader on the other end of a pipe see each line at once.
     */
    static synchronized void print(String line) {
        System.out.println(line);
        System.out.flush();
    }

    @Test
    public void run() throws Exception {
        Host host = new Host(new File(System.getProperty("storage", "storage")).getCanonicalFile());
        host.out = HostConsole::print;
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        // Reads stdin on its own thread so the main loop can keep idling the host while no input
        // arrives. End of input or a read error enqueues "quit", which ends the session.
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"))) {
                in.lines().forEach(lines::add);
            } catch (Exception ignored) {
            }
            lines.add("quit");
        });
        // As a daemon, a thread still blocked on stdin cannot keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
        host.start();
        print("started MainActivity, storage " + host.storage + ", API " + android.os.Build.VERSION.SDK_INT);
        print("receivers " + host.receivers());
        for (String line = ""; !line.equals("quit"); ) {
            // Waits at most 20 ms per line. On a timeout the host is idled, so its pending work
            // advances between commands.
            line = lines.poll(20, TimeUnit.MILLISECONDS);
            if (line == null) {
                host.idle();
                // Reset from null so the loop's equals check works.
                line = "";
            } else if (!(line = line.trim()).isEmpty() && !line.startsWith("#")) {
                print("> " + line);
                try {
                    command(host, line);
                } catch (Exception e) {
                    print("failed " + e);
                }
            }
        }
        if (host.activity != null && !host.activity.isDestroyed()) {
            host.activity("destroy");
        }
        // Iterates over a copy of the keys, so stopping services cannot disturb the loop over the
        // map.
        for (Class<?> service : host.services.keySet().toArray(new Class<?>[0])) {
            host.stopService(service);
        }
        print("bye");
    }

    /** The JSON argument after the command's first n words, or null. */
    static Object json(String line, int n) {
        // The limit n+1 keeps everything after the first n words as one piece, spaces included.
        // For example, "answer 7 {"a": 1}" with n=2 parses {"a": 1}.
        String[] words = line.split("\\s+", n + 1);
        return words.length > n ? Host.parse(words[n]) : null;
    }

    @SuppressWarnings("unchecked")
    static void command(Host host, String line) throws java.io.IOException {
        // Splits on every run of whitespace. Only the leading fixed words are taken from here.
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "call":
                // $CACHE in the arguments is the app's cache folder (see stage).
                host.call(w[1], w[2], json(line.replace("$CACHE", host.app.getCacheDir().getPath()), 3));
                break;
            case "answer":
                host.answer(Integer.parseInt(w[1]), json(line, 2));
                break;
            case "view":
                host.view(w[1]);
                break;
            case "broadcast":
                host.broadcast(w[1], (Map<String, ?>) json(line, 2));
                break;
            case "provider":
                // The literal word null passes a null second argument.
                host.provider(w[1], w[2].equals("null") ? null : w[2], (Map<String, ?>) json(line, 3));
                break;
            case "result":
                Map<String, ?> data = (Map<String, ?>) json(line, 3);
                // Without JSON data the result carries a null intent.
                host.result(Integer.parseInt(w[1]), Integer.parseInt(w[2]), data == null ? null : Host.intent(data));
                break;
            case "allfiles":
                host.allFiles(w[1].equals("on"));
                break;
            case "sdk":
                host.sdk(Integer.parseInt(w[1]));
                // Below API 30 the document tree of the storage folder is printed too.
                print("API " + w[1] + (Integer.parseInt(w[1]) < 30 ? ", document tree of the storage folder " + Host.tree("") : ""));
                break;
            case "activity":
                host.activity(w[1]);
                print("receivers " + host.receivers());
                break;
            case "restart":
                host.restart(com.ralvanex.swiftbridge.DriveService.class);
                break;
            case "stage":
                // The limit 3 keeps the staged content whole, spaces included, and its length is
                // reported.
                print("staged $CACHE/" + w[1] + " " + host.stage(w[1], line.split("\\s+", 3)[2]).length() + " bytes");
                break;
            case "installs":
                host.installs(w[1].equals("on"));
                break;
            case "update":
                host.update(w[1], Long.parseLong(w[2]), w[3]);
                print("update archive " + w[1] + " (" + w[2] + ") signed " + w[3] + "; installed 1.0 (1) signed a1");
                break;
            case "wait":
                host.waitMs(Long.parseLong(w[1]));
                break;
            // Nothing to do here, since the loop in run stops on this line.
            case "quit":
                break;
            default:
                print("unknown command " + w[0]);
        }
    }
}
