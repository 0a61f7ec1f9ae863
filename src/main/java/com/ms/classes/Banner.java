/*
 * Serializable holder for one banner: an id, a title, an image given both as a path and as a URL,
 * and an integer type. It only stores what callers set.
 */
package com.ms.classes;

import java.io.Serializable;

public class Banner implements Serializable
{
    /**
     * A fixed serialVersionUID keeps stored or passed banners readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 2009121400001L;
    private String _id;
    private String _title;
    private String _imagePath;
    private String _imageURL;
    /**
     * Defaults to 0 until set.
     */
    private int _type;

    public String get_title() {
        return _title;
    }

    public void set_title(String _title) {
        this._title = _title;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_imagePath() {
        return _imagePath;
    }

    public void set_imagePath(String _imagePath) {
        this._imagePath = _imagePath;
    }

    public String get_imageURL() {
        return _imageURL;
    }

    public void set_imageURL(String _imageURL) {
        this._imageURL = _imageURL;
    }

    public int get_type() {
        return _type;
    }

    public void set_type(int type) {
        this._type = type;
    }

}
