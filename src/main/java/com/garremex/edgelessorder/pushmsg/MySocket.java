/*
 * Extends the java-websocket client so that one MySocketListener receives the open, message, close
 * and error callbacks and is also told of every text frame sent. With no listener set, each
 * override does nothing beyond the base client's own handling.
 */
package com.garremex.edgelessorder.pushmsg;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The push websocket. Every callback and every sent frame is handed to the listener.
 */
public class MySocket extends WebSocketClient {

    public interface MySocketListener {
        void open(ServerHandshake serverHandshake);

        void onMessage(String message);

        void onClose(int code, String reason, boolean remote);

        void onError(Exception e);

        void sendMsg(String msg);
    }

    /**
     * May be set or replaced at any time; each callback reads the current value.
     */
    private MySocketListener socketListener;

    public MySocket(URI serverUri) {
        super(serverUri);
    }

    public void setSocketListener(MySocketListener socketListener) {
        this.socketListener = socketListener;
    }

    @Override
    public void send(String text) {
        // The frame goes to the base client first, so sendMsg is reported only after super.send
        // returns without throwing.
        super.send(text);
        if (socketListener != null) socketListener.sendMsg(text);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        if (socketListener != null) socketListener.open(handshakedata);
    }

    @Override
    public void onMessage(String message) {
        if (socketListener != null) socketListener.onMessage(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (socketListener != null) socketListener.onClose(code, reason, remote);
    }

    @Override
    public void onError(Exception ex) {
        if (socketListener != null) socketListener.onError(ex);
    }
}
