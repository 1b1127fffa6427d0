// Replacement for the Gad mission API server (the real server can't be had here): seed missions, proofs received
// as multipart/form-data (text parts "key", "account", "text" and "upload" file parts) kept per account, and
// rewards derived from those proofs. Answers {"code":0,"message":...}. Called under the StubServers lock.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

final class GadApi {

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?");

    private final StubServers s;
    final Map<String, List<StubServers.GadProof>> proofs = new LinkedHashMap<>();

    GadApi(StubServers s) {
        this.s = s;
    }

    private static Map<String, Object> answer(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    private Model.Mission mission(String key) {
        return s.seed.missions.stream().filter(m -> m.key.equals(key)).findFirst().orElse(null);
    }

    private List<StubServers.GadProof> proofsOf(String account) {
        return proofs.getOrDefault(account == null ? "" : account, new ArrayList<>());
    }

    Object handle(StubServers.Req r) {
        if (r.is("GET", "missions")) {
            List<String> proven = proofsOf(r.q("account")).stream().map(p -> p.key).collect(Collectors.toList());
            Map<String, Object> m = answer(0, "");
            m.put("items", s.seed.missions.stream().filter(x -> !proven.contains(x.key)).collect(Collectors.toList()));
            return m;
        }
        if (r.is("GET", "rewards")) {
            Map<String, Object> m = answer(0, "");
            m.put("items", proofsOf(r.q("account")).stream().map(p -> {
                Model.Mission mission = mission(p.key);
                Map<String, Object> reward = new LinkedHashMap<>();
                reward.put("key", p.key);
                reward.put("title", mission.title);
                reward.put("point", mission.point);
                reward.put("status", p.status);
                return reward;
            }).collect(Collectors.toList()));
            return m;
        }
        if (r.is("GET", "advertisements/*")) {
            Model.Mission mission = mission(r.arg);
            Map<String, Object> m = answer(mission == null ? 404 : 0, mission == null ? "Unknown advertisement: " + r.arg : "");
            m.put("advertisement", mission);
            return m;
        }
        if (r.is("POST", "missions")) {
            return submit(r);
        }
        return null;
    }

    private Object submit(StubServers.Req r) {
        String contentType = r.headers.getFirst("Content-Type");
        Matcher b = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (!b.find()) {
            return answer(400, "Expected multipart/form-data.");
        }
        StubServers.GadProof proof = new StubServers.GadProof();
        String body = new String(r.body, ISO_8859_1);
        String delimiter = "--" + b.group(1);
        int pos = body.indexOf(delimiter);
        while (pos >= 0 && !body.startsWith("--", pos + delimiter.length())) {
            int start = body.indexOf("\r\n", pos) + 2;
            int end = body.indexOf("\r\n" + delimiter, start);
            int split = body.indexOf("\r\n\r\n", start);
            if (start < 2 || end < 0 || split < 0 || split > end) {
                return answer(400, "Malformed multipart body.");
            }
            String headers = body.substring(start, split);
            String content = body.substring(split + 4, end);
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            proof.parts++;
            if (filename.find()) {
                if (name.find() && name.group(1).equals("upload")) {
                    proof.fileNames.add(filename.group(1));
                    proof.fileSizes.add(content.length());
                }
            } else if (name.find()) {
                proof.fields.put(name.group(1), new String(content.getBytes(ISO_8859_1), UTF_8));
            }
            pos = end + 2;
        }
        proof.key = proof.fields.get("key");
        proof.account = proof.fields.get("account");
        proof.text = proof.fields.get("text");
        Model.Mission mission = proof.key == null ? null : mission(proof.key);
        if (mission == null) {
            return answer(404, "Unknown mission: " + proof.key);
        }
        if (proof.account == null || proof.account.trim().isEmpty()) {
            return answer(400, "The account is missing.");
        }
        if (proof.text == null || proof.text.trim().isEmpty()) {
            return answer(400, "Please enter the text.");
        }
        if (proof.fileNames.isEmpty()) {
            return answer(400, "Please attach at least one image.");
        }
        if (proofsOf(proof.account).stream().anyMatch(p -> p.key.equals(proof.key))) {
            return answer(409, "This mission was already submitted.");
        }
        proofs.computeIfAbsent(proof.account, k -> new ArrayList<>()).add(proof);
        s.log("Gad proof received: " + proof);
        return answer(0, "Your proof was submitted. The reward will be given after review.");
    }
}
