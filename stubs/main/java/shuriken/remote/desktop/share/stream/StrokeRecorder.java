// Stand-in for the missing remote-desktop stream library (STANDINS.md item 4): the points of one stroke drawn on a
// view of viewW x viewH.
package shuriken.remote.desktop.share.stream;

import java.util.ArrayList;
import java.util.List;

public class StrokeRecorder {
	int viewW;
	int viewH;
	final List<int[]> points = new ArrayList<>();

	public void begin(int viewW, int viewH) {
		this.viewW = viewW;
		this.viewH = viewH;
		points.clear();
	}

	public void addPoint(int x, int y) {
		points.add(new int[] { x, y });
	}
}
