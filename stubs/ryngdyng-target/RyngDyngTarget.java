// Stand-in for the RyngDyng electronic target (a device): a small JDK-only TCP server on 127.0.0.1.
//
// Start: java stubs/ryngdyng-target/RyngDyngTarget.java [port] [hit ...]
//   port  TCP port, 5060 by default; 0 picks a free one. The first line printed is "listening on 127.0.0.1:<port>".
//   hit   "x,y" sends a detected arrow at x,y mm from the centre of face A; "c:x,y" corrects the last arrow to x,y.
//         More hits are read from stdin, one a line, in the same form.
// It speaks the protocol of the app's ryngdyng/message classes: it reads the JSON commands that the app writes
// back to back (no separator) and answers each with one JSON line {"status":...,"action":...}. It keeps the
// states that get_states reports, sends state_changed for the states the client subscribed to, and sends the
// given hits as detected_arrow ("hit") / corrected_arrow ("new_hit") while detection is active. One client at a
// time (a new one replaces the old); at most MAX_HITS hits; it stops after MAX_SECONDS or on a shutdown command.

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.io.BufferedReader;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unchecked")
public class RyngDyngTarget {
    static final int MAX_HITS = 1000;
    static final int MAX_SECONDS = 600;
    static final double FACE_DIAMETER_MM = 1220;

