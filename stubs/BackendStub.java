/*
 * Stand-in for the app's backend (the /proappapi/ calls), which can't be had here. A plain HTTP
 * server on 127.0.0.1 that computes each answer from the request's form parameters and the rows
 * of a tab-separated data file (stubs/data.tsv unless a path is given).
 */
package com.ixlavan.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendStub implements HttpHandler {

    private final List<String[]> rows = new ArrayList<>();

    private BackendStub(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t", -1));
            }
        }
    }

    /** Starts the stand-in on a free port of 127.0.0.1; a null dataFile reads stubs/data.tsv. */
    public static HttpServer start(String dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/proappapi/", new BackendStub(dataFile == null ? "stubs/data.tsv" : dataFile));
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        String name = exchange.getRequestURI().getPath().substring("/proappapi/".length());
        String answer = answer(name, form);
        byte[] bytes = (answer == null ? "{}" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String name, Map<String, String> form) {
        String admin = form.get("admin_id");
        switch (name) {
            case "register":
                for (String[] user : select("user", 1, form.get("id"))) {
                    if (user[2].equals(form.get("regcode"))) {
                        return "{\"status\":{\"status\":\"1\"},\"message\":{\"message\":\"Registered successfully\"},\"data\":"
                                + object("id", user[1], "admin_id", user[3], "password", user[4], "username", user[5], "email", user[6]) + "}";
                    }
                }
                return "{\"status\":{\"status\":\"0\"},\"message\":{\"message\":\"Invalid User ID or Register Code\"},\"data\":{}}";
            case "fetch_course_tb":
                return list("course", admin, null, new String[]{"course_id", "course_name", "live"});
            case "fetch_subject_tb":
                return list("subject", admin, form.get("course_id"), new String[]{"subject_id", "subject_name"});
            case "fetch_chapter_tb":
                return list("chapter", admin, form.get("subject_id"), new String[]{"chapter_id", "chapter_name"});
            case "fetch_lecture_tb":
                return list("lecture", admin, form.get("chapter_id"), new String[]{"lecture_name", "video_url"});
            case "get_studio_and_programs":
                List<String> studios = new ArrayList<>();
                for (String[] studio : children("studio", admin, form.get("studio_folder_id"))) {
                    List<String> programs = new ArrayList<>();
                    for (String[] program : select("program", 1, studio[3])) {
                        programs.add(object("program_name", program[2], "start_date", program[3], "end_date", program[4],
                                "start_time", program[5], "end_time", program[6]));
                    }
                    String row = object("studio_name", studio[4], "studio_url", studio[5]);
                    if (!programs.isEmpty()) {
                        row = row.substring(0, row.length() - 1) + ",\"programs\":[" + String.join(",", programs) + "]}";
                    }
                    studios.add(row);
                }
                return "{\"data\":[" + String.join(",", studios) + "]}";
            default:
                return null;
        }
    }

    /** The rows of a table, below the first field, whose field at index column equals value. */
    private List<String[]> select(String table, int column, String value) {
        List<String[]> found = new ArrayList<>();
        for (String[] row : rows) {
            if (row[0].equals(table) && row.length > column && row[column].equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    /** The asking admin's rows of a table under the asked parent id (the third field); none asked for courses. */
    private List<String[]> children(String table, String admin, String parent) {
        List<String[]> found = new ArrayList<>();
        for (String[] row : select(table, 1, admin)) {
            if (parent == null || row[2].equals(parent)) {
                found.add(row);
            }
        }
        return found;
    }

    /** {"data":[…]} with the named fields, taken from the row's last fields in order. */
    private String list(String table, String admin, String parent, String[] names) {
        List<String> objects = new ArrayList<>();
        for (String[] row : children(table, admin, parent)) {
            String[] pairs = new String[names.length * 2];
            for (int i = 0; i < names.length; i++) {
                pairs[2 * i] = names[i];
                pairs[2 * i + 1] = row[row.length - names.length + i];
            }
            objects.add(object(pairs));
        }
        return "{\"data\":[" + String.join(",", objects) + "]}";
    }

    private static String object(String... pairs) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            json.append(i == 0 ? "" : ",").append(quote(pairs[i])).append(':').append(quote(pairs[i + 1]));
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
