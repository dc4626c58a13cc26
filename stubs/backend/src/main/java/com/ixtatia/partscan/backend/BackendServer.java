/*
 * Stand-in for the PartScan backend, not the real service. It serves the v3 API the app calls
 * (verify, locations, locations/<id>, validate/<vin>, replacement) under /partscan/api/v3 on
 * 127.0.0.1, answers from the recalls, countries and messages in /backend-data.json, and keeps
 * posted replacements in memory only.
 */
package com.ixtatia.partscan.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public final class BackendServer {

    private static final String API_PATH = "/partscan/api/v3/";
    private static final String FALLBACK_LANGUAGE = "en";

    private final HttpServer mServer;
    private final JsonObject mData;
    private final List<Stored> mReplacements = new ArrayList<>();

    private record Stored(String recallId, String vin, String body) {
    }

    /** A refused request: HTTP status, the errorCode of the body and its message. */
    private static final class Failure extends RuntimeException {
        final int status;
        final int code;

        Failure(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** The Basic credentials of a request: the recall's QR secret and the language part of the tag. */
    private record Credentials(String secret, String language) {
    }

    private BackendServer(HttpServer server, JsonObject data) {
        mServer = server;
        mData = data;
    }

    public static BackendServer start(int port) {
        try (Reader reader = new InputStreamReader(
                BackendServer.class.getResourceAsStream("/backend-data.json"), StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer backend = new BackendServer(server, data);
            server.createContext("/", backend::handle);
            server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getRootUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public List<String> getStoredReplacements() {
        synchronized (mReplacements) {
            return mReplacements.stream().map(Stored::body).toList();
        }
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.getRootUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject body = new JsonObject();
        try {
            JsonElement data = route(exchange);
            body.addProperty("responseStatus", "Success");
            body.addProperty("responseCode", 200);
            body.add("data", data);
        } catch (Failure failure) {
            status = failure.status;
            body.addProperty("responseStatus", "Failure");
            body.addProperty("responseCode", failure.status);
            body.addProperty("errorCode", failure.code);
            body.addProperty("errorMessage", failure.getMessage());
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        if (!path.startsWith(API_PATH)) {
            throw new Failure(404, 404, "There is no such endpoint.");
        }
        String[] segments = path.substring(API_PATH.length()).split("/", -1);
        String endpoint = segments[0] + (segments.length > 1 ? "/*" : "");
        String method = exchange.getRequestMethod();
        boolean post = endpoint.equals("replacement");
        if (!List.of("verify", "locations", "locations/*", "validate/*", "replacement").contains(endpoint)
                || segments.length > 2 || (segments.length == 2 && segments[1].isEmpty())) {
            throw new Failure(404, 404, "There is no such endpoint.");
        }
        if (!method.equals(post ? "POST" : "GET")) {
            throw new Failure(405, 405, "Method " + method + " is not allowed here.");
        }
        Credentials credentials = credentials(exchange);
        JsonObject recall = recall(credentials);
        switch (endpoint) {
            case "verify":
                return verify(recall, credentials.language());
            case "locations":
                return locations(recall, credentials.language());
            case "locations/*":
                return location(URLDecoder.decode(segments[1], StandardCharsets.UTF_8));
            case "validate/*":
                return validate(recall, URLDecoder.decode(segments[1], StandardCharsets.UTF_8), credentials.language());
            default:
                String token = exchange.getRequestHeaders().getFirst("Token");
                if (!recall.get("sessionToken").getAsString().equals(token)) {
                    throw new Failure(401, 401, "The session token is missing or does not belong to this recall.");
                }
                return replacement(recall, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                        credentials.language());
        }
    }

    private static Credentials credentials(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) {
            throw new Failure(401, 401, "Basic credentials are missing.");
        }
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Failure(401, 401, "The Basic credentials are not valid Base64.");
        }
        // The language tag holds no colon, so the last one separates it from the secret.
        int colon = decoded.lastIndexOf(':');
        if (colon < 0) {
            throw new Failure(401, 401, "The Basic credentials must have the form secret:languageTag.");
        }
        String language = decoded.substring(colon + 1).split("-")[0].toLowerCase();
        return new Credentials(decoded.substring(0, colon), language);
    }

    private JsonObject recall(Credentials credentials) {
        for (JsonElement recall : mData.getAsJsonArray("recalls")) {
            if (recall.getAsJsonObject().get("qrSecret").getAsString().equals(credentials.secret())) {
                return recall.getAsJsonObject();
            }
        }
        throw new Failure(404, 605, message(credentials.language(), 605, null));
    }

    private JsonObject verify(JsonObject recall, String language) {
        List<JsonObject> parts = activeParts(recall);
        if (parts.isEmpty()) {
            throw new Failure(409, 601, message(language, 601, null));
        }
        JsonObject result = new JsonObject();
        result.addProperty("recallName", localized(recall.getAsJsonObject("recallName"), language));
        for (String key : List.of("recallId", "uuid", "sessionToken")) {
            result.add(key, recall.get(key));
        }
        JsonArray partDetails = new JsonArray();
        for (JsonObject part : parts) {
            JsonObject detail = new JsonObject();
            detail.add("id", part.get("id"));
            detail.addProperty("name", localized(part.getAsJsonObject("name"), language));
            for (String key : List.of("acceptedLengthForCar", "acceptedLengthForVan", "oldExistingName",
                    "oldComponentExampleValue", "newComponentExampleValue")) {
                detail.add(key, part.get(key));
            }
            partDetails.add(detail);
        }
        result.add("partDetails", partDetails);
        result.add("marketSelectionRequired", recall.get("marketSelectionRequired"));
        result.add("vinValidationRequired", recall.get("vinValidationRequired"));
        return result;
    }

    private JsonElement locations(JsonObject recall, String language) {
        if (!recall.get("activeMarket").getAsBoolean()) {
            throw new Failure(409, 600, message(language, 600, null));
        }
        return mData.getAsJsonArray("countries");
    }

    private JsonElement location(String id) {
        for (JsonElement country : mData.getAsJsonArray("countries")) {
            if (country.getAsJsonObject().get("id").getAsString().equals(id)) {
                return country;
            }
        }
        throw new Failure(404, 404, "There is no location with the id " + id + ".");
    }

    private JsonElement validate(JsonObject recall, String vin, String language) {
        checkVin(recall, vin, language);
        JsonObject result = new JsonObject();
        result.addProperty("vin", vin);
        return result;
    }

    /** Refuses a VIN that the recall does not affect (602) or that was already sent for it (617). */
    private void checkVin(JsonObject recall, String vin, String language) {
        String recallId = recall.get("recallId").getAsString();
        if (!recall.getAsJsonArray("affectedVins").contains(new JsonPrimitive(vin))) {
            throw new Failure(404, 602, message(language, 602, vin));
        }
        synchronized (mReplacements) {
            for (Stored stored : mReplacements) {
                if (stored.recallId().equals(recallId) && stored.vin().equals(vin)) {
                    throw new Failure(409, 617, message(language, 617, vin));
                }
            }
        }
    }

    private JsonElement replacement(JsonObject recall, String body, String language) {
        JsonObject dto;
        try {
            dto = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw badRequest("The body is not a JSON object.");
        }
        String recallId = recall.get("recallId").getAsString();
        if (!recallId.equals(text(dto, "recallId"))) {
            throw badRequest("recallId must be " + recallId + ", the recall of these credentials.");
        }
        String vin = text(dto, "vin");
        if (vin == null || vin.isEmpty()) {
            throw badRequest("vin is missing.");
        }
        JsonElement parts = dto.get("parts");
        if (parts == null || !parts.isJsonArray() || parts.getAsJsonArray().isEmpty()) {
            throw badRequest("parts must be a list of at least one part.");
        }
        List<JsonElement> partIds = activeParts(recall).stream().map(part -> part.get("id")).toList();
        for (JsonElement part : parts.getAsJsonArray()) {
            if (!part.isJsonObject() || !partIds.contains(part.getAsJsonObject().get("id"))) {
                throw badRequest("Every part needs the id of an active part of this recall: " + part);
            }
            String newSerial = text(part.getAsJsonObject(), "newSerialNumber");
            if (newSerial == null || newSerial.isEmpty()) {
                throw badRequest("Part " + part.getAsJsonObject().get("id") + " has no newSerialNumber.");
            }
        }
        JsonObject result = new JsonObject();
        synchronized (mReplacements) {
            checkVin(recall, vin, language);
            mReplacements.add(new Stored(recallId, vin, body));
            result.addProperty("replacementId", String.format("R-%06d", mReplacements.size()));
        }
        return result;
    }

    private static List<JsonObject> activeParts(JsonObject recall) {
        List<JsonObject> parts = new ArrayList<>();
        for (JsonElement part : recall.getAsJsonArray("parts")) {
            if (part.getAsJsonObject().get("active").getAsBoolean()) {
                parts.add(part.getAsJsonObject());
            }
        }
        return parts;
    }

    private static String localized(JsonObject texts, String language) {
        return (texts.has(language) ? texts.get(language) : texts.get(FALLBACK_LANGUAGE)).getAsString();
    }

    private String message(String language, int code, String vin) {
        JsonObject messages = mData.getAsJsonObject("messages");
        JsonObject texts = messages.getAsJsonObject(messages.has(language) ? language : FALLBACK_LANGUAGE);
        return String.format(texts.get(String.valueOf(code)).getAsString(), vin);
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString() ? value.getAsString() : null;
    }

    private static Failure badRequest(String message) {
        return new Failure(400, 400, message);
    }
}
