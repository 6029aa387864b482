// Stand-in for the REST API of the app's server (https://panel.sample-host.example/api/v1/):
// every path of dao/api/WebServiceFactory.kt, all POST, answered from the in-memory Store in the
// shapes the app parses, with ApiBase's conventions (401 ends the session, 422 carries
// {success, statusCode, message, errors}). It also serves uploaded files back over HTTP (GET
// /uploads/...), the payment gateway page and the discovery page. The gateway page answers unpaid;
// only while a test has set Gateway.paid (package-private, test code only) does visiting it pay the
// order: the buyer (the partner, for a partner order; both, for a couple order) gets the package's
// time, as the real server does after a paid invoice, and the page returns to the app's
// https://open.app.example/ address (ActivityBackFromWeb).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.Json.fail;
import static stubserver.Json.obj;
import static stubserver.Json.ok;

/**
 * Every request passes through handle: GET and HEAD go to serveGet, and anything else is answered
 * as a POST. Each API route runs under a lock on the shared Store, so two requests never change it
 * at the same time. Each route method returns a Reply, which handle turns into JSON. Most refusals
 * come back as HTTP 200 with a fail(...) body. Only missing fields (422 through invalid), a
 * missing session (401) and unknown paths (404) change the status.
 */
final class Api implements HttpHandler {

    /** An answer: HTTP status and a JSON body. */
    record Reply(int code, Object body) {
    }

    /**
     * Only paths under this prefix reach route. The prefix is cut off first, so
     * "/api/v1/auth/login" is routed as "auth/login".
     */
    private static final String PREFIX = "/api/v1/";
    /**
     * Single-letter patterns accept one or two digits, so both "yyyy-MM-dd HH:mm:ss" text and
     * values without leading zeros parse. parseDateTime falls back to a bare ISO date when this
     * pattern fails.
     */
    private static final DateTimeFormatter LOOSE = DateTimeFormatter.ofPattern("yyyy-M-d H:m:s");

    /**
     * The one object that holds all users, tokens, reactions, orders and so on. It is also the
     * lock: handle wraps route in synchronized(store), and pay takes the same lock because
     * serveGet runs outside handle's lock.
     */
    private final Store store;
    /**
     * Folder where save writes uploads and from which serveGet serves /uploads/ names. serveGet
     * compares normalized paths against it with startsWith.
     */
    private final Path uploads;
    /**
     * Set from outside after construction. While it is null, publish sends nothing, so every route
     * still answers without a realtime channel.
     */
    PushServer push;
    /**
     * Optional socket peer, also assigned from outside. Each use is guarded by a null check, so
     * presence and reaction emits are simply skipped when it is absent.
     */
    SocketRelay socket;

    /** A network's delay before each answer: an app never gets its answer in the same instant. */
    static final long LATENCY_MS = 150;

