package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * Parses the karaoke trailer of a media stream into
 * lines, words and pictures.
 *
 */
public final class KaraokeParser 
{
	// this tracks where we are when we stop parsing
	private int state = InputState.INPUT_START;
	/**
	 * Number of bytes skipped before the karaoke header when state is TRAILER; it is ignored in
	 * the other states.
	 */
	private long offset = 0;
	/**
	 * INPUT_START skips 37 bytes, TRAILER skips offset bytes, and ROOT_CHUNK skips nothing before
	 * the SY header.
	 */
	private class InputState{
		final public static int INPUT_START = 0,
								TRAILER = 1,
								ROOT_CHUNK = 2;
	}
	
	/**
	 * Contains a list of precalculated values
	 */
	public ArrayList<KaraokeLine> lines = null;
	public ArrayList<KaraokeWord> words = null;
	public ArrayList<KaraokePicture> pictures = null;
	
	public InputStream is = null;
	/**
	 * Running count of bytes consumed since parse began; picture offsets are taken from it.
	 */
	private int bytesRead = 0;
	
	/**
	 * setPosition allows you to set a marker in the file
	 * at which the parser will begin reading karaoke data.
	 * 
	 * For example, when a file is opened, the InputStream is
	 * usually at the beginning of the file (when it is
	 * non-extended). This means that that position is 37 bytes
	 * into the file, or the state = InputState.INPUT_START.
	 * 
	 * @param state one of the InputState values
	 * @param offset long this is the position from which to start reading, otherwise pass
	 * zero (0) for start
	 * @return 0 for success, negative value otherwise
	 */
	public final int setPosition(int state, long offset){
		switch(state){
		case InputState.ROOT_CHUNK:
		case InputState.INPUT_START:
		case InputState.TRAILER:
			this.state = state;
			this.offset = offset;
			break;
		default:
			// An unknown state leaves the current state and offset unchanged.
			return -207;
		}
		
		return 0;
	}
	
