package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static backend.BackendServer.error;
import static backend.BackendServer.ok;

/**
 * Part of the backend stand-in (see BackendServer).
 * The endpoints of appointment and reservation: the outlets that take bookings of each kind
 * (forms.json "booking_outlets", shared by the demo apps), and the bookings, kept as
 * "appointments" and "reservations". An outlet takes one appointment per date and time, and
 * reservations up to its seats per date and time.
 */
class FormsEndpoints {

    void register(final BackendServer server) {
        server.on("outlet_listing", r -> {
            if (r.app() == null) return error("Unknown application");
            if (!r.get("for").equals("appointment") && !r.get("for").equals("reservation")) {
                return error("Unknown booking kind");
            }
            JsonArray info = new JsonArray();
            for (JsonElement e : server.content("booking_outlets").getAsJsonArray()) {
                JsonObject outlet = e.getAsJsonObject();
                if (!outlet.getAsJsonArray("for").contains(new JsonPrimitive(r.get("for")))) continue;
                JsonObject item = new JsonObject();
                item.add("id", outlet.get("id"));
                item.add("outlet_name", outlet.get("outlet_name"));
                item.add("address", outlet.get("address"));
                info.add(item);
            }
            return ok(info);
        });

        // Posted: contactus_id, type, application_id, date_of_visit (dd-MM-yyyy),
        // appointment_time (hh:mm a), subject, name, email, contact, remarks.
        server.on("appointment", r -> {
            synchronized (server) {
                return appointment(server, r);
            }
        });

        // Posted: application_id, name, contact_number, type, contactus_id, email, num_of_persons,
        // date (yyyy-MM-dd), time (HH:mm). The app reads "message" on success.
        server.on("reservation", r -> {
            synchronized (server) {
                return reservation(server, r);
            }
        });
    }

    private static JsonObject appointment(BackendServer server, BackendServer.Request r) {
        if (r.app() == null) return error("Unknown application");
        JsonObject outlet = outlet(server, r.get("contactus_id"), "appointment");
        if (outlet == null) return error("Please choose an outlet for your appointment.");
        String missing = missing(r, "name", "email", "contact", "date_of_visit", "appointment_time");
        if (missing != null) return error("Please fill in the " + missing + ".");
        Date when = parse(r.get("date_of_visit") + " " + r.get("appointment_time"), "dd-MM-yyyy hh:mm a");
        if (when == null) return error("Please give the date and time of your visit.");
        if (when.before(new Date())) return error("The appointment time has already passed.");
        for (JsonObject a : server.kept("appointments")) {
            if (a.get("contactus_id").getAsString().equals(r.get("contactus_id"))
                    && when.equals(parse(a.get("date_of_visit").getAsString() + " "
                    + a.get("appointment_time").getAsString(), "dd-MM-yyyy hh:mm a"))) {
                return error(outlet.get("outlet_name").getAsString()
                        + " is already booked at that time. Please choose another time.");
            }
        }
        JsonObject kept = server.keep("appointments", r.form);
        JsonObject answer = ok(kept);
        answer.addProperty("message", "Your appointment at " + outlet.get("outlet_name").getAsString()
                + " on " + r.get("date_of_visit") + " at " + r.get("appointment_time") + " is booked.");
        return answer;
    }

    private static JsonObject reservation(BackendServer server, BackendServer.Request r) {
        if (r.app() == null) return error("Unknown application");
        JsonObject outlet = outlet(server, r.get("contactus_id"), "reservation");
        if (outlet == null) return error("Please choose an outlet for your reservation.");
        String missing = missing(r, "name", "email", "num_of_persons", "date", "time");
        if (missing != null) return error("Please fill in the " + missing + ".");
        int persons;
        try {
            persons = Integer.parseInt(r.get("num_of_persons").trim());
        } catch (NumberFormatException e) {
            persons = 0;
        }
        if (persons <= 0) return error("The number of persons must be at least 1.");
        Date when = parse(r.get("date") + " " + r.get("time"), "yyyy-MM-dd HH:mm");
        if (when == null) return error("Please give the date and time of your reservation.");
        if (when.before(new Date())) return error("The reservation time has already passed.");
        int taken = 0;
        for (JsonObject k : server.kept("reservations")) {
            if (k.get("contactus_id").getAsString().equals(r.get("contactus_id"))
                    && when.equals(parse(k.get("date").getAsString() + " " + k.get("time").getAsString(),
                    "yyyy-MM-dd HH:mm"))) {
                taken += Integer.parseInt(k.get("num_of_persons").getAsString().trim());
            }
        }
        int left = outlet.get("seats").getAsInt() - taken;
        if (persons > left) {
            return error("Only " + Math.max(left, 0) + " seats are left at " + outlet.get("outlet_name").getAsString()
                    + " at that time.");
        }
        JsonObject kept = server.keep("reservations", r.form);
        JsonObject answer = ok(kept);
        answer.addProperty("message", "Your table for " + persons + " at " + outlet.get("outlet_name").getAsString()
                + " on " + r.get("date") + " at " + r.get("time") + " is reserved.");
        return answer;
    }

    /** The booking outlet of that id taking bookings of that kind, or null. */
    private static JsonObject outlet(BackendServer server, String id, String kind) {
        for (JsonElement e : BackendServer.where(server.content("booking_outlets"), "id", id)) {
            JsonObject outlet = e.getAsJsonObject();
            if (outlet.getAsJsonArray("for").contains(new JsonPrimitive(kind))) return outlet;
        }
        return null;
    }

    /** The first of the fields posted blank (its name, in words), or null. */
    private static String missing(BackendServer.Request r, String... fields) {
        for (String f : fields) {
            if (r.get(f).trim().isEmpty()) return f.replace("_", " ");
        }
        return null;
    }

    private static Date parse(String text, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setLenient(false);
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
