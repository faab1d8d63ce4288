// Stand-in for the missing remote-desktop stream library (STANDINS.md item 4): writes a recorded stroke to the
// session's stream as 'S', int viewW, int viewH, int n, then n pairs of int x, int y.
package shuriken.remote.desktop.share.stream;

import java.io.DataOutputStream;
import java.io.IOException;

public class StrokeSender {

	public void send(StreamSession session, StrokeRecorder recorder) throws IOException {
		DataOutputStream out = session.getOutput();
		synchronized (out) {
			out.writeByte('S');
			out.writeInt(recorder.viewW);
			out.writeInt(recorder.viewH);
			out.writeInt(recorder.points.size());
			for (int[] p : recorder.points) {
				out.writeInt(p[0]);
				out.writeInt(p[1]);
			}
			out.flush();
		}
	}
}
