// Stand-in for the database of the app's server (panel.sample-host.example): users and their
// bearer tokens, relationships, reactions, notifications, mails, music, gallery and albums,
// events and appointments, packages and orders, kept in memory while the server runs, and the
// views of them in the JSON shapes the app parses (dao/entity/Mdl*.kt).
package stubserver;

import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.IntPredicate;

import static stubserver.Json.obj;

public final class Store {

    static final DateTimeFormatter LARAVEL = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'");
    static final DateTimeFormatter SQL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final String PUSHER_EVENT = "obtenia-event";
    static final String ANDROID_VERSION = "3.1.7";

    // ---------------------------------------------------------------- records

    public static final class User {
        public final int id;
        public String name = "";
        public String username;
        public String email = "";
        public String password;
        public String phone;
        public String googleId;
        public String profileFile; // a file under uploads/, or null for the default avatar
        public Integer gender;
        public String birthday;
        public String mood;
        public final String referralCode;
        public String referTo;
        public Integer partnerId;
        public int relationId;
        public LocalDate relationDate; // the start date a partner set (relation_ship/set_relation_date), or null
        public LocalDate pairedOn; // the day the pair began, which the day counter runs from until a date is set
        public boolean registrationCompleted;
        public String fcmId;
        public String appVersion;
        public String appType;
        public String deviceData;
        public int platformType;
        public int version;
        public Instant lastOnline = Instant.now();
        public boolean vibration = true;
        public boolean partnerFcm = true;
        public Map<String, Object> location;
        public LocalDate proUntil; // set only by a paid order (Api.pay)
        public String androidVersion = ANDROID_VERSION; // the newest app version the server offers
        public boolean dialogMe, voteMe; // the server asks for a contact message / a rating (until auth/vote)

        User(int id, String username) {
            this.id = id;
            this.username = username;
            this.referralCode = "OB" + (1000 + id);
        }

        public String pusherChannel() {
            return "obtenia-user-" + id;
        }
    }

    public static final class Token {
        final String value;
        final int userId;
        Instant expiresAt;
        boolean revoked;

