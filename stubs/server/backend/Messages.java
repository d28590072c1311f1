/*
 * The backend stand-in's messages: the office, teacher (fortnight contacts) and policy threads of
 * each account, and the direct threads between an educator and a home parent. Each stored
 * message names its thread, its account (or educator and parent), its sender and whether its
 * reader has read it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class Messages {

    private final BackendServer server;

    Messages(BackendServer server) {
        this.server = server;
    }

    void addRoutes() {
        server.route("GET", "educators/fortnight_contacts", r -> answer("contacts", read(thread(r.account, "teacher"), r.account)));
        server.route("POST", "educators/fortnight_contacts", r -> send(thread(r.account, "teacher"), r.account, r.param("content")));
        server.route("GET", "educators/messages", r -> answer("messages", read(thread(r, false), r.account)));
        server.route("POST", "educators/messages", r -> send(thread(r, true), r.account, r.param("content")));
        server.route("GET", "centreparent/messages", r -> answer("messages", read(centreThread(r), r.account)));
        server.route("POST", "centreparent/messages", r -> send(centreThread(r), r.account, r.param("content")));
        server.route("GET", "(educators|centreparent)/notifications", r -> {
            JsonObject counts = new JsonObject();
            for (String thread : new String[]{"office", "teacher", "policy"}) {
                counts.addProperty("message_" + thread, unread(thread(r.account, thread), r.account));
            }
            return answer("notifications", counts);
        });
        server.route("GET", "educators/messages_with", r -> {
            JsonArray educators = new JsonArray();
            JsonArray parents = new JsonArray();
            boolean educator = r.account.get("role").getAsString().equals("educator");
            for (JsonElement e : server.data().getAsJsonArray("accounts")) {
                JsonObject peer = e.getAsJsonObject();
                JsonArray shared = new JsonArray();
                for (JsonObject child : server.children(educator ? peer : r.account)) {
                    if (child.get("educator").getAsString().equals((educator ? r.account : peer).get("login").getAsString())
                            && peer.get("role").getAsString().equals(educator ? "homeparent" : "educator")) {
                        JsonObject c = new JsonObject();
                        c.addProperty("name", child.get("preferred_name").getAsString());
                        c.add("father", child.get("father"));
                        shared.add(c);
                    }
                }
                if (shared.size() > 0) {
                    JsonObject profile = peer.getAsJsonObject("profile");
                    JsonObject row = new JsonObject();
                    row.addProperty(educator ? "user_id" : "id", profile.get("id").getAsInt());
                    row.add("first_name", profile.get("first_name"));
                    row.add("last_name", profile.get("last_name"));
                    row.add("child", shared);
                    row.addProperty("message_count", unread(direct(educator ? r.account : peer, educator ? peer : r.account), r.account));
                    (educator ? parents : educators).add(row);
                }
            }
            JsonObject with = new JsonObject();
            with.add("educator", educators);
            with.add("parent", parents);
            return answer("messagewith", with);
        });
    }

    private static JsonObject answer(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add(key, value);
        return answer;
    }

    /** The messages of one thread, as a filter over the stored ones. */
    private interface Thread {
        boolean holds(JsonObject message);

        /** A new message of this thread, without its content. */
        JsonObject start();
    }

    private Thread thread(JsonObject account, String name) {
        String login = account.get("login").getAsString();
        return new Thread() {
            public boolean holds(JsonObject m) {
                return m.get("thread").getAsString().equals(name) && m.get("account").getAsString().equals(login);
            }

            public JsonObject start() {
                JsonObject m = new JsonObject();
                m.addProperty("thread", name);
                m.addProperty("account", login);
                return m;
            }
        };
    }

    private Thread direct(JsonObject educator, JsonObject parent) {
        String educatorLogin = educator.get("login").getAsString();
        String parentLogin = parent.get("login").getAsString();
        return new Thread() {
            public boolean holds(JsonObject m) {
                return m.get("thread").getAsString().equals("direct") && m.get("educator").getAsString().equals(educatorLogin)
                        && m.get("parent").getAsString().equals(parentLogin);
            }

            public JsonObject start() {
                JsonObject m = new JsonObject();
                m.addProperty("thread", "direct");
                m.addProperty("educator", educatorLogin);
                m.addProperty("parent", parentLogin);
                return m;
            }
        };
    }

    /**
     * educators/messages: type office or policy is the account's own thread; type parent (an
     * educator reading) and educator (a home parent reading) name the other side by user_id, and
     * a send names the receiving side's role instead.
     */
    private Thread thread(BackendServer.Request r, boolean sending) {
        String type = r.param("type");
        if (type.equals("office") || type.equals("policy")) {
            return thread(r.account, type);
        }
        boolean educatorSide = r.account.get("role").getAsString().equals("educator");
        String peerRole = educatorSide ? "homeparent" : "educator";
        String expected = sending ? (educatorSide ? "educator" : "parent") : (educatorSide ? "parent" : "educator");
        JsonObject peer = null;
        for (JsonElement e : server.data().getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("role").getAsString().equals(peerRole) && a.getAsJsonObject("profile").get("id").getAsString().equals(r.param("user_id"))) {
                peer = a;
            }
        }
        if (!type.equals(expected) || peer == null) {
            throw new BackendServer.Failure(400, 400, "Unknown thread.");
        }
        return educatorSide ? direct(r.account, peer) : direct(peer, r.account);
    }

    /** centreparent/messages: centre_office, centre_teacher or centre_policy, of a network the parent belongs to. */
    private Thread centreThread(BackendServer.Request r) {
        String network = r.param("network_id");
        if (network != null && !network.isEmpty() && !server.networks(r.account).contains(Integer.parseInt(network))) {
            throw new BackendServer.Failure(403, 403, "Not your network.");
        }
        return thread(r.account, r.param("type").replace("centre_", ""));
    }

    private List<JsonObject> messages(Thread thread) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.data().getAsJsonArray("messages")) {
            if (thread.holds(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private int unread(Thread thread, JsonObject reader) {
        int count = 0;
        for (JsonObject m : messages(thread)) {
            if (!m.get("sender").getAsString().equals(reader.get("login").getAsString()) && !BackendServer.flag(m, "read")) {
                count++;
            }
        }
        return count;
    }

    /** The thread newest first, as the app shows it; what the reader received is now read. */
    private JsonArray read(Thread thread, JsonObject reader) {
        List<JsonObject> list = messages(thread);
        List<JsonObject> newestFirst = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        newestFirst.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
        JsonArray answer = new JsonArray();
        for (JsonObject m : newestFirst) {
            String sender = m.get("sender").getAsString();
            JsonObject shown = new JsonObject();
            shown.add("content", m.get("content"));
            shown.add("created_at", m.get("created_at"));
            shown.add("attachment", m.get("attachment"));
            JsonObject senderAccount = server.account(sender);
            String senderRole = senderAccount == null ? "" : senderAccount.get("role").getAsString();
            shown.addProperty("from_educator", senderRole.equals("educator") ? 1 : 0);
            shown.addProperty("from_centre", senderAccount == null ? 1 : 0);
            shown.addProperty("type_id", senderRole.equals("educator") ? 3 : senderRole.equals("homeparent") ? 4 : 0);
            answer.add(shown);
            if (!sender.equals(reader.get("login").getAsString())) {
                m.addProperty("read", true);
            }
        }
        return answer;
    }

    private Object send(Thread thread, JsonObject sender, String content) {
        if (content == null || content.isEmpty()) {
            throw new BackendServer.Failure(400, 400, "No content.");
        }
        JsonObject m = thread.start();
        m.addProperty("sender", sender.get("login").getAsString());
        m.addProperty("content", content);
        m.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        m.addProperty("read", false);
        server.data().getAsJsonArray("messages").add(m);
        return new JsonObject();
    }
}
