// Stand-in for the ad server the video-ad SDK talks to, served by ApiServer: ad JSON computed from
// the request (the spot picks the kind: 1 video, 2 MRAID, 3 rewarded, 4 full board, 5 a video
// whose file is missing, 9 a malformed answer, 0 no ad; an empty API key is refused), the media
// (videos, end cards with their images, MRAID indexes, PNG images) and tracking paths (/track/...).
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class Ads {
    static final String BASE = "https://ad.quavitro.example";

    private Ads() {
    }

    /** The answer for an ad server path, or null when the path is not one of them. */
    static ApiServer.Answer answer(String path, Map<String, String> p) throws IOException {
        if (path.equals("/v1/video")) return video(p);
        if (path.equals("/v1/banner")) {
            if (p.getOrDefault("key", "").isEmpty()) return new ApiServer.Answer(403, "text/plain", "no key");
            return ApiServer.Answer.json(200, Map.of("imageUrl", BASE + "/media/banner-" + p.get("key") + ".png"));
        }
        if (path.startsWith("/track/")) return new ApiServer.Answer(200, "text/plain", "");
        if (!path.startsWith("/media/") || path.contains("missing")) return null;
        String name = path.substring("/media/".length());
        if (name.endsWith(".png")) return new ApiServer.Answer(200, "image/png", "") {
            @Override
            byte[] bytes() {
                return png(name);
            }
        };
        if (name.startsWith("endcard-")) {
            return new ApiServer.Answer(200, "text/html", "<html><body><a href='" + BASE + "/lp'><img src=\""
                    + BASE + "/media/card-" + name.substring(8, name.length() - 5) + ".png\"></a></body></html>");
        }
        if (name.startsWith("mraid-")) return new ApiServer.Answer(200, "text/html", "<html><script src=\"mraid.js\"></script>" + name + "</html>");
        return new ApiServer.Answer(200, "video/mp4", "video " + name);
    }

    private static ApiServer.Answer video(Map<String, String> p) {
        String key = p.getOrDefault("apikey", "");
        if (key.isEmpty()) return new ApiServer.Answer(403, "text/plain", "API key required");
        int spot = Integer.parseInt(p.getOrDefault("spot", "0"));
        if (spot <= 0) return new ApiServer.Answer(204, "text/plain", "");
        if (spot == 9) return new ApiServer.Answer(200, "application/json", "{\"id\":");
        String id = "ad" + spot + "-" + Integer.toHexString(key.hashCode());
        if (spot == 2) {
            return ApiServer.Answer.json(200, Map.of("id", id, "mraidUrl", BASE + "/media/mraid-" + id + ".html?uid=" + key));
        }
        String asset = BASE + "/media/play-" + id + ".png";
        Map<String, Object> ad = new java.util.HashMap<>(Map.of("id", id,
                "videoUrl", BASE + "/media/" + (spot == 5 ? "missing-" : "video-") + id + ".mp4",
                "endCardUrl", BASE + "/media/endcard-" + id + ".html",
                "htmlOnPlaying", "<html><img src=\"" + asset + "\"></html>",
                "assets", List.of(asset),
                "urlParams", Map.of("spot", spot)));
        if (spot == 3) ad.put("reward", Map.of("name", "coin", "amount", spot * 10));
        if (spot == 4) ad.put("fullBoard", Map.of("url", BASE + "/lp/" + id, "informationUrl", BASE + "/info/" + id));
        return ApiServer.Answer.json(200, ad);
    }

    /** A small PNG whose colour comes from the name. */
    static byte[] png(String name) {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) image.setRGB(x, y, name.hashCode() & 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
