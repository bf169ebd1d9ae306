/*
 * Seeds every app with its own copy of each demo user from the content, then registers handlers
 * for login, registration, password reset and change, profile read and edit, feedback, newsletter
 * and fan wall, which read and write records kept on the server. Email lookups are limited to one
 * app and ignore case. The handlers that search or change kept users hold the server's lock, so a
 * duplicate check and the write that follows it cannot interleave with another request.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;
import static backend.BackendServer.success;

/**
 * Part of the backend stand-in (see BackendServer).
 * The endpoints of the app user (login, registration, passwords, profile), feedback, newsletter and
 * fan wall. App users are kept per demo app ("app_users": the demo members of user.json in every
 * app, then those who register); their id is the kept record's id. Password changes and profile
 * edits change the kept record, so later logins and profile reads see them.
 */
class UserEndpoints {

    void register(final BackendServer server) {
        for (JsonObject app : server.apps()) {
            for (JsonElement member : server.content("app_users").getAsJsonArray()) {
                Map<String, String> user = new LinkedHashMap<>();
                user.put("application_id", app.get("application_id").getAsString());
                for (Map.Entry<String, JsonElement> e : member.getAsJsonObject().entrySet()) {
                    user.put(e.getKey(), e.getValue().getAsString());
                }
                server.keep("app_users", user);
            }
        }

        server.on("app_user_login", r -> {
            if (r.app() == null) return error("Unknown application");
            synchronized (server) {
                JsonObject user = byEmail(server, r.get("application_id"), r.get("email"));
                if (user == null || !user.get("password").getAsString().equals(r.get("password"))) {
                    return error("Invalid email or password.");
                }
                JsonObject info = new JsonObject();
                info.add("app_user_id", user.get("id"));
                return ok(info);
            }
        });
        server.on("appUserRegistration", r -> {
            if (r.app() == null) return error("Unknown application");
            for (String field : new String[]{"name", "contact_number", "email", "password"}) {
                if (r.get(field).trim().isEmpty()) return error("Please fill in all the fields.");
            }
            synchronized (server) {
                if (byEmail(server, r.get("application_id"), r.get("email")) != null) {
                    return error("This email address is already registered.");
                }
                Map<String, String> user = new LinkedHashMap<>();
                for (String field : new String[]{"application_id", "name", "contact_number", "email", "password",
                        "register_device_id"}) {
                    user.put(field, r.get(field));
                }
                JsonObject kept = server.keep("app_users", user);
                JsonObject answer = success("You have registered successfully. Please log in.");
                JsonObject info = new JsonObject();
                info.add("app_user_id", kept.get("id"));
                answer.add("info", info);
                return answer;
            }
        });
        server.on("forgot_password", r -> {
            synchronized (server) {
                JsonObject user = byEmail(server, r.get("application_id"), r.get("email"));
                if (user == null) return error("No account is registered with this email address.");
                Map<String, String> mail = new LinkedHashMap<>();
                mail.put("app_user_id", user.get("id").getAsString());
                mail.put("email", user.get("email").getAsString());
                server.keep("password_mails", mail);
                return success("Your password has been sent to " + user.get("email").getAsString() + ".");
            }
        });
        server.on("change_password", r -> {
            synchronized (server) {
                JsonObject user = byId(server, r.get("app_user_id"));
                if (user == null) return error("Unknown user.");
                if (!user.get("password").getAsString().equals(r.get("old_password"))) {
                    return error("The old password is not correct.");
                }
                if (r.get("new_password").isEmpty()) return error("Please enter a new password.");
                user.addProperty("password", r.get("new_password"));
                return success("Your password has been changed.");
            }
        });
        server.on("appUserProfile", r -> {
            synchronized (server) {
                JsonObject user = byId(server, r.get("app_user_id"));
                if (user == null) return error("Unknown user.");
                JsonObject info = new JsonObject();
                for (String field : new String[]{"name", "email", "contact_number"}) info.add(field, user.get(field));
                return ok(info);
            }
        });
        server.on("appUserEditProfile", r -> {
            synchronized (server) {
                JsonObject user = byId(server, r.get("app_user_id"));
                if (user == null) return error("Unknown user.");
                for (String field : new String[]{"name", "contact_number", "email"}) {
                    if (r.get(field).trim().isEmpty()) return error("Please fill in all the fields.");
                }
                JsonObject other = byEmail(server, user.get("application_id").getAsString(), r.get("email"));
                if (other != null && other != user) return error("This email address is already registered.");
                for (String field : new String[]{"name", "contact_number", "email"}) {
                    user.addProperty(field, r.get(field));
                }
                return success("Your profile has been updated.");
            }
        });

        server.on("insertFeedback", r -> {
            if (r.app() == null) return error("Unknown application");
            for (String field : new String[]{"name", "date_of_visit", "email", "contact", "smiley", "comments"}) {
                if (r.get(field).trim().isEmpty()) return error("Please fill in all the fields.");
            }
            server.keep("feedback", r.form);
            return success("Thank you for your feedback!");
        });
        server.on("newsletter", r -> {
            if (r.app() == null) return error("Unknown application");
            if (r.get("name").trim().isEmpty() || r.get("email").trim().isEmpty()) {
                return error("Please enter your name and email address.");
            }
            synchronized (server) {
                for (JsonObject s : server.kept("newsletter")) {
                    if (s.get("application_id").getAsString().equals(r.get("application_id"))
                            && s.get("email").getAsString().equalsIgnoreCase(r.get("email"))) {
                        return error("This email address is already subscribed to the newsletter.");
                    }
                }
                server.keep("newsletter", r.form);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "1");
            answer.addProperty("message", "Thank you for subscribing to our newsletter.");
            return answer;
        });

        server.on("insertFanWallMessages", r -> {
            if (r.app() == null) return error("Unknown application");
            if (r.get("message").trim().isEmpty()) return error("Please write a comment.");
            if (r.get("name").trim().isEmpty()) return error("Please sign in to post on the fan wall.");
            server.keep("fanwall", r.form);
            return success("Successfully posted on the fan wall.");
        });
        server.on("listFanwall", r -> {
            if (r.app() == null) return error("Unknown application");
            JsonArray posts = new JsonArray();
            List<JsonObject> kept = server.kept("fanwall");
            synchronized (server) {
                for (int i = kept.size() - 1; i >= 0; i--) { // newest first
                    JsonObject k = kept.get(i);
                    if (!k.get("application_id").getAsString().equals(r.get("application_id"))) continue;
                    JsonObject post = new JsonObject();
                    for (String field : new String[]{"date", "message", "name", "image_link"}) {
                        post.addProperty(field, k.has(field) ? k.get(field).getAsString() : "");
                    }
                    posts.add(post);
                }
            }
            posts.addAll(server.content("fanwall").getAsJsonArray());
            return ok(posts);
        });
    }

    /** The app user of the demo app with this email (any case), or null. */
    private static JsonObject byEmail(BackendServer server, String appId, String email) {
        for (JsonObject user : server.kept("app_users")) {
            if (user.get("application_id").getAsString().equals(appId)
                    && user.get("email").getAsString().equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject byId(BackendServer server, String appUserId) {
        for (JsonObject user : server.kept("app_users")) {
            if (user.get("id").getAsString().equals(appUserId)) return user;
        }
        return null;
    }
}
