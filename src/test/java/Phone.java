/*
 * Holds the one emulated phone that all test classes share: boot() starts it on first use and
 * caches the MIDlet and the local HTTP server in static fields, so later calls and other classes
 * get the same instance. The other helpers poll for conditions, read streams, build URLs to the
 * server, press keys and sample per-thread CPU time.
 */
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

/**
 * Boots SudokuMIDlet in MicroEmulator's Headless host, once a JVM, with the JVM's HTTP proxy on a
 * server of the test's own: it answers a PNG (with its length; without it under /chunked; 404
 * under /missing) and keeps the last request it got.
 */
class Phone {
    static SudokuMIDlet midlet;
    static HttpServer server;
    /**
     * Written on the server's thread and read by tests, hence volatile; it holds the method, the
     * Content-Type header and the body, separated by spaces.
     */
    static volatile String lastRequest;

    static SudokuMIDlet boot() throws Exception {
        if (midlet != null)
            return midlet;
        byte[] png = read(Phone.class.getResourceAsStream("/logo.PNG"));
        // Port 0 lets the OS pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastRequest = exchange.getRequestMethod() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(read(exchange.getRequestBody()), "UTF-8");
            String path = exchange.getRequestURI().getPath();
            int status = path.equals("/missing") ? 404 : 200;
            // In this HTTP server a length of 0 means chunked transfer without a Content-Length,
            // which /chunked uses; /missing still sends the PNG body with its 404.
            exchange.sendResponseHeaders(status, path.equals("/chunked") ? 0 : png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        // The JVM's standard proxy properties, set before the emulator starts, send HTTP through
        // this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // Headless.main runs on its own thread so boot() can go on and wait for the MIDlet.
        new Thread(() -> Headless.main(new String[] {"--usesystemclassloader", "SudokuMIDlet"})).start();
        // screen is checked too, so callers can use it right away.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof SudokuMIDlet
                && ((SudokuMIDlet) MIDletBridge.getCurrentMIDlet()).screen != null, 10000);
        midlet = (SudokuMIDlet) MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    static String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Reads one byte at a time until end of stream and leaves the stream open.
        for (int b; (b = in.read()) != -1;)
            bytes.write(b);
        return bytes.toByteArray();
    }

    static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            // Fails with "timed out" only once a check comes back false after the deadline,
            // polling every 20 ms until then.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The most CPU time, in ms, that one thread takes in the next second: a waiting screen sleeps. */
    static long busiestThreadMillis() throws InterruptedException {
        ThreadMXBean threads = ManagementFactory.getThreadMXBean();
        long[] ids = threads.getAllThreadIds(), before = new long[ids.length];
        for (int i = 0; i < ids.length; i++)
            before[i] = threads.getThreadCpuTime(ids[i]);
        Thread.sleep(1000);
        long most = 0;
        for (int i = 0; i < ids.length; i++)
            most = Math.max(most, threads.getThreadCpuTime(ids[i]) - before[i]);
        // CPU times are in nanoseconds, so 250,000,000 ns over the second gives 250 ms.
        return most / 1000000;
    }

    static void press(firstScreen screen, int gameAction) {
        // Maps the game action to this device's key code and calls keyPressed on the caller's
        // thread, so the key has been handled when press returns.
        screen.keyPressed(screen.getKeyCode(gameAction));
    }
}
