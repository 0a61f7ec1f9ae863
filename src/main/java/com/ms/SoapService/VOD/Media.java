/*
 * Maps a Media element holding four optional text child elements: StreamBitrate, StreamQuality,
 * StreamUrl and MediaFormat. The non-strict root ignores other children, and any absent element
 * leaves its field null.
 */
package com.ms.SoapService.VOD;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Media", strict = false)
public class Media {
    /**
     * StreamBitrate is kept as a string, so comparing bitrates needs numeric parsing first.
     * Compared as text, "900" sorts after "1200" because '9' is greater than '1'.
     */
    @Element(name = "StreamBitrate", required = false)
    private String StreamBitrate;
    @Element(name = "StreamQuality", required = false)
    private String StreamQuality;
    @Element(name = "StreamUrl", required = false)
    private String StreamUrl;
    @Element(name = "MediaFormat", required = false)
    private String MediaFormat;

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

    public String getMediaFormat() {
        return MediaFormat;
    }

    public void setMediaFormat(String MediaFormat) {
        this.MediaFormat = MediaFormat;
    }

    @Override
    public String toString() {
        return "ClassPojo [StreamBitrate = " + StreamBitrate + ", StreamQuality = " + StreamQuality + ", StreamUrl = " + StreamUrl + ", MediaFormat = " + MediaFormat + "]";
    }
}
