package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * A class to handle retrieving content from a url
 * 
 */
public final class UrlFetcher {
	/**
	 * Fetches content from a url
	 * @param url String that represents the Uniform Resource Locator
	 * @return String holding the URL response with its line breaks removed
	 * @throws ContainerException on an I/O or other failure
	 * @throws ContentException on a socket timeout
	 */
	public static String fetch(String url) throws ContainerException, ContentException{
		InputStream is = null;
		try{
			URL newUrl;
			HttpURLConnection conn;
			
			newUrl = new URL(url);			
			conn = (HttpURLConnection) newUrl.openConnection();
			
			// Only the connect phase gets this limit; a SocketTimeoutException is reported as
			// ContentException below.
			conn.setConnectTimeout(5000);		
			is = conn.getInputStream();

			// Decodes with the platform default charset; readLine drops the line terminators,
			// which is why the result has no line breaks.
			BufferedReader urlReader = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String line = null;
			 // Read Server Response
			while((line = urlReader.readLine()) != null)
			   {
			  	// Append server response in string
			   sb.append(line);
			   }
			
			String result = sb.toString();
			
			is.close();
			return result;
		}catch(final SocketTimeoutException e){
			throw new ContentException(e.getMessage());
		}catch(final IOException e){
			throw new ContainerException(e);
		}catch(final Exception e){
			throw new ContainerException(e);
		}		
		finally{
			// Closes the stream when an exception skipped the close above; any error from closing
			// is ignored.
			if (is!= null){
				try{ is.close();}catch(Exception e){}
			}				
		}
	}
}
