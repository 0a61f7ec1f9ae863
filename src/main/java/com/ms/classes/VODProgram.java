/*
 * Program stream entry that adds an image URL to StreamInfo.
 */
package com.ms.classes;

import java.io.Serializable;

public class VODProgram extends StreamInfo implements Serializable
{
	private static final long serialVersionUID = -7453851785948154566L;

	public VODProgram()
	{
		super();
		// Starts empty, matching the inherited string fields.
		_imageUrl="";
	};
	private String _imageUrl;

	public String get_imageUrl() {
		return _imageUrl;
	}

	public void set_imageUrl(String _imageUrl) {
		this._imageUrl = _imageUrl;
	}
}
