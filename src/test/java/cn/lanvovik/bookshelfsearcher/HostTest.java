package cn.lanvovik.bookshelfsearcher;

import host.HostExample;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the host example once for each test class (each runs in a JVM of its own, as the game's
 * state is static) and runs typed commands through it.
 */
public abstract class HostTest {
    /**
     * The directory is static, so every test in a class shares one run directory and one cache
     * file.
     */
    @TempDir
    static Path runDirectory;
    static HostExample host;
    static String startOutput;

    @BeforeAll
    static void startHost() throws Exception {
        // Only the startup output is kept, such as the key-binding lines that LoadTest checks.
        startOutput = capture(() -> host = new HostExample(runDirectory.toFile()));
    }

    /** Runs the commands and returns what they printed. */
    static String run(String... commands) throws Exception {
        return capture(() -> {
            for (String command : commands) host.run(command);
            return null;
        });
    }

    private static String capture(Callable<?> action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush pushes each println into the buffer before it is read.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            action.call();
        } finally {
            // Restoring in finally keeps a failing command from leaving System.out redirected for
            // later tests.
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }
}
