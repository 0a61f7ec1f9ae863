/*
 * Maps one VOD element of a listing to thirteen optional string fields read from child elements,
 * whereas Category and Package read attributes. Under the non-strict mapping, unknown children are
 * ignored and any missing element leaves its field null. GetVodsResponse collects these objects in
 * its vodList.
 */
package com.ms.SoapService.VOD;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "VOD",strict = false)
public class VOD {
    /**
     * The three image fields, DetailImage, HDImage and SDImage, are independent elements. Any of
     * them may be null while the others are set.
     */
    @Element(name = "DetailImage", required = false)
    private String DetailImage;
    @Element(name = "Description", required = false)
    private String Description;
    @Element(name = "HDImage", required = false)
    private String HDImage;
    @Element(name = "Host", required = false)
    private String Host;
    /**
     * Cast, Guests and Scholars are single strings, not lists. Any separators inside them stay in
     * the text.
     */
    @Element(name = "Cast", required = false)
    private String Cast;
    @Element(name = "StreamUrl", required = false)
    private String StreamUrl;
    @Element(name = "Language", required = false)
    private String Language;
    @Element(name = "ContentID", required = false)
    private String ContentID;
    @Element(name = "Guests", required = false)
    private String Guests;
    @Element(name = "Scholars", required = false)
    private String Scholars;
    @Element(name = "Title", required = false)
    private String Title;
    /**
     * EpisodeCount is text, so convert it before comparing; as strings, "10" sorts before "9".
     */
    @Element(name = "EpisodeCount", required = false)
    private String EpisodeCount;
    @Element(name = "SDImage", required = false)
    private String SDImage;

    public String getDetailImage() {
        return DetailImage;
    }

    public void setDetailImage(String DetailImage) {
        this.DetailImage = DetailImage;
    }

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

    public String getHost() {
        return Host;
    }

    public void setHost(String Host) {
        this.Host = Host;
    }

    public String getCast() {
        return Cast;
    }

    public void setCast(String Cast) {
        this.Cast = Cast;
    }

    public String getStreamUrl() {
        return StreamUrl;
    }

    public void setStreamUrl(String StreamUrl) {
        this.StreamUrl = StreamUrl;
    }

    public String getEpisodeCount() {
        return EpisodeCount;
    }

    public void setEpisodeCount(String episodeCount) {
        this.EpisodeCount = episodeCount;
    }

    public String getGuests() {
        return Guests;
    }

    public void setGuests(String Guests) {
        this.Guests = Guests;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String Language) {
        this.Language = Language;
    }

    public String getScholars() {
        return Scholars;
    }

    public void setScholars(String Scholars) {
        this.Scholars = Scholars;
    }

    public String getContentID() {
        return ContentID;
    }

    public void setContentID(String ContentID) {
        this.ContentID = ContentID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getSDImage() {
        return SDImage;
    }

    public void setSDImage(String SDImage) {
        this.SDImage = SDImage;
    }

    @Override
    public String toString() {
        // Lists the fields in getter order, not declaration order. As a result, EpisodeCount and
        // Guests appear earlier here than in the field list.
        return "ClassPojo [DetailImage = " + DetailImage + ", Description = " + Description + ", HDImage = " + HDImage + ", Host = " + Host + ", Cast = " + Cast + ", StreamUrl = " + StreamUrl + ", EpisodeCount = " + EpisodeCount + ", Guests = " + Guests + ", Language = " + Language + ", Scholars = " + Scholars + ", ContentID = " + ContentID + ", Title = " + Title + ",  SDImage = " + SDImage + "]";
    }
}
