// Stand-in for the video-ad SDK's XML parse status.
package xml;

public enum ParseStatus {
    SUCCESS,
    XML_ERROR,
    UNMATCHED_SCHEMA_ERROR
}