        Token(String value, int userId, Instant expiresAt) {
            this.value = value;
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    static final class Reaction {
        int id, senderId;
        Integer receiverId;
        String emoji = "", text = "";
        boolean seen, pinned, draft;
        Instant createdAt = Instant.now();
        boolean claimedByRest; // created by the socket and not yet matched by reaction/send_reaction
        boolean awaitsSocket; // created by reaction/send_reaction before the socket's copy came
    }

    static final class Notification {
        String id = UUID.randomUUID().toString();
        int userId, typeId;
        boolean seen;
        String title, notifiableType, emoji = "", text = "";
        Integer notifiableId;
        Instant createdAt = Instant.now();
    }

    static final class Mail {
        int id, senderId, receiverId, senderLike, receiverLike;
        String title = "", mail = "";
        Integer musicId, backgroundId;
        boolean seen;
        Instant createdAt = Instant.now(), updatedAt = Instant.now();
    }

    static final class Music {
        int id;
        Integer ownerId; // null: the library
        String name, file, region, cover;
        int isPrivate;
    }

    static final class Gallery {
        int id, userId, senderLike, receiverLike;
        String file, extension, type; // type "image" | "video"
        Integer categoryId;
        Instant createdAt = Instant.now();
    }

    static final class Album {
        int id, userId;
        String name, description = "";
    }

    static final class Event {
        int id, creatorId;
        String title, description;
        LocalDateTime expireAt; // UTC
        Integer remindEveryYear;
        boolean appointment;
        int status = 1; // appointments: 1 pending, 2 accepted, 3 rejected
    }

    static final class Order {
        int id, userId;
        String packageId, kind;
        String totalPrice;
        boolean paid; // only through the gateway while a test has set it paid (Gateway)
        Instant createdAt = Instant.now();
    }

    // ---------------------------------------------------------------- state

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final List<int[]> requests = new ArrayList<>(); // {fromId, toId}
    final List<Reaction> reactions = new ArrayList<>();
    final List<Notification> notifications = new ArrayList<>();
    final List<Mail> mails = new ArrayList<>();
    final List<Music> music = new ArrayList<>();
    final List<Gallery> gallery = new ArrayList<>();
    final List<Album> albums = new ArrayList<>();
    final List<Event> events = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Map<String, Object>> packages = new ArrayList<>();
    final List<Map<String, Object>> wallpapers = new ArrayList<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final List<Map<String, Object>> contacts = new ArrayList<>();
    final List<Map<String, Object>> votes = new ArrayList<>();
    final List<Map<String, Object>> musicErrors = new ArrayList<>();
    /** Every message the server would have sent through Firebase Cloud Messaging, in order. */
    final List<Map<String, Object>> fcmOutbox = new ArrayList<>();
    Map<String, Object> discount = obj("active", 0, "percent", 0, "end_date", LocalDate.now(ZoneOffset.UTC).plusDays(7).format(DAY));

    private int nextId = 1;
    long tokenTtlSeconds = 3600;
    private final SecureRandom random = new SecureRandom();
    final String baseUrl;
    /** Who is on the chat socket now (set by the socket server). */
    IntPredicate online = id -> false;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    int nextId() {
        return nextId++;
    }

    static String laravel(Instant t) {
        return LARAVEL.format(t.atOffset(ZoneOffset.UTC));
    }

    String url(String file) {
        return baseUrl + "uploads/" + file;
    }

    // ---------------------------------------------------------------- users and tokens

    User newUser(String username) {
        int id = nextId();
        User u = new User(id, username == null ? "user" + id : username);
        users.put(id, u);
        return u;
    }

    User byUsername(String name) {
        if (name == null) return null;
        for (User u : users.values()) if (u.username.equalsIgnoreCase(name.trim())) return u;
        return null;
    }

    User byEmailOrUsername(String s) {
        if (s == null) return null;
        for (User u : users.values()) {
            if (u.username.equalsIgnoreCase(s.trim()) || (!u.email.isEmpty() && u.email.equalsIgnoreCase(s.trim()))) return u;
        }
        return null;
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    User byGoogle(String googleId) {
        for (User u : users.values()) if (googleId.equals(u.googleId)) return u;
        return null;
    }

    User byChannel(String channel) {
        for (User u : users.values()) if (u.pusherChannel().equals(channel)) return u;
        return null;
    }

    User partnerOf(User u) {
        return u == null || u.partnerId == null ? null : users.get(u.partnerId);
    }

    Token issueToken(User u) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        String value = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        Token t = new Token(value, u.id, Instant.now().plusSeconds(tokenTtlSeconds));
        tokens.put(value, t);
        return t;
    }

    /** The user of a live (known, not revoked, not expired) token, else null. */
    User userOfToken(String value) {
        Token t = value == null ? null : tokens.get(value);
        if (t == null || t.revoked || Instant.now().isAfter(t.expiresAt)) return null;
        return users.get(t.userId);
    }

    Map<String, Object> tokenJson(Token t) {
        return obj("access_token", t.value, "token_type", "bearer",
                "expires_in", Math.max(0, Duration.between(Instant.now(), t.expiresAt).getSeconds()));
    }

    /** The "token" object of a login answer (a serialised Laravel response). */
    Map<String, Object> loginToken(Token t) {
        return obj("headers", obj(), "original", tokenJson(t), "exception", null);
    }

    String newSmsCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("[stubserver] SMS to " + phone + ": your Obtenia code is " + code);
        return code;
    }

    // ---------------------------------------------------------------- user views

    String avatarUrl(User u) {
        return url(u.profileFile == null ? "avatar-default.png" : u.profileFile);
    }

    String profilePath(User u) {
        return "uploads/" + (u.profileFile == null ? "avatar-default.png" : u.profileFile);
    }

    boolean isPro(User u) {
        return u.proUntil != null && !u.proUntil.isBefore(LocalDate.now(ZoneOffset.UTC));
    }

    Map<String, Object> relationJson(User u) {
        if (u.partnerId == null) return null;
        LocalDate start = u.relationDate != null ? u.relationDate : u.pairedOn != null ? u.pairedOn : LocalDate.now(ZoneOffset.UTC);
        LocalDateTime from = start.atStartOfDay();
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        if (from.isAfter(now)) from = now;
        Period p = Period.between(from.toLocalDate(), now.toLocalDate());
        long secs = Duration.between(from.toLocalDate().atStartOfDay(), now).getSeconds() % 86400;
        return obj("id", u.relationId, "relation_date", u.relationDate == null ? null : u.relationDate.format(DAY),
                "days", (int) ChronoUnit.DAYS.between(from.toLocalDate(), now.toLocalDate()),
                "longevity", obj("Seconds", (int) (secs % 60), "Minutes", (int) (secs / 60 % 60),
                        "Hours", (int) (secs / 3600), "Days", p.getDays(), "Months", p.getMonths(),
                        "Years", p.getYears()));
    }

