package net.nend.android;

/**
 * Events that MRAID content sends back through the bridging receiver.
 */
public enum MraidBridgeEvent {
    LOGGING
}
