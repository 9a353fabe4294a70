// Stand-in for the computer that the app's activity/SocketForTest connects to (a developer's
// machine at R.string.socket_test_host, port 5556): a TCP server that takes the screen's
// connection, sends it text lines (the screen reads the JSON object in each) and keeps the lines
// the screen sends back until it closes the connection.
package standin.socket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SocketTestPeer implements AutoCloseable {
    public static final int PORT = 5556;
    // What the queue of received lines holds once the screen has closed the connection.
    private static final String CLOSED = "\u0000closed";
    private final ServerSocket server;
    private final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
    private volatile Socket client;
    private volatile Writer out;

    public SocketTestPeer(String host) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(host), PORT));
        Thread accept = new Thread(this::serve, "socket-test-peer");
        accept.setDaemon(true);
        accept.start();
    }

    private void serve() {
        try {
            Socket socket = server.accept();
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            client = socket;
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) received.add(line);
        } catch (IOException e) {
            // the peer was closed
        }
        received.add(CLOSED);
    }

    public boolean isConnected() {
        return client != null;
    }

    /**
     * Sends one line to the screen.
     */
    public void send(String line) throws IOException {
        out.write(line + "\n");
        out.flush();
    }

    /**
     * The next line the screen sent, or null once it closed the connection (or after the time).
     */
    public String nextLine(long timeoutMs) throws InterruptedException {
        String line = received.poll(timeoutMs, TimeUnit.MILLISECONDS);
        return CLOSED.equals(line) ? null : line;
    }

    @Override
    public void close() throws IOException {
        if (client != null) client.close();
        server.close();
    }
}