    Map<String, Object> partnerJson(User p) {
        Map<String, Object> m = obj(
                "id", p.id, "name", p.name, "username", p.username, "email", p.email,
                "profile_image", avatarUrl(p), "registration_completed", p.registrationCompleted,
                "gender", p.gender, "birthday", p.birthday, "mood", p.mood,
                "referral_code", p.referralCode, "single", p.partnerId == null,
                "pusher-channel", p.pusherChannel(), "pusher-event", PUSHER_EVENT,
                "relation", relationJson(p), "has_active_package", isPro(p),
                "package_days_left", daysLeft(p));
        return m;
    }

    int daysLeft(User u) {
        return isPro(u) ? (int) ChronoUnit.DAYS.between(LocalDate.now(ZoneOffset.UTC), u.proUntil) : 0;
    }

    /** MdlUserData. */
    Map<String, Object> userJson(User u) {
        User p = partnerOf(u);
        Map<String, Object> m = obj(
                "user_id", u.id, "name", u.name, "username", u.username, "email", u.email,
                "profile_image", avatarUrl(u), "registration_completed", u.registrationCompleted,
                "gender", u.gender, "birthday", u.birthday, "mood", u.mood,
                "referral_code", u.referralCode, "single", p == null,
                "pusher-channel", u.pusherChannel(), "pusher-event", PUSHER_EVENT,
                "relation", relationJson(u), "partner", p == null ? null : partnerJson(p),
                "pivot", p == null ? null : obj("partner_id", p.id, "user_id", u.id, "relation_status_id", 2,
                        "broke_up_date", null, "relation_date", u.relationDate == null ? null : u.relationDate.format(DAY)),
                "ios_current_version", ANDROID_VERSION, "ios_url", "",
                "android_current_version", u.androidVersion, "android_url", baseUrl + "download",
                "partner_last_online", p == null ? "" : (online.test(p.id) ? "online" : SQL.format(p.lastOnline.atOffset(ZoneOffset.UTC))),
                "has_active_package", isPro(u), "package_days_left", daysLeft(u),
                "platform_type", u.platformType, "version", u.version,
                "today", LocalDate.now(ZoneOffset.UTC).format(DAY),
                "package_expire_at", u.proUntil == null ? null : u.proUntil.format(DAY),
                "WhatsappNumber", "", "instagram", "",
                "partner_is_Online", p != null && online.test(p.id),
                "dialog_me", u.dialogMe, "dialog_me_title", "", "dialog_me_low_star_title", "",
                "vote_me", u.voteMe, "vote_me_title", "", "visible_star", false, "min_start", 4,
                "web_view", baseUrl + "web/discover", "location", locationJson(u),
                "singles_discover", true, "couples_discover", true);
        return m;
    }

    Map<String, Object> locationJson(User u) {
        if (u.location != null) return u.location;
        return obj("id", 0, "user_id", u.id, "latitude", null, "longitude", null, "city", null,
                "state", null, "country", null, "created_at", null, "updated_at", null, "need_refresh", true);
    }

    // ---------------------------------------------------------------- pair helpers

    boolean inPair(User me, int userId) {
        return userId == me.id || (me.partnerId != null && me.partnerId == userId);
    }

    void pair(User a, User b) {
        int rel = nextId();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        a.partnerId = b.id;
        b.partnerId = a.id;
        a.relationId = b.relationId = rel;
        // A new pair has no start date until one of them sets it (relation_date null, as the app reads it).
        a.pairedOn = b.pairedOn = today;
        requests.removeIf(r -> r[0] == a.id || r[1] == a.id || r[0] == b.id || r[1] == b.id);
    }

    void breakUp(User a) {
        User b = partnerOf(a);
        a.partnerId = null;
        a.relationDate = null;
        if (b != null) {
            b.partnerId = null;
            b.relationDate = null;
        }
    }

    // ---------------------------------------------------------------- reactions

    Reaction addReaction(User from, String text, String emoji, boolean draft) {
        Reaction r = new Reaction();
        r.id = nextId();
        r.senderId = from.id;
        r.receiverId = from.partnerId;
        r.text = text == null ? "" : text;
        r.emoji = emoji == null ? "" : emoji;
        r.draft = draft;
        reactions.add(r);
        return r;
    }

    Map<String, Object> reactionJson(Reaction r) {
        return obj("id", r.id, "sender_id", r.senderId, "receiver_id", r.receiverId, "emoji", r.emoji,
                "text", r.text, "seen", r.seen ? 1 : 0, "is_pinned", r.pinned, "is_draft", r.draft,
                "created_at", laravel(r.createdAt));
    }

