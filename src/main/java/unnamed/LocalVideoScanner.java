/*
 * Builds the list of playable video paths under a storage root. In config mode 9 it reads a
 * thumbnail list file once and keeps each listed video that exists as a .gva or .gvi file. That
 * list is cached for later calls, and if it is empty it falls back to a full scan. In every other
 * mode it recursively scans the root through MediaFileFilter and DirectoryFilter on each call. The
 * public settings fields are set only here or by other code.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LocalVideoScanner {

	public String playlistName;
	public String rootDir;
	public int shuffle;
	public int repeat;
	public int errorMessage;
	public int volume;
	public int playerMode;
	public int playlistType;
	public Locale locale;
	
	public boolean preferencesLoaded;

	/**
	 * Holds the last returned list; in mode 9 it may be the same object as cachedList.
	 */
	private List videoPaths;
	/**
	 * Stays null until a mode-9 load finds at least one thumbnail entry, so a missing list file is
	 * read again on the next call.
	 */
	private List cachedList;
	private List thumbPaths;
	/**
	 * Filled by loadThumbList: the third field of each line maps to its first field.
	 */
	private Map thumbMap;
	
	public LocalVideoScanner() {
		// rootDir may be null; mode 9 then skips the fallback scan, while other modes pass null
		// straight to listVideos.
		rootDir = StorageUtil.findStoragePath();
		videoPaths = new ArrayList();
		cachedList = null;
		thumbPaths = new ArrayList();
		thumbMap = new HashMap();
		preferencesLoaded = false;
	}
	
	@SuppressWarnings("static-access")
	private List listVideos(String path){
		// A local list that hides the field, so recursion builds fresh results and does not touch
		// the cached state.
		List videoPaths = new ArrayList();
		File directory = new File(path);
		// listFiles returns null when path is not a readable directory, and the null check then
		// skips it.
		File []mediaFiles = directory.listFiles(new MediaFileFilter(this));
		if(mediaFiles != null && mediaFiles.length > 0){
			File []files = directory.listFiles(new MediaFileFilter(this));
			for(File f:files){
				videoPaths.add(f.getAbsolutePath());
			}
		}
		
		// Subdirectories are walked depth-first, after the media files of the current directory.
		File []dirs = directory.listFiles(new DirectoryFilter(this));
		if(dirs != null && dirs.length > 0){
			File []files = directory.listFiles(new DirectoryFilter(this));
			for(File f:files){
				videoPaths.addAll(listVideos(f.getAbsolutePath()));
			}
		}
		
		
		return videoPaths;
	}
	
	/**
	 * Maps 0 to English, 1 to Traditional Chinese and 2 to Japanese; any other index keeps the
	 * device's default locale.
	 */
	public static Locale localeForIndex(int i)
    {
        Locale locale = Locale.getDefault();
        switch(i)
        {
        case 0: // '\0'
            locale = Locale.ENGLISH;
            break;

        case 2: // '\002'
            locale = Locale.JAPANESE;
            break;

        case 1: // '\001'
            locale = Locale.TRADITIONAL_CHINESE;
            break;
        }
        return locale;
    }
	
	
	private void loadThumbList() {
	  
	        // Try-with-resources closes the stream. On any exception the stack trace is printed
	        // and the entries already read are kept.
	        try (InputStream input = new FileInputStream(rootDir+"/thumb/list.txt")) {

	            InputStreamReader inputReader = new InputStreamReader(input);
	            BufferedReader bufReader = new BufferedReader(inputReader);
	            
	            String line = "";
	            while ((line = bufReader.readLine()) != null) {
	            	// The line "a,b,c" maps c to a in thumbMap and adds "b/c" to thumbPaths; extra
	            	// fields are ignored.
	            	String[] p = line.split(",");
	            	if (p.length < 3)
	            		continue;
	            	android.util.Log.d("debug", "key = " + p[2] + " value = " + p[0]);
	            	thumbMap.put(p[2], p[0]);
	        		thumbPaths.add(p[1] + "/" + p[2]);		
	            }
	        } catch(Exception e) {
	        	     e.printStackTrace();
	        }
	    
	}
	public  List getVideoPaths(){
		
		if(9 == AppConfig.mode){
			// The thumbnail list is read only while nothing is cached, because loadThumbList
			// appends to thumbPaths each time it runs.
			if(cachedList == null){
				loadThumbList();
				if(thumbPaths.size() != 0) {
				   if(cachedList == null)
					   cachedList = new ArrayList();
				   for(String path:(List<String>)thumbPaths){
					   String videoFile;
					   // For the entry "b/c", tmp becomes rootDir, the fixed subfolder, then
					   // "b/c/c"; the last path segment is repeated as the file's base name.
					   String tmp = rootDir + "/影片/" + path + "/" + path.substring(path.lastIndexOf("/") + 1);
					   videoFile = tmp + ".gva";
					   String encryptedFile = tmp + ".gvi";
					   
					   // A .gva file wins over a .gvi file, and an entry with neither file is
					   // dropped.
					   if(new File(videoFile).exists()) {
						   cachedList.add(videoFile);
					   }else if(new File(encryptedFile).exists()) {
						   cachedList.add(encryptedFile);
					   }
				   }
				}
			}
			
			// The cache itself is returned, so a caller that changes the list also changes later
			// results.
			videoPaths = cachedList;
			
			if( (videoPaths != null) && (videoPaths.size() > 0) ){
				
			}else if(rootDir != null){
				videoPaths = listVideos(rootDir);
			}
		}else {		
			videoPaths = listVideos(rootDir);
		}
		return videoPaths;
	}
}
