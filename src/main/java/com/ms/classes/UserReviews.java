/*
 * Holds one user review: its text, the author's name, its date kept as a string, and a status
 * flag.
 */
package com.ms.classes;

public class UserReviews 
{
	public String get_reviewText() {
		return _reviewText;
	}
	public void set_reviewText(String _reviewText) {
		this._reviewText = _reviewText;
	}
	public String get_userName() {
		return _userName;
	}
	public void set_userName(String _userName) {
		this._userName = _userName;
	}
	public String get_reviewDate() {
		return _reviewDate;
	}
	public void set_reviewDate(String _reviewDate) {
		this._reviewDate = _reviewDate;
	}
	public boolean get_status() {
		return _status;
	}
	public void set_status(boolean _status) {
		this._status = _status;
	}
	private String _reviewText;
	private String _userName;
	private String _reviewDate;
	/**
	 * A primitive boolean, so false until set.
	 */
	private boolean _status;
	
}
