/*
 * The backend stand-in's timesheets: each educator's weekly timesheets per child, the upload of a
 * scanned sheet's bands (each band key is a timesheet's id) with the whole sheet's picture, and
 * the upload of a photographed sheet for a week.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class Timesheets {

    private final BackendServer server;

    Timesheets(BackendServer server) {
        this.server = server;
    }

    void addRoutes() {
        server.route("GET", "educators/timesheets", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject sheet : of(r.account)) {
                JsonObject shown = sheet.deepCopy();
                for (JsonObject child : server.children(r.account)) {
                    if (child.get("id").getAsInt() == sheet.get("child_id").getAsInt()) {
                        shown.add("child", child);
                    }
                }
                mine.add(shown);
            }
            mine.sort((a, b) -> b.get("period_start").getAsString().compareTo(a.get("period_start").getAsString()));
            JsonArray sheets = new JsonArray();
            mine.forEach(sheets::add);
            JsonObject answer = new JsonObject();
            answer.add("timesheets", sheets);
            answer.addProperty("today", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            return answer;
        });
        server.route("POST", "educators/timesheets/(\\d+)", r -> {
            JsonObject sheet = null;
            for (JsonObject s : of(r.account)) {
                if (s.get("id").getAsInt() == Integer.parseInt(r.path.group(1))) {
                    sheet = s;
                }
            }
            Multipart.Part picture = r.parts.get("picture");
            if (sheet == null || picture == null) {
                throw new BackendServer.Failure(404, 404, "No such timesheet.");
            }
            String original = r.param("original_pic_path");
            if (r.parts.containsKey("original_picture")) {
                original = server.store("timesheets/originals", r.parts.get("original_picture").bytes).get("path").getAsString();
            } else if (original == null || !server.files.containsKey(original)) {
                throw new BackendServer.Failure(400, 400, "No original picture.");
            }
            sheet.addProperty("picture_path", server.store("timesheets/" + sheet.get("id").getAsInt(), picture.bytes).get("path").getAsString());
            sheet.addProperty("original_pic_path", original);
            submitted(sheet);
            JsonObject answer = new JsonObject();
            answer.add("timesheet", sheet);
            return answer;
        });
        server.route("POST", "educators/upload_media", r -> {
            Multipart.Part file = r.parts.get("file");
            if (file == null) {
                throw new BackendServer.Failure(400, 400, "No file.");
            }
            String week = r.param("timesheet");
            List<JsonObject> sheets = new ArrayList<>();
            if (week != null) {
                for (JsonObject s : of(r.account)) {
                    if (s.get("period_start").getAsString().equals(week)) {
                        sheets.add(s);
                    }
                }
                if (sheets.isEmpty()) {
                    throw new BackendServer.Failure(404, 404, "No timesheet for that week.");
                }
            }
            JsonObject media = server.store(week != null ? "timesheets/photos" : "media", file.bytes);
            for (JsonObject sheet : sheets) {
                sheet.add("photo_path", media.get("path"));
                submitted(sheet);
            }
            JsonObject answer = new JsonObject();
            answer.add("media_file", media);
            return answer;
        });
    }

    private List<JsonObject> of(JsonObject account) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray("timesheets")) {
            if (e.getAsJsonObject().get("educator").getAsString().equals(account.get("login").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static void submitted(JsonObject sheet) {
        sheet.addProperty("status_id", 2);
        sheet.addProperty("reject_reason_id", 0);
        sheet.addProperty("uploaded_at", BackendServer.now());
    }
}
