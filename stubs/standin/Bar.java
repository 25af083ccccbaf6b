// Stand-in for the app's backend (see StandInServer): one bar ("贴宅") and its members.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A bar with its members (everyone who ever followed it, with their experience and check-ins)
 * and the profile changes waiting for review.
 */
class Bar {

	/** One account's standing in the bar. */
	static class Member {
		final int accountId;
		boolean following;
		/** Seconds of the latest follow. */
		long followTime;
		int experience;
		/** Seconds of the last check-in, 0 for none. */
		long checkinsDate;
		int lastCheckinsCount;
		int totalCheckins;
		/** 0 none, 1 big owner (大宅主), 2 small owner (小宅主). */
		int managerLevel;

		Member(int accountId) {
			this.accountId = accountId;
		}
	}

	/** A change of icon or summary sent for review (10102027). */
	static class Edit {
		final int accountId;
		final String icon;
		final String summary;
		final long time;

		Edit(int accountId, String icon, String summary, long time) {
			this.accountId = accountId;
			this.icon = icon;
			this.summary = summary;
			this.time = time;
		}
	}

	final int id;
	final String name;
	String icon = "";
	String summary = "";
	/** 0 for a seeded bar. */
	final int creatorId;
	final long createTime;
	final Map<Integer, Member> members = new LinkedHashMap<Integer, Member>();
	final List<Edit> pendingEdits = new ArrayList<Edit>();

	Bar(int id, String name, int creatorId, long createTime) {
		this.id = id;
		this.name = name;
		this.creatorId = creatorId;
		this.createTime = createTime;
	}

	/** The member record, made when missing. */
	Member member(int accountId) {
		Member member = members.get(accountId);
		if (member == null) {
			member = new Member(accountId);
			members.put(accountId, member);
		}
		return member;
	}

	boolean follows(int accountId) {
		Member member = members.get(accountId);
		return member != null && member.following;
	}

	int managerLevel(int accountId) {
		Member member = members.get(accountId);
		return member == null ? 0 : member.managerLevel;
	}

	int followCount() {
		int count = 0;
		for (Member member : members.values()) {
			if (member.following) {
				count++;
			}
		}
		return count;
	}

	/** Followers, most experience first (earlier follow first on a tie). */
	List<Member> ranking() {
		List<Member> list = new ArrayList<Member>();
		for (Member member : members.values()) {
			if (member.following) {
				int at = 0;
				while (at < list.size() && (list.get(at).experience > member.experience
						|| list.get(at).experience == member.experience && list.get(at).followTime <= member.followTime)) {
					at++;
				}
				list.add(at, member);
			}
		}
		return list;
	}
}
