/*
 * Checks the start-up logo and the menu on the shared MIDlet, pressing keys straight into the menu
 * screen's handler on the test thread. Name order puts the logo check first and Exit last, because
 * Exit ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The logo, the menu and Exit, on one booted MIDlet, in the order of their names. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    @Test
    public void logoShowsForFiveSecondsThenTheMenu() throws Exception {
        // Taken before boot() so the five seconds count from start-up; the check holds only when
        // this call does the booting.
        long booted = System.currentTimeMillis();
        SudokuMIDlet midlet = Phone.boot();
        firstScreen screen = midlet.screen;
        Phone.waitFor(() -> screen.logo != null && midlet.display.getCurrent() == screen, 5000);
        assertTrue(screen.showLogo);
        Phone.waitFor(() -> !screen.showLogo, 8000);
        assertTrue(System.currentTimeMillis() - booted >= 5000);
        assertSame(screen, midlet.display.getCurrent());
        // The menu opens on entry 1 with level 2 selected.
        assertEquals(1, screen.optiune);
        assertEquals(2, screen.nivel);
    }

    @Test
    public void menuArrowsStayWithinTheEntriesAndFireCyclesTheLevel() throws Exception {
        firstScreen screen = Phone.boot().screen;
        // UP on the first entry and DOWN past the third both stop at the ends: three entries and
        // no wrap.
        Phone.press(screen, Canvas.UP);
        assertEquals(1, screen.optiune);
        for (int i = 0; i < 3; i++)
            Phone.press(screen, Canvas.DOWN);
        assertEquals(3, screen.optiune);
        Phone.press(screen, Canvas.UP);
        // From the default level 2, FIRE goes to 3 and 4, wraps to 1, then back to 2, leaving the
        // level the other tests expect.
        int[] levels = {3, 4, 1, 2};
        for (int level : levels) {
            Phone.press(screen, Canvas.FIRE);
            assertEquals(level, screen.nivel);
        }
        Phone.press(screen, Canvas.UP);
        assertEquals(1, screen.optiune);
        assertTrue(Phone.busiestThreadMillis() < 500);
    }

    @Test
    public void menuFireOnExitEndsTheMidlet() throws Exception {
        SudokuMIDlet midlet = Phone.boot();
        Phone.waitFor(() -> !midlet.screen.showLogo, 8000);
        Phone.press(midlet.screen, Canvas.DOWN);
        // Two DOWN presses reach entry 3, Exit.
        Phone.press(midlet.screen, Canvas.DOWN);
        Phone.press(midlet.screen, Canvas.FIRE);
        // Ending shows as MicroEmulator no longer reporting this MIDlet as the current one.
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet, 5000);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
