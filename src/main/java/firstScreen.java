/*
 * Full-screen menu canvas. start loads the background and logo images, stretches the background to
 * the canvas size and sets the level to 2. start must run before painting, since paint draws those
 * images. run_class shows the logo once for five seconds, then blocks its caller until keyPressed
 * confirms an option. The selected option and the level are shared fields, read by paint and by
 * the caller.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class firstScreen extends Canvas {
	int optiune;
	/**
	 * volatile so the polling loop in run_class sees the value keyPressed writes.
	 */
	volatile boolean gata;
	Image fundal;
	Image fundal_resized;
	Image logo;
	int nivel;
	boolean showLogo;
	public firstScreen() {
		setFullScreenMode(true);
		try {
			Thread.currentThread().sleep(500);
			} catch(Exception ex) {}	
	}
	
	public void start()
	{
		optiune = 1;
		showLogo=true;
		try {
			fundal = Image.createImage("/fundal.PNG");
		} catch (Exception e) {
			throw new RuntimeException("Unable to load Image: " + e);
	    }
		try {
			logo = Image.createImage("/logo.PNG");
		} catch (Exception e) {
			throw new RuntimeException("Unable to load Image: " + e);
	    }
		 int[] rgb = new int[fundal.getWidth() * fundal.getHeight()];
		 fundal.getRGB(rgb, 0, fundal.getWidth(), 0, 0, fundal.getWidth(), fundal.getHeight());
		 // Nearest-neighbour scaling of the background pixels to the canvas size.
		 int[] rgb2 = rescaleArray(rgb, fundal.getWidth(), fundal.getHeight(), getWidth(), getHeight());
		    
		 // true keeps the alpha channel of the source pixels.
		 fundal_resized = Image.createRGBImage(rgb2, getWidth(), getHeight(), true);
		 nivel = 2;
	}
	
	public void paint(Graphics g)
	{
		Font font = null;
		if (showLogo == true)
		{
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.drawImage(logo, getWidth()/2, getHeight()/2, Graphics.HCENTER | Graphics.VCENTER);
			
			return ;
		}
		g.drawImage(fundal_resized, 0, 0, Graphics.TOP | Graphics.LEFT);
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		g.setFont(font);
		// The selected entry is drawn black and the others red.
		if (optiune == 1)
			g.setColor(0, 0, 0);
		else
			g.setColor(255, 0, 0);
		g.drawString("New Game", getWidth() / 2 + getWidth() / 35, getHeight() / 2 + getHeight() /8 + 5 , Graphics.BOTTOM | Graphics.HCENTER);
		if (optiune == 2)
			g.setColor(0, 0, 0);
		else
			g.setColor(255, 0, 0);
		if (nivel == 1)
			g.drawString("Level: Easy", getWidth() / 2 + getWidth() / 35, getHeight() / 2 + getHeight() /8 + 20 , Graphics.BOTTOM | Graphics.HCENTER);
		else if (nivel == 2)
			g.drawString("Level: Medium", getWidth() / 2 + getWidth() / 35, getHeight() / 2 + getHeight() /8 + 20 , Graphics.BOTTOM | Graphics.HCENTER);
		else if (nivel == 3)
			g.drawString("Level: Hard", getWidth() / 2 + getWidth() / 35, getHeight() / 2 + getHeight() /8 + 20 , Graphics.BOTTOM | Graphics.HCENTER);
		else if (nivel == 4)
			g.drawString("Level: Very Hard", getWidth() / 2 + getWidth() / 35, getHeight() / 2 + getHeight() /8 + 20 , Graphics.BOTTOM | Graphics.HCENTER);
		
		if (optiune == 3)
			g.setColor(0, 0, 0);
		else
			g.setColor(255, 0, 0);
		g.drawString("Exit", getWidth() / 2 + getWidth() / 35, getHeight() / 2 + getHeight() /8 + 35, Graphics.BOTTOM | Graphics.HCENTER);
	}
	private int[] rescaleArray(int[] ini,int x,int y, int x2, int y2) {
		 int[] out = new int[x2*y2];
		 for (int yy = 0; yy < y2; yy++) {
		  // Multiplying before dividing keeps the row mapping exact. Example: source height 100
		  // and target 200 make output row 150 read source row 75.
		  int dy = yy * y / y2;
		  for (int xx = 0; xx < x2; xx++) {
		   int dx = xx * x / x2;
		   out[(x2 * yy) + xx] = ini[(x * dy) + dx];
		  }
		 }
		 return out;
		}
	
	public int run_class() {
		gata = false;
		if (showLogo == true)
		{	
			repaint();
			try {
				// Blocks the calling thread while the logo is shown; clearing showLogo means later
				// calls skip straight to the menu.
				Thread.currentThread().sleep(5000);
			} catch(Exception ex) {
			}	
			showLogo = false;
		}
		repaint();
		// wait until keyPressed confirms a menu option
		while (!gata)
			try {
				Thread.currentThread().sleep(50);
			} catch(Exception ex) {
			}
		return optiune;
	}
	
	
public void keyPressed(int keyCode) {
	if (keyCode == getKeyCode(DOWN))
	{
		// optiune stays within 1..3, matching the three menu entries.
		if (optiune < 3)
		{
			optiune ++;
			repaint();
		}
	}
	if (keyCode == getKeyCode(UP))
	{
		if (optiune > 1)
		{
			optiune --;
			repaint();
		}
	}
	if (keyCode == getKeyCode(FIRE))
	{
		if (optiune == 2)
		{	
			// Example: from level 4 (Very Hard), FIRE wraps back to 1 (Easy).
			nivel ++;
			if (nivel > 4) nivel = 1;
			repaint();
		}
		else gata = true;
	}
}

}
