/* Stand-in for the Telegram Bot API server: answers deleteWebhook, getUpdates and sendMessage for one bot token. */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Serves /bot&lt;token&gt;/&lt;method&gt; on localhost; method names are read ignoring case, as the API does. User messages come from addMessage (standard
 * input: "&lt;chat id&gt; &lt;first name&gt; &lt;text&gt;"); each message the bot sends is printed as
 * "&lt;chat id&gt; &lt;- &lt;text&gt;" and queued in sent.
 */
public class TelegramApiStandIn {

    public final BlockingQueue<String> sent = new LinkedBlockingQueue<>();
    private final ObjectMapper json = new ObjectMapper();
    private final List<ObjectNode> updates = new ArrayList<>();
    private final Set<Long> chats = new HashSet<>();
    private final String token;
    private final HttpServer server;

    public TelegramApiStandIn(int port, String token) throws IOException {
        this.token = token;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::answer);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String getBaseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/bot";
    }

    public synchronized void addMessage(long chat, String firstName, String text) {
        chats.add(chat);
        ObjectNode update = json.createObjectNode().put("update_id", updates.size() + 1);
        ObjectNode message = update.putObject("message").put("message_id", updates.size() + 1)
                .put("date", System.currentTimeMillis() / 1000).put("text", text);
        message.putObject("chat").put("id", chat).put("type", "private").put("first_name", firstName);
        message.putObject("from").put("id", chat).put("is_bot", false).put("first_name", firstName);
        updates.add(update);
    }

    private synchronized ObjectNode reply(String method, JsonNode request) {
        ObjectNode answer = json.createObjectNode().put("ok", true);
        switch (method.toLowerCase()) {
            case "deletewebhook":
                return answer.put("result", true);
            case "getupdates":
                ArrayNode result = answer.putArray("result");
                for (ObjectNode update : updates) {
                    // Updates are never dropped here, so a call without offset gets every update
                    // ever added, while the real API returns only those not yet confirmed by a
                    // higher offset; limit and timeout are ignored too, so the answer comes at
                    // once instead of long polling.
                    if (update.get("update_id").asInt() >= request.path("offset").asInt()) {
                        result.add(update);
                    }
                }
                return answer;
            case "sendmessage":
                // Only chat_id and text are read, so empty text is accepted, which the real API
                // refuses with a 400 error.
                long chat = request.path("chat_id").asLong();
                if (!chats.contains(chat)) {
                    return error(400, "Bad Request: chat not found");
                }
                String line = chat + " <- " + request.path("text").asText();
                System.out.println(line);
                sent.add(line);
                // Every sent message gets message_id 1 here and no from field, unlike the real
                // API.
                ObjectNode message = answer.putObject("result").put("message_id", 1).put("date", System.currentTimeMillis() / 1000)
                        .put("text", request.path("text").asText());
                message.putObject("chat").put("id", chat).put("type", "private");
                return answer;
            default:
                return error(404, "Not Found: method not found");
        }
    }

    private ObjectNode error(int code, String description) {
        return json.createObjectNode().put("ok", false).put("error_code", code).put("description", description);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String prefix = "/bot" + token + "/";
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        // Only a JSON body is read; the real API also takes query-string and form parameters.
        ObjectNode answer = path.startsWith(prefix)
                ? reply(path.substring(prefix.length()), body.length > 0 ? json.readTree(body) : json.createObjectNode())
                : error(401, "Unauthorized");
        byte[] bytes = json.writeValueAsBytes(answer);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer.path("error_code").asInt(200), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Arguments: the port and the bot token.
     */
    public static void main(String[] args) throws IOException {
        TelegramApiStandIn api = new TelegramApiStandIn(Integer.parseInt(args[0]), args[1]);
        System.out.println("Telegram Bot API stand-in at " + api.getBaseUrl());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] parts = line.trim().split(" ", 3);
            if (parts.length == 3) {
                api.addMessage(Long.parseLong(parts[0]), parts[1], parts[2]);
            }
        }
    }
}
