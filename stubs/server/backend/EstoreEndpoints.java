package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in (see BackendServer).
 * The endpoints of the e-store ("estore", data/estore.json) and hotel booking ("accommodation"):
 * the categories of the module's relation_id with the shop's shipping settings (per demo app),
 * products by category with their stock, each product's gallery, the merchant's payment account,
 * orders (kept with their products and quantities; each order takes its quantities off the stock,
 * and one asking for more than is left is refused), and the accommodations, their details and the
 * booking requests (kept).
 */
class EstoreEndpoints {

    void register(final BackendServer server) {
        // Categories of the module, by sort_order, with the app's shipping settings.
        server.on("estore_category", r -> {
            if (r.app() == null) return BackendServer.error("Unknown application");
            List<JsonObject> categories = sorted(BackendServer.where(server.content("estore_categories"), "relation_id", r.get("relation_id")));
            JsonArray info = new JsonArray();
            for (JsonObject c : categories) info.add(pick(c, "category_id", "category_name", "sort_order"));
            JsonObject answer = BackendServer.ok(info);
            for (Map.Entry<String, JsonElement> e : perApp(server, "estore_shops", r).entrySet()) answer.add(e.getKey(), e.getValue());
            return answer;
        });

        // Products of one category (and of the module, when its relation_id is sent), by sort_order;
        // a keyword keeps those whose name holds it. Stock is what is left after the orders so far.
        server.on("estore_products", r -> {
            if (r.app() == null) return BackendServer.error("Unknown application");
            JsonArray info = new JsonArray();
            for (JsonObject p : sorted(BackendServer.where(server.content("estore_products"), "product_category", r.get("category")))) {
                if (!r.get("relation_id").isEmpty() && !r.get("relation_id").equals(p.get("relation_id").getAsString())) continue;
                if (!p.get("product_name").getAsString().toLowerCase(Locale.ROOT).contains(r.get("keyword").trim().toLowerCase(Locale.ROOT))) continue;
                synchronized (server) {
                    info.add(copy(p));
                }
            }
            return BackendServer.ok(info);
        });

        server.on("estoreProductGallery", r -> {
            if (product(server, r.get("product_id")) == null) return BackendServer.error("Unknown product");
            JsonArray info = new JsonArray();
            for (JsonElement g : BackendServer.where(server.content("estore_product_gallery"), "product_id", r.get("product_id"))) {
                info.add(pick(g.getAsJsonObject(), "image", "caption"));
            }
            return BackendServer.ok(info);
        });

        server.on("merchantBusinessAccount", r -> {
            if (r.app() == null) return BackendServer.error("Unknown application");
            return BackendServer.ok(perApp(server, "estore_merchant_accounts", r));
        });

        // An order of the cart: comma-joined product ids and quantities. Each quantity must be a whole
        // number from 1 up to the stock left; the order is kept (unpaid) and the stock falls.
        server.on("estore_product_order_info", r -> {
            if (r.app() == null) return BackendServer.error("Unknown application");
            for (String field : new String[]{"username", "email", "contact_number"}) {
                if (r.get(field).trim().isEmpty()) return BackendServer.error("The " + field.replace('_', ' ') + " is required");
            }
            if ("yes".equals(r.get("is_delivered")) && r.get("address").trim().isEmpty()) {
                return BackendServer.error("The delivery address is required");
            }
            String[] ids = r.get("product_id").split(",", -1);
            String[] quantities = r.get("quantity").split(",", -1);
            if (r.get("product_id").isEmpty() || ids.length != quantities.length) return BackendServer.error("The order has no products");
            synchronized (server) {
                Map<String, Integer> wanted = new LinkedHashMap<>();
                for (int i = 0; i < ids.length; i++) {
                    JsonObject p = product(server, ids[i].trim());
                    if (p == null) return BackendServer.error("Unknown product " + ids[i]);
                    int quantity;
                    try {
                        quantity = Integer.parseInt(quantities[i].trim());
                    } catch (NumberFormatException e) {
                        return BackendServer.error("Invalid quantity for " + p.get("product_name").getAsString());
                    }
                    if (quantity < 1) return BackendServer.error("Invalid quantity for " + p.get("product_name").getAsString());
                    wanted.merge(ids[i].trim(), quantity, Integer::sum);
                }
                for (Map.Entry<String, Integer> w : wanted.entrySet()) {
                    JsonObject p = product(server, w.getKey());
                    int left = p.get("available_quantity").getAsInt();
                    if (w.getValue() > left) {
                        return BackendServer.error("Only " + left + " left of " + p.get("product_name").getAsString());
                    }
                }
                JsonArray items = new JsonArray();
                for (Map.Entry<String, Integer> w : wanted.entrySet()) {
                    JsonObject p = product(server, w.getKey());
                    p.addProperty("available_quantity", String.valueOf(p.get("available_quantity").getAsInt() - w.getValue()));
                    p.addProperty("sold_quantity", String.valueOf(p.get("sold_quantity").getAsInt() + w.getValue()));
                    JsonObject item = pick(p, "product_id", "product_name", "price");
                    item.addProperty("quantity", String.valueOf(w.getValue()));
                    items.add(item);
                }
                Map<String, String> fields = new LinkedHashMap<>(r.form);
                fields.put("payment_status", "unpaid");
                JsonObject order = server.keep("estore_orders", fields);
                order.addProperty("order_id", "ORD" + order.get("id").getAsString());
                order.add("items", items);
                JsonObject info = new JsonObject();
                info.add("order_id", order.get("order_id"));
                return BackendServer.ok(info);
            }
        });

        // Published accommodations of the module, by sort_order.
        server.on("accommodation", r -> {
            if (r.app() == null) return BackendServer.error("Unknown application");
            JsonArray info = new JsonArray();
            for (JsonObject a : sorted(BackendServer.where(server.content("accommodations"), "relation_id", r.get("relation_id")))) {
                if (!"1".equals(a.get("is_publish").getAsString())) continue;
                JsonObject item = pick(a, "id", "room_type", "start_price", "is_publish", "sort_order", "image", "booking_available");
                item.add("application_id", r.app().get("application_id"));
                info.add(item);
            }
            return BackendServer.ok(info);
        });

        server.on("accommodation_details", r -> {
            JsonObject a = accommodation(server, "id", r.get("accommodation_id"));
            if (a == null) return BackendServer.error("Unknown accommodation");
            return BackendServer.ok(pick(a, "room_type", "start_price", "pictures", "features", "additional_feature"));
        });

        // A booking request: the accommodation by its name, the guest's details, rooms and adults
        // chosen, and a stay of at least one night that starts today or later. Kept as sent.
        server.on("accommodation_booking", r -> {
            if (r.app() == null) return BackendServer.error("Unknown application");
            JsonObject a = accommodation(server, "room_type", r.get("room_type"));
            if (a == null || !"1".equals(a.get("is_publish").getAsString())) return BackendServer.error("Unknown accommodation");
            if (!"Yes".equalsIgnoreCase(a.get("booking_available").getAsString())) return BackendServer.error("Booking is not available");
            for (String field : new String[]{"customer_name", "contact", "email", "check_in", "check_out"}) {
                if (r.get(field).trim().isEmpty()) return BackendServer.error("The " + field.replace('_', ' ') + " is required");
            }
            for (String field : new String[]{"no_of_rooms", "adults"}) {
                if (!r.get(field).trim().matches("[1-9][0-9]*( \\+)?")) return BackendServer.error("The number of " + field.replace("no_of_", "") + " is required");
            }
            Date in = date(r.get("check_in")), out = date(r.get("check_out"));
            if (in == null || out == null) return BackendServer.error("Invalid date");
            if (in.before(date(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date())))) {
                return BackendServer.error("The check-in date has passed");
            }
            if (!out.after(in)) return BackendServer.error("The check-out date must be after the check-in date");
            server.keep("accommodation_bookings", r.form);
            return BackendServer.success("Thank you, " + r.get("customer_name").trim() + ". Your request for the "
                    + r.get("room_type") + " from " + r.get("check_in") + " to " + r.get("check_out")
                    + " has been received; we will confirm it by email.");
        });
    }

    /** The settings of one demo app from a data object keyed by application_id (else "default"). */
    private static JsonObject perApp(BackendServer server, String key, BackendServer.Request r) {
        JsonObject all = server.content(key).getAsJsonObject();
        String id = r.app().get("application_id").getAsString();
        return copy(all.has(id) ? all.get(id) : all.get("default")).getAsJsonObject();
    }

    private static JsonObject product(BackendServer server, String id) {
        JsonArray found = BackendServer.where(server.content("estore_products"), "product_id", id);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static JsonObject accommodation(BackendServer server, String field, String value) {
        JsonArray found = BackendServer.where(server.content("accommodations"), field, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static List<JsonObject> sorted(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        list.sort((a, b) -> Integer.compare(a.get("sort_order").getAsInt(), b.get("sort_order").getAsInt()));
        return list;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) if (from.has(k)) out.add(k, copy(from.get(k)));
        return out;
    }

    /** A copy of a value of the data, so that answers never share the kept data. */
    private static JsonElement copy(JsonElement e) {
        return new JsonParser().parse(e.toString());
    }

    /** A form date as the app writes it ("dd-MM-yyyy"), or null. */
    private static Date date(String text) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
