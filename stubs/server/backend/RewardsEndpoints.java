package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;
import static backend.BackendServer.where;

/**
 * Part of the backend stand-in (see BackendServer).
 * The endpoints of loyalty rewards, QR rewards and check-in. Each stamp, scan and check-in is kept
 * per device and reward; a reward counts the ones since its last redemption, up to its maximum,
 * and at most one per hours_between_stamps (check_in_difference for check-ins). The codes the app
 * reads: 201 the count is full (redeem first), 203 too soon (or, for a QR redemption, not enough
 * stamps), 202 redeemed (the count starts again).
 */
class RewardsEndpoints {

    private static final int FULL = 201, REDEEMED = 202, REFUSED = 203;
    private static final long HOUR = 3600000L;

    private BackendServer server;

    void register(final BackendServer server) {
        this.server = server;

        // ---- loyalty rewards ('rewards') ----
        server.on("loyalty_reward_listing", r -> {
            JsonObject app = r.app();
            if (app == null) return error("Unknown application");
            JsonArray info = new JsonArray();
            if (SocialEndpoints.isModule(app, "rewards", r.get("relation_id"))) {
                for (JsonElement e : where(server.content("loyalty_rewards"), "relation_id", r.get("relation_id"))) {
                    JsonObject reward = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"id", "promo_image", "title", "expiry_date", "secret_code"}) {
                        item.add(key, reward.get(key));
                    }
                    info.add(item);
                }
            }
            if (info.size() == 0) return message("No rewards are available yet.");
            return ok(info);
        });
        server.on("loyalty_reward_detail", r -> {
            JsonObject reward = byId("loyalty_rewards", r.get("reward_id"));
            if (reward == null) return error("Unknown reward");
            synchronized (server) {
                JsonObject info = loyaltyState(reward, r.get("device_id"));
                for (String key : new String[]{"secret_code", "promo_image", "title", "expiry_date", "reward_description", "qr_code"}) {
                    info.add(key, reward.get(key));
                }
                return ok(info);
            }
        });
        server.on("loyalty_reward_counter", r -> {
            JsonObject reward = byId("loyalty_rewards", r.get("reward_id"));
            if (reward == null) return error("Unknown reward");
            String device = r.get("device_id");
            synchronized (server) {
                int count = count("loyalty_stamps", reward, device);
                if (count >= num(reward, "max_num")) return error("All stars are collected: redeem the reward first.");
                int wait = waitHours("loyalty_stamps", reward, device, num(reward, "hours_between_stamps"));
                if (wait > 0) return error("The next star can be given after " + wait + " hours.");
                stamp("loyalty_stamps", reward, device);
                JsonObject info = loyaltyState(reward, device);
                info.add("reward_id", reward.get("id"));
                info.addProperty("redeem_count", String.valueOf(redemptions("loyalty_redemptions", reward, device)));
                return ok(info);
            }
        });
        server.on("loyalty_reward_redeem", r -> {
            JsonObject reward = byId("loyalty_rewards", r.get("reward_id"));
            if (reward == null) return error("Unknown reward");
            if (r.get("name").trim().isEmpty() || r.get("phone").trim().isEmpty() || !r.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return error("Name, phone and a valid email are required.");
            }
            String device = r.get("device_id");
            synchronized (server) {
                int missing = num(reward, "max_num") - count("loyalty_stamps", reward, device);
                JsonObject info = new JsonObject();
                if (missing > 0) {
                    info.addProperty("redeem_count", "0");
                    info.addProperty("message", "Collect " + missing + " more stars to redeem " + reward.get("title").getAsString() + ".");
                    return ok(info);
                }
                redeem("loyalty_stamps", "loyalty_redemptions", reward, device, r.form);
                info.addProperty("redeem_count", String.valueOf(redemptions("loyalty_redemptions", reward, device)));
                info.addProperty("message", "Enjoy your " + reward.get("title").getAsString() + "! Your request has been sent to the merchant.");
                return ok(info);
            }
        });

        // ---- QR rewards ('qrcodeview'): WebService.secretCode and secretCodeUser ----
        server.on("secretCode", r -> {
            JsonObject app = r.app();
            if (app == null) return error("Unknown application");
            String device = r.get("device_id");
            JsonArray info = new JsonArray();
            synchronized (server) {
                for (JsonElement e : qrRewards(app)) {
                    JsonObject reward = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"id", "max_num", "promo_image", "reward_description", "secret_code", "title"}) {
                        item.add(key, reward.get(key));
                    }
                    item.addProperty("counter", String.valueOf(count("qr_stamps", reward, device)));
                    info.add(item);
                }
            }
            if (info.size() == 0) return error("No QR rewards are available yet.");
            return ok(info);
        });
        server.on("secretCodeUser", r -> {
            JsonObject app = r.app();
            if (app == null) return error("Unknown application");
            JsonArray found = where(qrRewards(app), "id", r.get("id"));
            if (found.size() == 0) return error("Unknown reward");
            JsonObject reward = found.get(0).getAsJsonObject();
            String device = r.get("device_id");
            synchronized (server) {
                int count = count("qr_stamps", reward, device);
                int max = num(reward, "max_num");
                int code;
                if ("1".equals(r.get("reset_counter"))) {
                    if (count < max) {
                        code = REFUSED;
                    } else {
                        redeem("qr_stamps", "qr_redemptions", reward, device, r.form);
                        code = REDEEMED;
                    }
                } else if (count >= max) {
                    code = FULL;
                } else if (waitHours("qr_stamps", reward, device, num(reward, "hours_between_stamps")) > 0) {
                    code = REFUSED;
                } else {
                    stamp("qr_stamps", reward, device);
                    code = count + 1;
                }
                JsonObject info = new JsonObject();
                for (String key : new String[]{"secret_code", "promo_image", "reward_description"}) {
                    info.add(key, reward.get(key));
                }
                info.addProperty("max_num", max);
                info.addProperty("counter", code);
                return ok(info);
            }
        });

        // ---- check-in ('checkin'): /checkIn, /checkInUser (WebService.counter posts there too) ----
        server.on("checkIn", r -> {
            JsonObject app = r.app();
            if (app == null) return error("Unknown application");
            if (!SocialEndpoints.isModule(app, "checkin", r.get("relation_id"))) return error("No check-in module");
            JsonArray list = where(server.content("check_ins"), "relation_id", r.get("relation_id"));
            if (list.size() == 0) return error("No check-in rewards are available yet.");
            JsonArray info = new JsonArray();
            synchronized (server) {
                for (JsonElement e : list) {
                    JsonObject checkIn = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"id", "check_in_difference", "check_in_limit", "discount_percentage",
                            "discount_coupon_image", "reward_description"}) {
                        item.add(key, checkIn.get(key));
                    }
                    JsonArray contacts = new JsonArray();
                    StringBuilder ids = new StringBuilder();
                    for (JsonElement id : checkIn.getAsJsonArray("outlets")) {
                        contacts.addAll(where(server.content("check_in_outlets"), "id", id.getAsString()));
                        ids.append(ids.length() > 0 ? "," : "").append(id.getAsString());
                    }
                    item.addProperty("contact_id", ids.toString());
                    item.add("contact", contacts);
                    item.addProperty("counter", String.valueOf(count("check_in_visits", checkIn, r.get("device_id"))));
                    info.add(item);
                }
            }
            return ok(info);
        });
        server.on("checkInUser", r -> {
            JsonObject checkIn = byId("check_ins", r.get("check_in_id"));
            if (checkIn == null) return error("Unknown check-in");
            String device = r.get("device_id");
            synchronized (server) {
                int count = count("check_in_visits", checkIn, device);
                int limit = num(checkIn, "check_in_limit");
                String difference = checkIn.get("check_in_difference").getAsString();
                int code;
                if ("1".equals(r.get("reset_counter"))) {
                    if (count >= limit) {
                        redeem("check_in_visits", "check_in_redemptions", checkIn, device, r.form);
                        code = REDEEMED;
                    } else {
                        code = count;
                    }
                } else if (count >= limit) {
                    code = FULL;
                } else {
                    int wait = waitHours("check_in_visits", checkIn, device, num(checkIn, "check_in_difference"));
                    if (wait > 0) {
                        code = REFUSED;
                        difference = String.valueOf(wait);
                    } else {
                        stamp("check_in_visits", checkIn, device);
                        code = count + 1;
                    }
                }
                JsonObject info = new JsonObject();
                info.add("discount_percentage", checkIn.get("discount_percentage"));
                info.addProperty("check_in_difference", difference);
                info.add("range_difference", checkIn.get("range_difference"));
                info.addProperty("check_in_counter", String.valueOf(code));
                return ok(info);
            }
        });
    }

    /** {"status":"0","message":...}: the loyalty list reads "message" when there is nothing. */
    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        o.addProperty("message", text);
        return o;
    }

    private JsonObject byId(String key, String id) {
        JsonArray found = where(server.content(key), "id", id);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** The QR rewards of the app's QR module. */
    private JsonArray qrRewards(JsonObject app) {
        JsonArray out = new JsonArray();
        for (JsonElement m : app.getAsJsonArray("modules")) {
            if (m.getAsJsonObject().get("identifier").getAsString().equals("qrcodeview")) {
                out.addAll(where(server.content("qr_rewards"), "relation_id", m.getAsJsonObject().get("relation_id").getAsString()));
            }
        }
        return out;
    }

    private static int num(JsonObject o, String key) {
        return Integer.parseInt(o.get(key).getAsString());
    }

    /** The detail's counter, max_num, redeem_allow and time_diference for this device. */
    private JsonObject loyaltyState(JsonObject reward, String device) {
        int wait = waitHours("loyalty_stamps", reward, device, num(reward, "hours_between_stamps"));
        JsonObject info = new JsonObject();
        info.addProperty("max_num", num(reward, "max_num"));
        info.addProperty("counter", count("loyalty_stamps", reward, device));
        info.addProperty("redeem_allow", wait > 0 ? 0 : 1);
        info.addProperty("time_diference", wait);
        return info;
    }

    /** The device's stamps of this reward since its last redemption. */
    private int count(String kind, JsonObject reward, String device) {
        int n = 0;
        for (JsonObject s : server.kept(kind)) {
            if (isOf(s, reward, device) && !"1".equals(s.get("redeemed").getAsString())) n++;
        }
        return n;
    }

    /** Hours the device must still wait for its next stamp of this reward (0: none). */
    private int waitHours(String kind, JsonObject reward, String device, int gapHours) {
        long last = 0;
        for (JsonObject s : server.kept(kind)) {
            if (isOf(s, reward, device)) last = Math.max(last, s.get("time").getAsLong());
        }
        long left = last + gapHours * HOUR - System.currentTimeMillis();
        return last == 0 || left <= 0 ? 0 : (int) ((left + HOUR - 1) / HOUR);
    }

    private static boolean isOf(JsonObject stamp, JsonObject reward, String device) {
        return stamp.get("reward_id").getAsString().equals(reward.get("id").getAsString())
                && stamp.get("device_id").getAsString().equals(device);
    }

    private void stamp(String kind, JsonObject reward, String device) {
        Map<String, String> s = new HashMap<>();
        s.put("reward_id", reward.get("id").getAsString());
        s.put("device_id", device);
        s.put("time", String.valueOf(System.currentTimeMillis()));
        s.put("redeemed", "0");
        server.keep(kind, s);
    }

    /** Keeps the redemption and closes the stamps it used, so the count starts again. */
    private void redeem(String kind, String redemptions, JsonObject reward, String device, Map<String, String> form) {
        for (JsonObject s : server.kept(kind)) {
            if (isOf(s, reward, device)) s.addProperty("redeemed", "1");
        }
        Map<String, String> record = new HashMap<>(form);
        record.put("reward_id", reward.get("id").getAsString());
        record.put("device_id", device);
        server.keep(redemptions, record);
    }

    private int redemptions(String kind, JsonObject reward, String device) {
        int n = 0;
        for (JsonObject s : server.kept(kind)) if (isOf(s, reward, device)) n++;
        return n;
    }
}
