package org.fendezo.mycity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.fendezo.mycity.helper.Functions;

import server.RestServer;

/**
 * The host's part of running the app here on Robolectric, for the start and the tests: the server
 * stand-in on loopback with Functions.BASE_URL pointing at it, and Retrofit's callbacks on the
 * main looper as on a device.
 */
public final class Host {
    private static RestServer server;

    private Host() {
    }

    /** Starts the server stand-in once per Robolectric sandbox and points the app at it. */
    public static synchronized RestServer server() throws IOException, ClassNotFoundException {
        if (server == null) {
            server = new RestServer(Paths.get("stubs/server/gangapur-city.json"), 0).start();
            // Retrofit decides once, as its Platform class loads, whether it runs on Android.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform", true, Host.class.getClassLoader());
            } finally {
                System.setProperty("java.vm.name", vm);
            }
        }
        Functions.BASE_URL = "http://localhost:" + server.port() + "/";
        return server;
    }

    /**
     * Runs the main looper, with its clock going on as on a device (animations, timeouts), until
     * done holds, for ten seconds at most.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
