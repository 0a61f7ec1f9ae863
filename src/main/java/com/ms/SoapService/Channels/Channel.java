/*
 * Maps one Channel XML element to a plain bean for Simple XML, holding text fields plus nested
 * Media and Categories elements. strict = false lets the parser skip child tags with no matching
 * field, and every field is optional, so a missing tag leaves that field null. Values stay as the
 * raw text of the XML, including ones that look numeric or boolean such as Duration and Live, so
 * callers parse them.
 */
package com.ms.SoapService.Channels;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The root name must match the element tag exactly, and it is the same name that
 * GetChannelResponse's inline list collects.
 */
@Root(name = "Channel", strict = false)
public class Channel {

    /**
     * The name strings are the XML tag names and are case-sensitive; renaming a field keeps the
     * mapping, but changing a name string breaks it.
     */
    @Element(name = "HDImage",required = false)
    private String HDImage;
    @Element(name = "Description",required = false)
    private String Description;
    /**
     * Read as a nested Media object through that class's own annotations, not as text; a missing
     * Media tag leaves this null, so callers check before reading stream fields.
     */
    @Element(name = "Media",required = false)
    private Media Media;
    /**
     * Like Media, converted through the Categories class's annotations rather than read as a
     * string, and null when the tag is absent.
     */
    @Element(name = "Categories",required = false)
    private Categories Categories;
    @Element(name = "Title",required = false)
    private String Title;
    @Element(name = "ContentID",required = false)
    private String ContentID;
    @Element(name = "ContentQuality",required = false)
    private String ContentQuality;
    @Element(name = "DetailImage",required = false)
    private String DetailImage;
    /**
     * Kept as text: no boolean conversion happens on read, so the caller compares the tag's
     * content.
     */
    @Element(name = "Live",required = false)
    private String Live;
    /**
     * Also raw text, with no unit or number format applied here.
     */
    @Element(name = "Duration",required = false)
    private String Duration;
    @Element(name = "Language",required = false)
    private String Language;
    @Element(name = "StreamFormat",required = false)
    private String StreamFormat;
    @Element(name = "ContentType",required = false)
    private String ContentType;
    @Element(name = "SDImage",required = false)
    private String SDImage;

    public String getHDImage() {
        return HDImage;
    }

    public void setHDImage(String HDImage) {
        this.HDImage = HDImage;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public Media getMedia() {
        return Media;
    }

    public void setMedia(Media Media) {
        this.Media = Media;
    }

    public Categories getCategories() {
        return Categories;
    }

    public void setCategories(Categories Categories) {
        this.Categories = Categories;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getContentID() {
        return ContentID;
    }

    public void setContentID(String ContentID) {
        this.ContentID = ContentID;
    }

    public String getContentQuality() {
        return ContentQuality;
    }

    public void setContentQuality(String ContentQuality) {
        this.ContentQuality = ContentQuality;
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

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String Duration) {
        this.Duration = Duration;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String Language) {
        this.Language = Language;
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

    public String getSDImage() {
        return SDImage;
    }

    public void setSDImage(String SDImage) {
        this.SDImage = SDImage;
    }

    /**
     * Builds a one-line dump of every field for logging; null fields print as the word null, and
     * Media and Categories print through their own toString, so a Media value expands into its
     * three stream fields.
     */
    @Override
    public String toString() {
        return
                "ClassPojo [HDImage = " + HDImage
                        + ", Description = " + Description
                        + ", Media = " + Media
                        + ", Categories = " + Categories
                        + ", Title = " + Title
                        + ", ContentID = " + ContentID
                        + ", ContentQuality = " + ContentQuality
                        + ", DetailImage = " + DetailImage
                        + ", Live = " + Live
                        + ", Duration = " + Duration
                        + ", Language = " + Language
                        + ", StreamFormat = " + StreamFormat
                        + ", ContentType = " + ContentType
                        + ", SDImage = " + SDImage + "]";
    }
}
