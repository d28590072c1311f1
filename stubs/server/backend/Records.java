/*
 * The backend stand-in's records of a child: visit notes (with their stored translations),
 * milestones reached per visit and category, and centre portfolios. Only the children of the
 * asking account are open to it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Records {

    private final BackendServer server;
    private final Moments moments;

    Records(BackendServer server, Moments moments) {
        this.server = server;
        this.moments = moments;
    }

    void addRoutes() {
        server.route("GET", "educators/children/(\\d+)/visit_notes", r -> {
            JsonArray notes = new JsonArray();
            for (JsonObject note : of("visit_notes", child(r))) {
                JsonObject shown = note.deepCopy();
                shown.remove("translated");
                notes.add(shown);
            }
            return answer("visit_notes", notes);
        });
        server.route("POST", "educators/visit_notes/(\\d+)/translation", r -> {
            for (JsonObject child : server.children(r.account)) {
                for (JsonObject note : of("visit_notes", child.get("id").getAsInt())) {
                    if (note.get("id").getAsString().equals(r.path.group(1)) && note.has("translated")) {
                        return answer("translated", note.get("translated"));
                    }
                }
            }
            throw new BackendServer.Failure(404, 404, "No translation of that note.");
        });
        server.route("GET", "educators/children/(\\d+)/milestone", r -> {
            JsonArray milestones = new JsonArray();
            of("milestones", child(r)).forEach(milestones::add);
            JsonObject answer = answer("milestone", milestones);
            answer.add("avg_milestone", averages());
            return answer;
        });
        server.route("GET", "(educators|centreparent)/children/(\\d+)/events", r -> {
            int id = child(r, 2);
            JsonObject answer = new JsonObject();
            for (JsonObject child : server.children(r.account)) {
                if (child.get("id").getAsInt() == id) {
                    answer.add("child", child);
                }
            }
            answer.add("moments", moments.ofChild(r.account, id));
            JsonArray records = new JsonArray();
            boolean educator = r.account.get("role").getAsString().equals("educator");
            of(educator ? "visit_notes" : "portfolios", id).forEach(records::add);
            answer.add(educator ? "visit_notes" : "portfolios", records);
            JsonArray events = new JsonArray();
            for (JsonObject event : of("events", id)) {
                JsonObject shown = event.deepCopy();
                JsonArray files = new JsonArray();
                for (JsonElement m : event.getAsJsonArray("media_ids")) {
                    JsonObject file = server.media.get(m.getAsInt()).deepCopy();
                    file.add("event_id", event.get("id"));
                    files.add(file);
                }
                shown.add("media_files", files);
                events.add(shown);
            }
            answer.add("events", events);
            return answer;
        });
        server.route("GET", "centreparent/children/(\\d+)/portfolios", r -> {
            List<JsonObject> mine = of("portfolios", child(r));
            mine.sort((a, b) -> b.get("for_date").getAsString().compareTo(a.get("for_date").getAsString()));
            JsonArray portfolios = new JsonArray();
            mine.forEach(portfolios::add);
            return answer("portfolios", portfolios);
        });
    }

    private static JsonObject answer(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add(key, value);
        return answer;
    }

    /** The child named in the path, when it is one of the account's children. */
    private int child(BackendServer.Request r) {
        return child(r, 1);
    }

    private int child(BackendServer.Request r, int group) {
        int id = Integer.parseInt(r.path.group(group));
        for (JsonObject child : server.children(r.account)) {
            if (child.get("id").getAsInt() == id) {
                return id;
            }
        }
        throw new BackendServer.Failure(403, 403, "Not your child.");
    }

    private List<JsonObject> of(String table, int child) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("child_id").getAsInt() == child) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The average level reached in each category, over all the recorded milestones. */
    private JsonArray averages() {
        Map<Integer, int[]> sums = new HashMap<>();
        for (JsonElement e : server.data().getAsJsonArray("milestones")) {
            JsonObject m = e.getAsJsonObject();
            int[] sum = sums.computeIfAbsent(m.get("category_id").getAsInt(), k -> new int[2]);
            sum[0] += m.get("level").getAsInt();
            sum[1]++;
        }
        JsonArray averages = new JsonArray();
        for (Map.Entry<Integer, int[]> sum : sums.entrySet()) {
            JsonObject average = new JsonObject();
            average.addProperty("category_id", sum.getKey());
            average.addProperty("level", Math.round((float) sum.getValue()[0] / sum.getValue()[1]));
            averages.add(average);
        }
        return averages;
    }
}
