/*
 * Builds the top search bar: an AutoCompleteTextView whose suggestions come from the local
 * database, and an image button that starts SearchActivity. On the first run, when no database
 * exists yet, a SearchServiceThread is started. A search trims the text and ignores it if empty.
 * Otherwise it strips a fixed set of punctuation and passes the rest as the searchWord extra.
 */
package com.ms.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import com.ms.database.DatabaseHelper;
import com.ms.helpers.SearchServiceThread;
import com.ms.helpers.UserOperations;
import com.ms.islambox.R;
import com.ms.islambox.SearchActivity;

import java.util.List;

public class TopBarFragment extends Fragment {

	private AutoCompleteTextView txt_search;
	private ImageView img_search;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}	

	public boolean validateText(String search_txt){
		// ' -/' is a range from space to slash, so besides letters and '.' it admits space, ! " #
		// $ % & ' ( ) * + , - /, and the empty string also matches.
		boolean result = search_txt.matches("[a-zA-Z. -/]*");
		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.top_bar_fragment, container, false);

		txt_search = (AutoCompleteTextView) view.findViewById(R.id.search_editTxt);

		DatabaseHelper dbhelper_db = new DatabaseHelper(getActivity());
		// The search table is filled from the service once, on the start that creates the database.
		boolean isDbNew = !new UserOperations(getActivity(), false).isDbExits();
		dbhelper_db.openDataBase();
		if (isDbNew) {
			new SearchServiceThread(getActivity()).start();
		}
		List<String> programList = dbhelper_db.getAutoCompletelist();
		if ((programList.size() == 0) && (programList == null)) {
			txt_search.setAdapter(null);
		}
		else{
			ArrayAdapter<String> programs_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, programList);
			txt_search.setAdapter(programs_adapter);
			dbhelper_db.close();
		}
		img_search = (ImageView) view.findViewById(R.id.search_image_button);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The second call replaces the first, so moving down from the search box targets
		// vod_rating_bar.
		txt_search.setNextFocusDownId(R.id.channel_rating_bar);
		txt_search.setNextFocusDownId(R.id.vod_rating_bar);

		img_search.setOnClickListener(SearchImgListener);
	}

	private View.OnClickListener SearchListener = new View.OnClickListener() {
		public void onClick(View v) {
			search();				
		}
	};

	private View.OnClickListener SearchImgListener = new View.OnClickListener() {
		public void onClick(View v) {
			search();
		}
	};

	private void search(){

		String search_keyword = txt_search.getText().toString().trim();

		// Emptiness is tested before stripping, so input made only of stripped characters, such as
		// "??", is sent as an empty searchWord.
		if(!search_keyword.isEmpty()) {
			search_keyword = removeSpecialCharacters(search_keyword);
			try {
				Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
				searchIntent.putExtra("searchWord", search_keyword);
				getActivity().startActivity(searchIntent);
			}
			catch(Exception ex){
				// A failure to start SearchActivity is printed and the search is dropped.
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Deletes every occurrence of each listed character and keeps the rest; for example "what's
	 * up?" becomes "whats up", while '&' and '.' survive.
	 */
	private String removeSpecialCharacters(String text){
		text = text.replace("@", "");
		text = text.replace("!", "");
		text = text.replace("#", "");
		text = text.replace("$", "");
		text = text.replace("%", "");
		text = text.replace("'", "");
		text = text.replace("<", "");
		text = text.replace(">", "");
		text = text.replace("/", "");
		text = text.replace("?", "");
		text = text.replace("{", "");
		text = text.replace("}", "");
		text = text.replace("-", "");
		text = text.replace("=", "");
		text = text.replace("+", "");
		text = text.replace("`", "");
		text = text.replace("~", "");

		return text;
	}
}
