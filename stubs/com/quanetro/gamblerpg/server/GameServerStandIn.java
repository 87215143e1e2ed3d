package com.quanetro.gamblerpg.server;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the studio's game server behind GambleRPG.API_LINK, which cannot be had. A small
 * local HTTP server on 127.0.0.1 that answers gamble_rpg.php (save, top, ban_me_im_cheater, getpot,
 * increasepot, getlastjackpot, setwinner), updates.php and get_blog_categories.php from what it was
 * sent, keeping players, the shared jackpot, its winners and reported ids in memory. The feed and
 * its categories are read on every request from a JSON file ({"categories": [...], "updates": [...]})
 * that whoever runs it edits. Start: main(port [, feed file]); point the game at it with
 * -Dgamblerpg.api=http://127.0.0.1:PORT/
 */
public class GameServerStandIn {

    private static final String FEED = "stubs/com/quanetro/gamblerpg/server/feed.json";

    // A new pot starts where the client starts before it has heard of any pot.
    private static final BigDecimal NEW_POT = new BigDecimal("100000");
    private static final int TOP_ROWS = 10;

    private final HttpServer server;
    private final File feed;
    private final Map<Integer, Player> players = new HashMap<Integer, Player>();
    private final JsonValue jackpots = new JsonValue(JsonValue.ValueType.array);
    private final Set<Integer> cheaters = new LinkedHashSet<Integer>();
    private BigDecimal pot = NEW_POT;

    public GameServerStandIn(int port, File feed) throws IOException {
        this.feed = feed;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        int status = 200;
        try {
            body = answer(path.substring(path.lastIndexOf('/') + 1), query(exchange.getRequestURI().getRawQuery()));
            if (body == null) {
                status = 404;
                body = "unknown request";
            }
        } catch (Exception e) {
            status = 400;
            body = e.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    // The client joins its values with '&' unencoded, and a value may be a bare flag ("top").
    private static Map<String, String> query(String raw) {
        Map<String, String> values = new LinkedHashMap<String, String>();
        if (raw != null)
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                values.put(eq < 0 ? part : part.substring(0, eq), eq < 0 ? "" : part.substring(eq + 1));
            }
        return values;
    }

    private synchronized String answer(String file, Map<String, String> q) throws IOException {
        if (file.equals("get_blog_categories.php") || file.equals("updates.php")) {
            JsonValue all = new JsonReader().parse(new String(Files.readAllBytes(feed.toPath()), StandardCharsets.UTF_8));
            return all.get(file.equals("updates.php") ? "updates" : "categories").toJson(JsonWriter.OutputType.json);
        }
        if (!file.equals("gamble_rpg.php") || q.isEmpty())
            return null;
        String action = q.keySet().iterator().next();
        String value = q.get(action);
        switch (action) {
            case "save":
                int id = Integer.parseInt(value);
                players.put(id, new Player(id, q.get("name"), new BigDecimal(q.get("coins"))));
                return "";
            case "top":
                return top(q.get("my"));
            case "ban_me_im_cheater":
                cheaters.add(Integer.parseInt(value));
                System.out.println("Reported cheater " + value);
                return "";
            case "getpot":
                return pot.toPlainString();
            case "increasepot":
                pot = pot.add(new BigDecimal(value));
                return "";
            case "setwinner":
                JsonValue win = new JsonValue(JsonValue.ValueType.object);
                win.addChild("winner", new JsonValue(value));
                win.addChild("amount", new JsonValue(pot.toPlainString()));
                jackpots.addChild(win);
                pot = NEW_POT;
                return "";
            case "getlastjackpot":
                return jackpots.toJson(JsonWriter.OutputType.json);
        }
        return null;
    }

    private record Player(int id, String name, BigDecimal coins) {
    }

    private static JsonValue row(int position, Player player) {
        JsonValue row = new JsonValue(JsonValue.ValueType.object);
        row.addChild("position", new JsonValue(position));
        row.addChild("name", new JsonValue(player.name));
        row.addChild("coins", new JsonValue(player.coins.toPlainString()));
        row.addChild("id", new JsonValue(player.id));
        return row;
    }

    /**
     * The richest players, then two entries the client skips: the asking player's own row ({} when
     * it never saved) and the number of players.
     */
    private String top(String my) {
        List<Player> sorted = new ArrayList<Player>(players.values());
        sorted.sort(Comparator.comparing(Player::coins).reversed().thenComparing(Player::id));
        JsonValue list = new JsonValue(JsonValue.ValueType.array);
        JsonValue mine = new JsonValue(JsonValue.ValueType.object);
        for (int i = 0; i < sorted.size(); i++) {
            if (i < TOP_ROWS)
                list.addChild(row(i + 1, sorted.get(i)));
            if (String.valueOf(sorted.get(i).id).equals(my))
                mine = row(i + 1, sorted.get(i));
        }
        list.addChild(mine);
        JsonValue count = new JsonValue(JsonValue.ValueType.object);
        count.addChild("players", new JsonValue(sorted.size()));
        list.addChild(count);
        return list.toJson(JsonWriter.OutputType.json);
    }

    public static void main(String[] args) throws IOException {
        File feed = new File(args.length > 1 ? args[1] : FEED);
        GameServerStandIn server = new GameServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8080, feed);
        System.out.println("Game server stand-in on http://127.0.0.1:" + server.getPort() + "/ with feed " + feed);
    }
}
