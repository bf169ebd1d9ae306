/*
 * Registers handlers on the server that answer from its stored content. tell_a_friend and each
 * page module first check the app's modules by identifier and relation id, then answer from the
 * matching rows, with a page module using only the first row. page and instagram_feed look up
 * their key directly. The feed gives each post only images.low_resolution.url, whereas Instagram's
 * own feed also gives each image's width and height.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;
import static backend.BackendServer.where;

/**
 * Part of the backend stand-in (see BackendServer).
 * The endpoints of tell a friend and the social pages: /tell_a_friend (the channels of the app's
 * tell-a-friend module), /{module} for facebook, twitter, linkedIn, googlePlus, wechat and
 * instagram (the module's page address), the pages themselves (page?name=...) and the Instagram
 * feed that /instagram points at (instagram_feed?insta_id=..., in Instagram's JSON shape).
 */
class SocialEndpoints {

    private static final String[] PAGE_MODULES = {"facebook", "twitter", "linkedIn", "googlePlus", "wechat", "instagram"};

    void register(final BackendServer server) {
        server.on("tell_a_friend", r -> {
            JsonObject app = r.app();
            if (app == null) return error("Unknown application");
            if (!isModule(app, "tellafriend", r.get("relation_id")) && !isModule(app, "tellfriend", r.get("relation_id"))) {
                return error("No tell a friend module");
            }
            JsonArray channels = where(server.content("tell_a_friend"), "relation_id", r.get("relation_id"));
            if (channels.size() == 0) return error("No sharing channels");
            String code = app.get("app_code").getAsString();
            JsonArray info = new JsonArray();
            for (JsonElement e : channels) {
                JsonObject c = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("url", c.get("url").getAsString().replace("{app_code}", code));
                item.add("content_to_share", c.get("content_to_share"));
                item.add("sharing_module", c.get("sharing_module"));
                info.add(item);
            }
            return ok(info);
        });
        for (final String module : PAGE_MODULES) {
            server.on(module, r -> {
                JsonObject app = r.app();
                if (app == null) return error("Unknown application");
                if (!isModule(app, module, r.get("relation_id"))) return error("No " + module + " module");
                JsonArray pages = where(where(server.content("social_pages"), "module", module),
                        "relation_id", r.get("relation_id"));
                if (pages.size() == 0) return error("No link available");
                JsonObject page = pages.get(0).getAsJsonObject();
                JsonObject item = new JsonObject();
                if (module.equals("instagram")) {
                    item.add("redirect_url", page.get("url"));
                    item.add("insta_id", page.get("insta_id"));
                } else {
                    item.add("url", page.get("url"));
                }
                JsonArray info = new JsonArray();
                info.add(item);
                return ok(info);
            });
        }
        server.on("page", r -> {
            JsonElement text = server.content("pages").getAsJsonObject().get(r.get("name"));
            if (text == null) return "<html><body><h1>Not found</h1></body></html>";
            return "<html><body><h1>" + text.getAsString() + "</h1></body></html>";
        });
        server.on("instagram_feed", r -> {
            JsonElement feed = server.content("instagram_feeds").getAsJsonObject().get(r.get("insta_id"));
            JsonArray data = new JsonArray();
            if (feed != null) {
                for (JsonElement url : feed.getAsJsonArray()) {
                    JsonObject low = new JsonObject();
                    low.add("url", url);
                    JsonObject images = new JsonObject();
                    images.add("low_resolution", low);
                    JsonObject post = new JsonObject();
                    post.add("images", images);
                    data.add(post);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return answer;
        });
    }

    /** Whether the app has a module of this identifier under this relation id. */
    static boolean isModule(JsonObject app, String identifier, String relationId) {
        for (JsonElement e : app.getAsJsonArray("modules")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("identifier").getAsString().equals(identifier) && m.get("relation_id").getAsString().equals(relationId)) {
                return true;
            }
        }
        return false;
    }
}
