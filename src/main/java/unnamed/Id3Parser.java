/*
 * Parses an ID3 tag at the start of an InputStream into a map of raw frames, then decodes chosen
 * frames when asked. parse calls reset, reads the 10-byte tag header through parseHeader (skipping
 * any extended header), then loops: parseFrameHeader reads a 10-byte frame header and
 * readFrameData reads the body, until bytesRead reaches tagSize plus 10 or a frame header is
 * short, blank or zero-sized. Each body read in full is stored under its 4-character id, and a
 * later frame with the same id replaces the earlier body. getTextFrame, getTextFrameLines and
 * getAlbumArt read from that map, so they return null until parse has stored the frame they ask
 * for. parseFrameHeader hands the frame id back through the frameId field, not through its return
 * value.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class Id3Parser {
    // Masks for the ID3 Header flags
    private static final int ID3HF_UNSYNCHRONISATION 	= 0x80;
    private static final int ID3HF_EXTENDED_HEADER 		= 0x40;
    private static final int ID3HF_EXPERIMENTAL 		= 0x20;    
    /**
     * The position in this table is the genre id that getGenre accepts, so inserting or removing
     * an entry shifts every later id.
     */
    private static final String[] genres = {
		new String("Blues"),
		new String("Classic Rock"),
		new String("Country"),
		new String("Dance"),
		new String("Disco"),
		new String("Funk"),
		new String("Grunge"),
		new String("Hip-Hop"),
		new String("Jazz"),
		new String("Metal"),
		new String("New Age"),
		new String("Oldies"),
		new String("Other"),
		new String("Pop"),
		new String("R&B"),
		new String("Rap"),
		new String("Reggae"),
		new String("Rock"),
		new String("Techno"),
		new String("Industrial"),
		new String("Alternative"),
		new String("Ska"),
		new String("Death Metal"),
		new String("Pranks"),
		new String("Soundtrack"),
		new String("Euro-Techno"),
		new String("Ambient"),
		new String("Trip-Hop"),
		new String("Vocal"),
		new String("Jazz+Funk"),
		new String("Fusion"),
		new String("Trance"),
		new String("Classical"),
		new String("Instrumental"),
		new String("Acid"),
		new String("House"),
		new String("Game"),
		new String("Sound Clip"),
		new String("Gospel"),
		new String("Noise"),
		new String("AlternRock"),
		new String("Bass"),
		new String("Soul"),
		new String("Punk"),
		new String("Space"),
		new String("Meditative" ),
		new String("Instrumental Pop"),
		new String("Instrumental Rock"),
		new String("Ethnic"),
		new String("Gothic"),
		new String("Darkwave"),
		new String("Techno-Industrial"),
		new String("Electronic"),
		new String("Pop-Folk"),
		new String("Eurodance"),
		new String("Dream"),
		new String("Southern Rock"),
		new String("Comedy"),
		new String("Cult"),
		new String("Gangsta"),
		new String("Top 40"),
		new String("Christian Rap"),
		new String("Pop/Funk"),
		new String("Jungle"),
		new String("Native American"),
		new String("Cabaret"),
		new String("New Wave"),
		new String("Psychadelic"),
		new String("Rave"),
		new String("Showtunes"),
		new String("Trailer"),
		new String("Lo-Fi"),
		new String("Tribal"),
		new String("Acid Punk"),
		new String("Acid Jazz"),
		new String("Polka"),
		new String("Retro"),
		new String("Musical"),
		new String("Rock & Roll"),
		new String("Hard Rock"),
		new String("Folk"),
		new String("Folk-Rock"),
		new String("National Folk"),
		new String("Swing"),
		new String("Fast Fusion"),
		new String("Bebob"),
		new String("Latin"),
		new String("Revival"),
		new String("Celtic"),
		new String("Bluegrass"),
		new String("Avantgarde"),
		new String("Gothic Rock"),
		new String("Progressive Rock"),
		new String("Psychedelic Rock"),
		new String("Symphonic Rock"),
		new String("Slow Rock"),
		new String("Big Band"),
		new String("Chorus"),
		new String("Easy Listening"),
		new String("Acoustic"),
		new String("Humour"),
		new String("Speech"),
		new String("Chanson"),
		new String("Opera"),
		new String("Chamber Music"),
		new String("Sonata"),
		new String("Symphony"),
		new String("Booty Bass"),
		new String("Primus"),
		new String("Porn Groove"),
		new String("Satire"),
		new String("Slow Jam"),
		new String("Club"),
		new String("Tango"),
		new String("Samba"),
		new String("Folklore"),
		new String("Ballad"),
		new String("Power Ballad"),
		new String("Rhythmic Soul"),
		new String("Freestyle"),
		new String("Duet"),
		new String("Punk Rock"),
		new String("Drum Solo"),
		new String("A capella"),
		new String("Euro-House"),
		new String("Dance Hall")
	}; 
    //------------------------------------------------------------------------------------

  


    //------------------------------------------------------------------------------------
    /** The Returned State **/
    public static int RESULT_OK 		= 0;
    public static int RESULT_NONE 		= -1;
    /**
     * Returned by parse when parseHeader fails, and by parseHeader for a short read, a wrong
     * signature or a failed extended-header skip.
     */
    public static int RESULT_ERROR		= -2;
    /**
     * parseFrameHeader returns this in the same int that otherwise carries the frame size, so
     * parse tells the two apart by value.
     */
    public static int RESULT_FRAME_ERROR= -3;
    

    
    /** Initialization; */
    public Id3Parser() {  
      // Puts the parse state into the same empty form that parse starts from.
      reset();
    }

    /** Get the Genre String  */
    public static String getGenre(int genreId) {
      // Ids outside 0..125 give null instead of an index exception; e.g. getGenre(17) returns
      // "Rock".
      return ((genreId <0) || (genreId>125)) ?  null: genres[genreId];
    }
    //------------------------------------------------------------------------------------

    /* Properties of the parsed result */
    // The Frame Id length
    public static int ID_LENGTH 				= 4;     
    /**
     * Taken from header byte 3; 4 or higher switches frame sizes and the extended-header size to
     * 7-bits-per-byte decoding.
     */
    private int majorVersion;
    private int revision;
    private int flags;
    /**
     * Tag size from header bytes 6 to 9, without the 10-byte header; parse loops until bytesRead
     * reaches tagSize + 10 and reads no body for frames of tagSize bytes or more.
     */
    private int tagSize;
    private boolean unsynchronised;
    /**
     * When set, parseHeader skips the extended header before frames are read.
     */
    private boolean hasExtendedHeader;
    private boolean experimental; 
    /**
     * Running count of bytes taken from the stream since reset, headers included; the parse loop
     * ends on it.
     */
    private int bytesRead;
    /**
     * Body of the frame being handled; parse clears it after storing.
     */
    private byte[] 	frameData  		= null;
    /**
     * Id of the most recent frame header; parseFrameHeader sets it and parse reads it right after.
     */
    private String 	frameId 		= "";
    /**
     * Maps each 4-character frame id to one Id3Frame; a repeated id overwrites the stored data.
     */
    private Map frames = new HashMap(); //create instance
    //------------------------------------------------------------------------------------


    /** Parsing Id3Header, result flag - followed by parsed data */
    private int parseHeader (InputStream inputStream) {
      byte[] header = new byte[10];
      int read;
      // A single read may return fewer than 10 bytes; a short read, like an IOException (mapped to
      // 0), makes the header invalid.
      try{read = inputStream.read(header, 0, 10);
      }catch(IOException ex){
    	  ex.printStackTrace();
    	  read  = 0;
      }
      
      if (read != 10) {
         return RESULT_ERROR;
      }
      
      // The tag has to begin with the three fixed signature bytes, or nothing is parsed.
      if (header[0] != 0x49 || header[1] != 0x44 || header[2] != 0x33) {         
          return RESULT_ERROR;
       }


       majorVersion = (int) header[3];
       revision = (int) header[4];

       // Byte 5 holds the flags; each mask tests one bit.
       flags = (int) header[5];
       unsynchronised = ((flags & ID3HF_UNSYNCHRONISATION) > 0);
       hasExtendedHeader = ((flags & ID3HF_EXTENDED_HEADER) > 0);
       experimental = ((flags & ID3HF_EXPERIMENTAL) > 0);

       // The size is four 7-bit groups: byte 6 weighs 2^21, byte 7 2^14, byte 8 2^7 and byte 9 1;
       // e.g. bytes 00 00 02 01 give 2*128 + 1 = 257.
       tagSize = header[6] * 0x200000
            + header[7] * 0x4000
            + header[8] * 0x80
            + header[9];      
       // Counts the header so bytesRead is measured from the tag start, matching the tagSize + 10
       // bound in parse.
       bytesRead += 10;       
       

       // Skip Extended Header Check,
       if (hasExtendedHeader) {
    	    long skipBytes;
    	    long skipped;
    	    // Next 4 bytes are the extended header size
    	    byte[] sizeBytes = new byte[4];
    	    try { inputStream.read(sizeBytes, 0, 4);
    	    } catch (IOException ex){
    	    	ex.printStackTrace();
    	    }
    	    // Before version 4 the extended header size is a plain big-endian 32-bit value that
    	    // leaves out the 4 size bytes. From version 4 on it uses 7 bits per byte and counts the
    	    // 4 size bytes, which are taken off. The 4 size bytes are counted separately from
    	    // skipBytes.
    	    skipBytes = (int)(((int)sizeBytes[0] << 24) |
    	                       ((int)sizeBytes[1] << 16) |
    	                       ( (int)sizeBytes[2] << 8) |
    	                        (int)sizeBytes[3]); 	    
    	    // E.g. version-4 size bytes 00 00 00 0A give 10 - 4 = 6 bytes still to skip.
    	    if (majorVersion >= 4)
    	        skipBytes = ((sizeBytes[0] << 21) | (sizeBytes[1] << 14)
    	                     | (sizeBytes[2] << 7) | sizeBytes[3]) - 4;
    	    skipped = 0;
    	    
    	    // Counts the 4 size bytes read before the skip.
    	    bytesRead += 4;
    	    try{ skipped = inputStream.skip(skipBytes);
    	    } catch (IOException ex){
    	    	ex.printStackTrace();
    	    }    	    
    	    // skipBytes is added whether or not the skip completed; a shortfall returns an error
    	    // on the next line.
    	    bytesRead += skipBytes;

    	    // InputStream.skip may skip fewer bytes than asked, and any shortfall fails the
    	    // header.
    	    if (skipped != skipBytes) return RESULT_ERROR;    	    
       }

       return RESULT_OK;
    }

    /** Parsing Id3 frame header */
    private int parseFrameHeader (InputStream inputStream) {
      // 4 id bytes, 4 size bytes, then 2 bytes that are read but not examined.
      byte[] header = new byte[10];
      char letters [] = new char[ID_LENGTH];      
      int read;     
      
      int size = 0;
      try{read = inputStream.read(header, 0, 10);
      }catch(IOException ex){
    	  ex.printStackTrace();
    	  read  = 0;
      }
      
      // Counts 10 bytes even when the read falls short; parse stops on the error code.
      bytesRead += 10;
      
      if (read != 10) {
         return RESULT_FRAME_ERROR;      
         
      } else {
         // Each id byte becomes one char, so the id is read as single-byte text.
         letters[0] = (char)header[0];
         letters[1] = (char)header[1];
         letters[2] = (char)header[2];
         letters[3] = (char)header[3];
         // A header of zero bytes gives an id of NUL chars, which trim() empties in parse, ending
         // the loop.
         frameId = String.valueOf(letters);            

         // Version 4 sizes use 7 bits per byte like the tag size; e.g. size bytes 00 00 01 00 give
         // 1 << 7 = 128.
         if (majorVersion >= 4) {            
              if (7 > header.length) {
            	  size = 0;
              } else {
                  size = ( (int)(header[7])           | ((int)header[6] << 7)
                            | ((int)header[5] << 14)   | ((int)header[4] << 21));
              }

          } else {
              // Earlier versions use a plain big-endian 32-bit size; masking each shifted byte
              // undoes sign extension, so size bytes 00 00 01 00 give 256.
              size = ((int)(header[7] & 0xFF) 		| ((int)(header[6] << 8) & 0xFF00) 
          		   | ((int)(header[5] << 16) & 0xFF0000) | ((int)(header[4] << 24) & 0xFF000000));
          }
      }
      // Either the frame size or RESULT_FRAME_ERROR; frameId stays set for the caller.
      return size;
    }




    /** Main Parsing */
    public final int parse(InputStream inputStream) {
      int frameSize = 0;

      // Clears earlier results so frames from a previous stream don't mix in.
      reset();      

      if (parseHeader(inputStream) < 0) return RESULT_ERROR;
      
      do {          
          // Each pass reads one frame header and updates frameId.
          frameSize = parseFrameHeader(inputStream);   

          if (frameSize == RESULT_FRAME_ERROR) {
             Log.d("ID3", "ID3_Err_FrameHeader");
             break;
             
          } else if (frameSize == 0 || frameId.trim().length() == 0) {
             // A zero size or an id of only blanks or NULs ends the frame list, so parsing stops
             // here.
             Log.d("ID3", "Skip pending");
             break;
          }

          if (frameData != null) {
              frameData = null;
          }

          // Sizes of tagSize or more, or negative, get no body read and nothing stored.
          if ((frameSize >= tagSize) || (frameSize <= 0)) {
              frameData = null;
          } else {         
              frameData  = readFrameData(inputStream, frameSize);
          }

          if (frameData != null) {
              int read = frameData.length;
              
              // Only a body read in full is stored; a short one is dropped and bytesRead doesn't
              // grow by its size.
              if (read == frameSize) {
                  bytesRead += frameSize;
                  Id3Frame tmpFrame = (Id3Frame)frames.get(frameId);
                  
                  // for those multiple frames with same frame id, since it can't handle now
                  // use the latest one
                  if (tmpFrame != null) {
                      // Already Exists
                      if (frameData != null) {
                          tmpFrame.data = frameData;
                          tmpFrame.size = frameData.length;
                      } else {
                          tmpFrame.size = 0;
                      }
                  } else {
                      // New Insert
                      tmpFrame  = new Id3Frame();
                      tmpFrame.id = frameId;
                      if (frameData != null) {
                          tmpFrame.data = frameData;
                          tmpFrame.size = tmpFrame.data.length;
                      } else {
                          tmpFrame.size = 0;
                      }
                      frames.put(tmpFrame.id, tmpFrame);
                  }
              }
              frameData = null;
          }

      }while ( bytesRead < (tagSize + 10) );

      // After stopping early the count still covers the whole tag; e.g. tagSize 1000 with frames
      // ending at byte 600 reports 1010.
      bytesRead = Math.max(bytesRead, (tagSize+10));
      
      // 0 once the header parsed, whatever happened with frames.
      return 0;        
    }

    /** Reads up to frameSize bytes, growing the buffer only with the bytes actually present */
    private static byte[] readFrameData(InputStream inputStream, int frameSize) {
      // E.g. a declared size of 1,000,000 starts with 8192 bytes of capacity.
      ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(frameSize, 8192));
      byte[] buffer = new byte[8192];
      int remaining = frameSize;
      try {
          while (remaining > 0) {
              // Asks for no more than the remaining count, so no bytes past this frame are taken.
              int n = inputStream.read(buffer, 0, Math.min(buffer.length, remaining));
              // End of stream stops early; the shorter array lets parse see the shortfall through
              // its length.
              if (n <= 0) break;
              out.write(buffer, 0, n);
              remaining -= n;
          }
      } catch (IOException ex) {
          // The bytes read before the error are returned, and parse then drops them as short.
          ex.printStackTrace();
      }
      return out.toByteArray();
    }

      

    /** Get the Bitmap object of APIC stored in Tag */
    public final Bitmap getAlbumArt(int maxWidth, int maxHeight) {
      int i; 
      byte[] data = null;      
      Bitmap albumArt = null;
      // The stored APIC frame is the last one parse saw.
      Id3Frame tmpId3Frame = (Id3Frame)frames.get("APIC"); 
      
      data = (tmpId3Frame != null) ? tmpId3Frame.data : null;
      
      if (data != null) {// [$xx] MIME type [$00] Picture type $xx Description [$00 (00)] $00 [00] Picture data    
          
          // Scans from index 1, after the encoding byte, to the first zero, which ends the MIME
          // type; i stops on that zero or at data.length.
          for (i=1; (i<data.length) && (data[i] != 0); ++i); 

          // MIME part
          String mimeType = "";
          if (i > 1) {
              // Each byte is widened to a char, so the MIME type is read as single-byte text.
              for (int m=1; m<i; ++m) mimeType += (char)data[m];
          }
          // A MIME type of "-->" returns null without decoding.
          if (mimeType.compareTo("-->") == 0) {
              return null;
          }

          // Moves from the MIME terminator onto the picture-type byte; the ++i that starts the
          // description loop steps past it.
          ++i;  // Picture type
          // Description 
          if ((data[0] == 1) || (data[0] == 2)) {
              // A UTF-16 description ends at a 00 00 pair on a 2-byte boundary; i stops on its
              // second byte.
              for (++i; (i<data.length-1) && !((data[i] == 0) && (data[i+1] == 0)); i+=2);
              // The loop leaves i on the first zero of the pair; this moves it to the second, and
              // the shared ++i below steps onto the picture bytes.
              ++i;
          } else
          for (++i; ( (i<data.length-1)&& !( (data[i] == 0) && (data[i+1] != 0) ) ); ++i); 
          // Otherwise the description ends at the last zero of a run of zeros that is followed by
          // a nonzero byte. This step moves past the terminator to the picture bytes.
          ++i;  // Skip the description terminator
          int offset = i;
          // A description that runs to the end leaves no picture bytes, so null is returned.
          if (offset >= data.length) {
              return null;
          }
          int dataLength = data.length - offset;

          // Compute the best ratio according to the passed thumbnail size
          BitmapFactory.Options options = new BitmapFactory.Options();
          // The first decode only fills outWidth and outHeight; no pixels are kept.
          options.inJustDecodeBounds = true;

          // With inJustDecodeBounds set this returns null; only the bounds in options matter.
          albumArt = BitmapFactory.decodeByteArray(data, offset, dataLength, options);

          // The ratio rounds up: 1000/300 gives 4, and 590/300 gives 2.
          int heightRatio = (int) Math.ceil((double) options.outHeight / maxHeight);
          int widthRatio = (int) Math.ceil((double) options.outWidth / maxWidth);

          // Subsampling applies when a side is over the bound; the larger ratio wins, so both
          // sides end up within about that factor.
          if (heightRatio > 1 || widthRatio > 1) {
              // E.g. a 1000x590 image with bounds 300x300 gives ratios 4 and 2, so inSampleSize is
              // 4.
              if (heightRatio > widthRatio) {
                  options.inSampleSize = heightRatio;
              } else {
                  options.inSampleSize = widthRatio;
              }
          }

          // The second pass decodes pixels with the chosen subsampling.
          options.inJustDecodeBounds = false;
          albumArt = BitmapFactory.decodeByteArray (data, offset, dataLength, options);          
          
      }
      // Null when there is no APIC frame or the bytes don't decode.
      return albumArt;
    }



    /** Get the String object of specified text frame stored in Tag */
    public final String getTextFrame(String id) {      
      String ivalue = null;
      Id3Frame tmpId3Frame = (Id3Frame)frames.get(id); 
      
      byte[]  encodedTextArr = (tmpId3Frame != null) ? tmpId3Frame.data : null;      
      
      if (encodedTextArr != null) {   
          
          // [0]  => Encoding( 1=unicode, 0=iso88591 )
          if (1 == encodedTextArr[0]) {   // unicode
              // Encoding 1 is read as big-endian unless the BOM is FF FE.
              String encodingType = "UTF-16BE";              
              // At least 5 bytes are expected: the encoding byte and the 2-byte BOM
              // starting on index 1, followed by the text
              if (encodedTextArr.length < 5) return null;
              
              if ((encodedTextArr[1] == (byte)0xFF) && (encodedTextArr[2] == (byte)0xFE)) { // LE
                 encodingType = "UTF-16LE";
              }
              
              // Text starts at index 3, after the encoding byte and the BOM, and runs to the frame
              // end, zero bytes included.
              try { ivalue = new String(encodedTextArr, 3, (encodedTextArr.length - 3), encodingType);
              }catch(UnsupportedEncodingException ex) {
                 ivalue = null;
                 ex.printStackTrace();                 
              }
   
          } else if (2 == encodedTextArr[0]) { // UTF-16BE no boundary and no BOM
              // Needs at least one 2-byte code unit after the encoding byte.
              if (encodedTextArr.length < 3) return null;
              
              try { ivalue = new String(encodedTextArr, 1, (encodedTextArr.length - 1), "UTF-16BE");
              }catch(UnsupportedEncodingException ex) {
                 ivalue = null;
                 ex.printStackTrace(); 
              }
                      
          } else if (3 == encodedTextArr[0]) {       
              try { ivalue = new String(encodedTextArr, 1, (encodedTextArr.length - 1), "UTF-8");
              }catch(java.io.UnsupportedEncodingException ex) { 
                 ivalue = null;
                 ex.printStackTrace(); 
              }
          } else {
              // Any other encoding byte, 0 included, is decoded as big5; without that charset the
              // platform default is used.
              try { ivalue = new String(encodedTextArr, 1, (encodedTextArr.length - 1), "big5");
              }catch(java.io.UnsupportedEncodingException ex) { 
                 ex.printStackTrace();
                 ivalue = new String(encodedTextArr, 1, (encodedTextArr.length - 1));  
              }
          }                
      }    
      // Null when the frame is absent or too short.
      return ivalue;
    }



    /** Get the List of lines expected in a specified frame, such as comment frame etc */
    public final String[] getTextFrameLines (String id) {       
      byte[] dataArr;
      int offset;
      String ivalue = null;
      String encodingType = "";
      Id3Frame tmpId3Frame = (Id3Frame)frames.get(id); 
      dataArr = (tmpId3Frame != null) ? tmpId3Frame.data : null; 
      
      if (dataArr != null) {         
            // [$xx] Encoding [3*$xx] Language [$xx..] Lyrics [$xx (xx ..)] Content Descriptor [$00 (00)] $00
           int encoding = dataArr[0]; // $00=iso88591, $01=unicode
           // The descriptor starts at index 4, after 1 encoding byte and 3 language bytes.
           offset = 0 + 1 + 3 ; // encoding_offset + encoding_length + language_length;
           
           if ( (1 == encoding) || ( 2 == encoding) ) {
                 // UTF-16 descriptors are scanned in 2-byte steps for a 00 00 pair; e.g. an empty
                 // descriptor has 00 00 at index 4, so the loop stops at 4 and offset becomes 6,
                 // the BOM.
                 for ( ; (offset<dataArr.length - 2) && (!((dataArr[offset] == 0) && (dataArr[offset + 1] == 0) )); offset+=2);
                 // Skip the two-byte terminator when one was found
                 offset += (offset < dataArr.length - 2) ? 2 : 1;

           }else{
        	     // Single-byte descriptors end at the first zero at or after index 4.
        	     for (; (offset<dataArr.length - 1) && (dataArr[offset] != 0); offset++ );
                 offset++; // skip the descriptor terminator
           }
           
           // Text runs from offset to the frame end; count is zero or negative when the descriptor
           // fills the frame.
           int count = dataArr.length - offset ;
           
           if (1 == encoding) {

              // Encoding 1 needs a BOM plus at least one code unit.
              if (count < 4) {
                  return null;
              }

              if ((dataArr[offset] == (byte)0xFF) && (dataArr[offset+1] == (byte)0xFE)) { // LE
                 encodingType = "UTF-16LE";
              } else {
                 encodingType = "UTF-16BE";
              } 
              
              // Skips the BOM; the string is built here, so the shared decode below is passed over
              // for encoding 1.
              try { ivalue = new String(dataArr, offset + 2, count - 2, encodingType); 
              } catch(UnsupportedEncodingException ex) {
                 ivalue = null;
                 ex.printStackTrace();
              }

          } else if ( 2 == encoding) { // UTF-16BE no boundary and no BOM
              
              if (count < 2) {
                  return null;
              }
              
              // Only the charset is chosen here; decoding happens in the shared step after the
              // branches.
              encodingType = "UTF-16BE";

          } else if (3 == encoding) {       

              if  (count <= 0) {
                  return null;
              }
              encodingType = "UTF-8";

          } else {
        	  if (count <= 0) {
                  return null;
              }
        	  // Any other encoding byte falls back to big5, as in getTextFrame.
        	  encodingType = "big5";
          } 
           // Encoding 1 was decoded above; the rest decode count bytes from offset.
           if (1 != encoding) try { ivalue= new String(dataArr, offset, count, encodingType);
           } catch(java.io.UnsupportedEncodingException ex) { 
               ex.printStackTrace();
               // Only a missing big5 charset falls back to the platform default; for other
               // charsets ivalue stays null.
               if ( encodingType.compareTo("big5") == 0 ) {ivalue = new String(dataArr, offset, count);}                   
           }  
          
      }  
      
       if (ivalue != null) {
           String div;
           // CRLF is tested first so "\r\n" is not split at "\n" with a stray "\r" left; e.g.
           // "a\r\nb" gives {"a", "b"}.
           if (ivalue.contains(CRLF_Chars.subSequence(0, CRLF_Chars.length()))) {
        	   div = CRLF_Chars;
           }else if(ivalue.contains(LF_Chars.subSequence(0, LF_Chars.length()))){
        	   div = LF_Chars;
           } else{
        	   div  = CR_Chars;
           }
           
           // split takes a regex, and these separators hold no metacharacters, so they match
           // literally; trailing empty strings are dropped.
           return ivalue.split(div);
       }else{
           return null;
       }
    }
    //------------------------------------------------------------------------------------
 	//------------------------ ASCII CHARACTER SET ---------------------------------------	
    protected static final String CRLF_Chars  = "\r\n";
    protected static final String LF_Chars    = "\n";
    protected static final String CR_Chars = "\r";
    
    
    /** Reset all status for use */
    public final void reset() {     
      // Called by the constructor and at the start of each parse, so the accessors return null
      // after it until the next parse.
      frameId = "";
      if (frameData != null) {            
          frameData = null;
      }
      frames.clear();
      tagSize = 0;
      flags = 0;
      experimental = false;
      hasExtendedHeader = false;
      unsynchronised = false;
      majorVersion=0;
      revision=0;
      // parse counts up from 0 to tagSize + 10, so this has to restart.
      bytesRead = 0;
    }
    
    
    
    /** Get the Total of bytes read during ID3 tag readed */
    public final int getBytesRead () {
      // Bytes of the tag taken from the stream, the 10-byte header included; after a parse that
      // read the header it is at least tagSize + 10.
      return bytesRead;
    }
 
}
