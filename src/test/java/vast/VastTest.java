/*
 * Parses a VAST 3.0 inline document from a test resource and checks the parser's fields, its error
 * codes, its macro and offset helpers, and the ad response built from JSON around the markup. Each
 * fault case is made by editing the shared XML string, so the resource must contain the exact
 * substrings that the replace calls search for. If a substring is missing, the XML stays unchanged
 * and the expected error never appears.
 */
package vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import net.nend.android.response.AdResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;

import errors.VastErrorException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VastTest {
    /**
     * Loaded once for the class, so an unreadable resource stops every test, not just one.
     */
    static final String XML = read();

    static String read() {
        try {
            // Decoded as UTF-8. A missing resource gives a null stream, whose readAllBytes call
            // throws and is turned into the AssertionError.
            return new String(VastTest.class.getResourceAsStream("/vast/inline.xml").readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void parsesEveryFieldOfAVast3Document() {
        VastParser vast = new VastParser(XML);
        // A clean parse leaves the tracker at NONE.
        assertEquals(VastErrorCode.NONE, vast.error.errorCode);
        assertEquals("https://cdn.example/video.mp4", vast.mediaFileUrl);
        assertEquals("https://ads.example/optout", vast.iconClickThrough);
        assertEquals("https://shop.example/", vast.videoClickThrough);
        assertEquals("https://ads.example/click", vast.videoClickTracking);
        assertEquals("https://shop.example/c", vast.companionClickThrough);
        assertEquals("https://cdn.example/end.html", vast.iFrameResource);
        assertEquals("https://ads.example/cclick", vast.companionClickTracking);
        assertEquals("https://ads.example/cview", vast.trackingUrl);
        // Offsets are held in whole seconds, the unit that parseOffset returns below.
        assertEquals(10, vast.progressOffset);
        assertEquals(5, vast.skipOffset);
        assertEquals("Title", vast.adTitle);
        assertEquals("Desc", vast.description);
        assertEquals("Adv", vast.advertiser);
        // The error URL is stored with its [ERRORCODE] macro unsubstituted.
        assertEquals("https://ads.example/error?c=[ERRORCODE]", vast.errorUrl);
        assertEquals("https://ads.example/imp", vast.impression);
        assertEquals("https://ads.example/pause", vast.pauseTracking);
        assertEquals("https://ads.example/skip", vast.skipTracking);
        assertEquals("https://ads.example/complete", vast.completeTracking);
        assertEquals("https://ads.example/progress", vast.progressTracking);
    }

    @Test
    public void recordsTheFirstErrorOfEachFault() {
        // Version 2.0 is rejected as unsupported.
        assertEquals(VastErrorCode.VAST_VERSION_OF_RESPONSE_NOT_SUPPORTED,
                new VastParser(XML.replace("version=\"3.0\"", "version=\"2.0\"")).error.errorCode);
        // Unclosed elements give XML_PARSING_ERROR.
        assertEquals(VastErrorCode.XML_PARSING_ERROR, new VastParser("<VAST version=\"3.0\"><Ad>").error.errorCode);
        // Without a MediaFile the code is FILE_NOT_FOUND, and the URL is left as an empty string
        // rather than null.
        VastParser noMedia = new VastParser(XML.replace("<MediaFile>https://cdn.example/video.mp4</MediaFile>", ""));
        assertEquals(VastErrorCode.FILE_NOT_FOUND, noMedia.error.errorCode);
        assertEquals("", noMedia.mediaFileUrl);
        // A second InLine after the first one yields WRAPPER_LIMIT_REACHED.
        assertEquals(VastErrorCode.WRAPPER_LIMIT_REACHED,
                new VastParser(XML.replace("</InLine>", "</InLine><InLine/>")).error.errorCode);
        VastErrorTracker tracker = new VastErrorTracker();
        // Once a code is set, later ones are ignored and the tracker keeps the first.
        tracker.setErrorCode(VastErrorCode.FILE_NOT_FOUND);
        tracker.setErrorCode(VastErrorCode.UNDEFINED_ERROR);
        assertEquals(VastErrorCode.FILE_NOT_FOUND, tracker.errorCode);
    }

    @Test
    public void macroAndOffsetHelpers() {
        assertEquals("[ERRORCODE]", VastParser.wrapMacro(VastParser.ReportKey.ERRORCODE));
        // Bracketed names that are not known keys are removed, and known ones such as [ERRORCODE]
        // stay.
        assertEquals("ab[ERRORCODE]", VastParser.stripUnknownMacros("a[X]b[ERRORCODE]"));
        // The value is substituted and the unknown [CB] is cleared too. With an empty value the
        // text comes back unchanged, macro included.
        assertEquals("e=405&c=", VastParser.replaceMacro(VastParser.ReportKey.ERRORCODE, "e=[ERRORCODE]&c=[CB]", "405"));
        assertEquals("e=[ERRORCODE]", VastParser.replaceMacro(VastParser.ReportKey.ERRORCODE, "e=[ERRORCODE]", ""));
        // hh:mm:ss becomes seconds, so 1*3600 + 2*60 + 3 = 3723. Text that does not parse, or
        // null, gives -1.
        assertEquals(3723, VastParser.parseOffset("01:02:03"));
        assertEquals(-1, VastParser.parseOffset("soon"));
        assertEquals(-1, VastParser.parseOffset(null));
    }

    @Test
    public void adResponseFromVastAndMraidJsonWithItsRules() throws Exception {
        // For a VAST ad the markup in adm is parsed and its fields are copied onto the response.
        AdResponse vast = new AdResponse(new JSONObject().put("id", "ad1").put("adType", "VAST").put("orientation", 1)
                .put("adm", XML).put("adInfo", new JSONObject().put("ctaButtonText", "Buy")));
        assertEquals("https://cdn.example/video.mp4", vast.bannerUrl);
        // Field names differ from their sources. title holds the video click-through, imageSize
        // the progress offset, bannerUrl the media file and optOutUrl the icon click-through.
        assertEquals("https://shop.example/", vast.title);
        assertEquals(10, vast.imageSize);
        assertEquals("Buy", vast.ctaButtonText);
        assertEquals("https://ads.example/optout", vast.optOutUrl);

        AdResponse mraid = new AdResponse(new JSONObject().put("id", "ad2").put("adType", "MRAID").put("orientation", 0)
                .put("privacy", new JSONObject().put("optoutUrl", "https://ads.example/privacy")));
        // An MRAID ad takes its opt-out URL from privacy.optoutUrl and gets an empty bannerUrl.
        assertEquals("https://ads.example/privacy", mraid.optOutUrl);
        assertEquals("", mraid.bannerUrl);

        // A version the parser refuses makes the constructor throw VastErrorException. The
        // exception carries the code and the document's error URL.
        VastErrorException error = assertThrows(VastErrorException.class, () -> new AdResponse(new JSONObject()
                .put("id", "ad3").put("adType", "VAST").put("orientation", 1).put("adm", XML.replace("3.0", "4.0"))));
        assertEquals(VastErrorCode.VAST_VERSION_OF_RESPONSE_NOT_SUPPORTED, error.errorCode);
        assertEquals("https://ads.example/error?c=[ERRORCODE]", error.errorUrl);

        // The parcel round trip keeps the id, the type and the load time, but the markup comes
        // back null.
        Parcel parcel = Parcel.obtain();
        vast.writeToParcel(parcel, 0);
        // Rewinds the parcel so the creator reads from the start.
        parcel.setDataPosition(0);
        AdResponse copy = AdResponse.CREATOR.createFromParcel(parcel);
        assertEquals("ad1", copy.adId);
        assertEquals(VastParser.AdType.VAST, copy.adType);
        assertEquals(vast.loadedAt, copy.loadedAt);
        assertNull(copy.adMarkup);

        // An existing temp file makes the VAST ad playable, and deleting it turns both checks
        // false. The MRAID ad counts as downloaded even though its path does not exist.
        File video = File.createTempFile("video", ".mp4");
        vast.setPaths(null, video.getPath());
        mraid.setPaths(null, "/missing/file");
        assertTrue(vast.isPlayable());
        assertTrue(mraid.isDownloaded());
        assertTrue(video.delete());
        assertFalse(vast.isDownloaded());
        assertFalse(vast.isPlayable());
        // A freshly loaded response is not expired.
        assertFalse(vast.isExpired());
    }
}
