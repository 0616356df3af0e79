/*
 * Offers one shared instance that writes to, reads from and closes a Socket the caller passes in.
 * It keeps no socket of its own, so callers must hand the same socket to each call. All writes go
 * through one synchronized method.
 */
package com.welvador.toc.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * 课堂 socket 的读写：每条消息一行（JSON 加换行），心跳也是一行
 */
public class ClientSocket {

    /**
     * Built once as UTF-8 bytes with the trailing newline, so each heartbeat is a single line like
     * any other message.
     */
    private static final byte[] HEART = "{\"type\":\"heart\"}\n".getBytes(StandardCharsets.UTF_8);
    private static final ClientSocket INSTANCE = new ClientSocket();

    public static ClientSocket getsInstance() {
        return INSTANCE;
    }

    public void sendHeart(Socket socket) {
        sendMsg(socket, HEART);
    }

    /**
     * 未连接时丢弃；心跳线程和数据线程共用 socket，写入互斥，行不会交错
     */
    public synchronized void sendMsg(Socket socket, byte[] data) {
        if (socket == null || !socket.isConnected() || socket.isClosed() || socket.isOutputShutdown()) {
            return;
        }
        try {
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public InputStream getMessageStream(Socket socket) throws IOException {
        return socket.getInputStream();
    }

    /**
     * Closing the socket also ends any read blocked on the stream from getMessageStream, with an
     * exception. A null socket is ignored, and close errors are only printed.
     */
    public void shutDownConnection(Socket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
