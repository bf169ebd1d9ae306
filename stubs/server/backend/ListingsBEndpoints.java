package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;
import static backend.BackendServer.where;

/**
 * Part of the backend stand-in (see BackendServer).
 * The endpoints of Listings B (holiday calendar, essential numbers, FAQ, PDF, website links,
 * messages, YouTube, gallery, events, forms) from data/listings_b.json. Module content is kept under
 * the module's relation_id, or under "application_id/relation_id" where one demo app has its own;
 * forms (posted without a relation_id) under the application_id or "*". Gallery images, videos and
 * event photos are found by the posted category and event ids. RSVPs are kept and change the
 * event's attendee and seat counts; an event with no seats left refuses them. The web pages and
 * PDF files the data links to are served under pages/ and files/.
 */
class ListingsBEndpoints {

    void register(final BackendServer server) {
        server.on("holiday_calendar", r -> list(server, r, "holidays"));
        server.on("essentialNumbers", r -> list(server, r, "essential_numbers"));
        server.on("WebsiteLinkInfo", r -> list(server, r, "website_links"));
        server.on("pdf", r -> list(server, r, "pdfs"));
        server.on("youtube_category", r -> list(server, r, "youtube_categories"));
        server.on("imageGalleryCategories", r -> list(server, r, "gallery"));
        server.on("faq", r -> list(server, r, "faq"));

        server.on("notification", r -> {
            JsonObject app = r.app();
            JsonElement records = moduleContent(server, r, "notifications");
            if (app == null || records == null) return error("No messages found");
            JsonArray out = new JsonArray();
            for (JsonElement e : records.getAsJsonArray()) {
                JsonObject n = e.getAsJsonObject();
                // The module a message links to, as the app has it now; a module since removed
                // from the app is sent as it was.
                JsonArray current = where(app.get("modules"), "relation_id", n.get("relation_id").getAsString());
                JsonObject module = current.size() > 0 ? current.get(0).getAsJsonObject() : n.getAsJsonObject("former_module");
                JsonObject item = new JsonObject();
                item.add("message", n.get("message"));
                item.add("creation_date", n.get("creation_date"));
                item.add("time", n.get("time"));
                item.add("module", module.get("title"));
                item.add("app_modules", module);
                out.add(item);
            }
            return ok(out);
        });

        server.on("you_tube", r -> {
            JsonElement videos = moduleContent(server, r, "youtube_videos");
            if (videos == null) return error("No videos found");
            // Category "0" stands for all the module's videos.
            return ok("0".equals(r.get("category")) ? videos : where(videos, "category_id", r.get("category")));
        });

        server.on("imageGallery", r -> {
            JsonElement gallery = moduleContent(server, r, "gallery");
            if (gallery == null || where(gallery.getAsJsonObject().get("category"), "category_id", r.get("category_id")).size() == 0) {
                return error("No such gallery category");
            }
            JsonArray images = new JsonArray();
            for (JsonElement e : where(server.content("gallery_images"), "category_id", r.get("category_id"))) {
                JsonObject image = new JsonObject();
                image.add("image", e.getAsJsonObject().get("image"));
                image.add("caption", e.getAsJsonObject().get("caption"));
                images.add(image);
            }
            JsonObject info = new JsonObject();
            info.add("is_slideshow_allowed", gallery.getAsJsonObject().get("is_slideshow_allowed"));
            info.add("gallery", images);
            return ok(info);
        });

        server.on("getEventsInfo", r -> {
            JsonElement events = moduleContent(server, r, "events");
            if (events == null) return error("No events found");
            JsonArray out = new JsonArray();
            for (JsonElement e : events.getAsJsonArray()) out.add(withCounts(server, e.getAsJsonObject()));
            return ok(out);
        });

        server.on("event_gallery", r -> {
            if (findEvent(server, r.get("event_id")) == null) return error("No such event");
            return ok(where(server.content("event_photos"), "event_id", r.get("event_id")));
        });

        server.on("setRSVP", r -> {
            JsonObject event = findEvent(server, r.get("event_id"));
            if (event == null) return error("No such event");
            if (r.get("name").trim().isEmpty() || r.get("email").trim().isEmpty() || r.get("contact_number").trim().isEmpty()) {
                return error("Name, email and contact number are required");
            }
            if (!r.get("email").trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error("Please enter a valid email");
            synchronized (server) {
                if (withCounts(server, event).get("seats_left").getAsInt() <= 0) return error("No seats are left for this event");
                server.keep("rsvps", r.form);
            }
            JsonObject counts = withCounts(server, event);
            JsonObject info = new JsonObject();
            info.add("event_attendees", counts.get("event_attendees"));
            info.add("seats_left", counts.get("seats_left"));
            JsonObject answer = ok(info);
            answer.addProperty("error", ""); // the app reads "error" before it looks at the status
            return answer;
        });

        server.on("getForms", r -> {
            JsonObject app = r.app();
            if (app == null) return error("Unknown application");
            JsonObject forms = server.content("forms").getAsJsonObject();
            String id = app.get("application_id").getAsString();
            return ok(forms.has(id) ? forms.get(id) : forms.get("*"));
        });

        // The pages and files the data links to, and what the form pages post.
        for (Map.Entry<String, JsonElement> page : server.content("pages").getAsJsonObject().entrySet()) {
            final String html = page.getValue().getAsString();
            server.on("pages/" + page.getKey(), r -> html);
        }
        server.on("pages/form-submit", r -> {
            server.keep("form_submissions", r.form);
            return "<html><body><h1>Thank you</h1><p>Your form has been sent.</p></body></html>";
        });
        for (Map.Entry<String, JsonElement> pdfs : server.content("pdfs").getAsJsonObject().entrySet()) {
            for (JsonElement pdf : pdfs.getValue().getAsJsonArray()) {
                final String title = pdf.getAsJsonObject().get("title").getAsString();
                String file = pdf.getAsJsonObject().get("pdf_file").getAsString();
                server.on(file.substring(file.indexOf("files/")), r -> "%PDF-1.1\n% " + title + "\n%%EOF\n");
            }
        }
    }

    /** The app's own content of a module, else the content shared by the demo apps, or null. */
    private static JsonElement moduleContent(BackendServer server, BackendServer.Request r, String key) {
        JsonObject app = r.app();
        JsonElement all = server.content(key);
        if (app == null || all == null) return null;
        JsonObject byModule = all.getAsJsonObject();
        String own = app.get("application_id").getAsString() + "/" + r.get("relation_id");
        return byModule.has(own) ? byModule.get(own) : byModule.get(r.get("relation_id"));
    }

    /** A module's content as {"status":"1","info":...}, or an error when the module has none. */
    private static JsonObject list(BackendServer server, BackendServer.Request r, String key) {
        JsonElement content = moduleContent(server, r, key);
        return content == null ? error("No data found") : ok(content);
    }

    private static JsonObject findEvent(BackendServer server, String id) {
        for (Map.Entry<String, JsonElement> module : server.content("events").getAsJsonObject().entrySet()) {
            JsonArray found = where(module.getValue(), "id", id);
            if (found.size() > 0) return found.get(0).getAsJsonObject();
        }
        return null;
    }

    /** The event as the app reads it: attendees and seats left counted with the kept RSVPs. */
    private static JsonObject withCounts(BackendServer server, JsonObject event) {
        int rsvps = 0;
        for (JsonObject rsvp : server.kept("rsvps")) {
            if (rsvp.get("event_id").getAsString().equals(event.get("id").getAsString())) rsvps++;
        }
        int attendees = event.get("event_attendees").getAsInt() + rsvps;
        JsonObject out = BackendServer.merge(event, new JsonObject());
        out.remove("seats");
        out.addProperty("event_attendees", String.valueOf(attendees));
        out.addProperty("seats_left", String.valueOf(event.get("seats").getAsInt() - attendees));
        return out;
    }
}