    /** The chat between u and the partner, newest first (drafts left out). */
    List<Reaction> chat(User u) {
        List<Reaction> out = new ArrayList<>();
        for (Reaction r : reactions) {
            if (r.draft || u.partnerId == null) continue;
            boolean mine = r.senderId == u.id && u.partnerId.equals(r.receiverId);
            boolean theirs = r.senderId == u.partnerId && r.receiverId != null && r.receiverId == u.id;
            if (mine || theirs) out.add(r);
        }
        out.sort(Comparator.comparingInt((Reaction r) -> r.id).reversed());
        return out;
    }

    Reaction reaction(int id) {
        for (Reaction r : reactions) if (r.id == id) return r;
        return null;
    }

    /** u has seen every reaction the partner sent up to id. */
    void markSeen(User u, int upTo) {
        for (Reaction r : reactions) {
            if (r.receiverId != null && r.receiverId == u.id && r.id <= upTo) r.seen = true;
        }
    }

    // ---------------------------------------------------------------- notifications and FCM

    Notification notify(User to, int typeId, String title, String type, Integer notifiableId, String emoji, String text) {
        Notification n = new Notification();
        n.userId = to.id;
        n.typeId = typeId;
        n.title = title;
        n.notifiableType = type;
        n.notifiableId = notifiableId;
        n.emoji = emoji == null ? "" : emoji;
        n.text = text == null ? "" : text;
        notifications.add(n);
        return n;
    }

    Map<String, Object> notificationJson(Notification n) {
        String at = laravel(n.createdAt);
        return obj("id", n.id, "seen", n.seen ? 1 : 0, "title", n.title, "notifiable_type", n.notifiableType,
                "notifiable", obj("id", n.notifiableId, "emoji", n.emoji, "text", n.text, "created_at", at, "updated_at", at),
                "notifiable_id", n.notifiableId == null ? null : String.valueOf(n.notifiableId),
                "type", obj("id", n.typeId), "created_at", at);
    }

    /** Records (and logs) the message Firebase would carry to the user's phone. */
    void fcm(User to, String title, String body, Integer firebaseId) {
        if (to == null) return;
        Map<String, Object> m = obj("to_user_id", to.id, "fcm_id", to.fcmId, "title", title,
                "subtitle", body, "firebase_id", firebaseId == null ? null : String.valueOf(firebaseId),
                "date", laravel(Instant.now()));
        fcmOutbox.add(m);
        System.out.println("[stubserver] FCM to " + to.username + ": " + Json.toJson(m));
    }

    // ---------------------------------------------------------------- music, gallery, events, mail

    Map<String, Object> musicJson(Music m) {
        String u = url(m.file);
        User owner = m.ownerId == null ? null : users.get(m.ownerId);
        return obj("id", m.id, "user", owner == null ? null : userJson(owner), "url", u, "url2", u,
                "music_name", m.name, "private", m.isPrivate, "avatar", m.cover == null ? null : url(m.cover),
                "category", m.ownerId == null ? "library" : "playlist");
    }

    List<Object> library(String region) {
        List<Object> out = new ArrayList<>();
        for (Music m : music) {
            if (m.ownerId == null && (region == null || region.equals(m.region))) out.add(musicJson(m));
        }
        if (out.isEmpty()) for (Music m : music) if (m.ownerId == null) out.add(musicJson(m));
        return out;
    }

    List<Object> playlist(User u) {
        List<Object> out = new ArrayList<>();
        for (Music m : music) if (m.ownerId != null && inPair(u, m.ownerId)) out.add(musicJson(m));
        return out;
    }

    Music music(int id) {
        for (Music m : music) if (m.id == id) return m;
        return null;
    }

    Album album(int id) {
        for (Album a : albums) if (a.id == id) return a;
        return null;
    }

    Map<String, Object> galleryJson(Gallery g) {
        Album a = g.categoryId == null ? null : album(g.categoryId);
        return obj("id", g.id, "user_id", g.userId, "sender_like", g.senderLike, "receiver_like", g.receiverLike,
                "url", url(g.file), "extension", g.extension,
                "category", a == null ? null : obj("id", a.id, "user_id", a.userId, "name", a.name, "description", a.description));
    }

    List<Gallery> galleryOf(User u) {
        List<Gallery> out = new ArrayList<>();
        for (Gallery g : gallery) if (inPair(u, g.userId)) out.add(g);
        out.sort(Comparator.comparingInt((Gallery g) -> g.id).reversed());
        return out;
    }

    List<Object> galleryByDate(User u) {
        Map<String, List<Object>> byDate = new LinkedHashMap<>();
        for (Gallery g : galleryOf(u)) {
            byDate.computeIfAbsent(DAY.format(g.createdAt.atOffset(ZoneOffset.UTC)), k -> new ArrayList<>()).add(galleryJson(g));
        }
        List<Object> out = new ArrayList<>();
        byDate.forEach((d, items) -> out.add(obj("date", d, "items", items)));
        return out;
    }

