/*
 * Result of a service call, with text fields for an error flag, error code, message, subscription
 * id, submitted state and stream URL. The constructor presets a failure, so a response whose
 * fields were never filled in reads as an error with a generic message.
 */
package com.ms.classes;

public class ServiceResponse
{
	/**
	 * The error flag is held as text, "True" by default, not as a boolean.
	 */
	private String HasError;
	private String ErrorCode;
	private String Message;
	private String SubId;
	private String Submitted;
	private String StreamUrl;
	public ServiceResponse()
	{
		setHasError("True");
		setErrorCode("NONE");
		setMessage("There is some issue on Islambox side. Please try later.");
		setSubscriptionId(null);
		setSubmitted(null);
		setStreamUrl(null);
		}
	public String getHasError() {
		return HasError;
	}
	public void setHasError(String hasError) {
		this.HasError = hasError;
	}
	public String getErrorCode() {
		return ErrorCode;
	}
	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public String getSubscriptionId() {
		return SubId;
	}
	public void setSubscriptionId(String subId) {
		SubId = subId;
	}
	public String getSubmitted() {
		return Submitted;
	}
	public void setSubmitted(String submitted) {
		Submitted = submitted;
	}
	public String getStreamUrl() {
		return StreamUrl;
	}
	public void setStreamUrl(String streamUrl) {
		StreamUrl = streamUrl;
	}
	
	
}
