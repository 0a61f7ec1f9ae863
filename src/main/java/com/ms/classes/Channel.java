/*
 * A channel stream entry that adds a stream format to StreamInfo.
 */
package com.ms.classes;

public class Channel extends StreamInfo
{
    /**
     * Hides the inherited field, and the overriding accessors below read and write only this one.
     */
    private String _contentType;
    private String _streamFormat;
    public String get_contentType() {
		return _contentType;
	}
	public void set_contentType(String _contentType) {
		this._contentType = _contentType;
	}
	public String get_streamFormat() {
		return _streamFormat;
	}
	public void set_streamFormat(String _streamFormat) {
		this._streamFormat = _streamFormat;
	}

}
