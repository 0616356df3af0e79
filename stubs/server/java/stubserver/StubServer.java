// Stands in for the app's REST server: starts it in its own JVM for tests and the start command.
package stubserver;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * ensureStarted() makes the TLS files, then starts stubserver.Main on the seed named by system
 * property stub.seed (default stubs/server/seed.json) unless it already runs on that seed; a
 * different seed restarts it with fresh state. Output goes to target/stub-server.log.
 */
public final class StubServer {
    static final File LOG = new File("target/stub-server.log").getAbsoluteFile();
    private static Process process;
    private static boolean hooked;

    private StubServer() {
    }

    public static synchronized void ensureStarted() {
        try {
            File keystore = MakeTls.ensure();
            String wanted = new File(System.getProperty("stub.seed", "stubs/server/seed.json")).getAbsolutePath();
            // Robolectric loads this class once per sandbox (e.g. per graphics mode): what runs is kept JVM-wide.
            if (wanted.equals(System.getProperty("stub.running.seed")) && answers()) return;
            if (!hooked) {
                hooked = true;
                Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
            }
            stop();
            if (answers()) throw new IllegalStateException("port 4443 is already in use");
            LOG.getParentFile().mkdirs();
            process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dstub.exitWithParent=true",
                    "-cp", System.getProperty("java.class.path"), "stubserver.Main", wanted, keystore.getPath(), MakeTls.PASSWORD)
                    .redirectErrorStream(true).redirectOutput(LOG).start();
            System.setProperty("stub.running.seed", wanted);
            System.setProperty("stub.running.pid", String.valueOf(process.pid()));
            long deadline = System.currentTimeMillis() + 30_000;
            while (!answers()) {
                if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("stub server did not start, see " + LOG);
                }
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last code the server "texted" to this phone, or null. */
    public static String lastSms(String phone) {
        String code = null;
        try {
            for (String line : Files.readAllLines(LOG.toPath(), StandardCharsets.ISO_8859_1)) {
                if (line.startsWith("SMS " + phone + " ")) code = line.substring(line.lastIndexOf(' ') + 1);
            }
        } catch (IOException e) {
            return null;
        }
        return code;
    }

    static synchronized void stop() {
        String pid = System.getProperty("stub.running.pid");
        System.clearProperty("stub.running.seed");
        System.clearProperty("stub.running.pid");
        process = null;
        ProcessHandle running = pid == null ? null : ProcessHandle.of(Long.parseLong(pid)).orElse(null);
        if (running == null) return;
        running.destroy();
        try {
            running.onExit().get(10, TimeUnit.SECONDS);
        } catch (Exception ignored) {
        }
    }

    private static boolean answers() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", 4443), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
