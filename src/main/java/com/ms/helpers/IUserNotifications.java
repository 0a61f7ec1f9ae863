/*
 * Callbacks: validation success with message, login state change, activity closing.
 */
package com.ms.helpers;

public interface IUserNotifications {

	public void userValidatedSuccessfully(String message);
	public void loginStatusChanged();
    public void closeActivity();
}
