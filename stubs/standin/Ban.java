// Stand-in for the app's backend (see StandInServer): one ban of an account in a bar.
package standin;

/**
 * A ban (pblock.do): the account may not post, reply or comment in the bar until enableTime,
 * unless a manager lifts it. lockType 1-6 is the length the app offers: 1, 3, 5 hours, 1, 3, 5 days.
 */
class Ban {

	final int id;
	final int barId;
	final int accountId;
	final int byId;
	final int lockType;
	final String reason;
	/** Seconds. */
	final long createTime;
	/** Seconds at which the ban ends. */
	final long enableTime;
	boolean lifted;

	Ban(int id, int barId, int accountId, int byId, int lockType, String reason, long createTime, long enableTime) {
		this.id = id;
		this.barId = barId;
		this.accountId = accountId;
		this.byId = byId;
		this.lockType = lockType;
		this.reason = reason;
		this.createTime = createTime;
		this.enableTime = enableTime;
	}

	boolean holds() {
		return !lifted && enableTime > Store.nowSeconds();
	}
}
