// Stand-in for the ArtemisEye camera (a device): a small JDK-only TCP server on 127.0.0.1.
//
// Start: java stubs/artemiseye-camera/ArtemisEyeCamera.java [port] [x,y ...]
//   port  TCP port, 6000 by default (the app's default); 0 picks a free one. The first line printed is
//         "listening on 127.0.0.1:<port>".
//   x,y   a plotted arrow position, sent as "Position=x,y"; more are read from stdin, one a line.
// It speaks the line protocol of the app's ArtemisEyeClient: it reads End=, Diameter=, Distance=, Face=,
// Detection=0|1 and Shot=x,y lines, and writes "State=0" (connected, not running) or "State=1" (running) and
// "Position=x,y". It runs once the client has sent an end's settings (End=) or Detection=1, stops on
// Detection=0, and sends the given positions, one every 300 ms, only while it runs. One client at a time (a new
// one replaces the old); at most MAX_POSITIONS positions; it stops after MAX_SECONDS.

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ArtemisEyeCamera {
    static final int MAX_POSITIONS = 1000;
    static final int MAX_SECONDS = 600;

    final LinkedBlockingQueue<String> positions = new LinkedBlockingQueue<>();
    Socket client;
    boolean running;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 6000;
        ArtemisEyeCamera camera = new ArtemisEyeCamera();
        for (int i = 1; i < args.length; i++) camera.positions.add(args[i]);
        ServerSocket server = new ServerSocket(port, 4, InetAddress.getLoopbackAddress());
        System.out.println("listening on 127.0.0.1:" + server.getLocalPort());
        daemon(() -> {
            TimeUnit.SECONDS.sleep(MAX_SECONDS);
            System.out.println("time is up");
            System.exit(0);
        });
        daemon(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) if (!line.isBlank()) camera.positions.add(line.trim());
        });
        daemon(camera::sendPositions);
        while (true) {
            Socket socket = server.accept();
            camera.connected(socket);
            daemon(() -> camera.serve(socket));
        }
    }

    interface Job { void run() throws Exception; }

    static void daemon(Job job) {
        Thread t = new Thread(() -> { try { job.run(); } catch (Exception e) { System.out.println("stopped: " + e); } });
        t.setDaemon(true);
        t.start();
    }

    synchronized void connected(Socket socket) throws IOException {
        if (client != null) client.close();
        client = socket;
        running = false;
        System.out.println("client " + socket.getRemoteSocketAddress());
        send("State=0");
    }

    synchronized void send(String line) {
        if (client == null || client.isClosed()) return;
        try {
            client.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
            client.getOutputStream().flush();
            System.out.println("sent " + line);
        } catch (IOException e) {
            System.out.println("send failed: " + e);
        }
    }

    synchronized void setRunning(boolean value) {
        if (running == value) return;
        running = value;
        send(value ? "State=1" : "State=0");
    }

    void serve(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("received " + line);
            String[] kv = line.trim().split("\\s*=\\s*");
            if (kv.length != 2) continue;
            if (kv[0].equals("End")) setRunning(true);
            else if (kv[0].equals("Detection")) setRunning(!kv[1].equals("0"));
        }
        System.out.println("client gone");
    }

    void sendPositions() throws InterruptedException {
        for (int n = 0; n < MAX_POSITIONS; n++) {
            String[] xy = positions.take().split("\\s*[, ]\\s*");
            String line = "Position=" + Float.parseFloat(xy[0]) + "," + Float.parseFloat(xy[1]);
            while (true) {
                synchronized (this) {
                    if (running && client != null && !client.isClosed()) {
                        send(line);
                        break;
                    }
                }
                TimeUnit.MILLISECONDS.sleep(100);
            }
            TimeUnit.MILLISECONDS.sleep(300);
        }
        System.out.println("position limit reached");
    }
}
