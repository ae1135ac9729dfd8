package unnamed;

import com.beldarex.common.GSiDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * Serves the decoded stream of the file named by the request path (URL-encoded absolute path),
 * from a "Range: bytes=N-" offset when asked.
 */
final class ContentRequestHandler implements HttpRequestHandler {
	private final String docRoot;

	ContentRequestHandler(String docRoot) {
		this.docRoot = docRoot;
	}

	public final void handle(HttpRequest request, HttpResponse response, HttpContext context)
			throws HttpException, IOException {
		String path = docRoot + URLDecoder.decode(request.getRequestLine().getUri(), "UTF-8");
		// The open file is shared with the scanner and the service, so it is opened and its
		// stream taken in one step, and the file that was open is opened again afterwards.
		synchronized (GSiDataSource.class) {
			String openPath = GSiDataSource.GetOpenedfilepath();
			try {
				long size = GSiDataSource.setPath(path);
				if (size < 0) {
					// -1 not found, -2 not readable, -3 not authorized
					response.setStatusCode(size == -1 ? 404 : 403);
					return;
				}
				InputStream in = GSiDataSource.GetInputStream();
				if (in == null) {
					response.setStatusCode(403);
					return;
				}
				long start = 0;
				Header range = request.getFirstHeader("Range");
				if (range != null && range.getValue().startsWith("bytes=")) {
					String spec = range.getValue().substring(6);
					start = Long.parseLong(spec.substring(0, spec.indexOf('-')).trim());
					for (long left = start; left > 0; ) {
						long n = in.skip(left);
						if (n <= 0)
							break;
						left -= n;
					}
					response.setStatusCode(206);
					response.setHeader("Content-Range", "bytes " + start + "-" + (size - 1) + "/" + size);
				}
				response.setEntity(new InputStreamEntity(in, size - start));
			} finally {
				if (openPath.length() != 0)
					GSiDataSource.setPath(openPath);
			}
		}
	}
}
