/*
 * Parses a VAST 3.0 XML response once, in the constructor, into final fields for the media file,
 * click-through and click-tracking URLs, ad metadata, tracking events and time offsets. Each field
 * comes from a lookup that starts again from the document through findLinear, findCompanion or
 * findInlineAd, all going through findCreatives, and these lookups record failures in the error
 * tracker as a side effect. Because VastErrorTracker keeps only the first code, the order of the
 * constructor's steps decides which code is reported. Static helpers handle macro substitution in
 * tracking URLs, time offsets and ad type names.
 */
package vast;

import android.os.Build;
import android.text.TextUtils;

import app.util.CoreUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.w3c.dom.Document;

import parsing.ParsedXml;
import xml.ParseStatus;
import xml.XmlNode;

public class VastParser {
    /**
     * Lists both AdType constants, so parseAdType rejects only names that valueOf does not accept.
     */
    public static final ArrayList<AdType> supportedAdTypes = new ArrayList<AdType>() {
        {
            add(AdType.VAST);
            add(AdType.MRAID);
        }
    };

    public enum AdType {
        VAST,
        MRAID
    }

    public enum TrackingEvent {
        PAUSE,
        SKIP,
        COMPLETE,
        PROGRESS
    }

    public enum ReportKey {
        TIMESPENTVIEWING,
        ERRORCODE
    }

    private static final String MEDIAFILE_POINT = "MediaFiles/MediaFile";
    private static final String ICONCLICKTHROUGH_POINT = "Icons/Icon";
    private static final String ICONCLICKTHROUGH_TAG = "IconClicks/IconClickThrough";
    private static final String VIDEOCLICKTHROUGH_TAG = "VideoClicks/ClickThrough";

    public static String wrapMacro(ReportKey key) {
        // Example: ERRORCODE gives "[ERRORCODE]", the form stripUnknownMacros keeps.
        return "[" + key.toString() + "]";
    }


    public static String stripUnknownMacros(String vastTag) {
        if (!TextUtils.isEmpty(vastTag)) {
            // The lazy .+? matches from each [ to the nearest ], and each match that is not a
            // wrapped ReportKey is removed everywhere in the string; e.g. "e=[ERRORCODE]&c=[CB]"
            // becomes "e=[ERRORCODE]&c=". The matcher keeps scanning the original text, so the
            // removals do not disturb it.
            Matcher matcher = Pattern.compile("\\[.+?]").matcher(vastTag);
            while (matcher.find()) {
                String macro = matcher.group();
                ArrayList<String> wrappedReportKeys = new ArrayList<>();
                for (ReportKey reportKey : ReportKey.values()) {
                    wrappedReportKeys.add(wrapMacro(reportKey));
                }
                if (!wrappedReportKeys.contains(macro)) {
                    vastTag = vastTag.replace(macro, "");
                }
            }
        }

        return vastTag;
    }

    public static String replaceMacro(ReportKey key, String vastTag, String data) {
        // With an empty tag or empty data nothing is replaced, and unknown macros are left in
        // place too.
        if (TextUtils.isEmpty(vastTag) || TextUtils.isEmpty(data)) {
            return vastTag;
        }

        // Example: key ERRORCODE, tag "e=[ERRORCODE]&c=[CB]" and data "405" give "e=405&c="; other
        // ReportKey macros such as [TIMESPENTVIEWING] stay for a later call.
        return stripUnknownMacros(vastTag.replace(wrapMacro(key), data));
    }

