package com.RALVATRO;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Test helper: starts the stand-in for the app's company server (stubs/server/start.sh) once per
 * JVM and stops it (stubs/server/stop.sh) when the JVM exits.
 */
public final class StandInServer {
    private static boolean started;

    private StandInServer() {
    }

    public static synchronized void ensureStarted() {
        if (started) return;
        run("start.sh");
        started = true;
        Runtime.getRuntime().addShutdownHook(new Thread(() -> run("stop.sh")));
    }

    private static void run(String script) {
        try {
            Process process = new ProcessBuilder("bash", new File("stubs/server", script).getAbsolutePath())
                    .redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) throw new IllegalStateException(script + " failed:\n" + output);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(script + " failed", e);
        }
    }
}
