/*
 * Holds a tell-a-friend result. A new instance starts unsuccessful (false), with error code "None"
 * and an empty message. Each setter returns the value it stored. The success getter is spelled
 * getIsSuccessfull.
 */
package com.ms.helpers;

public class TellAFriendServiceResponce {

	private boolean _IsSuccessful;
	private String _ErrorCode, _ErrorMessage;

	public TellAFriendServiceResponce() {

		setIsSuccessful(_IsSuccessful);
		setErrorCode("None");
		setErrorMessage("");
	}

	public boolean setIsSuccessful(boolean IsSuccessful) {
		_IsSuccessful = IsSuccessful;
		return _IsSuccessful;
	}

	public boolean getIsSuccessfull() {
		return _IsSuccessful;
	}

	public String getErrorCode() {
		return _ErrorCode;
	}

	public String setErrorCode(String ErrorCode) {
		_ErrorCode = ErrorCode;
		return _ErrorCode;
	}

	public String getErrorMessage() {
		return _ErrorMessage;
	}

	public String setErrorMessage(String ErrorMessage) {
		_ErrorMessage = ErrorMessage;
		return _ErrorMessage;
	}
}
