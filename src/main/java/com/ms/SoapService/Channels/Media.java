/*
 * Holds the stream details nested in a Channel: bitrate, quality label and URL, all read as raw
 * text by Simple XML with unmatched tags skipped and every tag optional.
 */
package com.ms.SoapService.Channels;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Media", strict = false)
public class Media {

    @Element(name = "StreamBitrate",required = false)
    private String StreamBitrate;
    @Element(name = "StreamQuality",required = false)
    private String StreamQuality;
    /**
     * The address to play comes back as plain text; nothing here checks that it is a well-formed
     * URL, and it is null when the tag is missing.
     */
    @Element(name = "StreamUrl",required = false)
    private String StreamUrl;

    public String getStreamBitrate() {
        return StreamBitrate;
    }

    public void setStreamBitrate(String StreamBitrate) {
        this.StreamBitrate = StreamBitrate;
    }

    public String getStreamQuality() {
        return StreamQuality;
    }

    public void setStreamQuality(String StreamQuality) {
        this.StreamQuality = StreamQuality;
    }

    public String getStreamUrl() {
        return StreamUrl;
    }

    public void setStreamUrl(String StreamUrl) {
        this.StreamUrl = StreamUrl;
    }

    @Override
    public String toString() {
        return
                "ClassPojo [StreamBitrate = " + StreamBitrate
                        + ", StreamQuality = " + StreamQuality
                        + ", StreamUrl = " + StreamUrl + "]";
    }
}
