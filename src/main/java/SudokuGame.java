/*
 * Runs a full-screen Sudoku game on a MIDP Canvas: start() sizes the grid to the screen and loads
 * and rescales the background and digit tiles, init() loads a random puzzle, and play() drives the
 * whole round on the caller's thread. Each round shows an ad, polls until the board is solved or
 * the player gives up, then shows an ad again. Key and command callbacks run on the event thread
 * and only edit board, out or changed, which play() watches. The HTTP helpers keep their
 * connection and streams in shared fields so the watchdog thread can close them once splashTimer
 * passes while bDownloading is set. start() must run before init(), paint() or play(), because it
 * allocates the arrays, the Random and every image they use.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;


class SudokuGame extends Canvas implements CommandListener,Runnable{

    
    
    public static final String C_URL_SERVER = "http://scores.example/upload.php";
    /**
     * C_URL_AD is opened with platformRequest when '#' is pressed during the ad; C_URL_IMAGE is
     * both the ad image fetched in play() and the page opened by key 5 during the ad.
     */
    public static final String C_URL_AD = "http://ads.example/link?age=-1&game=Sudoku&location=8&sex=male&uid=APP_UID";
    public static final String C_URL_IMAGE = "http://ads.example/image?age=-1&game=Sudoku&location=8&sex=male&uid=APP_UID";
    SudokuMIDlet m;
    Image imgAd;
    boolean showAd ;
    int width;
    int height;
    int block_dim;
    int border;
    int top_border;
    /**
     * Cell codes: 0 is empty, 1 to 9 are player entries, and values above 10 are fixed cells
     * (preset or hinted) whose digit is the value modulo 10, e.g. 17 shows a fixed 7.
     */
    int[][] board;
    /**
     * Solution grid parsed from the puzzle resource; fixed cells keep their above-10 code, so
     * verif() can compare it with board cell by cell.
     */
    int[][] combination;  
    int p1x, p1y, p2x, p2y; /* pointer positions */
    /**
     * Cursor column (pxc) and row (pyc), both 1-based and kept in 1..9 by keyPressed; the cell
     * under the cursor is board[pyc-1][pxc-1].
     */
    int pxc,pyc; /*pozitia in coordonate*/
    Random r;
    int scor;
    /**
     * Round state: 0 while playing, 1 after the done command, 100 once verif() succeeds; paint()
     * shows a banner for 1 and 100, and delay_me() stops early on any nonzero value.
     */
    volatile int out;
    boolean  move_sant; 
    
    clock c;
    Image fundal,fundal_resized;
    Image unu1,unu2;    
    Image unu1_resized,unu2_resized;
    
    Image doi1,doi2;    
    Image doi1_resized,doi2_resized;
    
    Image trei1,trei2;    
    Image trei1_resized,trei2_resized;
    
    Image patru1,patru2;    
    Image patru1_resized,patru2_resized;
    
    Image cinci1,cinci2;    
    Image cinci1_resized,cinci2_resized;
    
    Image sase1,sase2;    
    Image sase1_resized,sase2_resized;
    
    Image sapte1,sapte2;    
    Image sapte1_resized,sapte2_resized;
    
    Image opt1,opt2;    
    Image opt1_resized,opt2_resized;
    
    Image noua1,noua2;    
    Image noua1_resized,noua2_resized;
    
    /**
     * Set by input handlers and showHint(); read and cleared only by the poll loop in play().
     */
    volatile boolean changed;
    int nivel;
    int rows,cols;
    Command doneCommand,hintCommand;
    
    /**
     * Posts the current score as a form body "score=N" to the given URL and keeps the HTTP status
     * in rc; I/O and security failures are printed and swallowed, so the caller gets no signal of
     * failure.
     */
    public void uploadScoreToServer(String url)
    {
        try
        {
            try
            {
                // The connection and stream go into the shared fields rather than locals, so the
                // watchdog can also close them, but it acts only while bDownloading is true.
                con = (HttpConnection)Connector.open(url);
                con.setRequestMethod(HttpConnection.POST);
                con.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0");
                con.setRequestProperty("Content-Language", "en-US");
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // The request is only sent when the response code is asked for; the
                    // response body is never read.
                    String payloadData = "score=" + scor;
                    os = con.openOutputStream();
                os.write(payloadData.getBytes());
                os.close();
                rc = con.getResponseCode();
                }
                catch (ClassCastException e)
                {
                    // Connector.open returned a connection that is not an HttpConnection, so the
                    // URL scheme was not HTTP; this unchecked exception is not caught by the
                    // handlers below and reaches the caller.
                    throw new IllegalArgumentException("Not an HTTP URL");
                }
                finally
                {
                    // Closes whichever shared handles are non-null, including is, which this
                    // method never opens; the fields keep pointing at the closed objects
                    // afterwards.
                    if (is != null)
                        is.close();
                    if (os != null)
                        os.close();
                    if (con != null)
                        con.close();
                }
            }
        catch (IOException ioe){ioe.printStackTrace();} 
        catch (SecurityException se){se.printStackTrace();} 
    }
    /**
     * Raised by play() just before each ad download; in this class only the watchdog clears it, so
     * finding it false right after a download means the deadline ran out.
     */
    public boolean bDownloading = false;
    public HttpConnection con = null;
    public InputStream is = null;
    public OutputStream os = null;
    public DataInputStream dis = null;
    public int rc; 
    /**
     * Absolute time in milliseconds (System.currentTimeMillis scale) after which the watchdog
     * abandons the download; play() sets it to now plus 10000.
     */
    public long splashTimer = 0;
    /**
     * Background loop started by the constructor that never exits: every 30 ms it checks whether a
     * download flagged by bDownloading has passed splashTimer, and if so clears the flag and
     * closes the shared connection and streams.
     */
    public Runnable watchdog = new Runnable()
    {
        public void run()
        {
            for (;;)
            {
                if (bDownloading)
                {
                    // Only a strictly later time triggers; with splashTimer = now + 10000 the
                    // handles are closed on the first poll after ten seconds, so at most about 30
                    // ms late.
                    if (System.currentTimeMillis() > splashTimer)
                    {
                        bDownloading = false;
                        try
                        {
                            if (con != null)
                                con.close();
                            if (is != null)
                                is.close();
                            if (os != null)
                                os.close();
                            if (dis != null)
                                dis.close();
                            // Nulling the fields lets later null checks in the download helpers
                            // skip handles that were already closed here; if any close throws, the
                            // remaining handles stay set.
                            con = null;
                            is = null;
                            os = null;
                            dis = null;
                        }
                        catch (IOException ioe){}
                    }
                }
                try
                {
                    // 30 ms is the polling granularity of the deadline check.
                    Thread.sleep(30);
                }
                catch (InterruptedException ie){}
            }
        }
    };
    /**
     * Fetches a URL with a GET and decodes the body as an image; returns null on a failed request,
     * a security refusal or a length of zero or less.
     */
    public Image downloadImageFromServer(String url)
    {
        try
        {
            try
            {
                con = (HttpConnection)Connector.open(url);
                dis = con.openDataInputStream();
                // getLength() is the Content-Length header, or -1 when the server omits it; in
                // that case the body is never read and null is returned.
                int len = (int)con.getLength();
                if (len > 0)
                {
                    byte[] data = new byte[len];
                    // readFully blocks until exactly len bytes arrive, e.g. 2048 for a 2048-byte
                    // header, so a short body throws EOFException, which is an IOException and
                    // ends in null.
                    dis.readFully(data);
                    return Image.createImage(data, 0, len);
                }
            }
            catch (ClassCastException e)
            {
                throw new IllegalArgumentException("Not an HTTP URL");
            }
            finally
            {
                if (dis != null)
                    dis.close();
                if (con != null)
                    con.close();
            }
            }
            
        catch (IOException ioe){ioe.printStackTrace();} 
        catch (SecurityException se){se.printStackTrace();} 
        
        // Reached only after a caught exception or a non-positive length.
        return null;
    }
   
    /**
     * The started thread runs the download watchdog. The half-second sleep only delays the caller.
     */
    public SudokuGame(SudokuMIDlet m){
        // Full-screen mode changes what getWidth() and getHeight() return, and start() sizes
        // everything from those values, so this must be set before start() runs.
        setFullScreenMode(true);
        
        this.m = m;
        
        new Thread(watchdog).start();
            try{
                Thread.currentThread().sleep(500);}
                catch (Exception ex){}
         
    }
    
    /**
     * Draws either the centred ad on black or the game screen: background, shaded grid, digit
     * tiles, cursor frame and an end-of-round banner.
     */
    public void paint (Graphics g){
       
        if (showAd)
        {
            // clear background
            g.setColor(0,0,0);
            // Clears the whole canvas so a missing or smaller ad image leaves black rather than
            // the last game frame.
            g.fillRect(0,0,getWidth(),getHeight());
            
            if (imgAd != null)
            {
                // Centres by halving the spare space with a shift, e.g. a 200-pixel-wide ad on a
                // 240-pixel canvas starts at (240-200)>>1 = 20.
                g.drawImage(imgAd, ((getWidth()-imgAd.getWidth())>>1), ((getHeight()-imgAd.getHeight())>>1), Graphics.TOP|Graphics.LEFT);
            }
        }
        else
        {
            
        
        // fundal_resized was scaled to the full canvas in start(), so it covers the screen and
        // fills the gaps between cells.
        g.drawImage(fundal_resized,0,0,Graphics.TOP | Graphics.LEFT);
        //Draw game board
        for (int i = 0;i<9;i++){
            for (int j = 0;j<9;j++) 
             
            {
              
               // Colours each 3x3 box by its band: white when exactly one of the row band and
               // column band is the middle one, otherwise orange, so the four corner boxes and the
               // centre box are orange and the four edge-middle boxes are white.
               if(((i/3==1)&&((j/3)!=1))||(((i/3)!=1)&&(j/3==1))) g.setColor(255, 255, 255);
                    else g.setColor(255, 128, 64);                 
                 // Each cell is 2 pixels narrower than block_dim, leaving a 2-pixel gap of
                 // background between cells as the grid lines.
                 g.fillRect(border+j*block_dim,top_border+i*block_dim, block_dim-2,block_dim-2);
            }
        }
       
       // values below 10 are entered by the player, higher ones are preset
       for (int i = 0;i<9;i++){
            for (int j = 0;j<9;j++) 
             
            {
                  // The digit shown is the value modulo 10, so fixed code 14 and player entry 4
                  // both show a 4; empty cells (0) draw nothing on top of the cell colour.
                  if(board[i][j]%10>0)
                  {
                      switch(board[i][j]%10)
                      {
                
                      case 1 : 
                       
                                // Player entries (below 10) use the second image of the pair and
                                // fixed cells the first, which is how the two kinds are told apart
                                // on screen.
                                if(board[i][j]<10)  
                                g.drawImage(unu2_resized,border+j*block_dim,top_border+i*block_dim,Graphics.TOP | Graphics.LEFT);
                                        else g.drawImage(unu1_resized,border+j*block_dim,top_border+i*block_dim,Graphics.TOP | Graphics.LEFT);
                          break;
                      case 2: 
                        
                                if(board[i][j]<10)  
                                g.drawImage(doi2_resized,border+j*block_dim,top_border+i*block_dim,Graphics.TOP | Graphics.LEFT);
                                        else g.drawImage(doi1_resized,border+j*block_dim,top_border+i*block_dim,Graphics.TOP | Graphics.LEFT);
                          break;
                      case 3: 
                       
                                if(board[i][j]<10)  
                                g.drawImage(trei2_resized,border+j*block_dim,top_border+i*block_dim,Graphics.TOP | Graphics.LEFT);
                                        else g.drawImage(trei1_resized,border+j*block_dim,top_border+i*block_dim,Graphics.TOP | Graphics.LEFT);
                          break;
                      case 4: 
                        
                                if(board[i][j]<10)  
                                g.drawImage(patru2_resized,border+j*block_dim,top_border+i*block_dim,Graphics.TOP | Graphics.LEFT);
                                        else g.drawImage(patru1_resized,border+j*block_dim,top_border+i*block_dim,Graphics.TOP | Graphics.LEFT);
                          break;
                      case 5 : 
                        
                                if(board[i][j]<10)  
                                g.drawImage(cinci2_resized,border+j*block_dim,top_border+i*block_dim,Graphics.TOP | Graphics.LEFT);
                                        else g.drawImage(cinci1_resized,border+j*block_dim,top_border+i*block_dim,Graphics.TOP | Graphics.LEFT);
                          break;
                      case 6 : 
                        
                                if(board[i][j]<10)  
                                g.drawImage(sase2_resized,border+j*block_dim,top_border+i*block_dim,Graphics.TOP | Graphics.LEFT);
                                        else g.drawImage(sase1_resized,border+j*block_dim,top_border+i*block_dim,Graphics.TOP | Graphics.LEFT);
                          break;
                      case 7: 
                        
                                if(board[i][j]<10)  
                                g.drawImage(sapte2_resized,border+j*block_dim,top_border+i*block_dim,Graphics.TOP | Graphics.LEFT);
                                        else g.drawImage(sapte1_resized,border+j*block_dim,top_border+i*block_dim,Graphics.TOP | Graphics.LEFT);
                          break;
                      case 8 : 
                        
                                if(board[i][j]<10)  
                                g.drawImage(opt2_resized,border+j*block_dim,top_border+i*block_dim,Graphics.TOP | Graphics.LEFT);
                                        else g.drawImage(opt1_resized,border+j*block_dim,top_border+i*block_dim,Graphics.TOP | Graphics.LEFT);
                           break;
                      
                      case 9:
                          if(board[i][j]<10)  
                            g.drawImage(noua2_resized,border+j*block_dim,top_border+i*block_dim,Graphics.TOP | Graphics.LEFT);
                                        else g.drawImage(noua1_resized,border+j*block_dim,top_border+i*block_dim,Graphics.TOP | Graphics.LEFT);

                          
                      } 
                      
                  }
                  
            }
        }   
        
        //Draw our pointer
        g.setColor(0, 0, 0);
        // These four lines form a frame from 2 pixels above and left of the cell to its far edge,
        // so it sits in the 2-pixel gap round the cell; with block_dim 25, border 7 and pxc 1 the
        // left edge is at x = 5 and the right edge at x = 31.
        g.drawLine(border+(pxc-1)*block_dim-2,top_border+(pyc-1)*block_dim-2,border+(pxc-1)*block_dim+block_dim-1, top_border+(pyc-1)*block_dim-2);
        g.drawLine(border+(pxc-1)*block_dim+block_dim-1,top_border+(pyc-1)*block_dim-2,border+(pxc-1)*block_dim+block_dim-1, top_border+(pyc-1)*block_dim+block_dim-1);
        g.drawLine(border+(pxc-1)*block_dim+block_dim-1,top_border+(pyc-1)*block_dim+block_dim-1,border+(pxc-1)*block_dim-2, top_border+(pyc-1)*block_dim+block_dim-1);
        g.drawLine(border+(pxc-1)*block_dim-2,top_border+(pyc-1)*block_dim+block_dim-1,border+(pxc-1)*block_dim-2, top_border+(pyc-1)*block_dim-2);
        
       
        
        // The banner uses width and height cached in start(), so it sits on the bottom 18 pixels
        // of the screen as it was measured then.
        if (out==100){
            g.setColor(0, 100, 120);  
            g.fillRect(0,height-18,width,18);
            g.setColor(250, 250, 250);  
            g.drawString("Well done. Try again!",width/2,height-16,Graphics.TOP|Graphics.HCENTER);
            
        }
        if (out==1){
             g.setColor(128, 0, 0);  
             g.fillRect(0,height-18,width,18);
             g.setColor(250, 250, 250);  
             g.drawString("You've lost the game!",width/2,height-16,Graphics.TOP|Graphics.HCENTER);
        }
        
    }//end of 'not show logo'
   
    }
    /**
     * Shrinks an image to the canvas width, keeping its aspect ratio, by copying one source pixel
     * per thumbnail pixel; the source must have nonzero width, and the result is immutable.
     */
    public Image createThumbnail(Image image)
    {
        // Get image width and height and compute thumbnail height
        int sourceWidth = image.getWidth();
        int sourceHeight = image.getHeight();
        int thumbWidth = getWidth();
        // Height keeps the aspect ratio with integer division, e.g. 480x640 onto a 240-wide canvas
        // gives 240*640/480 = 320.
        int thumbHeight = thumbWidth * sourceHeight / sourceWidth;

        // Create a mutable image for the thumbnail along with a graphics object
        Image thumb = Image.createImage(thumbWidth, thumbHeight);
        Graphics g = thumb.getGraphics();
            for (int y = 0; y < thumbHeight; y++)
            {
                for (int x = 0; x < thumbWidth; x++)
                {
                    // Don't draw to the entire image but one pixel at a time.
                    // Drawing to the entire image will not cause any exceptions, but will
                    // result in a less-than-desirable display
                    g.setClip(x, y, 1, 1);

                    // Since we're going to shrink the image, there's a point within the source image that corresponds to every point within the thumbnail image.
                    // Compute that point (dx, dy) then adjust the source image so that that point is drawn at (x, y)
                    int dx = x * sourceWidth / thumbWidth;
                    // With the 480x640 example, thumbnail pixel (10, 7) takes source pixel (20,
                    // 14), since dx = 10*480/240 and dy = 7*640/320.
                    int dy = y * sourceHeight / thumbHeight;
                    g.drawImage(image, x - dx, y - dy, Graphics.TOP | Graphics.LEFT);
                }
            }
        // Now that the thumbnail has been created, convert it to an immutable Image which can be used elsewhere.
        return Image.createImage(thumb);
    }

    public void run(){
    }
    /**
     * Measures the screen, fits the 9x9 grid, loads every image from the resources and scales it,
     * then registers the commands; must run once before init() or play().
     */
    public void start(){
            
        width = getWidth();
        height = getHeight(); 
        
        border = 5;
        top_border = 10;

        
        // The cell size is the smaller of the width fit and the height fit, e.g. on 240x320:
        // (240-10)/9 = 25 and (320-20)/9 = 33, so block_dim is 25.
        block_dim = (width-2*border)/9;
        if((height-2*top_border)/9<block_dim) block_dim = (height-2*top_border)/9;
        // The margins are then recomputed to centre the grid: (240-225)/2 = 7 horizontally and
        // (320-225)/2 = 47 vertically in that example.
        border = (width-9*block_dim)/2;
        top_border = (height-9*block_dim)/2;
        
        
        p2y = 0;
        p2x = 0;

        p1y = 0;
        p1x = 0;

        // This centre position is overwritten by init(), which puts the cursor at 1,1.
        pxc = 5;
        pyc = 5;
        
        // Allocated here, so init(), paint(), keyPressed() and verif() all depend on start()
        // having run.
        board = new int[9][9];
        combination = new int[9][9];
        
        r = new Random();   
        c = new clock();
        
        scor = 0;
        try
        {
            // A missing or unreadable resource aborts start() with a RuntimeException, leaving the
            // later images and commands unset.
            fundal = Image.createImage("/fundalHS.PNG");
        }
        catch (Exception e) 
        {
            throw new RuntimeException("Unable to load Image: " + e);
        }
        
         try
        {
            unu1 = Image.createImage("/unu1.PNG");
        }
        catch (Exception e) 
        {
            throw new RuntimeException("Unable to load Image: " + e);
        }
         try
        {
            unu2 = Image.createImage("/unu2.PNG");
        }
        catch (Exception e) 
        {
            throw new RuntimeException("Unable to load Image: " + e);
        }
         try
        {
            doi1 = Image.createImage("/doi1.PNG");
        }
        catch (Exception e) 
        {
            throw new RuntimeException("Unable to load Image: " + e);
        }
         try
        {
            doi2 = Image.createImage("/doi2.PNG");
        }
        catch (Exception e) 
        {
            throw new RuntimeException("Unable to load Image: " + e);
        }
         try
        {
            trei1 = Image.createImage("/trei1.PNG");
        }
        catch (Exception e) 
        {
            throw new RuntimeException("Unable to load Image: " + e);
        }
         try
        {
            trei2 = Image.createImage("/trei2.PNG");
        }
        catch (Exception e) 
        {
            throw new RuntimeException("Unable to load Image: " + e);
        }
         try
        {
            patru1 = Image.createImage("/patru1.PNG");
        }
        catch (Exception e) 
        {
            throw new RuntimeException("Unable to load Image: " + e);
        }
         try
        {
            patru2 = Image.createImage("/patru2.PNG");
        }
        catch (Exception e) 
        {
            throw new RuntimeException("Unable to load Image: " + e);
        }
         try
        {
            cinci1 = Image.createImage("/cinci1.PNG");
        }
        catch (Exception e) 
        {
            throw new RuntimeException("Unable to load Image: " + e);
        }
         try
        {
            cinci2 = Image.createImage("/cinci2.PNG");
        }
        catch (Exception e) 
        {
            throw new RuntimeException("Unable to load Image: " + e);
        }
         try
        {
            sase1 = Image.createImage("/sase1.PNG");
        }
        catch (Exception e) 
        {
            throw new RuntimeException("Unable to load Image: " + e);
        }
         try
        {
            sase2 = Image.createImage("/sase2.PNG");
        }
        catch (Exception e) 
        {
            throw new RuntimeException("Unable to load Image: " + e);
        }
        
        try
        {
            sapte1 = Image.createImage("/sapte1.PNG");
        }
        catch (Exception e) 
        {
            throw new RuntimeException("Unable to load Image: " + e);
        }
        try
        {
            sapte2 = Image.createImage("/sapte2.PNG");
        }
        catch (Exception e) 
        {
            throw new RuntimeException("Unable to load Image: " + e);
        }
        
        try
        {
            opt1 = Image.createImage("/opt1.PNG");
        }
        catch (Exception e) 
        {
            throw new RuntimeException("Unable to load Image: " + e);
        }
        
        try
        {
            opt2 = Image.createImage("/opt2.PNG");
        }
        catch (Exception e) 
        {
            throw new RuntimeException("Unable to load Image: " + e);
        }
        try
        {
            noua1 = Image.createImage("/noua1.PNG");
        }
        catch (Exception e) 
        {
            throw new RuntimeException("Unable to load Image: " + e);
        }
         try
        {
            noua2 = Image.createImage("/noua2.PNG");
        }
        catch (Exception e) 
        {
            throw new RuntimeException("Unable to load Image: " + e);
        }
        
        // The background is resampled to the full canvas size so paint() can draw it at 0,0
        // without scaling.
        int [] rgb1 = new int[fundal.getWidth()*fundal.getHeight()];
        fundal.getRGB(rgb1, 0,fundal.getWidth(), 0, 0, fundal.getWidth(), fundal.getHeight());
        int [] rgb2 = rescaleArray(rgb1, fundal.getWidth(), fundal.getHeight(), getWidth(), getHeight());
        fundal_resized = Image.createRGBImage(rgb2,getWidth(), getHeight(), true);
        
        
        rgb1 = new int[unu1.getWidth()*unu1.getHeight()];
        unu1.getRGB(rgb1, 0,unu1.getWidth(), 0, 0, unu1.getWidth(), unu1.getHeight());
        // Every digit tile is resampled to a block_dim square, whatever its source shape, so it
        // exactly covers one cell.
        rgb2 = rescaleArray(rgb1, unu1.getWidth(), unu1.getHeight(), block_dim,block_dim);
        unu1_resized = Image.createRGBImage(rgb2,block_dim, block_dim, true);
        
        
        rgb1 = new int[unu2.getWidth()*unu2.getHeight()];
        unu2.getRGB(rgb1, 0,unu2.getWidth(), 0, 0, unu2.getWidth(), unu2.getHeight());
        rgb2 = rescaleArray(rgb1, unu2.getWidth(), unu2.getHeight(), block_dim,block_dim);
        unu2_resized = Image.createRGBImage(rgb2,block_dim, block_dim, true);
        
        rgb1 = new int[doi1.getWidth()*doi1.getHeight()];
        doi1.getRGB(rgb1, 0,doi1.getWidth(), 0, 0, doi1.getWidth(), doi1.getHeight());
        rgb2 = rescaleArray(rgb1, doi1.getWidth(), doi1.getHeight(), block_dim,block_dim);
        doi1_resized = Image.createRGBImage(rgb2,block_dim, block_dim, true);
        
        rgb1 = new int[doi2.getWidth()*doi2.getHeight()];
        doi2.getRGB(rgb1, 0,doi2.getWidth(), 0, 0, doi2.getWidth(), doi2.getHeight());
        rgb2 = rescaleArray(rgb1, doi2.getWidth(), doi2.getHeight(), block_dim,block_dim);
        doi2_resized = Image.createRGBImage(rgb2,block_dim, block_dim, true);
        
        
        
         rgb1 = new int[trei1.getWidth()*trei1.getHeight()];
        trei1.getRGB(rgb1, 0,trei1.getWidth(), 0, 0, trei1.getWidth(), trei1.getHeight());
        rgb2 = rescaleArray(rgb1, trei1.getWidth(), trei1.getHeight(), block_dim,block_dim);
        trei1_resized = Image.createRGBImage(rgb2,block_dim, block_dim, true);
        
        rgb1 = new int[trei2.getWidth()*trei2.getHeight()];
        trei2.getRGB(rgb1, 0,trei2.getWidth(), 0, 0, trei2.getWidth(), trei2.getHeight());
        rgb2 = rescaleArray(rgb1, trei2.getWidth(), trei2.getHeight(), block_dim,block_dim);
        trei2_resized = Image.createRGBImage(rgb2,block_dim, block_dim, true);
        
        rgb1 = new int[patru1.getWidth()*patru1.getHeight()];
        patru1.getRGB(rgb1, 0,patru1.getWidth(), 0, 0, patru1.getWidth(), patru1.getHeight());
        rgb2 = rescaleArray(rgb1, patru1.getWidth(), patru1.getHeight(), block_dim,block_dim);
        patru1_resized = Image.createRGBImage(rgb2,block_dim, block_dim, true);
        
        rgb1 = new int[patru2.getWidth()*patru2.getHeight()];
        patru2.getRGB(rgb1, 0,patru2.getWidth(), 0, 0, patru2.getWidth(), patru2.getHeight());
        rgb2 = rescaleArray(rgb1, patru2.getWidth(), patru2.getHeight(), block_dim,block_dim);
        patru2_resized = Image.createRGBImage(rgb2,block_dim, block_dim, true);
        
        rgb1 = new int[cinci1.getWidth()*cinci1.getHeight()];
        cinci1.getRGB(rgb1, 0,cinci1.getWidth(), 0, 0, cinci1.getWidth(), cinci1.getHeight());
        rgb2 = rescaleArray(rgb1, cinci1.getWidth(), cinci1.getHeight(), block_dim,block_dim);
        cinci1_resized = Image.createRGBImage(rgb2,block_dim, block_dim, true);
        
        rgb1 = new int[cinci2.getWidth()*cinci2.getHeight()];
        cinci2.getRGB(rgb1, 0,cinci2.getWidth(), 0, 0, cinci2.getWidth(), cinci2.getHeight());
        rgb2 = rescaleArray(rgb1, cinci2.getWidth(), cinci2.getHeight(), block_dim,block_dim);
        cinci2_resized = Image.createRGBImage(rgb2,block_dim, block_dim, true);
        
        rgb1 = new int[sase1.getWidth()*sase1.getHeight()];
        sase1.getRGB(rgb1, 0,sase1.getWidth(), 0, 0, sase1.getWidth(), sase1.getHeight());
        rgb2 = rescaleArray(rgb1, sase1.getWidth(), sase1.getHeight(), block_dim,block_dim);
        sase1_resized = Image.createRGBImage(rgb2,block_dim, block_dim, true);
        
        rgb1 = new int[sase2.getWidth()*sase2.getHeight()];
        sase2.getRGB(rgb1, 0,sase2.getWidth(), 0, 0, sase2.getWidth(), sase2.getHeight());
        rgb2 = rescaleArray(rgb1, sase2.getWidth(), sase2.getHeight(), block_dim,block_dim);
        sase2_resized = Image.createRGBImage(rgb2,block_dim, block_dim, true);
        
        rgb1 = new int[sapte1.getWidth()*sapte1.getHeight()];
        sapte1.getRGB(rgb1, 0,sapte1.getWidth(), 0, 0, sapte1.getWidth(), sapte1.getHeight());
        rgb2 = rescaleArray(rgb1, sapte1.getWidth(), sapte1.getHeight(), block_dim,block_dim);
        sapte1_resized = Image.createRGBImage(rgb2,block_dim, block_dim, true);
        
        rgb1 = new int[sapte2.getWidth()*sapte2.getHeight()];
        sapte2.getRGB(rgb1, 0,sapte2.getWidth(), 0, 0, sapte2.getWidth(), sapte2.getHeight());
        rgb2 = rescaleArray(rgb1, sapte2.getWidth(), sapte2.getHeight(), block_dim,block_dim);
        sapte2_resized = Image.createRGBImage(rgb2,block_dim, block_dim, true);
        
        
        rgb1 = new int[opt1.getWidth()*opt1.getHeight()];
        opt1.getRGB(rgb1, 0,opt1.getWidth(), 0, 0, opt1.getWidth(), opt1.getHeight());
        rgb2 = rescaleArray(rgb1, opt1.getWidth(), opt1.getHeight(), block_dim,block_dim);
        opt1_resized = Image.createRGBImage(rgb2,block_dim, block_dim, true);
        
        rgb1 = new int[opt2.getWidth()*opt2.getHeight()];
        opt2.getRGB(rgb1, 0,opt2.getWidth(), 0, 0, opt2.getWidth(), opt2.getHeight());
        rgb2 = rescaleArray(rgb1, opt2.getWidth(), opt2.getHeight(), block_dim,block_dim);
        opt2_resized = Image.createRGBImage(rgb2,block_dim, block_dim, true);
        
        rgb1 = new int[noua1.getWidth()*noua1.getHeight()];
        noua1.getRGB(rgb1, 0,noua1.getWidth(), 0, 0, noua1.getWidth(), noua1.getHeight());
        rgb2 = rescaleArray(rgb1, noua1.getWidth(), noua1.getHeight(), block_dim,block_dim);
        noua1_resized = Image.createRGBImage(rgb2,block_dim, block_dim, true);
        
        rgb1 = new int[noua2.getWidth()*noua2.getHeight()];
        noua2.getRGB(rgb1, 0,noua2.getWidth(), 0, 0, noua2.getWidth(), noua2.getHeight());
        rgb2 = rescaleArray(rgb1, noua2.getWidth(), noua2.getHeight(), block_dim,block_dim);
        noua2_resized = Image.createRGBImage(rgb2,block_dim, block_dim, true);
        
         
       
        // The EXIT command ends the round through commandAction setting out = 1; the OK command
        // asks for a hint.
        doneCommand = new Command("Done Game", Command.EXIT, 0);
        hintCommand = new Command("Hint", Command.OK, 1);
        addCommand(doneCommand);
        addCommand(hintCommand);
        setCommandListener(this);
        
        
        
        
	}
	
	/**
	 * Nearest-neighbour resize of an ARGB pixel array from x by y to x2 by y2, picking for each
	 * target pixel the source pixel at the scaled-down coordinate; ini must hold at least x*y
	 * entries in row-major order.
	 */
	private int[] rescaleArray(int[] ini,int x, int y, int x2, int y2) {
        int out[] = new int[x2*y2];
        for (int yy=0;yy<y2;yy++) {
            int dy = yy*y/y2;
            for (int xx=0;xx<x2;xx++) {
                int dx = xx * x / x2;
                // Rows are contiguous, so a pixel sits at width*row+column; e.g. shrinking 50 to
                // 25 wide, target column 7 reads source column 7*50/25 = 14.
                out[(x2*yy)+xx]=ini[(x*dy)+dx];
            }
        }
        return out;
    }
    /**
     * True only when every one of the 81 cells equals the solution grid; fixed cells already
     * match, so this checks that every player entry is the right digit.
     */
    boolean verif(){
        
        for (int i=0;i<9;i++)
            for (int j=0;j<9;j++)
                if (board[i][j]!=combination[i][j]) return false;
        return true;
        
    }
    
    /**
     * Sleeps in 50 ms steps up to milis, stopping early as soon as out leaves 0; e.g. 120 ms takes
     * three steps, 150 ms in all.
     */
    public void delay_me(int milis)
    {
        int temp=0;
        while(temp<milis&&(out==0)) { 
      
            try{
                Thread.currentThread().sleep(50);}
                catch (Exception ex){}
        temp+=50;            
        }
    }
    
    /**
     * Same 50 ms stepping as delay_me() but ignores out, so it always runs the full time, rounded
     * up to a multiple of 50.
     */
    public void delay_final(int milis)
    {
        int temp=0;
        while(temp<milis) { 
      
            try{
                Thread.currentThread().sleep(50);}
                catch (Exception ex){}
        temp+=50;            
        }
    }
    /**
     * Clears both grids, loads a random puzzle of the current level into combination, then copies
     * its fixed cells into board, so the player starts with only presets.
     */
    public void repopulate_board(){
        for (int i=0;i<9;i++)
            for (int j=0;j<9;j++){
                board[i][j]=0;
                combination[i][j]=0;
            }
        
        // nivel 1 to 4 picks a folder; any other value leaves the path with no folder prefix.
        String path = "";
        if (nivel==1) path = "level1/";
        if (nivel==2) path = "level2/";
        if (nivel==3) path = "level3/";
        if (nivel==4) path = "level4/";
        
        // e.g. nextInt() returning 37 gives 37%10+1 = 8, so at level 1 the file is level1/8.txt.
        int number = Math.abs(r.nextInt())%10+1;
        
        
        path=path+String.valueOf(number);
        path=path+".txt";
       System.out.println(path);
        // A relative name is resolved against this class's package; if no such resource exists the
        // stream is null and the read below fails.
        InputStream inputStreamTxt = this.getClass().getResourceAsStream(path);
        
        int linie= 0;
        int coloana = 0;
        int c;
        try {
            // Reads the resource one byte at a time: a newline moves to the next row, a space to
            // the next column, digits 1 to 9 build the current cell, and '\r', '0' and any other
            // byte are skipped; the file must keep to nine rows of nine cells, since every
            // separator advances an index into the 9x9 arrays.
            while ( (c = inputStreamTxt.read()) != -1) {
                char character = (char) c;
                if (character == '\r')
                    continue;
                if (character == '\n') {
                    linie+=1;
                    coloana=0;
                    combination[linie][coloana]=0;
                    continue;
                }
                if (character == ' ') {
                    coloana+=1;
                    combination[linie][coloana]=0;
                    continue;
                }
                if (character == '1'||character == '2'||character == '3'||character == '4'||character == '5'||
                        character == '6'||character == '7'||character == '8'||character == '9' ) {
                    // Digits in one cell are joined as decimal, so "1" then "7" gives 17, a fixed
                    // 7, while a single "7" stays 7, a cell the player must fill.
                    combination[linie][coloana]*=10;
                    combination[linie][coloana]+=Integer.parseInt(String.valueOf(character));
                    continue;
                }
                
             
            }
            
        } catch (IOException e) {
            System.err.println(e);
        } finally {
            try { if (inputStreamTxt != null) inputStreamTxt.close(); } catch (IOException e) {}
        }
        
        // Only codes above 10 are copied; cells of 1 to 9 stay 0 in board until the player enters
        // them.
        for (int l=0;l<9;l++)
            for (int k=0;k<9;k++)
                if (combination[l][k]>10) board[l][k]=combination[l][k];
        
        
    
    }
    
    /**
     * Starts a new round on a freshly loaded puzzle: resets score and pointers, puts the cursor on
     * the top-left cell and clears out so the poll loop in play() runs.
     */
    public void init(){
        
        
        repopulate_board();	// clear the board and fill it with preset values
            
        scor=0;

        p2y = 0;

        p2x = 0;

        p1y = 0;

        p1x = 0;

        pxc=1;
        pyc=1;
        
        // out must be back at 0 here, otherwise play()'s loop would end at once on the result of
        // the last round.
        out = 0;
        
		   
    }
    /**
     * Turns one random non-fixed cell that differs from the solution into a fixed cell holding the
     * right digit; does nothing once no cell is empty.
     */
    public void showHint(){
        
           //check if any cell is still empty
           boolean sant = false;
           int m=0,n=0;//locaria unde se pune hint-uil
            for (int i=0;i<9;i++)
            for (int j=0;j<9;j++) 
            
               if (board[i][j]==0) sant = true;
        
             // Only empty cells are tested here, so a full board with wrong entries gets no hint.
             if (!sant) return;
             else {
                 sant = false;
                 // Keeps drawing random cells until one is not fixed and differs from the
                 // solution; an empty cell was found above and its solution digit is nonzero, so a
                 // match exists, though a wrong player entry can also be chosen.
                 while (!sant){
                      m = Math.abs(r.nextInt())%9;
                      n = Math.abs(r.nextInt())%9;
                      if(board[m][n]<10&&board[m][n]!=combination[m][n]) sant=true;
                 }
                     
                     
               // e.g. solution 7 in an empty cell: board becomes 17 and combination is set to 17
               // as well, so the cell is fixed, shows a 7 and still matches in verif().
               board[m][n]=combination[m][n]+10;  
               combination[m][n]=board[m][n];
               changed = true;
             }
            
            
            
        
    }
    /**
     * Runs one whole round on the calling thread and returns only after it ends: ad, new puzzle,
     * polling until solved or given up, two-second result display, then another ad; it returns -1
     * whichever way the round ends.
     */
    public int play(){
        System.out.println("inside play");
           // splashTimer and bDownloading must be set before the download so the watchdog can
           // close a hung connection and its streams.
           splashTimer = System.currentTimeMillis() + 10000;
                    bDownloading = true;
                    imgAd = new AdDownloader().getImage(C_URL_IMAGE);
                    showAd = true;
            // The ad stays up for 100 steps of 50 ms, about five seconds, repainting each step; it
            // is skipped when the watchdog has already cleared bDownloading because the download
            // overran its deadline.
            int loop = 100;
            if(!bDownloading)
                loop = 0;
            while(loop>0){
                loop--;
                repaint();
                try{
                    Thread.currentThread().sleep(50);}
                    catch (Exception ex){}
            }
            showAd=false;
            repaint();
            init();            
            repaint();
            // This polls every 50 ms until the done command sets out to 1 or a completed board sets
            // out to 100. Key and command callbacks only set changed, so the redraw and win check
            // happen here rather than in the event thread; changed is cleared before the check, so
            // a key pressed during it is seen on the next pass.
            while((out!=1)&&(out!=100)){
                if (changed){
                    changed = false;
                    repaint();
                    // Setting out to 100 ends the loop and makes paint() show the success banner.
                    if (verif()) out = 100;
                }
                delay_final(50);
            }
            if ((out==1)||(out==100)) 
            {
            // After giving up, the whole solution is copied into board so the next repaint shows
            // every cell; a solved board already equals it.
            if (out==1)
                for (int i=0;i<9;i++)
                 for (int j=0;j<9;j++) 
                    board[i][j]=combination[i][j];
                repaint();
                // The final board and banner stay on screen for two seconds before the closing ad.
                delay_final(2000);
            }
        // A second ad with the same deadline and five-second display as at the start of the round.
        splashTimer = System.currentTimeMillis() + 10000;
                    bDownloading = true;
                    imgAd = new AdDownloader().getImage(C_URL_IMAGE);
                    showAd = true;
            loop = 100;
            if(!bDownloading)
                loop = 0;
            while(loop>0){
                loop--;
                repaint();
                try{
                    Thread.currentThread().sleep(50);}
                    catch (Exception ex){}
            }
            showAd=false;
        
            return -1;
        
    }
    /**
     * Handles ad links, cursor movement and digit entry; runs on the event thread, changes only
     * board and the cursor, and sets changed so play() repaints and checks for a win.
     */
    public void keyPressed(int keyCode){
        // While the ad is shown, key 5 opens the ad image URL and '#' the ad link through the
        // MIDlet's platformRequest; a failure is only printed.
        if ( showAd && keyCode == Canvas.KEY_NUM5)
        {
            try
            {
                m.platformRequest(C_URL_IMAGE);
            }
            catch (ConnectionNotFoundException cnfe){cnfe.printStackTrace();}
        }
        if ( showAd && keyCode == Canvas.KEY_POUND)
        {
            try
            {
                m.platformRequest(C_URL_AD);
            }
            catch (ConnectionNotFoundException cnfe){cnfe.printStackTrace();}
        }
        // getKeyCode converts the game action to this device's key code; the bounds tests keep the
        // cursor in 1..9, so a press at an edge does nothing.
        if( keyCode == getKeyCode(Canvas.RIGHT) && pxc<9) {pxc++;  repaint();}// right
        if( keyCode == getKeyCode(Canvas.LEFT) && pxc>1) {pxc--; repaint();}//left 
        if( keyCode == getKeyCode(Canvas.DOWN)&&pyc<9)
            {pyc+=1; repaint();}// down
        if( keyCode == getKeyCode(Canvas.UP)&&pyc>1) 
            {pyc--; repaint();}// up
      
        
        // Input is accepted only on cells below 10, so fixed cells cannot be overwritten. Key 0
        // clears a cell.
        if( keyCode == Canvas.KEY_NUM1&&(board[pyc-1][pxc-1]<10)) {
            System.out.println(pxc);
            board[pyc-1][pxc-1]=1;  
            changed = true;}
        if( keyCode == Canvas.KEY_NUM2&&(board[pyc-1][pxc-1]<10)) {
            board[pyc-1][pxc-1]=2;  
            changed = true;}
        if( keyCode == Canvas.KEY_NUM3&&(board[pyc-1][pxc-1]<10)) {
            board[pyc-1][pxc-1]=3; 
            changed = true; }
        if( keyCode == Canvas.KEY_NUM4&&(board[pyc-1][pxc-1]<10)) {
            board[pyc-1][pxc-1]=4;
            changed = true; }
        if( keyCode == Canvas.KEY_NUM5&&(board[pyc-1][pxc-1]<10)) {
            board[pyc-1][pxc-1]=5;  
            changed = true;}
        if( keyCode == Canvas.KEY_NUM6&&(board[pyc-1][pxc-1]<10)) {
            board[pyc-1][pxc-1]=6;  
            changed = true;}
        if( keyCode == Canvas.KEY_NUM7&&(board[pyc-1][pxc-1]<10)) {
            board[pyc-1][pxc-1]=7;  
            changed = true;}
        if( keyCode == Canvas.KEY_NUM8&&(board[pyc-1][pxc-1]<10)) {
            board[pyc-1][pxc-1]=8;  
            changed = true;}
        if( keyCode == Canvas.KEY_NUM9&&(board[pyc-1][pxc-1]<10)) {
            board[pyc-1][pxc-1]=9;  
            changed = true;}
        
        // Clears a non-fixed cell back to 0, which paint() leaves empty; fixed cells (10 and
        // above) ignore it like the other digit keys.
        if( keyCode == Canvas.KEY_NUM0&&(board[pyc-1][pxc-1]<10)) {
            board[pyc-1][pxc-1]=0;  
            changed = true;}
        
       
    }
    /**
     * Runs on the event thread: the done command only sets out = 1, which play()'s loop notices
     * within about 50 ms.
     */
    public void commandAction(Command c, Displayable s){
	 
		if (c==doneCommand) out = 1;
                // The hint is applied right here on the event thread; its changed flag makes
                // play() repaint and run the win check.
                if (c==hintCommand) showHint();
                
    }

    
}