    /**
     * Only the store and the uploads folder are required. push and socket stay null until the
     * owner assigns them.
     */
    Api(Store store, Path uploads) {
        this.store = store;
        this.uploads = uploads;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        // A RuntimeException from routing becomes a 500 JSON reply built from the exception text.
        // An IOException, for example from saving an upload, is not caught here and leaves handle
        // after the finally block has closed the exchange.
        try {
            String path = ex.getRequestURI().getPath();
            // HEAD shares the GET path, and send then omits the body. serveGet closes the exchange
            // itself, and the return skips the latency pause and the log line below, which only
            // POST-style requests get.
            if ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod())) {
                serveGet(ex, path);
                return;
            }
            HttpRequest req = new HttpRequest(ex);
            Reply reply;
            if (path.startsWith(PREFIX)) {
                // route is called while holding the store lock, so a handler that reads and then
                // writes (for example a uniqueness check followed by an insert) cannot interleave
                // with another request.
                String route = path.substring(PREFIX.length());
                synchronized (store) {
                    reply = route(route, req);
                }
            } else if (path.equals("/music/errors")) {
                // An unauthenticated side endpoint outside the API prefix. It appends the posted
                // "error" field with a timestamp and always answers 200, whether or not the field
                // is present.
                synchronized (store) {
                    store.musicErrors.add(obj("error", req.field("error"), "at", Store.laravel(Instant.now())));
                }
                reply = new Reply(200, ok("Recorded", null));
            } else {
                reply = new Reply(404, Json.error(404, "Not found", null));
            }
            // Every non-GET request is logged as POST, even if it used another method, since only
            // GET and HEAD are split off above.
            System.out.println("[stubserver] POST " + path + " -> " + reply.code());
            // The delay runs after the lock is released, so a slow answer does not hold up other
            // requests waiting on the store.
            pause(LATENCY_MS);
            send(ex, reply.code(), "application/json", Json.toJson(reply.body()).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", Json.toJson(Json.error(500, "Server error: " + e, null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- routing

    private static Reply ok200(Object body) {
        return new Reply(200, body);
    }

    /**
     * Status 401 with the message "Unauthenticated.". The head comment notes that the app ends its
     * session on this status, so only missing, unknown or revoked tokens should produce it.
     */
    private static Reply unauthenticated() {
        return new Reply(401, Json.error(401, "Unauthenticated.", null));
    }

    /**
     * Builds a 422 whose errors object has a single key, the field name, mapped to a one-element
     * list holding the same message. For example invalid("The title field is required.", "title")
     * gives errors {title: [that message]}.
     */
    private static Reply invalid(String message, String field) {
        return new Reply(422, Json.error(422, message, obj(field, List.of(message))));
    }

    /**
     * Runs in three stages: paths that need no token, then two paths that accept an anonymous
     * caller, then everything else, which needs a user resolved from the bearer token. After the
     * fixed cases the prefix checks pick a section handler, and anything left over gets a 404
     * naming the route.
     */
    private Reply route(String route, HttpRequest req) throws IOException {
        // Paths open without a session.
        switch (route) {
            case "auth/login": return login(req);
            case "auth/register": return register(req);
            case "auth/verify": return verify(req);
            case "auth/resend": return resend(req);
            case "auth/refresh": return refresh(req);
            // The reset answer is identical whether or not the address exists, and nothing is
            // stored or sent.
            case "auth/password/reset": return ok200(obj("status", true,
                    "message", "If this address is registered, a reset link was sent to it.",
                    "data", obj("data", "sent")));
            case "terms": return ok200(ok("Terms and conditions", obj(
                    "terms_fa", "<p>این شرایط استفاده از برنامه است.</p>",
                    "terms_en", "<p>These are the terms of use of Obtenia.</p>")));
            default: break;
        }
        Store.User me = store.userOfToken(req.bearer());
        // Anonymous use is allowed only when no bearer is sent at all. A bearer that resolves to
        // no user gets 401 instead of being treated as anonymous. So no header goes to misc with
        // me null, while a stale token is rejected.
        if (route.equals("contact_us") || route.equals("auth/vote")) {
            return me == null && req.bearer() != null ? unauthenticated() : misc(route, req, me);
        }
        if (me == null) return unauthenticated();
        switch (route) {
            case "auth/me": return me(req, me);
            case "auth/me2": return me2(req, me);
            // Revokes only the token that was presented. If the token is not in store.tokens,
            // logout still reports success.
            case "auth/logout": {
                Store.Token t = store.tokens.get(req.bearer());
                if (t != null) t.revoked = true;
                return ok200(ok("Successfully logged out", null));
            }
            case "auth/platform": {
                // A missing or non-numeric platform_type stores 0 rather than failing; parseInt
                // also accepts "2.0" as 2.
                me.platformType = parseInt(req.field("platform_type"), 0);
                return ok200(ok("Platform saved", null));
            }
            case "auth/version": {
                me.version = parseInt(req.field("version") == null ? null : req.field("version").trim(), 0);
                return ok200(ok("Version saved", null));
            }
            case "profile/update": return profileUpdate(req, me);
            case "location/update": return location(req, me);
            default: break;
        }
        if (route.startsWith("relation_ship/")) return relation(route, req, me);
        if (route.equals("chat") || route.startsWith("reaction/") || route.startsWith("pinReaction")
                || route.equals("seen") || route.equals("touch_my_heart")) return chat(route, req, me);
        if (route.startsWith("notifications")) return notifications(route, req, me);
        if (route.startsWith("music/")) return music(route, req, me);
        if (route.startsWith("gallery/") || route.startsWith("ImageCategory")) return gallery(route, req, me);
        if (route.startsWith("event/") || route.startsWith("appointment/")) return events(route, req, me);
        if (route.startsWith("mail/")) return mail(route, req, me);
        if (route.equals("packages") || route.startsWith("orders") || route.startsWith("google_play")) return orders(route, req, me);
        return new Reply(404, Json.error(404, "Unknown path " + route, null));
    }

    // ---------------------------------------------------------------- auth

    private Map<String, Object> session(Store.User u, boolean isNew) {
        Store.Token t = store.issueToken(u);
        return obj("user", store.userJson(u), "token", store.loginToken(t), "is_new_user", isNew);
    }

    /**
     * Chooses the mode by which fields are present, in this order: google_id wins over
     * phone_number, which wins over email_or_username. A login without a password is only an
     * existence probe, and only login plus password checks credentials. If none of the three
     * fields is present, the result is a 422.
     */
    private Reply login(HttpRequest req) {
        String googleId = req.field("google_id");
        String phone = req.field("phone_number");
        String login = req.field("email_or_username");
        String password = req.field("password");
        if (googleId != null) {
            String token = req.field("google_token");
            Map<String, Object> claims = jwtClaims(token);
            // The Google path finds the user by Google id first, then by the token's email claim,
            // and only then creates a new user. Email and name claims fill a profile only where
            // those fields are still empty.
            boolean isNew = false;
            Store.User u = store.byGoogle(googleId);
            if (u == null) {
                String email = claims.get("email") instanceof String s ? s : null;
                u = email == null ? null : store.byEmailOrUsername(email);
                if (u == null) {
                    u = store.newUser(null);
                    isNew = true;
                }
                u.googleId = googleId;
                if (email != null && u.email.isEmpty()) u.email = email;
                if (claims.get("name") instanceof String n && u.name.isEmpty()) u.name = n;
            }
            // is_new_user is also true for an existing account whose registration was never
            // completed, so the app treats it like a new sign-up.
            return ok200(ok("Logged in with Google", session(u, isNew || !u.registrationCompleted)));
        }
        if (phone != null) {
            // A phone login only sends a code. The session is issued later, by auth/verify, once
            // that code matches.
            store.newSmsCode(phone);
            return ok200(ok("A verification code was sent to " + phone,
                    obj("verification_required", true, "phone_number", phone)));
        }
        // With no password this answers whether the account exists. has_username is true only when
        // the account has a password set, so phone and Google accounts report false.
        if (login != null && password == null) {
            Store.User u = store.byEmailOrUsername(login);
            return ok200(ok(u == null ? "Not registered" : "Registered",
                    obj("exists", u != null, "has_username", u != null && u.password != null)));
        }
        if (login != null) {
            Store.User u = store.byEmailOrUsername(login);
            // A missing user and a wrong password give the same 401 message, and so do accounts
            // with no password, such as accounts created only by phone or Google.
            if (u == null || u.password == null || !u.password.equals(password)) {
                return new Reply(401, Json.error(401, "The username or password is wrong.", null));
            }
            return ok200(ok("Logged in", session(u, false)));
        }
        return invalid("Enter a phone number, an email or a Google account.", "email_or_username");
    }

    /** The payload of a Google ID token (not checked: no Google here), or an empty map. */
    private static Map<String, Object> jwtClaims(String token) {
        // A missing token throws on split and lands in the catch, as does a token with fewer than
        // two dot-separated parts or an undecodable payload. Every such failure yields an empty
        // map, so the Google login continues using the id alone.
        try {
            String[] parts = token.split("\\.");
            // The URL-safe decoder is used because JWT parts are base64url. A payload that is not
            // a JSON object makes fromJson throw, and the catch turns that into an empty map.
            String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            @SuppressWarnings("unchecked")
            Map<String, Object> m = Json.GSON.fromJson(payload, Map.class);
            return m == null ? obj() : m;
        } catch (RuntimeException e) {
            return obj();
        }
    }

    /**
     * The checks run in a fixed order and the first failure wins: username present, password of at
     * least four characters, username free, email free. For example a three-character password
     * fails on "password" even if the username is also taken.
     */
    private Reply register(HttpRequest req) {
        String username = req.field("username");
        String password = req.field("password");
        if (username == null) return invalid("The username field is required.", "username");
        if (password == null || password.length() < 4) return invalid("The password must be at least 4 characters.", "password");
        if (store.byUsername(username) != null) return invalid("The username has already been taken.", "username");
        String email = req.field("email");
        if (email != null && store.byEmailOrUsername(email) != null) return invalid("The email has already been taken.", "email");
        Store.User u = store.newUser(username);
        u.password = password;
        if (email != null) u.email = email;
        if (req.field("name") != null) u.name = req.field("name");
        u.fcmId = req.field("fcm_id");
        // Only this path marks registration complete at creation. Phone and Google users are
        // completed later, when profile/update sends a username.
        u.registrationCompleted = true;
        return ok200(ok("Registered", session(u, false)));
    }

    private Reply verify(HttpRequest req) {
        String phone = req.field("phone_number");
        String code = req.field("verification_code");
        if (phone == null) return invalid("The phone number field is required.", "phone_number");
        String expected = store.smsCodes.get(phone);
        // A wrong code is a 200 with a fail body, not a 422. A null code compares as "" and the
        // sent code is trimmed, so " 1234 " matches "1234".
        if (expected == null || !expected.equals(code == null ? "" : code.trim())) {
            return ok200(fail("The verification code is wrong."));
        }
        // The code is used once: removing it means a second verify with the same code fails.
        store.smsCodes.remove(phone);
        Store.User u = store.byPhone(phone);
        boolean isNew = u == null;
        if (isNew) {
            u = store.newUser(null);
            u.phone = phone;
            // Only a first-time phone user gets this type-10 notification, and it is addressed to
            // that user.
            store.notify(u, 10, "Complete your profile", "App\\Models\\User", u.id, "", "Tell your partner who you are");
        }
        return ok200(ok("Verified", session(u, isNew || !u.registrationCompleted)));
    }

    private Reply resend(HttpRequest req) {
        String phone = req.field("phone_number");
        if (phone == null) return invalid("The phone number field is required.", "phone_number");
        store.newSmsCode(phone);
        // This reply has its own shape: status and message plus data null and an explicit "code"
        // of 200.
        return ok200(obj("status", true, "message", "The code was sent again.", "data", null, "code", 200));
    }

    private Reply refresh(HttpRequest req) {
        // A second refresh with the same old token fails: the first one marks it revoked at the
        // next step. The token must also still belong to a user in store.users.
        Store.Token old = req.bearer() == null ? null : store.tokens.get(req.bearer());
        // Like JWT refresh: an expired token may be renewed, a revoked or unknown one may not.
        if (old == null || old.revoked || !store.users.containsKey(old.userId)) return unauthenticated();
        old.revoked = true;
        Store.Token t = store.issueToken(store.users.get(old.userId));
        return ok200(store.tokenJson(t));
    }

    /**
     * Each device field is overwritten only when sent, so a request that omits fcm_id keeps the
     * earlier one. app_version is trimmed and the other fields are stored as given.
     */
    private void deviceFields(HttpRequest req, Store.User me) {
        if (req.field("fcm_id") != null) me.fcmId = req.field("fcm_id");
        if (req.field("app_version") != null) me.appVersion = req.field("app_version").trim();
        if (req.field("app_type") != null) me.appType = req.field("app_type");
        if (req.field("device_data") != null) me.deviceData = req.field("device_data");
    }

    private Reply me(HttpRequest req, Store.User me) {
        deviceFields(req, me);
        return ok200(ok("Profile", store.userJson(me)));
    }

    /**
     * Wraps data as {headers: {}, original: {the ok(...) envelope with an empty message},
     * exception: null}, the nested form in which me2 delivers its sub-lists.
     */
    private static Map<String, Object> original(Object data) {
        return obj("headers", obj(), "original", ok("", data), "exception", null);
    }

    /**
     * Combines the profile, location and five lists into one answer. Each list sits inside
     * original(...) under the key the app expects, such as "events" or "image_categories".
     * store.library(null) passes no type filter, unlike music/get, which passes the request's
     * "type".
     */
    private Reply me2(HttpRequest req, Store.User me) {
        deviceFields(req, me);
        return ok200(ok("Profile", obj(
                "user", store.userJson(me),
                "location", store.locationJson(me),
                "listOfEvent", original(obj("events", store.eventsOf(me))),
                "musicArchive", original(obj("data", store.library(null))),
                "playList", original(obj("playlist", store.playlist(me))),
                "listOfGallery", original(obj("gallery", store.galleryByDate(me))),
                "imageCategory", original(obj("image_categories", store.albumsOf(me))))));
    }

    private Reply profileUpdate(HttpRequest req, Store.User me) throws IOException {
        String username = req.field("username");
        // Usernames are compared case-insensitively with the current one, so changing only the
        // letter case skips the taken check and just stores the trimmed value.
        if (username != null && !username.equalsIgnoreCase(me.username)) {
            if (store.byUsername(username) != null) return ok200(fail("This username is already taken."));
            me.username = username.trim();
        }
        String email = req.field("email");
        if (email != null && !email.equalsIgnoreCase(me.email)) {
            Store.User other = store.byEmailOrUsername(email);
            // The taken check skips the caller, so an email that already belongs to this same user
            // is accepted.
            if (other != null && other != me) return ok200(fail("This email is already taken."));
            me.email = email.trim();
        }
        if (req.field("name") != null) me.name = req.field("name");
        if (req.field("password") != null) me.password = req.field("password");
        if (req.field("birthday") != null) me.birthday = req.field("birthday");
        if (req.field("mood") != null) me.mood = req.field("mood");
        if (req.field("gender") != null) me.gender = parseInt(req.field("gender"), 0);
        if (req.field("refer_to") != null) me.referTo = req.field("refer_to");
        HttpRequest.FilePart image = req.file("profile_image");
        // An empty upload is ignored. The stem includes nanoTime, so each new avatar gets a new
        // file name, and save writes it beside the older ones without overwriting them.
        if (image != null && image.bytes.length > 0) me.profileFile = save("avatar-" + me.id + "-" + System.nanoTime(), image);
        // The sign-up completion page sends the chosen username (with gender and avatar).
        if (username != null) me.registrationCompleted = true;
        // The partner is told through a push of type 1, and only when the user is paired.
        publishToPartner(me, 1, me.username + " updated the profile");
        return ok200(ok("Your profile was updated", store.userJson(me)));
    }

    private Reply location(HttpRequest req, Store.User me) {
        String now = Store.laravel(Instant.now());
        // Replaces the whole location map on each call. Latitude and longitude are kept as the raw
        // field strings, and created_at and updated_at both take the same timestamp.
        me.location = obj("id", me.id, "user_id", me.id, "latitude", req.field("latitude"), "longitude", req.field("longitude"),
                "city", req.field("city"), "state", req.field("state"), "country", req.field("country"),
                "created_at", now, "updated_at", now, "need_refresh", false);
        return ok200(ok("Location saved", me.location));
    }

    private Reply misc(String route, HttpRequest req, Store.User me) {
        if (route.equals("contact_us")) {
            String message = req.field("message");
            // The message is trimmed before counting, so "  hi  " fails the five-character
            // minimum.
            if (message == null || message.trim().length() < 5) return ok200(fail("Write at least 5 characters."));
            store.contacts.add(obj("user_id", me == null ? null : me.id, "title", req.field("title"), "message", message));
            System.out.println("[stubserver] contact us: " + message);
            return ok200(ok("Thank you, your message was sent.", null));
        }
        // Every vote is recorded, anonymous ones with a null user_id. Clearing a flag needs a
        // signed-in user and an exact type string, so a type of "02" clears nothing.
        store.votes.add(obj("user_id", me == null ? null : me.id, "type", req.field("type"), "star", req.field("star")));
        // An answer ends the server's ask: types 0/2 answer dialog_me, 1/3 vote_me.
        if (me != null && ("0".equals(req.field("type")) || "2".equals(req.field("type")))) me.dialogMe = false;
        if (me != null && ("1".equals(req.field("type")) || "3".equals(req.field("type")))) me.voteMe = false;
        return ok200(ok("Thank you", null));
    }

    // ---------------------------------------------------------------- relationship

    private Reply relation(String route, HttpRequest req, Store.User me) {
        switch (route) {
            case "relation_ship/search": {
                // The user's own username reads as not found, with null data, rather than as a
                // failure.
                Store.User u = store.byUsername(req.field("username"));
                if (u == null || u == me) return ok200(ok("User not found", null));
                return ok200(ok("User found", obj("user", store.userJson(u))));
            }
            // A request is refused if either side is already paired or if the same sender already
            // asked this user. The duplicate check looks in one direction only, so B may still
            // send a request to A while A's request to B is pending.
            case "relation_ship/send_request": {
                Store.User to = store.byUsername(req.field("username"));
                if (to == null) return ok200(fail("User not found"));
                if (to == me) return ok200(fail("You cannot invite yourself"));
                if (me.partnerId != null) return ok200(fail("You are already in a relationship"));
                if (to.partnerId != null) return ok200(fail("This user is already in a relationship"));
                for (int[] r : store.requests) {
                    if (r[0] == me.id && r[1] == to.id) return ok200(fail("You have already sent a request to this user"));
                }
                store.requests.add(new int[]{me.id, to.id});
                store.notify(to, 18, "New relation request from " + me.username, "App\\Models\\User", me.id, "", me.username);
                store.fcm(to, "New relation request", me.username + " wants to be your partner", 18);
                publish(to, me, 1, "relation request from " + me.username);
                return ok200(ok("Your request was sent", null));
            }
            case "relation_ship/requests": {
                List<Object> out = new ArrayList<>();
                for (int[] r : store.requests) {
                    // Lists only requests addressed to the caller (index 1 is the receiver and
                    // index 0 the sender). The sender's name, username, email and profile path are
                    // copied from the live user.
                    if (r[1] != me.id) continue;
                    Store.User from = store.users.get(r[0]);
                    out.add(obj("name", from.name, "username", from.username, "email", from.email, "profile", store.profilePath(from)));
                }
                return ok200(ok(out.isEmpty() ? "No requests" : "Requests", out));
            }
            case "relation_ship/accept_or_decline": {
                Store.User from = store.byUsername(req.field("username"));
                int[] found = null;
                // The loop keeps scanning after a match, so if duplicates existed the last
                // matching pair would be the one used.
                for (int[] r : store.requests) if (from != null && r[0] == from.id && r[1] == me.id) found = r;
                if (found == null) return ok200(fail("There is no request from this user"));
                String status = req.field("status");
                // Only status "2" accepts. Any other value, including a missing status, declines
                // and removes the request.
                if ("2".equals(status)) {
                    // If either side paired with someone else after the request was sent, the
                    // stale request is dropped and acceptance fails.
                    if (from.partnerId != null || me.partnerId != null) {
                        store.requests.remove(found);
                        return ok200(fail("This user is already in a relationship"));
                    }
                    store.pair(from, me);
                    store.fcm(from, "Relation request accepted", me.username + " accepted your request", 18);
                    publish(from, me, 1, me.username + " accepted your request");
                    if (socket != null) socket.presenceChanged(me, from);
                    return ok200(ok("You are now partners", store.userJson(me)));
                }
                store.requests.remove(found);
                publish(from, me, 1, me.username + " declined your request");
                return ok200(ok("The request was declined", null));
            }
            case "relation_ship/set_relation_date": {
                Store.User p = store.partnerOf(me);
                if (p == null) return ok200(fail("You are not in a relationship"));
                // The date is epoch seconds and is converted as UTC. For example 90000 seconds is
                // one day and one hour after the epoch, which gives the second day. A missing or
                // non-integer value gives -1 and therefore a 422.
                long secs = parseLong(req.field("date"), -1);
                if (secs < 0) return invalid("The date field is required.", "date");
                LocalDate d = LocalDateTime.ofEpochSecond(secs, 0, ZoneOffset.UTC).toLocalDate();
                // Both partners get the same LocalDate, so the pair always reads one relation
                // date.
                me.relationDate = p.relationDate = d;
                publish(p, me, 1, "relation date changed");
                return ok200(ok("The relationship date was saved", null));
            }
            case "relation_ship/broke_up": {
                Store.User p = store.partnerOf(me);
                if (p == null) return ok200(fail("You are not in a relationship"));
                store.breakUp(me);
                publish(p, me, 1, me.username + " ended the relationship");
                if (socket != null) socket.presenceChanged(me, p);
                return ok200(ok("You are single now", null));
            }
            default:
                return new Reply(404, Json.error(404, "Unknown path " + route, null));
        }
    }

    // ---------------------------------------------------------------- chat and reactions

    private Reply chat(String route, HttpRequest req, Store.User me) {
        // Looked up once for every chat route. Some routes need it and fail without it; others,
        // such as the reaction list or pins, ignore it.
        Store.User p = store.partnerOf(me);
        switch (route) {
            case "chat": {
                // Without a partner the answer is still a success, with an empty list and no
                // paging fields.
                if (p == null) return ok200(ok("You are not in a relationship", List.of()));
                // The couple's messages and the user's notifications (but those of a message, which
                // is in the chat itself), newest first.
                List<Object[]> all = new ArrayList<>();
                // Each entry is {time, isReaction, json}. Notifications whose type ends in
                // "Reaction" are skipped because the message itself is already in the chat.
                for (Store.Reaction r : store.chat(me)) all.add(new Object[]{r.createdAt, true, store.reactionJson(r)});
                for (Store.Notification n : store.notifications) {
                    if (n.userId == me.id && !n.notifiableType.endsWith("Reaction")) {
                        all.add(0, new Object[]{n.createdAt, false, store.notificationJson(n)});
                    }
                }
                all.sort((a, b) -> ((Instant) b[0]).compareTo((Instant) a[0]));
                int perPage = 20;
                // Pages hold 20 items and start at 1, and a page below 1 is raised to 1. For
                // example 45 items give lastPage (45+19)/20 = 3, and page 3 covers indices 40 to
                // 44. A page past the end returns empty data, and an empty chat still reports
                // lastPage 1.
                int page = Math.max(1, parseInt(req.query.get("page"), 1));
                int lastPage = Math.max(1, (all.size() + perPage - 1) / perPage);
                List<Object> data = new ArrayList<>();
                for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) {
                    data.add(obj("is_reaction", all.get(i)[1], "data", all.get(i)[2]));
                }
                return ok200(obj("status", true, "message", "Chat", "data", data, "last_page", lastPage,
                        "current_page", page, "total_items", all.size(), "discount", store.discount));
            }
            case "reaction/send_reaction": {
                boolean draft = "1".equals(req.field("is_draft"));
                // getOrDefault gives "" for an absent field, so text and emoji are never null
                // here. At least one of them must be non-blank.
                String text = req.fields.getOrDefault("text", "");
                String emoji = req.fields.getOrDefault("emoji", "");
                if (text.isBlank() && emoji.isBlank()) return invalid("The text field is required.", "text");
                if (!draft && p == null) return ok200(fail("You have no partner to send to"));
                // A non-draft message first tries to claim a copy that the socket has already
                // stored, so the same message sent both ways is not stored twice. Only when
                // nothing is claimed is a new reaction created, flagged as awaiting its socket
                // copy.
                Store.Reaction r = draft ? null : claimSocketReaction(me, text, emoji);
                if (r == null) {
                    r = store.addReaction(me, text, emoji, draft);
                    r.awaitsSocket = !draft;
                }
                if (!draft) reactionSent(me, p, r);
                // The reply carries the sender's user JSON, not the reaction.
                return ok200(ok(draft ? "Saved as a draft" : "Sent", store.userJson(me)));
            }
            case "reaction/get_list": {
                List<Object> out = new ArrayList<>();
                List<Store.Reaction> mine = new ArrayList<>();
                for (Store.Reaction r : store.reactions) if (r.senderId == me.id) mine.add(r);
                // Higher id comes first. Drafts are included, since only the sender is checked.
                mine.sort((a, b) -> b.id - a.id);
                for (Store.Reaction r : mine) out.add(store.reactionJson(r));
                return ok200(ok("Reactions", out));
            }
            case "reaction/get_reaction": {
                Store.Reaction saved = store.reaction(parseInt(req.field("reaction_id"), -1));
                if (saved == null || saved.senderId != me.id) return ok200(fail("Reaction not found"));
                if (p == null) return ok200(fail("You have no partner to send to"));
                Store.Reaction r;
                // Sending a draft turns it into a real message in place: it gets the current
                // partner as receiver and a new timestamp. Resending a message that was already
                // sent instead adds a new copy.
                if (saved.draft) {
                    saved.draft = false;
                    saved.receiverId = p.id;
                    saved.createdAt = Instant.now();
                    r = saved;
                } else {
                    r = store.addReaction(me, saved.text, saved.emoji, false);
                }
                reactionSent(me, p, r);
                // Unlike send_reaction, this path also pushes the reaction over the socket, since
                // the app does not send it there itself.
                if (socket != null) socket.emitReaction(p, me, r);
                return ok200(ok("Sent", store.reactionJson(r)));
            }
            case "reaction/delete_reaction_history": {
                // Removes every sent or received message of the caller, but keeps drafts.
                store.reactions.removeIf(r -> !r.draft && (r.senderId == me.id || (r.receiverId != null && r.receiverId == me.id)));
                if (p != null) publish(p, me, 2, "chat history deleted");
                return ok200(ok("The chat history was deleted", null));
            }
            case "reaction/delete_reaction": {
                Store.Reaction r = store.reaction(parseInt(req.field("reaction_id"), -1));
                if (r == null || r.senderId != me.id) return ok200(fail("Reaction not found"));
                store.reactions.remove(r);
                return ok200(ok("Deleted", null));
            }
            case "reaction/edit_reaction": {
                Store.Reaction r = store.reaction(parseInt(req.field("reaction_id"), -1));
                if (r == null || r.senderId != me.id) return ok200(fail("Reaction not found"));
                r.text = req.fields.getOrDefault("text", r.text);
                return ok200(ok("Edited", store.reactionJson(r)));
            }
            case "seen": {
                store.markSeen(me, parseInt(req.field("id"), -1));
                return ok200(ok("Seen", null));
            }
            case "pinReaction": {
                List<Object> out = new ArrayList<>();
                for (Store.Reaction r : store.reactions) {
                    if (r.pinned && (r.senderId == me.id || (r.receiverId != null && r.receiverId == me.id))) out.add(store.reactionJson(r));
                }
                return ok200(ok("Pinned reactions", out));
            }
            case "pinReaction/pin":
            case "pinReaction/unpin": {
                Store.Reaction r = store.reaction(parseInt(req.field("reaction_id"), -1));
                if (r == null || !(r.senderId == me.id || (r.receiverId != null && r.receiverId == me.id))) return ok200(fail("Reaction not found"));
                // "pinReaction/unpin" does not end with "/pin" (its last four characters are
                // "npin"), so the same case sets true for pin and false for unpin.
                r.pinned = route.endsWith("/pin");
                return ok200(ok(r.pinned ? "Pinned" : "Unpinned", null));
            }
            case "touch_my_heart": {
                if (p == null) return ok200(fail("You have no partner"));
                store.notify(p, 14, me.username + " touched your heart", "App\\Models\\User", me.id, "❤", "Touch heart");
                // The push type is null here, unlike the numbered types used by the other fcm
                // calls.
                store.fcm(p, "Touch heart", me.username + " touched your heart", null);
                // The app sends the socket's notification_listener itself (send_notification).
                return ok200(ok("Your partner felt it", null));
            }
            default:
                return new Reply(404, Json.error(404, "Unknown path " + route, null));
        }
    }

