/*
 * Stores one user's email and password in a private SharedPreferences file named userDetail and
 * reads them back, giving an empty string for a value that was never saved.
 */
package com.ms.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class UserDetailSharedPref {

    SharedPreferences userDetailSP;
    /**
     * One editor is made in init and reused for every save.
     */
    SharedPreferences.Editor userDetailEditor;
    Context context;

    String USER_DETAIL_KEY = "userDetail";
    String USERNAME_KEY = "username";
    String PASSWORD_KEY = "password";

    public UserDetailSharedPref(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        userDetailSP = this.context.getSharedPreferences(USER_DETAIL_KEY, Context.MODE_PRIVATE);
        userDetailEditor = userDetailSP.edit();
    }

    public void saveUserDetail(String email, String password) {
        // clear drops any earlier entries so only the newest pair remains; apply writes the change
        // asynchronously.
        userDetailEditor.clear();
        userDetailEditor.putString(USERNAME_KEY, email);
        userDetailEditor.putString(PASSWORD_KEY, password);
        userDetailEditor.apply();
    }

    public String getUserPassword() {
        return userDetailSP.getString(PASSWORD_KEY, "");
    }

    public String getUserEmail() {
        return userDetailSP.getString(USERNAME_KEY, "");
    }
}
