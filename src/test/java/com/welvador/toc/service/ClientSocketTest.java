/*
 * Checks the ClientSocket singleton over a real loopback connection: a heartbeat and a message
 * arrive as lines in the order sent, and shutDownConnection closes the socket. Null or unconnected
 * sockets must pass through each call without throwing.
 */
package com.welvador.toc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class ClientSocketTest {

    @Test
    public void writesHeartAndDataAsLines() throws Exception {
        // Port 0 takes a free port on loopback; the client connects into the backlog of one before
        // accept is called.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
             Socket peer = server.accept()) {
            ClientSocket.getsInstance().sendHeart(client);
            ClientSocket.getsInstance().sendMsg(client, "{\"trackType\":1}\n".getBytes(StandardCharsets.UTF_8));
            BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8));
            // The message below carries its own newline, so the end of this heartbeat line comes
            // from sendHeart, or readLine would block.
            assertEquals("{\"type\":\"heart\"}", in.readLine());
            assertEquals("{\"trackType\":1}", in.readLine());

            ClientSocket.getsInstance().shutDownConnection(client);
            assertTrue(client.isClosed());
        }
    }

    @Test
    public void toleratesMissingOrUnconnectedSocket() {
        ClientSocket.getsInstance().sendHeart(null);
        // The socket was never connected; the test passes only if no exception escapes.
        ClientSocket.getsInstance().sendMsg(new Socket(), new byte[]{1});
        ClientSocket.getsInstance().shutDownConnection(null);
    }
}
