// Stand-in for the chat app's web APIs, served by ApiServer: the chatbots (Brainshop /get, Forward
// /talk, UserLocal /api/chat, small talk /talk/v1/smalltalk), the app config backend (/app/conf),
// ip-api (/json/) and the translation API (/language/translate/v2). Each answer is computed from
// the request, after the checks the real services make.
package standin;

import java.util.List;
import java.util.Map;

final class Chat {
    private Chat() {
    }

    /** The answer for a chat API path, or null when the path is not one of them. */
    static ApiServer.Answer answer(String path, Map<String, String> p, String remoteAddress) {
        switch (path) {
            case "/get":
                if (blank(p.get("key")) || blank(p.get("bid"))) return error(401, "missing key or bid");
                if (blank(p.get("msg"))) return error(400, "empty message");
                return ApiServer.Answer.json(200, Map.of("cnt", reply(p.get("msg"))));
            case "/talk":
                if (blank(p.get("msg"))) return error(400, "empty message");
                return ApiServer.Answer.json(200, Map.of("cnt", reply(p.get("msg"))));
            case "/api/chat":
                if (blank(p.get("key"))) return ApiServer.Answer.json(200, Map.of("status", "invalid key", "result", ""));
                if (blank(p.get("message"))) return ApiServer.Answer.json(200, Map.of("status", "empty message", "result", ""));
                return ApiServer.Answer.json(200, Map.of("status", "success", "result", reply(p.get("message"))));
            case "/talk/v1/smalltalk":
                if (blank(p.get("apikey"))) return ApiServer.Answer.json(200, Map.of("status", 1000, "message", "access key not found"));
                if (blank(p.get("query"))) return ApiServer.Answer.json(200, Map.of("status", 1400, "message", "empty query"));
                String query = p.get("query");
                return ApiServer.Answer.json(200, Map.of("status", 0, "message", "ok", "results",
                        List.of(Map.of("perplexity", 1.0 + query.length() / 10.0, "reply", reply(query)))));
            case "/app/conf":
                return conf(p.get("country_code"));
            case "/json/":
                return geo(remoteAddress);
            case "/language/translate/v2":
                if (blank(p.get("key"))) return error(403, "API key missing");
                if (blank(p.get("q")) || blank(p.get("target"))) return error(400, "missing q or target");
                String source = blank(p.get("source")) ? "en" : p.get("source");
                return ApiServer.Answer.json(200, Map.of("data", Map.of("translations", List.of(Map.of(
                        "translatedText", translate(p.get("q"), p.get("target")), "detectedSourceLanguage", source)))));
            default:
                return null;
        }
    }

    /** A bot reply built from the message. */
    static String reply(String message) {
        String m = message.trim();
        return m.endsWith("?") ? "You ask: " + m.substring(0, m.length() - 1) + ". Good question!" : "You said: " + m;
    }

    /** A "translation": the words in reverse order, tagged with the target language. */
    static String translate(String text, String target) {
        String[] words = text.trim().split("\\s+");
        StringBuilder out = new StringBuilder("[" + target + "]");
        for (int i = words.length - 1; i >= 0; i--) out.append(' ').append(words[i]);
        return out.toString();
    }

    /** The config for a country: Japan gets a higher reward count and shows the count. */
    private static ApiServer.Answer conf(String countryCode) {
        boolean japan = "JP".equals(countryCode);
        String cc = blank(countryCode) ? "xx" : countryCode.toLowerCase();
        return ApiServer.Answer.json(200, Map.of(
                "result", 0,
                "ad", Map.of("reward", japan ? 30 : 25, "interstitial", japan ? 5 : 7, "banner", japan ? 10 : 6),
                "bs", Map.of("bid", "bid-" + cc, "token", "token-" + cc),
                "show_count", japan));
    }

    /** The location of an address: loopback and private ranges are placed in Tokyo. */
    private static ApiServer.Answer geo(String address) {
        boolean local = address.startsWith("127.") || address.equals("0:0:0:0:0:0:0:1") || address.startsWith("10.") || address.startsWith("192.168.");
        if (!local) return ApiServer.Answer.json(200, Map.of("status", "fail", "message", "reserved range", "query", address));
        return ApiServer.Answer.json(200, Map.ofEntries(Map.entry("status", "success"), Map.entry("country", "Japan"),
                Map.entry("countryCode", "JP"), Map.entry("region", "13"), Map.entry("regionName", "Tokyo"),
                Map.entry("city", "Tokyo"), Map.entry("zip", "100-0001"), Map.entry("lat", 35.68f), Map.entry("lon", 139.76f),
                Map.entry("timezone", "Asia/Tokyo"), Map.entry("isp", "local"), Map.entry("org", "local"), Map.entry("query", address)));
    }

    private static ApiServer.Answer error(int status, String message) {
        return ApiServer.Answer.json(status, Map.of("error", Map.of("code", status, "message", message)));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
