/*
 * Plain data holder for one subscription package: ids, title, description, image URL and Boolean
 * flags for basic, subscribed, free, channel and VOD content. toString gives the title, so
 * anything that turns the object into text shows its title.
 */
package com.ms.classes;

public class Package
{
    private String _packageID;
    /**
     * The flags are Boolean objects and stay null until set, so unboxing one into a boolean before
     * then throws NullPointerException.
     */
    private Boolean _isBasic;
    private String _title;
    private String _description;
    private Boolean _isSubscribed;
    private Boolean _containsChannel;
    private Boolean _containsVOD;
    private Boolean _isFree;
    private String _imageUrl;
    /**
     * Kept apart from _packageID; nothing here links the two.
     */
    private String _id;

    public String get_packageID() {
        return _packageID;
    }

    public void set_packageID(String _packageID) {
        this._packageID = _packageID;
    }

    public Boolean get_isBasic() {
        return _isBasic;
    }

    public void set_isBasic(Boolean _isBasic) {
        this._isBasic = _isBasic;
    }

    public String get_title() {
        return _title;
    }

    public void set_title(String _title) {
        this._title = _title;
    }

    public String get_description() {
        return _description;
    }

    public void set_description(String _description) {
        this._description = _description;
    }

    public Boolean get_isSubscribed() {
        return _isSubscribed;
    }

    public void set_isSubscribed(Boolean _isSubscribed) {
        this._isSubscribed = _isSubscribed;
    }

    public Boolean get_containsChannel() {
        return _containsChannel;
    }

    public void set_containsChannel(Boolean _containsChannel) {
        this._containsChannel = _containsChannel;
    }

    public Boolean get_containsVOD() {
        return _containsVOD;
    }

    public void set_containsVOD(Boolean _containsVOD) {
        this._containsVOD = _containsVOD;
    }

    public Boolean get_isFree() {
        return _isFree;
    }

    public void set_isFree(Boolean _isFree) {
        this._isFree = _isFree;
    }

    public String get_imageUrl() {
        return _imageUrl;
    }

    public void set_imageUrl(String _imageUrl) {
        this._imageUrl = _imageUrl;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }

    @Override
    public String toString()
    {
        // Returns null when no title was set.
        return _title;
    }
}
