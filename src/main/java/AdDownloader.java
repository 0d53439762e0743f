/*
 * Downloads an image from a URL and decodes it into an LCDUI Image; ping only opens and closes an
 * HTTP connection. getImage reads the whole body into a byte array, then builds the image from it.
 * The array is sized by the reported length, or grown byte by byte when no length is given. An I/O
 * failure is printed and gives a null result. The finally block closes whichever stream and
 * connection were opened.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

public class AdDownloader {

	public void ping() throws IOException {
		// An IOException from opening propagates to the caller; nothing is sent or read before
		// closing.
		HttpConnection connection = (HttpConnection) Connector.open(
				"http://google.com", Connector.READ_WRITE);
		connection.close();
	}

	public Image getImage(String url) {
		ContentConnection connection = null;
		DataInputStream iStrm = null;
		ByteArrayOutputStream bStrm = null;

		Image im = null;
		try {
			// Create a connection.
			connection = (ContentConnection) Connector.open(url);

			// Open an input stream.
			iStrm = connection.openDataInputStream();

			// Read the image data from the input stream.
			System.out.println("Downloading image: " + url);
			// getLength returns -1 when the server reports no content length, which selects the
			// byte-by-byte branch below.
			int length = (int) connection.getLength();
			byte imageData[];
			if (length != -1) {
				imageData = new byte[length];
				// If the stream ends before length bytes arrive, readFully throws EOFException, an
				// IOException, so a short body gives null.
				iStrm.readFully(imageData);
			} else
			// Length not available...
			{
				bStrm = new ByteArrayOutputStream();
				int ch;
				while ((ch = iStrm.read()) != -1)
					bStrm.write(ch);
				imageData = bStrm.toByteArray();
				bStrm.close();
			}

			// Create the image from the byte array
			System.out.println("Creating image");
			im = Image.createImage(imageData, 0, imageData.length);
		} catch (IOException e) {
			// Could not load an image!
			e.printStackTrace();
			// The finally block still runs before this null is returned.
			return null;
		} finally {
			System.out.println("Closing connections");
			// Clean up
			if (iStrm != null)
			{
				try {
					iStrm.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				if (connection != null)
					connection.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (bStrm != null)
			{
				try {
					bStrm.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
				
		}
		return im;
	}
}
