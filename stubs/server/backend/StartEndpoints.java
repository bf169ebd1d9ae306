/*
 * Registers four handlers on the given server, each answering from the server's stored demo app
 * data: an app id looked up by trimmed code, a device registration kept as sent, an app's outlets,
 * and its home config.
 */
package backend;

import com.google.gson.JsonObject;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

/**
 * Part of the backend stand-in (see BackendServer).
 * The start-up chain's endpoints: the app code, the device's registration, the outlets for the
 * proximity alerts and the whole app config of /home.
 */
class StartEndpoints {

    void register(final BackendServer server) {
        server.on("requestAppId", r -> {
            JsonObject app = server.appByCode(r.get("app_code").trim());
            if (app == null) return error("Invalid app code. Please check it and try again.");
            JsonObject info = new JsonObject();
            info.add("application_id", app.get("application_id"));
            return ok(info);
        });
        server.on("upload_device_id", r -> {
            server.keep("devices", r.form);
            return BackendServer.success("Device registered");
        });
        server.on("push_notification", r -> {
            JsonObject app = r.app();
            if (app == null) return error("Unknown application");
            return ok(app.get("outlets"));
        });
        server.on("home", r -> {
            JsonObject app = r.app();
            if (app == null) return error("Unknown application");
            JsonObject config = BackendServer.merge(app.getAsJsonObject("config"), new JsonObject());
            config.add("application_id", app.get("application_id"));
            config.add("app_code", app.get("app_code"));
            if ("5".equals(config.get("layout_id").getAsString())) {
                JsonObject estore = new JsonObject();
                estore.add("estore_products", server.content("estore_products"));
                estore.add("estore_category", server.content("estore_categories"));
                config.add("estore", estore);
            }
            JsonObject info = new JsonObject();
            info.add("app-module", app.get("modules"));
            info.add("app-config", config);
            info.add("app-home", app.get("home"));
            info.add("merchant-info", app.get("merchant"));
            JsonObject answer = new JsonObject();
            answer.add("info", info);
            return answer;
        });
    }
}
