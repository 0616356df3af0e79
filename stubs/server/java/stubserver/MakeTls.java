// Stands in for the app's REST server: makes its certificate (keystore.p12) and a truststore.p12 that trusts it.
package stubserver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Files go to system property stub.tls.dir (default target/stub-tls); both stores use password changeit. */
public class MakeTls {
    static final String PASSWORD = "changeit";
    static final String[] HOSTS = {"api", "app", "edu-server", "edu-service", "edu", "homework", "media",
            "resource-host", "server", "toc", "updates"};

    public static void main(String[] args) throws Exception {
        System.out.println(ensure());
    }

    /** Makes both stores unless both exist; returns the keystore. */
    static synchronized File ensure() throws IOException, InterruptedException {
        File dir = new File(System.getProperty("stub.tls.dir", "target/stub-tls")).getAbsoluteFile();
        File keystore = new File(dir, "keystore.p12"), truststore = new File(dir, "truststore.p12"), cert = new File(dir, "stub.cer");
        if (keystore.exists() && truststore.exists()) return keystore;
        dir.mkdirs();
        keystore.delete();
        truststore.delete();
        StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
        for (String host : HOSTS) san.append(",dns:").append(host).append(".example");
        keytool("-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=stub-server", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", keystore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", "stub", "-keystore", keystore.getPath(), "-storepass", PASSWORD, "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "stub", "-file", cert.getPath(), "-storetype", "PKCS12",
                "-keystore", truststore.getPath(), "-storepass", PASSWORD);
        return keystore;
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/keytool"));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }
}
