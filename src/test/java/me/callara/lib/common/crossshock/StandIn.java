/*
 * The server process is launched only on the first start call, tracked by port being nonzero, and
 * a shutdown hook destroys it when the JVM exits. Every start call then routes HTTP through it by
 * setting the JVM-wide proxy properties.
 */
package me.callara.lib.common.crossshock;

import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Starts the ad server stand-in (stubs/) once on a free loopback port; the library's addresses reach it as an HTTP proxy. */
public class StandIn {
    private static int port;

    public static synchronized void start() throws Exception {
        if (port == 0) {
            port = freePort();
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/OfferwallServer.java", "stubs/ads.txt", "" + port).inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Probes up to 300 times at 100 ms, about 30 seconds, until a connection succeeds.
            // start returns without error even if none does.
            for (int i = 0; i < 300; i++) {
                try (Socket probe = new Socket(InetAddress.getLoopbackAddress(), port)) {
                    break;
                } catch (Exception notYet) {
                    Thread.sleep(100);
                }
            }
        }
        useProxyPort(port);
    }

    public static int freePort() throws Exception {
        // Port 0 lets the OS pick a free port. The socket closes on return, so the port can be
        // taken again before it is used.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public static void useProxyPort(int proxyPort) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + proxyPort);
    }

    /** Idles the main looper, which Api's answers come through, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 seconds, before the final assertion fails the
        // test.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
