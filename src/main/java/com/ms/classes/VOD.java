/*
 * Plain record for one video-on-demand title: code, title, description, category and package ids,
 * two image references, an active flag and a coming-soon flag. Unlike the StreamInfo types it is
 * not Serializable. Its fields start null, except the boolean.
 */
package com.ms.classes;

public class VOD
{
    /**
     * The code is the only identifier field; there is no separate id.
     */
    private String _code;
    private String _title;
    /**
     * The active state is text, not a boolean.
     */
    private String _isActive;
    private String _sdImage;
    private String _description;
    private String _categoryId;
    private String _packgId;
    private String _detailIamge;
    /**
     * Defaults to false until set.
     */
    private boolean _comingSoon;

    public String getCategoryId() {
        return _categoryId;
    }

    public void setCategoryId(String category) {
        this._categoryId = category;
    }

    public String getTitle() {
        return _title;
    }

    public void setTitle(String title) {
        this._title = title;
    }

    public String getCode() {
        return _code;
    }

    public void setCode(String code) {
        this._code = code;
    }

    public String getIsActive() {
        return _isActive;
    }

    public void setIsActive(String isActive) {
        this._isActive = isActive;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String description) {
        this._description = description;
    }

    public String getSdImage() {
        return _sdImage;
    }

    public void setSdImage(String sdimage) {
        this._sdImage = sdimage;
    }

    public String get_packgId() {
        return _packgId;
    }

    public void set_packgId(String _packgId) {
        this._packgId = _packgId;
    }
    /**
     * Shows the title wherever the object is turned into text; null if no title was set.
     */
    public String toString() {					//overriding default
        return _title;
    }

    public String get_detailIamge() {
        return _detailIamge;
    }

    public void set_detailIamge(String _detailIamge) {
        this._detailIamge = _detailIamge;
    }
    public boolean is_comingSoon() {
        return _comingSoon;
    }

    public void set_comingSoon(boolean _comingSoon) {
        this._comingSoon = _comingSoon;
    }

}
