/*
 * Shows a full-screen registration form, checks its fields, and sends a registration request
 * through a UsercastInfoThread while a progress dialog is shown. Field checks and the country
 * spinner feed one call that starts the thread. The result comes back through
 * UserRegistrationCompletedAsynch, which stores it in _userInfo and posts message 1 to mHandler.
 * The handler, running on the thread that created the activity, dismisses the dialog and shows a
 * failure, success or no-connection popup. _countryId is written by the spinner listener and read
 * both by validation and by the request. _userInfo is written by the result callback and read by
 * the handler step.
 */
package com.ms.islambox;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.ms.classes.MyProgressDialog;
import com.ms.helpers.CommonMethods;
import com.ms.helpers.IUserNotifications;
import com.ms.helpers.UserMessage;
import com.ms.helpers.UsercastInfo;
import com.ms.helpers.UsercastInfoThread;

import java.util.List;

public class RegisterUser extends Activity implements IUserNotifications {
	
	/**
	 * Device identity read once in onCreate and sent with every registration request.
	 */
	String _deviceId, _deviceName;
	/**
	 * Holds the dialog currently shown, or null when none is showing; dismissProgressDialog relies
	 * on that null.
	 */
	MyProgressDialog _progressDialog;
	/**
	 * Server id of the chosen country, set by the spinner listener; validation fails while it is
	 * still null.
	 */
	String _countryId = null;
	UserMessage _userMessage;
	/**
	 * Last registration result, or null when the request returned no data; written before message
	 * 1 is posted so the handler sees it.
	 */
	UsercastInfo _userInfo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, because Android rejects
		// window feature requests once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.register_form);
		_deviceId = CommonMethods.getDeviceID(this);
		_deviceName = CommonMethods.getDeviceName(this);
		_userMessage = new UserMessage(this, false);
		
