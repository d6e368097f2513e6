package garraRo.common.functions;

import java.io.IOException;
import java.net.URL;

public class httpUtils {

	/**
	 * Plain HTTP GET of url with the query appended after '?', returning the body as UTF-8 text.
	 */
	public static String sendGetRequest(String url, String query) throws IOException {
		return new String(divers.loadTextFile(new URL(url + "?" + query).openStream()), "UTF-8");
	}
}
