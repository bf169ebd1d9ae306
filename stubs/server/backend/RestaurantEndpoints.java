package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in (see BackendServer).
 * The endpoints of restaurant ordering ("foodOrder", data/restaurant.json): categories of the
 * module's relation_id, products by category, availability of the cart's sizes, the order settings,
 * whether the store is open now, the delivery cities and areas, orders (kept with their lines,
 * totals and device id) and each device's order history.
 */
class RestaurantEndpoints {

    void register(final BackendServer server) {
        server.on("food_category", r -> {
            JsonObject info = new JsonObject();
            info.addProperty("flag", !orders(server, r.get("relation_id"), r.get("device_id")).isEmpty());
            JsonArray categories = new JsonArray();
            for (JsonElement c : BackendServer.where(server.content("food_categories"), "relation_id", r.get("relation_id"))) {
                JsonObject category = copy(c.getAsJsonObject());
                category.remove("relation_id");
                categories.add(category);
            }
            info.add("category", categories);
            return BackendServer.ok(info);
        });

        // Products of one category; sold-out products and sizes are not listed.
        server.on("food_products", r -> {
            JsonArray products = new JsonArray();
            for (JsonElement p : BackendServer.where(server.content("food_products"), "category_id", r.get("category_id"))) {
                if (!available(p.getAsJsonObject())) continue;
                JsonObject product = copy(p.getAsJsonObject());
                JsonArray sizes = new JsonArray();
                for (JsonElement size : product.getAsJsonArray("attribute")) {
                    if (!available(size.getAsJsonObject())) continue;
                    JsonObject s = copy(size.getAsJsonObject());
                    s.remove("available");
                    sizes.add(s);
                }
                if (sizes.size() == 0) continue;
                product.add("attribute", sizes);
                product.remove("available");
                product.remove("category_id");
                products.add(product);
            }
            return BackendServer.ok(products);
        });

        // Body: [{"item_id","attribute":[{"size_id"}]}]; each item and size with its availability now.
        server.on("food_availability", r -> {
            JsonArray answer = new JsonArray();
            for (JsonElement e : new JsonParser().parse(r.body).getAsJsonArray()) {
                JsonObject asked = e.getAsJsonObject();
                JsonObject product = product(server, asString(asked, "item_id"));
                JsonObject item = new JsonObject();
                item.addProperty("item_id", asString(asked, "item_id"));
                item.addProperty("available", product != null && available(product));
                JsonArray sizes = new JsonArray();
                if (asked.has("attribute")) {
                    for (JsonElement a : asked.getAsJsonArray("attribute")) {
                        String sizeId = asString(a.getAsJsonObject(), "size_id");
                        JsonObject size = product == null ? null : size(product, sizeId);
                        JsonObject s = new JsonObject();
                        s.addProperty("size_id", sizeId);
                        s.addProperty("available", size != null && available(product) && available(size));
                        sizes.add(s);
                    }
                }
                item.add("attribute", sizes);
                answer.add(item);
            }
            return BackendServer.ok(answer);
        });

        server.on("food_order_settings", r -> {
            JsonObject settings = settings(server, r.get("relation_id"));
            if (settings == null) return BackendServer.error("No food ordering for this module");
            JsonObject info = copy(settings);
            info.remove("order_message");
            return BackendServer.ok(info);
        });

        server.on("food_schedule", r -> {
            JsonObject info = new JsonObject();
            info.addProperty("is_store_available", storeOpen(server, r.get("relation_id")));
            return BackendServer.ok(info);
        });

        server.on("food_locations", r -> {
            JsonElement cities = byRelation(server, "food_locations", r.get("relation_id"));
            return cities == null ? BackendServer.error("No delivery locations") : BackendServer.ok(cities);
        });

        // Body: FoodOrderSubmitModel. Refused unless the store is open and every line is a listed,
        // available size with a quantity; the sub total must reach the minimum order.
        server.on("food_orders", r -> {
            JsonObject order = new JsonParser().parse(r.body).getAsJsonObject();
            String relationId = asString(order, "relation_id");
            JsonObject settings = settings(server, relationId);
            if (settings == null) return BackendServer.error("No food ordering for this module");
            if (!storeOpen(server, relationId)) return BackendServer.error("The store is closed now");
            JsonArray details = order.has("order_details") && order.get("order_details").isJsonArray()
                    ? order.getAsJsonArray("order_details") : new JsonArray();
            if (details.size() == 0) return BackendServer.error("The order has no items");
            JsonArray lines = new JsonArray();
            for (JsonElement d : details) {
                JsonObject line = d.getAsJsonObject();
                JsonObject product = product(server, asString(line, "item_id"));
                JsonObject size = product == null ? null : size(product, asString(line, "size_id"));
                int quantity = line.has("quantity") ? line.get("quantity").getAsInt() : 0;
                if (size == null || !available(product) || !available(size) || quantity < 1) {
                    return BackendServer.error("An item of the order is not available");
                }
                JsonObject row = new JsonObject();
                row.addProperty("item_name", product.get("item_name").getAsString() + " (" + size.get("size_name").getAsString() + ")");
                row.addProperty("quantity", String.valueOf(quantity));
                row.addProperty("size_price", size.get("size_price").getAsString());
                lines.add(row);
            }
            if (number(order, "sub_total") < Float.parseFloat(settings.get("minimum_delivery_amount").getAsString())) {
                return BackendServer.error("The minimum order amount is " + settings.get("minimum_delivery_amount").getAsString());
            }
            JsonArray taxes = new JsonArray();
            if (order.has("tax_detail") && order.get("tax_detail").isJsonArray()) {
                for (JsonElement t : order.getAsJsonArray("tax_detail")) {
                    JsonObject tax = new JsonObject();
                    tax.addProperty("tax_name", asString(t.getAsJsonObject(), "tax_name"));
                    tax.addProperty("tax_percent", asString(t.getAsJsonObject(), "tax_price"));
                    tax.addProperty("tax_total", asString(t.getAsJsonObject(), "tax_total"));
                    taxes.add(tax);
                }
            }
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("relation_id", relationId);
            fields.put("device_id", asString(order, "device_id"));
            fields.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()));
            fields.put("booking_status", "0");
            fields.put("payment_by", asString(order, "payment_by"));
            fields.put("sub_total", asString(order, "sub_total"));
            fields.put("tax_amount", asString(order, "taxes"));
            fields.put("delivery_charges", asString(order, "delivery_charge"));
            fields.put("total_price", asString(order, "grand_total"));
            JsonObject kept = server.keep("food_orders", fields);
            kept.addProperty("order_number", String.valueOf(1000 + Integer.parseInt(kept.get("id").getAsString())));
            kept.add("taxes", taxes);
            kept.add("orders", lines);
            kept.add("user", order.has("user") ? order.get("user") : new JsonObject());
            JsonObject info = new JsonObject();
            info.addProperty("order_number", kept.get("order_number").getAsString());
            info.addProperty("message", settings.get("order_message").getAsString());
            return BackendServer.ok(info);
        });

        server.on("food_order_history", r -> {
            JsonArray history = new JsonArray();
            List<JsonObject> orders = orders(server, r.get("relation_id"), r.get("device_id"));
            for (int i = orders.size() - 1; i >= 0; i--) { // newest first
                JsonObject o = orders.get(i);
                JsonObject entry = new JsonObject();
                for (String key : new String[]{"order_number", "created_at", "booking_status", "total_price", "sub_total", "delivery_charges"}) {
                    entry.add(key, o.get(key));
                }
                entry.add("taxes", o.get("taxes"));
                entry.add("orders", o.get("orders"));
                history.add(entry);
            }
            return BackendServer.ok(history);
        });
    }

    /** The orders kept for one module and device, oldest first. */
    private static List<JsonObject> orders(BackendServer server, String relationId, String deviceId) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject o : server.kept("food_orders")) {
            if (o.get("relation_id").getAsString().equals(relationId) && o.get("device_id").getAsString().equals(deviceId)) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonElement byRelation(BackendServer server, String key, String relationId) {
        JsonElement all = server.content(key);
        return all == null || relationId.isEmpty() ? null : all.getAsJsonObject().get(relationId);
    }

    private static JsonObject settings(BackendServer server, String relationId) {
        JsonElement settings = byRelation(server, "food_settings", relationId);
        return settings == null ? null : settings.getAsJsonObject();
    }

    /** Whether the time of day now lies in the store's opening hours ("HH:mm:ss", closes may be 24:00:00). */
    static boolean storeOpen(BackendServer server, String relationId) {
        JsonElement schedule = byRelation(server, "food_schedule", relationId);
        if (schedule == null) return false;
        String now = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date());
        return now.compareTo(schedule.getAsJsonObject().get("opens").getAsString()) >= 0
                && now.compareTo(schedule.getAsJsonObject().get("closes").getAsString()) < 0;
    }

    private static JsonObject product(BackendServer server, String itemId) {
        JsonArray found = BackendServer.where(server.content("food_products"), "id", itemId);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static JsonObject size(JsonObject product, String sizeId) {
        JsonArray found = BackendServer.where(product.get("attribute"), "size_id", sizeId);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** A copy to change (this Gson has no deepCopy). */
    private static JsonObject copy(JsonElement e) {
        return new JsonParser().parse(e.toString()).getAsJsonObject();
    }

    private static boolean available(JsonObject record) {
        return !record.has("available") || record.get("available").getAsBoolean();
    }

    private static String asString(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static float number(JsonObject o, String key) {
        String s = asString(o, key);
        return s.isEmpty() ? 0f : Float.parseFloat(s);
    }
}
