// Stand-in for Twitter's API v2: the endpoints that the plug-in calls, served on 127.0.0.1 from
// memory, for one access token and its user id.
package twitterapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TwitterApiStub {
    private final HttpServer server;
    private final String token;
    private final String userId;
    private final Map<String, String> tweets = new HashMap<>();
    private final Map<String, Set<String>> actions = new HashMap<>();
    private int lastId = 0;

    /** Serves on the given port, 0 for any free one. */
    public TwitterApiStub(int port, String token, String userId) throws IOException {
        this.token = token;
        this.userId = userId;
        actions.put("likes", new HashSet<String>());
        actions.put("retweets", new HashSet<String>());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/2/", this::handle);
        server.start();
    }

    /** The base address, to set as twitter.api.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/2/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String[] path = exchange.getRequestURI().getPath().substring("/2/".length()).split("/");
        int status = 404;
        String reply = "";
        try {
            String body = read(exchange.getRequestBody());
            if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                status = 401;
            } else if (method.equals("POST") && path.length == 1 && path[0].equals("tweets")) {
                // Ids here are small counters starting at 1, unlike Twitter's long snowflake ids.
                String id = String.valueOf(++lastId);
                tweets.put(id, new JSONObject(body).getString("text"));
                status = 201;
                reply = new JSONObject().put("id", id).put("text", tweets.get(id)).toString();
            } else if (method.equals("DELETE") && path.length == 2 && path[0].equals("tweets")) {
                if (tweets.remove(path[1]) != null) {
                    status = 200;
                    reply = "{\"deleted\":true}";
                }
            } else if (method.equals("POST") && path.length == 3 && path[0].equals("users") && actions.containsKey(path[2])) {
                String tweetId = new JSONObject(body).getString("tweet_id");
                if (!path[1].equals(userId)) {
                    status = 403;
                } else if (tweets.containsKey(tweetId)) {
                    actions.get(path[2]).add(tweetId);
                    status = 200;
                    // The reply key repeats the path segment, so a like gives {"likes":true} and a
                    // retweet {"retweets":true}; Twitter's API answers with liked or retweeted
                    // instead.
                    reply = "{\"" + path[2] + "\":true}";
                }
            }
        } catch (JSONException e) {
            status = 400;
        }
        // Errors such as 401, 403, 404 and 400 get an empty body here, while Twitter's API sends a
        // JSON object describing the error.
        byte[] data = reply.isEmpty() ? new byte[0] : ("{\"data\":" + reply + "}").getBytes("UTF-8");
        exchange.sendResponseHeaders(status, data.length > 0 ? data.length : -1);
        exchange.getResponseBody().write(data);
        exchange.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
