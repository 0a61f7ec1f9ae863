package com.ms.islambox;

import java.io.Serializable;

/**
 * One row of the IslamBox screen (package, category, program, episode, channel or favourite),
 * or the reply to a login or registration. Fields a reply does not hold stay null.
 */
public class PodcastInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String _id;
	private String _title;
	private String _description;
	private String _imageUrl;
	private String _link;
	private String _guid;
	private String _poddID;
	private String _isFree;
	private String _hasError;
	private String _errorMessage;
	private String _userID;
	private int _dbIndex;
	private int _type;

	public String getID() {
		return _id;
	}

	public void setID(String id) {
		_id = id;
	}

	public String getTitle() {
		return _title;
	}

	public void setTitle(String title) {
		_title = title;
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String description) {
		_description = description;
	}

	public String getImageUrl() {
		return _imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		_imageUrl = imageUrl;
	}

	public String getLink() {
		return _link;
	}

	public void setLink(String link) {
		_link = link;
	}

	public String getGuid() {
		return _guid;
	}

	public void setGuid(String guid) {
		_guid = guid;
	}

	public String getPoddID() {
		return _poddID;
	}

	public void setPoddID(String poddID) {
		_poddID = poddID;
	}

	/**
	 * "True" or "False"; a package's.
	 */
	public String getisFree() {
		return _isFree;
	}

	public void setisFree(String isFree) {
		_isFree = isFree;
	}

	public String getHasError() {
		return _hasError;
	}

	public void setHasError(String hasError) {
		_hasError = hasError;
	}

	public String getErrorMessage() {
		return _errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		_errorMessage = errorMessage;
	}

	public String getUserID() {
		return _userID;
	}

	public void setUserID(String userID) {
		_userID = userID;
	}

	/**
	 * The row id of a favourite in IslamBoxDBAdapter's table.
	 */
	public int getDBIndex() {
		return _dbIndex;
	}

	public void setDBIndex(int dbIndex) {
		_dbIndex = dbIndex;
	}

	public void setType(int type) {
		_type = type;
	}
}
