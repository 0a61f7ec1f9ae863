/*
 * Stores one sign-in boolean in a private SharedPreferences file. The constructor opens the file
 * and creates one editor that every save reuses. saveSignInState clears the whole file before
 * writing, so this key is the only one left. apply writes in the background. getSignInState
 * returns false until a value has been saved.
 */
package com.ms.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class SignInStateSharedPref {

    String SIGN_IN_STATE_SF = "signInStateSF";
    String SIGN_IN_KEY = "signStateKey";

    Context context;
    SharedPreferences signInStateSF;
    SharedPreferences.Editor signInStateEditor;

    public SignInStateSharedPref(Context context){

        this.context = context;
        init();
    }

    private void init() {

        signInStateSF = context.getSharedPreferences(SIGN_IN_STATE_SF, context.MODE_PRIVATE);
        signInStateEditor = signInStateSF.edit();
    }

    public void saveSignInState(boolean signInState){

        signInStateEditor.clear();
        signInStateEditor.putBoolean(SIGN_IN_KEY, signInState);
        signInStateEditor.apply();
    }

    public boolean getSignInState(){

     return signInStateSF.getBoolean(SIGN_IN_KEY, false);
    }
}