    /** A reaction the socket already stored for this message (the app sends both ways). */
    private Store.Reaction claimSocketReaction(Store.User me, String text, String emoji) {
        // The claim window is 30 seconds. A socket-stored message is claimed only once, and only
        // when text and emoji match exactly. An older or already-claimed copy gives null, so the
        // caller creates a new reaction.
        Instant since = Instant.now().minusSeconds(30);
        for (Store.Reaction r : store.reactions) {
            if (r.senderId == me.id && !r.claimedByRest && !r.draft && r.createdAt.isAfter(since)
                    && r.text.equals(text) && r.emoji.equals(emoji == null ? "" : emoji)) {
                r.claimedByRest = true;
                return r;
            }
        }
        return null;
    }

    private void reactionSent(Store.User me, Store.User p, Store.Reaction r) {
        // Marking the reaction claimed here too prevents a later send_reaction with the same text
        // from claiming it. The partner then gets a notification of type 14, an FCM whose body is
        // the emoji (if any) followed by the text, and a push of type 2.
        r.claimedByRest = true;
        store.notify(p, 14, me.username + " sent a reaction", "App\\Models\\Reaction", r.id, r.emoji, r.text);
        store.fcm(p, me.username, (r.emoji == null ? "" : r.emoji + " ") + r.text, 14);
        publish(p, me, 2, "new reaction");
    }

