/*
 * Keeps one open media file in static, process-wide state and serves its audio stream, tag text,
 * album art, lyrics and karaoke timing from it. setPath must run first. It chooses between two
 * routes: encrypted content (.gau/.gka/.gva/.gvi), opened through DcfContentProvider and read
 * through a metadata object of the matching type, or a plain file. On either route it parses the
 * ID3 tag and a sibling .lrc file, then starts a background karaoke parse. The getters then read
 * that shared state: GetInputStream returns the track positioned after the ID3 tag, GetAPIC picks
 * an album image container, and the GetKara* methods read the line, word and picture tables that
 * openAndParseKaraoke fills into a KaraokeParser. The file-access methods are static synchronized
 * and share the class lock, while the lyrics status fields are bit flags that are set during
 * loading and restored when the same path is set again.
 */
package com.beldarex.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.beldarex.gsimusic.GSiMusic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import unnamed.ContainerAccessException;
import unnamed.ContainerException;
import unnamed.ContentException;
import unnamed.ContentInfo;
import unnamed.ContentInputStream;
import unnamed.DcfContentInfo;
import unnamed.DcfContentProvider;
import unnamed.ExtendedMetaData;
import unnamed.Id3Parser;
import unnamed.KaraokeParser;
import unnamed.KaraokePicture;
import unnamed.KaraokeParserThread;
import unnamed.KaraokeWord;
import unnamed.MapTextRecord;
import unnamed.NoPermissionException;
import unnamed.ObjectMetaData;
import unnamed.ProcessingException;
import unnamed.StreamMetaData;

public class GSiDataSource {
	
	/** GSi file status */
	public static final int EFileStatus_NotFound = -1;
	/**
	 * These codes are negative so that callers of setPath can tell a failure from the data size it
	 * otherwise returns. NotAccessable means the file exists but cannot be read or is a directory.
	 */
	public static final int EFileStatus_NotAccessable = -2;
	public static final int EFileStatus_NotAuthorized = -3;
	
	/** GSi album image container pixel index */
	private static final int EAlbumContainer_MOBILE = 0;
	private static final int EAlbumContainer_PC = 1;
	private static final int EAlbumContainer_TV = 2;
	
	/** GSi album image container pixel array */
	private static int arrayPixel[] = { 480, 720, 1080 };

	/** Get nearest pixel index */
	private static int getNearestIndex(int pixels) {
		// An exact match returns its index at once. Otherwise the candidate with the smallest
		// distance is kept, and ties go to the earlier entry because the test is strict. Examples:
		// 600 is 120 away from both 480 and 720 and gives index 0, 180 gives 0, and 2000 gives 2.
		int src = -1;
		int index = 0;
		int nearest = 1080;
		for (int i = 0; i < arrayPixel.length; i++) {
			if (arrayPixel[i] == pixels) {
				return i;
			}
			if (Math.abs(pixels - arrayPixel[i]) < nearest) {
				index = i;
				nearest = Math.abs(pixels - arrayPixel[i]);
				src = arrayPixel[i];
			}
		}
		// No candidate came closer than 1080 pixels, as for 3000, where every distance is at least
		// 1080, so the largest size is used.
		if (src == -1) {
			index = arrayPixel.length - 1;
		}

		return index;
	}
	
	/** GSi encrypted file type */
	private static final String GAU = "GAU";
	private static final String GKA = "GKA";
	private static final String GVA = "GVA";
	private static final String GVI = "GVI";

	/** Parser */
	private static Id3Parser ID3Parser = new Id3Parser();
	/**
	 * Both parsers are single shared instances. setPath resets them before loading a new path, so
	 * their contents describe the last path tried.
	 */
	private static LRC LRCParser = new LRC();
	
	/** GSi file data source */
	private static DcfContentProvider fileProvider = null;
	/**
	 * sastream stays open on the track container while an encrypted file is open. setPath and
	 * GetInputStream treat a non-null sastream as the sign that the encrypted open succeeded.
	 */
	private static ContentInputStream sastream = null;
	private static ContentInfo saMetaData = null;
	private static Object saMediaMetaData = null;
	/**
	 * Openedfilepath is "" whenever no open succeeded. LastTriedfilepath keeps the requested path
	 * even after a failure, and GetMediaType, IsMovie and IsCurrentFileExist read that one.
	 */
	private static String Openedfilepath = "";
	private static String LastTriedfilepath = "";
	private static File file = null;
	private static boolean bIsEncrypted = false;
	/**
	 * filesize counts only the bytes after the ID3 tag, which matches where GetInputStream
	 * positions its stream.
	 */
	private static long filesize = 0;
	/**
	 * This container index means "none". The Return*ContainerIndex helpers give it for metadata
	 * types that lack the requested container.
	 */
	private static int EInvalidContainerIndex = -1;
	
	public static int getLyricsStatusValue(){
		return iLyricsStatus;
	}
	
	public static int setLyricsStatus(int iNewLyricsStatus){
		iLyricsStatus = iNewLyricsStatus;
		return iLyricsStatus;
	}
	/**
	 * Bit flags: setPath sets the value to 1 when loading starts, and foundLyrics ORs in 1, 2, 4
	 * or 8. hasLyrics ignores bit 1.
	 */
	private static int iLyricsStatus = 0;

	/**
	 * A saved copy of the flags, stored by setPath and kept in step by foundLyrics. It restores
	 * the flags when the same path is set again without reloading.
	 */
	private static int iPrevLyricsStatus = 0;
	public static int setPrevLyricsStatus(int iNewLyricsStatus){
		 iPrevLyricsStatus = iNewLyricsStatus;
		return iPrevLyricsStatus;
	}
	
