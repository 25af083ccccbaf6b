// Stand-in for the app's backend (see StandInServer): sms.do, one-to-one chat.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * sms.do: conversations between two accounts, their messages (server ids, times in seconds),
 * polling for new messages and deleting a conversation for one side. A message counts as unread
 * for its receiver until the receiver's poll (5010104) has fetched it. Row fields are the property
 * names fastjson maps to the app's beans (SessionsBean, ChatMessage).
 */
class ChatService implements Service {

	/** One message; msgType 1 text, 2 picture (content is the stored upload name). */
	static class Message {
		final int id;
		final int fromId;
		final int toId;
		final int msgType;
		final String content;
		/** Seconds. */
		final long createTime;
		/** The receiver's poll has returned it. */
		boolean fetched;

		Message(int id, int fromId, int toId, int msgType, String content, long createTime) {
			this.id = id;
			this.fromId = fromId;
			this.toId = toId;
			this.msgType = msgType;
			this.content = content;
			this.createTime = createTime;
		}

		/** The ChatMessage bean (its local row id stays the app's). */
		JSONObject toChatMessage() {
			JSONObject json = new JSONObject(true);
			json.put("chatMsgId", id);
			json.put("fromUserId", fromId);
			json.put("toUserId", toId);
			json.put("state", 1);
			json.put("msgType", msgType);
			json.put("content", content);
			json.put("createTime", createTime);
			json.put("status", 1);
			return json;
		}
	}

	/** The messages of two accounts, oldest first. */
	static class Conversation {
		final int id;
		final int firstId;
		final int secondId;
		final List<Message> messages = new ArrayList<Message>();
		/** Account id to the last message id at which that side deleted the conversation. */
		final Map<Integer, Integer> deletedUpTo = new HashMap<Integer, Integer>();

		Conversation(int id, int firstId, int secondId) {
			this.id = id;
			this.firstId = firstId;
			this.secondId = secondId;
		}

		boolean has(int accountId) {
			return accountId == firstId || accountId == secondId;
		}

		int other(int accountId) {
			return accountId == firstId ? secondId : firstId;
		}

		/** What accountId still sees: the messages after its last deletion. */
		List<Message> visible(int accountId) {
			Integer cut = deletedUpTo.get(accountId);
			List<Message> list = new ArrayList<Message>();
			for (Message message : messages) {
				if (cut == null || message.id > cut) {
					list.add(message);
				}
			}
			return list;
		}
	}

	private final Store store;
	private final List<Conversation> conversations = new ArrayList<Conversation>();
	private int nextConverId = 1;
	private int nextMessageId = 1;

	ChatService(Store store) {
		this.store = store;
	}

	public Reply handle(Request r) throws Exception {
		switch (r.servicecode()) {
		case 5010101:
			return conversationList(r);
		case 5010102:
			return deleteConversation(r);
		case 5010103:
			return send(r);
		case 5010104:
			return receive(r);
		default:
			throw new Fail("未知的服务");
		}
	}

	private Conversation between(int oneId, int otherId) {
		for (Conversation conversation : conversations) {
			if (conversation.has(oneId) && conversation.other(oneId) == otherId) {
				return conversation;
			}
		}
		return null;
	}

	private Account other(Request r, String key) {
		Account other = store.accountById(r.intv(key));
		if (other == null) {
			throw new Fail("该用户不存在");
		}
		return other;
	}

	/** 5010101: {"ShwoConverList": [SessionsBean]}, newest conversation first. */
	private Reply conversationList(Request r) {
		final Account me = r.me();
		List<Conversation> mine = new ArrayList<Conversation>();
		for (Conversation conversation : conversations) {
			if (conversation.has(me.id) && !conversation.visible(me.id).isEmpty()) {
				mine.add(conversation);
			}
		}
		Collections.sort(mine, new Comparator<Conversation>() {
			public int compare(Conversation a, Conversation b) {
				return last(b).id - last(a).id;
			}
		});
		JSONArray list = new JSONArray();
		for (Conversation conversation : mine) {
			Account other = store.accountById(conversation.other(me.id));
			Message last = last(conversation);
			int notRead = 0;
			for (Message message : conversation.visible(me.id)) {
				if (message.toId == me.id && !message.fetched) {
					notRead++;
				}
			}
			JSONObject row = new JSONObject(true);
			row.put("converId", conversation.id);
			row.put("userId", me.id);
			row.put("otherUserID", other.id);
			row.put("otherNickName", other.nickName);
			row.put("otherUserIcon", other.iconUrl);
			row.put("lastUserID", last.fromId);
			row.put("lastType", last.msgType);
			row.put("lastContent", last.content);
			row.put("lastTime", last.createTime);
			row.put("notReadCount", notRead);
			list.add(row);
		}
		JSONObject out = new JSONObject(true);
		out.put("ShwoConverList", list);
		return Reply.ok("", out);
	}

	private static Message last(Conversation conversation) {
		return conversation.messages.get(conversation.messages.size() - 1);
	}

	/** 5010102: converid; hides its messages so far from the caller only. */
	private Reply deleteConversation(Request r) {
		Account me = r.me();
		Conversation found = null;
		for (Conversation conversation : conversations) {
			if (conversation.id == r.intv("converid") && conversation.has(me.id)) {
				found = conversation;
			}
		}
		if (found == null) {
			throw new Fail("会话不存在");
		}
		found.deletedUpTo.put(me.id, last(found).id);
		return Reply.ok("删除成功");
	}

	/** 5010103: faccountid to taccountid, msgtype, content; OutValue {"ChatMsgID", "CreateTime"}. */
	private Reply send(Request r) {
		Account me = r.me();
		Account other = other(r, "taccountid");
		if (other.id == me.id) {
			throw new Fail("不能给自己发私信");
		}
		int msgType = r.intv("msgtype");
		if (msgType != 1 && msgType != 2) {
			throw new Fail("参数错误");
		}
		String content = r.str("content");
		if (content == null || content.trim().length() == 0) {
			throw new Fail("消息内容不能为空");
		}
		if (msgType == 2 && !store.uploads.containsKey(content)) {
			throw new Fail("图片不存在");
		}
		Conversation conversation = between(me.id, other.id);
		if (conversation == null) {
			conversation = new Conversation(nextConverId++, me.id, other.id);
			conversations.add(conversation);
		}
		Message message = new Message(nextMessageId++, me.id, other.id, msgType, content, Store.nowSeconds());
		conversation.messages.add(message);
		JSONObject out = new JSONObject(true);
		out.put("ChatMsgID", message.id);
		out.put("CreateTime", message.createTime);
		return Reply.ok("发送成功", out);
	}

	/** 5010104: {"ChatList": [ChatMessage]} from otheraccountid not fetched yet, oldest first; marks them fetched. */
	private Reply receive(Request r) {
		Account me = r.me();
		Account other = other(r, "otheraccountid");
		JSONArray list = new JSONArray();
		Conversation conversation = between(me.id, other.id);
		if (conversation != null) {
			for (Message message : conversation.visible(me.id)) {
				if (message.toId == me.id && !message.fetched) {
					message.fetched = true;
					list.add(message.toChatMessage());
				}
			}
		}
		JSONObject out = new JSONObject(true);
		out.put("ChatList", list);
		return Reply.ok("", out);
	}
}