    // ---------------------------------------------------------------- notifications

    private Reply notifications(String route, HttpRequest req, Store.User me) {
        switch (route) {
            case "notifications": {
                List<Object> out = new ArrayList<>();
                // Lists the caller's notifications in store order, with the current discount
                // attached.
                for (Store.Notification n : store.notifications) if (n.userId == me.id) out.add(store.notificationJson(n));
                return ok200(ok("Notifications", obj("notifications", out, "discount", store.discount)));
            }
            case "notifications/show": {
                String id = req.field("notification_id");
                for (Store.Notification n : store.notifications) {
                    // Notification ids are compared as strings. Showing one marks it seen, and it
                    // must belong to the caller.
                    if (n.userId == me.id && n.id.equals(id)) {
                        n.seen = true;
                        return ok200(ok("Seen", store.notificationJson(n)));
                    }
                }
                return ok200(fail("Notification not found"));
            }
            case "notifications/fcmStatus": {
                // Only "1" means on. Any other value switches the setting off, and an absent field
                // leaves it as it was.
                if (req.field("vibration") != null) me.vibration = "1".equals(req.field("vibration"));
                if (req.field("partner_fcm") != null) me.partnerFcm = "1".equals(req.field("partner_fcm"));
                return ok200(ok("Your notification settings were saved", obj("vibration", me.vibration, "partner_fcm", me.partnerFcm)));
            }
            default:
                return new Reply(404, Json.error(404, "Unknown path " + route, null));
        }
    }

