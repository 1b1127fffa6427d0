// Replacement for the data model of the Diamond Tree, DonNamu and Gad servers (the real servers can't be had
// here): the seed file's shape and the records the stub servers keep. JSON field names follow the app's domain
// classes; transient fields stay server-side (the plain `new Gson()` used for answers skips them).
package stubs.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Model {

    private Model() {
    }

    /** The whole of stubs/server/seed.json. */
    static final class Seed {
        List<Game> games;
        List<Country> countries;
        List<GameItem> gameItems;
        List<Object> advertisementInfos;
        List<Advertisement> advertisements;
        List<Post> posts;
        List<Mission> missions;
        List<User> users;
        BigDecimal invitationBonus;
        BigDecimal phoneBonus;
        int dailyCheckMin;
        int dailyCheckMax;
        List<String> testers;
        List<String> googleReviewers;
        Map<String, String> timeZoneCountries;
        Map<String, String> callingCodes;
    }

    static final class Game {
        long id;
        String name;
        String gameItemName;
        String imageResource;
        String type;
        String url;
    }

    static final class Country {
        long id;
        String name;
        String currencyCode;
    }

    static final class GameItem {
        long id;
        long gameId;
        long countryId;
        int amount;
        BigDecimal point;
        boolean soldOut;
    }

    static final class Advertisement {
        long id;
        String searchUrl;
        String productUrl;
        String title;
        String content;
        String keyword;
        String mid;
        BigDecimal point;
        String type;
        boolean catalog;
        Integer stayTime;
        boolean unlimited;
        String browserType;
        boolean backgroundLinkBuild;
        String smartStoreAnswerType;
    }

    static final class Post {
        long id;
        String url;
    }

    /** Gad mission (also the Gad "advertisement"). */
    static final class Mission {
        String key;
        String title;
        String description;
        int point;
    }

    /** SetUserRequest's fields; also what the servers keep of a device. */
    static final class SetUser {
        String fcmToken;
        Integer androidVersionCode;
        Integer androidOsVersion;
        String androidDeviceName;
        String countryCode;
        String timeZone;
        String phoneNumber;
        String adId;

        /** Copies the non-null fields of other into this. */
        void merge(SetUser other) {
            if (other == null) {
                return;
            }
            fcmToken = other.fcmToken != null ? other.fcmToken : fcmToken;
            androidVersionCode = other.androidVersionCode != null ? other.androidVersionCode : androidVersionCode;
            androidOsVersion = other.androidOsVersion != null ? other.androidOsVersion : androidOsVersion;
            androidDeviceName = other.androidDeviceName != null ? other.androidDeviceName : androidDeviceName;
            countryCode = other.countryCode != null ? other.countryCode : countryCode;
            timeZone = other.timeZone != null ? other.timeZone : timeZone;
            phoneNumber = other.phoneNumber != null ? other.phoneNumber : phoneNumber;
            adId = other.adId != null ? other.adId : adId;
        }
    }

    /** Diamond Tree user: the fields of domain/user/User.java, plus server-side transient state. */
    static final class User {
        long id;
        String uid;
        String email;
        String name;
        String invitationCode;
        BigDecimal point = BigDecimal.ZERO;
        BigDecimal paymentPoint = BigDecimal.ZERO;
        String phoneNumber;
        String countryCode;
        boolean phoneNumberAuthenticated;
        boolean tester;
        transient SetUser device = new SetUser();
        transient String smsCode;
        transient String usedInvitationCode;
        /** AdNetwork name -> ISO date (server's time zone) of the last daily check. */
        transient Map<String, String> dailyChecks = new HashMap<>();
        transient Set<Long> creditedAdvertisements = new HashSet<>();
    }

    /** domain/PointHistory.java's fields; createdAt is written by the plain Gson the app reads with. */
    static final class PointHistory {
        BigDecimal point;
        String title;
        String contents;
        String type;
        Date createdAt;
        String paymentStatus;
        Long gameItemId;
        String paymentFailedReason;
        String playerId;
        String tag;
        String pinCode;
        transient long userId;
        transient long seq;
    }

    static final class ScoreBoard {
        String name;
        String timeZone;
        String gameName;
        int amount;
        String gameItemName;
    }

    /** DonNamu user, keyed by the Diamond Tree user id of its "test:<id>" token. */
    static final class DonNamuUser {
        long id;
        SetUser settings = new SetUser();
        List<Long> completed = new ArrayList<>();
    }
}
