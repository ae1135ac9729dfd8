package com.beldarex.common;

import java.util.ArrayList;

/**
 * One lyric line: its text plus every time, in seconds, that its tags give.
 */
class LyricsLine implements Cloneable {

	final LRC owner;
	
	public String text;
	public ArrayList line_time;

	LyricsLine(LRC owner) {
		this.owner = owner;
		
		text = null;
		line_time = null;
		line_time = new ArrayList();
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		LyricsLine cloneLine = (LyricsLine) super.clone();
		if (null == cloneLine) {
			throw new NullPointerException();
		}
		
		// Strings are immutable, so the clone can share this one.
		cloneLine.text = this.text;
		// the shallow copy shares the list, so give the clone its own
		cloneLine.line_time = new ArrayList();
		cloneLine.line_time.addAll(this.line_time);
		return cloneLine;
	}
}