    // ---------------------------------------------------------------- music

    private Reply music(String route, HttpRequest req, Store.User me) throws IOException {
        switch (route) {
            case "music/get":
                return ok200(ok("Music", obj("data", store.library(req.field("type")))));
            case "music/get/playlist":
                return ok200(ok("Playlist", obj("playlist", store.playlist(me))));
            // An upload is owned by the uploader and marked private (1). It is saved as
            // "music-<id>" plus the file's extension, and its name is the client's file name.
            case "music/upload": {
                HttpRequest.FilePart f = req.file("music");
                if (f == null || f.bytes.length == 0) return invalid("The music field is required.", "music");
                Store.Music m = new Store.Music();
                m.id = store.nextId();
                m.ownerId = me.id;
                m.name = f.fileName;
                m.region = req.field("type");
                m.isPrivate = 1;
                m.file = save("music-" + m.id, f);
                store.music.add(m);
                Store.User p = store.partnerOf(me);
                if (p != null) {
                    store.notify(p, 7, me.username + " added a song", "App\\Models\\Music", m.id, "", m.name);
                    publish(p, me, 3, "new music");
                }
                return ok200(ok("Your music was uploaded", store.musicJson(m)));
            }
            case "music/delete": {
                Store.Music m = store.music(parseInt(req.field("music_id"), -1));
                // A song with no owner, such as a library track, cannot be deleted. The owner must
                // be the caller or the partner.
                if (m == null || m.ownerId == null || !store.inPair(me, m.ownerId)) return ok200(fail("Music not found"));
                store.music.remove(m);
                return ok200(ok("Removed from the playlist", null));
            }
            case "music/invite": {
                Store.User p = store.partnerOf(me);
                Store.Music m = store.music(parseInt(req.field("music_id"), -1));
                // The partner is checked before the song, so an unpaired caller hears "no partner"
                // even for an unknown id.
                if (p == null) return ok200(fail("You have no partner"));
                if (m == null) return ok200(fail("Music not found"));
                store.notify(p, 7, me.username + " invites you to listen", "App\\Models\\Music", m.id, "", m.name);
                store.fcm(p, "Music Invite", me.username + " invites you to listen to " + m.name, 7);
                return ok200(ok("Your partner was invited", null));
            }
            default:
                return new Reply(404, Json.error(404, "Unknown path " + route, null));
        }
    }

    // ---------------------------------------------------------------- gallery and albums

