/*
 * Counts ticks, one per scheduled run, which get_time formats as minutes:seconds.tenths;
 * has_changed reports a new tick once and then clears the flag.
 */
import java.util.TimerTask;

class clock extends TimerTask{

	int secunde;
	boolean changed;

	void clock() {
		secunde = 0;
		changed = false;
	}

	void set_timer(int sec) {
		secunde = sec;
	}

	int get_timer() {
		return secunde;
	}

	String get_time() {
		// Example: 754 ticks gives 7 tenths and t = 75 seconds, shown as 1:15.7; 605 gives 1:00.5
		// with the padded zero.
		int mils = secunde % 10;
		int t = secunde / 10;
		if (t - 60 * (t / 60) < 10) {
			return String.valueOf(t / 60) + ":0"
			+ String.valueOf(t - 60 * (t / 60)) + "."
			+ String.valueOf(mils);
		} else
			return String.valueOf(t / 60) + ":" + String.valueOf(t - 60 * (t / 60))
			+ "." + String.valueOf(mils);
	}

	boolean has_changed() {
		if (changed) {
			changed = false;
			return true;
		}
		return false;
	}

	public void run() {
		secunde++;
		changed = true;
	}
}
