// Stands in for the app's REST server: HTTPS on 127.0.0.1:4443. Args: <seed.json> <keystore.p12> <password>.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Main {
    public static void main(String[] args) throws Exception {
        Store store = new Store(Path.of(args[0]));
        Router router = new Router();
        AccountHandlers.register(router);
        UpdateHandlers.register(router);
        ChapterHandlers.register(router);
        WrongQuestionHandlers.register(router);
        PenHandlers.register(router);
        OrderHandlers.register(router);
        LearningHandlers.register(router);

        char[] password = args[2].toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(args[1]))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 4443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", ex -> serve(ex, store, router));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        ClassroomServer.start(store);
        log("stub server on https://127.0.0.1:4443, seed " + args[0]);
        // Started by StubServer: end with the parent, whose pipe closes when it dies.
        if (Boolean.getBoolean("stub.exitWithParent")) {
            System.in.transferTo(OutputStream.nullOutputStream());
            System.exit(0);
        }
    }

    static void serve(HttpExchange ex, Store store, Router router) {
        try (ex) {
            Reply reply;
            try {
                Request r = new Request(ex, store);
                synchronized (store) {
                    reply = router.route(r);
                }
            } catch (Reply.Halt h) {
                reply = h.reply;
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.status(500, String.valueOf(e));
            }
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            ex.getResponseBody().write(reply.body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static synchronized void log(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