    private Store.Gallery addGallery(Store.User me, String type, HttpRequest.FilePart f) throws IOException {
        Store.Gallery g = new Store.Gallery();
        g.id = store.nextId();
        g.userId = me.id;
        // A file counts as video if type is "2" or its part's content type starts with "video".
        // The stored extension falls back to mp4 or jpg, although save names the file from the
        // upload's own extension, which may be empty.
        boolean video = "2".equals(type) || (f.contentType != null && f.contentType.startsWith("video"));
        g.type = video ? "video" : "image";
        String ext = extension(f.fileName);
        g.extension = ext.isEmpty() ? (video ? "mp4" : "jpg") : ext;
        g.file = save("gallery-" + g.id, f);
        store.gallery.add(g);
        return g;
    }

    /**
     * A single notification, FCM and push of type 3 cover the whole batch, with the count in the
     * notification text. Unpaired users trigger nothing.
     */
    private void galleryAdded(Store.User me, int count) {
        Store.User p = store.partnerOf(me);
        if (p == null) return;
        store.notify(p, 19, me.username + " added " + count + " item(s) to the gallery", "App\\Models\\Gallery", null, "", "");
        store.fcm(p, "Gallery", me.username + " added to the gallery", 19);
        publish(p, me, 3, "gallery");
    }

    private Reply gallery(String route, HttpRequest req, Store.User me) throws IOException {
        switch (route) {
            case "gallery/list_of_gallery":
                return ok200(ok("Gallery", obj("gallery", store.galleryByDate(me))));
            case "gallery/list_of_specific_type_in_gallery": {
                String type = req.field("type");
                List<Object> out = new ArrayList<>();
                for (Store.Gallery g : store.galleryOf(me)) if (type == null || type.equals(g.type)) out.add(store.galleryJson(g));
                return ok200(ok("Gallery", out));
            }
            case "gallery/upload": {
                HttpRequest.FilePart f = req.file("image");
                // If no part is named "image", the first uploaded part of any name is used.
                if (f == null && !req.files.isEmpty()) f = req.files.get(0);
                if (f == null || f.bytes.length == 0) return invalid("The image field is required.", "image");
                Store.Gallery g = addGallery(me, req.field("type"), f);
                galleryAdded(me, 1);
                return ok200(ok("Uploaded", obj("data", obj("type", req.field("type"), "id", g.id, "user_id", me.id, "path", f.fileName, "url", store.url(g.file)))));
            }
            case "gallery/uploads": {
                // Parts named "image[]" are preferred, and otherwise every part is taken. An empty
                // part is still saved in this batch path, unlike the single upload, which rejects
                // it.
                List<HttpRequest.FilePart> parts = req.files("image[]");
                if (parts.isEmpty()) parts = req.files;
                if (parts.isEmpty()) return invalid("The image field is required.", "image");
                List<Object> out = new ArrayList<>();
                for (HttpRequest.FilePart f : parts) {
                    Store.Gallery g = addGallery(me, req.field("type"), f);
                    out.add(obj("type", req.field("type"), "id", g.id, "user_id", me.id, "path", f.fileName, "url", store.url(g.file)));
                }
                galleryAdded(me, out.size());
                return ok200(ok("Uploaded", obj("data", out)));
            }
            case "gallery/delete": {
                int id = parseInt(req.field("image_id"), -1);
                // An item can be deleted by either partner. The answer is a fail body when nothing
                // matched.
                boolean removed = store.gallery.removeIf(g -> g.id == id && store.inPair(me, g.userId));
                return ok200(removed ? ok("Deleted", null) : fail("Not found"));
            }
            case "gallery/like": {
                // The id comes from the request's first JSON value rather than a named field. A
                // like from the owner counts as senderLike and one from the partner as
                // receiverLike, with no limit per user.
                int id = parseInt(req.firstJsonValue(), -1);
                for (Store.Gallery g : store.gallery) {
                    if (g.id == id && store.inPair(me, g.userId)) {
                        if (g.userId == me.id) g.senderLike++;
                        else g.receiverLike++;
                        return ok200(obj("status", true, "message", "Liked"));
                    }
                }
                return ok200(obj("status", false, "message", "Not found"));
            }
            case "gallery/wallpapers":
                return ok200(ok("Wallpapers", obj("wallpapers", store.wallpapers)));
            case "ImageCategory":
                return ok200(ok("Albums", obj("image_categories", store.albumsOf(me))));
            case "ImageCategory/create": {
                String name = req.firstJsonValue();
                if (name == null || name.isBlank()) return invalid("The name field is required.", "name");
                Store.Album a = new Store.Album();
                a.id = store.nextId();
                a.userId = me.id;
                a.name = name.trim();
                store.albums.add(a);
                return ok200(ok("The album was created", obj("image_category", store.albumJson(a))));
            }
            case "ImageCategory/add_item": {
                Store.Album a = store.album(parseInt(req.field("cat_id"), -1));
                if (a == null || !store.inPair(me, a.userId)) return ok200(fail("Album not found"));
                int added = 0;
                // Without a JSON "images" array nothing is added, yet the answer is still success,
                // reporting 0 items.
                if (req.json != null && req.json.has("images") && req.json.get("images").isJsonArray()) {
                    for (var e : req.json.getAsJsonArray("images")) {
                        int id = parseInt(e.getAsString(), -1);
                        for (Store.Gallery g : store.gallery) {
                            if (g.id == id && store.inPair(me, g.userId)) {
                                g.categoryId = a.id;
                                added++;
                            }
                        }
                    }
                }
                return ok200(ok(added + " item(s) were added to " + a.name, null));
            }
            case "ImageCategory/delete": {
                int id = parseInt(req.firstJsonValue(), -1);
                Store.Album a = store.album(id);
                if (a == null || !store.inPair(me, a.userId)) return ok200(fail("Album not found"));
                store.albums.remove(a);
                // Deleting an album does not delete its items: they are only detached, with
                // categoryId set back to null.
                for (Store.Gallery g : store.gallery) if (g.categoryId != null && g.categoryId == id) g.categoryId = null;
                return ok200(ok("The album was deleted", null));
            }
            case "ImageCategory/get_item_from_specific_category": {
                Store.Album a = store.album(parseInt(req.firstJsonValue(), -1));
                List<Object> out = new ArrayList<>();
                // An unknown or foreign album gives an empty list, not a failure.
                if (a != null && store.inPair(me, a.userId)) out.add(store.albumJson(a));
                return ok200(ok("Album", obj("items_in_specific_category", out)));
            }
            default:
                return new Reply(404, Json.error(404, "Unknown path " + route, null));
        }
    }

    // ---------------------------------------------------------------- events and appointments

