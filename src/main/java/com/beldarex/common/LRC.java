package com.beldarex.common;

import android.R;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LyricEntry;
import unnamed.TimeComparator;

/**
 * Parses LRC lyrics, where each line carries one or more time tags. It produces one entry per tag,
 * sorted by time in seconds.
 */
public final class LRC {

	private R.string titleTag = null;
	private R.string artistTag = null; 
	private R.string albumTag = null;
	private R.string byTag = null; 

	private ArrayList<LyricEntry> lineEntries = new ArrayList();
	private ArrayList<LyricsLine> lines = new ArrayList();
	
	private static final Comparator<LyricEntry> timeComparator = new TimeComparator();

	LRC() {
		super();
	}

	/**
	 * Returns an empty string when the index is out of range.
	 */
	private String getLineText(int index) {
		String line = "";
		try {
			line = lines.get(lineEntries.get(index).lineIndex).text;
		} catch (Throwable e) {
			Log.d("Aldric", e.getMessage()); 
		}
		
		return line;
	}
	
	/**
	 * Returns 0 when the index is out of range.
	 */
	private double getLineTime(int index) {
		double time = 0;
		try {
			time = lineEntries.get(index).time;
		} catch (Throwable e) {
			Log.d("Aldric", e.getMessage()); 
		}

		return time;
	}

	@SuppressWarnings("unchecked")
	private void parse(String buffer) {

		String cSquareBracketLeft = "[";
		String cSquareBracketRight = "]";
		String cColon = ":";

		// A time tag is 1 to 3 digits, a colon, 1 to 3 digits, any single character, then optional
		// fraction digits, for example [01:23.45].
		String cStr_Patt =  "\\[[0-9]{1,3}" + cColon + "[0-9]{1,3}.([0-9]{1,3})?\\]";
		String cStr_Line_Patt = "((" + cStr_Patt + "){1,})(.*)";
		// The offset is a bracketed, optionally negative number in milliseconds followed by a
		// newline, for example "[-500]\n". Only the first match is used.
		String cStr_Get_Offset_Patt = "\\" + cSquareBracketLeft + "(" + "\\" + "-)?([0-9]*)" + "\\" + cSquareBracketRight + "\\n";
		String cStr_Line_Patt_Split_Time = "\\" + cSquareBracketLeft + "([0-9]{1,3})" + cColon  + "([0-9]{1,3}).([0-9]{1,3})?" + "\\" + cSquareBracketRight + "{1,}";

		titleTag = null;
		artistTag = null;
		albumTag = null;
		byTag = null;

		lines.clear();
		lineEntries.clear();

		Pattern lineRegex = Pattern.compile(cStr_Line_Patt); 
		Pattern timeRegex = Pattern.compile(cStr_Line_Patt_Split_Time);

		Pattern patternOffset = Pattern.compile(cStr_Get_Offset_Patt);
		double offset = 0;
		Matcher matcherOffset = patternOffset.matcher(buffer);
		if (matcherOffset.find()) {
			offset = Double.parseDouble(matcherOffset.group(2));
			if (null != matcherOffset.group(1))
				offset *= (-1);
		}

		Matcher m = lineRegex.matcher(buffer);
		// Group 1 holds all of a line's tags and group 4 the text after them.
		while (m.find()) {
			LyricsLine line = new LyricsLine(this);
			String time_tag = m.group(1);
			String text = m.group(4);

			Matcher matcherTime = timeRegex.matcher(time_tag);

			while (matcherTime.find()) {
				int minutes, seconds;
				String minutesTag = matcherTime.group(1);
				String secondsTag = matcherTime.group(2);
				String fractionTag = matcherTime.group(3);
				if (minutesTag != null)
					minutes = Integer.parseInt(minutesTag);
				else
					minutes = 0;
				minutes *= 60;
				if (secondsTag != null)
					seconds = Integer.parseInt(secondsTag);
				else
					seconds = 0;

				double fraction = 0;
				if (fractionTag != null)
					fraction = Integer.parseInt(fractionTag) / Math.pow(10, fractionTag.length());

				// For example, [01:23.45] with offset 500 gives 60 + 23 + 0.45 + 0.5 = 83.95
				// seconds.
				double curTime = minutes + seconds + fraction + offset / 1000.0D;
				line.line_time.add(Double.valueOf(curTime));
			}
			line.text = text;
			lines.add(line);
		}

		lineEntries.clear();
		for (int i = 0; i < lines.size(); i++) {
			int tagSize = lines.get(i).line_time.size();
			for (int j = 0; j < tagSize; j++) {
				LyricEntry entry = new LyricEntry(this);
				entry.lineIndex = i;
				entry.time = ((Double) lines.get(i).line_time
						.get(j)).doubleValue();
				lineEntries.add(entry);
			}
		}
		if (lineEntries.size() > 1) {
			// The sort is stable, so entries with equal times keep their line order.
			Collections.sort(lineEntries, timeComparator);
		}
	}
	
	public final void clear() {
		
		titleTag = null;
		artistTag = null;
		albumTag = null;
		byTag = null;
		
		lines.clear();
		lineEntries.clear();
	}
	
	/**
	 * Reads the whole file as UTF-8. On any error the stack trace is printed and parse does not
	 * run.
	 */
	public final void load(String fullPathFileName) {
		File file = new File(fullPathFileName);
		String str = null;
		try {
			byte[] bytes = new byte[(int) file.length()];
			FileInputStream f_in = new FileInputStream(file);
			try {
				f_in.read(bytes);
			} finally {
				f_in.close();
			}
			str = new String(bytes, "UTF-8");

			parse(str);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public final int size() {
		return lineEntries.size();
	}
	
	/**
	 * Returns null rather than an empty array when there are no entries. Its indexes match
	 * getTimes.
	 */
	public final String[] getTexts() {
		
		int size = lineEntries.size();
		if (size <= 0)
		{
			return null;
		}
		
		String[] texts = new String[size];
		
		for (int i = 0; i < size; i++) {
			texts[i] = getLineText(i);
		}
		
		return texts;
	}

	public final double[] getTimes() {
		int size = lineEntries.size();
		if (size <= 0)
		{
			return null;
		}
		
		double[] times = new double[size];
		
		for (int i = 0; i < size; i++) {
			times[i] = getLineTime(i);
		}
		return times;
	}
}
