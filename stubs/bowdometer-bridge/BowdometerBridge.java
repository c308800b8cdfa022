// Stand-in for the Bowdometer bridge app (unobtainable): answers BSBApi's REST calls on 127.0.0.1 and streams the given frames as UDP BSON documents.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Usage: java stubs/bowdometer-bridge/BowdometerBridge.java [port] [options]
 * <pre>
 *   port                 HTTP port on 127.0.0.1 (default 18080, the app's default; 0 picks a free one)
 *   --udp-port N         port the stream is sent to on 127.0.0.1 (default: HTTP port + 1000)
 *   --frame "VALUES"     one frame (repeatable); without --frame or --frames, frames are read from stdin
 *   --frames FILE        frames from FILE, one per line ("-" for stdin)
 *   --hz N               frames sent per second (default 5; the app forwards at most its update rate)
 *   --count N            datagrams per stream, cycling through the frames (default: each frame once)
 *   --seconds N          the program stops after N seconds (default 300)
 *   --device-status S    status of the one device (default Connected; "none" lists no device)
 *   --session S          session status: active, paused, ended or none (default active)
 * </pre>
 * A frame is: roll pitch yaw gravityX gravityY gravityZ linaccelX linaccelY linaccelZ shot [xi]
 * (angles in degrees, shot 1/0 or true/false, xi the value the session reports for that shot);
 * '#' starts a comment. A frame whose shot flag rises from the one before counts as a shot of the
 * current session. The first line printed is "listening on 127.0.0.1:PORT".
 */
public class BowdometerBridge {
    static final String DEVICE_ID = "bowdometer-1";
    static final String STREAM_TYPE = "sensor_data";

    static final List<double[]> frames = new ArrayList<>();
    static int udpPort = -1;
    static int hz = 5;
    static int count = -1;
    static long seconds = 300;
    static String deviceStatus = "Connected";
    static String sessionStatus = "active";

    /** Shots streamed so far: {shotNumber, xi, epoch ms} */
    static final List<double[]> shots = new ArrayList<>();
    static long sessionStart = 0;
    static Thread streamThread = null;
    static volatile boolean streaming = false;

    public static void main(String[] args) throws Exception {
        int port = 18080;
        boolean framesGiven = false;
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            switch (a) {
                case "--udp-port": udpPort = Integer.parseInt(args[++i]); break;
                case "--frame": frames.add(parseFrame(args[++i])); framesGiven = true; break;
                case "--frames":
                    String f = args[++i];
                    readFrames(f.equals("-") ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                            : Files.newBufferedReader(Paths.get(f)));
                    framesGiven = true;
                    break;
                case "--hz": hz = Integer.parseInt(args[++i]); break;
                case "--count": count = Integer.parseInt(args[++i]); break;
                case "--seconds": seconds = Long.parseLong(args[++i]); break;
                case "--device-status": deviceStatus = args[++i]; break;
                case "--session": sessionStatus = args[++i]; break;
                default:
                    if (a.startsWith("--")) throw new IllegalArgumentException("unknown option " + a);
                    port = Integer.parseInt(a);
            }
        }
        if (!framesGiven) {
            readFrames(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        }
        if (frames.isEmpty()) throw new IllegalArgumentException("no frames given");
        if (hz < 1 || hz > 100) throw new IllegalArgumentException("--hz must be 1..100");
        if (count < 0) count = frames.size();

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", BowdometerBridge::handle);
        server.start();
        port = server.getAddress().getPort();
        if (udpPort < 0) udpPort = port + 1000 <= 65535 ? port + 1000 : port - 1000;
        System.out.println("listening on 127.0.0.1:" + port);
        System.out.flush();

        Thread.sleep(seconds * 1000);
        stopStream();
        server.stop(0);
        System.out.println("stopped after " + seconds + " s");
        System.exit(0);
    }

    static void readFrames(BufferedReader reader) throws IOException {
        String line;
        while ((line = reader.readLine()) != null) {
            int hash = line.indexOf('#');
            if (hash >= 0) line = line.substring(0, hash);
            if (!line.isBlank()) frames.add(parseFrame(line));
        }
    }

    static double[] parseFrame(String line) {
        String[] v = line.trim().split("[\\s,]+");
        if (v.length < 10 || v.length > 11) {
            throw new IllegalArgumentException("a frame has 10 or 11 values: " + line);
        }
        double[] frame = new double[11];
        for (int i = 0; i < v.length; i++) {
            if (i == 9) {
                frame[i] = v[i].equals("1") || v[i].equalsIgnoreCase("true") ? 1 : 0;
            } else {
                frame[i] = Double.parseDouble(v[i]);
                if (!Double.isFinite(frame[i])) throw new IllegalArgumentException("not a number: " + v[i]);
            }
        }
        return frame;
    }

    static void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        ex.getRequestBody().readAllBytes();
        System.out.println(method + " " + path);
        String[] p = path.replaceAll("^/+|/+$", "").split("/");
        int code = 200;
        String body;
        synchronized (BowdometerBridge.class) {
            if (p.length == 2 && p[0].equals("bluetooth") && p[1].equals("status") && method.equals("GET")) {
                body = "{\"status\":\"enabled\"}";
            } else if (p.length == 2 && p[0].equals("bluetooth") && p[1].equals("devices") && method.equals("GET")) {
                body = deviceStatus.equals("none") ? "[]" : "[" + deviceJson() + "]";
            } else if (p.length >= 2 && p[0].equals("devices") && !knownDevice(p[1])) {
                code = 404;
                body = "{\"error\":\"no device " + json(p[1]) + "\"}";
            } else if (p.length == 2 && p[0].equals("devices") && method.equals("GET")) {
                body = deviceJson();
            } else if (p.length == 3 && p[2].equals("currentSession") && method.equals("GET")) {
                body = sessionJson();
            } else if (p.length == 3 && p[2].equals("startStream") && method.equals("POST")) {
                startStream();
                body = "{\"port\":" + udpPort + ",\"streamType\":\"" + STREAM_TYPE + "\"}";
            } else if (p.length == 3 && p[2].equals("stopStream") && method.equals("POST")) {
                stopStream();
                body = "{\"port\":" + udpPort + ",\"streamType\":\"" + STREAM_TYPE + "\"}";
            } else {
                code = 404;
                body = "{\"error\":\"unknown call " + json(method + " " + path) + "\"}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static boolean knownDevice(String id) {
        return !deviceStatus.equals("none") && id.equals(DEVICE_ID);
    }

    static String deviceJson() {
        return "{\"id\":\"" + DEVICE_ID + "\",\"name\":\"BOWdometer stand-in\",\"nickName\":\"bridge\","
                + "\"status\":\"" + json(deviceStatus) + "\",\"reason\":\"\",\"lastConnected\":true,"
                + "\"bleInfo\":{\"name\":\"BOWdometer stand-in\",\"rssi\":-50,\"modelNumber\":\"BowdometerBridge\","
                + "\"serialNumber\":\"0001\",\"firmwareRev\":\"1.0\",\"hardwareRev\":\"B\","
                + "\"mfgName\":\"ArtemisLite stand-in\",\"battery\":100}}";
    }

    /** The session holds the shots streamed so far; each shot carries the running average, low and high of Xi. */
    static String sessionJson() {
        StringBuilder sb = new StringBuilder("{");
        if (!sessionStatus.equals("none")) {
            sb.append("\"status\":\"").append(json(sessionStatus)).append("\",");
        }
        double sum = 0, low = Double.MAX_VALUE, high = -Double.MAX_VALUE;
        StringBuilder shotList = new StringBuilder("[");
        for (int i = 0; i < shots.size(); i++) {
            double[] s = shots.get(i);
            sum += s[1];
            low = Math.min(low, s[1]);
            high = Math.max(high, s[1]);
            if (i > 0) shotList.append(',');
            shotList.append("{\"shotNumber\":").append((int) s[0])
                    .append(",\"shotXi\":").append(s[1])
                    .append(",\"shotAvg\":").append(sum / (i + 1))
                    .append(",\"shotLow\":").append(low)
                    .append(",\"shotHigh\":").append(high)
                    .append(",\"shotTime\":").append((long) s[2]).append('}');
        }
        shotList.append(']');
        long now = System.currentTimeMillis();
        long start = sessionStart == 0 ? now : sessionStart;
        int n = shots.size();
        sb.append("\"session\":{\"number\":1,\"shotCount\":").append(n)
                .append(",\"duration\":").append(now - start)
                .append(",\"id\":\"session-1\",\"deviceID\":\"").append(DEVICE_ID)
                .append("\",\"time\":").append(start)
                .append(",\"xiAvg\":").append(n == 0 ? 0.0 : sum / n)
                .append(",\"xiSpread\":").append(n == 0 ? 0.0 : high - low)
                .append(",\"xiLevel\":0,\"notes\":\"\",\"targetShotCount\":0,\"mode\":\"practice\"},");
        sb.append("\"shots\":").append(shotList).append('}');
        return sb.toString();
    }

    static void startStream() {
        stopStream();
        if (sessionStart == 0) sessionStart = System.currentTimeMillis();
        streaming = true;
        streamThread = new Thread(BowdometerBridge::stream, "stream");
        streamThread.setDaemon(true);
        streamThread.start();
    }

    static void stopStream() {
        streaming = false;
        if (streamThread != null) streamThread.interrupt();
        streamThread = null;
    }

    /**
     * Sends count frames to 127.0.0.1:udpPort at hz, after a short pause for the receiver to bind.
     * After a stop, the last frame is sent once more half a second later, so that a receiver
     * waiting for its next datagram gets one and can see that it was stopped.
     */
    static void stream() {
        long period = 1000 / hz;
        byte[] last = null;
        try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0))) {
            InetSocketAddress target = new InetSocketAddress(InetAddress.getLoopbackAddress(), udpPort);
            boolean lastShot = false;
            try {
                Thread.sleep(300);
                int sent = 0;
                for (int i = 0; i < count && streaming; i++) {
                    double[] f = frames.get(i % frames.size());
                    boolean shot = f[9] != 0;
                    long now = System.currentTimeMillis();
                    synchronized (BowdometerBridge.class) {
                        if (shot && !lastShot) shots.add(new double[] {shots.size() + 1, f[10], now});
                    }
                    lastShot = shot;
                    last = bson(f);
                    socket.send(new DatagramPacket(last, last.length, target));
                    sent++;
                    Thread.sleep(period);
                }
                System.out.println("stream sent " + sent + " frames");
                while (streaming) Thread.sleep(period);
            } catch (InterruptedException e) {
                // stopped
            }
            if (last != null) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    // stop anyway
                }
                socket.send(new DatagramPacket(last, last.length, target));
            }
        } catch (IOException e) {
            System.out.println("stream failed: " + e);
        }
    }

    /** One frame as a BSON document: orient{roll,pitch,yaw}, gravity{x,y,z}, linaccel{x,y,z}, shot_detected. */
    static byte[] bson(double[] f) {
        ByteArrayOutputStream doc = new ByteArrayOutputStream();
        embedded(doc, "orient", new String[] {"roll", "pitch", "yaw"}, f, 0);
        embedded(doc, "gravity", new String[] {"x", "y", "z"}, f, 3);
        embedded(doc, "linaccel", new String[] {"x", "y", "z"}, f, 6);
        doc.write(0x08);
        cstring(doc, "shot_detected");
        doc.write(f[9] != 0 ? 1 : 0);
        return document(doc);
    }

    static void embedded(ByteArrayOutputStream out, String name, String[] keys, double[] f, int from) {
        ByteArrayOutputStream sub = new ByteArrayOutputStream();
        for (int i = 0; i < keys.length; i++) {
            sub.write(0x01);
            cstring(sub, keys[i]);
            sub.writeBytes(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(f[from + i]).array());
        }
        out.write(0x03);
        cstring(out, name);
        out.writeBytes(document(sub));
    }

    /** Wraps elements into a document: int32 total length (little-endian), the elements, a 0 byte. */
    static byte[] document(ByteArrayOutputStream elements) {
        byte[] e = elements.toByteArray();
        return ByteBuffer.allocate(e.length + 5).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(e.length + 5).put(e).put((byte) 0).array();
    }

    static void cstring(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.UTF_8));
        out.write(0);
    }

    static String json(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.toString();
    }
}
