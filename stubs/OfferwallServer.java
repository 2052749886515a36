/*
 * Stand-in for the offerwall ad server (an ad service that can't be had here), for tries and tests.
 * It answers the POSTs that network/Api.java sends, in the line form the library parses, computed
 * from an ads file (one ad a line: name&appKey&icon&description&points), and serves a placeholder
 * PNG on the Icon/ address. Start: java stubs/OfferwallServer.java stubs/ads.txt PORT
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class OfferwallServer {
    private static final Map<String, String[]> ads = new LinkedHashMap<>();
    // user&clicked app -> app the click was made in
    private static final Map<String, String> clicks = new HashMap<>();
    // user&app -> points held
    private static final Map<String, Integer> points = new HashMap<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            if (!line.isBlank()) {
                String[] ad = line.split("&");
                ads.put(ad[1], ad);
            }
        }
        int port = Integer.parseInt(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", OfferwallServer::handle);
        server.start();
        System.out.println("Offerwall stand-in on 127.0.0.1:" + port + " with " + ads.size() + " ads");
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.contains("/Icon/")) {
            body = icon();
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            body = answer(path.substring(path.lastIndexOf('/') + 1), form).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    static String answer(String page, Map<String, String> form) {
        String user = form.get("UserKey");
        String app = form.get("AppKey");
        switch (page) {
            case "GetList.aspx":
                if (!ads.containsKey(app)) {
                    return "0|101|등록되지 않은 앱입니다.";
                }
                StringBuilder list = new StringBuilder("1");
                for (String[] ad : ads.values()) {
                    if (!ad[1].equals(app)) {
                        list.append('|').append(String.join("&", ad));
                    }
                }
                return list.toString();
            case "Click.aspx":
                String dest = form.get("DestAppKey");
                if (!ads.containsKey(dest)) {
                    return "0|102|존재하지 않는 광고입니다.";
                }
                clicks.put(user + "&" + dest, app);
                return "1|market://details?id=" + dest;
            case "GameStart.aspx":
                String clickedIn = clicks.remove(user + "&" + app);
                if (clickedIn != null) {
                    points.merge(user + "&" + clickedIn, Integer.parseInt(ads.get(app)[4]), Integer::sum);
                }
                return "1";
            case "RewardCheck.aspx":
                String key = user + "&" + app;
                int held = points.getOrDefault(key, 0);
                if ("1".equals(form.get("RewardClear"))) {
                    points.remove(key);
                }
                return "1|" + held;
            default:
                return "0|404|" + page;
        }
    }

    private static byte[] icon() throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x1E88E5));
        graphics.fillRect(0, 0, 48, 48);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