    private Reply events(String route, HttpRequest req, Store.User me) {
        switch (route) {
            case "event/get":
                return ok200(ok("Events", obj("events", store.eventsOf(me))));
            case "event/set":
            case "appointment/set": {
                String title = req.field("title");
                // The date is parsed before the title check, but the missing title is reported
                // first. An appointment needs a partner; an event does not.
                LocalDateTime at = parseDateTime(req.field("expire_at"));
                if (title == null) return invalid("The title field is required.", "title");
                if (at == null) return invalid("The expire at field is not a date.", "expire_at");
                boolean appointment = route.startsWith("appointment");
                Store.User p = store.partnerOf(me);
                if (appointment && p == null) return ok200(fail("You have no partner"));
                Store.Event e = new Store.Event();
                e.id = store.nextId();
                e.creatorId = me.id;
                e.title = title;
                e.description = req.field("description") == null ? title : req.field("description");
                e.expireAt = at;
                e.appointment = appointment;
                // Yearly reminders apply only to events, and only when remind_every_year is
                // exactly "1"; otherwise the value is null.
                e.remindEveryYear = appointment ? null : ("1".equals(req.field("remind_every_year")) ? Integer.valueOf(1) : null);
                store.events.add(e);
                if (p != null) {
                    store.notify(p, 12, me.username + (appointment ? " asks for an appointment" : " added an event"),
                            appointment ? "App\\Models\\Appointment" : "App\\Models\\Event", e.id, "", title);
                    // The stored notification uses type 12 for both kinds, while the FCM uses 12
                    // for an appointment and 16 for an event.
                    store.fcm(p, appointment ? "New appointment" : "New event", title, appointment ? 12 : 16);
                    publish(p, me, 3, appointment ? "appointment" : "event");
                }
                return ok200(ok(appointment ? "The appointment was sent" : "The event was saved", store.eventJson(e)));
            }
            case "event/delete":
            case "appointment/delete": {
                // Events are identified by "event_id" and appointments by "id". Either partner may
                // delete.
                Store.Event e = store.event(parseInt(req.field(route.startsWith("event") ? "event_id" : "id"), -1));
                if (e == null || !store.inPair(me, e.creatorId)) return ok200(fail("Not found"));
                store.events.remove(e);
                Store.User p = store.partnerOf(me);
                if (p != null) publish(p, me, 3, "event deleted");
                return ok200(ok("Deleted", null));
            }
            case "appointment/acceptOrDecline": {
                Store.Event e = store.event(parseInt(req.field("appointment_id"), -1));
                if (e == null || !e.appointment || !store.inPair(me, e.creatorId)) return ok200(fail("Appointment not found"));
                // Only the partner who did not create the appointment may answer it. "2" sets
                // status 2 (accepted), and any other value sets 3 (declined).
                if (e.creatorId == me.id) return ok200(fail("Your partner answers this appointment"));
                e.status = "2".equals(req.field("accept")) ? 2 : 3;
                Store.User creator = store.users.get(e.creatorId);
                store.fcm(creator, e.status == 2 ? "Appointment accepted" : "Appointment declined", e.title, 12);
                publish(creator, me, 3, "appointment answered");
                return ok200(ok(e.status == 2 ? "Accepted" : "Declined", null));
            }
            default:
                return new Reply(404, Json.error(404, "Unknown path " + route, null));
        }
    }

    private static LocalDateTime parseDateTime(String s) {
        if (s == null) return null;
        try {
            // A value that fails the loose pattern is retried as an ISO date from its first ten
            // characters, taken at midnight, so an ISO timestamp with a 'T' keeps its day but
            // loses its time. If both attempts fail the result is null, and the caller answers
            // 422.
            return LocalDateTime.parse(s.trim(), LOOSE);
        } catch (RuntimeException e) {
            try {
                return LocalDate.parse(s.trim().substring(0, Math.min(10, s.trim().length()))).atStartOfDay();
            } catch (RuntimeException e2) {
                return null;
            }
        }
    }

    // ---------------------------------------------------------------- mail

    private Reply mail(String route, HttpRequest req, Store.User me) {
        switch (route) {
            case "mail/get_list": {
                List<Object> out = new ArrayList<>();
                // Walks the list backwards so that the most recently added mail comes first. A
                // mail appears for both its sender and its receiver.
                for (int i = store.mails.size() - 1; i >= 0; i--) {
                    Store.Mail m = store.mails.get(i);
                    if (m.senderId == me.id || m.receiverId == me.id) out.add(store.mailJson(m, me));
                }
                return ok200(ok("Mails", obj("mails", out)));
            }
            case "mail/send": {
                Store.User p = store.partnerOf(me);
                if (p == null) return ok200(fail("You have no partner"));
                if (req.field("title") == null || req.field("mail") == null) return invalid("The title and mail fields are required.", "mail");
                Store.Mail m = new Store.Mail();
                m.id = store.nextId();
                m.senderId = me.id;
                m.receiverId = p.id;
                m.title = req.field("title");
                m.mail = req.field("mail");
                // A music or background id that is sent but is not a number is stored as 0, not
                // null.
                m.musicId = req.field("music_id") == null ? null : parseInt(req.field("music_id"), 0);
                m.backgroundId = req.field("background_id") == null ? null : parseInt(req.field("background_id"), 0);
                store.mails.add(m);
                store.notify(p, 13, me.username + " sent you a lovely mail", "App\\Models\\Mail", m.id, "", m.title);
                store.fcm(p, "Lovely mail", me.username + " sent you a lovely mail", 13);
                publish(p, me, 3, "mail");
                return ok200(ok("Your mail was sent", store.mailJson(m, me)));
            }
            case "mail/delete":
            case "mail/seen":
            case "mail/like": {
                Store.Mail m = store.mail(parseInt(req.field("mail_id"), -1));
                if (m == null || !(m.senderId == me.id || m.receiverId == me.id)) return ok200(fail("Mail not found"));
                if (route.equals("mail/delete")) {
                    store.mails.remove(m);
                    return ok200(ok("Deleted", null));
                }
                if (route.equals("mail/seen")) {
                    // Only the receiver's view marks a mail seen, but the sender also gets a
                    // success answer.
                    if (m.receiverId == me.id) m.seen = true;
                    return ok200(ok("Seen", null));
                }
                // Each side's like is a flag set to 1 rather than a counter. updatedAt moves
                // forward, and the other party gets a push of type 3.
                if (m.senderId == me.id) m.senderLike = 1;
                else m.receiverLike = 1;
                m.updatedAt = Instant.now();
                Store.User other = store.users.get(m.senderId == me.id ? m.receiverId : m.senderId);
                if (other != null) publish(other, me, 3, "mail liked");
                return ok200(ok("Liked", null));
            }
            default:
                return new Reply(404, Json.error(404, "Unknown path " + route, null));
        }
    }

    // ---------------------------------------------------------------- packages and orders

    private Reply orders(String route, HttpRequest req, Store.User me) {
        switch (route) {
            case "packages":
                return ok200(ok("Packages", obj("packages", store.packages, "discount", store.discount)));
            case "orders": {
                List<Object> out = new ArrayList<>();
                for (Store.Order o : store.orders) if (o.userId == me.id) out.add(store.orderJson(o));
                return ok200(ok("Orders", out));
            }
            case "orders/verify_bazaar_purchase":
                // Store purchases are never verified here, so both store routes always fail.
                return ok200(fail("The purchase could not be verified"));
            case "google_play":
                return ok200(fail("The purchase could not be verified"));
            case "google_play/add-new-payment":
                return ok200(obj("success", false, "id", 0, "message", "The purchase could not be verified"));
            default:
                break;
        }
        if (route.startsWith("orders/generate_")) {
            Map<String, Object> pack = store.packageById(req.field("package_id"));
            if (pack == null) return ok200(fail("Package not found"));
            // The suffix after "generate_" decides the order. For example
            // "generate_couple_discount" picks "discount_couple_Price". A kind containing
            // "partner" requires a partner now, although pay looks the partner up again when
            // paying.
            String kind = route.substring("orders/generate_".length());
            if (kind.contains("partner") && store.partnerOf(me) == null) return ok200(fail("You have no partner"));
            boolean couple = kind.contains("couple");
            boolean disc = kind.contains("discount");
            Store.Order o = new Store.Order();
            o.id = store.nextId();
            o.userId = me.id;
            o.packageId = String.valueOf(pack.get("id"));
            o.kind = kind;
            // The price is read through a String cast, so the package map's price values must be
            // strings or handle answers 500.
            o.totalPrice = (String) pack.get(couple ? (disc ? "discount_couple_Price" : "couple_Price") : (disc ? "discount_price" : "price"));
            store.orders.add(o);
            return ok200(ok("Invoice created", obj("url", store.baseUrl + "pay/" + o.id, "order_id", o.id)));
        }
        return new Reply(404, Json.error(404, "Unknown path " + route, null));
    }

