package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * A network receipt printer (raw TCP, JetDirect) on port 9100 of 127.0.0.1 (the address a run enters
 * as the printer's; when another run already holds it, the next free 127.0.0.N, see {@link #host()}):
 * it accepts connections and keeps the bytes each connection sent until it closed (one print job; a
 * connection that sent nothing, like the app's test connect, is counted but keeps no job). Start
 * once with {@link #start()}; java -cp TEST_CLASSPATH stubserver.PrinterStub runs it alone.
 */
public class PrinterStub {
    public static final int PORT = 9100;
    private static PrinterStub running;

    private final ServerSocket server;
    private final String host;
    private final List<byte[]> jobs = new ArrayList<>();
    private int connections;

    private PrinterStub() throws Exception {
        ServerSocket bound = null;
        String at = null;
        for (int n = 1; bound == null; n++) {
            at = "127.0.0." + n;
            ServerSocket ss = new ServerSocket();
            ss.setReuseAddress(true);
            try {
                ss.bind(new InetSocketAddress(InetAddress.getByName(at), PORT));
                bound = ss;
            } catch (java.net.BindException busy) {
                ss.close();
                if (n == 40) throw busy;
            }
        }
        server = bound;
        host = at;
        Thread t = new Thread(this::accept, "printer-stub");
        t.setDaemon(true);
        t.start();
    }

    public static synchronized PrinterStub start() {
        if (running == null) {
            try {
                running = new PrinterStub();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    private void accept() {
        while (true) {
            try {
                Socket s = server.accept();
                synchronized (this) {
                    connections++;
                }
                Thread t = new Thread(() -> receive(s), "printer-stub-job");
                t.setDaemon(true);
                t.start();
            } catch (Exception e) {
                return;
            }
        }
    }

    private void receive(Socket s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (Socket socket = s; InputStream in = socket.getInputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        } catch (Exception ignored) {
        }
        if (out.size() > 0) {
            synchronized (this) {
                jobs.add(out.toByteArray());
            }
            System.out.println("[printer-stub] job of " + out.size() + " bytes");
        }
    }

    /** The address to enter as the printer's: 127.0.0.1 unless another run holds it. */
    public String host() {
        return host;
    }

    /** Connections accepted so far. */
    public synchronized int connections() {
        return connections;
    }

    /** The bytes of each finished print job, oldest first. */
    public synchronized List<byte[]> jobs() {
        return new ArrayList<>(jobs);
    }

    /** A job's bytes read as the printer's GBK text. */
    public synchronized String text(int job) {
        return new String(jobs.get(job), Charset.forName("GBK"));
    }

    public synchronized void clear() {
        jobs.clear();
        connections = 0;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Printer stand-in on " + running.host + ":" + PORT);
        Thread.currentThread().join();
    }
}
