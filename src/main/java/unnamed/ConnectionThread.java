/*
 * Serves HTTP requests from one server connection on its own thread, passing each request to the
 * shared HttpService along with one context that lasts as long as the connection. The loop stops
 * when the thread is interrupted, when the connection closes, or when any exception escapes. Each
 * failure is printed, not rethrown, and the finally block always shuts the connection down.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpService;

final class ConnectionThread extends Thread{
	private final HttpServerConnection connection;
	private final HttpService service;
	
	public ConnectionThread(HttpService service, HttpServerConnection connection){
		super();
		this.service = service;
		this.connection = connection;
	}
	
	public final void run(){
    	Log.d("Lancelot", "New connection thread");
        HttpContext context = new BasicHttpContext(null);
        
        try{
        	// Both conditions are checked only before each request, so an interrupt takes effect
        	// between requests, not during one.
        	while (!Thread.interrupted() && connection.isOpen()){
        		this.service.handleRequest(this.connection, context);
        	}
        }catch (ConnectionClosedException ex) {
            System.err.println("Client closed connection");
        }catch(IOException ex){
        	ex.printStackTrace();
            System.err.println("I/O error: " + ex.getMessage());
        }catch (HttpException ex) {
            ex.printStackTrace();
        	System.err.println("Unrecoverable HTTP protocol violation: " + ex.getMessage());
        }catch(Exception e){
        	e.printStackTrace(); 	
        	System.err.println("Exception");
        }finally{
            try {
                this.connection.shutdown();
            } catch (IOException ignore) {}
        }
	}
}
