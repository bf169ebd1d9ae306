package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;
import static backend.BackendServer.where;

/**
 * Part of the backend stand-in (see BackendServer).
 * The endpoints of Listings A (about us, around us, contact us, cars, real estate, menu), from
 * data/listings_a.json. A module's records are kept under its relation_id, or under
 * "application_id/relation_id" where one demo app has content of its own; cars, properties, outlets
 * and menu products are looked up by the ids the app posts, within the app's own categories.
 * An empty answer is a status "0" with the server's message, as the callers expect.
 */
class ListingsAEndpoints {

    private BackendServer server;

    void register(final BackendServer server) {
        this.server = server;
        server.on("about_us", r -> listOr(module("about_us", r), "No information available"));
        server.on("aroundUsCategory", r -> listOr(module("around_us_categories", r), "No category available"));
        server.on("aroundus", r -> {
            if (where(module("around_us_categories", r), "id", r.get("category")).size() == 0) {
                return error("No outlet available");
            }
            return listOr(where(server.content("around_us_outlets"), "category", r.get("category")), "No outlet available");
        });
        server.on("contactus", r -> {
            JsonArray outlets = module("contact_us", r);
            if (!"all".equals(r.get("for")) && outlets != null) outlets = where(outlets, "category", r.get("category"));
            if (outlets == null || outlets.size() == 0) {
                JsonObject answer = error("No outlet available");
                answer.addProperty("message", "No outlet available");
                return answer;
            }
            return ok(outlets);
        });

        server.on("carCategories", r -> listOr(module("car_categories", r), "No category available"));
        server.on("carsList", r -> {
            if (where(module("car_categories", r), "category_id", r.get("category_id")).size() == 0) {
                return error("No car available");
            }
            JsonArray cars = new JsonArray();
            for (JsonElement e : where(server.content("cars"), "category_id", r.get("category_id"))) {
                cars.add(pick(e.getAsJsonObject(), "car_id", "model", "car_brand", "asking_price", "image"));
            }
            return listOr(cars, "No car available");
        });
        server.on("carDetails", r -> {
            JsonArray car = where(server.content("cars"), "car_id", r.get("car_id"));
            return car.size() == 0 ? error("Car not found") : ok(car);
        });

        server.on("realEstate", r -> listOr(module("real_estate_categories", r), "No category available"));
        server.on("realEstateList", r -> {
            if (where(module("real_estate_categories", r), "category_id", r.get("category_id")).size() == 0) {
                return error("No property available");
            }
            JsonArray properties = new JsonArray();
            for (JsonElement e : where(server.content("real_estate_properties"), "category_id", r.get("category_id"))) {
                properties.add(pick(e.getAsJsonObject(), "real_estate_id", "name", "asking_price", "image", "category"));
            }
            return listOr(properties, "No property available");
        });
        server.on("realEstateDetail", r -> {
            JsonArray property = where(server.content("real_estate_properties"), "real_estate_id", r.get("real_estate_id"));
            if (property.size() == 0) return error("Property not found");
            return ok(pick(property.get(0).getAsJsonObject(), "name", "latitude", "longitude", "contact_number", "description", "images"));
        });

        server.on("menu_item", r -> listOr(module("menu_items", r), "No menu available"));
        server.on("menu_products", r -> {
            if (where(module("menu_items", r), "id", r.get("menu_id")).size() == 0) return error("No product available");
            JsonArray products = new JsonArray();
            for (JsonElement e : where(server.content("menu_products"), "menu_id", r.get("menu_id"))) {
                products.add(pick(e.getAsJsonObject(), "id", "product_name", "description", "price", "image"));
            }
            return listOr(products, "No product available");
        });
        // A product without pictures has an empty gallery (the app then shows the product's image).
        server.on("menuProductGallery", r -> {
            JsonArray product = where(server.content("menu_products"), "id", r.get("product_id"));
            return product.size() == 0 ? error("Product not found") : ok(product.get(0).getAsJsonObject().get("gallery"));
        });
    }

    /** The records of one module of the posting app: its own ones, else those of the relation id. */
    private JsonArray module(String key, BackendServer.Request r) {
        JsonObject byModule = server.content(key).getAsJsonObject();
        JsonObject app = r.app();
        if (app == null) return null;
        JsonElement own = byModule.get(app.get("application_id").getAsString() + "/" + r.get("relation_id"));
        JsonElement shared = byModule.get(r.get("relation_id"));
        return own != null ? own.getAsJsonArray() : shared != null ? shared.getAsJsonArray() : null;
    }

    private static JsonObject listOr(JsonArray list, String empty) {
        return list == null || list.size() == 0 ? error(empty) : ok(list);
    }

    /** The given fields of a record (those it has). */
    private static JsonObject pick(JsonObject record, String... fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) if (record.has(f)) out.add(f, record.get(f));
        return out;
    }
}
