/*
 * The backend stand-in's moments: what an educator shares about children, with pictures, and the
 * replies to it. An educator sees the moments they shared; a parent sees those of their children.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class Moments {

    private final BackendServer server;

    Moments(BackendServer server) {
        this.server = server;
    }

    void addRoutes() {
        server.route("GET", "(educators|centreparent)/children", r -> {
            JsonArray children = new JsonArray();
            JsonArray enrolments = new JsonArray();
            for (JsonObject child : server.children(r.account)) {
                children.add(child);
                for (JsonElement e : server.data().getAsJsonArray("enrolments")) {
                    if (e.getAsJsonObject().get("child_id").equals(child.get("id"))) {
                        enrolments.add(e);
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("children", children);
            answer.add("enrolments", enrolments);
            return answer;
        });
        server.route("GET", "(educators|centreparent)/moments", r -> {
            String child = r.param("child_id");
            if (child != null && !childIds(r.account).contains(Integer.parseInt(child))) {
                throw new BackendServer.Failure(403, 403, "Not your child.");
            }
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject moment : visible(r.account)) {
                if (child == null || moment.getAsJsonArray("child_ids").contains(new JsonParser().parse(child))) {
                    shown.add(show(moment));
                }
            }
            shown.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
            JsonArray moments = new JsonArray();
            shown.forEach(moments::add);
            JsonObject answer = new JsonObject();
            answer.add("moments", moments);
            return answer;
        });
        server.route("POST", "educators/moment_message", r -> {
            String content = r.param("content");
            for (JsonObject moment : visible(r.account)) {
                if (moment.get("id").getAsString().equals(r.param("moment_id")) && content != null && !content.isEmpty()) {
                    JsonObject reply = new JsonObject();
                    reply.add("sender", r.account.get("login"));
                    reply.addProperty("content", content);
                    reply.addProperty("created_at", BackendServer.now());
                    moment.getAsJsonArray("messages").add(reply);
                    return new JsonObject();
                }
            }
            throw new BackendServer.Failure(404, 404, "No such moment.");
        });
        server.route("POST", "educators/moments", r -> {
            JsonObject moment = new JsonObject();
            int id = 0;
            for (JsonElement e : server.data().getAsJsonArray("moments")) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            moment.addProperty("id", id + 1);
            moment.add("educator", r.account.get("login"));
            moment.add("content", new JsonParser().parse(r.param("content")));
            JsonArray mediaIds = new JsonParser().parse(r.param("media_ids")).getAsJsonArray();
            JsonArray childIds = new JsonParser().parse(r.param("child_ids")).getAsJsonArray();
            for (JsonElement m : mediaIds) {
                if (!server.media.containsKey(m.getAsInt())) {
                    throw new BackendServer.Failure(400, 400, "Unknown media " + m);
                }
            }
            for (JsonElement c : childIds) {
                if (!childIds(r.account).contains(c.getAsInt())) {
                    throw new BackendServer.Failure(400, 400, "Not your child: " + c);
                }
            }
            if (mediaIds.size() == 0 || childIds.size() == 0) {
                throw new BackendServer.Failure(400, 400, "A moment needs pictures and children.");
            }
            moment.add("media_ids", mediaIds);
            moment.add("child_ids", childIds);
            moment.addProperty("notify", "1".equals(r.param("notify")));
            moment.addProperty("created_at", BackendServer.now());
            moment.add("messages", new JsonArray());
            server.data().getAsJsonArray("moments").add(moment);
            return new JsonObject();
        });
    }

    private Set<Integer> childIds(JsonObject account) {
        Set<Integer> ids = new HashSet<>();
        for (JsonObject child : server.children(account)) {
            ids.add(child.get("id").getAsInt());
        }
        return ids;
    }

    /** The moments about one child that the account may see, as the app reads them. */
    JsonArray ofChild(JsonObject account, int child) {
        JsonArray moments = new JsonArray();
        for (JsonObject moment : visible(account)) {
            if (moment.getAsJsonArray("child_ids").contains(new JsonParser().parse(String.valueOf(child)))) {
                moments.add(show(moment));
            }
        }
        return moments;
    }

    private List<JsonObject> visible(JsonObject account) {
        boolean educator = account.get("role").getAsString().equals("educator");
        Set<Integer> children = childIds(account);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray("moments")) {
            JsonObject moment = e.getAsJsonObject();
            boolean mine = educator && moment.get("educator").equals(account.get("login"));
            for (JsonElement c : moment.getAsJsonArray("child_ids")) {
                mine |= !educator && children.contains(c.getAsInt());
            }
            if (mine) {
                list.add(moment);
            }
        }
        return list;
    }

    /** A moment as the app reads it: authors by profile id, pictures as media files. */
    private JsonObject show(JsonObject moment) {
        JsonObject shown = moment.deepCopy();
        shown.remove("educator");
        shown.addProperty("educator_id", profileId(moment.get("educator").getAsString()));
        shown.add("notified_at", moment.get("created_at"));
        JsonArray files = new JsonArray();
        for (JsonElement m : moment.getAsJsonArray("media_ids")) {
            files.add(server.media.get(m.getAsInt()));
        }
        shown.add("media_files", files);
        JsonArray messages = new JsonArray();
        int n = 0;
        for (JsonElement e : moment.getAsJsonArray("messages")) {
            JsonObject reply = e.getAsJsonObject();
            JsonObject sender = server.account(reply.get("sender").getAsString());
            String role = sender == null ? "admin" : sender.get("role").getAsString();
            JsonObject message = new JsonObject();
            message.addProperty("id", ++n);
            message.add("moment_id", moment.get("id"));
            message.add("content", reply.get("content"));
            message.add("created_at", reply.get("created_at"));
            message.addProperty("admin_id", sender == null ? 1 : 0);
            message.addProperty("educator_id", role.equals("educator") ? profileId(sender.get("login").getAsString()) : 0);
            message.addProperty("parent_id", role.endsWith("parent") ? profileId(sender.get("login").getAsString()) : 0);
            messages.add(message);
        }
        shown.add("messages", messages);
        return shown;
    }

    private int profileId(String login) {
        JsonObject account = server.account(login);
        return account == null ? 0 : account.getAsJsonObject("profile").get("id").getAsInt();
    }
}
