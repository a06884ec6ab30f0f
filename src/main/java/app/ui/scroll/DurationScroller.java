/*
 * Scroller whose every scroll runs for one fixed duration. The duration is set in the constructor
 * and read from the public field each time a scroll starts.
 */
package app.ui.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

	public int duration = 1000;

	public DurationScroller(Context context, Interpolator interpolator, int duration) {
		super(context, interpolator);
		this.duration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		// Without this override, the four-argument form would use Scroller's default duration.
		super.startScroll(startX, startY, dx, dy, duration);
	}

	// The requested duration is ignored; the fixed duration is always used.
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
