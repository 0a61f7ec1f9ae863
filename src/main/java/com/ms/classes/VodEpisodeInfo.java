/*
 * Episode stream entry that adds an episode number, an on-air date as text and a live flag.
 */
package com.ms.classes;

public class VodEpisodeInfo extends StreamInfo
{
    private String _episodeNumber;
    private String _onAirDate;
    private boolean _isLive;

    public String get_sdImage() {
        return _sdImage;
    }

    public void set_sdImage(String sdImage) {
        this._sdImage = sdImage;
    }

    /**
     * Hides StreamInfo's protected _sdImage. The overriding accessors above use only this field,
     * which starts null rather than empty.
     */
    private String _sdImage;

    public boolean is_isLive() {
        return _isLive;
    }

    public void set_isLive(boolean _isLive) {
        this._isLive = _isLive;
    }

    public String get_episodeNumber() {
        return _episodeNumber;
    }

    public void set_episodeNumber(String _episodeNumber) {
        this._episodeNumber = _episodeNumber;
    }

    public String get_onAirDate() {
        return _onAirDate;
    }

    public void set_onAirDate(String _onAirDate) {
        this._onAirDate = _onAirDate;
    }




}
