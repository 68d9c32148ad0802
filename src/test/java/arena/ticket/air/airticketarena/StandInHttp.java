/*
 * A test helper that talks to the shared test API server directly over HttpURLConnection,
 * bypassing the app, so tests can create accounts, obtain tokens and check results on the server
 * side. Every request goes through send, which targets AppTestCase.server, adds a bearer token
 * when one is given, and parses the reply body as a JSON object. register and token send
 * form-encoded bodies, while call sends JSON and unwraps the data member.
 */
package arena.ticket.air.airticketarena;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Calls the API stand-in past the app, to give fresh accounts their data and to read back what the
 * app saved.
 */
public final class StandInHttp {
    /**
     * Every account that register creates shares this password, and token sends it back.
     */
    public static final String PASSWORD = "secret123";
    private static final Gson GSON = new Gson();

    /**
     * Registers Fred Fresh (nickname fresh, born 1990-03-05) under a unique e-mail and returns it.
     */
    public static String register(int gender) throws IOException {
        // The nanosecond clock makes each e-mail unique, so tests on the shared server never
        // collide on an account.
        String email = "fresh" + System.nanoTime() + "@example.com";
        send("POST", "register", null, "application/x-www-form-urlencoded", "email=" + email + "&password="
                + PASSWORD + "&password_confirmation=" + PASSWORD + "&first_name=Fred&last_name=Fresh"
                + "&nickname=fresh&date_of_birth=1990-03-05&gender_id=" + gender);
        return email;
    }

    public static String token(String email) throws IOException {
        // Reads the token member of the authenticate reply; a reply without that member fails with
        // a NullPointerException.
        return send("POST", "authenticate", null, "application/x-www-form-urlencoded",
                "email=" + email + "&password=" + PASSWORD).get("token").getAsString();
    }

    /**
     * Sends the body, if any, as JSON and returns the reply's data.
     */
    public static JsonElement call(String method, String path, String token, Object body) throws IOException {
        JsonObject reply = send(method, path, token, "application/json", body == null ? null : GSON.toJson(body));
        // A reply whose success flag is false becomes an IOException carrying the server's
        // message.
        if (!reply.get("success").getAsBoolean()) {
            throw new IOException(method + " " + path + ": " + reply.get("message"));
        }
        return reply.get("data");
    }

    private static JsonObject send(String method, String path, String token, String type, String body)
            throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppTestCase.server.getBaseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Statuses of 400 and above are read from the error stream, because getInputStream throws
        // for them, so error replies are parsed as JSON too.
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }
}