    /** Pays the unpaid order `id` (gateway set to paid): gives its package's time; null if no such order. */
    private String pay(String id) {
        // Already-paid and unknown orders both give null, and serveGet then shows the unpaid page.
        // A missing package or buyer also gives null, and the order stays unpaid.
        synchronized (store) {
            for (Store.Order o : store.orders) {
                if (!String.valueOf(o.id).equals(id) || o.paid) continue;
                Map<String, Object> pack = store.packageById(o.packageId);
                Store.User buyer = store.users.get(o.userId);
                Store.User partner = buyer == null ? null : store.partnerOf(buyer);
                if (pack == null || buyer == null) return null;
                o.paid = true;
                // A partner order extends only the partner, a couple order extends both, and any
                // other kind extends the buyer. If the buyer is no longer paired when paying, the
                // partner's share is simply skipped.
                if (!o.kind.contains("partner")) extend(buyer, pack);
                if ((o.kind.contains("partner") || o.kind.contains("couple")) && partner != null) extend(partner, pack);
                return "https://open.app.example/payment/" + o.id + "?status=OK";
            }
            return null;
        }
    }

    private static void extend(Store.User u, Map<String, Object> pack) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        // Time is added to whichever is later, today or the current expiry, so unexpired time is
        // kept. Years, then months, then days are added in that order, and a month added to a day
        // 31 clamps to the month's last day. The package values must be Integers.
        LocalDate from = u.proUntil == null || u.proUntil.isBefore(today) ? today : u.proUntil;
        u.proUntil = from.plusYears((Integer) pack.get("years")).plusMonths((Integer) pack.get("months"))
                .plusDays((Integer) pack.get("days"));
    }

    // ---------------------------------------------------------------- realtime

    /** Tells the user's Pusher channel what `actor` did (push_type 1..4, see api.md 4.2). */
    private void publish(Store.User to, Store.User actor, int pushType, String message) {
        // Skipped when there is no push server or no recipient. The payload names the actor's id
        // with push_type and message inside "data".
        if (push != null && to != null) {
            push.publish(to.pusherChannel(), Store.PUSHER_EVENT,
                    Json.toJson(obj("user_id", actor.id, "data", obj("push_type", pushType, "message", message))));
        }
    }

    private void publishToPartner(Store.User me, int pushType, String message) {
        Store.User p = store.partnerOf(me);
        if (p != null) publish(p, me, pushType, message);
    }

    // ---------------------------------------------------------------- files

    private String save(String stem, HttpRequest.FilePart f) throws IOException {
        // The file is named stem plus its lower-case extension. Writing to a name that already
        // exists replaces that file.
        String ext = extension(f.fileName);
        String name = stem + (ext.isEmpty() ? "" : "." + ext);
        Files.write(uploads.resolve(name), f.bytes);
        return name;
    }

    private static String extension(String fileName) {
        if (fileName == null) return "";
        int dot = fileName.lastIndexOf('.');
        // For example "Photo.JPEG" gives "jpeg" and "a.tar.gz" gives "gz". A name ending in a dot,
        // one with no dot, or one whose extension is longer than five characters or not
        // alphanumeric gives "".
        if (dot < 0 || dot == fileName.length() - 1) return "";
        String ext = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        return ext.matches("[a-z0-9]{1,5}") ? ext : "";
    }

    private void serveGet(HttpExchange ex, String path) throws IOException {
        try {
            if (path.startsWith("/uploads/")) {
                String name = path.substring("/uploads/".length());
                Path file = uploads.resolve(name).normalize();
                // A name containing a slash, one that normalizes to a path outside the uploads
                // folder, or one that is not a regular file gets a plain-text 404.
                if (name.contains("/") || !file.startsWith(uploads) || !Files.isRegularFile(file)) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                serveFile(ex, file);
                return;
            }
            if (path.startsWith("/pay/")) {
                // A HEAD request also comes here, so it pays too. While Gateway.paid is false, or
                // pay returns null, the unpaid page is shown with status 200.
                String back = Gateway.paid ? pay(path.substring("/pay/".length())) : null;
                if (back != null) {
                    ex.getResponseHeaders().set("Location", back);
                    String done = "<html><body><h1>Payment gateway</h1><p>Paid. <a href=\"" + back
                            + "\">Back to the app</a></p></body></html>";
                    // The 302 carries the return address in Location, and the HTML body offers the
                    // same link for clients that do not follow redirects.
                    send(ex, 302, "text/html; charset=utf-8", done.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String html = "<html><body><h1>Payment gateway</h1><p>The payment was not completed: "
                        + "this server takes no payments, so the order stays unpaid.</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/web/")) {
                String html = "<html><body><h1>Discover</h1><p>Nothing to discover on this server.</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 404, "application/json", Json.toJson(Json.error(404, "Not found", null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void serveFile(HttpExchange ex, Path file) throws IOException {
        byte[] all = Files.readAllBytes(file);
        // The platform's content-type probe may return null. In that case a few known extensions
        // are mapped, and anything else is sent as octet-stream.
        String type = Files.probeContentType(file);
        String name = file.getFileName().toString();
        if (type == null) {
            type = name.endsWith(".wav") ? "audio/wav" : name.endsWith(".mp3") ? "audio/mpeg"
                    : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png"
                    : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && all.length > 0) {
            String[] se = range.substring(6).split("-", 2);
            try {
                // Handles "bytes=S-E", "bytes=S-" and the suffix form "bytes=-N". For a 1000-byte
                // file, "bytes=-200" gives bytes 800 to 999 and "bytes=100-" gives 100 to 999. The
                // end is capped at the last byte.
                long start = se[0].isEmpty() ? all.length - Long.parseLong(se[1]) : Long.parseLong(se[0]);
                long end = se[0].isEmpty() || se.length < 2 || se[1].isEmpty() ? all.length - 1 : Math.min(all.length - 1, Long.parseLong(se[1]));
                // A start past the end, or a suffix longer than the file (which makes start
                // negative), falls through to the full 200 answer rather than a 416.
                if (start >= 0 && start <= end) {
                    byte[] part = new byte[(int) (end - start + 1)];
                    System.arraycopy(all, (int) start, part, 0, part.length);
                    ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + all.length);
                    send(ex, 206, type, part);
                    return;
                }
            } catch (NumberFormatException ignored) {
                // whole file below
            }
        }
        send(ex, 200, type, all);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        // With HttpExchange, a length of -1 means no body and 0 would mean chunked. So an empty
        // body and any HEAD answer both pass -1, and only non-empty non-HEAD bodies are written.
        ex.sendResponseHeaders(code, head ? -1 : (body.length == 0 ? -1 : body.length));
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static int parseInt(String s, int dflt) {
        try {
            // A value that is not an integer is retried as a decimal and truncated, so "3.7" gives
            // 3. null and text that is not a number give dflt.
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return dflt;
            }
        }
    }

    static long parseLong(String s, long dflt) {
        try {
            // Unlike parseInt there is no decimal retry, so "3.7" gives dflt.
            return s == null ? dflt : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the thread's interrupt flag that sleep cleared, so the interruption can
            // still be seen after the answer is sent.
            Thread.currentThread().interrupt();
        }
    }
}
