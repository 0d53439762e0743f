/*
 * Drives the application from startApp. It shows the menu canvas and blocks until an option is
 * confirmed. Option 1 starts a new game at the chosen level; option 3 exits.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class SudokuMIDlet extends MIDlet {
	Display display;
	Command clearCommand, exitCommand;
	SudokuGame game;
	firstScreen screen;
	int gata_nume;

	public void startApp() {

		int exit_code = 0;
		display = Display.getDisplay(this);
		screen = new firstScreen();
		screen.start();
		// run_class only returns 1 or 3, because confirming option 2 cycles the level instead.
		// After a game, the loop shows the menu again.
		while (exit_code != 3)
		{	
			exit_code = 0;
			display.setCurrent(screen);
			exit_code = screen.run_class();

			if (exit_code == 1) {

				System.out.println("new pressed");
				game = new SudokuGame(this);

				game.start();
				display.setCurrent(game);

				System.out.println("gata apel start");
				game.nivel = screen.nivel;
				System.out.println(screen.nivel);
				game.play();
			}
		}
		notifyDestroyed();
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}
	

}