    final Map<String, Object> states = new LinkedHashMap<>();
    final Map<String, Object> subscriptions = new LinkedHashMap<>();
    final LinkedBlockingQueue<String> hits = new LinkedBlockingQueue<>();
    final Random random = new Random();
    Socket client;
    String lockPassword;
    boolean personDetection;
    String calibrationDateTime;
    int material = 0, targetWidth = 122, targetHeight = 122;
    int hitCount = 0;
    Map<String, Object> lastHit;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 5060;
        RyngDyngTarget target = new RyngDyngTarget();
        for (int i = 1; i < args.length; i++) target.hits.add(args[i]);
        ServerSocket server = new ServerSocket(port, 4, InetAddress.getLoopbackAddress());
        System.out.println("listening on 127.0.0.1:" + server.getLocalPort());
        daemon(() -> { Thread.sleep(MAX_SECONDS * 1000L); System.out.println("time is up"); System.exit(0); return null; });
        daemon(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) if (!line.isBlank()) target.hits.add(line.trim());
            return null;
        });
        daemon(() -> { target.sendHits(); return null; });
        while (true) {
            Socket socket = server.accept();
            target.connected(socket);
            daemon(() -> { target.serve(socket); return null; });
        }
    }

    interface Job { Object run() throws Exception; }

    static void daemon(Job job) {
        Thread t = new Thread(() -> { try { job.run(); } catch (Exception e) { System.out.println("stopped: " + e); } });
        t.setDaemon(true);
        t.start();
    }

    RyngDyngTarget() {
        // The states a calibrated target reports after power-up, detection on.
        for (String s : new String[]{"sunlight", "tournament_active", "backlight_compensation", "locked", "calibration_moved",
                "shutting_down", "detection_paused", "processing", "fast_mode"}) states.put(s, false);
        for (String s : new String[]{"use_hdr", "time_is_set", "targets_found", "chessboard_calibrated", "detection_active"}) states.put(s, true);
        states.put("active_letters", List.of("A"));
    }

    synchronized void connected(Socket socket) throws IOException {
        if (client != null) client.close();
        client = socket;
        subscriptions.clear();
        System.out.println("client " + socket.getRemoteSocketAddress());
    }

    synchronized void send(Socket socket, Map<String, Object> message) {
        if (socket == null || socket.isClosed()) return;
        try {
            OutputStream out = socket.getOutputStream();
            String line = toJson(message);
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            System.out.println("sent " + line);
        } catch (IOException e) {
            System.out.println("send failed: " + e);
        }
    }

    /** Splits the stream into JSON objects by brace depth (commands arrive without separators). */
    void serve(Socket socket) throws Exception {
        Reader in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        int depth = 0;
        boolean inString = false, escaped = false;
        for (int c; (c = in.read()) != -1; ) {
            if (depth == 0 && c != '{') continue;
            sb.append((char) c);
            if (inString) {
                if (escaped) escaped = false;
                else if (c == '\\') escaped = true;
                else if (c == '"') inString = false;
            } else if (c == '"') inString = true;
            else if (c == '{') depth++;
            else if (c == '}' && --depth == 0) {
                String json = sb.toString();
                sb.setLength(0);
                System.out.println("received " + json);
                try {
                    handle(socket, (Map<String, Object>) new Json(json).value());
                } catch (RuntimeException e) {
                    send(socket, reply("JSON_ERROR_DECODING", "", json));
                }
            }
        }
        System.out.println("client gone");
    }

    static Map<String, Object> reply(String status, String action, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("action", action);
        if (message != null) m.put("message", message);
        return m;
    }

    synchronized void handle(Socket socket, Map<String, Object> cmd) throws Exception {
        String action = String.valueOf(cmd.get("action"));
        Object password = cmd.get("password");
        Map<String, Object> r = reply("ok", action, null);
        boolean locked = (Boolean) states.get("locked");
        if (locked && !action.startsWith("get_") && !String.valueOf(password).equals(String.valueOf(lockPassword))) {
            send(socket, reply("ERROR_LOCKED", action, null));
            return;
        }
        switch (action) {
            case "get_states": r.put("states", states); break;
            case "get_detection_status":
                r.put("detection_status", states.get("detection_active"));
                r.put("person_detection", personDetection);
                r.put("paused", states.get("detection_paused"));
                r.put("active_letters", states.get("active_letters"));
                r.put("sensitivity", 9.5);
                r.put("epsilon", 2.5);
                break;
            case "get_active_letters": r.put("letters", states.get("active_letters")); break;
            case "set_active_letters": states.put("active_letters", cmd.get("letters")); break;
            case "set_subscriptions":
                subscriptions.putAll((Map<String, Object>) cmd.get("subscriptions"));
                r.put("subscriptions", subscriptions);
                break;
            case "get_subscriptions": r.put("subscriptions", subscriptions); break;
            case "lock":
                lockPassword = password == null ? null : password.toString();
                send(socket, r);
                changeState(socket, "locked", cmd.get("is_locked"));
                return;
            case "start_detection": send(socket, r); changeState(socket, "detection_active", true); return;
            case "stop_detection": send(socket, r); changeState(socket, "detection_active", false); return;
            case "set_backlightcompensation": send(socket, r); changeState(socket, "backlight_compensation", cmd.get("value")); return;
            case "use_hdr": send(socket, r); changeState(socket, "use_hdr", cmd.get("value")); return;
            case "set_sunlight": send(socket, r); changeState(socket, "sunlight", cmd.get("value")); return;
            case "set_fast_mode": send(socket, r); changeState(socket, "fast_mode", cmd.get("value")); return;
            case "set_person_detection": personDetection = Boolean.TRUE.equals(cmd.get("value")); break;
            case "find_targets":
                process(socket, action);
                changeState(socket, "targets_found", true);
                return;
            case "do_calibration":
                targetWidth = ((Number) cmd.get("target_width")).intValue();
                targetHeight = ((Number) cmd.get("target_height")).intValue();
                material = "stramit".equals(cmd.get("target_material")) ? 2 : 1;
                process(socket, action);
                calibrationDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                changeState(socket, "chessboard_calibrated", true);
                changeState(socket, "calibration_moved", false);
                changeState(socket, "targets_found", false);
                return;
            case "get_calibration_status":
                r.put("calibrated", states.get("chessboard_calibrated"));
                r.put("calibration_moved", states.get("calibration_moved"));
                r.put("targets_found", states.get("targets_found"));
                r.put("use_hdr", states.get("use_hdr"));
                r.put("sunlight", states.get("sunlight"));
                r.put("backlight_compensation", states.get("backlight_compensation"));
                r.put("material", material == 2 ? "stramit" : "foam");
                r.put("target_width", targetWidth);
                r.put("target_height", targetHeight);
                if (calibrationDateTime != null) r.put("cbc_date_time", calibrationDateTime);
                break;
            case "get_vitals":
                File root = new File("/");
                r.put("storage", (root.getUsableSpace() >> 20) + "/" + (root.getTotalSpace() >> 20) + " MB");
                r.put("temperature", List.of());
                break;
            case "generate_hits": {
                int number = ((Number) cmd.get("number")).intValue();
                Map<String, Object> template = (Map<String, Object>) cmd.get("template");
                double x = template.get("cx_mm") instanceof Number ? ((Number) template.get("cx_mm")).doubleValue() : 0;
                double y = template.get("cy_mm") instanceof Number ? ((Number) template.get("cy_mm")).doubleValue() : 0;
                if (number == 0) hits.removeIf(h -> h.startsWith("g:"));
                for (int i = 0; i < number; i++) {
                    hits.add(String.format(Locale.US, "g:%.1f,%.1f", x + random.nextGaussian() * 30, y + random.nextGaussian() * 30));
                }
                break;
            }
            case "query_image": case "query_warped_image": case "get_debug_image":
                r = reply("ERROR_CAMERA", action, "the stand-in has no camera");
                break;
            case "update": case "save_config": case "set_datetime": case "set_hostname": case "set_tournament":
                break;
            case "reboot": case "shutdown":
                send(socket, r);
                changeState(socket, "shutting_down", true);
                socket.close();
                if (action.equals("shutdown")) System.exit(0);
                states.put("shutting_down", false);
                return;
            default:
                r = reply("ERROR_UNKNOWN_COMMAND", action, null);
        }
        send(socket, r);
    }

    /** A long job: PROCESSING first, then the job's own reply. */
    void process(Socket socket, String action) throws InterruptedException {
        send(socket, reply("PROCESSING", action, null));
        changeState(socket, "processing", true);
        Thread.sleep(500);
        changeState(socket, "processing", false);
        send(socket, reply("ok", action, null));
    }

    void changeState(Socket socket, String state, Object value) {
        if (!(value instanceof Boolean) || value.equals(states.get(state))) return;
        states.put(state, value);
        // The subscription for chessboard_calibrated is named chessboard_calibration.
        if (Boolean.TRUE.equals(subscriptions.get(state.equals("chessboard_calibrated") ? "chessboard_calibration" : state))) {
            Map<String, Object> m = reply("ok", "state_changed", null);
            m.put("state", state);
            m.put("value", value);
            send(socket, m);
        }
    }

    /** Sends the queued hits on face A, one every 200 ms, while a client subscribed to them is connected and detection runs. */
    void sendHits() throws InterruptedException {
        while (hitCount < MAX_HITS) {
            String spec = hits.take();
            while (true) {
                synchronized (this) {
                    boolean running = Boolean.TRUE.equals(states.get("detection_active")) && !Boolean.TRUE.equals(states.get("detection_paused"));
                    boolean subscribed = subscriptions.get("detected_arrow") instanceof List
                            && ((List<Object>) subscriptions.get("detected_arrow")).contains("A");
                    if (client != null && !client.isClosed() && subscribed && running) {
                        sendHit(client, spec);
                        break;
                    }
                }
                TimeUnit.MILLISECONDS.sleep(200);
            }
            TimeUnit.MILLISECONDS.sleep(200);
        }
        System.out.println("hit limit reached");
    }

    void sendHit(Socket socket, String spec) {
        boolean corrected = spec.startsWith("c:");
        String[] xy = spec.replaceFirst("^[cg]:", "").split("\\s*[, ]\\s*");
        double x = Double.parseDouble(xy[0]), y = Double.parseDouble(xy[1]);
        if (corrected && lastHit == null) return;
        Map<String, Object> hit = new LinkedHashMap<>();
        int id = corrected ? ((Number) lastHit.get("hitID")).intValue() : ++hitCount;
        double dist = Math.hypot(x, y), ring = FACE_DIAMETER_MM / 20;
        hit.put("hitID", id);
        hit.put("passe", (id - 1) / 6 + 1);
        hit.put("target", "A");
        hit.put("cx_mm", x);
        hit.put("cy_mm", y);
        hit.put("dist_mm", dist);
        hit.put("angle", Math.toDegrees(Math.atan2(y, x)));
        hit.put("score", Math.max(0, 10 - (int) (dist / ring)));
        hit.put("X", dist < ring / 2);
        hit.put("*", false);
        hit.put("td", (int) (FACE_DIAMETER_MM / 10));
        hit.put("dt", new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.US).format(new Date()));
        lastHit = hit;
        Map<String, Object> m = reply("ok", corrected ? "corrected_arrow" : "detected_arrow", null);
        m.put("value", "A");
        m.put(corrected ? "new_hit" : "hit", hit);
        send(socket, m);
    }

    static String toJson(Object o) {
        if (o == null) return "null";
        if (o instanceof String) return "\"" + ((String) o).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        if (o instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (sb.length() > 1) sb.append(',');
                sb.append(toJson(String.valueOf(e.getKey()))).append(':').append(toJson(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (o instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object e : (List<?>) o) sb.append(sb.length() > 1 ? "," : "").append(toJson(e));
            return sb.append(']').toString();
        }
        return String.valueOf(o);
    }

    /** A small JSON reader: objects, arrays, strings, numbers, true, false, null. */
    static class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') { i++; return m; }
                do {
                    skip();
                    String key = (String) value();
                    skip();
                    expect(':');
                    m.put(key, value());
                    skip();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') throw new IllegalArgumentException("} expected at " + i);
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') { i++; return l; }
                do { l.add(value()); skip(); } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') throw new IllegalArgumentException("] expected at " + i);
                return l;
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char d = s.charAt(i);
                    if (d == '\\') {
                        d = s.charAt(++i);
                        if (d == 'u') { d = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16); i += 4; }
                        else if (d == 'n') d = '\n';
                        else if (d == 't') d = '\t';
                    }
                    sb.append(d);
                }
                i++;
                return sb.toString();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) { i += word.length(); return word.equals("null") ? null : Boolean.valueOf(word); }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (start == i) throw new IllegalArgumentException("value expected at " + i);
            return Double.valueOf(s.substring(start, i));
        }

        void skip() { while (Character.isWhitespace(s.charAt(i))) i++; }

        void expect(char c) { if (s.charAt(i++) != c) throw new IllegalArgumentException(c + " expected at " + i); }
    }
}
