// Stand-in for the missing remote-desktop stream library (STANDINS.md item 4): receives the one error that ends a
// StreamSession's reader.
package remote.desktop.client.net.protocol;

public interface ErrorHandler {
	void onError(Exception e);
}
