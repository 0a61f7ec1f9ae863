package com.ms.islambox;

import java.io.Serializable;

/**
 * One step of the IslamBox screen: the list action, the id and label it was opened with, the
 * cached list it showed (or null), and the category or program id.
 */
public class History implements Serializable {

	private static final long serialVersionUID = 1L;

	private int _action;
	private String _id;
	private String _label;
	private Object _streamdata;
	private int _position;
	private String _categoryID;

	public History(int action, String id, String label, Object streamdata, int position) {
		_action = action;
		_id = id;
		_label = label;
		_streamdata = streamdata;
		_position = position;
	}

	public History(int action, String id, String label, Object streamdata, int position, String categoryID) {
		this(action, id, label, streamdata, position);
		_categoryID = categoryID;
	}

	public int ReadAction() {
		return _action;
	}

	public String ReadID() {
		return _id;
	}

	public String ReadLabel() {
		return _label;
	}

	public Object ReadStreamdata() {
		return _streamdata;
	}

	public String ReadCategoryID() {
		return _categoryID;
	}
}
