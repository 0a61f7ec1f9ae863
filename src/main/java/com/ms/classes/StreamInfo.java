/*
 * Serializable base record for a playable item: id, title, description, stream URL, content type,
 * images, package id and first-episode URL. Channel, program and episode types extend it. The type
 * constants name three kinds of stream.
 */
package com.ms.classes;

import java.io.Serializable;

public class StreamInfo implements Serializable
{
    public static final String  STREAM_TYPE_CHANNEL = "com.islambox.CHANNEL";
    public static final String	STREAM_TYPE_PROGRAM = "com.islambox.PROGRAM";
    public static final String	STREAM_TYPE_VOD		= "com.islambox.VOD";
    /**
     * Two hours in milliseconds: 2*60*60*1000 = 7,200,000, which fits in int before widening to
     * long.
     */
    public static final long	_videoIdleTime  = 2*60*60*1000; // 2hrs

    /**
     * These string fields start as empty strings rather than null, so getters return non-null text
     * until a setter stores null.
     */
    private String  _id ="";
    private String  episodeUrl ="";
    protected String _title="";
    protected String _description ="";
    protected String _streamUrl ="";
    protected String _contentType = "";
    protected String _detailImage="";
    protected String _sdImage="";
    /**
     * Unlike the other strings, this one is left null until set.
     */
    protected String _packageId;

    /**
     * Anything that turns the object into text shows its title.
     */
    public String toString() {					//overriding default
        return get_title();
    }
    /**
     * Reads episodeUrl; the accessor and the field have different names.
     */
    public String get_firstepisodeUrl() {
        return episodeUrl;
    }
    public void set_firstepisodeUrl(String _firstepisodeUrl) {
        this.episodeUrl = _firstepisodeUrl;
    }
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id= _id;
    }

    public String get_title() {
        return _title;
    }

    public void set_title(String _title){
        this._title= _title;
    }

    public String get_description() {
        return _description;
    }

    public void set_description(String _description) {
        this._description= _description;
    }

    public String get_streamUrl() {
        return _streamUrl;
    }

    public void set_streamUrl(String _streamURL) {
        this._streamUrl= _streamURL;
    }

    public String get_contentType() {
        return this._contentType;
    }

    public void set_contentType(String _contentType) {
        this._contentType = _contentType;
    }

    public String get_detailImage() {
        return _detailImage;
    }

    public void set_detailImage(String _detailImage) {
        this._detailImage = _detailImage;
    }

    public String get_sdImage() {
        return _sdImage;
    }

    public void set_sdImage(String _sdImage) {
        this._sdImage = _sdImage;
    }

    public String get_packageId() {
        return _packageId;
    }

    public void set_packageId(String _packageId) {
        this._packageId = _packageId;
    }

}
