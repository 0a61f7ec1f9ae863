/*
 * Holds one video-on-demand episode as read from XML by the Simple XML framework, with one field
 * per child element of a VODEpisode element. Because the root is non-strict and every element is
 * optional, unknown child elements are skipped. Any element missing from the payload leaves its
 * field null, so callers must handle null from every getter. All values except Media arrive as raw
 * text, and Media is a nested mapped object. The getters and setters only read and write the
 * fields, and toString renders every field for logging.
 */
package com.ms.SoapService.VOD;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Non-strict root: extra elements sent by the service do not make parsing fail.
 */
@Root(name = "VODEpisode", strict = false)
public class VODEpisode {
    @Element(name = "Description", required = false)
    private String Description;
    @Element(name = "HDImage", required = false)
    private String HDImage;
    /**
     * Mapped into its own Media object rather than text; it is null when the payload has no Media
     * element.
     */
    @Element(name = "Media", required = false)
    private Media Media;
    @Element(name = "Host", required = false)
    private String Host;
    @Element(name = "ContentId", required = false)
    private String ContentId;
    @Element(name = "Guests", required = false)
    private String Guests;
    @Element(name = "Scholars", required = false)
    private String Scholars;
    @Element(name = "Title", required = false)
    private String Title;
    @Element(name = "ContentQuality", required = false)
    private String ContentQuality;
    /**
     * OnAirDate, Live, Duration and EpisodeNumber are kept as the raw element text. No parsing or
     * checking happens here, so any conversion to a date, flag or number is left to the caller.
     */
    @Element(name = "OnAirDate", required = false)
    private String OnAirDate;
    @Element(name = "DetailImage", required = false)
    private String DetailImage;
    @Element(name = "Live", required = false)
    private String Live;
    @Element(name = "Cast", required = false)
    private String Cast;
    @Element(name = "Duration", required = false)
    private String Duration;
    @Element(name = "StreamFormat", required = false)
    private String StreamFormat;
    @Element(name = "ContentType", required = false)
    private String ContentType;
    @Element(name = "EpisodeNumber", required = false)
    private String EpisodeNumber;
    @Element(name = "SDImage", required = false)
    private String SDImage;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getHDImage() {
        return HDImage;
    }

    public void setHDImage(String HDImage) {
        this.HDImage = HDImage;
    }

    /**
     * The return type names the Media class in full, since the field shares its simple name.
     */
    public com.ms.SoapService.VOD.Media getMedia() {
        return Media;
    }

    public void setMedia(com.ms.SoapService.VOD.Media Media) {
        this.Media = Media;
    }

    public String getHost() {
        return Host;
    }

    public void setHost(String Host) {
        this.Host = Host;
    }

    public String getContentId() {
        return ContentId;
    }

    public void setContentId(String ContentId) {
        this.ContentId = ContentId;
    }

    public String getGuests() {
        return Guests;
    }

    public void setGuests(String Guests) {
        this.Guests = Guests;
    }

    public String getScholars() {
        return Scholars;
    }

    public void setScholars(String Scholars) {
        this.Scholars = Scholars;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContentQuality() {
        return ContentQuality;
    }

    public void setContentQuality(String ContentQuality) {
        this.ContentQuality = ContentQuality;
    }

    public String getOnAirDate() {
        return OnAirDate;
    }

    public void setOnAirDate(String OnAirDate) {
        this.OnAirDate = OnAirDate;
    }

    public String getDetailImage() {
        return DetailImage;
    }

    public void setDetailImage(String DetailImage) {
        this.DetailImage = DetailImage;
    }

    public String getLive() {
        return Live;
    }

    public void setLive(String Live) {
        this.Live = Live;
    }

    public String getCast() {
        return Cast;
    }

    public void setCast(String Cast) {
        this.Cast = Cast;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String Duration) {
        this.Duration = Duration;
    }

    public String getStreamFormat() {
        return StreamFormat;
    }

    public void setStreamFormat(String StreamFormat) {
        this.StreamFormat = StreamFormat;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String ContentType) {
        this.ContentType = ContentType;
    }

    public String getEpisodeNumber() {
        return EpisodeNumber;
    }

    public void setEpisodeNumber(String EpisodeNumber) {
        this.EpisodeNumber = EpisodeNumber;
    }

    public String getSDImage() {
        return SDImage;
    }

    public void setSDImage(String SDImage) {
        this.SDImage = SDImage;
    }

    /**
     * Prints the fields in declaration order under a fixed ClassPojo label. Absent fields print as
     * null, and Media prints through its own toString.
     */
    @Override
    public String toString() {
        return "ClassPojo [Description = " + Description + ", HDImage = " + HDImage + ", Media = " + Media + ", Host = " + Host + ", ContentId = " + ContentId + ", Guests = " + Guests + ", Scholars = " + Scholars + ", Title = " + Title + ", ContentQuality = " + ContentQuality + ", OnAirDate = " + OnAirDate + ", DetailImage = " + DetailImage + ", Live = " + Live + ", Cast = " + Cast + ", Duration = " + Duration + ", StreamFormat = " + StreamFormat + ", ContentType = " + ContentType + ", EpisodeNumber = " + EpisodeNumber + ", SDImage = " + SDImage + "]";
    }
}
