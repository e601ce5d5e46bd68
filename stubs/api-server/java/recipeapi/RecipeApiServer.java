/*
 * Stand-in for the recipe API that cannot be had: a small local server that answers the app's
 * requests (home_page, get_list_category, get_recipe_category, recipe_detail, search_name and the
 * .txt ads config) from the files in stubs/api-server/data, in the envelope BaseApiActivity reads:
 * {"msgCode":1,"msgContent":"...","result":...}. Requests are matched on the path's last segment,
 * so any base path works. The recipes' pictures ("images/chicken.jpg") are served from the data dir
 * under any base path too. The data dir comes from -Drecipeapi.data (default stubs/api-server/data).
 */
package recipeapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class RecipeApiServer {
    private static final int SECTION_SIZE = 5;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final JsonArray categories;
    private final JsonArray recipes;
    private final String adsText;
    private final Path dataDir;
    /** The picture paths the recipes name, relative to the data dir. */
    private final Set<String> pictures = new HashSet<>();

    private RecipeApiServer(HttpServer server, Path dataDir) throws IOException {
        this.server = server;
        this.dataDir = dataDir;
        JsonObject data = JsonParser.parseString(Files.readString(dataDir.resolve("recipes.json"))).getAsJsonObject();
        this.categories = data.getAsJsonArray("categories");
        this.recipes = data.getAsJsonArray("recipes");
        this.adsText = Files.readString(dataDir.resolve("ads.txt"));
        for (JsonElement r : recipes) pictures.add(r.getAsJsonObject().get("image").getAsString());
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static RecipeApiServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            RecipeApiServer api = new RecipeApiServer(http, Path.of(System.getProperty("recipeapi.data", "stubs/api-server/data")));
            http.createContext("/", api::handle);
            http.start();
            return api;
        } catch (IOException e) {
            throw new IllegalStateException("recipe API stand-in failed to start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        RecipeApiServer api = start(Integer.getInteger("recipeapi.port", 8080));
        System.out.println("Recipe API stand-in listening on http://127.0.0.1:" + api.port() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.endsWith(".txt")) {
                send(exchange, 200, "text/plain; charset=utf-8", adsText);
                return;
            }
            for (String picture : pictures) {
                Path file = dataDir.resolve(picture);
                if (path.endsWith("/" + picture) && Files.isRegularFile(file)) {
                    send(exchange, 200, URLConnection.guessContentTypeFromName(picture), Files.readAllBytes(file));
                    return;
                }
            }
            JsonElement result;
            switch (path.substring(path.lastIndexOf('/') + 1)) {
                case "home_page": result = homePage(); break;
                case "get_list_category": result = categories; break;
                case "get_recipe_category":
                    String id = query.getOrDefault("id", "");
                    result = page(r -> r.get("categoryId").getAsString().equals(id), query);
                    break;
                case "search_name":
                    String key = query.getOrDefault("key", "").toLowerCase(Locale.ROOT);
                    result = page(r -> r.get("name").getAsString().toLowerCase(Locale.ROOT).contains(key), query);
                    break;
                case "recipe_detail":
                    JsonObject recipe = find(query.getOrDefault("id", ""));
                    if (recipe == null) {
                        sendJson(exchange, 0, "Recipe not found", null);
                        return;
                    }
                    result = recipe;
                    break;
                default:
                    send(exchange, 404, "text/plain; charset=utf-8", "Not found: " + path);
                    return;
            }
            sendJson(exchange, 1, "Success", result);
        } finally {
            exchange.close();
        }
    }

    /** show: the first recipe of each category; section: each category with its first few recipes. */
    private JsonObject homePage() {
        JsonArray show = new JsonArray();
        JsonArray sections = new JsonArray();
        for (JsonElement c : categories) {
            String categoryId = c.getAsJsonObject().get("id").getAsString();
            JsonArray items = new JsonArray();
            for (JsonElement r : recipes) {
                JsonObject recipe = r.getAsJsonObject();
                if (!recipe.get("categoryId").getAsString().equals(categoryId)) continue;
                if (items.isEmpty()) show.add(summary(recipe, "id", "name", "image", "prepTime", "cookTime"));
                if (items.size() < SECTION_SIZE) items.add(summary(recipe, "id", "name", "image", "totalTime"));
            }
            JsonObject section = c.getAsJsonObject().deepCopy();
            section.add("list_item", items);
            sections.add(section);
        }
        JsonObject home = new JsonObject();
        home.add("show", show);
        home.add("section", sections);
        return home;
    }

    /** {"list": the limit/offset slice of the matches as summaries, "toTal": the full match count}. */
    private JsonObject page(Predicate<JsonObject> match, Map<String, String> query) {
        int limit = Math.max(0, parseInt(query.get("limit"), 20));
        int offset = Math.max(0, parseInt(query.get("offset"), 0));
        JsonArray list = new JsonArray();
        int total = 0;
        for (JsonElement r : recipes) {
            JsonObject recipe = r.getAsJsonObject();
            if (!match.test(recipe)) continue;
            if (total >= offset && list.size() < limit) list.add(summary(recipe, "id", "name", "image", "totalTime"));
            total++;
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("toTal", total);
        return page;
    }

    private JsonObject find(String id) {
        for (JsonElement r : recipes) {
            if (r.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject recipe = r.getAsJsonObject().deepCopy();
                recipe.remove("categoryId");
                return recipe;
            }
        }
        return null;
    }

    private static JsonObject summary(JsonObject recipe, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) out.add(key, recipe.get(key));
        return out;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void sendJson(HttpExchange exchange, int msgCode, String msgContent, JsonElement result) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("msgCode", msgCode);
        envelope.addProperty("msgContent", msgContent);
        envelope.add("result", result);
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(envelope));
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        send(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
