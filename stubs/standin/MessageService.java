// Stand-in for the app's backend (see StandInServer): msgcenter.do, reply, @ and system messages.
package standin;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * msgcenter.do: the replies to me and the @-mentions of me (the events PostService records), my
 * system messages (Notice), the unread counts, and marking a reply or an @ message read.
 */
class MessageService implements Service {

	/** Reply messages a page of 10102074 holds. */
	static final int REPLIES_PER_PAGE = 10;

	private final Store store;
	private final ContentStore content;

	MessageService(Store store, ContentStore content) {
		this.store = store;
		this.content = content;
	}

	public Reply handle(Request r) throws Exception {
		switch (r.servicecode()) {
		case 10102035:
			return markRead(r, ContentStore.Event.REPLY, "msgid");
		case 10102060:
			return unread(r);
		case 10102062:
			return system(r);
		case 10102063:
			return markRead(r, ContentStore.Event.AT, "atid");
		case 10102074:
			return replies(r);
		case 10102075:
			return mentions(r);
		default:
			throw new Fail("未知的服务");
		}
	}

	/** The events of kind to account, newest first. */
	private List<ContentStore.Event> mine(Account account, String kind) {
		List<ContentStore.Event> list = new ArrayList<ContentStore.Event>();
		for (int i = content.events.size() - 1; i >= 0; i--) {
			ContentStore.Event event = content.events.get(i);
			if (event.toId == account.id && event.kind.equals(kind)) {
				list.add(event);
			}
		}
		return list;
	}

	/**
	 * 10102074 msgtype 2: {"ReplyMsgList": replies to me made before lastcreatetime (seconds; 0
	 * from the newest), newest first, a page of REPLIES_PER_PAGE; a page never splits one second,
	 * so the cursor loses none}.
	 */
	private Reply replies(Request r) {
		Account account = r.me();
		long before = r.data.getLongValue("lastcreatetime");
		JSONArray page = new JSONArray();
		long lastTime = -1;
		for (ContentStore.Event event : mine(account, ContentStore.Event.REPLY)) {
			if (before > 0 && event.time >= before) {
				continue;
			}
			if (page.size() >= REPLIES_PER_PAGE && event.time != lastTime) {
				break;
			}
			page.add(toReplyMsg(event));
			lastTime = event.time;
		}
		JSONObject out = new JSONObject(true);
		out.put("ReplyMsgList", page);
		return Reply.ok("", out);
	}

	/** 10102075: {"AtList": a page of the @-mentions of me, newest first}. */
	private Reply mentions(Request r) {
		Account account = r.me();
		JSONArray page = new JSONArray();
		for (ContentStore.Event event : ContentStore.page(mine(account, ContentStore.Event.AT), r.intv("pageindex"),
				r.intv("pagesize"), 10)) {
			page.add(toAiTeMsg(event));
		}
		JSONObject out = new JSONObject(true);
		out.put("AtList", page);
		return Reply.ok("", out);
	}

	/** 10102062: {"SysList": a page of my system messages and those to everyone, newest first}. */
	private Reply system(Request r) {
		Account account = r.me();
		List<Notice> list = new ArrayList<Notice>();
		for (int i = content.notices.size() - 1; i >= 0; i--) {
			Notice notice = content.notices.get(i);
			if (notice.toId == account.id || notice.toId == 0) {
				list.add(notice);
			}
		}
		JSONArray page = new JSONArray();
		for (Notice notice : ContentStore.page(list, r.intv("pageindex"), r.intv("pagesize"), 10)) {
			JSONObject json = new JSONObject(true);
			json.put("sysId", notice.id);
			json.put("postBarId", notice.barId);
			json.put("postId", notice.postId);
			json.put("fAccountId", notice.fromId);
			json.put("tAccountId", account.id);
			json.put("typeId", notice.typeId);
			json.put("state", 0);
			json.put("textMsg", notice.text);
			json.put("pushTime", notice.time);
			page.add(json);
		}
		JSONObject out = new JSONObject(true);
		out.put("SysList", page);
		return Reply.ok("", out);
	}

