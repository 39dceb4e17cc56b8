package com.bridaren.drive;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridaren.drive.network.HttpClientFactory;
import com.bridaren.drive.server.DriveServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Starts the stand-in server once and points the app at it; waits for the app's requests to land. */
public final class TestSupport {

    private static DriveServer server;

    private TestSupport() {
    }

    public static synchronized DriveServer server() {
        if (server == null) {
            try {
                server = new DriveServer().start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("drive.baseUrl", server.url());
        }
        // the application object of this test was made before the server's address was set
        HttpClientFactory.baseUrl = server.url();
        return server;
    }

    /** Runs the main looper until the condition holds: the app's requests answer on io threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for the app");
    }
}
