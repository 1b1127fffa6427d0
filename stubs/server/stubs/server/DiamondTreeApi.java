// Replacement for the Diamond Tree API server (the real server can't be had here): users, points, daily checks,
// invitation codes, purchases, phone authentication, point histories and the shared lists, answered in the
// {"responseCode","errorMessage","responseData"} envelope of ApiService. Called under the StubServers lock.
package stubs.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import static stubs.server.StubServers.err;
import static stubs.server.StubServers.ok;

final class DiamondTreeApi {

    private static final String CODE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private final StubServers s;
    private final Model.Seed seed;
    final Map<Long, Model.User> users = new LinkedHashMap<>();
    final List<Model.PointHistory> histories = new ArrayList<>();
    final List<Model.Post> posts;
    final List<StubServers.ErrorCodeLog> errorCodeLogs = new ArrayList<>();
    private long nextUserId = 1;
    private long nextSeq = 1;

    DiamondTreeApi(StubServers s) {
        this.s = s;
        this.seed = s.seed;
        this.posts = new ArrayList<>(seed.posts);
        for (Model.User u : seed.users) {
            u.id = nextUserId++;
            u.name = u.email.substring(0, u.email.indexOf('@'));
            u.tester = seed.testers.contains(u.email);
            users.put(u.id, u);
        }
    }

    Object handle(StubServers.Req r) {
        // ---- lists and token-less calls ----
        if (r.is("GET", "games")) {
            return ok(seed.games);
        }
        if (r.is("GET", "game-items")) {
            return ok(seed.gameItems);
        }
        if (r.is("GET", "countries")) {
            return ok(seed.countries);
        }
        if (r.is("GET", "advertisement-infos")) {
            return ok(seed.advertisementInfos);
        }
        if (r.is("GET", "score-boards")) {
            return ok(scoreBoards());
        }
        if (r.is("GET", "posts/random")) {
            return posts.isEmpty() ? err("NOT_FOUND_POST", "There are no posts left.")
                    : ok(posts.get(s.random.nextInt(posts.size())));
        }
        if (r.is("DELETE", "posts/*")) {
            long id = r.argLong();
            return posts.removeIf(p -> p.id == id) ? ok(null) : err("NOT_FOUND_POST", "The post does not exist.");
        }
        if (r.is("POST", "error-code-log")) {
            StubServers.ErrorCodeLog log = r.json(StubServers.ErrorCodeLog.class);
            errorCodeLogs.add(log);
            s.log("error code log: " + log);
            return ok(null);
        }

        // ---- user calls: header token = Firebase ID token ----
        if (r.seg.length == 0 || !r.seg[0].equals("user") && !r.is("POST", "advertisements/*")) {
            return null;
        }
        String[] claims = claims(r.token());
        if (r.is("POST", "user")) {
            return claims == null ? err("INVALID_TOKEN", "The sign-in token could not be read.") : ok(signUp(claims[0], claims[1]));
        }
        Model.User u = claims == null ? null : byUid(claims[0]);
        if (u == null) {
            return err("NOT_FOUND_UID", "The user was not found. Please sign up first.");
        }
        if (r.is("GET", "user")) {
            return ok(u);
        }
        if (r.is("PUT", "user")) {
            u.device.merge(r.json(Model.SetUser.class));
            u.phoneNumber = u.device.phoneNumber;
            u.countryCode = u.device.countryCode;
            return ok(u);
        }
        if (r.is("GET", "user/daily-check/*")) {
            return ok(!today().equals(u.dailyChecks.get(r.arg)));
        }
        if (r.is("PUT", "user/daily-check/*")) {
            return dailyCheck(u, r.arg);
        }
        if (r.is("PUT", "user/invitation-code")) {
            return useInvitationCode(u, r.q("invitation_code"));
        }
        if (r.is("PUT", "user/game-item/*")) {
            return buy(u, r.argLong(), r.q("player_id"), r.q("tag"));
        }
        if (r.is("PUT", "user/send-code")) {
            return sendCode(u);
        }
        if (r.is("PUT", "user/confirm-code")) {
            return confirmCode(u, r.q("code"));
        }
        if (r.is("GET", "user/point-history/v2")) {
            LocalDate date = LocalDate.parse(Objects.requireNonNull(r.q("date"), "date"));
            boolean onlyBuy = Boolean.parseBoolean(r.q("only_buy"));
            return ok(histories.stream()
                    .filter(h -> h.userId == u.id && (!onlyBuy || "BUY".equals(h.type))
                            && date.equals(LocalDate.ofInstant(h.createdAt.toInstant(), ZoneId.systemDefault())))
                    .sorted(Comparator.comparingLong((Model.PointHistory h) -> h.seq).reversed())
                    .collect(Collectors.toList()));
        }
        if (r.is("GET", "user/game/*")) {
            long gameId = r.argLong();
            return ok(histories.stream()
                    .filter(h -> h.userId == u.id && "BUY".equals(h.type) && h.playerId != null && !h.playerId.isEmpty()
                            && item(h.gameItemId) != null && item(h.gameItemId).gameId == gameId)
                    .map(h -> h.playerId).distinct().collect(Collectors.toList()));
        }
        if (r.is("GET", "user/country-code")) {
            String code = u.countryCode != null && !u.countryCode.isEmpty() ? u.countryCode
                    : seed.timeZoneCountries.getOrDefault(String.valueOf(u.device.timeZone), "");
            return ok(code);
        }
        if (r.is("GET", "user/google-reviewer")) {
            return ok(seed.googleReviewers.contains(u.email));
        }
        if (r.is("POST", "advertisements/*")) {
            return completeAdvertisement(u, r.argLong(), r.q("point"), Boolean.parseBoolean(r.q("unlimited")));
        }
        return null;
    }