	/** 10102060: {"ReplyNotReadCount": unread replies to me, "AtNotReadCount": unread @-mentions}. */
	private Reply unread(Request r) {
		Account account = r.me();
		JSONObject out = new JSONObject(true);
		out.put("ReplyNotReadCount", unreadCount(account, ContentStore.Event.REPLY));
		out.put("AtNotReadCount", unreadCount(account, ContentStore.Event.AT));
		return Reply.ok("", out);
	}

	private int unreadCount(Account account, String kind) {
		int count = 0;
		for (ContentStore.Event event : mine(account, kind)) {
			if (!event.read) {
				count++;
			}
		}
		return count;
	}

	/** 10102035 msgid, 10102063 atid: one of my messages is read. */
	private Reply markRead(Request r, String kind, String key) {
		Account account = r.me();
		int id = r.intv(key);
		for (ContentStore.Event event : content.events) {
			if (event.id == id && event.toId == account.id && event.kind.equals(kind)) {
				event.read = true;
				return Reply.ok("");
			}
		}
		throw new Fail("该消息不存在");
	}

	/** The time the event's comment was made (the app reads the floor's comments after it), else the event's. */
	private long commentTime(ContentStore.Event event) {
		Post.Comment comment = content.comments.get(event.commentId);
		return comment == null ? event.time : comment.time;
	}

	/** The ReplyMsg bean: replyContent is the new text, toConment + content what it answers. */
	private JSONObject toReplyMsg(ContentStore.Event event) {
		Account from = store.accountById(event.fromId);
		Bar bar = content.bars.get(event.barId);
		JSONObject json = new JSONObject(true);
		json.put("msgId", event.id);
		json.put("replyId", event.replyId);
		json.put("postId", event.postId);
		json.put("fromUserId", event.fromId);
		json.put("toUserId", event.toId);
		json.put("fromUserIcon", from == null ? "" : from.iconUrl);
		json.put("fromNickName", from == null ? "" : from.nickName);
		json.put("fromUserSex", from == null ? 0 : from.sex);
		json.put("replyContent", event.content);
		json.put("toConment", event.replyType == 1 ? "回复我的帖子：" : "回复我的评论：");
		json.put("content", event.toContent);
		json.put("replyType", event.replyType);
		json.put("postBarId", event.barId);
		json.put("postFloor", event.floor);
		json.put("msgType", 2);
		json.put("postBarName", bar == null ? "" : bar.name);
		json.put("createTime", event.time);
		json.put("replyTime", commentTime(event));
		json.put("state", event.read ? 1 : 0);
		return json;
	}

	/**
	 * The AiTeMsg bean: a mention in a post has no reply floor, one in a floor its replyId and
	 * replyFloor, one in a comment also nextId and nextTime.
	 */
	private JSONObject toAiTeMsg(ContentStore.Event event) {
		Account from = store.accountById(event.fromId);
		Account to = store.accountById(event.toId);
		Bar bar = content.bars.get(event.barId);
		JSONObject json = new JSONObject(true);
		json.put("atId", event.id);
		json.put("postBarId", event.barId);
		json.put("postBarName", bar == null ? "" : bar.name);
		json.put("postId", event.postId);
		json.put("replyId", event.replyId);
		json.put("replyFloor", event.floor);
		json.put("nextId", event.commentId);
		json.put("nextTime", event.commentId == 0 ? 0 : commentTime(event));
		json.put("fAccountId", event.fromId);
		json.put("fNickName", from == null ? "" : from.nickName);
		json.put("fAccountIcon", from == null ? "" : from.iconUrl);
		json.put("tAccountId", event.toId);
		json.put("TNickName", to == null ? "" : to.nickName);
		json.put("state", event.read ? 1 : 0);
		json.put("pushTime", event.time);
		json.put("content", event.content);
		return json;
	}
}
