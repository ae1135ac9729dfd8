/*
 * Accepts TCP connections on a fixed port and binds each one with shared HTTP parameters. Each
 * connection then goes to a new daemon ConnectionThread running the shared HttpService. The
 * constructor opens the socket and builds the service once, with a processor that adds Date,
 * Server, content and connection-control headers and a registry that routes every request to one
 * ContentRequestHandler for the document root. The run loop ends on interruption, on the stop
 * flag, or on the first accept or setup failure, then closes the server socket.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

/**
 * A Runnable implementation to listen for
 * incoming connections, and spin off
 * a new connection handler thread when
 * one comes in
 * 
 */
final class HttpListenerThread extends Thread {
	/**
	 * Opened in the constructor, so the port is bound before the thread starts, and closed only
	 * when run exits.
	 */
	final ServerSocket serverSocket;
	/**
	 * Read only at the top of the loop, so setting it does not release an accept already waiting.
	 */
	boolean stopRequested = false;
    
    private final HttpParams params; 
    private final HttpService service;
    
    /**
     * 
     * @param port Number to listen on
     * @param docRoot passed on to the request handler
     */
    public HttpListenerThread(int port, String docRoot){
    	try{
    		serverSocket = new ServerSocket(port);    		
    		
        	params = new BasicHttpParams();
            // The 10-second read timeout reaches each connection at bind time, so an idle client
            // ends its worker with an I/O error.
            params
                .setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 10000)
                .setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 4 * 1024)
                .setBooleanParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK, false)
                .setBooleanParameter(CoreConnectionPNames.TCP_NODELAY, true)
                .setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false)
                .setParameter(CoreProtocolPNames.USER_AGENT, "beldarex Server")
                .setParameter(CoreProtocolPNames.ORIGIN_SERVER, "HttpComponents/1.0");
            
            //Set up the HTTP protocol processor
            BasicHttpProcessor httpproc = new BasicHttpProcessor();
            httpproc.addInterceptor(new ResponseDate());
            httpproc.addInterceptor(new ResponseServer());
            httpproc.addInterceptor(new ResponseContent());
            httpproc.addInterceptor(new ResponseConnControl());
            
            //Add the request handlers
            HttpRequestHandlerRegistry reqistry = new HttpRequestHandlerRegistry();
            reqistry.register("*", new ContentRequestHandler(docRoot));                        
            
            //Set up the HTTP service
            service = new HttpService(httpproc, new DefaultConnectionReuseStrategy(), new DefaultHttpResponseFactory());
            service.setParams(params);
            service.setHandlerResolver(reqistry);
            
            
    	}catch(final IOException e){
    		// Rethrows the checked IOException unwrapped even though no throws clause is declared.
    		// The throw statement also lets the final fields count as definitely assigned.
    		throw sneakyThrow(e);
    	}
    	
    }
    
    /**
     * Preconditions: serverSocket must still be open, docroot string not null.
     * Post conditions: serverSocket is closed.
     */
    public final void run(){
    	Log.d("Lancelot", "Listening on port " + this.serverSocket.getLocalPort());
        // Interruption is polled only between accepts. Closing the server socket from another
        // thread makes a waiting accept throw, which breaks the loop.
        while ((!Thread.interrupted()) && (!stopRequested)) {
            try {
                // Set up HTTP connection
                Socket socket = this.serverSocket.accept();
                DefaultHttpServerConnection conn = new DefaultHttpServerConnection();

                Log.d("Lancelot", "Incoming connection from " + socket.getInetAddress());
                // Applies the shared params, including timeout and buffer size, to this socket
                // before the worker starts.
                conn.bind(socket, this.params);

                // Start worker thread
                Thread t = new ConnectionThread(this.service, conn);
                t.setDaemon(true);
                t.start();
            } catch (InterruptedIOException ex) {
                break;
            } catch (IOException e) {
                System.err.println("I/O error initialising connection thread: " + e.getMessage());                
                break;
            }
            catch (Throwable ex){
            	System.err.println("error initialising connection thread: " + ex.getMessage());
            	break;
            }
        }
        try{
            // Reached however the loop ended, so the port is always released; a close failure is
            // only printed.
            this.serverSocket.close();
        }catch(Exception e){
        	e.printStackTrace();
        }
        Log.d("Lancelot", "http listener thread existed?");
   	
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as is. The RuntimeException
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
