/*
 * Runs a two-step sign-up form and sends the result to a SOAP service. The first step collects
 * first name, last name, mobile number and a country picked from a spinner. The second step
 * collects email, password and confirmation. The loginLayoutShown flag decides what the Next
 * button and the step icon do. Each step copies its checked values into activity fields, and
 * registerServiceCall reads those fields to build the request asynchronously. The reply shows
 * either an error dialog or a final dialog that closes the screen.
 */
package com.ms.islambox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.ms.SoapService.MessageService;
import com.ms.SoapService.Register.RegisterResponse;
import com.ms.SoapService.Register.RequestBodyRegister;
import com.ms.SoapService.Register.RequestDataRegister;
import com.ms.SoapService.Register.RequestEnvelopeRegister;
import com.ms.SoapService.ServiceBuilder;
import com.ms.SoapService.SoapHeader.CredentialsData;
import com.ms.SoapService.SoapHeader.SoapHeader;
import com.ms.helpers.CommonMethods;
import com.ms.helpers.CustomDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {
    private static final String TAG = RegisterActivity. class.getSimpleName();
    /**
     * The two step containers. showPersonalLayout and showLoginLayout keep exactly one of them
     * visible, and they must be looked up before either of those methods runs.
     */
    LinearLayout personal,login;
    ImageView btnPersonalLogin;
    SwitchCompat genderSwitch;
    EditText edtFirstName,edtLastName,edtCountry,edtMobile,edtEmail,edtPassword,edtConfirmPassword;
    Button btn_next;
    private TextInputLayout inputLayoutFirstName,inputLayoutLastName,inputLayoutMobile,inputLayoutEmail,inputLayoutPassword,inputLayoutConfirmPassword;

    /**
     * Written only by the spinner's selection listener. They stay null until the first selection
     * callback runs, and they reach the request only when validatePersonalForm copies them into
     * country and countryId.
     */
    String _countryId=null,_countryName=null;

    /**
     * Snapshot of the values that registerServiceCall sends. Personal values are set when step one
     * passes and login values when step two passes. gender starts at "1", the same value the
     * switch listener writes when unchecked, because that listener fires only on a change.
     */
    String email,password,firstName,lastName,country,mobileNumber,gender="1",confirmPassword=null,countryId;
    /**
     * True while the login step is showing. It is changed only by showPersonalLayout and
     * showLoginLayout, and both click listeners branch on it.
     */
    boolean loginLayoutShown=false;
    /**
     * Created once in onCreate, shown just before the register request is sent and hidden first
     * thing in both network callbacks.
     */
    public Dialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // density times 160 gives the screen's dots per inch; a density of 2.0 logs 320. The value
        // is only logged.
        DisplayMetrics metrics=getResources().getDisplayMetrics();
        int pixelDensity=(int)(metrics.density*160f);
        Log.d(TAG, "onCreate: "+pixelDensity);

        // Created before setUpIds so that the dialog exists before any click listener can call
        // validateLoginForm.
        customDialog= CustomDialog.customDialog(RegisterActivity.this);
        // setUpIds must run before setCountriesSpinner, because the spinner code attaches a touch
        // listener to edtCountry and writes into it on selection; in the other order edtCountry
        // would still be null.
        setUpIds();
        setCountriesSpinner();

    }

    /**
     * Looks up every view, starts on the personal step, and wires the step icon, gender switch and
     * Next button.
     */
    private void setUpIds() {

        personal = (LinearLayout) findViewById(R.id.layout_personal);
        login = (LinearLayout) findViewById(R.id.layout_login);
        // Runs as soon as both containers are found, so the screen opens on step one with
        // loginLayoutShown false.
        showPersonalLayout();

        edtFirstName=(EditText) findViewById(R.id.edt_firstname);
        edtLastName=(EditText) findViewById(R.id.edt_lastname);
        edtMobile=(EditText) findViewById(R.id.edt_mobile);
        edtCountry=(EditText) findViewById(R.id.edt_country);
        // Keeps a touch from giving edtCountry keyboard focus; touches are sent to the spinner
        // instead by the listener set in setCountriesSpinner.
        edtCountry.setFocusableInTouchMode(false);
        edtEmail=(EditText) findViewById(R.id.edt_email);
        edtPassword=(EditText) findViewById(R.id.edt_password);
        edtConfirmPassword=(EditText) findViewById(R.id.edt_confirm_password);
        genderSwitch=(SwitchCompat) findViewById(R.id.gender_switch);

        inputLayoutFirstName = (TextInputLayout) findViewById(R.id.input_layout_Firstname);
        inputLayoutLastName = (TextInputLayout) findViewById(R.id.input_layout_lastname);
        inputLayoutMobile = (TextInputLayout) findViewById(R.id.input_layout_mobile);
        inputLayoutEmail = (TextInputLayout) findViewById(R.id.input_layout_Email);
        inputLayoutPassword = (TextInputLayout) findViewById(R.id.input_layout_password);
        inputLayoutConfirmPassword = (TextInputLayout) findViewById(R.id.input_layout_confirm_password);

        btn_next=(Button) findViewById(R.id.btn_next);
        btnPersonalLogin = (ImageView) findViewById(R.id.btn_personal_login);
        // On the personal step the icon acts like Next and advances only if validation passes. On
        // the login step it returns to the personal step with no checks and restores the icon and
        // the NEXT label. Text already typed stays in the fields.
        btnPersonalLogin.setOnClickListener(v->
            {
                if(!loginLayoutShown)
                {
                    validatePersonalForm();
                }
                else if(loginLayoutShown)
                {
                    btnPersonalLogin.setImageDrawable(getResources().getDrawable(R.drawable.personal_active));
                    btn_next.setText("NEXT");
                    showPersonalLayout();
                }

            }
        );

        // Checked maps to "0" and unchecked to "1". These strings are sent unchanged as the
        // request's gender.
        genderSwitch.setOnCheckedChangeListener((buttonView, isChecked) ->{

            if(isChecked) gender="0";
            else gender="1";

        });

        // The same button drives both steps. On the login step each tap that passes validation
        // shows the dialog and starts a new request.
        btn_next.setOnClickListener(v->{

            Log.d(TAG, "setUpIds: Next Button Clicked");

            if(!loginLayoutShown)
            {
                validatePersonalForm();
            }
            else if(loginLayoutShown)
            {
               validateLoginForm();
            }
        });
    }

    /**
     * Checks first name, last name and mobile in that order and stops at the first failure. Only
     * one field gets the error mark and focus per tap, and every failure shows the same toast.
     * Country is not checked here.
     */
    private void validatePersonalForm()
    {
        if(!validateFirstName())  Toast.makeText(this,"No empty field allowed. ",Toast.LENGTH_SHORT).show();
        else if(!validateLastName()) Toast.makeText(this,"No empty field allowed. ",Toast.LENGTH_SHORT).show();
        else if(!validateMobileNumber()) Toast.makeText(this,"No empty field allowed. ",Toast.LENGTH_SHORT).show();
        else
        {
            // The checks test trimmed text, but these values are stored untrimmed, so " Ann " is
            // kept with its spaces. Country comes from the spinner state, not from edtCountry's
            // text.
            firstName=edtFirstName.getText().toString();
            lastName=edtLastName.getText().toString();
            country=_countryName;
            countryId=_countryId;
            mobileNumber=edtMobile.getText().toString();
            Log.d(TAG, "setUpIds: Values Are : "+firstName+" "+ lastName+"  "+country+" "+mobileNumber+" "+gender+" "+countryId);
            // The icon, layout and button label move to the login step together. showLoginLayout
            // sets loginLayoutShown, so the next tap goes to validateLoginForm.
            btnPersonalLogin.setImageDrawable(getResources().getDrawable(R.drawable.login_active));
            showLoginLayout();
            btn_next.setText("REGISTER");
        }
    }

    /**
     * The checks run in this order: email empty, email format, password empty, confirmation empty,
     * match, then length of each. Because the match check comes first, the second length check
     * sees the same trimmed text as the first. For example, "abc12" typed in both fields passes
     * the match and then fails length, since 5 is less than 6.
     */
    private void validateLoginForm() {

        if(!validateEmail())
            Toast.makeText(this,"No empty field allowed. ",Toast.LENGTH_SHORT).show();
        else if(!isValidEmail(edtEmail.getText().toString().trim()))
            Toast.makeText(this," Please Enter Valid Email Address ",Toast.LENGTH_SHORT).show();
        else if(!validatePassword())
            Toast.makeText(this,"No empty field allowed. ",Toast.LENGTH_SHORT).show();
        else if(!validateConfirmPassword())
            Toast.makeText(this,"No empty field allowed. ",Toast.LENGTH_SHORT).show();
        else if (!validaPasswordConfirmPassword())
            Toast.makeText(this,"Password and confirm password do not match.",Toast.LENGTH_SHORT).show();
        else if(! validatePasswordLength(edtPassword.getText().toString().trim()))
            Toast.makeText(this,"Password should be at least six characters long.",Toast.LENGTH_SHORT).show();
        else if(! validatePasswordLength(edtConfirmPassword.getText().toString().trim()))
            Toast.makeText(this,"Password should be at least six characters long.",Toast.LENGTH_SHORT).show();
        else
        {

            // Unlike the personal fields, these are stored trimmed, the same text that the checks
            // tested.
            email=edtEmail.getText().toString().trim();
            password=edtPassword.getText().toString().trim();
            confirmPassword=edtConfirmPassword.getText().toString().trim();
            Log.d(TAG, "setUpIds: Values Are : "+firstName+" "+ lastName+"  "+country+" "+mobileNumber+" "+gender+" "+countryId+" "+email);
            // The dialog is shown before the call because the request is enqueued and this method
            // returns at once; the callbacks hide it.
            CustomDialog.showDialog(RegisterActivity.this,customDialog);
            registerServiceCall();
        }

    }

    /**
     * Builds an envelope whose header carries the fixed service credentials and whose body carries
     * the stored form fields, then enqueues it through Retrofit. It relies on both validation
     * steps having filled the fields; any field not yet set is sent as null. On Android, Retrofit
     * delivers the callbacks on the main thread, so they can touch views and show dialogs.
     */
    public void registerServiceCall() {
        MessageService taskService = ServiceBuilder.buildService(MessageService.class);
        SoapHeader header = new SoapHeader();
        CredentialsData headerData = new CredentialsData();
        // Every request carries the same header user name and password, taken from these literals.
        headerData.setUserName("YOUR_SERVICE_USERNAME");
        headerData.setPassword("YOUR_SERVICE_PASSWORD");
        header.setHeaderData(headerData);
        RequestBodyRegister bodyRegister = new RequestBodyRegister();
        RequestDataRegister dataRegister = new RequestDataRegister();
        dataRegister.setFirstName(firstName);
        dataRegister.setLasttName(lastName);
        dataRegister.setEmail(email);
        dataRegister.setPassword(password);
        dataRegister.setMobileNo(mobileNumber);
        dataRegister.setGender(gender);
        dataRegister.setCountryID(countryId);
        // The device label is a fixed literal; the device ID comes from CommonMethods.getDeviceID
        // for this context.
        dataRegister.setDevice("googletv-v2");
        dataRegister.setDeviceID(CommonMethods.getDeviceID(RegisterActivity.this));
        bodyRegister.setRequestDataRegister(dataRegister);
        RequestEnvelopeRegister envelope = new RequestEnvelopeRegister();
        envelope.setHeader(header);
        envelope.setBody(bodyRegister);
        // enqueue returns at once; the result arrives only through onResponse or onFailure below.
        Call<RegisterResponse> call = taskService.requestRegister(envelope);
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> request, Response<RegisterResponse> response) {

                // Hidden before any branch, so the progress dialog closes whatever the reply
                // holds.
                CustomDialog.hideDialog(RegisterActivity.this, customDialog);

                // A non-2xx status shows the server_error text. A 2xx reply with HasError "true"
                // shows the service's message. HasError "false" shows the result and leads to
                // finishing the screen. Any other HasError value leaves the screen as it is, with
                // only the progress dialog closed.
                if(response!=null)
                {
                    Log.d(TAG, "onResponse: " + response.toString());
                    Log.d(TAG, "onResponse: Successful " + (response.isSuccessful()));

                    if(response.isSuccessful())
                    {
                        // equalsIgnoreCase makes "TRUE" or "True" take this branch too.
                        if(response.body().getHasError().equalsIgnoreCase("true"))
                        {
                            Log.d(TAG, "onResponse: Error Occured Code is "+response.body().getError().getErrorCode());
                            Log.d(TAG, "onResponse: Error Occured Message is "+response.body().getError().getErrorMessage());
                            CommonMethods.showDialog(response.body().getError().getErrorMessage().toString(),RegisterActivity.this);
                        }
                        else if(response.body().getHasError().equalsIgnoreCase("false"))
                        {
                            Log.d(TAG, "onResponse: Result is  "+response.body().getResult());
                            // The result text becomes the message of a dialog whose OK button
                            // closes this activity.
                            showDialogFinish(response.body().getResult(),RegisterActivity.this);
                        }

                    }
                    else
                    {
                        Log.d(TAG, "onResponse: Request Successfull False");
                        CommonMethods.showDialog(getString(R.string.server_error),RegisterActivity.this);
                    }

                }
                else
                {
                    Log.d(TAG, "onResponse: Response is Null...");
                    CommonMethods.showDialog(getString(R.string.connectivity_error),RegisterActivity.this);
                }

            }

            @Override
            public void onFailure(Call<RegisterResponse> request, Throwable t) {

                // Retrofit calls onFailure when the request cannot complete or its reply cannot be
                // processed, rather than for an HTTP error status. The user sees the
                // connectivity_error text.
                CustomDialog.hideDialog(RegisterActivity.this, customDialog);

                Log.d(TAG, "onResponse: " + request.toString()+" Error" + t.getMessage());
                CommonMethods.showDialog(getString(R.string.connectivity_error),RegisterActivity.this);
                // The Crashlytics report wraps only the failure's message in a new Exception, so
                // the original throwable's stack trace is not attached.
                Crashlytics.logException(new Exception("Register Service Error " + t.getMessage()));
            }
        });
    }

    /**
     * The dialog cannot be dismissed by the back key or an outside touch, so OK is the only way
     * out, and it calls this activity's finish. The guard casts mContext to Activity, so callers
     * must pass an Activity, and it skips show once that activity is finishing.
     */
    public void showDialogFinish(String message, final Context mContext)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.MyDialogTheme);
        builder.setMessage(message);
        builder.setPositiveButton(mContext.getString(R.string.text_ok), (dialog, which) -> {
            dialog.cancel();
            finish();
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        if(((Activity)mContext != null) && (!((Activity)mContext).isFinishing()) && (alertDialog != null) && (!alertDialog.isShowing()))
        alertDialog.show();
    }

    /**
     * Only sets the flag and visibility. Callers set the icon and button label themselves.
     */
    private void showPersonalLayout()
    {
        loginLayoutShown=false;
        personal.setVisibility(View.VISIBLE);
        login.setVisibility(View.GONE);
    }

    private void showLoginLayout()
    {
        loginLayoutShown=true;
        personal.setVisibility(View.GONE);
        login.setVisibility(View.VISIBLE);

    }

    /**
     * Empty after trimming marks the field and moves focus to it; otherwise it clears the error.
     * The name, mobile, password and confirmation checks below follow the same pattern, each with
     * its own field and layout.
     */
    private boolean validateEmail() {
        boolean fieldsAreValid=false;
        String email = edtEmail.getText().toString().trim();
        if (email.isEmpty()) {
            // A single space turns on the layout's error state with no visible wording; the toast
            // shown by the caller carries the message.
            inputLayoutEmail.setError(" ");
            requestFocus(edtEmail);
        } else {
            inputLayoutEmail.setErrorEnabled(false);
            fieldsAreValid=true;
        }
        return fieldsAreValid;
    }

    public final boolean isValidEmail(CharSequence target) {
        boolean fieldsAreValid=false;
        if (target != null)
        {
            // This receives the trimmed field text, as the stored email is trimmed. A null target
            // returns false without marking the field.
            if (Patterns.EMAIL_ADDRESS.matcher(target).matches())
            {
                inputLayoutEmail.setErrorEnabled(false);
                fieldsAreValid=true;
            }
            else
            {
                inputLayoutEmail.setError(" ");
                requestFocus(edtEmail);
            }
        }
        return fieldsAreValid;
    }

    /**
     * Same empty check as validateEmail, applied to the password field. Length and matching are
     * tested separately by validateLoginForm.
     */
    private boolean validatePassword() {
        boolean fieldsAreValid=false;
        String pass = edtPassword.getText().toString().trim();
        if (pass.isEmpty()) {
            inputLayoutPassword.setError(" ");
            requestFocus(edtPassword);
        } else {
            inputLayoutPassword.setErrorEnabled(false);
            fieldsAreValid=true;
        }
        return fieldsAreValid;
    }

    /**
     * Callers pass trimmed text, so spaces at either end do not count toward the six. "abc123"
     * passes and "abc12" fails. This method never marks a field.
     */
    private boolean validatePasswordLength(String pass) {
        boolean fieldsAreValid=false;
        if(pass.length()>=6)fieldsAreValid=true;
        return fieldsAreValid;
    }

    /**
     * Trimmed, case-sensitive comparison: "Secret1 " and "Secret1" match, while "secret1" and
     * "Secret1" do not. It sets no error on either field.
     */
    private boolean validaPasswordConfirmPassword() {
        boolean fieldsAreValid=false;

        if(edtConfirmPassword.getText().toString().trim().equals(edtPassword.getText().toString().trim()))
        fieldsAreValid=true;

        return fieldsAreValid;
    }

    /**
     * Same empty check, applied to the confirmation field, with its own layout and focus target.
     */
    private boolean validateConfirmPassword() {
        boolean fieldsAreValid=false;
        String conPas = edtConfirmPassword.getText().toString().trim();
        if (conPas.isEmpty()) {
            inputLayoutConfirmPassword.setError(" ");
            requestFocus(edtConfirmPassword);
        } else {
            inputLayoutConfirmPassword.setErrorEnabled(false);
            fieldsAreValid=true;
        }
        return fieldsAreValid;
    }

    /**
     * Same empty check, applied to the first-name field.
     */
    private boolean validateFirstName() {
        boolean fieldsAreValid=false;
        String first = edtFirstName.getText().toString().trim();
        if (first.isEmpty()) {
            inputLayoutFirstName.setError(" ");
            requestFocus(edtFirstName);
        } else {
            inputLayoutFirstName.setErrorEnabled(false);
            fieldsAreValid=true;
        }
        return fieldsAreValid;
    }
    /**
     * Same empty check, applied to the last-name field.
     */
    private boolean validateLastName() {
        boolean fieldsAreValid=false;
        String last = edtLastName.getText().toString().trim();
        if (last.isEmpty()) {
            inputLayoutLastName.setError(" ");
            requestFocus(edtLastName);
        } else {
            inputLayoutLastName.setErrorEnabled(false);
            fieldsAreValid=true;
        }
        return fieldsAreValid;
    }
    /**
     * Same empty check, applied to the mobile field; the number's format is not checked.
     */
    private boolean validateMobileNumber() {
        boolean fieldsAreValid=false;
        String mobile = edtMobile.getText().toString().trim();
        if (mobile.isEmpty()) {
            inputLayoutMobile.setError(" ");
            requestFocus(edtMobile);
        } else {
            inputLayoutMobile.setErrorEnabled(false);
            fieldsAreValid=true;
        }
        return fieldsAreValid;
    }


    /**
     * Changes the window's soft input mode only when the view accepts focus, so the keyboard is
     * asked to show. The mode stays set on the window after this call.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * Fills the spinner with fixed name and ID pairs and makes edtCountry the visible face of the
     * picker. A selection writes the name into edtCountry and both values into _countryName and
     * _countryId.
     */
    private void setCountriesSpinner()
    {

        // The spinner's position indexes straight into this array, so its order decides both what
        // the listener reads and which entry setSelection below picks. The IDs are strings sent
        // unchanged as CountryID.
        final SpinnerCounry[] items = new SpinnerCounry[] {
                new SpinnerCounry("Abkhazia", "207"),
                new SpinnerCounry("Afghanistan", "1"),
                new SpinnerCounry("Albania", "103"),
                new SpinnerCounry("Algeria", "2"),
                new SpinnerCounry("Andorra", "104"),
                new SpinnerCounry("Angola", "105"),
                new SpinnerCounry("Antigua & Barbuda", "180"),
                new SpinnerCounry("Antigua and Barbuda", "230"),
                new SpinnerCounry("Argentina", "3"),
                new SpinnerCounry("Armenia", "106"),
                new SpinnerCounry("Australia", "4"),
                new SpinnerCounry("Austria", "5"),
                new SpinnerCounry("Azerbaijan", "179"),
                new SpinnerCounry("Bahamas", "6"),
                new SpinnerCounry("Bahrain", "181"),
                new SpinnerCounry("Bangladesh", "7"),
                new SpinnerCounry("Barbados", "107"),
                new SpinnerCounry("Belarus", "182"),
                new SpinnerCounry("Belgium", "8"),
                new SpinnerCounry("Belize", "11"),
                new SpinnerCounry("Benin", "162"),
                new SpinnerCounry("Bermuda", "215"),
                new SpinnerCounry("Bhotan", "231"),
                new SpinnerCounry("Bhutan", "108"),
                new SpinnerCounry("Bolivia", "9"),
                new SpinnerCounry("Bosnia", "109"),
                new SpinnerCounry("Bosnia And Herzegovina", "110"),
                new SpinnerCounry("Botswana", "183"),
                new SpinnerCounry("Brazil", "10"),
                new SpinnerCounry("Brunei", "221"),
                new SpinnerCounry("Brunei Darussalam", "111"),
                new SpinnerCounry("Bulgaria", "12"),
                new SpinnerCounry("Burkina Faso", "112"),
                new SpinnerCounry("Burma", "13"),
                new SpinnerCounry("Burundi", "113"),
                new SpinnerCounry("Cambodia", "14"),
                new SpinnerCounry("Cameroon", "114"),
                new SpinnerCounry("Canada", "96"),
                new SpinnerCounry("Cape Verde", "115"),
                new SpinnerCounry("Central Africa", "165"),
                new SpinnerCounry("Central African Republic", "233"),
                new SpinnerCounry("Chad", "116"),
                new SpinnerCounry("Chile", "15"),
                new SpinnerCounry("China", "16"),
                new SpinnerCounry("Colombia", "17"),
                new SpinnerCounry("Comoros", "158"),
                new SpinnerCounry("Congo", "18"),
                new SpinnerCounry("Costa Rica", "117"),
                new SpinnerCounry("Cote Divoire", "164"),
                new SpinnerCounry("Croatia", "159"),
                new SpinnerCounry("Cuba", "19"),
                new SpinnerCounry("Cyprus", "118"),
                new SpinnerCounry("Czech Republic", "118"),
                new SpinnerCounry("Czechoslovakia", "119"),
                new SpinnerCounry("Denmark", "20"),
                new SpinnerCounry("Djibouti", "120"),
                new SpinnerCounry("Dominica", "121"),
                new SpinnerCounry("Dominican Republic", "21"),
                new SpinnerCounry("Dubai", "222"),
                new SpinnerCounry("East Timor", "122"),
                new SpinnerCounry("Ecuador", "229"),
                new SpinnerCounry("Egypt", "23"),
                new SpinnerCounry("Elsalvador", "24"),
                new SpinnerCounry("Equador", "22"),
                new SpinnerCounry("Equatorial Guinea", "184"),
                new SpinnerCounry("Eritrea", "185"),
                new SpinnerCounry("Estonia", "124"),
                new SpinnerCounry("Ethopia", "25"),
                new SpinnerCounry("Fiji", "234"),
                new SpinnerCounry("Fijian", "166"),
                new SpinnerCounry("Finland", "26"),
                new SpinnerCounry("France", "27"),
                new SpinnerCounry("French Polynesia", "224"),
                new SpinnerCounry("Gabon", "125"),
                new SpinnerCounry("Gambia", "186"),
                new SpinnerCounry("Georgia", "126"),
                new SpinnerCounry("Germany", "28"),
                new SpinnerCounry("Ghana", "29"),
                new SpinnerCounry("Graneda", "187"),
                new SpinnerCounry("Greece", "30"),
                new SpinnerCounry("Grenada", "236"),
                new SpinnerCounry("Guatemala", "31"),
                new SpinnerCounry("Guinea", "160"),
                new SpinnerCounry("Guinea-Bissau", "188"),
                new SpinnerCounry("Guyana", "32"),
                new SpinnerCounry("Haiti", "33"),
                new SpinnerCounry("Holand", "223"),
                new SpinnerCounry("Honduras", "34"),
                new SpinnerCounry("Hong Kong", "35"),
                new SpinnerCounry("Hungary", "36"),
                new SpinnerCounry("Iceland", "37"),
                new SpinnerCounry("India", "38"),
                new SpinnerCounry("Indonesia", "39"),
                new SpinnerCounry("Iran", "40"),
                new SpinnerCounry("Iraq", "41"),
                new SpinnerCounry("Ireland", "42"),
                new SpinnerCounry("Israel", "43"),
                new SpinnerCounry("Italy", "44"),
                new SpinnerCounry("Ivory Coast", "45"),
                new SpinnerCounry("Jamaica", "127"),
                new SpinnerCounry("Japan", "46"),
                new SpinnerCounry("Jordan", "47"),
                new SpinnerCounry("Kazakhstan", "156"),
                new SpinnerCounry("Kenya", "48"),
                new SpinnerCounry("Kiribati", "189"),
                new SpinnerCounry("Korea", "49"),
                new SpinnerCounry("Kosovo", "208"),
                new SpinnerCounry("Kuwait", "128"),
                new SpinnerCounry("Kyrgyzstan", "190"),
                new SpinnerCounry("Laos", "129"),
                new SpinnerCounry("Latvia", "130"),
                new SpinnerCounry("Lebanon", "50"),
                new SpinnerCounry("Lesotho", "191"),
                new SpinnerCounry("Liberia", "51"),
                new SpinnerCounry("Libya", "52"),
                new SpinnerCounry("Liechtenstein", "237"),
                new SpinnerCounry("Lithuania", "131"),
                new SpinnerCounry("Luxembourg", "238"),
                new SpinnerCounry("Luxemburg", "157"),
                new SpinnerCounry("Macedonia", "132"),
                new SpinnerCounry("Madagascar", "53"),
                new SpinnerCounry("Malawi", "192"),
                new SpinnerCounry("Malaysia", "54"),
                new SpinnerCounry("Maldives", "193"),
                new SpinnerCounry("Mali", "194"),
                new SpinnerCounry("Malta", "133"),
                new SpinnerCounry("Marshal Islands", "195"),
                new SpinnerCounry("Marshall Islands", "239"),
                new SpinnerCounry("Martinique", "55"),
                new SpinnerCounry("Mauritania", "134"),
                new SpinnerCounry("Mauritius", "135"),
                new SpinnerCounry("Mexico", "56"),
                new SpinnerCounry("Micronesia", "167"),
                new SpinnerCounry("Moldova", "168"),
                new SpinnerCounry("Monaco", "136"),
                new SpinnerCounry("Mongolia", "137"),
                new SpinnerCounry("Montenegro", "196"),
                new SpinnerCounry("Morocco", "57"),
                new SpinnerCounry("Mozambique", "138"),
                new SpinnerCounry("Nagorno-Karabakh", "209"),
                new SpinnerCounry("Namibia", "139"),
                new SpinnerCounry("Nauru", "169"),
                new SpinnerCounry("Nepal", "58"),
                new SpinnerCounry("Netherland", "59"),
                new SpinnerCounry("New Zealand", "60"),
                new SpinnerCounry("Nicaragua", "61"),
                new SpinnerCounry("Niger", "140"),
                new SpinnerCounry("Nigeria", "62"),
                new SpinnerCounry("North Korea", "217"),
                new SpinnerCounry("Northern Cyprus", "210"),
                new SpinnerCounry("Norway", "63"),
                new SpinnerCounry("Oman", "141"),
                new SpinnerCounry("Pakistan", "64"),
                new SpinnerCounry("Palau", "197"),
                new SpinnerCounry("Palestine", "142"),
                new SpinnerCounry("Panama", "65"),
                new SpinnerCounry("Papua New Guinea", "101"),
                new SpinnerCounry("Paraguay", "66"),
                new SpinnerCounry("Peru", "67"),
                new SpinnerCounry("Philippines", "68"),
                new SpinnerCounry("Poland", "69"),
                new SpinnerCounry("Porto Rico", "225"),
                new SpinnerCounry("Portugal", "70"),
                new SpinnerCounry("Puerto Rico", "218"),
                new SpinnerCounry("Qatar", "143"),
                new SpinnerCounry("Repulic Of Korea", "226"),
                new SpinnerCounry("Romania", "71"),
                new SpinnerCounry("Russia", "72"),
                new SpinnerCounry("Rwanda", "144"),
                new SpinnerCounry("SADR", "211"),
                new SpinnerCounry("Saint Kitts and Nevis", "198"),
                new SpinnerCounry("Saint Lucia", "199"),
                new SpinnerCounry("Saint Vincent and the Grenadines", "200"),
                new SpinnerCounry("Salvador", "227"),
                new SpinnerCounry("Samoa", "123"),
                new SpinnerCounry("San Marino", "170"),
                new SpinnerCounry("Sao Tome and Principe", "171"),
                new SpinnerCounry("Saudi Arabia", "73"),
                new SpinnerCounry("Senegal", "74"),
                new SpinnerCounry("Serbia", "172"),
                new SpinnerCounry("Seychelles", "173"),
                new SpinnerCounry("Sierra Leone", "174"),
                new SpinnerCounry("Singapore", "75"),
                new SpinnerCounry("Slovakia", "201"),
                new SpinnerCounry("Slovenia", "145"),
                new SpinnerCounry("Solomon Island", "202"),
                new SpinnerCounry("Solomon Islands", "240"),
                new SpinnerCounry("Somalia", "76"),
                new SpinnerCounry("Somaliland", "212"),
                new SpinnerCounry("South Africa", "77"),
                new SpinnerCounry("South Korea", "220"),
                new SpinnerCounry("South Ossetia", "213"),
                new SpinnerCounry("Spain", "78"),
                new SpinnerCounry("Sri Lanka", "146"),
                new SpinnerCounry("Srilanka", "79"),
                new SpinnerCounry("Sudan", "80"),
                new SpinnerCounry("Suriname", "81"),
                new SpinnerCounry("Swaziland", "203"),
                new SpinnerCounry("Sweden", "82"),
                new SpinnerCounry("Switzerland", "83"),
                new SpinnerCounry("Syria", "84"),
                new SpinnerCounry("Taiwan", "85"),
                new SpinnerCounry("Tajikistan", "161"),
                new SpinnerCounry("Tanzania", "86"),
                new SpinnerCounry("Thailand", "87"),
                new SpinnerCounry("The Gambia", "235"),
                new SpinnerCounry("Togo", "175"),
                new SpinnerCounry("Tokelau", "176"),
                new SpinnerCounry("Tonga", "204"),
                new SpinnerCounry("Transnistria", "214"),
                new SpinnerCounry("Trinidad", "219"),
                new SpinnerCounry("Trinidad And Tobago", "100"),
                new SpinnerCounry("Tunis", "228"),
                new SpinnerCounry("Tunisia", "88"),
                new SpinnerCounry("Turkey", "89"),
                new SpinnerCounry("Turkmenistan", "148"),
                new SpinnerCounry("Tuvalu", "205"),
                new SpinnerCounry("UAE", "147"),
                new SpinnerCounry("Uganda", "149"),
                new SpinnerCounry("Ukraine", "151"),
                new SpinnerCounry("United Kingdom", "97"),
                new SpinnerCounry("Uruguay", "91"),
                new SpinnerCounry("USA", "95"),
                new SpinnerCounry("Uzbekistan", "206"),
                new SpinnerCounry("Vanuatu", "177"),
                new SpinnerCounry("Vatican City", "152"),
                new SpinnerCounry("Venezuela", "92"),
                new SpinnerCounry("Vietnam", "93"),
                new SpinnerCounry("Yemen", "153"),
                new SpinnerCounry("Yugoslavia", "94"),
                new SpinnerCounry("Zambia", "154"),
                new SpinnerCounry("Zimbabwe", "155")};

        // ArrayAdapter labels each row with toString, which SpinnerCounry returns as the display
        // name.
        ArrayAdapter<SpinnerCounry> adapter = new ArrayAdapter<SpinnerCounry>(this, android.R.layout.simple_spinner_item,
                items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        final Spinner s = (Spinner) findViewById(R.id.spinner);
        s.setAdapter(adapter);

        // Each touch event on edtCountry opens the spinner's dropdown. Returning false leaves the
        // event unconsumed, so the view's default touch handling still runs.
        edtCountry.setOnTouchListener((View v,MotionEvent event)->
        {
            s.performClick();
            return false;
        });



        // Runs after the initial setSelection and after each user pick. position is the index into
        // items, so the name and ID always come from the same entry.
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Log.d(TAG, "onItemSelected: "+position);
                _countryId=items[position].getValue();
                _countryName=items[position].getSpinnerText();
                if(_countryName!=null) edtCountry.setText(_countryName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.d(TAG, "onNothingSelected: ");
            }
        });

        // Preselects the entry at index 222. This index must stay below items.length, or
        // setSelection will not select it. The listener then fills edtCountry and the country
        // fields without any tap.
        s.setSelection(222);
    }

    /**
     * An inner class pairing a display name with the ID string sent to the service.
     */
    public class SpinnerCounry {

        String spinnerText;
        String value;

        public SpinnerCounry(String spinnerText, String value) {
            this.spinnerText = spinnerText;
            this.value = value;
        }

        public String getSpinnerText() {
            return spinnerText;
        }

        /**
         * The ID string that becomes countryId and is sent as CountryID.
         */
        public String getValue() { return value; }

        // The spinner displays toString(), so it returns the spinnerText.
        @Override
        public String toString() {
            return spinnerText;
        }
    }

    /**
     * These lifecycle overrides only log and then hand over to the superclass.
     */
    @Override
    protected void onPause() {
        Log.d(TAG, "onPause: ");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop: ");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ");
        super.onBackPressed();
    }
}