    // ---- users ----

    /** [uid, email] from the unsigned JWT's payload, or null. */
    static String[] claims(String token) {
        try {
            String[] parts = token.split("\\.");
            String json = new String(Base64.getUrlDecoder().decode(parts[1].trim()), StandardCharsets.UTF_8);
            JsonObject payload = StubServers.GSON.fromJson(json, JsonObject.class);
            String uid = payload.has("user_id") ? payload.get("user_id").getAsString() : payload.get("sub").getAsString();
            return new String[]{uid, payload.has("email") ? payload.get("email").getAsString() : null};
        } catch (RuntimeException e) {
            return null;
        }
    }

    Model.User byUid(String uid) {
        return users.values().stream().filter(u -> u.uid.equals(uid)).findFirst().orElse(null);
    }

    Model.User byEmail(String email) {
        return users.values().stream().filter(u -> Objects.equals(u.email, email)).findFirst().orElse(null);
    }

    private Model.User signUp(String uid, String email) {
        Model.User existing = byUid(uid);
        if (existing != null) {
            return existing;
        }
        Model.User u = new Model.User();
        u.id = nextUserId++;
        u.uid = uid;
        u.email = email;
        u.name = email == null ? uid : email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
        u.tester = email != null && seed.testers.contains(email);
        do {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(CODE_CHARS.charAt(s.random.nextInt(CODE_CHARS.length())));
            }
            u.invitationCode = code.toString();
        } while (users.values().stream().anyMatch(o -> o.invitationCode.equals(u.invitationCode)));
        users.put(u.id, u);
        s.log("user " + u.id + " signed up: " + email + " (uid " + uid + ", invitation code " + u.invitationCode
                + (u.tester ? ", tester" : "") + ")");
        return u;
    }

    // ---- points ----

    private static String today() {
        return LocalDate.now(ZoneId.systemDefault()).toString();
    }

    private Model.PointHistory history(Model.User u, BigDecimal point, String type, String title, String contents) {
        Model.PointHistory h = new Model.PointHistory();
        h.userId = u.id;
        h.seq = nextSeq++;
        h.point = point;
        h.type = type;
        h.title = title;
        h.contents = contents;
        h.createdAt = new Date();
        histories.add(h);
        return h;
    }

    private void credit(Model.User u, BigDecimal point, String type, String title, String contents) {
        u.point = u.point.add(point);
        history(u, point, type, title, contents);
        s.log("user " + u.id + " got " + point.toPlainString() + " points (" + type + ": " + contents + "), now "
                + u.point.toPlainString());
    }

    private Object dailyCheck(Model.User u, String network) {
        if (today().equals(u.dailyChecks.get(network))) {
            return err("ALREADY_CHECKED", "You have already checked in today. Please come back tomorrow.");
        }
        int point = seed.dailyCheckMin + s.random.nextInt(seed.dailyCheckMax - seed.dailyCheckMin + 1);
        u.dailyChecks.put(network, today());
        credit(u, BigDecimal.valueOf(point), "DAILY_CHECK", "Daily check", network);
        return ok(point);
    }

    private Object completeAdvertisement(Model.User u, long id, String pointParam, boolean unlimited) {
        Model.Advertisement ad = seed.advertisements.stream().filter(a -> a.id == id).findFirst().orElse(null);
        if (ad == null) {
            return err("NOT_FOUND_ADVERTISEMENT", "The advertisement does not exist.");
        }
        if (!ad.unlimited && !unlimited && u.creditedAdvertisements.contains(id)) {
            return err("ALREADY_COMPLETED", "You have already completed this mission.");
        }
        BigDecimal point = pointParam == null ? ad.point : new BigDecimal(pointParam);
        point = point.scale() < 0 ? point.setScale(0) : point;
        u.creditedAdvertisements.add(id);
        credit(u, point, "ADVERTISEMENT", "Mission completed", "Advertisement " + id);
        return ok(point);
    }

    private Object useInvitationCode(Model.User u, String code) {
        String wanted = code == null ? "" : code.trim().toUpperCase();
        Model.User owner = users.values().stream().filter(o -> o.invitationCode.equals(wanted)).findFirst().orElse(null);
        if (owner == null) {
            return err("NOT_FOUND_INVITATION_CODE", "The invitation code does not exist.");
        }
        if (owner == u) {
            return err("OWN_INVITATION_CODE", "You cannot use your own invitation code.");
        }
        if (u.usedInvitationCode != null) {
            return err("ALREADY_USED_INVITATION_CODE", "You have already used an invitation code.");
        }
        u.usedInvitationCode = wanted;
        credit(u, seed.invitationBonus, "INVITATION", "Invitation code bonus", "Invited by " + owner.name);
        return ok(seed.invitationBonus);
    }

    // ---- purchases ----

    private Model.GameItem item(Long id) {
        return id == null ? null : seed.gameItems.stream().filter(i -> i.id == id).findFirst().orElse(null);
    }

    private Model.Game game(long id) {
        return seed.games.stream().filter(g -> g.id == id).findFirst().orElse(null);
    }

    /** "Diamonds", or the currency code for the gift card (as the app shows it). */
    private String unit(Model.GameItem it) {
        Model.Game g = game(it.gameId);
        Model.Country c = seed.countries.stream().filter(x -> x.id == it.countryId).findFirst().orElse(null);
        return "GOOGLE_PLAY_GIFT_CARD".equals(g.type) && c != null ? c.currencyCode : g.gameItemName;
    }

    /** e.g. "Mobile Legends 50 Diamonds" or "Google Play Gift Card 5 USD". */
    private String itemTitle(Model.GameItem it) {
        return game(it.gameId).name + " " + it.amount + " " + unit(it);
    }

    private Object buy(Model.User u, long itemId, String playerId, String tag) {
        Model.GameItem it = item(itemId);
        if (it == null) {
            return err("NOT_FOUND_GAME_ITEM", "The item does not exist.");
        }
        if (it.soldOut) {
            return err("SOLD_OUT", "This item is sold out.");
        }
        if (u.point.compareTo(it.point) < 0) {
            return err("NOT_ENOUGH_POINT", "Not enough points.");
        }
        u.point = u.point.subtract(it.point);
        u.paymentPoint = u.paymentPoint.add(it.point);
        Model.Country c = seed.countries.stream().filter(x -> x.id == it.countryId).findFirst().orElse(null);
        Model.PointHistory h = history(u, it.point.negate(), "BUY", itemTitle(it), c == null ? "" : c.name);
        h.paymentStatus = "PENDING";
        h.gameItemId = it.id;
        h.playerId = playerId;
        h.tag = tag;
        s.log("user " + u.id + " bought item " + it.id + " (" + itemTitle(it) + ") for " + it.point.toPlainString()
                + " points, player id " + playerId + ", tag " + tag + ": PENDING");
        return ok(h);
    }

    /**
     * No request reaches this: a run calls it to turn a user's PENDING purchases COMPLETED, giving
     * each a made-up pin of 16 characters in four groups of four joined by '-', with the pins
     * returned in history order.
     */
    List<String> completePurchases(long userId) {
        List<String> pins = new ArrayList<>();
        for (Model.PointHistory h : histories) {
            if (h.userId == userId && "BUY".equals(h.type) && "PENDING".equals(h.paymentStatus)) {
                StringBuilder pin = new StringBuilder();
                for (int i = 0; i < 16; i++) {
                    pin.append(i > 0 && i % 4 == 0 ? "-" : "").append(CODE_CHARS.charAt(s.random.nextInt(CODE_CHARS.length())));
                }
                h.paymentStatus = "COMPLETED";
                h.pinCode = pin.toString();
                pins.add(h.pinCode);
                s.log("purchase of item " + h.gameItemId + " by user " + userId + " COMPLETED, pin code " + h.pinCode);
            }
        }
        return pins;
    }

    private List<Model.ScoreBoard> scoreBoards() {
        return histories.stream()
                .filter(h -> "BUY".equals(h.type) && !"FAILED".equals(h.paymentStatus) && item(h.gameItemId) != null)
                .sorted(Comparator.comparingLong((Model.PointHistory h) -> h.seq).reversed())
                .limit(20)
                .map(h -> {
                    Model.GameItem it = item(h.gameItemId);
                    Model.Game g = game(it.gameId);
                    Model.ScoreBoard b = new Model.ScoreBoard();
                    b.name = users.get(h.userId).name;
                    b.timeZone = users.get(h.userId).device.timeZone;
                    b.gameName = g.name;
                    b.amount = it.amount;
                    b.gameItemName = unit(it);
                    return b;
                })
                .collect(Collectors.toList());
    }

    // ---- phone authentication ----

    private Object sendCode(Model.User u) {
        if (u.phoneNumberAuthenticated) {
            return err("ALREADY_AUTHENTICATED", "Your phone number is already authenticated.");
        }
        if (u.phoneNumber == null || u.phoneNumber.trim().isEmpty()) {
            return err("NOT_FOUND_PHONE_NUMBER", "Please enter your phone number first.");
        }
        u.smsCode = String.format("%06d", s.random.nextInt(1_000_000));
        String calling = u.countryCode == null ? null : seed.callingCodes.get(u.countryCode);
        String to = u.phoneNumber.startsWith("+") || calling == null ? u.phoneNumber + " (" + u.countryCode + ")"
                : "+" + calling + " " + u.phoneNumber.replaceFirst("^0+", "");
        // The code only reaches the log, where a run must read it; nothing is sent to the phone.
        s.log("code " + u.smsCode + " sent to " + to + " for user " + u.id);
        return ok(null);
    }

    private Object confirmCode(Model.User u, String code) {
        if (u.phoneNumberAuthenticated) {
            return err("ALREADY_AUTHENTICATED", "Your phone number is already authenticated.");
        }
        if (u.smsCode == null || !u.smsCode.equals(code)) {
            return err("WRONG_CODE", "The code is wrong. Please check it and try again.");
        }
        u.smsCode = null;
        u.phoneNumberAuthenticated = true;
        credit(u, seed.phoneBonus, "PHONE_AUTHENTICATION", "Phone number authentication", u.phoneNumber);
        return ok(u);
    }
}