		// Buttons are wired before the spinner is filled, but both need the layout set just above
		// because they look up views by id.
		setButtons();
		setCountriesSpinner();
	}
	
	/**
	 * Created as a field, so it binds to the looper of the thread that builds the activity;
	 * messages posted from the worker therefore run UserRegistrationCompleted there. Only what
	 * code 1 is handled; any other code is ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				UserRegistrationCompleted();
				break;
			}
		}
	};
	
	
	/**
	 * Replaces any previous reference, so only the most recently shown dialog can later be
	 * dismissed.
	 */
	private void showProgressDialog()
	{
		_progressDialog = new MyProgressDialog(this,false);
		_progressDialog.show();
	}
	
	

	private void dismissProgressDialog()
	{
		// The null check lets closeActivity call this even when no request is in progress, and
		// clearing the field stops a second dismiss on the same dialog.
		if(_progressDialog != null)
		{
			_progressDialog.dismiss();
			_progressDialog = null;
		}
	}
	
	/**
	 * Chooses by view id between the same two actions the button listeners in setButtons run:
	 * register or close.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnregister:
			validateRegistrationFormAndRegister();
			break;
		case R.id.btn_cancleRegister:
			closeActivity();
			break;
		}
	}
	
	private void setButtons() {
		Button btnRegister = (Button) findViewById(R.id.btnregister);
		btnRegister.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				validateRegistrationFormAndRegister();
			}
		});
		
		Button btnCancle = (Button) findViewById(R.id.btn_cancleRegister);
		btnCancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				closeActivity();
			}
		});
	}
	
	

	/**
	 * Every check runs even after an earlier one fails, so all error labels are shown or hidden in
	 * one pass. The collected values are set only in the valid branches, and registration starts
	 * only when every check passed, so no null reaches RegisterNewUser.
	 */
	private void validateRegistrationFormAndRegister()
	{
		boolean isRegisterFormValid = true;
		
		EditText txtfirstname = (EditText) findViewById(R.id.txtfirsttname);
		TextView textFirstNameError = (TextView) findViewById(R.id.textFirstNameError);
		
		EditText txtlastname = (EditText) findViewById(R.id.txtlastname);
		TextView textLastNameError = (TextView) findViewById(R.id.textLastNameError);
		
		EditText txtmobile = (EditText) findViewById(R.id.txtmobileno);
		TextView txtmobileError = (TextView) findViewById(R.id.textMobileError);
		
		EditText txtloginemail = (EditText) findViewById(R.id.txtloginemail_field);
		TextView txtloginemailError = (TextView) findViewById(R.id.textEmailError);
		
		EditText txtpassword = (EditText) findViewById(R.id.txtpassword);
		TextView txtpasswordError = (TextView) findViewById(R.id.textPasswordError);
		
		TextView spinnerCountryError = (TextView) findViewById(R.id.spinnerCountryError);
		
		RadioButton optionMale = (RadioButton) findViewById(R.id.rbtn_male);
		RadioButton optionFemale = (RadioButton) findViewById(R.id.rbtn_female);
		
		CheckBox i_agree = (CheckBox) findViewById(R.id.chkBox_i_agree);
		TextView txtIAgree = (TextView) findViewById(R.id.iAgreeError);
		
		String firstName = null;
		String lastName = null;
		String mobileNo = null;
		String email = null;
		String password = null;
		// Defaults to "1", the same value as the male option, so a form with neither option
		// checked is sent as "1".
		String gender = "1";
		
		
		// The pattern allows only ASCII letters, dots and spaces: "Mary Ann" and "J. Smith" pass,
		// while "O'Neil" or "José" fail. The pattern also matches an empty string, which is why
		// the equals("") test is needed.
		if (txtfirstname.getText().toString() == null || 
				txtfirstname.getText().toString().equals("") ||
				!(txtfirstname.getText().toString().matches("[a-zA-Z. ]*"))) 
		{
			textFirstNameError.setVisibility(View.VISIBLE);
			isRegisterFormValid = false;
		} else {
			textFirstNameError.setVisibility(View.GONE);
			firstName = txtfirstname.getText().toString();
		}
		
		if (txtlastname.getText().toString() == null ||
				txtlastname.getText().toString().equals("") ||
				!(txtlastname.getText().toString().matches("[a-zA-Z. ]*"))) 
		{
			textLastNameError.setVisibility(View.VISIBLE);
			isRegisterFormValid = false;
		} else {
			textLastNameError.setVisibility(View.GONE);
			lastName = txtlastname.getText().toString();
		}
		
		
		// Only the length is checked, from 8 to 20 characters of any kind: "1234567" (7) fails,
		// "12345678" passes.
		if (txtmobile.getText().toString() == null
				|| txtmobile.getText().toString().equals("") 
				|| txtmobile.getText().toString().length() < 8
				|| txtmobile.getText().toString().length() > 20) 
		{
			txtmobileError.setVisibility(View.VISIBLE);
			isRegisterFormValid = false;
		}
		else 
		{
			txtmobileError.setVisibility(View.GONE);
			mobileNo = txtmobile.getText().toString();
		}

		// Empty input and badly formed input share one label, so its text is set on each failing
		// path before it is shown.
		if (txtloginemail.getText().toString() == null
				|| txtloginemail.getText().toString().equals("")) 
		{
			txtloginemailError.setText("Please enter Email!");
			txtloginemailError.setVisibility(View.VISIBLE);
			isRegisterFormValid = false;
		}
		else if (CommonMethods.isEmailValid(txtloginemail.getText().toString()))
		{
			email = txtloginemail.getText().toString();
			txtloginemailError.setVisibility(View.GONE);
		}
		else
		{
			txtloginemailError.setText("Invalid Email Address!");
			txtloginemailError.setVisibility(View.VISIBLE);
			isRegisterFormValid = false;
		}
		
		// Length must be from 6 to 20 characters: "abcde" fails, "abcdef" passes.
		if (txtpassword.getText().toString() == null
				|| txtpassword.getText().toString().equals("") 
				|| txtpassword.getText().toString().length() < 6
				|| txtpassword.getText().toString().length() > 20) 
		{
			txtpasswordError.setVisibility(View.VISIBLE);
			isRegisterFormValid = false;
		}
		else 
		{
			txtpasswordError.setVisibility(View.GONE);
			password = txtpassword.getText().toString();
		}
		
		// Blocks submission until the spinner listener has stored a country id.
		if (_countryId == null || _countryId == "") 
		{
			spinnerCountryError.setVisibility(View.VISIBLE);
			isRegisterFormValid = false;
		}
		else 
		{
			spinnerCountryError.setVisibility(View.GONE);
		}
		
		if (optionMale.isChecked()) 
		{
			gender = "1";
		}
		
		// Checked after the male option, so if both were checked the female value "0" would be
		// sent.
		if (optionFemale.isChecked()) 
		{
			gender = "0";
		}
		
		if (!i_agree.isChecked()) 
		{
			txtIAgree.setVisibility(View.VISIBLE);
			isRegisterFormValid = false;
		}
		else 
		{
			txtIAgree.setVisibility(View.GONE);
		}
		
		
		if (!isRegisterFormValid) 
		{
			return;
		}
		else
		{
			// The keyboard is hidden before the request starts so it does not sit over the
			// progress dialog.
			CommonMethods.hideSoftKeyboard(this,txtpassword);
			RegisterNewUser(firstName, lastName, mobileNo, email, password, gender);
		}
	}
	
	
	
	
	/**
	 * Builds the country list shown in the spinner and keeps _countryId in step with the selected
	 * row.
	 */
	private void setCountriesSpinner() 
	{
		// The array length must match the entries below: indices run from 0 to 231, so adding a
		// country means raising 232 and filling every new slot, since the adapter shows each
		// element as a row.
		final SpinnerCounry[] items = new SpinnerCounry[232];
		// Each entry pairs the displayed name with the id sent to the server; the list is ordered
		// by name, not by id.
		items[0] = new SpinnerCounry("Abkhazia", "207");
		items[1] = new SpinnerCounry("Afghanistan", "1");
		items[2] = new SpinnerCounry("Albania", "103");
		items[3] = new SpinnerCounry("Algeria", "2");
		items[4] = new SpinnerCounry("Andorra", "104");
		items[5] = new SpinnerCounry("Angola", "105");
		items[6] = new SpinnerCounry("Antigua & Barbuda", "180");
		items[7] = new SpinnerCounry("Antigua and Barbuda", "230");
		items[8] = new SpinnerCounry("Argentina", "3");
		items[9] = new SpinnerCounry("Armenia", "106");
		items[10] = new SpinnerCounry("Australia", "4");
		items[11] = new SpinnerCounry("Austria", "5");
		items[12] = new SpinnerCounry("Azerbaijan", "179");
		items[13] = new SpinnerCounry("Bahamas", "6");
		items[14] = new SpinnerCounry("Bahrain", "181");
		items[15] = new SpinnerCounry("Bangladesh", "7");
		items[16] = new SpinnerCounry("Barbados", "107");
		items[17] = new SpinnerCounry("Belarus", "182");
		items[18] = new SpinnerCounry("Belgium", "8");
		items[19] = new SpinnerCounry("Belize", "11");
		items[20] = new SpinnerCounry("Benin", "162");
		items[21] = new SpinnerCounry("Bermuda", "215");
		items[22] = new SpinnerCounry("Bhotan", "231");
		items[23] = new SpinnerCounry("Bhutan", "108");
		items[24] = new SpinnerCounry("Bolivia", "9");
		items[25] = new SpinnerCounry("Bosnia", "109");
		items[26] = new SpinnerCounry("Bosnia And Herzegovina", "110");
		items[27] = new SpinnerCounry("Botswana", "183");
		items[28] = new SpinnerCounry("Brazil", "10");
		items[29] = new SpinnerCounry("Brunei", "221");
		items[30] = new SpinnerCounry("Brunei Darussalam", "111");
		items[31] = new SpinnerCounry("Bulgaria", "12");
		items[32] = new SpinnerCounry("Burkina Faso", "112");
		items[33] = new SpinnerCounry("Burma", "13");
		items[34] = new SpinnerCounry("Burundi", "113");
		items[35] = new SpinnerCounry("Cambodia", "14");
		items[36] = new SpinnerCounry("Cameroon", "114");
		items[37] = new SpinnerCounry("Canada", "96");
		items[38] = new SpinnerCounry("Cape Verde", "115");
		items[39] = new SpinnerCounry("Central Africa", "165");
		items[40] = new SpinnerCounry("Central African Republic", "233");
		items[41] = new SpinnerCounry("Chad", "116");
		items[42] = new SpinnerCounry("Chile", "15");
		items[43] = new SpinnerCounry("China", "16");
		items[44] = new SpinnerCounry("Colombia", "17");
		items[45] = new SpinnerCounry("Comoros", "158");
		items[46] = new SpinnerCounry("Congo", "18");
		items[47] = new SpinnerCounry("Costa Rica", "117");
		items[48] = new SpinnerCounry("Cote Divoire", "164");
		items[49] = new SpinnerCounry("Croatia", "159");
		items[50] = new SpinnerCounry("Cuba", "19");
		items[51] = new SpinnerCounry("Cyprus", "118");
		items[52] = new SpinnerCounry("Czech Republic", "118");
		items[53] = new SpinnerCounry("Czechoslovakia", "119");
		items[54] = new SpinnerCounry("Denmark", "20");
		items[55] = new SpinnerCounry("Djibouti", "120");
		items[56] = new SpinnerCounry("Dominica", "121");
		items[57] = new SpinnerCounry("Dominican Republic", "21");

		items[58] = new SpinnerCounry("Dubai", "222");
		items[59] = new SpinnerCounry("East Timor", "122");
		items[60] = new SpinnerCounry("Ecuador", "229");
		items[61] = new SpinnerCounry("Egypt", "23");
		items[62] = new SpinnerCounry("Elsalvador", "24");
		items[63] = new SpinnerCounry("Equador", "22");
		items[64] = new SpinnerCounry("Equatorial Guinea", "184");
		items[65] = new SpinnerCounry("Eritrea", "185");
		items[66] = new SpinnerCounry("Estonia", "124");
		items[67] = new SpinnerCounry("Ethopia", "25");
		items[68] = new SpinnerCounry("Fiji", "234");
		items[69] = new SpinnerCounry("Fijian", "166");
		items[70] = new SpinnerCounry("Finland", "26");
		items[71] = new SpinnerCounry("France", "27");
		items[72] = new SpinnerCounry("French Polynesia", "224");
		items[73] = new SpinnerCounry("Gabon", "125");
		items[74] = new SpinnerCounry("Gambia", "186");
		items[75] = new SpinnerCounry("Georgia", "126");
		items[76] = new SpinnerCounry("Germany", "28");
		items[77] = new SpinnerCounry("Ghana", "29");
		items[78] = new SpinnerCounry("Graneda", "187");
		items[79] = new SpinnerCounry("Greece", "30");
		items[80] = new SpinnerCounry("Grenada", "236");
		items[81] = new SpinnerCounry("Guatemala", "31");
		items[82] = new SpinnerCounry("Guinea", "160");
		items[83] = new SpinnerCounry("Guinea-Bissau", "188");
		items[84] = new SpinnerCounry("Guyana", "32");
		items[85] = new SpinnerCounry("Haiti", "33");
		items[86] = new SpinnerCounry("Holand", "223");
		items[87] = new SpinnerCounry("Honduras", "34");
		items[88] = new SpinnerCounry("Hong Kong", "35");
		items[89] = new SpinnerCounry("Hungary", "36");
		items[90] = new SpinnerCounry("Iceland", "37");
		items[91] = new SpinnerCounry("India", "38");
		items[92] = new SpinnerCounry("Indonesia", "39");
		items[93] = new SpinnerCounry("Iran", "40");
		items[94] = new SpinnerCounry("Iraq", "41");
		items[95] = new SpinnerCounry("Ireland", "42");
		items[96] = new SpinnerCounry("Israel", "43");
		items[97] = new SpinnerCounry("Italy", "44");
		items[98] = new SpinnerCounry("Ivory Coast", "45");
		items[99] = new SpinnerCounry("Jamaica", "127");
		items[100] = new SpinnerCounry("Japan", "46");
		items[101] = new SpinnerCounry("Jordan", "47");
		items[102] = new SpinnerCounry("Kazakhstan", "156");
		items[103] = new SpinnerCounry("Kenya", "48");
		items[104] = new SpinnerCounry("Kiribati", "189");
		items[105] = new SpinnerCounry("Korea", "49");
		items[106] = new SpinnerCounry("Kosovo", "208");
		items[107] = new SpinnerCounry("Kuwait", "128");
		
		items[108] = new SpinnerCounry("Kyrgyzstan", "190");
		items[109] = new SpinnerCounry("Laos", "129");
		items[110] = new SpinnerCounry("Latvia", "130");
		items[111] = new SpinnerCounry("Lebanon", "50");
		items[112] = new SpinnerCounry("Lesotho", "191");
		items[113] = new SpinnerCounry("Liberia", "51");
		items[114] = new SpinnerCounry("Libya", "52");
		items[115] = new SpinnerCounry("Liechtenstein", "237");
		items[116] = new SpinnerCounry("Lithuania", "131");
		items[117] = new SpinnerCounry("Luxembourg", "238");
		items[118] = new SpinnerCounry("Luxemburg", "157");
		items[119] = new SpinnerCounry("Macedonia", "132");
		items[120] = new SpinnerCounry("Madagascar", "53");
		items[121] = new SpinnerCounry("Malawi", "192");
		items[122] = new SpinnerCounry("Malaysia", "54");		
		items[123] = new SpinnerCounry("Maldives", "193");		
		items[124] = new SpinnerCounry("Mali", "194");
		items[125] = new SpinnerCounry("Malta", "133");
		items[126] = new SpinnerCounry("Marshal Islands", "195");
		items[127] = new SpinnerCounry("Marshall Islands", "239");
		items[128] = new SpinnerCounry("Martinique", "55");
		items[129] = new SpinnerCounry("Mauritania", "134");
		items[130] = new SpinnerCounry("Mauritius", "135");
		items[131] = new SpinnerCounry("Mexico", "56");
		items[132] = new SpinnerCounry("Micronesia", "167");
		items[133] = new SpinnerCounry("Moldova", "168");
		items[134] = new SpinnerCounry("Monaco", "136");
		items[135] = new SpinnerCounry("Mongolia", "137");
		items[136] = new SpinnerCounry("Montenegro", "196");
		items[137] = new SpinnerCounry("Morocco", "57");
		items[138] = new SpinnerCounry("Mozambique", "138");
		items[139] = new SpinnerCounry("Nagorno-Karabakh", "209");
		items[140] = new SpinnerCounry("Namibia", "139");
		items[141] = new SpinnerCounry("Nauru", "169");
		items[142] = new SpinnerCounry("Nepal", "58");
		items[143] = new SpinnerCounry("Netherland", "59");
		items[144] = new SpinnerCounry("New Zealand", "60");
		items[145] = new SpinnerCounry("Nicaragua", "61");
		items[146] = new SpinnerCounry("Niger", "140");
		items[147] = new SpinnerCounry("Nigeria", "62");
		items[148] = new SpinnerCounry("North Korea", "217");
		items[149] = new SpinnerCounry("Northern Cyprus", "210");
		items[150] = new SpinnerCounry("Norway", "63");
		items[151] = new SpinnerCounry("Oman", "141");
		items[152] = new SpinnerCounry("Pakistan", "64");
		items[153] = new SpinnerCounry("Palau", "197");
		items[154] = new SpinnerCounry("Palestine", "142");
		items[155] = new SpinnerCounry("Panama", "65");
		items[156] = new SpinnerCounry("Papua New Guinea", "101");
		items[157] = new SpinnerCounry("Paraguay", "66");
		items[158] = new SpinnerCounry("Peru", "67");
		items[159] = new SpinnerCounry("Philippines", "68");
		items[160] = new SpinnerCounry("Poland", "69");
		items[161] = new SpinnerCounry("Porto Rico", "225");
		items[162] = new SpinnerCounry("Portugal", "70");
		items[163] = new SpinnerCounry("Puerto Rico", "218");
		items[164] = new SpinnerCounry("Qatar", "143");
		items[165] = new SpinnerCounry("Repulic Of Korea", "226");
		items[166] = new SpinnerCounry("Romania", "71");
		items[167] = new SpinnerCounry("Russia", "72");
		items[168] = new SpinnerCounry("Rwanda", "144");
		items[169] = new SpinnerCounry("SADR", "211");
		items[170] = new SpinnerCounry("Saint Kitts and Nevis", "198");
		items[171] = new SpinnerCounry("Saint Lucia", "199");
		items[172] = new SpinnerCounry("Saint Vincent and the Grenadines", "200");
		items[173] = new SpinnerCounry("Salvador", "227");
		items[174] = new SpinnerCounry("Samoa", "123");
		items[175] = new SpinnerCounry("San Marino", "170");
		items[176] = new SpinnerCounry("Sao Tome and Principe", "171");
		items[177] = new SpinnerCounry("Saudi Arabia", "73");
		items[178] = new SpinnerCounry("Senegal", "74");
		items[179] = new SpinnerCounry("Serbia", "172");
		items[180] = new SpinnerCounry("Seychelles", "173");
		items[181] = new SpinnerCounry("Sierra Leone", "174");
		items[182] = new SpinnerCounry("Singapore", "75");
		items[183] = new SpinnerCounry("Slovakia", "201");
		items[184] = new SpinnerCounry("Slovenia", "145");
		items[185] = new SpinnerCounry("Solomon Island", "202");
		items[186] = new SpinnerCounry("Solomon Islands", "240");
		items[187] = new SpinnerCounry("Somalia", "76");
		items[188] = new SpinnerCounry("Somaliland", "212");
		items[189] = new SpinnerCounry("South Africa", "77");
		items[190] = new SpinnerCounry("South Korea", "220");
		items[191] = new SpinnerCounry("South Ossetia", "213");
		items[192] = new SpinnerCounry("Spain", "78");
		items[193] = new SpinnerCounry("Sri Lanka", "146");
		items[194] = new SpinnerCounry("Srilanka", "79");
		items[195] = new SpinnerCounry("Sudan", "80");
		items[196] = new SpinnerCounry("Suriname", "81");
		items[197] = new SpinnerCounry("Swaziland", "203");
		items[198] = new SpinnerCounry("Sweden", "82");
		items[199] = new SpinnerCounry("Switzerland", "83");
		items[200] = new SpinnerCounry("Syria", "84");
		items[201] = new SpinnerCounry("Taiwan", "85");
		items[202] = new SpinnerCounry("Tajikistan", "161");
		items[203] = new SpinnerCounry("Tanzania", "86");
		items[204] = new SpinnerCounry("Thailand", "87");
		items[205] = new SpinnerCounry("The Gambia", "235");
		items[206] = new SpinnerCounry("Togo", "175");
		items[207] = new SpinnerCounry("Tokelau", "176");
		items[208] = new SpinnerCounry("Tonga", "204");
		items[209] = new SpinnerCounry("Transnistria", "214");
		items[210] = new SpinnerCounry("Trinidad", "219");
		items[211] = new SpinnerCounry("Trinidad And Tobago", "100");
		items[212] = new SpinnerCounry("Tunis", "228");
		items[213] = new SpinnerCounry("Tunisia", "88");
		items[214] = new SpinnerCounry("Turkey", "89");
		items[215] = new SpinnerCounry("Turkmenistan", "148");
		items[216] = new SpinnerCounry("Tuvalu", "205");
		items[217] = new SpinnerCounry("UAE", "147");
		items[218] = new SpinnerCounry("Uganda", "149");
		items[219] = new SpinnerCounry("Ukraine", "151");
		items[220] = new SpinnerCounry("United Kingdom", "97");
		items[221] = new SpinnerCounry("Uruguay", "91");
		items[222] = new SpinnerCounry("USA", "95");
		items[223] = new SpinnerCounry("Uzbekistan", "206");
		items[224] = new SpinnerCounry("Vanuatu", "177");
		items[225] = new SpinnerCounry("Vatican City", "152");
		items[226] = new SpinnerCounry("Venezuela", "92");
		items[227] = new SpinnerCounry("Vietnam", "93");
		items[228] = new SpinnerCounry("Yemen", "153");
		items[229] = new SpinnerCounry("Yugoslavia", "94");
		items[230] = new SpinnerCounry("Zambia", "154");
		items[231] = new SpinnerCounry("Zimbabwe", "155");

		// ArrayAdapter shows each element through toString, which SpinnerCounry returns as its
		// display name.
		ArrayAdapter<SpinnerCounry> adapter = new ArrayAdapter<SpinnerCounry>(this, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner s = (Spinner) findViewById(R.id.spinner);
		s.setAdapter(adapter);
		s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			// position indexes the same items array the adapter was built from, so it maps
			// straight to the chosen entry; items is final so this inner class can capture it.
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				_countryId = items[position].getValue();
			}
			public void onNothingSelected(AdapterView<?> parent) { }
		});
		
		// Index 222 is "USA" with id "95", making it the default country. The index is positional,
		// so inserting an entry before USA would move the default to another country.
		s.setSelection(222);
	}
	
	
	

	/**
	 * Spinner row holding a display name and the country id sent in the registration request.
	 */
	class SpinnerCounry 
	{
		String spinnerText, value;

		public SpinnerCounry(String spinnerText, String value) {
			this.spinnerText = spinnerText;
			this.value = value;
		}
		
		public String getSpinnerText() { return this.spinnerText; }
		public String getValue() { return this.value;}
		/**
		 * Returning the name here is what the spinner shows for this row.
		 */
		public String toString() { return spinnerText; }
	}
	
	
	
	
	/**
	 * Hands every form value plus the device id, device name and _countryId to a new
	 * UsercastInfoThread, which is started at once.
	 */
	private void RegisterNewUser(String firstName, String LastName, String Mobile, String LoginEmail, String Password, String Gender)
	{
		UsercastInfoThread usercastinfothread = new UsercastInfoThread(this,UsercastInfoThread.GET_REGISTER_RESULT,_deviceId,_deviceName,LoginEmail,Password,firstName,LastName,_countryId,Mobile,Gender);
		usercastinfothread.start();
		// The dialog is shown after the thread starts. This order still works if the result comes
		// back quickly: this method runs on the handler's thread, so message 1 cannot be handled
		// until this method returns and the dialog is already showing.
		showProgressDialog();
	}
	
	
	/**
	 * Keeps only the first element of the result list; a null or empty list becomes a null
	 * _userInfo, which the handler treats as no connection. Posting message 1, not touching views
	 * here, moves the UI work onto the handler's thread.
	 */
	public void UserRegistrationCompletedAsynch(List<UsercastInfo> userInfo)
	{
		if(userInfo != null && userInfo.size() != 0)
		{
			_userInfo = userInfo.get(0);
		}
		else
			_userInfo = null;
		
		mHandler.sendEmptyMessage(1);
	}
	
	
	/**
	 * Runs from mHandler after each registration attempt and always removes the progress dialog
	 * first.
	 */
	private void UserRegistrationCompleted()
	{
		dismissProgressDialog();
		if (_userInfo == null) 
		{
			// On no data, the popup's button runs the whole validation again, so a retry re-reads
			// the form's current values rather than reusing the earlier ones.
			_userMessage.showInternetNotAvailablePopup(new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					validateRegistrationFormAndRegister();
				}
			});
		} 
		else
		{
			String hasError = _userInfo.getHasError();
			String message = _userInfo.getErrorMessage();

			// Only the exact string "True" counts as failure and shows the server's message. Any
			// other value, such as "False" or "true", takes the success path.
			if (hasError.equals("True"))
				_userMessage.showPopup(getResources().getString(R.string.registration_failed_title),message);
			else
				_userMessage.showPopup(getResources().getString(R.string.user_registration_successful_title), getResources().getString(R.string.user_registration_successful_message), true,this);
		}
	}
	
	

	/**
	 * Dismisses any open dialog and drops the stored result and message helper before finishing
	 * the activity.
	 */
	public void closeActivity()
	{
		dismissProgressDialog();
		_userInfo = null;
		_userMessage = null;
		finish();
	}

	
	/**
	 * Required by IUserNotifications; this screen takes no action on it.
	 */
	public void userValidatedSuccessfully(String data) {
		
	}

	/**
	 * Required by IUserNotifications; left empty here, so status changes have no effect on this
	 * form.
	 */
	public void loginStatusChanged() {
		
	}
}
