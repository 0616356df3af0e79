// Stands in for the classroom server: plain TCP on 127.0.0.1 (15621 homework, 5621 notebooks) taking SocketService's JSON lines.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** Logs each received line as "CLASSROOM <port> <line>"; heartbeats are only logged, pen points go into the store. */
public class ClassroomServer {
    static final int[] PORTS = {15621, 5621};

    static void start(Store store) {
        for (int port : PORTS) {
            try {
                ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
                daemon(() -> {
                    while (true) {
                        try {
                            Socket client = server.accept();
                            daemon(() -> read(client, port, store));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                Main.log("classroom server on 127.0.0.1:" + port);
            } catch (IOException e) {
                Main.log("classroom server: port " + port + " not opened: " + e);
            }
        }
    }

    static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    static void read(Socket client, int port, Store store) {
        try (client; BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                Main.log("CLASSROOM " + port + " " + line);
                try {
                    JsonObject o = JsonParser.parseString(line).getAsJsonObject();
                    synchronized (store) {
                        PenHandlers.ingest(store, o);
                    }
                } catch (RuntimeException e) {
                    Main.log("CLASSROOM " + port + " unreadable line: " + e);
                }
            }
        } catch (IOException e) {
            Main.log("CLASSROOM " + port + " closed: " + e.getMessage());
        }
    }
}
