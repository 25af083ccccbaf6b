// Stand-in for the app's backend (see StandInServer): one system message.
package standin;

/**
 * A system message (msgcenter.do 10102062) from fromId to toId (0: everyone). typeId as the app
 * shows it: 1 post deleted, 2 dismissal, 3 ban, 4 manager application result, 5 broadcast (opens
 * postId).
 */
class Notice {

	static final int POST_DELETED = 1;
	static final int DISMISSED = 2;
	static final int BANNED = 3;
	static final int ASSESSMENT = 4;
	static final int BROADCAST = 5;

	final int id;
	final int typeId;
	final int fromId;
	final int toId;
	final int barId;
	final int postId;
	final String text;
	/** Seconds. */
	final long time;

	Notice(int id, int typeId, int fromId, int toId, int barId, int postId, String text, long time) {
		this.id = id;
		this.typeId = typeId;
		this.fromId = fromId;
		this.toId = toId;
		this.barId = barId;
		this.postId = postId;
		this.text = text;
		this.time = time;
	}
}
