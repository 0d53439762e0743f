/*
 * Calls the networking and image code of AdDownloader and SudokuGame directly, against the local
 * server that Phone.boot() starts. That server picks its reply by path: /image with a length,
 * /chunked without one, /missing with 404. Each test boots first so the server and the emulator
 * exist.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * Ad image, score upload, image download, thumbnail and the download watchdog, against the test's
 * own server on 127.0.0.1.
 */
public class ServerTest {

    @Test
    public void adImageWithAndWithoutLengthAndNullOnFailure() throws Exception {
        Phone.boot();
        AdDownloader ads = new AdDownloader();
        // 64 is the width of the logo.PNG the server returns; the image must decode whether or not
        // the length is sent.
        assertEquals(64, ads.getImage(Phone.url("/image")).getWidth());
        assertEquals(64, ads.getImage(Phone.url("/chunked")).getWidth());
        assertNull(ads.getImage(Phone.url("/missing")));
        // ping() only has to complete without throwing.
        ads.ping();
    }

    @Test
    public void scoreUploadPostsTheScoreAndRefusesOtherUrls() throws Exception {
        SudokuGame game = new SudokuGame(Phone.boot());
        game.uploadScoreToServer(Phone.url("/upload.php"));
        // A new game uploads score 0 as a form-encoded POST, and rc keeps the HTTP status.
        assertEquals("POST application/x-www-form-urlencoded score=0", Phone.lastRequest);
        assertEquals(200, game.rc);
        try {
            // A non-HTTP scheme must be refused with this exact message.
            game.uploadScoreToServer("socket://127.0.0.1:" + Phone.server.getAddress().getPort());
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Not an HTTP URL", e.getMessage());
        }
    }

    @Test
    public void imageDownloadNeedsTheLength() throws Exception {
        SudokuGame game = new SudokuGame(Phone.boot());
        assertNotNull(game.downloadImageFromServer(Phone.url("/image")));
        // Without a Content-Length this download gives null, unlike AdDownloader.getImage above.
        assertNull(game.downloadImageFromServer(Phone.url("/chunked")));
    }

    @Test
    public void thumbnailTakesTheScreenWidthAndKeepsTheAspect() throws Exception {
        SudokuGame game = new SudokuGame(Phone.boot());
        Image thumbnail = game.createThumbnail(Image.createImage(40, 30));
        assertEquals(game.getWidth(), thumbnail.getWidth());
        // The height scales by the same factor as the width: a 240-pixel-wide screen gives 240 *
        // 30 / 40 = 180.
        assertEquals(game.getWidth() * 30 / 40, thumbnail.getHeight());
    }

    @Test
    public void watchdogClosesTheConnectionOnceTheDownloadIsLate() throws Exception {
        SudokuGame game = new SudokuGame(Phone.boot());
        // Sets up an open connection and a download that started just now, then only waits for
        // bDownloading to clear and con to be dropped.
        game.con = (HttpConnection) Connector.open(Phone.url("/image"));
        game.splashTimer = System.currentTimeMillis();
        game.bDownloading = true;
        Phone.waitFor(() -> !game.bDownloading, 2000);
        Phone.waitFor(() -> game.con == null, 1000);
    }
}
