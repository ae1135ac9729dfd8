package unnamed;

/**
 * Starts and stops the local HTTP server that hands decrypted content and movies to the player.
 */
public final class LocalHttpServer {

	private static HttpListenerThread listener = null;

	// args[0] is the document root put in front of every request path.
	public static synchronized void start(String[] args) {
		if (listener != null)
			return;
		try {
			listener = new HttpListenerThread(AppConfig.serverPort, args[0]);
		} catch (Exception e) {
			// The port is taken, e.g. by a server still running in another process of the app.
			e.printStackTrace();
			return;
		}
		listener.setDaemon(true);
		listener.start();
	}

	// accept() blocks, so the socket is closed to end the listener.
	public static synchronized void stop() {
		if (listener == null)
			return;
		listener.stopRequested = true;
		try {
			listener.serverSocket.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		listener = null;
	}
}
