/*
 * Holds one parsed reply as strings plus an int type. Most fields have only setters, so of these
 * members only hasError and errorMessage can be read back.
 */
package com.ms.helpers;

/**
 * One reply of UsercastInfoThread; fields the reply does not hold stay null.
 */
public class UsercastInfo {

	private int _type;
	/**
	 * Kept as text, so callers compare it with the exact string the reply held.
	 */
	private String _hasError;
	private String _errorCode;
	private String _errorMessage;
	private String _userID;
	private String _linkingCode;
	private String _link;

	public void setType(int type) {
		_type = type;
	}

	public String getHasError() {
		return _hasError;
	}

	public void setHasError(String hasError) {
		_hasError = hasError;
	}

	public void setErrorCode(String errorCode) {
		_errorCode = errorCode;
	}

	public String getErrorMessage() {
		return _errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		_errorMessage = errorMessage;
	}

	public void setUserID(String userID) {
		_userID = userID;
	}

	public void setLinkingCode(String linkingCode) {
		_linkingCode = linkingCode;
	}

	public void setLink(String link) {
		_link = link;
	}
}
