/*
 * Runs one list screen for browsing packages, their channels, video-on-demand categories, programs
 * and episodes, plus favourites, login and registration, by showing and hiding parts of a single
 * layout. A button or list click calls GenerateNewList, which sets the static CurrentAction,
 * records a history entry, and either starts a PodcastInfoThread download or hands a cached list
 * straight to UpdateArray. Worker threads return results through UpdateArray, UpdateValidUser or
 * UpdateRegisterUser; these store the data and post a message to viewUpdateHandler, so UpdateList,
 * UpdateUserInfo or UpdateRegisterInfo change the views on the UI thread. PodInfo backs the
 * visible rows, and the isFree value of the chosen package decides whether a pick opens
 * CheckSubscription or Playfullvideo.
 */
package com.ms.islambox;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class IslamBox extends ListActivity  {

    /**
     * Log tag used by most Log calls here.
     */
    public static final String TAG = "IslamBox";
    // Menu items' ids:
    private static final int MENU_EXIT = 0;
    private static final int MENU_ABOUT = 1;
    public static final String ACTION = "ACTION";

	public static String Subscribed = "False";
	public static String HasError = "False";

	/**
	 * Opened in onCreate before the first GenerateNewList; the favourite counts, the favourite
	 * listing, the context-menu insert and the delete all go through it.
	 */
	IslamBoxDBAdapter IslamBoxDB;

	// Start activity options - Podcasts and stations
	public static final int PROGRAMS = 1;
	/**
	 * These action codes are stored in CurrentAction and in History entries; UpdateList,
	 * onListItemClick and onCreateContextMenu switch on them to decide layout and click behaviour.
	 */
	public static final int CATEGORIES = 0;
	public static final int CHANNELS = 4;
	public static final int GET_IND_PROGRAMS = 3;
	public static final int GET_PROGRAMS_BY_CATEGORY = 5;
	public static final int GET_Episode_BY_VOD = 6;

	/**
	 * Item ids for the long-press menu built in onCreateContextMenu and handled in
	 * onContextItemSelected.
	 */
	public static final int MENU_CONTEXT_ADD_TO_FAVORITES = 20;
	public static final int MENU_CONTEXT_DELETE_FAVORITE = 21;
	public static final int FAVORITES = 7;
	// Start activity options - Favorites
	public static final int FAVORITES_CHANNELS = FAVORITES + 1;
	public static final int PLAYER = -1; 
	/**
	 * Static, so every instance shares it; UpdateArray also reads it to decide which cache to
	 * fill.
	 */
	private static int CurrentAction; // Used to access current action in handler
	/**
	 * Id of the selected package; several GenerateNewList cases pass it to Integer.valueOf, so it
	 * must hold a decimal integer by then.
	 */
	private String packageID;
	/**
	 * Label stored into new favourites; the FAVORITES_CHANNELS listing overwrites it with each row
	 * it reads.
	 */
	private String PoddIDLabel;
	/**
	 * Set by a category click in onListItemClick before GenerateNewList(GET_PROGRAMS_BY_CATEGORY)
	 * reads this field, not the CategoryID parameter.
	 */
	private String categoryID;
	/**
	 * Set by a program click before GET_Episode_BY_VOD reads it; only when it is still null does
	 * that case copy categoryID into it.
	 */
	private String programID;
	/**
	 * Handled by GenerateNewList, UpdateList and onListItemClick like the other action codes.
	 */
	public static final int PROGRAMS_IN_A_CATEGORY = 2; // Get Podcasts By
														// Category
	private static List<History> HistoryList = new ArrayList<History>();
	/**
	 * Adapter shown in the list; UpdateList builds a new one for the download actions, while the
	 * favourites cases reuse whatever adapter was built last.
	 */
	private PodcastInfoAdapter PodList;
	/**
	 * The most recent progress dialog; the handler, UpdateList and the "called" intent path
	 * dismiss it, and each new request replaces the reference.
	 */
	private ProgressDialog waitingfordata;
	/**
	 * Read by the fireShortToast and fireLongToast threads on every pass, so assigning a new toast
	 * while one of them runs switches what that thread shows.
	 */
	private Toast toast;
	PodcastInfoThread podcastinfothread;
	boolean isFirstCall = true;
	boolean isExitCalled = false;
	/**
	 * Set true after a successful login in UpdateUserInfo; the package click uses it to skip the
	 * login form for free packages.
	 */
	boolean isLogged = false;

	/**
	 * Clicks and context actions index into this list by row position, so its order must match the
	 * rows on screen; UpdateArray refills it with clear plus addAll instead of swapping the
	 * object.
	 */
	private List<PodcastInfo> PodInfo = new ArrayList<PodcastInfo>(); // Stores
																		// the
																		// current
																		// list
	private List<PodcastInfo> PackageInfo = new ArrayList<PodcastInfo>(); // Stores
																			// Packages
	private List<PodcastInfo> UserInfo = new ArrayList<PodcastInfo>(); // Stores
																		// user
																		// data
	private List<PodcastInfo> RegisterInfo = new ArrayList<PodcastInfo>(); // Stores
																			// registration
																			// result
	private List<PodcastInfo> ProgramArray = new ArrayList<PodcastInfo>(); // Stores
																			// Packages
	private List<PodcastInfo> CategoryArray = new ArrayList<PodcastInfo>(); // Stores
																			// categories
	private List<PodcastInfo> ChannelArray = new ArrayList<PodcastInfo>(); // Stores
																			// channels
	protected static final int MSGUPDATECHANNELINFO = 0;
	/**
	 * Message codes handled by viewUpdateHandler; the handler also switches on the literals 3 and
	 * 4, which have the same values as MSGUPDATESEEK and MSGDOWNLOADTIMERELAPS.
	 */
	protected static final int MSGPLAYERSTOP = 1;
	protected static final int MSGNEWPODINFO = 2;
	protected static final int MSGUPDATESEEK = 3;
	protected static final int MSGDOWNLOADTIMERELAPS = 4;

	/**
	 * Raw device strings read in onCreate; only their hash codes go into deviceId.
	 */
	private String tmDevice, tmSerial, androidId;
	/**
	 * loginText and passText hold the placeholders "0" and "1" when no credentials are stored;
	 * Selectedvalue is the code of the country picked in the spinner.
	 */
	private String loginText, passText, Selectedvalue;
	/**
	 * Set once in onCreate to 32 hex characters and passed to every PodcastInfoThread.
	 */
	static String deviceId; // CheckSubscription sends it too
	/**
	 * Row last clicked; onListItemClick reads PodInfo at this index.
	 */
	private int currentPosition = 0;
	/**
	 * "True" or "False", copied from the package picked in the package list; it gates the
	 * favourites button, the long-press menu and the playback target.
	 */
	private String isFree = "False";

	/**
	 * Calls the default search and returns true, reporting the request as handled.
	 */
	public boolean onSearchRequested() {
		super.onSearchRequested();
		return true;
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Restore preferences
		SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
		settings.edit();
		// Missing keys give the placeholders "0" and "1", which validateUser and the package click
		// test for.
		loginText = settings.getString("email", "0");
		passText = settings.getString("pass", "1");

		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Display main view
		setContentView(R.layout.main);

		// Registration country picker.
		Spinner s = (Spinner) findViewById(R.id.spinner);
		// Size 233 covers indices 0 to 232, so adding a country means raising the size too. Each
		// entry pairs a display name with a code string that becomes Selectedvalue when picked.
		MyData[] items = new MyData[233];
		items[0] = new MyData("Abkhazia", "207");
		items[1] = new MyData("Afghanistan", "1");
		items[2] = new MyData("Albania", "103");
		items[3] = new MyData("Algeria", "2");
		items[4] = new MyData("Andorra", "104");
		items[5] = new MyData("Angola", "105");
		items[6] = new MyData("Antigua & Barbuda", "180");
		items[7] = new MyData("Antigua and Barbuda", "230");
		items[8] = new MyData("Argentina", "3");
		items[9] = new MyData("Armenia", "106");
		items[10] = new MyData("Australia", "4");
		items[11] = new MyData("Austria", "5");
		items[12] = new MyData("Azerbaijan", "179");
		items[13] = new MyData("Bahamas", "6");
		items[14] = new MyData("Bahrain", "181");
		items[15] = new MyData("Bangladesh", "7");
		items[16] = new MyData("Barbados", "107");
		items[17] = new MyData("Belarus", "182");
		items[18] = new MyData("Belgium", "8");
		items[19] = new MyData("Belize", "11");
		items[20] = new MyData("Benin", "162");
		items[21] = new MyData("Bermuda", "215");
		items[22] = new MyData("Bhotan", "231");
		items[23] = new MyData("Bhutan", "108");
		items[24] = new MyData("Bolivia", "9");
		items[25] = new MyData("Bosnia", "109");
		items[26] = new MyData("Bosnia And Herzegovina", "110");
		items[27] = new MyData("Botswana", "183");
		items[28] = new MyData("Brazil", "10");
		items[29] = new MyData("Brunei", "221");
		items[30] = new MyData("Brunei Darussalam", "111");
		items[31] = new MyData("Bulgaria", "12");
		items[32] = new MyData("Burkina Faso", "112");
		items[33] = new MyData("Burma", "13");
		items[34] = new MyData("Burundi", "113");
		items[35] = new MyData("Cambodia", "14");
		items[36] = new MyData("Cameroon", "114");
		items[37] = new MyData("Canada", "96");
		items[38] = new MyData("Cape Verde", "115");
		items[39] = new MyData("Central Africa", "165");
		items[40] = new MyData("Central African Republic", "233");
		items[41] = new MyData("Chad", "116");
		items[42] = new MyData("Chile", "15");
		items[43] = new MyData("China", "16");
		items[44] = new MyData("Colombia", "17");
		items[45] = new MyData("Comoros", "158");
		items[46] = new MyData("Congo", "18");
		items[47] = new MyData("Costa Rica", "117");
		items[48] = new MyData("Cote Divoire", "164");
		items[49] = new MyData("Croatia", "159");
		items[50] = new MyData("Cuba", "19");
		items[51] = new MyData("Cyprus", "118");
		items[52] = new MyData("Czech Republic", "118");
		items[53] = new MyData("Czechoslovakia", "119");
		items[54] = new MyData("Denmark", "20");
		items[55] = new MyData("Djibouti", "120");
		items[56] = new MyData("Dominica", "121");
		items[57] = new MyData("Dominican Republic", "21");
		items[58] = new MyData("Dubai", "222");
		items[59] = new MyData("East Timor", "122");
		items[60] = new MyData("Ecuador", "229");
		items[61] = new MyData("Egypt", "23");
		items[62] = new MyData("Elsalvador", "24");
		items[63] = new MyData("Equador", "22");
		items[64] = new MyData("Equatorial Guinea", "184");
		items[65] = new MyData("Eritrea", "185");
		items[66] = new MyData("Estonia", "124");
		items[67] = new MyData("Ethopia", "25");
		items[68] = new MyData("Fiji", "234");
		items[69] = new MyData("Fijian", "166");
		items[70] = new MyData("Finland", "26");
		items[71] = new MyData("France", "27");
		items[72] = new MyData("French Polynesia", "224");
		items[73] = new MyData("Gabon", "125");
		items[74] = new MyData("Gambia", "186");
		items[75] = new MyData("Georgia", "126");
		items[76] = new MyData("Germany", "28");
		items[77] = new MyData("Ghana", "29");
		items[78] = new MyData("Graneda", "187");
		items[79] = new MyData("Greece", "30");
		items[80] = new MyData("Grenada", "236");
		items[81] = new MyData("Guatemala", "31");
		items[82] = new MyData("Guinea", "160");
		items[83] = new MyData("Guinea-Bissau", "188");
		items[84] = new MyData("Guyana", "32");
		items[85] = new MyData("Haiti", "33");
		items[86] = new MyData("Holand", "223");
		items[87] = new MyData("Honduras", "34");
		items[88] = new MyData("Hong Kong", "35");
		items[89] = new MyData("Hungary", "36");
		items[90] = new MyData("Iceland", "37");
		items[91] = new MyData("India", "38");
		items[92] = new MyData("Indonesia", "39");
		items[93] = new MyData("Iran", "40");
		items[94] = new MyData("Iraq", "41");
		items[95] = new MyData("Ireland", "42");
		items[96] = new MyData("Israel", "43");
		items[97] = new MyData("Italy", "44");
		items[98] = new MyData("Ivory Coast", "45");
		items[99] = new MyData("Jamaica", "127");
		items[100] = new MyData("Japan", "46");
		items[101] = new MyData("Jordan", "47");
		items[102] = new MyData("Kazakhstan", "156");
		items[103] = new MyData("Kenya", "48");
		items[104] = new MyData("Kiribati", "189");
		items[105] = new MyData("Korea", "49");
		items[106] = new MyData("Kosovo", "208");
		items[107] = new MyData("Kuwait", "128");
		items[108] = new MyData("Kyrgyzstan", "190");
		items[109] = new MyData("Laos", "129");
		items[110] = new MyData("Latvia", "130");
		items[111] = new MyData("Lebanon", "50");
		items[112] = new MyData("Lesotho", "191");
		items[113] = new MyData("Liberia", "51");
		items[114] = new MyData("Libya", "52");
		items[115] = new MyData("Liechtenstein", "237");
		items[116] = new MyData("Lithuania", "131");
		items[117] = new MyData("Luxembourg", "238");
		items[118] = new MyData("Luxemburg", "157");
		items[119] = new MyData("Macedonia", "132");
		items[120] = new MyData("Madagascar", "53");
		items[121] = new MyData("Malawi", "192");
		items[122] = new MyData("Malaysia", "54");
		items[123] = new MyData("Maldives", "193");
		items[124] = new MyData("Mali", "194");
		items[125] = new MyData("Malta", "133");
		items[126] = new MyData("Marshal Islands", "195");
		items[127] = new MyData("Marshall Islands", "239");
		items[128] = new MyData("Martinique", "55");
		items[129] = new MyData("Mauritania", "134");
		items[130] = new MyData("Mauritius", "135");
		items[131] = new MyData("Mexico", "56");
		items[132] = new MyData("Micronesia", "167");
		items[133] = new MyData("Moldova", "168");
		items[134] = new MyData("Monaco", "136");
		items[135] = new MyData("Mongolia", "137");
		items[136] = new MyData("Montenegro", "196");
		items[137] = new MyData("Morocco", "57");
		items[138] = new MyData("Mozambique", "138");
		items[139] = new MyData("Nagorno-Karabakh", "209");
		items[140] = new MyData("Namibia", "139");
		items[141] = new MyData("Nauru", "169");
		items[142] = new MyData("Nepal", "58");
		items[143] = new MyData("Netherland", "59");
		items[144] = new MyData("New Zealand", "60");
		items[145] = new MyData("Nicaragua", "61");
		items[146] = new MyData("Niger", "140");
		items[147] = new MyData("Nigeria", "62");
		items[148] = new MyData("North Korea", "217");
		items[149] = new MyData("Northern Cyprus", "210");
		items[150] = new MyData("Norway", "63");
		items[151] = new MyData("Oman", "141");
		items[152] = new MyData("Other-Please Specify", "178");
		items[153] = new MyData("Pakistan", "64");
		items[154] = new MyData("Palau", "197");
		items[155] = new MyData("Palestine", "142");
		items[156] = new MyData("Panama", "65");
		items[157] = new MyData("Papua New Guinea", "101");
		items[158] = new MyData("Paraguay", "66");
		items[159] = new MyData("Peru", "67");
		items[160] = new MyData("Philippines", "68");
		items[161] = new MyData("Poland", "69");
		items[162] = new MyData("Porto Rico", "225");
		items[163] = new MyData("Portugal", "70");
		items[164] = new MyData("Puerto Rico", "218");
		items[165] = new MyData("Qatar", "143");
		items[166] = new MyData("Repulic Of Korea", "226");
		items[167] = new MyData("Romania", "71");
		items[168] = new MyData("Russia", "72");
		items[169] = new MyData("Rwanda", "144");
		items[170] = new MyData("SADR", "211");
		items[171] = new MyData("Saint Kitts and Nevis", "198");
		items[172] = new MyData("Saint Lucia", "199");
		items[173] = new MyData("Saint Vincent and the Grenadines", "200");
		items[174] = new MyData("Salvador", "227");
		items[175] = new MyData("Samoa", "123");
		items[176] = new MyData("San Marino", "170");
		items[177] = new MyData("Sao Tome and Principe", "171");
		items[178] = new MyData("Saudi Arabia", "73");
		items[179] = new MyData("Senegal", "74");
		items[180] = new MyData("Serbia", "172");
		items[181] = new MyData("Seychelles", "173");
		items[182] = new MyData("Sierra Leone", "174");
		items[183] = new MyData("Singapore", "75");
		items[184] = new MyData("Slovakia", "201");
		items[185] = new MyData("Slovenia", "145");
		items[186] = new MyData("Solomon Island", "202");
		items[187] = new MyData("Solomon Islands", "240");
		items[188] = new MyData("Somalia", "76");
		items[189] = new MyData("Somaliland", "212");
		items[190] = new MyData("South Africa", "77");
		items[191] = new MyData("South Korea", "220");
		items[192] = new MyData("South Ossetia", "213");
		items[193] = new MyData("Spain", "78");
		items[194] = new MyData("Sri Lanka", "146");
		items[195] = new MyData("Srilanka", "79");
		items[196] = new MyData("Sudan", "80");
		items[197] = new MyData("Suriname", "81");
		items[198] = new MyData("Swaziland", "203");
		items[199] = new MyData("Sweden", "82");
		items[200] = new MyData("Switzerland", "83");
		items[201] = new MyData("Syria", "84");
		items[202] = new MyData("Taiwan", "85");
		items[203] = new MyData("Tajikistan", "161");
		items[204] = new MyData("Tanzania", "86");
		items[205] = new MyData("Thailand", "87");
		items[206] = new MyData("The Gambia", "235");
		items[207] = new MyData("Togo", "175");
		items[208] = new MyData("Tokelau", "176");
		items[209] = new MyData("Tonga", "204");
		items[210] = new MyData("Transnistria", "214");
		items[211] = new MyData("Trinidad", "219");
		items[212] = new MyData("Trinidad And Tobago", "100");
		items[213] = new MyData("Tunis", "228");
		items[214] = new MyData("Tunisia", "88");
		items[215] = new MyData("Turkey", "89");
		items[216] = new MyData("Turkmenistan", "148");
		items[217] = new MyData("Tuvalu", "205");
		items[218] = new MyData("Uae", "147");
		items[219] = new MyData("Uganda", "149");
		items[220] = new MyData("Ukraine", "151");
		items[221] = new MyData("United Kingdom", "97");
		items[222] = new MyData("Uruguay", "91");
		items[223] = new MyData("USA", "95");
		items[224] = new MyData("Uzbekistan", "206");
		items[225] = new MyData("Vanuatu", "177");
		items[226] = new MyData("Vatican City", "152");
		items[227] = new MyData("Venezuela", "92");
		items[228] = new MyData("Vietnam", "93");
		items[229] = new MyData("Yemen", "153");
		items[230] = new MyData("Yugoslavia", "94");
		items[231] = new MyData("Zambia", "154");
		items[232] = new MyData("Zimbabwe", "155");

		// ArrayAdapter labels each row with MyData.toString, which returns the display name.
		ArrayAdapter<MyData> adapter = new ArrayAdapter<MyData>(this,
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s.setAdapter(adapter);
		s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Stores the code of the picked entry; Selectedvalue stays null until the spinner
			// reports a selection, and RegisterUser sends it as is.
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				MyData d = items[position];
				Selectedvalue = d.getValue();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Source of the hardware and SIM identifiers mixed into deviceId.
		final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(
				Context.TELEPHONY_SERVICE);

		// Prefixing "" turns a null result into the text "null", so the hashCode calls below
		// cannot fail on null.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = "" + Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// The high 64 bits come from androidId's hash code; the low 64 bits are tmDevice's hash
		// code moved into the upper 32 bits and OR-ed with tmSerial's hash code widened to long.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32)
				| tmSerial.hashCode());
		// UUID.toString gives 36 characters with four hyphens, so removing them leaves 32 hex
		// digits.
		deviceId = deviceUuid.toString().replaceAll("-", "");

		final Button ChannelButton = (Button) findViewById(R.id.Channels);
		// Opens the channel list of the current packageID, passing the cached ChannelArray when it
		// has entries and otherwise null so a download starts.
		ChannelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GenerateNewList(GET_IND_PROGRAMS, 0, packageID, "", false,
						ChannelArray.size() > 0 ? ChannelArray : null, "");
			}
		});

		final Button FavoritesButton = (Button) findViewById(R.id.favorites);
		// Opens the favourites overview, which is built from database counts with no download.
		FavoritesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GenerateNewList(FAVORITES, 0, "", "", false, null, "");
			}
		});

		final Button webView = (Button) findViewById(R.id.logobutton);
		// Opens WebActivity from the logo.
		webView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent webIntent = new Intent(IslamBox.this, WebActivity.class);
				IslamBox.this.startActivity(webIntent);
			}
		});

		final Button BackButton = (Button) findViewById(R.id.mainbutton);
		// Returns to the package list, reusing ProgramArray once the first download filled it.
		BackButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GenerateNewList(PROGRAMS, 0, "", "", false,
						ProgramArray.size() > 0 ? ProgramArray : null, "");
			}
		});

		final Button CategoriesButton = (Button) findViewById(R.id.PodCatButton);
		// Opens the video-on-demand categories of the current package; CategoryArray is reused
		// unless a package click emptied it.
		CategoriesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GenerateNewList(CATEGORIES, 0, packageID, "", false,
						CategoryArray.size() > 0 ? CategoryArray : null, "");
			}
		});

		// Login page Functionality
		final Button LoginButton = (Button) findViewById(R.id.login_btn);
		// Sends stored or typed credentials for validation.
		LoginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				validateUser();
			}
		});

		final Button ButtonRegister = (Button) findViewById(R.id.btn_register);
		// Validates the registration form and, if complete, sends it.
		ButtonRegister.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				RegisterUser();
			}
		});

		final Button ButtonCancel = (Button) findViewById(R.id.btn_cancel);
		// Empties the registration fields, then shows the login form instead of the registration
		// form.
		ButtonCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EditText txtfirstname;
				EditText txtlastname;
				EditText txtmobile;
				EditText txtloginemail;
				EditText txtpassword;

				txtfirstname = (EditText) findViewById(R.id.txtfirsttname);
				txtlastname = (EditText) findViewById(R.id.txtlastname);
				txtmobile = (EditText) findViewById(R.id.txtmobileno);
				txtloginemail = (EditText) findViewById(R.id.txtloginemail);
				txtpassword = (EditText) findViewById(R.id.txtpassword);

				txtfirstname.setText("");
				txtlastname.setText("");
				txtmobile.setText("");
				txtloginemail.setText("");
				txtpassword.setText("");

				LinearLayout Login_Lay = (LinearLayout) findViewById(R.id.login_form);
				Login_Lay.setVisibility(View.VISIBLE);

				LinearLayout Register_Lay = (LinearLayout) findViewById(R.id.register_form);
				Register_Lay.setVisibility(View.GONE);

				UpdateLogin(1);
			}
		});

		final Button RegisterButton = (Button) findViewById(R.id.register_btn);
		// Swaps the login form for the registration form and sets the page label to the
		// registration title.
		RegisterButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				LinearLayout Login_Lay = (LinearLayout) findViewById(R.id.login_form);
				Login_Lay.setVisibility(View.GONE);

				LinearLayout Register_Lay = (LinearLayout) findViewById(R.id.register_form);
				Register_Lay.setVisibility(View.VISIBLE);
				UpdateLogin(0);
			}
		});

		// Open the database
		IslamBoxDB = new IslamBoxDBAdapter(this);
		// Must be open before any GenerateNewList call, because the FAVORITES case queries it
		// straight away.
		IslamBoxDB.open();

		// Check if we've saved the state of this view
		if (savedInstanceState != null) {
			// Restore latest "history" if possible
			try {
				// The restore path replays only the last history entry with NoNewHist true, so the
				// restored action does not add to the history. The local HistoryList shadows the
				// static field, so the restored list is read but not stored; any exception, such
				// as a failed integer parse of packageID, is swallowed and leaves the screen
				// unfilled.
				Log.d(TAG, "savedInstanceState is not null");
				TextView tv = (TextView) findViewById(R.id.PageLabel);
				tv.setText(savedInstanceState.getString("stationNamn"));
				@SuppressWarnings("unchecked")
				ArrayList<History> HistoryList = (ArrayList<History>) savedInstanceState
						.getSerializable("historylist");
				if ((HistoryList != null) && (!HistoryList.isEmpty())) {
					History CurrentHistory = HistoryList.get(HistoryList.size() - 1);
					CurrentAction = CurrentHistory.ReadAction();
					packageID = CurrentHistory.ReadID();
					PoddIDLabel = CurrentHistory.ReadLabel();
					Object CurrObject = CurrentHistory.ReadStreamdata();
					categoryID = CurrentHistory.ReadCategoryID();

					GenerateNewList(CurrentAction, 0, packageID, PoddIDLabel, true, CurrObject,
							categoryID);
				}
			} catch (Exception oe) {
			}
		} else {
			// Default view is populated with available packages
			GenerateNewList(PROGRAMS, 0, deviceId, "", false,
					ProgramArray.size() > 0 ? ProgramArray : null, "");
		}

		// Runs after the restore or default load above.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String channels = extras.getString("channels");

			// An extra "channels" equal to "called" loads the package list again and closes any
			// open progress dialog.
			if ("called".equals(channels)) {
				GenerateNewList(PROGRAMS, 0, deviceId, "", false,
						ProgramArray.size() > 0 ? ProgramArray : null, "");
				if (waitingfordata != null)
					waitingfordata.dismiss();
			}
		}

		// Enables long-press menus on list rows; their items are chosen in onCreateContextMenu.
		registerForContextMenu(getListView());
	}

	// //////////////Validate User//////////////
	private void validateUser() {
		// These are reference comparisons: the form fields are read when loginText or passText is
		// still the very "0" or "1" literal, which UpdateUserInfo assigns after a failed login.
		// Otherwise the stored credentials are sent unchanged.
		if (!(loginText != "0") || !(passText != "1")) {
			EditText logintext = (EditText) findViewById(R.id.login_text);
			EditText passwordtext = (EditText) findViewById(R.id.password_text);
			// Kept in the fields so UpdateUserInfo can save them to preferences if the login
			// succeeds.
			loginText = logintext.getText().toString();
			passText = passwordtext.getText().toString();

			// Request code 9 with email and password; the result comes back through
			// UpdateValidUser and handler case 3.
			podcastinfothread = new PodcastInfoThread(this, 9, 0, deviceId, "", logintext.getText()
					.toString(), passwordtext.getText().toString());
			podcastinfothread.start();

			// Display waiting for data ProgressDialog
			waitingfordata = ProgressDialog.show(this, "", "Validating User");
			// Shows the dialog at the bottom of the screen so the form above stays visible; the
			// handler dismisses it when the result arrives.
			waitingfordata.getWindow().setGravity(Gravity.BOTTOM);
		} else {
			// Stored credentials are sent without touching the form.
			podcastinfothread = new PodcastInfoThread(this, 9, 0, deviceId, "", loginText, passText);
			podcastinfothread.start();
			// Display waiting for data ProgressDialog
			waitingfordata = ProgressDialog.show(this, "", "Validating User");
			waitingfordata.getWindow().setGravity(Gravity.BOTTOM);
		}
	}

	// //////////////Register//////////////

	private void RegisterUser() {
		EditText txtfirstname;
		EditText txtlastname;
		EditText txtmobile;
		EditText txtloginemail;
		EditText txtpassword;

		txtfirstname = (EditText) findViewById(R.id.txtfirsttname);
		txtlastname = (EditText) findViewById(R.id.txtlastname);
		txtmobile = (EditText) findViewById(R.id.txtmobileno);
		txtloginemail = (EditText) findViewById(R.id.txtloginemail);
		txtpassword = (EditText) findViewById(R.id.txtpassword);

		RadioButton optionMale, optionFemale;

		optionMale = (RadioButton) findViewById(R.id.option1);
		optionFemale = (RadioButton) findViewById(R.id.option2);

		// Stays "1" if neither radio button is checked; only a checked female option gives "0".
		String gender = "1";

		// Fields are checked in the order first name, last name, mobile, email, password, and only
		// the first empty one is reported; no request is sent until all five are filled.
		if (txtfirstname.getText().toString() == null || txtfirstname.getText().toString().equals("")) {
			int duration = Toast.LENGTH_LONG;
			toast = Toast.makeText(IslamBox.this, "First Name is required", duration);
			fireShortToast();
		} else if (txtlastname.getText().toString() == null
				|| txtlastname.getText().toString().equals("")) {
			int duration = Toast.LENGTH_LONG;
			toast = Toast.makeText(IslamBox.this, "Last Name is required", duration);
			fireShortToast();
		} else if (txtmobile.getText().toString() == null
				|| txtmobile.getText().toString().equals("")) {
			int duration = Toast.LENGTH_LONG;
			toast = Toast.makeText(IslamBox.this, "Mobile No. is required", duration);
			fireShortToast();
		} else if (txtloginemail.getText().toString() == null
				|| txtloginemail.getText().toString().equals("")) {
			int duration = Toast.LENGTH_LONG;
			toast = Toast.makeText(IslamBox.this, "Login Email is required", duration);
			fireShortToast();
		} else if (txtpassword.getText().toString() == null
				|| txtpassword.getText().toString().equals("")) {
			int duration = Toast.LENGTH_LONG;
			toast = Toast.makeText(IslamBox.this, "Password is required", duration);
			fireShortToast();
		}

		else {
			if (optionMale.isChecked()) {
				gender = "1";
			}
			if (optionFemale.isChecked()) {
				gender = "0";
			}

			// Request code 10 with email, password, names, country code and mobile; the result
			// comes back through UpdateRegisterUser.
			podcastinfothread = new PodcastInfoThread(this, 10, 0, deviceId, "", txtloginemail
					.getText().toString(), txtpassword.getText().toString(), txtfirstname.getText()
					.toString(), txtlastname.getText().toString(), Selectedvalue, txtmobile.getText()
					.toString(), gender);
			podcastinfothread.start();

			// Display waiting for data ProgressDialog
			waitingfordata = ProgressDialog.show(this, "", "Registering User");
			waitingfordata.getWindow().setGravity(Gravity.BOTTOM);

		}
	}

	// Shows the current toast repeatedly every half second
	private void fireShortToast() {
		// Shows the toast ten times with 500 ms pauses, about five seconds in all; an exception is
		// logged and the break after the catch ends the loop.
		Thread t = new Thread() {
			public void run() {
				int count = 0;
				while (true) {
					try {
						toast.show();
						sleep(500);
						count = count + 1;
						if (count < 10)
							continue;
						break;
					} catch (Exception e) {
						Log.e("LongToast", "", e);
					}
					break;
				}
			}
		};
		t.start();
	}

	/**
	 * Paints every visible row blue and the clicked row cyan. It expects the clicked view's parent
	 * to be a LinearLayout whose child 2 is a Button.
	 */
	public void myClickHandler(View v) {

		ListView lvItems = getListView();
		for (int i = 0; i < lvItems.getChildCount(); i++) {
			lvItems.getChildAt(i).setBackgroundColor(Color.BLUE);
		}
		LinearLayout vwParentRow = (LinearLayout) v.getParent();
		TextView child = (TextView) vwParentRow.getChildAt(0);
		Button btnChild = (Button) vwParentRow.getChildAt(2);
		btnChild.setText(child.getText());
		// Overwrites the text copied from child 0 on the line above, so the button ends up with
		// this fixed text.
		btnChild.setText("I've been clicked!");
		vwParentRow.setBackgroundColor(Color.CYAN);
		vwParentRow.refreshDrawableState();
	}

	@Override
	protected void onPause() {
		Log.d("TAG", "OnPause");
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.d(TAG, "OnStop");
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Saves the page label and the history list under the keys onCreate reads back on restore.
		savedInstanceState.putString("stationNamn",
				((TextView) findViewById(R.id.PageLabel)).getText().toString());
		savedInstanceState.putSerializable("historylist", (Serializable) HistoryList);
		Log.d(TAG, "onSaveInstanceState");
		super.onSaveInstanceState(savedInstanceState);
	}

	// /////////////Menu Handling/////////////
	public boolean onCreateOptionsMenu(Menu menu) {
		Log.d(TAG, "onCreateOptionsMenu");
		super.onCreateOptionsMenu(menu);

		// Exit and About are the two option items; onMenuItemSelected dispatches on their ids.
		menu.add(0, MENU_EXIT, 0, R.string.menu_exit).setIcon(
				android.R.drawable.ic_menu_close_clear_cancel);

		menu.add(0, MENU_ABOUT, 0, R.string.menu_about).setIcon(
				android.R.drawable.ic_menu_help);
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	/**
	 * Unknown ids fall through to the default handling.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		Log.d(TAG, "onMenuItemSelected");

		switch (item.getItemId()) {
		case MENU_EXIT:
			// Handle exit
			handleMenuExit();
			return true;
		case MENU_ABOUT:
			// Handle about menu
			handleMenuAbout();
			return true;
		default:
			return super.onMenuItemSelected(featureId, item);
		}
	}

	/**
	 * Shows the about text in a dialog built from the about layout.
	 */
	private void handleMenuAbout() {
		// Create about dialogue
		final View view = View.inflate(this, R.layout.about, null);
		final TextView textView = (TextView) view.findViewById(R.id.message);
		// Lets links inside the about text react to taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(R.string.about_message);

		// The later setPositiveButton call is the one the dialog uses, so OK runs the empty
		// listener.
		new AlertDialog.Builder(this).setTitle(getResources().getText(R.string.about_title))
				.setView(view).setInverseBackgroundForced(true)
				.setPositiveButton(android.R.string.ok, null)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	/**
	 * Shows a login or registration error; pressing OK goes back to the login form.
	 */
	private void handleUserInfo(String Msg) {
		final View view = View.inflate(this, R.layout.about, null);
		final TextView textView = (TextView) view.findViewById(R.id.message);
		textView.setText(Msg);

		new AlertDialog.Builder(this).setTitle(getResources().getText(R.string.login_title))
				.setView(view).setInverseBackgroundForced(true)
				.setPositiveButton(android.R.string.ok, null)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						LinearLayout Login_Lay = (LinearLayout) findViewById(R.id.login_form);
						Login_Lay.setVisibility(View.VISIBLE);

						LinearLayout Register_Lay = (LinearLayout) findViewById(R.id.register_form);
						Register_Lay.setVisibility(View.GONE);
						UpdateLogin(1);
					}
				}).show();
	}

	/**
	 * Shows the registration success text; pressing OK goes back to the login form so the user can
	 * sign in.
	 */
	private void handleRegisterInfo(String Msg) {
		final View view = View.inflate(this, R.layout.about, null);
		final TextView textView = (TextView) view.findViewById(R.id.message);
		textView.setText(Msg);

		new AlertDialog.Builder(this).setTitle(getResources().getText(R.string.login_title))
				.setView(view).setInverseBackgroundForced(true)
				.setPositiveButton(android.R.string.ok, null)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						LinearLayout Login_Lay = (LinearLayout) findViewById(R.id.login_form);
						Login_Lay.setVisibility(View.VISIBLE);

						LinearLayout Register_Lay = (LinearLayout) findViewById(R.id.register_form);
						Register_Lay.setVisibility(View.GONE);
						UpdateLogin(1);
					}
				}).show();
	}

	/**
	 * The flag is set before finish so other code can tell a menu exit apart.
	 */
	private void handleMenuExit() {
		isExitCalled = true;
		finish();

	}

	// Show the buffering state of the player in the page label
	private void setBufferText(int percent) {
		TextView tv = (TextView) findViewById(R.id.PageLabel);

		if (percent == -1) {
			tv.setText("Buffrar...");
		} else {
			tv.setText("Buffrar... " + percent + "%");
		}

	}

	// Handle the login result
	private void UpdateUserInfo() {
		String hasError = UserInfo.get(0).getHasError();
		String msgError = UserInfo.get(0).getErrorMessage();
		// A failed login removes the saved credentials and resets the placeholders, so the next
		// validateUser reads the form again.
		if (hasError.equals("True")) {
			SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.remove("email");
			editor.remove("pass");
			editor.commit();
			loginText = "0";
			passText = "1";

			handleUserInfo(msgError);
		} else {
			// A successful login saves the credentials, opens the channel list and hides both
			// forms.
			SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("email", loginText);
			editor.putString("pass", passText);
			editor.commit();
			GenerateNewList(GET_IND_PROGRAMS, 0, packageID, "", false,
					(ChannelArray.size() > 0) ? ChannelArray : null, "");

			LinearLayout Login_Lay = (LinearLayout) findViewById(R.id.login_form);
			Login_Lay.setVisibility(View.GONE);

			LinearLayout Register_Lay = (LinearLayout) findViewById(R.id.register_form);
			Register_Lay.setVisibility(View.GONE);
			isLogged = true;
		}
	}

	// Register Info
	private void UpdateRegisterInfo() {
		// Expects RegisterInfo to hold at least one entry; a server error goes through
		// handleUserInfo, success through handleRegisterInfo.
		String hasError = RegisterInfo.get(0).getHasError();

		if (hasError.equals("True")) {
			String msgError = RegisterInfo.get(0).getErrorMessage();
			handleUserInfo(msgError);
		} else {
			String msgError = "Your registeration with IslamBox \n\ncompleted successfully. An account activation \n\nemail has been sent at your given \n\nemail address.";
			handleRegisterInfo(msgError);
		}
	}

	// ////////////Viewupdatehandler//////////////
	public void onSeekReqUpdate() {
		// Sends MSGUPDATESEEK, whose value 3 the handler treats as a login result.
		Message m = new Message();
		m.what = MSGUPDATESEEK;
		viewUpdateHandler.sendMessage(m);
	}

	/**
	 * The handler only unpacks this info and checks it for null.
	 */
	public void onRightNowChannelInfoUpdate(RightNowChannelInfo info) {
		Message m = new Message();
		m.what = MSGUPDATECHANNELINFO;
		m.getData().putSerializable("data", info);
		viewUpdateHandler.sendMessage(m);
	}

	/**
	 * Writes to the page label directly instead of posting to the handler, so callers must be on
	 * the UI thread.
	 */
	public void onPlayerBuffer(int percent) {
		setBufferText(percent);
	}

	public void onPlayerStarted() {
	}

	/**
	 * Posts MSGPLAYERSTOP, which the handler has no case for.
	 */
	public void onPlayerStoped() {
		Message m = new Message();
		m.what = MSGPLAYERSTOP;
		viewUpdateHandler.sendMessage(m);
	}

	/**
	 * Created on the activity's thread, so its Looper runs handleMessage on the UI thread; the
	 * worker callbacks post here instead of touching views.
	 */
	Handler viewUpdateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSGUPDATECHANNELINFO:
				RightNowChannelInfo info = (RightNowChannelInfo) msg.getData().getSerializable(
						"data");
				// Returning here skips the super call at the end.
				if (info == null) {
					return;
				}
				break;
			// Update and set new PodList when data is downloaded
			case MSGNEWPODINFO:
				// New list data: close the wait dialog, then rebuild the list views.
				if (waitingfordata != null)
					waitingfordata.dismiss();
				UpdateList();
				break;
			// Login result received
			case 3:
				if (waitingfordata != null)
					waitingfordata.dismiss();
				UpdateUserInfo();
				break;
			// Registration result received
			case 4:
				if (waitingfordata != null)
					waitingfordata.dismiss();
				UpdateRegisterInfo();
				break;
			}
			super.handleMessage(msg);
		}
	};

	// /////////////ListUpdate/////////////
	// Update list with current data
	private void UpdateList() {
		boolean ReindexSectionIndexer = false;
		// Only the download actions get a fresh adapter over PodInfo; the favourites actions leave
		// PodList as it was.
		switch (CurrentAction) {
		case CATEGORIES:
		case PROGRAMS:
		case PROGRAMS_IN_A_CATEGORY:
		case GET_IND_PROGRAMS:
		case CHANNELS:
		case GET_PROGRAMS_BY_CATEGORY:
		case GET_Episode_BY_VOD:
			// Set new adapter for ListView
			PodList = new PodcastInfoAdapter(this, R.layout.podlistitem, (ArrayList<PodcastInfo>) PodInfo);
			// And toggle flag indicating reindexing is necessary
			ReindexSectionIndexer = true;
			break;
		}

		// An empty or missing adapter means the download gave no rows, so the error toast is shown
		// instead of changing the views.
		if ((PodList != null) && (!PodList.isEmpty())) {
			// Set new adapter for ListView
			setListAdapter(PodList);
			// Reindex SectionIndexer if necessary otherwise ListView does not
			// show proper indexes for fast scroll
			if (ReindexSectionIndexer) {
				// Switching fast scroll off and on, then jiggling the width, makes the list
				// rebuild its section index for the new data.
				getListView().setFastScrollEnabled(false);
				getListView().setFastScrollEnabled(true);
				jiggleListView();
			}

			TextView tv = (TextView) findViewById(R.id.PageLabel);
			// The package list hides both forms and the lower bar and shows the list area; the
			// back button is hidden because this is the top level.
			if (CurrentAction == PROGRAMS) {

				LinearLayout LoginLay = (LinearLayout) findViewById(R.id.login_form);
				LoginLay.setVisibility(View.GONE);
				LinearLayout RegisterLay = (LinearLayout) findViewById(R.id.register_form);
				RegisterLay.setVisibility(View.GONE);

				RelativeLayout lowerlay = (RelativeLayout) findViewById(R.id.LowerRelativeLayout);
				lowerlay.setVisibility(View.GONE);

				RelativeLayout MainLay1 = (RelativeLayout) findViewById(R.id.package_header_layout);
				MainLay1.setVisibility(View.VISIBLE);

				RelativeLayout MainLay2 = (RelativeLayout) findViewById(R.id.page_header_layout);
				MainLay2.setVisibility(View.VISIBLE);
				tv.setText("IslamBox - Packages");

				TextView tvmarquee = (TextView) findViewById(R.id.marquee);
				tvmarquee.setSelected(true);

				Button imgButton = (Button) findViewById(R.id.mainbutton);
				imgButton.setVisibility(View.GONE);

				RelativeLayout listLay = (RelativeLayout) findViewById(R.id.ListViewLayout);
				listLay.setVisibility(View.VISIBLE);

				RelativeLayout MainLay = (RelativeLayout) findViewById(R.id.Main_Islam_Inner);
				LinearLayout MainInnerLay = (LinearLayout) findViewById(R.id.Main_Islam);
				MainInnerLay.setVisibility(View.GONE);

				MainLay.setVisibility(View.VISIBLE);
			} else if ((CurrentAction == CATEGORIES) || (CurrentAction == PROGRAMS_IN_A_CATEGORY)
					|| (CurrentAction == GET_PROGRAMS_BY_CATEGORY) || (CurrentAction == GET_Episode_BY_VOD)) {

				RelativeLayout lowerlay = (RelativeLayout) findViewById(R.id.LowerRelativeLayout);
				lowerlay.setVisibility(View.VISIBLE);

				RelativeLayout MainLay1 = (RelativeLayout) findViewById(R.id.package_header_layout);
				MainLay1.setVisibility(View.VISIBLE);

				RelativeLayout MainLay2 = (RelativeLayout) findViewById(R.id.page_header_layout);
				MainLay2.setVisibility(View.VISIBLE);
				tv.setText("VOD");

				TextView tvmarquee = (TextView) findViewById(R.id.marquee);
				tvmarquee.setSelected(true);

				Button imgButton = (Button) findViewById(R.id.mainbutton);
				imgButton.setVisibility(View.VISIBLE);

				RelativeLayout listLay = (RelativeLayout) findViewById(R.id.ListViewLayout);
				listLay.setVisibility(View.VISIBLE);

				RelativeLayout MainLay = (RelativeLayout) findViewById(R.id.Main_Islam_Inner);
				LinearLayout MainInnerLay = (LinearLayout) findViewById(R.id.Main_Islam);
				MainInnerLay.setVisibility(View.GONE);

				MainLay.setVisibility(View.VISIBLE);

				Button Channelbutton = (Button) findViewById(R.id.Channels);
				Channelbutton.setVisibility(View.VISIBLE);

				Button Vodbutton = (Button) findViewById(R.id.PodCatButton);
				Vodbutton.setVisibility(View.VISIBLE);

				// The favourites button only shows for packages whose isFree is "False".
				if (isFree.equals("False")) {
					Button favbutton = (Button) findViewById(R.id.favorites);
					favbutton.setVisibility(View.VISIBLE);
				}

				else {
					Button favbutton = (Button) findViewById(R.id.favorites);
					favbutton.setVisibility(View.GONE);
				}
			} else if (CurrentAction == GET_IND_PROGRAMS) {

				RelativeLayout lowerlay = (RelativeLayout) findViewById(R.id.LowerRelativeLayout);
				lowerlay.setVisibility(View.VISIBLE);

				RelativeLayout MainLay1 = (RelativeLayout) findViewById(R.id.package_header_layout);
				MainLay1.setVisibility(View.VISIBLE);

				RelativeLayout MainLay2 = (RelativeLayout) findViewById(R.id.page_header_layout);
				MainLay2.setVisibility(View.VISIBLE);
				tv.setText("Channels");

				TextView tvmarquee = (TextView) findViewById(R.id.marquee);
				tvmarquee.setSelected(true);

				Button imgButton = (Button) findViewById(R.id.mainbutton);
				imgButton.setVisibility(View.VISIBLE);

				RelativeLayout listLay = (RelativeLayout) findViewById(R.id.ListViewLayout);
				listLay.setVisibility(View.VISIBLE);

				RelativeLayout MainLay = (RelativeLayout) findViewById(R.id.Main_Islam_Inner);
				LinearLayout MainInnerLay = (LinearLayout) findViewById(R.id.Main_Islam);
				MainInnerLay.setVisibility(View.GONE);

				MainLay.setVisibility(View.VISIBLE);

				Button Channelbutton = (Button) findViewById(R.id.Channels);
				Channelbutton.setVisibility(View.VISIBLE);

				Button Vodbutton = (Button) findViewById(R.id.PodCatButton);
				Vodbutton.setVisibility(View.VISIBLE);

				if (isFree.equals("False")) {
					Button favbutton = (Button) findViewById(R.id.favorites);
					favbutton.setVisibility(View.VISIBLE);
				}

				else {
					Button favbutton = (Button) findViewById(R.id.favorites);
					favbutton.setVisibility(View.GONE);
				}
			}
			// Dismiss waitingfordata dialog upon completion
			if (waitingfordata != null)
				waitingfordata.dismiss();
		} else {
			// Reached when the download produced no rows; the loop in fireLongToast repeats the
			// message for about ten seconds.
			int duration = Toast.LENGTH_LONG;
			toast = Toast.makeText(this, "Server error Internet is not ready", duration);
			fireLongToast();
		}
	}

	/**
	 * 1 sets the login title, any other value the registration title; both hide the list area and
	 * the lower bar and show the back button.
	 */
	private void UpdateLogin(int topMsg) {
		if (topMsg == 1) {
			TextView tv = (TextView) findViewById(R.id.PageLabel);
			tv.setText("Login-Form");
		} else {
			TextView tv = (TextView) findViewById(R.id.PageLabel);
			tv.setText("Registration");
		}

		RelativeLayout lowerlay = (RelativeLayout) findViewById(R.id.LowerRelativeLayout);
		lowerlay.setVisibility(View.GONE);

		RelativeLayout MainLay1 = (RelativeLayout) findViewById(R.id.package_header_layout);
		MainLay1.setVisibility(View.VISIBLE);

		RelativeLayout MainLay2 = (RelativeLayout) findViewById(R.id.page_header_layout);
		MainLay2.setVisibility(View.VISIBLE);

		TextView tvmarquee = (TextView) findViewById(R.id.marquee);
		tvmarquee.setSelected(true);

		Button imgButton = (Button) findViewById(R.id.mainbutton);
		imgButton.setVisibility(View.VISIBLE);

		RelativeLayout listLay = (RelativeLayout) findViewById(R.id.ListViewLayout);
		listLay.setVisibility(View.GONE);

		RelativeLayout MainLay = (RelativeLayout) findViewById(R.id.Main_Islam_Inner);
		LinearLayout MainInnerLay = (LinearLayout) findViewById(R.id.Main_Islam);
		MainInnerLay.setVisibility(View.GONE);

		MainLay.setVisibility(View.VISIBLE);
	}

	// Handle incoming Podcast data from other threads
	public void UpdateArray(Object PodObject, Object PackageObject) {
		if (PackageObject != null) {
			PackageInfo.clear();
			@SuppressWarnings("unchecked")
			List<PodcastInfo> NewPodInfo = (List<PodcastInfo>) PackageObject;
			PackageInfo.addAll(NewPodInfo);

		}
		// Null data leaves PodInfo empty, which UpdateList reports with the error toast.
		if (PodObject == null) {
			PodInfo.clear();
		} else {
			PodInfo.clear();
			@SuppressWarnings("unchecked")
			List<PodcastInfo> NewPodInfo = (List<PodcastInfo>) PodObject;
			PodInfo.addAll(NewPodInfo);

			// Cache the first downloaded category and package lists
			if ((CurrentAction == CATEGORIES) && (CategoryArray.size() == 0)) {
				CategoryArray.clear();
				CategoryArray.addAll(NewPodInfo);
			} else if ((CurrentAction == PROGRAMS) && (ProgramArray.size() == 0)) {
				ProgramArray.clear();
				ProgramArray.addAll(NewPodInfo);
			}
		}

		// Request update
		Message m = new Message();
		m.what = MSGNEWPODINFO;
		viewUpdateHandler.sendMessage(m);
	}

	// Handle incoming UserInfo data from other threads
	public void UpdateValidUser(Object PodObject) {
		if (PodObject != null) {
			UserInfo.clear();
			@SuppressWarnings("unchecked")
			List<PodcastInfo> NewPodInfo = (List<PodcastInfo>) PodObject;
			UserInfo.addAll(NewPodInfo);

		}

		// Request update
		Message m = new Message();
		m.what = 3;
		viewUpdateHandler.sendMessage(m);

	}

	// Handle incoming Register data from other threads
	public void UpdateRegisterUser(Object PodObject) {

		// With null no message is posted, so this method closes the dialog and shows the error
		// itself.
		if (PodObject == null) {
			// No result comes to the handler, which would end the wait.
			if (waitingfordata != null)
				waitingfordata.dismiss();
			int duration = Toast.LENGTH_LONG;
			toast = Toast.makeText(this, "Registeration not completed \n\nplease register again",
					duration);
			fireLongToast();
		} else {
			// The result is stored before message 4 is posted, so UpdateRegisterInfo reads the new
			// entry.
			RegisterInfo.clear();
			@SuppressWarnings("unchecked")
			List<PodcastInfo> NewPodInfo = (List<PodcastInfo>) PodObject;
			RegisterInfo.addAll(NewPodInfo);
			Message m = new Message();
			m.what = 4;
			viewUpdateHandler.sendMessage(m);
		}
	}

	// ////////////GenerateNewList//////////////
	// Setup new list view depending on the user requested action
	protected void GenerateNewList(int Action, int position, String ID, String Label,
			boolean NoNewHist, Object SavedAdapter, String CategoryID) {
		// Set first, because UpdateArray and the handler read it to place the incoming data.
		CurrentAction = Action;
		// Disable FastScroll
		getListView().setFastScrollEnabled(false);
		switch (Action) {
		case CATEGORIES:
			// ID is used only when packageID is still null, so a package already chosen takes
			// precedence.
			if (packageID == null) {
				packageID = ID;
			}
			// Download categories unless a cached list is given
			if (SavedAdapter == null) {
				// Request code 0 with the package id as a number; a non-numeric or null packageID
				// makes Integer.valueOf throw.
				podcastinfothread = new PodcastInfoThread(this, 0, Integer.valueOf(packageID)
						.intValue(), deviceId, "");
				podcastinfothread.start();
				// Display waiting for data ProgressDialog
				waitingfordata = ProgressDialog.show(this, "", "Loading Videos on Demand");
				waitingfordata.getWindow().setGravity(Gravity.BOTTOM);
			}

			if (!NoNewHist) {
				HistoryList.clear();

				HistoryList.add(new History(CATEGORIES, packageID, "VOD", SavedAdapter, 0));
			}
			break;
		case PROGRAMS:
			// Request code 1; no dialog is opened here, so UpdateList closes any dialog still
			// open.
			if (SavedAdapter == null) {
				podcastinfothread = new PodcastInfoThread(this, 1, 0, deviceId, "");
				podcastinfothread.start();
			}

			if (!NoNewHist) {
				// Store history for valid UI changes
				HistoryList.clear();

				HistoryList.add(new History(PROGRAMS, "", getResources().getString(
						R.string.ProgramListLabel), SavedAdapter, 0));
			}

			break;
		case PROGRAMS_IN_A_CATEGORY:

			PoddIDLabel = Label;

			// Request code 2 with ID parsed as a number.
			if (SavedAdapter == null) {
				podcastinfothread = new PodcastInfoThread(this, 2, Integer.valueOf(ID).intValue(),
						deviceId, "");

				podcastinfothread.start();
				// Display waiting for data ProgressDialog
				waitingfordata = ProgressDialog.show(this, "", "Loading Videos on Demand");
				waitingfordata.getWindow().setGravity(Gravity.BOTTOM);
			}
			if (!NoNewHist) {
				// Store history for valid UI changes
				HistoryList.clear();

				HistoryList.add(new History(PROGRAMS_IN_A_CATEGORY, packageID, "VOD", SavedAdapter,
						0));
			}

			break;

		case GET_IND_PROGRAMS:

			// The channel case stores ID as the current package before parsing it for request code
			// 4.
			String PoddId = ID;

			packageID = ID;

			PoddIDLabel = Label;

			if (SavedAdapter == null) {
				podcastinfothread = new PodcastInfoThread(this, 4, Integer.valueOf(PoddId)
						.intValue(), deviceId, "");
				podcastinfothread.start();

				// Display waiting for data ProgressDialog
				waitingfordata = ProgressDialog.show(this, "", "Channels in progress");
				waitingfordata.getWindow().setGravity(Gravity.BOTTOM);

			}

			if (!NoNewHist) {
				HistoryList.clear();

				HistoryList.add(new History(GET_IND_PROGRAMS, PoddId, "Channels", SavedAdapter, 0));
			}

			break;
		case CHANNELS:

			String Id = ID;

			// Uses the same request code 4 and dialog text as GET_IND_PROGRAMS, but records
			// CHANNELS in the history.
			packageID = ID;

			if (SavedAdapter == null) {
				podcastinfothread = new PodcastInfoThread(this, 4, Integer.valueOf(Id).intValue(),
						deviceId, "");
				podcastinfothread.start();

				// Display waiting for data ProgressDialog
				waitingfordata = ProgressDialog.show(this, "", "Channels in progress");
				waitingfordata.getWindow().setGravity(Gravity.BOTTOM);

			}

			if (!NoNewHist) {
				HistoryList.clear();

				HistoryList.add(new History(CHANNELS, ID, "Channels", SavedAdapter,
						0));
			}

			break;

		case GET_PROGRAMS_BY_CATEGORY:

			if (packageID == null) {
				packageID = ID;
			}

			// Reads the categoryID field set by the category click, together with packageID, both
			// parsed as integers for request code 2.
			if (SavedAdapter == null) {
				podcastinfothread = new PodcastInfoThread(this, 2, Integer.valueOf(packageID)
						.intValue(), deviceId, "", Integer.valueOf(categoryID).intValue());
				podcastinfothread.start();

				// Display waiting for data ProgressDialog
				waitingfordata = ProgressDialog.show(this, "", "Loading Videos on Demand");
				waitingfordata.getWindow().setGravity(Gravity.BOTTOM);

			}

			if (!NoNewHist) {
				HistoryList.clear();

				HistoryList.add(new History(GET_PROGRAMS_BY_CATEGORY, packageID, "VOD", SavedAdapter,
						0, categoryID));
			}

			break;

		case GET_Episode_BY_VOD:
			// After a program click programID is already set, so categoryID is copied only when it
			// is still null.
			if (programID == null) {
				programID = categoryID;
			}

			// Request code 6 with the package id and program id as numbers.
			if (SavedAdapter == null) {
				podcastinfothread = new PodcastInfoThread(this, 6, Integer.valueOf(packageID)
						.intValue(), deviceId, "", Integer.valueOf(programID).intValue());

				podcastinfothread.start();
				// Display waiting for data ProgressDialog
				waitingfordata = ProgressDialog.show(this, "", "Loading Episodes on Demand");
				waitingfordata.getWindow().setGravity(Gravity.BOTTOM);
			}
			if (!NoNewHist) {
				// Store history for valid UI changes
				HistoryList.clear();
				HistoryList.add(new History(GET_Episode_BY_VOD, packageID, "VOD", SavedAdapter, 0,
						programID));
			}
			break;
		case FAVORITES:
			// Show the favorite types with their counts from the database
			PodInfo.clear();
			// Singular and plural footers shown after the count in each overview row.
			String SinglerFooter = getResources().getString(R.string.SingleFavoriteAdded);
			String MultipleFooter = getResources().getString(R.string.MultipleFavoriteAdded);

			// Type "0" counts channel favourites; type "1" below counts video-on-demand
			// favourites.
			int RowCount = IslamBoxDB.fetchCountByType(String.valueOf(0));

			// A count of 1 yields "1 " plus the singular footer, a count of 3 yields "3 " plus the
			// plural one.
			String RowCountStr = String.format("%d %s", RowCount,
					RowCount == 1 ? SinglerFooter : MultipleFooter);
			PodcastInfo FavoritesInfo = new PodcastInfo();
			FavoritesInfo.setTitle("Channel");
			// The row id is the favourite type, which the FAVORITES click turns into the next
			// action.
			FavoritesInfo.setID(String.valueOf(0));

			FavoritesInfo.setDescription(RowCountStr);
			PodInfo.add(FavoritesInfo);

			RowCount = IslamBoxDB.fetchCountByType(String.valueOf(1));
			RowCountStr = String.format("%d %s", RowCount,
					RowCount == 1 ? SinglerFooter : MultipleFooter);
			PodcastInfo FavoritesInfo1 = new PodcastInfo();
			FavoritesInfo1.setTitle("Video on Demand");
			FavoritesInfo1.setID(String.valueOf(1));
			FavoritesInfo1.setDescription(RowCountStr);
			PodInfo.add(FavoritesInfo1);

			// Reuses the last adapter instead of building one, and sets the label here because no
			// download or UpdateList call follows.
			setListAdapter(PodList);

			TextView tv = (TextView) findViewById(R.id.PageLabel);
			tv.setText("Favorite");
			// Store history for valid UI changes
			HistoryList.clear();

			// Cleared and rewritten even when NoNewHist is set.
			HistoryList.add(new History(FAVORITES, "", "Favorites", SavedAdapter, 0));
			break;
		case FAVORITES_CHANNELS:
			PodInfo.clear();
			String CurrentID = ID;

			// The column positions read below must match the cursor returned by
			// fetchFavoritesByType.
			Cursor FavCursor = IslamBoxDB.fetchFavoritesByType(CurrentID);
			if (FavCursor.moveToFirst()) {
				do {
					int FavId = FavCursor.getInt(2);
					String FavLabel = FavCursor.getString(3);
					String FavLink = FavCursor.getString(4);
					String FavImageUrl = FavCursor.getString(8);
					String FavDesc = FavCursor.getString(5);

					String FavGuid = FavCursor.getString(7);
					FavoritesInfo = new PodcastInfo();
					FavoritesInfo.setTitle(FavLabel);
					FavoritesInfo.setID(String.valueOf(FavId));
					FavoritesInfo.setLink(FavLink);
					FavoritesInfo.setImageUrl(FavImageUrl);
					FavoritesInfo.setDescription(FavDesc);
					// The database row index is kept so the remove action can delete this exact
					// record.
					FavoritesInfo.setDBIndex(FavCursor.getInt(0));
					FavoritesInfo.setType(Integer.parseInt(CurrentID));
					// Set Guid
					FavoritesInfo.setGuid(FavGuid);
					// Each row overwrites the label, so the last row's value remains afterwards.
					PoddIDLabel = FavCursor.getString(6);
					FavoritesInfo.setPoddID(String.valueOf(FavId));

					// Add the information to the ArrayList
					PodInfo.add(FavoritesInfo);
				} while (FavCursor.moveToNext());
			}
			FavCursor.close();

			setListAdapter(PodList);
			tv = (TextView) findViewById(R.id.PageLabel);
			String FavoriteLabel = "Favorites";
			// Only FAVORITES_CHANNELS reaches this point, and it adds nothing, so the label stays
			// "Favorites".
			switch (CurrentAction) {
			case FAVORITES_CHANNELS:
				FavoriteLabel += "";
				break;

			}

			tv.setText(new StringBuilder(FavoriteLabel + "").toString());
			// Store history for valid UI changes
			if (!NoNewHist) {
				// Appended after the FAVORITES entry instead of clearing.
				HistoryList.add(new History(Action, ID, FavoriteLabel, SavedAdapter, 0));
			}
			break;
		}

		// Update list view items from the cached list
		if (SavedAdapter != null) {
			// A cached list goes through UpdateArray, which posts MSGNEWPODINFO just as a download
			// would.
			@SuppressWarnings("unchecked")
			List<PodcastInfo> NewPodInfo = (List<PodcastInfo>) SavedAdapter;
			UpdateArray(NewPodInfo, null);
		}
	}

	// ///////////////List Handling/////////////
	// Called when the user selects a item in the ListView
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		String FavoritesType;

		currentPosition = position;
		switch (CurrentAction) {
		case CATEGORIES:
			// The category id is stored in the field before the call, because
			// GET_PROGRAMS_BY_CATEGORY reads the field.
			categoryID = PodInfo.get(currentPosition).getID();

			GenerateNewList(GET_PROGRAMS_BY_CATEGORY, 6, packageID, "", false, null, categoryID);

			break;
		case PROGRAMS:
			// Picking a package empties the category cache so its categories are downloaded fresh.
			packageID = PodInfo.get(currentPosition).getID();
			CategoryArray.clear();
			isFree = PodInfo.get(currentPosition).getisFree();

			// A package id containing "-" is refused with a toast and nothing is opened.
			if (packageID.contains("-")) {
				int duration = Toast.LENGTH_LONG;
				toast = Toast.makeText(this, "Item is not available", duration);
				fireLongToast();
			} else if (isFree.equals("True")) {

				// Stored credentials, unless they are the placeholder literals, are validated
				// first; an earlier login goes straight to the channels; otherwise the login form
				// is shown.
				if (loginText != "0" && passText != "1") {
					validateUser();
				} else if (isLogged) {
					GenerateNewList(GET_IND_PROGRAMS, 0, packageID, "", false,
							ChannelArray.size() > 0 ? ChannelArray : null, "");
					LinearLayout Login_Lay = (LinearLayout) findViewById(R.id.login_form);
					Login_Lay.setVisibility(View.GONE);

					LinearLayout Register_Lay = (LinearLayout) findViewById(R.id.register_form);
					Register_Lay.setVisibility(View.GONE);
				} else {

					LinearLayout Login_Lay = (LinearLayout) findViewById(R.id.login_form);
					Login_Lay.setVisibility(View.VISIBLE);

					LinearLayout Register_Lay = (LinearLayout) findViewById(R.id.register_form);
					Register_Lay.setVisibility(View.GONE);
					UpdateLogin(1);
				}
			} else {
				// Paid packages open their channel list without a login.
				GenerateNewList(GET_IND_PROGRAMS, currentPosition, packageID, PoddIDLabel, false,
						null, "");
			}

			break;
		case GET_IND_PROGRAMS:
			RightNowChannelInfo info = new RightNowChannelInfo();
			info.setProgramTitle(PodInfo.get(currentPosition).getTitle());
			info.setProgramInfo(PodInfo.get(currentPosition).getDescription());

			// When isFree is "False" the item goes to CheckSubscription; otherwise Playfullvideo
			// is opened with the logged-in user's id.
			if (isFree.equals("False")) {

				int activityID = 256;

				Intent intent = new Intent().setClass(this, CheckSubscription.class);

				intent.putExtra("title", PodInfo.get(currentPosition).getTitle());
				intent.putExtra("description", PodInfo.get(currentPosition).getDescription());
				intent.putExtra("urlString", PodInfo.get(currentPosition).getImageUrl());
				intent.putExtra("id", PodInfo.get(currentPosition).getID());
				intent.putExtra("streamUrl", PodInfo.get(currentPosition).getLink());
				intent.putExtra("isFree", PodInfo.get(currentPosition).getisFree());

				startActivityForResult(intent, activityID);
			} else {
				int activityID = 256;

				Intent intent = new Intent().setClass(this, Playfullvideo.class);

				intent.putExtra("title", PodInfo.get(currentPosition).getTitle());
				intent.putExtra("description", PodInfo.get(currentPosition).getDescription());
				intent.putExtra("urlString", PodInfo.get(currentPosition).getImageUrl());
				intent.putExtra("id", PodInfo.get(currentPosition).getID());
				intent.putExtra("streamUrl", PodInfo.get(currentPosition).getLink());
				intent.putExtra("isFree", PodInfo.get(currentPosition).getisFree());
				// UserInfo.get(0) needs an earlier login result, which the free-package path
				// obtains before showing channels.
				intent.putExtra("UserID", UserInfo.get(0).getUserID());
				startActivityForResult(intent, activityID);
			}

			break;
		// Same split as the channel case; the subscription intent here carries no isFree extra.
		case CHANNELS:
			RightNowChannelInfo info2 = new RightNowChannelInfo();
			info2.setProgramTitle(PodInfo.get(currentPosition).getTitle());
			info2.setProgramInfo(PodInfo.get(currentPosition).getDescription());

			if (isFree.equals("False")) {

				int activityID = 256;

				Intent intent = new Intent().setClass(this, CheckSubscription.class);

				intent.putExtra("title", PodInfo.get(currentPosition).getTitle());
				intent.putExtra("description", PodInfo.get(currentPosition).getDescription());
				intent.putExtra("urlString", PodInfo.get(currentPosition).getImageUrl());
				intent.putExtra("id", PodInfo.get(currentPosition).getID());
				intent.putExtra("streamUrl", PodInfo.get(currentPosition).getLink());

				startActivityForResult(intent, activityID);
			} else {
				int activityID = 256;

				Intent intent = new Intent().setClass(this, Playfullvideo.class);

				intent.putExtra("title", PodInfo.get(currentPosition).getTitle());
				intent.putExtra("description", PodInfo.get(currentPosition).getDescription());
				intent.putExtra("urlString", PodInfo.get(currentPosition).getImageUrl());
				intent.putExtra("id", PodInfo.get(currentPosition).getID());
				intent.putExtra("streamUrl", PodInfo.get(currentPosition).getLink());
				intent.putExtra("isFree", PodInfo.get(currentPosition).getisFree());
				intent.putExtra("UserID", UserInfo.get(0).getUserID());
				startActivityForResult(intent, activityID);
			}

			break;
		case GET_PROGRAMS_BY_CATEGORY:
			// The program id is stored before the call, because GET_Episode_BY_VOD reads the
			// field.
			programID = PodInfo.get(currentPosition).getID();

			GenerateNewList(GET_Episode_BY_VOD, 6, packageID, "", false, null, programID);

			break;
		// Episodes use the same split between subscription check and direct playback.
		case GET_Episode_BY_VOD:
			if (isFree.equals("False")) {

				int activityID = 256;

				Intent intent = new Intent().setClass(this, CheckSubscription.class);

				intent.putExtra("title", PodInfo.get(currentPosition).getTitle());
				intent.putExtra("description", PodInfo.get(currentPosition).getDescription());
				intent.putExtra("urlString", PodInfo.get(currentPosition).getImageUrl());
				intent.putExtra("id", PodInfo.get(currentPosition).getID());
				intent.putExtra("streamUrl", PodInfo.get(currentPosition).getLink());
				intent.putExtra("isFree", PodInfo.get(currentPosition).getisFree());

				startActivityForResult(intent, activityID);

			} else {
				int activityID = 256;

				Intent intent = new Intent().setClass(this, Playfullvideo.class);

				intent.putExtra("title", PodInfo.get(currentPosition).getTitle());
				intent.putExtra("description", PodInfo.get(currentPosition).getDescription());
				intent.putExtra("urlString", PodInfo.get(currentPosition).getImageUrl());
				intent.putExtra("id", PodInfo.get(currentPosition).getID());
				intent.putExtra("streamUrl", PodInfo.get(currentPosition).getLink());
				intent.putExtra("isFree", PodInfo.get(currentPosition).getisFree());
				intent.putExtra("UserID", UserInfo.get(0).getUserID());
				startActivityForResult(intent, activityID);
			}

			break;
		case FAVORITES:
			// Open the favorites list of the selected type
			FavoritesType = PodInfo.get(currentPosition).getID();
			if (FavoritesType.equals("0")) {
				GenerateNewList(Integer.parseInt(FavoritesType) + FAVORITES_CHANNELS,
						currentPosition, FavoritesType, PoddIDLabel, false, null, "");
			} else {
				GenerateNewList(Integer.parseInt(FavoritesType) + FAVORITES, currentPosition,
						FavoritesType, PoddIDLabel, false, null, "");
			}

			break;
		// Favourite rows use the same split between subscription check and direct playback.
		case FAVORITES_CHANNELS:
			RightNowChannelInfo info1 = new RightNowChannelInfo();
			info1.setProgramTitle(PodInfo.get(currentPosition).getTitle());
			info1.setProgramInfo(PodInfo.get(currentPosition).getDescription());

			if (isFree.equals("False")) {

				int activityID = 256;

				Intent intent = new Intent().setClass(this, CheckSubscription.class);

				intent.putExtra("title", PodInfo.get(currentPosition).getTitle());
				intent.putExtra("description", PodInfo.get(currentPosition).getDescription());
				intent.putExtra("urlString", PodInfo.get(currentPosition).getImageUrl());
				intent.putExtra("id", PodInfo.get(currentPosition).getID());
				intent.putExtra("streamUrl", PodInfo.get(currentPosition).getLink());
				intent.putExtra("isFree", PodInfo.get(currentPosition).getisFree());

				startActivityForResult(intent, activityID);
			} else {

				int activityID = 256;

				Intent intent = new Intent().setClass(this, Playfullvideo.class);

				intent.putExtra("title", PodInfo.get(currentPosition).getTitle());
				intent.putExtra("description", PodInfo.get(currentPosition).getDescription());
				intent.putExtra("urlString", PodInfo.get(currentPosition).getImageUrl());
				intent.putExtra("id", PodInfo.get(currentPosition).getID());
				intent.putExtra("streamUrl", PodInfo.get(currentPosition).getLink());
				intent.putExtra("isFree", PodInfo.get(currentPosition).getisFree());
				intent.putExtra("UserID", UserInfo.get(0).getUserID());
				startActivityForResult(intent, activityID);
			}
			break;

		default:
		}
	}

	// Shows the current toast repeatedly every second
	private void fireLongToast() {
		// Shows the toast ten times with one-second pauses, about ten seconds in all; an exception
		// is logged and the break after the catch stops the loop.
		Thread t = new Thread() {
			public void run() {
				int count = 0;
				while (true) {
					try {
						toast.show();
						sleep(1000);
						count = count + 1;
						if (count < 10)
							continue;
						break;
					} catch (Exception e) {
						Log.e("LongToast", "", e);
					}
					break;
				}
			}
		};
		t.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key handling is left to the default implementation.
		return super.onKeyDown(keyCode, event);
	}

	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Menu items are offered only when isFree is "False": add on channel and episode lists,
		// remove on the favourites list.
		if (isFree.equals("False")) {

			if (CurrentAction == GET_IND_PROGRAMS || CurrentAction == CHANNELS) {
				menu.add(0, MENU_CONTEXT_ADD_TO_FAVORITES, 0, "Add to Favorites");
			} else if (CurrentAction == GET_Episode_BY_VOD) {
				menu.add(0, MENU_CONTEXT_ADD_TO_FAVORITES, 0, "Add to Favorites");
			} else if (CurrentAction == FAVORITES_CHANNELS) {
				menu.add(0, MENU_CONTEXT_DELETE_FAVORITE, 0, "Remove from Favorites");
			}
		}
	}

	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// The adapter row id is used as the index into PodInfo, so ids and row positions must
		// match.
		long SelectedIndex = info.id;
		String Selectedtitle = PodInfo.get((int) SelectedIndex).getTitle();
		switch (item.getItemId()) {
		case MENU_CONTEXT_ADD_TO_FAVORITES:
			Log.d(TAG, "Add to favorites selected. ID = " + String.valueOf(SelectedIndex));
			int Selectedid = -1;
			// Type of the favorite: 0 for channels, 1 for videos on demand
			int FavType = 0;
			switch (CurrentAction) {
			case GET_IND_PROGRAMS:
			case CHANNELS:
				Log.d(TAG, "Channel favorite added. ID set to " + String.valueOf(SelectedIndex));
				Selectedid = Integer.parseInt(PodInfo.get((int) SelectedIndex).getID());
				FavType = 0;
				break;
			case GET_Episode_BY_VOD:
				Log.d(TAG, "Video on Demand favorite added. ID set to "
						+ String.valueOf(SelectedIndex));
				Selectedid = Integer.parseInt(PodInfo.get((int) SelectedIndex).getID());
				FavType = 1;
				break;
			default:
				break;
			}
			// If selectedid is not set in previous statements set it now
			if (Selectedid < 0) {
				String SelectedidStr = PodInfo.get((int) SelectedIndex).getPoddID();
				if (SelectedidStr == null) {
					SelectedidStr = PodInfo.get((int) SelectedIndex).getID();
					if (SelectedidStr == null) {
						Selectedid = 0;
					} else {
						Selectedid = Integer.parseInt(SelectedidStr);
					}
				} else {
					Selectedid = Integer.parseInt(SelectedidStr);
				}
			}

			// Initiate the creation of a favorite
			IslamBoxDB.createFavorite(FavType, Selectedid, Selectedtitle, PodInfo
					.get((int) SelectedIndex).getLink(), PodInfo.get((int) SelectedIndex)
					.getDescription(), PoddIDLabel, PodInfo.get((int) SelectedIndex).getGuid(),
					PodInfo.get((int) SelectedIndex).getImageUrl(), 0);
			return true;
		case MENU_CONTEXT_DELETE_FAVORITE:
			// Deletes by the stored database index, then removes the row and resets the adapter so
			// the list redraws without it.
			int Selectedid1 = PodInfo.get((int) SelectedIndex).getDBIndex();
			// Push changes to the database
			IslamBoxDB.deleteFavorite(Selectedid1);

			// Delete the record
			PodInfo.remove((int) SelectedIndex);

			// Setup adapter
			setListAdapter(PodList);
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	/**
	 * Spinner entry: a country name for display and its code for registration.
	 */
	class MyData {
		String spinnerText;
		String value; // separate value

		// constructor
		public MyData(String spinnerText, String value) {
			this.spinnerText = spinnerText;
			this.value = value;
		}

		public String getSpinnerText() {
			return spinnerText;
		}

		public String getValue() {
			return value;
		}

		/**
		 * The spinner adapter shows this text.
		 */
		public String toString() {
			return spinnerText;
		}

	}

	/**
	 * Tells jiggleListView which width to apply next.
	 */
	private boolean FLAG_THUMB_PLUS;

	// Toggles the list width by one pixel so the fast scroll thumb is redrawn
	private void jiggleListView() {
		int newWidth;
		if (FLAG_THUMB_PLUS)
			newWidth = android.view.ViewGroup.LayoutParams.FILL_PARENT;
		else
			newWidth = getListView().getWidth() - 1;
		RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(newWidth, android.view.ViewGroup.LayoutParams.FILL_PARENT);
		getListView().setLayoutParams(l);
		FLAG_THUMB_PLUS = !FLAG_THUMB_PLUS;
	}
}