    public static int parseOffset(String xmlOffset) {
        // -1 is returned for an empty or unparsable offset, and the constructor stores it as
        // progressOffset or skipOffset.
        int offset = -1;

        if (!TextUtils.isEmpty(xmlOffset)) {
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    // ISO_LOCAL_TIME needs hours and minutes and allows seconds and a fraction;
                    // e.g. "00:01:30.5" gives 90, since toSecondOfDay drops the fraction.
                    LocalTime time = LocalTime.parse(xmlOffset, DateTimeFormatter.ISO_LOCAL_TIME);
                    offset = time.toSecondOfDay();
                } catch (DateTimeParseException e) {
                    e.printStackTrace();
                }
            } else {
                // Older platforms fall back to the HH:mm:ss pattern and rebuild the seconds from
                // the fields; "00:01:30" gives 0*3600 + 1*60 + 30 = 90.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.ROOT);
                try {
                    Date date = format.parse(xmlOffset);
                    if (date != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        offset = calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60;
                        offset += calendar.get(Calendar.MINUTE) * 60;
                        offset += calendar.get(Calendar.SECOND);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }

        return offset;
    }

    public static AdType parseAdType(String rawAdType) throws JSONException {
        try {
            // valueOf is case-sensitive, so "vast" is rejected; both rejection paths raise the
            // same JSONException.
            AdType adType = AdType.valueOf(rawAdType);
            if (!supportedAdTypes.contains(adType)) {
                throw new JSONException("Unknown adType " + rawAdType + ".");
            }

            return adType;
        } catch (IllegalArgumentException err) {
            throw new JSONException("Unknown adType " + rawAdType + ".");
        }
    }

    public final String mediaFileUrl;

    private static final String VIDEOCLICKTRACKING_TAG = "VideoClicks/ClickTracking";
    public final String videoClickTracking;

    static final String COMPANIONCLICKTRACKING_TAG = "CompanionClickTracking";
    private static final String COMPANIONCLICKTHROUGH_TAG = "CompanionClickThrough";
    private static final String IFRAMERESOURCE_TAG = "IFrameResource";
    private static final String SKIPOFFSET_TAG = "skipoffset";
    private static final String TIMEOFFSET_TAG = "offset";
    private static final String PROGRESSOFFSET_TAG = "progress";
    private static final String TRACKINGEVENTS_TAG = "TrackingEvents/Tracking";
    private static final String ADTITLE_TAG = "AdTitle";
    private static final String DESCRIPTION_TAG = "Description";
    private static final String ADVERTISER_TAG = "Advertiser";
    private static final String ERROR_TAG = "Error";
    private static final String IMPRESSION_TAG = "Impression";
    private static final String EVENT_TAG = "event";
    private static final String VERSION_TAG = "version";
    private static final String SEQUENCE_TAG = "sequence";
    private static final String CREATIVES_TAG = "Creatives/Creative";


    private static final String VAST_KEY = "VAST";
    private static final String AD_KEY = "Ad";
    private static final String INLINE_KEY = "InLine";
    private static final String COMPANION_ADS_KEY = "CompanionAds";
    private static final String COMPANION_KEY = "Companion";
    private static final String LINEAR_KEY = "Linear";

    public final int progressOffset;
    public final int skipOffset;
    public final String adTitle;
    public final String description;
    public final String advertiser;
    public final String errorUrl;
    public final String impression;
    public final String iconClickThrough;
    public final String videoClickThrough;
    public final String companionClickThrough;
    public final String iFrameResource;

    public final String pauseTracking;
    public final String skipTracking;
    public final String completeTracking;
    public final String progressTracking;
    public final String trackingUrl;
    public final String companionClickTracking;

    /**
     * Created before the constructor body runs, since the lookups below record codes in it.
     */
    public VastErrorTracker error = new VastErrorTracker();

    public VastParser(String xml) {
        ParsedXml doc = new ParsedXml<>(xml);
        VastErrorCode parseErrorCode = VastErrorCode.UNDEFINED_ERROR;
        // Only SUCCESS goes on to check the document; any other status maps to its own code, or to
        // UNDEFINED_ERROR for an unlisted one, and since a code is then already set, the codes of
        // the lookups below are only logged.
        switch ((ParseStatus) doc.status) {
            case SUCCESS: {
                List<XmlNode> vastNodes = CoreUtils.selectNodes("VAST", (Document) doc.document);
                boolean versionOk;
                if (!vastNodes.isEmpty()) {
                    // Only the exact version attribute "3.0" is accepted; with no VAST element,
                    // UNDEFINED_ERROR is set first, so the version code that follows is only
                    // logged.
                    versionOk = "3.0".equals(vastNodes.get(0).attribute(VERSION_TAG));
                } else {
                    error.setErrorCode(parseErrorCode);
                    versionOk = false;
                }
                if (!versionOk) {
                    error.setErrorCode(VastErrorCode.VAST_VERSION_OF_RESPONSE_NOT_SUPPORTED);
                }
                break;
            }
            case XML_ERROR:
                error.setErrorCode(VastErrorCode.XML_PARSING_ERROR);
                break;
            case UNMATCHED_SCHEMA_ERROR:
                error.setErrorCode(VastErrorCode.VAST_SCHEMA_VALIDATION_ERROR);
                break;
            default:
                error.setErrorCode(parseErrorCode);
                break;
        }
        // The first findLinear call also reports why no Linear was found; e.g. a 3.0 document with
        // no Ad makes findInlineAd set NO_ADS_VAST_RESPONSE_AFTER_ONE_OR_MORE_WRAPPERS first, and
        // the GENERAL_WRAPPER_ERROR that findLinear sets afterwards is only logged.
        XmlNode linear = findLinear(doc);
        {
            String mediaFile = "";
            if (linear != null) {
                List<XmlNode> nodes = CoreUtils.selectNodes(MEDIAFILE_POINT, linear.node);
                if (!nodes.isEmpty()) {
                    mediaFile = nodes.get(0).text();
                } else {
                    // A Linear without a MediaFile records FILE_NOT_FOUND, which then outranks the
                    // CANNOT_FIND_MEDIAFILE set just below; a MediaFile with empty text gets
                    // CANNOT_FIND_MEDIAFILE unless an earlier code exists.
                    error.setErrorCode(VastErrorCode.FILE_NOT_FOUND);
                }
            }
            if (TextUtils.isEmpty(mediaFile)) {
                error.setErrorCode(VastErrorCode.CANNOT_FIND_MEDIAFILE);
            }
            mediaFileUrl = mediaFile;
        }
        // Each block looks its node up again from doc, so the lookup's error codes are attempted
        // again and, once a code is set, only logged as warnings.
        linear = findLinear(doc);
        {
            String clickThrough = "";
            if (linear != null) {
                List<XmlNode> nodes = CoreUtils.selectNodes(ICONCLICKTHROUGH_POINT, linear.node);
                if (!nodes.isEmpty()) {
                    // Only the first Icon of the Linear is read; an empty or missing click-through
                    // counts as the NO_ADS code.
                    clickThrough = nodes.get(0).childText(ICONCLICKTHROUGH_TAG);
                }
            }
            if (TextUtils.isEmpty(clickThrough)) {
                error.setErrorCode(VastErrorCode.NO_ADS_VAST_RESPONSE_AFTER_ONE_OR_MORE_WRAPPERS);
            }
            iconClickThrough = clickThrough;
        }

        linear = findLinear(doc);
        {
            String clickThrough = "";
            if (linear != null) {
                clickThrough = linear.childText(VIDEOCLICKTHROUGH_TAG);
            }
            if (TextUtils.isEmpty(clickThrough)) {
                error.setErrorCode(VastErrorCode.NO_ADS_VAST_RESPONSE_AFTER_ONE_OR_MORE_WRAPPERS);
            }
            videoClickThrough = clickThrough;
        }
        // Companion fields default to "" and set no code of their own when missing; any code comes
        // from findCompanion itself.
        XmlNode companion = findCompanion(doc);
        {
            String clickThrough = "";
            if (companion != null) {
                clickThrough = companion.childText(COMPANIONCLICKTHROUGH_TAG);
            }
            companionClickThrough = clickThrough;
        }
        {
            String resource = "";
            companion = findCompanion(doc);
            if (companion != null) {
                resource = companion.childText(IFRAMERESOURCE_TAG);
            }
            iFrameResource = resource;
        }

        {
            int offset = -1;
            linear = findLinear(doc);
            if (linear != null) {
                List<XmlNode> nodes = CoreUtils.selectNodes(TRACKINGEVENTS_TAG, linear.node);
                for (XmlNode node : nodes) {
                    // Only the first Tracking whose event is "progress" is used, its offset parsed
                    // to seconds; the result stays -1 when none exists or it fails to parse.
                    if (PROGRESSOFFSET_TAG.equals(node.attribute(EVENT_TAG))) {
                        offset = parseOffset(node.attribute(TIMEOFFSET_TAG));
                        break;
                    }
                }
            }
            progressOffset = offset;
        }
        {
            String skipOffset = "";
            linear = findLinear(doc);
            if (linear != null) {
                // skipoffset is read as an attribute of the Linear element itself; a missing or
                // empty one gives -1.
                skipOffset = linear.attribute(SKIPOFFSET_TAG);
            }
            this.skipOffset = parseOffset(skipOffset);
        }
        {
            String adTitle = "";
            XmlNode inlineAd = findInlineAd(doc);
            if (inlineAd != null) {
                List<XmlNode> nodes = CoreUtils.selectNodes(ADTITLE_TAG, inlineAd.node);
                if (!nodes.isEmpty()) {
                    adTitle = nodes.get(0).text();
                }
            }
            // Null or empty text is normalised to "" for the title, advertiser and description.
            if (TextUtils.isEmpty(adTitle)) {
                adTitle = "";
            }
            this.adTitle = adTitle;
        }
        {
            String advertiser = "";
            XmlNode inlineAd = findInlineAd(doc);
            if (inlineAd != null) {
                List<XmlNode> nodes = CoreUtils.selectNodes(ADVERTISER_TAG, inlineAd.node);
                if (!nodes.isEmpty()) {
                    advertiser = nodes.get(0).text();
                }
            }
            if (TextUtils.isEmpty(advertiser)) {
                advertiser = "";
            }
            this.advertiser = advertiser;
        }
        {
            String description = "";
            XmlNode inlineAd = findInlineAd(doc);
            if (inlineAd != null) {
                List<XmlNode> nodes = CoreUtils.selectNodes(DESCRIPTION_TAG, inlineAd.node);
                if (!nodes.isEmpty()) {
                    description = nodes.get(0).text();
                }
            }
            if (TextUtils.isEmpty(description)) {
                description = "";
            }
            this.description = description;
        }
        {
            String errorUrl = "";
            XmlNode inlineAd = findInlineAd(doc);
            if (inlineAd != null) {
                List<XmlNode> nodes = CoreUtils.selectNodes(ERROR_TAG, inlineAd.node);
                if (!nodes.isEmpty()) {
                    errorUrl = nodes.get(0).text();
                }
            }
            // Unlike the three fields above, errorUrl and impression take text() as returned,
            // without the "" fallback.
            this.errorUrl = errorUrl;
        }
        {
            String impressionUrl = "";
            XmlNode inlineAd = findInlineAd(doc);
            if (inlineAd != null) {
                List<XmlNode> nodes = CoreUtils.selectNodes(IMPRESSION_TAG, inlineAd.node);
                if (!nodes.isEmpty()) {
                    impressionUrl = nodes.get(0).text();
                }
            }
            this.impression = impressionUrl;
        }
        // findTrackingUrl returns null, not "", when no Tracking has the matching event.
        this.pauseTracking = findTrackingUrl(doc, TrackingEvent.PAUSE);
        this.skipTracking = findTrackingUrl(doc, TrackingEvent.SKIP);
        this.completeTracking = findTrackingUrl(doc, TrackingEvent.COMPLETE);
        this.progressTracking = findTrackingUrl(doc, TrackingEvent.PROGRESS);
        {
            String result = "";
            linear = findLinear(doc);
            if (linear != null) {
                result = linear.childText(VIDEOCLICKTRACKING_TAG);
            }
            videoClickTracking = result;
        }
        {
            String result = "";
            companion = findCompanion(doc);
            if (companion != null) {
                result = companion.childText(COMPANIONCLICKTRACKING_TAG);
            }
            this.companionClickTracking = result;
        }
        {
            String result = "";
            companion = findCompanion(doc);
            if (companion != null) {
                List<XmlNode> nodes = CoreUtils.selectNodes(TRACKINGEVENTS_TAG, companion.node);
                if (!nodes.isEmpty()) {
                    // The text of the Companion's first Tracking is taken regardless of its event
                    // attribute.
                    result = nodes.get(0).text();
                }
            }
            this.trackingUrl = result;
        }
    }

    public final String findTrackingUrl(ParsedXml doc, TrackingEvent event) {
        XmlNode linear = findLinear(doc);
        if (linear != null) {
            List<XmlNode> nodes = CoreUtils.selectNodes(TRACKINGEVENTS_TAG, linear.node);
            for (XmlNode node : nodes) {
                // The enum name is lower-cased with Locale.ROOT for a locale-independent match,
                // e.g. PAUSE matches event="pause"; the first matching Tracking wins.
                if (event.toString().toLowerCase(Locale.ROOT).equals(node.attribute(EVENT_TAG))) {
                    return node.text();
                }
            }
        }
        return null;
    }

    public final XmlNode findInlineAd(ParsedXml xml) {
        List<XmlNode> vastList = CoreUtils.selectNodes(VAST_KEY + "/" + AD_KEY, (Document) xml.document);
        // Exactly one Ad under VAST and exactly one InLine under it are required; several InLine
        // elements record WRAPPER_LIMIT_REACHED, and every failure also reaches the NO_ADS code
        // below, which only sticks if nothing was set before.
        if (vastList.size() == 1) {
            List<XmlNode> inlineAdList = CoreUtils.selectNodes(INLINE_KEY, vastList.get(0).node);
            if (!inlineAdList.isEmpty()) {
                if (inlineAdList.size() == 1) {
                    return inlineAdList.get(0);
                } else {
                    error.setErrorCode(VastErrorCode.WRAPPER_LIMIT_REACHED);
                }
            }
        }
        error.setErrorCode(VastErrorCode.NO_ADS_VAST_RESPONSE_AFTER_ONE_OR_MORE_WRAPPERS);
        return null;
    }

    public final List<XmlNode> findCreatives(ParsedXml xml) {
        XmlNode inlineAd = findInlineAd(xml);
        if (inlineAd != null) {
            List<XmlNode> nodes = CoreUtils.selectNodes(CREATIVES_TAG, inlineAd.node);
            if (!nodes.isEmpty()) {
                return nodes;
            }
        }
        // An InLine with no Creative is treated like a missing ad; the empty list lets findLinear
        // and findCompanion loop without a null check.
        error.setErrorCode(VastErrorCode.NO_ADS_VAST_RESPONSE_AFTER_ONE_OR_MORE_WRAPPERS);
        return new ArrayList<>();
    }

    public final XmlNode findCompanion(ParsedXml xml) {
        // The first creative that has CompanionAds decides the result: its first Companion, or
        // null with GENERAL_COMPANIONADS_ERROR when it has none; later creatives are not looked
        // at.
        for (XmlNode creativeXml : findCreatives(xml)) {
            List<XmlNode> companionAdXmlList = CoreUtils.selectNodes(COMPANION_ADS_KEY, creativeXml.node);
            if (companionAdXmlList.isEmpty()) {
                continue;
            }
            List<XmlNode> nodes = CoreUtils.selectNodes(COMPANION_KEY, companionAdXmlList.get(0).node);
            if (nodes.isEmpty()) {
                error.setErrorCode(VastErrorCode.GENERAL_COMPANIONADS_ERROR);
            }
            return nodes.isEmpty() ? null : nodes.get(0);
        }
        // Reached when no creative has CompanionAds; no code is set here.
        return null;
    }

    public final XmlNode findLinear(ParsedXml xml) {
        for (XmlNode creativeXml : findCreatives(xml)) {
            // Only creatives with sequence="1" are considered, and only the first of them; if it
            // lacks a Linear, GENERAL_LINEAR_ERROR is recorded before the loop ends.
            if (!"1".equals(creativeXml.attribute(SEQUENCE_TAG))) {
                continue;
            }
            List<XmlNode> linears = CoreUtils.selectNodes(LINEAR_KEY, creativeXml.node);
            if (!linears.isEmpty()) {
                return linears.get(0);
            }
            error.setErrorCode(VastErrorCode.GENERAL_LINEAR_ERROR);
            break;
        }
        // Every path that finds no Linear ends here, including the break above, so
        // GENERAL_WRAPPER_ERROR is attempted each time.
        error.setErrorCode(VastErrorCode.GENERAL_WRAPPER_ERROR);
        return null;
    }
}