	public static void markLyricsPresent(){
		// Bit 8 alone is enough for hasLyrics to return true.
		foundLyrics(8);
		
	}

	/** GSi file path */
	private static String sdCardPath = "";
	
	/** Parse and parse handle */
	private static Handler ParseKaraHandler = null;
	private static Thread ParseKaraThread = null;
	private static KaraokeParser karaokeParser = null;
	
	public static Thread clearParseKaraThread(){
		// Only the reference is dropped and the thread keeps running, so the next
		// startKaraokeParseThread has nothing to interrupt.
		ParseKaraThread=null;
		return ParseKaraThread;
		
	}

	
	public static boolean parseKaraokeFile(){
		
		return openAndParseKaraoke();
	}


	public static Handler setParseKaraHandler(Handler pHandler){
		ParseKaraHandler= pHandler;
		return ParseKaraHandler;
	};
	
	public static Handler getParseKaraHandler(){
		return ParseKaraHandler;
	};

	
	private static final int EKaraParseFail = -1;
	private static final int EKaraParseSuccess = 0;
	
	public static int MediaTypeUnknown = 0;
	public static int MediaTypeMusic = 1;
	public static int MediaTypeKaraoke = 2;
	public static int MediaTypeMovie = 3;
	

	/**
	 * Releases the encrypted stream, the provider and the plain File, and closes the stream the
	 * karaoke parser keeps in is. bIsEncrypted, LastTriedfilepath, filesize and the ID3 and LRC
	 * parser contents are left as they are, so GetMediaType, GetLyrics and GetFileSize still
	 * answer for the closed file.
	 */
	public static synchronized void CloseFile() {
		file = null;
		fileProvider = null;
		saMetaData = null;
		saMediaMetaData = null;
		if (sastream != null) {
			try {
				sastream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		sastream = null;
		Openedfilepath = "";
		if (karaokeParser != null)
		{
			if (karaokeParser.is != null)
			{
				try {
					karaokeParser.is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			karaokeParser.is = null;
		}
	}

	/**
	 * Encrypted files use the TV album container whatever the display size. Plain files get the
	 * ID3 picture requested at 180 by 180. Every failure to open the container is printed and
	 * yields null.
	 */
	public static synchronized Bitmap GetAPIC() {
		Bitmap bitmap = null;
		InputStream stream = null;
		if (bIsEncrypted) {
			if (saMediaMetaData != null && fileProvider != null) {
				int containerIndex = ReturnAlbumContainerIndex(saMediaMetaData);
				if (containerIndex != EInvalidContainerIndex)
					try {
						stream = fileProvider.openContent(
								GSiMusic.getAppContext(), containerIndex);
					} catch (IOException e) {
						stream = null;
						e.printStackTrace();
					} catch (NoPermissionException e) {
						stream = null;
						e.printStackTrace();
					} catch (ContainerAccessException e) {
						stream = null;
						e.printStackTrace();
					} catch (ProcessingException e) {
						stream = null;
						e.printStackTrace();
					} catch (ContainerException e) {
						stream = null;
						e.printStackTrace();
					} catch (ContentException e) {
						stream = null;
						e.printStackTrace();
					}
				if (stream != null) {
					// decodeStream returns null when the bytes are not a decodable image, so a
					// null result can also mean unreadable art.
					bitmap = BitmapFactory.decodeStream(stream);
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else bitmap = null;
			} else
				bitmap = null;
		} else
			if (ID3Parser != null)
				bitmap = ID3Parser.getAlbumArt(180, 180);
			else
				bitmap = null;

		return bitmap;
	}
	
	/**
	 * Picks the album container for the smaller of width and height (see getNearestIndex) and
	 * reads it fully into memory. The bytes are then decoded twice: once for bounds only, and once
	 * subsampled to roughly the requested size.
	 */
	public static synchronized Bitmap GetAPIC(int width, int height) {
		Bitmap bitmap = null;
		ContentInputStream stream = null;
		if (bIsEncrypted) {
			if (saMediaMetaData != null && fileProvider != null) {
				int containerIndex = 
						ReturnAlbumContainerIndex(saMediaMetaData,
								Math.min(width, height));	
				if (containerIndex != EInvalidContainerIndex)
					try {
						stream = fileProvider.openContent(
								GSiMusic.getAppContext(), 
								containerIndex);
					} catch (IOException e) {
						stream = null;
						e.printStackTrace();
					} catch (NoPermissionException e) {
						stream = null;
						e.printStackTrace();
					} catch (ContainerAccessException e) {
						stream = null;
						e.printStackTrace();
					} catch (ProcessingException e) {
						stream = null;
						e.printStackTrace();
					} catch (ContainerException e) {
						stream = null;
						e.printStackTrace();
					} catch (ContentException e) {
						stream = null;
						e.printStackTrace();
					}
				// The length must fit in an int before it can size the array. A negative length
				// skips decoding, and the stream is still closed below.
				if (stream != null && stream.getLength() >= 0
						&& stream.getLength() <= Integer.MAX_VALUE) {
					int length = (int) stream.getLength();
					byte buffer[] = new byte[length];
					try {
						// A read may return less than asked, so reading goes on until the buffer is
						// full or the stream ends.
						for (int n = 0, r; n < length && (r = stream.read(buffer, n, length - n)) > 0; n += r);
						
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						// With inJustDecodeBounds set, only outWidth and outHeight are filled and
						// no pixels are allocated.
						BitmapFactory.decodeByteArray(buffer, 0, length, options);
						
						int imageHeight = options.outHeight;
						int imageWidth = options.outWidth;
						double scaleByHeight = ((double) height)/imageHeight, scaleByWidth = ((double) width)/imageWidth;
						double scale;
						// use the smaller scale ratio
						if (scaleByHeight>=1 && scaleByWidth>=1) {
							if (scaleByWidth>scaleByHeight) scale = scaleByHeight;
							else scale = scaleByWidth;
						} else
							if (scaleByHeight>1 && scaleByWidth<1 || scaleByHeight<1&& scaleByWidth>1) {
								if (scaleByWidth>scaleByHeight) scale = scaleByHeight;
								else scale = scaleByWidth;
							}
							else if (scaleByHeight<=1 && scaleByWidth<=1) {
								if (scaleByWidth>scaleByHeight) scale = scaleByHeight;
								else scale = scaleByWidth;
							}
							else
								scale = 1;
								
						
						int inSampleSize;
						if (scale>1) inSampleSize = 1;
						else {
							// Rounds the number of halvings up. Scale 0.25 gives log2(4) = 2, and
							// scale 0.3 gives ceil(1.74) = 2. A scale of exactly 1 gives 0, which
							// BitmapFactory treats as 1.
							inSampleSize = (int)Math.ceil(Math.log(1 / scale) / Math.log(2));
						}
						// The step count is squared, and 9, 25 and 36 are lowered to 8, 16 and 32.
						// Traced: 0.25 gives 2 and then 4, so a 720-pixel image decodes at 180;
						// 0.125 gives 3 and then 9, which is stored as 8.
						inSampleSize *= inSampleSize;
						if (inSampleSize==9) inSampleSize=8;
						if (inSampleSize==25) inSampleSize=16;
						if (inSampleSize==36) inSampleSize=32;
						options.inSampleSize = inSampleSize;
						options.inJustDecodeBounds = false;
						bitmap = BitmapFactory.decodeByteArray(buffer, 0, length, options);					
					} catch (IOException e) {
						bitmap = null;
						e.printStackTrace();
					}
				}
				// Closed on every branch that opened a stream, including a failed read or decode.
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else
				bitmap = null;
		} else
			if (ID3Parser != null)
				bitmap = ID3Parser.getAlbumArt(width, height);
			else
				bitmap = null;
		
		return bitmap;
	}

	public static synchronized long GetFileSize() {
		return filesize;
	}

	/**
	 * Opens a fresh stream on each call, through the track container for encrypted files or
	 * through the file for plain ones. It skips the bytes ID3Parser consumed, so the caller starts
	 * after the tag and owns the stream. A failure is printed and clears the open-file state, so
	 * GetOpenedfilepath then returns "".
	 */
	public static synchronized InputStream GetInputStream() {
		InputStream is = null;
		if (bIsEncrypted) {
			if (sastream != null && saMediaMetaData != null) {
				try {
					is = fileProvider.openContent(
							GSiMusic.getAppContext(), ReturnTrackContainerIndex(saMediaMetaData));
					if (is != null)
						is.skip(ID3Parser.getBytesRead());
				} catch (Throwable e) {
					e.printStackTrace();
					fileProvider = null;
					saMetaData = null;
					saMediaMetaData = null;
					sastream = null;
					Openedfilepath = "";
					is = null;
				}
			} else
				is = null;
		} else
			if (file != null) {
				try {
					is = new FileInputStream(file);
					is.skip(ID3Parser.getBytesRead());
				} catch (Throwable e) {
					e.printStackTrace();
					Openedfilepath = "";
					is = null;
				}
			} else {
				Openedfilepath = "";
				is = null;
			}

		return is;
	}
	
	/*
	 *  Per Line: Get the millisecond duration of Character in this Line
	 */
	public static synchronized int[] GetKaraLineDurations(int lineIndex) {
		// karaokeParser must already exist, as set by openAndParseKaraoke. findFirstWordOfLine runs
		// before lineIndex is range-checked.
		KaraokeParser parser = karaokeParser;
		int index = parser.findFirstWordOfLine(lineIndex);  
		if (index < 0 || lineIndex < 0 || lineIndex >= parser.lines.size()) return null;
		
		// The array length comes from the line's charCount, not from the number of matching words,
		// so slots the loop does not reach stay 0.
		int n = parser.lines.get(lineIndex).charCount;
		if (n < 0) return null;
		int[] durationArray = new int[n];
		
		int count = 0;
		// A line's words are stored one after another from the index findFirstWordOfLine returns.
		// The loop stops at the first word tagged with another line, after n words, or at the end
		// of the list.
		while (count < n && (index+count) < parser.words.size()) {
			KaraokeWord word = parser.words.get(index+count);
			if(word.lineIndex != lineIndex) break;
			//class word unit: 10-milliseconds
			durationArray[count] = word.duration*10;	//milliseconds
			count++;
		}
		return durationArray;
	}
	
	/*
	 * Per Line: Get lyrics characters in this Line
	 */
	public static synchronized String GetKaraLineLyricsByIndex(int lineIndex) {
		String lyricsStr = "";
		KaraokeParser parser = karaokeParser;
		int index = parser.findFirstWordOfLine(lineIndex);  
		// Only the result of findFirstWordOfLine gates the loop here, and a negative index gives
		// the empty string.
		if (index < 0) return lyricsStr;
		
		// Joins the text of consecutive words tagged with this line, with no separator, so the
		// words "he" and "llo" give "hello".
		do {
			KaraokeWord word = parser.words.get(index);
			if(word.lineIndex != lineIndex) break;
			lyricsStr = lyricsStr.concat(word.text);
			index++;
		} while (index < parser.words.size());
		return lyricsStr;
	}
	
	/*
	 * Per Line: Get the millisecond start-time of Character in this Line 
	 */
	public static synchronized int[] GetKaraLineStartTimes(int lineIndex) {
		KaraokeParser parser = karaokeParser;
		int index = parser.findFirstWordOfLine(lineIndex);  
		if (index < 0 || lineIndex < 0 || lineIndex >= parser.lines.size()) return null;

		int n = parser.lines.get(lineIndex).charCount;
		if (n < 0) return null;
		// Filled the same way as GetKaraLineDurations: charCount slots, one entry per matching
		// word, and unused slots left at 0.
		int[] startTimeArray = new int[n];

		int count = 0;
		while (count < n && (index+count) < parser.words.size()) {
			KaraokeWord word = parser.words.get(index+count);
			if(word.lineIndex != lineIndex) break;
			// class word unit: 10-milliseconds
			startTimeArray[count] = word.startTime*10;	//milliseconds
			count++;
		}
		return startTimeArray;
	}

	/*
	 * Get Karaoke Pic. Data
	 */
	public static synchronized byte[] GetKaraPicByIndex(int PicIndex) {
		// Opens its own karaoke stream for each picture, reads img.size bytes at img.offset, and
		// closes the stream in finally, which also covers the early null returns. Offsets count
		// from the start of that stream: the karaoke container for encrypted files, or byte 0 of a
		// plain file, ID3 tag included.
		byte[] PicData = null;
		InputStream karaokeStream = null;
		try {
			KaraokeParser parser = karaokeParser;
			karaokeStream = GetKaraokeInputStream();
			if(karaokeStream == null) {
				return null;
			}
			
			if (PicIndex < 0 || PicIndex >= parser.pictures.size())
				return null;
				
			KaraokePicture img = parser.pictures.get(PicIndex);
			// The bound is the container length for an encrypted stream and the file length
			// otherwise. A picture that reaches past that end gives null.
			long available = (karaokeStream instanceof ContentInputStream)
					? ((ContentInputStream) karaokeStream).getLength()
					: (file != null ? file.length() : 0);
			if (img.size < 0 || img.offset < 0
					|| img.offset + img.size > available)
				return null;
			PicData = new byte[img.size];
			karaokeStream.skip(img.offset);
			// Reads until img.size bytes have arrived or the stream ends. A stream that ends early
			// leaves the tail of PicData as zeros.
			for (int n = 0, r; n < img.size && (r = karaokeStream.read(PicData, n, img.size - n)) > 0; n += r);
		} catch (IOException e) {
			e.printStackTrace();
			PicData = null;
		} finally {
			if (karaokeStream != null) {
				try {
					karaokeStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return PicData;
	}
	
	/*
	 * Per Line: Get the picture index of this Line
	 */
	public static synchronized int GetKaraPicIndexByLineIndex(int LineIndex) {
		KaraokeParser parser = karaokeParser;
		if(LineIndex >= 0 && LineIndex < parser.lines.size())
			return parser.lines.get(LineIndex).picture.index;

		// The same -206 marker that getLineIndexByTime returns when no line matches.
		return -206;
	}

	/*
	 * Open Karaoke Data Input Stream
	 */
	public static synchronized InputStream GetKaraokeInputStream() {
		// Returns a new stream at the start of the karaoke data, which the caller must close. For
		// encrypted files this is the karaoke container, which only StreamMetaData (GKA content)
		// names. For plain files it is the whole file from byte 0, without the ID3 skip that
		// GetInputStream applies. Any throwable from openContent yields null.
		InputStream is = null;
		if (bIsEncrypted) {
			if (saMediaMetaData != null)
				try {
					is = fileProvider.openContent(
							GSiMusic.getAppContext(), ReturnKaraokeContainerIndex(saMediaMetaData));
				} catch (Throwable e) {
					e.printStackTrace();
					is = null;
				}
			else
				is = null;
		}else {
			if (file != null)
				try {
					is = new FileInputStream(file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					is = null;
				}
			else
				is = null;
		}

		return is;
	}
	
	/*
	 * Get Karaoke file Data size
	 */
	public static synchronized long GetKaraokeSize() {
		long size = 0;
		// Encrypted files report the karaoke container's own length. Plain files report
		// GetFileSize, which is the size after the ID3 tag.
		if (bIsEncrypted && fileProvider != null) {
			try {
				ContentInputStream is = fileProvider.openContent(
						GSiMusic.getAppContext(), ReturnKaraokeContainerIndex(saMediaMetaData));
				size = is.getLength();
				is.close();
			} catch (Throwable e) {
				e.printStackTrace();
				size = 0;
			}
		} else 
			size = GetFileSize();

		return size;
	}

	public static synchronized String GetLastTriedfilepath() {
		return LastTriedfilepath;
	}

	/** The file that is open, or "" when the last one tried failed to open. */
	public static synchronized String GetOpenedfilepath() {
		return Openedfilepath;
	}

	public static synchronized String[] GetLyrics() {
		// A loaded .lrc file takes precedence. Otherwise the ID3 USLT (unsynchronised lyrics)
		// frame is used, and encrypted files reach it too, because setPath parses their track
		// container with the same ID3Parser.
		if (LRCParser != null && LRCParser.size() > 0) {
			return LRCParser.getTexts();
		}
		if (ID3Parser != null)
			return ID3Parser.getTextFrameLines("USLT");

		return null;
	}

	public static synchronized double[] GetLyricsTime() {
		// The times pair with GetLyrics only while the LRC source is in use. When lyrics come from
		// ID3, this returns null.
		if (LRCParser != null && LRCParser.size() > 0)
			return LRCParser.getTimes();

		return null;
	}

	public static synchronized int GetMediaType() {
		// Decided from the extension of the last path tried, ignoring case, so it answers even
		// when opening failed.
		String filepath = LastTriedfilepath.toLowerCase();
		if (filepath.endsWith(".mp4") || filepath.endsWith(".gva") || filepath.endsWith(".gvi")) 
			return MediaTypeMovie;
		else if (filepath.endsWith(".gka") || filepath.endsWith(".kara"))
			return MediaTypeKaraoke;
		else if (filepath.endsWith(".gau") || filepath.endsWith(".mp3"))
			return MediaTypeMusic;
		else
			return MediaTypeUnknown;
	}

	public static synchronized String GetTFrame(final String frameId) {
		String content = null;
		// A last-tried path that no longer exists gives "". Encrypted files answer only TIT2,
		// TALB, TCON and TPE1 from container metadata, and any other frame id gives null. Artists
		// are joined with ", ", so ["A", "B"] becomes "A, B".
		if(!IsCurrentFileExist()) {
			content = "";
		}
		else if (bIsEncrypted) {
			if (saMediaMetaData != null) {
				if (frameId.compareTo("TIT2") == 0)
					content = ReturnTrackTitle(saMediaMetaData);
				else if (frameId.compareTo("TALB") == 0) 
					content = ReturnAlbum(saMediaMetaData);
				else if (frameId.compareTo("TCON") == 0) 
					content = ReturnGenre(saMediaMetaData);
				else if (frameId.compareTo("TPE1") == 0) {
					Vector artists = ReturnArtists(saMediaMetaData);
					if (artists != null && artists.size() > 0) {
						content = (String) artists.elementAt(0);
						for (int i = 1; i < artists.size(); i++)
							content = content + ", " + (String) artists.elementAt(i); 
					}else
						content = "";
				}
			}
		} else
			if (ID3Parser != null) {
				content = ID3Parser.getTextFrame(frameId);
				// ParseGenre only accepts the "(n)" form. "(17)" becomes Id3Parser.getGenre(17),
				// and any other text is kept as it is.
				if (content != null && frameId.compareTo("TCON") == 0) {
					String genre = ParseGenre(content);
					if (genre != null)
						content = genre;
				}
			} else
				content = null;
		return content;
	}

	public static synchronized boolean IsCurrentFileExist() {
		File f = new File(LastTriedfilepath);
		return f.exists();
	}
	

	public static boolean IsEncrypted() {
		return bIsEncrypted;
	}

	public static synchronized boolean IsMovie() {
		String filepath = LastTriedfilepath.toLowerCase();
		if (filepath.endsWith(".mp4") || filepath.endsWith(".gva") || filepath.endsWith(".gvi")) 
			return true;
		else
			return false;
	}
	
	private static synchronized  String ParseGenre(String genre) {
		String content = null;
		int len = genre.length();
		// At least one character must sit between the parentheses.
		if (genre != null && len > 2 && genre.getBytes()[0] == '(' && genre.getBytes()[len-1] == ')') {			
	        String strGenreCode = genre.substring(1, len-1);
	        int genreCode = -1;
	        try {
	        	// Non-numeric text such as "(Rock)" throws here. The exception is swallowed and
	        	// null is returned, so GetTFrame keeps the original text.
	        	genreCode = new Integer(strGenreCode).intValue();
	        	content = Id3Parser.getGenre(genreCode);				
			} catch (Exception e) {}	
		}
		else 
			content = null;
		
		return content;
	}

	private static String ParseRequiredType(String filepath) {
		// Any other extension gives "", which sends setPath down the plain-file branch.
		String requiredType = "";
		if (filepath.toLowerCase().endsWith(".gau")) 
			requiredType = GAU;
		else if (filepath.toLowerCase().endsWith(".gka")) 
			requiredType = GKA;
		else if (filepath.toLowerCase().endsWith(".gva")) 
			requiredType = GVA;
		else if (filepath.toLowerCase().endsWith(".gvi")) 
			requiredType = GVI;
		
		return requiredType;	
	}
	
	private static String ReturnAlbum(Object object) {
		if (object instanceof ExtendedMetaData)
			return ((ExtendedMetaData) object).albumName;
		else if (object instanceof StreamMetaData)
			return ((StreamMetaData) object).albumName;
		else if (object instanceof ObjectMetaData)
			return ((ObjectMetaData) object).albumName;
		else if (object instanceof DcfContentInfo)
			return ((DcfContentInfo) object).albumName;
		else
			return null;
	}

	private static int ReturnAlbumContainerIndex(Object object) {
		// Uses the TV-size container for all four metadata types. Only the two-argument overload
		// picks a container by size.
		int index = EInvalidContainerIndex;
		if (object instanceof ExtendedMetaData)
			index = ((ExtendedMetaData) object).tvAlbumIndex;
		else if (object instanceof StreamMetaData) 
			index = ((StreamMetaData) object).tvAlbumIndex;
		else if (object instanceof ObjectMetaData)
			index = ((ObjectMetaData) object).tvAlbumIndex;
		else if (object instanceof DcfContentInfo)
			index = ((DcfContentInfo) object).tvAlbumIndex;

		return index;
	}
	
	private static int ReturnAlbumContainerIndex(Object object, int pixels) {
		// getNearestIndex maps pixels to 0, 1 or 2, which match the EAlbumContainer constants.
		// ObjectMetaData ignores pixels and uses its TV container.
		int index = EInvalidContainerIndex;
		if (object instanceof ExtendedMetaData) {
			switch (getNearestIndex(pixels)) {
			case EAlbumContainer_MOBILE:
				index = ((ExtendedMetaData) object).mobileAlbumIndex;
				break;
			case EAlbumContainer_PC:
				index = ((ExtendedMetaData) object).pcAlbumIndex;
				break;
			case EAlbumContainer_TV:
				index = ((ExtendedMetaData) object).tvAlbumIndex;
				break;
			default:
				index = ((ExtendedMetaData) object).mobileAlbumIndex;
				break;	
			}	
		} else if (object instanceof StreamMetaData) {
			switch (getNearestIndex(pixels)) {
			case EAlbumContainer_MOBILE:
				index = ((StreamMetaData) object).mobileAlbumIndex;
				break;
			case EAlbumContainer_PC:
				index = ((StreamMetaData) object).pcAlbumIndex;
				break;
			case EAlbumContainer_TV:
				index = ((StreamMetaData) object).tvAlbumIndex;
				break;
			default:
				index = ((StreamMetaData) object).mobileAlbumIndex;
				break;	
			}	
		} else if (object instanceof ObjectMetaData) {
			index = ((ObjectMetaData) object).tvAlbumIndex;
		} else if (object instanceof DcfContentInfo) {
			switch (getNearestIndex(pixels)) {
			case EAlbumContainer_MOBILE:
				index = ((DcfContentInfo) object).mobileAlbumIndex;
				break;
			case EAlbumContainer_PC:
				index = ((DcfContentInfo) object).pcAlbumIndex;
				break;
			case EAlbumContainer_TV:
				index = ((DcfContentInfo) object).tvAlbumIndex;
				break;
			default:
				index = ((DcfContentInfo) object).mobileAlbumIndex;
				break;	
			}	
		}

		return index;
	}

	private static Vector ReturnArtists(Object object) {
		if (object instanceof ExtendedMetaData)
			return ((ExtendedMetaData) object).artists;
		else if (object instanceof StreamMetaData)
			return ((StreamMetaData) object).artists;
		else if (object instanceof ObjectMetaData)
			return ((ObjectMetaData) object).artists;
		else if (object instanceof DcfContentInfo)
			return ((DcfContentInfo) object).artists;
		else
			return null;
	}

	private static String ReturnGenre(Object object) {
		// Only ExtendedMetaData and StreamMetaData carry a genre, so for the other types GetTFrame
		// returns null for TCON.
		if (object instanceof ExtendedMetaData)
			return ((ExtendedMetaData) object).genre;
		else if (object instanceof StreamMetaData)
			return ((StreamMetaData) object).genre;
		else if (object instanceof ObjectMetaData) 
			return null;
		else if (object instanceof DcfContentInfo)
			return null;
		else
			return null;
	} 

	private static int ReturnKaraokeContainerIndex(Object object) {
		int index = EInvalidContainerIndex;
		if (object instanceof StreamMetaData)
			index = ((StreamMetaData) object).karaokeContainerIndex;

		return index;
	}

	private static int ReturnTrackContainerIndex(Object object) {
		// The container that holds the playable media. setPath opens it twice, and GetInputStream
		// opens it again on each call.
		int index = EInvalidContainerIndex;
		if (object instanceof ExtendedMetaData)
			index = ((ExtendedMetaData) object).trackContainerIndex;
		else if (object instanceof StreamMetaData)
			index = ((StreamMetaData) object).trackContainerIndex;
		else if (object instanceof ObjectMetaData)
			index = ((ObjectMetaData) object).trackContainerIndex;
		else if (object instanceof DcfContentInfo)
			index = ((DcfContentInfo) object).trackContainerIndex;

		return index;
	}

	private static String ReturnTrackTitle(Object object) {
		if (object instanceof ExtendedMetaData)
			return ((ExtendedMetaData) object).trackTitle;
		else if (object instanceof StreamMetaData)
			return ((StreamMetaData) object).trackTitle;
		else if (object instanceof ObjectMetaData)
			return ((ObjectMetaData) object).trackTitle;
		else if (object instanceof DcfContentInfo)
			return ((DcfContentInfo) object).trackTitle;
		else
			return null;
	}

	public static synchronized long setPath(String newfilepath) {
		// Saves the lyrics flags and resets them to 1. They are put back only when the requested
		// path turns out to be open already.
		iPrevLyricsStatus=iLyricsStatus;
		iLyricsStatus=1;
		filesize = 0;
		String requiredType = ParseRequiredType(newfilepath);
		// requiredType is one of the four literal names or "", so matches works as an equality
		// test here.
		if (requiredType.matches(GAU) || requiredType.matches(GKA)
				|| requiredType.matches(GVA) || requiredType.matches(GVI)) {
			bIsEncrypted = true;
			// Reopening the encrypted path that is already open keeps the existing stream and only
			// recomputes the size. Paths are compared ignoring case.
			if (sastream != null
					&& Openedfilepath.compareToIgnoreCase(newfilepath) == 0) {
				iLyricsStatus=iPrevLyricsStatus;
				filesize = sastream.getLength() - ID3Parser.getBytesRead();
				return filesize;
			}

			fileProvider = null;
			saMetaData = null;
			saMediaMetaData = null;
			if (sastream != null) {
				try {
					sastream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			sastream = null;
			Openedfilepath = "";
			// LastTriedfilepath is set before the open can fail, so type and existence queries
			// follow the requested path even after a failure.
			LastTriedfilepath = newfilepath;
			ID3Parser.reset();
			LRCParser.clear();
			try {
					fileProvider = new DcfContentProvider(newfilepath,
							sdCardPath);
				// A closed provider leaves saMetaData null. The mimeType read below then throws,
				// and the catch ends with EFileStatus_NotAuthorized.
				if (!fileProvider.closed)
					saMetaData = new ContentInfo(fileProvider.metaData);
				else
					saMetaData = null;
				
				// The container's declared type must equal the one the extension implies, so a
				// .gau path holding GKA content is refused.
				if (saMetaData.mimeType.matches(requiredType)) {
					// collect the supported languages of the content meta data
					Vector languages;
					if (saMetaData.metaData == null)
						languages = null;
					else {
						languages = new Vector();
						if (saMetaData.metaData.supportedLanguages != null) {
							Vector records = saMetaData.metaData.supportedLanguages.records;
							if (records != null) {
								for (int i = 0; i < records.size(); i++) {
									if (records.get(i) != null) {
										MapTextRecord record = (MapTextRecord) records.get(i);
										languages.add(record.text == null ? "" : record.text);
									}
								}
							}
						}
					}
					// At least one supported language is required. An absent metaData or an empty
					// list throws here, and the catch below turns that into
					// EFileStatus_NotAuthorized.
					String language = (String) languages.elementAt(0);
					// The mime type decides which metadata class reads the content, and the first
					// supported language goes to its constructor.
					if (saMetaData.mimeType.compareTo(GAU) == 0)
						saMediaMetaData = new ExtendedMetaData(language, saMetaData.metaData);
					else if (saMetaData.mimeType.compareTo(GKA) == 0) 
						saMediaMetaData = new StreamMetaData(language, saMetaData.metaData);
					else if (saMetaData.mimeType.compareTo("GEB") == 0)
						saMediaMetaData = new ObjectMetaData(language, saMetaData.metaData);
					else if (saMetaData.mimeType.compareTo(GVA) == 0)
						saMediaMetaData = new DcfContentInfo(language, saMetaData.metaData);
					else if (saMetaData.mimeType.compareTo(GVI) == 0) 
						saMediaMetaData = new DcfContentInfo(language, saMetaData.metaData);
					else
						saMediaMetaData = null;
					
					 sastream = fileProvider.openContent(
								GSiMusic.getAppContext(), ReturnTrackContainerIndex(saMediaMetaData));
					 // The ID3 parse consumes this stream, so it is closed and the track container is
					 // opened again below to hand callers a stream at its start.
					 ID3Parser.parse(sastream);
					 sastream.close();
					 // The .lrc path swaps the extension, so /music/song.gau loads
					 // /music/song.lrc.
					 LRCParser.load(newfilepath.substring(0, newfilepath.lastIndexOf('.')) + ".lrc");
					 sastream= fileProvider.openContent(
							 GSiMusic.getAppContext(),ReturnTrackContainerIndex(saMediaMetaData));
					 startKaraokeParseThread();
					
					 Openedfilepath = newfilepath;
				} else {
			      	fileProvider = null;
					saMetaData = null;
					sastream = null;
					Openedfilepath = "";
				}
			} catch (Throwable e) {
				e.printStackTrace();
				fileProvider = null;
				saMetaData = null;
				saMediaMetaData = null;
				sastream = null;
				Openedfilepath = "";
			}
				
			// The size excludes the bytes ID3Parser consumed. Example: a 5000000-byte track
			// container with 4096 tag bytes gives 4995904.
			if (sastream != null) {
				filesize = sastream.getLength() - ID3Parser.getBytesRead();
				return filesize ;
			} else
				return EFileStatus_NotAuthorized;
		} else {
			bIsEncrypted = false;
			// A new plain path is opened and parsed. The same path, compared ignoring case, skips
			// parsing and restores the saved lyrics flags.
			if (Openedfilepath.compareToIgnoreCase(newfilepath) != 0) {
				ID3Parser.reset();
				LRCParser.clear();
				Openedfilepath = "";
				LastTriedfilepath = newfilepath;
				file = new File(newfilepath);
				// A missing file returns EFileStatus_NotFound (-1), and an unreadable file or a
				// directory returns EFileStatus_NotAccessable (-2). Both leave file null.
				if (!file.exists()) {
					file = null;
					Openedfilepath = "";
					return EFileStatus_NotFound;
				}
				else if (file.canRead() && !file.isDirectory()) {
					try {
						FileInputStream fis = new FileInputStream(file);
						try {
							ID3Parser.parse(fis);
						} finally {
							fis.close();
						}
						// A name without a '.' keeps the whole path, so /music/song loads
						// /music/song.lrc.
						int dot = newfilepath.lastIndexOf('.');
						if (dot <= newfilepath.lastIndexOf('/'))
							dot = newfilepath.length();
						LRCParser.load(newfilepath.substring(0, dot) + ".lrc");
						filesize = file.length() - ID3Parser.getBytesRead();
						// The state the parse reads (file, bIsEncrypted, filesize) is already set
						// when the thread starts.
						startKaraokeParseThread();
						

					} catch (IOException e) {
						// An I/O error during parsing is printed, and the path still counts as
						// opened with whatever the parsers collected.
						e.printStackTrace();
					}
					Openedfilepath = newfilepath;
					Log.d("KaraParser", "setpath="+Openedfilepath);
				}else {
					file = null;
					Openedfilepath = "";
					return EFileStatus_NotAccessable;
				}
			}
			else{
				iLyricsStatus=iPrevLyricsStatus;
			}
			// Recomputed on both the new-path and the same-path routes. On the same-path route,
			// file is the File kept from the earlier open.
			filesize = file.length() - ID3Parser.getBytesRead();
			return filesize;
		}
	}
	
	private static void foundLyrics(int type) {
		// Accepts only the single flags 1, 2, 4 and 8; anything else is logged and ignored. The
		// result is copied into iPrevLyricsStatus so that a later same-path setPath restores it.
		// Example: status 1 with type 4 gives 5.
		if(type == 2 ||
				type == 4 ||
				type == 8 ||
						type == 1) {
			iLyricsStatus |= type;
			iPrevLyricsStatus= iLyricsStatus;
		}else{
			Log.e("KaraParser", "foundLyrics type incorrect!!");
		}
	}
	
	private static synchronized void startKaraokeParseThread() {
		// Interrupts the earlier parse thread without waiting for it to end, then starts a new
		// KaraokeParserThread and keeps it as the current one.
		if(ParseKaraThread != null) {
			Log.d("KaraParser", "karaoke prase interrupted");
			ParseKaraThread.interrupt();
		}
		
		ParseKaraThread =new KaraokeParserThread();
		ParseKaraThread.start();
		Log.d("KaraParser", "karaoke start parsing");
		
	}
	
	private static synchronized boolean openAndParseKaraoke() {
		// One KaraokeParser is created on first use and reused for later files, with setPosition
		// chosen per file before parse. The stream passed to parse is opened fresh, and CloseFile
		// later closes whatever the parser keeps in is.
		if(karaokeParser == null) {
			karaokeParser = new KaraokeParser();
		}
		InputStream karaokeStream = GetKaraokeInputStream();
		if (bIsEncrypted) {
			// Encrypted karaoke data has its own container, opened by GetKaraokeInputStream, so no
			// trailer offset is looked up.
			karaokeParser.setPosition(0, 0);
			// The probing stream is not needed here.
			if (karaokeStream != null) {
				try {
					karaokeStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			// A file that failed to open after this thread was started leaves no stream to parse.
			if (karaokeStream == null) return false;
			// The stream starts at byte 0, so the trailer is found from the raw length: GetFileSize()
			// plus the ID3 tag bytes. This probing stream is closed next, and parse gets a new one below.
			long filesize = GSiDataSource.GetFileSize() + ID3Parser.getBytesRead();
			int trailer_off = KaraokeParser.readTrailerOffset(karaokeStream, filesize);
			
			try {
				karaokeStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// A negative offset from readTrailerOffset ends with false before any parse.
			if(trailer_off < 0) return false;
			karaokeParser.setPosition(1, trailer_off);
		}
		
		int ret = karaokeParser.parse(GetKaraokeInputStream());
		// Only a parse result of 0 counts as success.
		if(ret == 0) return true;
		else return false;

	}
	

	public static void setCardPath(String path) {
		sdCardPath = path;
	}

	public static int getLyricsStatus() {
		return iLyricsStatus ;
	}
	
	public static synchronized int[] getLineIndexByTime(int time) {
		// Takes a time in milliseconds and returns {current line, next line}, scaling the stored
		// line times from their 10 ms units. The first line is treated as starting at 0, so time
		// before it maps to that line. karaokeParser must already exist.
		KaraokeParser parser = karaokeParser;
		
		int[] idx = new int[2];
		if(parser.lines.size() > 0) {
			
			boolean isFind = false;
			int lineLen = parser.lines.size();
			int i=0;
			for(i=0; i<lineLen; i++) {
				int ms, me;
				ms = parser.lines.get(i).startTime * 10;
				me = ms + parser.lines.get(i).duration*10;
					
				if(i == 0) ms = 0;
				if(ms <= time && me >= time) {
					//find at i
					isFind = true;
					break;
				}else if(ms > time) {
					isFind = false;
					break;
				} else {
					//need next
				}
			}
			// no line left: point at the last line
			if(i >= lineLen) i = lineLen - 1;
			
			if(isFind) {
				// When a line is found, the second entry is the following line, or the same line
				// when it is the last.
				idx[0] = i;
				if(i+1 >= lineLen) i = lineLen -1;
				else i = i +1;
				idx[1] = i;
				
			} else {
				idx[0] = -206;
				idx[1] = i;
			}					
			
		} else {
			// With no lines, both entries are -206.
			idx[0] = -206;
			idx[1] = -206;
		}
		
		return idx;
	}
	
	public static boolean hasLyrics() {
		// Masks with 0xe, so only flags 2, 4 and 8 count and the 1 that setPath sets at loading
		// does not. Example: a status of 1 gives false, and 9 gives true.
		return (GSiDataSource.getLyricsStatus() & 0xe) > 0;
	}
}
