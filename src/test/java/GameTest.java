/*
 * Drives the Sudoku game through its real key handler and commands, on the MIDlet that Phone boots
 * once for the JVM. The static game() helper either returns the game still in play (out is 0) or
 * walks the menu to start a new one at a given level. Tests therefore share one game until a win
 * or a give-up sets out and the game returns to the menu. Name order puts each test that ends a
 * game after the tests that reuse it. A separate test reads every built-in puzzle through
 * repopulate_board on a SudokuGame that is never shown.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Random;

import javax.microedition.lcdui.Canvas;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * New game, play, win, hint and give-up on one booted MIDlet, in the order of their names: each
 * test plays the game in play, or starts one from the menu; the win and the give-up go back to the
 * menu.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

    /**
     * The game the tests share; it is kept until its out field turns nonzero, after which game()
     * starts another.
     */
    static SudokuGame game;

    /** The game in play, started with New Game at level (1 Easy ... 4 Very Hard) if there is none. */
    static SudokuGame game(int level) throws Exception {
        // After the first call boot() hands back the same cached MIDlet.
        SudokuMIDlet midlet = Phone.boot();
        // out stays 0 while a game is in play; a win or give-up sets it (100 and 1 in the tests
        // below), so a finished game is never returned.
        if (game != null && game.out == 0)
            return game;
        firstScreen screen = midlet.screen;
        // Waits until the menu is current with neither the logo nor the gata state shown, allowing
        // up to 30 s for a first boot's logo.
        Phone.waitFor(() -> midlet.display.getCurrent() == screen && !screen.showLogo && !screen.gata, 30000);
        // DOWN moves from entry 1 to the level entry, where each FIRE steps the level 1→2→3→4→1;
        // from 2, asking for 1 takes three presses (3, 4, 1).
        Phone.press(screen, Canvas.DOWN);
        while (screen.nivel != level)
            Phone.press(screen, Canvas.FIRE);
        // UP returns to entry 1, whose FIRE starts a new game.
        Phone.press(screen, Canvas.UP);
        // Kept so the wait below sees a new SudokuGame rather than the last finished one.
        SudokuGame before = midlet.game;
        Phone.press(screen, Canvas.FIRE);
        // A new game first shows its ad; the cursor back at column 1 after the ad ends is taken as
        // the board being ready.
        Phone.waitFor(() -> midlet.game != before && midlet.game != null && midlet.game.showAd, 5000);
        game = midlet.game;
        Phone.waitFor(() -> !game.showAd && game.pxc == 1, 10000);
        return game;
    }

    /** Moves the cursor with the arrow keys to row and column (1..9). */
    static void moveTo(SudokuGame game, int row, int column) {
        // Rows first, then columns, one arrow press at a time on the test thread; because the
        // arrows stop at the edges, row and column must be 1..9 or the loop never ends.
        while (game.pyc != row)
            game.keyPressed(game.getKeyCode(game.pyc < row ? Canvas.DOWN : Canvas.UP));
        while (game.pxc != column)
            game.keyPressed(game.getKeyCode(game.pxc < column ? Canvas.RIGHT : Canvas.LEFT));
    }

    /** The digit a puzzle cell stands for: a preset is written as 10 + digit. */
    static int digit(int cell) {
        // Values above 10 lose the 10, so 14 gives 4, while 4 and 0 pass through unchanged.
        return cell > 10 ? cell - 10 : cell;
    }

    /**
     * Waits up to 2 s for the finished game to set out to the expected value, then up to 15 s for
     * the menu screen to be current again.
     */
    static void backToTheMenu(int out) throws Exception {
        SudokuMIDlet midlet = Phone.boot();
        Phone.waitFor(() -> game.out == out, 2000);
        Phone.waitFor(() -> midlet.display.getCurrent() == midlet.screen, 15000);
    }

    @Test
    public void newGameShowsTheAdThenAnEasyPuzzle() throws Exception {
        SudokuGame game = game(1);
        // The ad image must be present once the ad phase is over.
        assertNotNull(game.imgAd);
        assertEquals(1, game.nivel);
        // Renders combination the way the puzzle files are laid out: nine lines of nine
        // space-separated values, presets as 10 + digit.
        StringBuilder puzzle = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 9; j++) {
                int cell = game.combination[i][j];
                puzzle.append(j == 0 ? (i == 0 ? "" : "\n") : " ").append(cell);
                // The board starts with only the presets filled and every free cell at 0.
                assertEquals(cell > 10 ? cell : 0, game.board[i][j]);
            }
        }
        boolean found = false;
        // The puzzle must equal one of the ten level-1 resources, level1/1.txt to level1/10.txt.
        for (int n = 1; n <= 10; n++)
            found |= puzzle.toString().equals(
                    new String(Phone.read(SudokuGame.class.getResourceAsStream("level1/" + n + ".txt")), "UTF-8"));
        assertTrue(puzzle.toString(), found);
    }

    @Test
    public void playArrowsStayOnTheBoardAndDigitsFillOnlyFreeCells() throws Exception {
        SudokuGame game = game(1);
        moveTo(game, 1, 1);
        // At the top-left corner UP and LEFT must leave the cursor where it is, not wrap it.
        game.keyPressed(game.getKeyCode(Canvas.UP));
        game.keyPressed(game.getKeyCode(Canvas.LEFT));
        assertEquals(1, game.pyc);
        assertEquals(1, game.pxc);
        // Nine DOWN and RIGHT presses from (1,1) would go past row 9 if the edge did not stop
        // them.
        for (int i = 0; i < 9; i++) {
            game.keyPressed(game.getKeyCode(Canvas.DOWN));
            game.keyPressed(game.getKeyCode(Canvas.RIGHT));
        }
        assertEquals(9, game.pyc);
        assertEquals(9, game.pxc);
        int free = 0, preset = 0;
        // Scans row-major for the first free and the first preset cell; index 12, for example, is
        // row 2, column 4 in 1-based terms.
        while (game.board[free / 9][free % 9] != 0)
            free++;
        while (game.board[preset / 9][preset % 9] == 0)
            preset++;
        moveTo(game, free / 9 + 1, free % 9 + 1);
        // Raw key codes: KEY_NUM3 writes 3 into a free cell and KEY_NUM0 clears it back to 0.
        game.keyPressed(Canvas.KEY_NUM3);
        assertEquals(3, game.board[free / 9][free % 9]);
        game.keyPressed(Canvas.KEY_NUM0);
        assertEquals(0, game.board[free / 9][free % 9]);
        int fixed = game.board[preset / 9][preset % 9];
        moveTo(game, preset / 9 + 1, preset % 9 + 1);
        // The same two keys on a preset must leave its value untouched.
        game.keyPressed(Canvas.KEY_NUM3);
        game.keyPressed(Canvas.KEY_NUM0);
        assertEquals(fixed, game.board[preset / 9][preset % 9]);
        // With the game idle and waiting for keys, no thread may use half a second of CPU in the
        // following second.
        assertTrue(Phone.busiestThreadMillis() < 500);
    }

    @Test
    public void playTheWholeSolutionWinsAndGoesBackToTheMenu() throws Exception {
        SudokuGame game = game(1);
        // Types the solution digit into each free cell (combination below 10); KEY_NUM0 + d is the
        // key for digit d, since MIDP numbers KEY_NUM0..KEY_NUM9 consecutively.
        for (int i = 0; i < 9; i++)
            for (int j = 0; j < 9; j++)
                if (game.combination[i][j] < 10) {
                    moveTo(game, i + 1, j + 1);
                    game.keyPressed(Canvas.KEY_NUM0 + game.combination[i][j]);
                }
        // A completed board ends the game with out set to 100.
        backToTheMenu(100);
    }

    @Test
    public void playWithAHintFixesOneFreeCellWithItsSolution() throws Exception {
        SudokuGame game = game(2);
        // Row copies, so the snapshot doesn't change as the game writes into board.
        int[][] before = new int[9][];
        for (int i = 0; i < 9; i++)
            before[i] = game.board[i].clone();
        // Fires the Hint command through MicroEmulator's display access, as choosing it on the
        // phone would.
        MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(game.hintCommand, game);
        Phone.waitFor(() -> !Arrays.deepEquals(before, game.board), 2000);
        int changed = 0;
        for (int i = 0; i < 9; i++)
            for (int j = 0; j < 9; j++)
                if (game.board[i][j] != before[i][j]) {
                    changed++;
                    // The hinted cell must have been free and now hold its solution in preset form
                    // (10 + digit), which digit keys leave alone.
                    assertEquals(0, before[i][j]);
                    assertTrue(game.board[i][j] > 10);
                    assertEquals(game.combination[i][j], game.board[i][j]);
                }
        assertEquals(1, changed);
    }

    @Test
    public void playWithDoneGameShowsTheSolutionAndGoesBackToTheMenu() throws Exception {
        SudokuGame game = game(2);
        // The Done command gives up: the board fills with the whole solution and out becomes 1.
        MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(game.doneCommand, game);
        Phone.waitFor(() -> Arrays.deepEquals(game.combination, game.board), 2000);
        backToTheMenu(1);
    }

    @Test
    public void puzzlesAreValidSolutionsWithTheirPresetsFixedAndFewerPresetsWhenHarder() throws Exception {
        // A fresh game object, not the one in play, so its fields can be set freely.
        SudokuGame game = new SudokuGame(Phone.boot());
        // The same arrays for every read: each read clears what the last one left.
        game.board = new int[9][9];
        game.combination = new int[9][9];
        // Level 1 is compared against 81, the whole board.
        int fewestOfTheEasierLevel = 81;
        for (int level = 1; level <= 4; level++) {
            int most = 0, fewest = 81;
            for (int n = 0; n < 10; n++) {
                final int next = n;
                // Overrides only nextInt() so that it returns n, giving each of the ten reads at a
                // level its own fixed value 0..9.
                game.r = new Random() {
                    public int nextInt() {
                        return next;
                    }
                };
                game.nivel = level;
                game.repopulate_board();
                int presets = 0;
                // For k = 0..8 checks row k, column k and box k together; for k = 5, m = 7 the box
                // cell is row 3 + 2 = 5, column 6 + 1 = 7.
                for (int k = 0; k < 9; k++) {
                    int row = 0, column = 0, box = 0;
                    for (int m = 0; m < 9; m++) {
                        int cell = game.combination[k][m];
                        assertEquals(cell > 10 ? cell : 0, game.board[k][m]);
                        presets += cell > 10 ? 1 : 0;
                        row |= 1 << digit(cell);
                        column |= 1 << digit(game.combination[m][k]);
                        box |= 1 << digit(game.combination[k / 3 * 3 + m / 3][k % 3 * 3 + m % 3]);
                    }
                    // 0x3FE is bits 1 through 9: every digit 1..9 appears, and with nine cells
                    // each appears once; a 0 cell would set bit 0 and fail.
                    assertEquals(0x3FE, row);
                    assertEquals(0x3FE, column);
                    assertEquals(0x3FE, box);
                }
                most = Math.max(most, presets);
                fewest = Math.min(fewest, presets);
            }
            // Every puzzle of a level must have fewer presets than every puzzle of the level
            // before it.
            assertTrue(most < fewestOfTheEasierLevel);
            fewestOfTheEasierLevel = fewest;
        }
    }
}