    Map<String, Object> albumJson(Album a) {
        List<Object> images = new ArrayList<>();
        for (Gallery g : gallery) if (g.categoryId != null && g.categoryId == a.id) images.add(galleryJson(g));
        return obj("id", a.id, "user_id", a.userId, "name", a.name, "description", a.description, "images", images);
    }

    List<Object> albumsOf(User u) {
        List<Object> out = new ArrayList<>();
        for (Album a : albums) if (inPair(u, a.userId)) out.add(albumJson(a));
        return out;
    }

    Event event(int id) {
        for (Event e : events) if (e.id == id) return e;
        return null;
    }

    Map<String, Object> eventJson(Event e) {
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        boolean expired = e.expireAt.isBefore(now);
        LocalDateTime next = e.expireAt;
        while (next.isBefore(now)) next = next.plusYears(1);
        User creator = users.get(e.creatorId);
        return obj("id", e.id, "title", e.title, "description", e.description,
                "expire_at", SQL.format(e.expireAt),
                "count_down_days", (int) Math.max(0, ChronoUnit.DAYS.between(now.toLocalDate(), e.expireAt.toLocalDate())),
                "expire_at_time_stamp", e.expireAt.toEpochSecond(ZoneOffset.UTC),
                "expired", expired,
                "type", e.appointment ? "App\\Models\\Appointment" : "App\\Models\\Event",
                "accepted", !e.appointment || e.status == 2,
                "status", e.status,
                "remind_every_year", e.remindEveryYear,
                "event_in_next_year", SQL.format(next),
                "creator", creator == null ? null : userJson(creator),
                "next_year_time_stamp", next.toEpochSecond(ZoneOffset.UTC),
                "count_down_to_next_year", (int) ChronoUnit.DAYS.between(now.toLocalDate(), next.toLocalDate()),
                "final_date", DAY.format(e.remindEveryYear != null && e.remindEveryYear == 1 ? next : e.expireAt));
    }

    List<Object> eventsOf(User u) {
        List<Event> mine = new ArrayList<>();
        for (Event e : events) {
            if (!inPair(u, e.creatorId)) continue;
            if (e.appointment && e.status == 3) continue;
            mine.add(e);
        }
        mine.sort(Comparator.comparing((Event e) -> e.expireAt));
        List<Object> out = new ArrayList<>();
        for (Event e : mine) out.add(eventJson(e));
        return out;
    }

    Mail mail(int id) {
        for (Mail m : mails) if (m.id == id) return m;
        return null;
    }

    Map<String, Object> mailJson(Mail m, User viewer) {
        Music mu = m.musicId == null ? null : music(m.musicId);
        Map<String, Object> bg = null;
        if (m.backgroundId != null) {
            for (Map<String, Object> w : wallpapers) if (w.get("id").equals(m.backgroundId)) bg = obj("url", w.get("url"), "category", w.get("category"));
        }
        User s = users.get(m.senderId), r = users.get(m.receiverId);
        Integer seen = m.seen ? Integer.valueOf(1) : (viewer.id == m.receiverId ? null : Integer.valueOf(0));
        return obj("id", m.id, "background", bg,
                "music", mu == null ? null : obj("id", mu.id, "music_name", mu.name, "url", url(mu.file), "private", mu.isPrivate),
                "sender", s == null ? null : userJson(s), "receiver", r == null ? null : userJson(r),
                "sender_like", m.senderLike, "receiver_like", m.receiverLike, "title", m.title, "mail", m.mail,
                "sent", 1, "seen", seen, "created_at", SQL.format(m.createdAt.atOffset(ZoneOffset.UTC)),
                "updated_at", SQL.format(m.updatedAt.atOffset(ZoneOffset.UTC)));
    }

    Map<String, Object> packageById(String id) {
        for (Map<String, Object> p : packages) if (String.valueOf(p.get("id")).equals(id)) return p;
        return null;
    }

    Map<String, Object> orderJson(Order o) {
        String at = laravel(o.createdAt);
        return obj("id", String.valueOf(o.id), "user_id", String.valueOf(o.userId), "package_id", o.packageId,
                "order_status_id", o.paid ? "2" : "1", "transaction_id", o.paid ? "T" + o.id : null,
                "fail_reason", o.paid ? null : "The payment was not completed",
                "total_price", o.totalPrice, "created_at", at, "updated_at", at, "type", o.kind);
    }
}