	/**
	 * Constructor for KaraokeParser
	 *  
	 */
	public KaraokeParser(){
		lines = new ArrayList<KaraokeLine>();
		words = new ArrayList<KaraokeWord>();
		pictures = new ArrayList<KaraokePicture>();
	}

	
	/**
	 * Returns the position that marks the beginning
	 * of the karaoke trailer. 
	 * 
	 * @param strm InputStream
	 * @param streamSize long length of stream
	 * @return int position
	 */
	public static int readTrailerOffset(InputStream strm, long streamSize){
		int result = 0;
		
		// The 12-digit field sits 277 bytes before the end. Example: with streamSize 1000 it is
		// read at 723; if it holds 000000000500, the result is 723 - 500 + 37 = 260.
		long position = streamSize - 256 - 12 - 9;
		
		if (position <= 0){
			result = -206;
		}else{
			byte tmpBuffer[] = new byte[12];
		// Expects strm at its start and leaves it just past the field; a field that is not a
		// decimal number leaves the result at 0.
		try {
			strm.skip(position);
			strm.read(tmpBuffer);
			result = (int) (position 
					- (Integer.parseInt(new String(tmpBuffer, "US-ASCII")))
					+ 37);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		}
		
		return result;
	}

	/**
	 * Searches searchStr for the first &lt;LINE&gt; or &lt;SONG&gt; block,
	 * storing the tag name and the text up to the closing tag in tagHolder.
	 * @param searchStr
	 * @param tagHolder
	 * @return the position just past the closing tag, -206 if no
	 * block starts, -1 if the closing tag is missing
	 * postCondition: searchStr has not been modified
	 */
	private static int findTagBlock(String searchStr, TagHolder tagHolder){
		int beginPos = 0;

		String fndEndTag;

		while (true) {
			beginPos = searchStr.indexOf("<", beginPos);
			if (beginPos < 0){
				return -206;
			}
			if(searchStr.regionMatches(beginPos, "<LINE>", 0, "<LINE>".length())){
				tagHolder.tagName = "<LINE>";
				// Closing tags use a backslash, so the data must contain <\LINE> or <\SONG>.
				fndEndTag = "<\\LINE>";
				break;
			}
			if (searchStr.regionMatches(beginPos, "<SONG>", 0, "<SONG>".length())){
				tagHolder.tagName = "<SONG>";
				fndEndTag = "<\\SONG>";
				break;
			}
			// not a block start, look at the next '<'
			beginPos++;
		}
		
		// the closing tag is searched from the start of the string
		int endPos = 0;
		boolean found;
		// Example: for <LINE>ab<\LINE>, beginPos is 0, endPos is 8, the value is ab, and 15 is
		// returned.
		do {
			found = searchStr.regionMatches(endPos, fndEndTag, 0, fndEndTag.length());
			endPos++;
		} while (endPos <= searchStr.length() - fndEndTag.length() && !found);
		// Undoes the final increment so endPos is the index of the match.
		endPos--;

		if (!found){
			return -1;
		}
		tagHolder.tagValue = searchStr.substring(beginPos + tagHolder.tagName.length(), endPos);
		return endPos + fndEndTag.length();
	}

	/**
	 * Finds the index of the first word that belongs to a given line
	 * @param lineIndex
	 * @return the word index, 0 if no word belongs to the line,
	 * -206 if the line index is out of range
	 */
	public final int findFirstWordOfLine(int lineIndex) {
	    int result  = 0;
	    int wordIndex;
	    
	    if( lineIndex < 0 || lineIndex >= lines.size() ) {
	    	result  = -206;
	    	return result;
	    }
	    
	    for( wordIndex = 0; wordIndex < words.size(); wordIndex++ ) {

			if (words.get(wordIndex).lineIndex == lineIndex) {
	        	result = wordIndex;
	        	break;
	        }
	    }
	    
	    return( result );
	}
	
	/**
	 * Reads up to size bytes of chunk data, growing the buffer only
	 * as data actually arrives from the stream.
	 */
	private static ByteBuffer readChunkData(InputStream in, int size) throws IOException {
		if (size < 0) {
			throw new IOException("Invalid chunk size: " + size);
		}
		// Capacity grows only with the data received, so a large declared size allocates nothing
		// up front; a stream that ends early yields fewer than size bytes.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, 8192));
		byte[] buf = new byte[8192];
		int remaining = size;
		while (remaining > 0) {
			int n = in.read(buf, 0, Math.min(buf.length, remaining));
			if (n < 0) {
				break;
			}
			out.write(buf, 0, n);
			remaining -= n;
		}
		return ByteBuffer.wrap(out.toByteArray());
	}

	private static int extractTagValue(String input, TagHolder keyTagValue){
		int startPos = -1;
		int endPos = -1;
		int result = 0;
		
		startPos = input.indexOf(keyTagValue.tagName);
		
		// The value runs from just after tagName to the next '>'; for example, <COLOR= in
		// <COLOR=FF0000> gives FF0000.
		endPos = input.indexOf(">", startPos);
		
		if (startPos < 0 || endPos < 0){
			result = -206;
		}else {
			keyTagValue.tagValue = input.substring(startPos + keyTagValue.tagName.length(), endPos);
		}
		
		return result;
		
	}

	public final int parse(InputStream is) {

		// Returns -208 for a bad header or any exception, -207 for an unknown state, and 0 once
		// the chunk loop ends.
		int result = -208;

		bytesRead = 0;

		// The lists are cleared even when is is null.
		lines.clear();
		words.clear();
		pictures.clear();

		if (is == null) {
			return result;
		}

		try {
			// The parser keeps the stream after parse returns and closes it only when the next
			// parse call replaces it.
			if (this.is != null){
				this.is.close();
				this.is = null;
			}
			
			this.is = is;

			switch (state) {
			case InputState.INPUT_START:

				// skip the 37-byte text header
				bytesRead += 37;
				this.is.skip(37);
				break;
			case InputState.TRAILER:
				// Offsets beyond the int range are truncated by this cast.
				int bytesToSkip = (int) offset; 
				
				bytesRead += bytesToSkip;
				
				this.is.skip(bytesToSkip);
				break;
			case InputState.ROOT_CHUNK:
				break;
			default:
				return -207;
			}

			byte[] byteBuff = new byte[12];

			// now, this is a karaoke chunk.
			bytesRead += 2;
			// The header is SY, then 10 skipped bytes, 0101, 62 skipped bytes, a 12-byte subtype
			// and 110 skipped bytes, 200 bytes in all.
			is.read(byteBuff, 0, 2);
			String karaokeVer = new String(byteBuff, "US-ASCII");
			
			if (!karaokeVer.startsWith("SY")){
				result = -208;
			}else{
				bytesRead += 10;
				is.skip(10);
				
				bytesRead += 4;
				is.read(byteBuff,0,4);
				String karaokeVer2 = new String(byteBuff, "US-ASCII");
				if (!karaokeVer2.startsWith("0101")){					
					result = -208;
				}else{
					bytesRead += 62;
					is.skip(62);
					
					// now we are looking at the file subtype
					bytesRead += 12;
					is.read(byteBuff, 0, 12);
					
					String infoStr = new String(byteBuff, "US-ASCII");
					
					// Either subtype is accepted and parsed the same way.
					boolean generalKaraokeMode = infoStr.startsWith("BK_KARAOKE");
					boolean legacyKaraokeMode = infoStr.startsWith("BK_MEKALA");
					
					if (!(generalKaraokeMode || legacyKaraokeMode)){
						result = -208;
					}else {
						bytesRead += 110;
						is.skip(110);
						Log.i("KaraParser", "karaoke check OK!");

						ChunkRecord chunk = new ChunkRecord();
						
						TagHolder levelOneTags = new TagHolder();
						TagHolder levelTwoTags = new TagHolder();
						
						int curLine = 0;
						int chunkState = 0;
						
						int curLyricEnd = 0;
						
						int curLineWordCount = 0;
						int curLineCharCount = 0;
						
						boolean firstWord = false;

						KaraokeLine curLyrics = new KaraokeLine();
						KaraokeWord curWord = new KaraokeWord();
						KaraokePicture curPicture = null;

						TimeRange _songTimes = new TimeRange();
						int curPictureIndex = 0;
						
						int curLyricStart = 0;						
						
						// chunks are read and processed one at a time

						while(true) {
							int integerReadLen = 0;

							
							// Reset on each pass so that no field carries over from the previous
							// chunk.
							chunk.tag = null;
							chunk.type = 0;
							chunk.format = 
							0;
							chunk.width = 0;
							chunk.height = 0;
							chunk.dataSize = 0;
							chunk.data = null;
							chunk.dataOffset = 0;
							chunk.extra = 0;
							
							// read the chunk header
							integerReadLen = 7;

					        // A fresh zeroed 12-byte buffer on each pass; only 7 tag bytes are
					        // read, and the tag tests use startsWith.
					        ByteBuffer byteBuffer = ByteBuffer.allocate(integerReadLen + 5);

					        byteBuff = byteBuffer.array();
					        bytesRead += integerReadLen;
					        is.read(byteBuff, 0, integerReadLen);
					        String chunkTag = new String(byteBuffer.array(), "US-ASCII");
					        
					        chunkTag.trim();
							chunk.tag = chunkTag;
					        
					        integerReadLen = 1;
					        byteBuff  = byteBuffer.array();
					        bytesRead += integerReadLen;
					        is.read(byteBuff, 0, integerReadLen);
					        chunk.type = byteBuffer.array()[0];
					        // The buffer is new on each pass, so at end of stream the type reads
					        // as 0 and the loop ends with success.
					        if( chunk.type != 24 ) {
					            chunk.tag = null;
					            chunk.type = 0;
					            chunk.format = 0;
					            chunk.width = 0;
					            chunk.height = 0;
					            chunk.dataSize = 0;
					            chunk.data = null;
					            chunk.dataOffset = 0;
					            chunk.extra = 0;
					            break;
					        }else {
					            // clear resets the position to 0, so getInt reads the four bytes
					            // just placed at the front.
					            byteBuffer.clear();
					            byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
					            byteBuff=byteBuffer.array();
								bytesRead += 4;
					            is.read(byteBuff, 0, 4);
					            // The header ints are little-endian: format, width, height,
					            // dataSize.
					            chunk.format = byteBuffer.getInt();
					            
					            byteBuffer.clear();
					            byteBuff=byteBuffer.array();
								bytesRead += 4;
					            is.read(byteBuff, 0, 4);
					            chunk.width = byteBuffer.getInt();
					            
					            byteBuffer.clear();
					            byteBuff=byteBuffer.array();
					            bytesRead += 4;
					            is.read(byteBuff, 0, 4);
					            chunk.height = byteBuffer.getInt();
					            
					            
					            byteBuffer.clear();
					            byteBuff=byteBuffer.array();
					            bytesRead += 4;
					            is.read(byteBuff, 0, 4);
					            chunk.dataSize = byteBuffer.getInt();
					            
					    
					            byteBuffer.clear();
					            
					            if( chunk.format == 8 ) {
					                // data stays in the stream, remember where it starts
					                chunk.data = null;
					                // Position just after this chunk's header, counted from where
					                // parse began.
					                chunk.dataOffset = bytesRead;
					            }else if( chunk.format != 0 ) {

					                chunk.dataOffset = 0;
					                chunk.data = readChunkData(is, chunk.dataSize);
									integerReadLen = chunk.dataSize;
					                
					                byteBuff = chunk.data.array();
					                bytesRead += integerReadLen;
					            }else {
					                chunk.data = null;
					                chunk.dataOffset = 0;
					            }
					        }	
							
							// KALROT and NDIMG set the mode for the chunks that follow and restart
							// the line count; ROOT is ignored, KARHM ends the loop, and any other
							// tag is data for the current mode.
							if(chunk.tag.startsWith("KALROT")){
								// this is lyrics
								chunkState = 1;
								curLine = 0;
								
							}else if(chunk.tag.startsWith("NDIMG")){
								// this is pictures 
								chunkState = 2;
								curLine = 0;
								
							}else if (chunk.tag.startsWith("ROOT")){
								chunk.tag = null;
								chunk.type = 0;
								chunk.format = 0;
								chunk.width = 0;
								chunk.height = 0;
								chunk.dataSize = 0;
								chunk.data = null;
								chunk.dataOffset = 0;
								chunk.extra = 0;
							}else if  (chunk.tag.startsWith("KARHM")){
								break;
							}else {

								switch(chunkState){
								case 1:
									// Each lyric chunk is UTF-16LE text made of LINE and SONG
									// blocks, and it adds one line when its blocks run out.
									String kalRotData = new String(chunk.data.array(), "UTF-16LE");

									// scan data in its string form for information
								    String tmpSubStr = kalRotData;
								    
								    do {
								    	integerReadLen = findTagBlock(tmpSubStr, levelOneTags);

								        if( integerReadLen < 0 ) {
								            // no further block: close the current line
								            curLyrics.startTime = curLyricStart;
								            curLyrics.duration = curLyricEnd - curLyricStart;
								            curLyrics.wordCount = curLineWordCount;
								            curLyrics.charCount = curLineCharCount;
								            this.lines.add(curLyrics);
								            curLyrics = new KaraokeLine();
								            // Song times reset, so a first block without a TIME
								            // tag in the next chunk starts at 0.
								            _songTimes.start = 0;
								            _songTimes.end = 0;
								            curLine++;
								            curLineCharCount = curLineWordCount = curLyricEnd = curLyricStart = 0;
								            break;
								        }else {
								            // Drops the block just consumed, so the next search,
								            // which starts at index 0, sees only the rest.
								            tmpSubStr = tmpSubStr.substring(integerReadLen);
								            if (levelOneTags.tagName.matches("<LINE>")){
								            	levelTwoTags.tagName = "<COLOR=";
								            	// read color int
								    			if (extractTagValue(levelOneTags.tagValue, levelTwoTags) == 0){
									                // Hex color; for example, FF0000 gives 16711680, and
									                // a value above 7FFFFFFF throws and ends the parse.
									                curLyrics.color = Integer.decode("#" + levelTwoTags.tagValue).intValue();
								    			}
								    			// The line index counts the lines closed since the
								    			// last KALROT or NDIMG tag.
								    			curLyrics.lineIndex = curLine;
								                firstWord = true;
								            }
								            else if (levelOneTags.tagName.matches("<SONG>")){
								            	levelTwoTags.tagName = "<TIME=";
								    			if (extractTagValue(levelOneTags.tagValue, levelTwoTags) != 0){
								    				// Without a TIME tag the block starts where the last
								    				// one ended and, since end is unchanged, spans zero.
								    				_songTimes.start = _songTimes.end;
								    			}else {
								    				// assign the time of the song
								    				String time = levelTwoTags.tagValue;
								    				
								    				// <TIME=00:00:00-00:00:00>
								    				if (time.matches("\\d\\d:\\d\\d:\\d\\d-\\d\\d:\\d\\d:\\d\\d")){
									            		// The fields are scaled by 6000, 100 and 1 into
									            		// hundredths of a second; for example, 01:02:03
									            		// gives 6000 + 200 + 3 = 6203.
									            		_songTimes.start = Integer.parseInt(time.substring(0,2)) * 6000 
									            				+ Integer.parseInt(time.substring(3,5)) * 100
									            						+ Integer.parseInt(time.substring(6,8));
									            		_songTimes.end = Integer.parseInt(time.substring(9,11)) * 6000
									            				+ Integer.parseInt(time.substring(12,14)) * 100
									            						+ Integer.parseInt(time.substring(15,17));   
								    				}
								    			}
								    			levelTwoTags.tagName = "<TXT=";
								    			if (extractTagValue(levelOneTags.tagValue, levelTwoTags) == 0){
								    				
								                int timeSpan = _songTimes.end - _songTimes.start;
								                // Each character gets an equal share and the
								                // remainder is dropped. Example: a span of 300 over
								                // abcd gives 75 each, starting at +0, +75, +150 and
								                // +225. Empty text divides by zero and ends the
								                // parse.
								                int spanPerChar = (timeSpan)/levelTwoTags.tagValue.length();
								                
								                String lastWord = "";
								                int charIndex = 0;
								                for(charIndex = 0; charIndex < levelTwoTags.tagValue.length();charIndex++){
									                             
								                	curWord.text = levelTwoTags.tagValue.substring(charIndex, charIndex+1);
								                	curWord.duration = spanPerChar;
								                	curWord.startTime = _songTimes.start + 
								                			(charIndex * spanPerChar);
								                	curWord.lineIndex = curLine;
								                    
								                    lastWord = curWord.text;
								                    
								                    
								                    this.words.add(curWord);
								                    
								                    curWord = new KaraokeWord();
								                    
								                    // The first character after a LINE tag starts the
								                    // line's counts and sets its start time.
								                    if (firstWord){
							                    		curLineWordCount = 1;
								                   		curLineCharCount = 1;
								                   		curLyricStart = _songTimes.start;
								                    	firstWord = false;
								                    }
								                    else {
								                   		curLineWordCount++; 
								                   		curLineCharCount++;
								                    }
								                } 
								                // latin text gets a trailing space between words
								                if( lastWord.matches("[a-z]|[A-Z]") ) {

									                
									                // The space has zero duration, sits at the block's
									                // end time, and counts toward the line's word and
									                // char totals.
									                curWord.text = " ";
									                curWord.duration = 0;
									                curWord.startTime = _songTimes.end;
									                curWord.lineIndex = curLine;
									                this.words.add(curWord);
									                
								                    curWord = new KaraokeWord();
								        
										                   		curLineWordCount++; 
										                   		curLineCharCount++;

								                
								                }
								                // The line's end moves to the end time of each
								                // block.
								                curLyricEnd = _songTimes.end;
								    			}
								            }
								            else {
								            	break;
								            }
								        }
								    }while( true );
									
									break;
								case 2:
									
									//creating a picture (midi images)
									if (chunk.format == 8){
										// Only format 8 creates a picture, recording where its
										// bytes sit in the stream.
										curPicture = new KaraokePicture();
										curPicture.index = curPictureIndex;
										curPicture.size = chunk.dataSize;
										curPictureIndex++;
										curPicture.offset = chunk.dataOffset;
										pictures.add(curPicture);
									}
									
									
									// Other formats reuse the last picture, or an empty one when
									// none exists yet.
									if (curPicture == null){
										curPicture = new KaraokePicture();
									}
									
									// Pictures are assigned to lines in order; more picture chunks
									// than lines throws and ends the parse.
									this.lines.get(curLine).picture = curPicture;
									curLine++;
									// Only data left in the stream is skipped; the next chunk
									// header follows it.
									if (chunk.data == null){
										is.skip(chunk.dataSize);
										this.bytesRead += chunk.dataSize;
										
									}
									break;
								}
							}
						}
					
						Log.i("KaraParser","Parsed Lines:" + lines.size() + " Words:" + words.size() + " Pics:" + pictures.size());
						result = 0;

					}
				}
			}
			}catch (Throwable e){
				// Any exception lands here, so parse returns -208 while the lists keep whatever
				// was added before it.
				e.printStackTrace();
			}
		return result;
	}
	
}
