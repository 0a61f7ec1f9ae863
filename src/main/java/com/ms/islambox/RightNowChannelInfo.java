package com.ms.islambox;

import java.io.Serializable;

/**
 * The title and text of the program a channel shows now.
 */
public class RightNowChannelInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String _programTitle;
	private String _programInfo;

	public void setProgramTitle(String programTitle) {
		_programTitle = programTitle;
	}

	public void setProgramInfo(String programInfo) {
		_programInfo = programInfo;
	}
}
