package jp.co.welrirel.displaysystem.shuriken;

/**
 * One record of a "notifyDocInfo:" message: the document name, its id and the received count.
 * The manager argument is not kept.
 */
class UpdateInfo {
	private final String name;
	private final String id;
	private final int received;

	UpdateInfo(DocumentManager manager, String name, String id, int received) {
		this.name = name;
		this.id = id;
		this.received = received;
	}

	String getName() {
		return name;
	}

	String getId() {
		return id;
	}

	int getReceived() {
		return received;
	}
}
