// Replacement for the DonNamu advertisement API server (the real server can't be had here): users registered by
// their "test:<diamond tree user id>" token, the seed advertisements as a Spring-like page, and completions.
// Answers use the same envelope as the Diamond Tree API. Called under the StubServers lock.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static stubs.server.StubServers.err;
import static stubs.server.StubServers.ok;

final class DonNamuApi {

    private final StubServers s;
    final Map<Long, Model.DonNamuUser> users = new LinkedHashMap<>();

    DonNamuApi(StubServers s) {
        this.s = s;
    }

    /** The user id of a "test:<id>" token, or null. */
    private static Long userId(String token) {
        if (token == null || !token.startsWith("test:")) {
            return null;
        }
        try {
            return Long.parseLong(token.substring(5).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    Object handle(StubServers.Req r) {
        Long id = userId(r.token());
        if (r.is("POST", "users")) {
            if (id == null) {
                return err("INVALID_TOKEN", "The user code could not be read.");
            }
            if (!users.containsKey(id)) {
                Model.DonNamuUser u = new Model.DonNamuUser();
                u.id = id;
                users.put(id, u);
                s.log("DonNamu user test:" + id + " registered");
            }
            return ok(null);
        }
        Model.DonNamuUser u = id == null ? null : users.get(id);
        if (u == null) {
            return err("NOT_FOUND_USER", "The user was not found. Please sign in again.");
        }
        if (r.is("PUT", "users")) {
            u.settings.merge(r.json(Model.SetUser.class));
            return ok(null);
        }
        if (r.is("GET", "advertisements")) {
            int size = r.q("size") == null ? 20 : Math.max(1, Integer.parseInt(r.q("size")));
            int page = r.q("page") == null ? 0 : Math.max(0, Integer.parseInt(r.q("page")));
            List<Model.Advertisement> open = s.seed.advertisements.stream()
                    .filter(a -> a.unlimited || !u.completed.contains(a.id))
                    .collect(Collectors.toList());
            int totalPages = (open.size() + size - 1) / size;
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("content", open.subList(Math.min(page * size, open.size()), Math.min((page + 1) * size, open.size())));
            body.put("totalPages", totalPages);
            body.put("totalElements", open.size());
            body.put("number", page);
            body.put("size", size);
            body.put("first", page == 0);
            body.put("last", page >= totalPages - 1);
            return ok(body);
        }
        if (r.is("GET", "advertisements/*")) {
            Model.Advertisement ad = advertisement(r.argLong());
            return ad == null ? err("NOT_FOUND_ADVERTISEMENT", "The advertisement does not exist.") : ok(ad);
        }
        if (r.is("POST", "advertisements/*")) {
            Model.Advertisement ad = advertisement(r.argLong());
            if (ad == null) {
                return err("NOT_FOUND_ADVERTISEMENT", "The advertisement does not exist.");
            }
            JsonObject body = r.body.length == 0 ? null : r.json(JsonObject.class);
            String naverId = body == null || !body.has("naverId") || body.get("naverId").isJsonNull() ? null
                    : body.get("naverId").getAsString();
            if (List.of("NAVER_SIGN_UP", "NAVER_PLACE_SAVE", "NAVER_PLACE_NOTIFICATION").contains(ad.type)
                    && (naverId == null || naverId.trim().isEmpty())) {
                return err("NOT_FOUND_NAVER_ID", "Please register your Naver ID first.");
            }
            if (!ad.unlimited && u.completed.contains(ad.id)) {
                return err("ALREADY_COMPLETED", "You have already completed this mission.");
            }
            u.completed.add(ad.id);
            s.log("DonNamu user test:" + id + " completed advertisement " + ad.id + " (" + ad.type + ", naverId " + naverId
                    + ", adId " + r.q("ad_id") + ")");
            return ok(ad.point);
        }
        return null;
    }

    private Model.Advertisement advertisement(long id) {
        return s.seed.advertisements.stream().filter(a -> a.id == id).findFirst().orElse(null);
    }
}
