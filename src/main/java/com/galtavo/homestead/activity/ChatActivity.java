/*
 * Shows a one-to-one chat with the account passed in the intent, backed by a local message table
 * that every screen refresh reads from. Messages load from that table first, and a background
 * thread polls the server every 10 seconds, stores what arrives, then re-reads the newest page.
 * Outgoing text or photos are saved locally and shown at once, then posted, and the server reply
 * updates that same row. Photos are first compressed and uploaded, and the value the upload
 * returns becomes the message content. Pulling down pages older rows from the table. A bottom
 * panel switches between an emotion pager and an action menu whose events start the camera or
 * picker.
 */
package com.galtavo.homestead.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.crypto.digest.Md5Util;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galtavo.homestead.R;
import com.galtavo.homestead.adapter.ActionPagerAdapter;
import com.galtavo.homestead.adapter.ChatMessageAdapter;
import com.galtavo.homestead.adapter.FacePagerAdapter;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.beans.ChatMessage;
import com.galtavo.homestead.beans.JsonMSG;
import com.galtavo.homestead.beans.UserInfo;
import com.galtavo.homestead.cache.PostBarDatabase;
import com.galtavo.homestead.camera.CameraHelper;
import com.galtavo.homestead.listener.ActionListener;
import com.galtavo.homestead.listener.EventCode;
import com.galtavo.homestead.callback.ResultCallback;
import com.galtavo.homestead.request.ApiClient;
import com.galtavo.homestead.request.HomesteadRequest;
import com.galtavo.homestead.util.BitmapUtil;
import com.galtavo.homestead.util.DataEncryptor;
import com.galtavo.homestead.util.DeviceUtils;
import com.galtavo.homestead.util.FileUtil;
import com.galtavo.homestead.util.HomesteadPaths;
import com.galtavo.homestead.util.KeyValueStore;
import com.galtavo.homestead.util.ListCacheHelper;
import com.galtavo.homestead.util.Logger;
import com.galtavo.homestead.util.RequestParamBuilder;
import com.galtavo.homestead.util.ScreenUtils;
import com.galtavo.homestead.view.ChatXList;
import com.galtavo.homestead.view.PullRefreshListener;
import com.galtavo.homestead.view.ToastUtils;
import com.viewpagerindicator.IconPageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天详情页面
 */
public class ChatActivity extends BaseTitleActivity implements ActionListener,
		PullRefreshListener {
	private static final String TAG = "ChatActivity";

	/**
	 * 聊天内容列表
	 */
	@ViewInject(R.id.lv_chat_content)
	private ChatXList lvChatContent;
	/**
	 * 聊天信息输入框
	 */
	@ViewInject(R.id.et_chat_msg)
	EditText etChatMsg;
	/**
	 * 扩展菜单容器
	 */
	@ViewInject(R.id.ll_ex_menu)
	LinearLayout llExMenu;
	@ViewInject(R.id.vp_ex_menu)
	private ViewPager vpExMenu;
	@ViewInject(R.id.ipi_ex_menu)
	private IconPageIndicator ipiExMenu;

	/**
	 * 聊天信息发送
	 */
	@ViewInject(R.id.msg_send)
	private TextView msg_send;

	/**
	 * Not read anywhere in this class; paging for pull-to-refresh goes through lastId and pageSize
	 * instead.
	 */
	private int page = 0;

	/**
	 * 表情适配器
	 */
	private FacePagerAdapter emotionAdapter;
	/**
	 * 扩展菜单适配器
	 */
	private ActionPagerAdapter menuAdapter;

	/**
	 * 设备相关
	 */
	private float density;

	/**
	 * Cached in initView and used there and in onReceivedChatMsg; the network methods read the
	 * current user from the application again on each call.
	 */
	private UserInfo userInfo;

	// 显示一次聊天几条记录
	int pageSize = 10;
	// 从哪条记录开始查询
	int lastId = Integer.MAX_VALUE;

	PostBarDatabase db;

	/**
	 * Set from the "accountid" intent extra in onCreate, so it is -1 when that extra is absent; it
	 * fills the recipient id on outgoing messages and the other party in every query and poll.
	 */
	int otherAccountid;
	// 接收图片
	String filePath = null;

	// 不断请求后台接口获取消息记录进行显示
	private MyThread myThread;

	// 隐藏键盘
	private InputMethodManager imm;

	/**
	 * Taken from the "iconurl" extra and handed to ChatMessageAdapter when it is built in
	 * initView.
	 */
	private String icon_url;

	/**
	 * Held oldest first, because every query result is reversed before it goes in; onRefresh puts
	 * older pages at the front, and onReceivedChatMsg replaces the whole list with the newest
	 * page.
	 */
	List<ChatMessage> msgList;
	ChatMessageAdapter msgAdapter;

	/**
	 * Volatile because MyThread reads it from its own thread while onDestroy writes it on the UI
	 * thread; once it is false the poll loop ends after its current sleep.
	 */
	volatile boolean flag = true;

	/**
	 * Does nothing unless onActivityResult managed to resolve filePath. Type 2 marks an image,
	 * against 1 for typed text in sendMsg, and the content starts as the local path. The row is
	 * saved before the upload so the message gets a local id and appears at once; uploadFile later
	 * replaces the content and sends it.
	 */
	private void handlePhotoIntent() {
		if (filePath != null) {
			ChatMessage chatMessage = new ChatMessage();
			chatMessage.setContent(filePath);
			chatMessage
					.setMsgType(2);
			initSendMsg(chatMessage);
			// 存入数据库
			int id = saveChatMsg(chatMessage);
			chatMessage.setId(id);
			msgAdapter.addMessage(chatMessage);
			uploadFile(chatMessage);
		}
	}

	private void initData() {
		// 请求聊天消息
		final HomesteadRequest client = HomesteadRequest
				.getInstance(this);
		RequestParams params = new RequestParams();
		long timestamp = System.currentTimeMillis();
		KeyValueStore kv = new RequestParamBuilder();
		kv.putInt("accountid",
				HomesteadApplication.getUserInfo().getAccountId());
		kv.putString(
				"clienttoken",
				Md5Util.md5(HomesteadApplication.getUserInfo()
						.getClientKey() + timestamp));
		kv.putString("imeistr",
				DeviceUtils.getImei(this));

		kv.putInt(
				"otheraccountid", otherAccountid);
		kv.putInt("servicecode", 5010104);
		kv.putLong("timestamp", timestamp);

		params.addBodyParameter("data",
				DataEncryptor.encrypt(kv.getValues()));

		client.post(client.appendHostUrl("sms.do?"), params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ToastUtils.show("网络连接超时");
						// 查询本地数据库数据
						List<ChatMessage> data = db.queryChatMessages(
								ChatMessage.class, lastId, pageSize, HomesteadApplication
										.getUserInfo().getAccountId(), otherAccountid);
						msgList.clear();
						msgList.addAll(data);
						msgAdapter.notifyDataSetChanged();

					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						JsonMSG json = JSON.parseObject(info.result,
								JsonMSG.class);
						if (json.getRES() != 0) {
							ToastUtils.show(json.getERRORMSG());
						} else {
							List<ChatMessage> data = ListCacheHelper.loadList(
									json.getOutValue(), "ChatList",
									ChatMessage.class);
							if (data != null && data.size() > 0) {
								// 写入数据库
								db.saveList(data);
							}
						}
						// 读取本地数据库
						List<ChatMessage> data = db.queryChatMessages(
								ChatMessage.class, lastId, pageSize, HomesteadApplication
										.getUserInfo().getAccountId(), otherAccountid);
						msgList.clear();
						msgList.addAll(data);
						msgAdapter.notifyDataSetChanged();
					}

				});

	}

	/**
	 * Relies on db already being set by onCreate. It loads the newest pageSize rows by starting
	 * the query at Integer.MAX_VALUE, reverses them so the newest is last, and selects the last
	 * row so the list opens at the bottom.
	 */
	private void initView() {
		userInfo = HomesteadApplication.getUserInfo();
		density = ScreenUtils.getDensity(this);
		msgList = new ArrayList<ChatMessage>();
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// 查询本地数据库数据
		List<ChatMessage> chatMsgList = db.queryChatMessages(ChatMessage.class,
				Integer.MAX_VALUE, pageSize, userInfo.getAccountId(), otherAccountid);
		if (chatMsgList != null) {
			Collections.reverse(chatMsgList);
			msgList.clear();
			msgList.addAll(chatMsgList);
		}
		// 启动适配器，并加入消息记录
		msgAdapter = new ChatMessageAdapter(this, msgList, icon_url);

		lvChatContent.setXListViewListener(this);
		lvChatContent.setPullRefreshEnable(true);
		// ALWAYS_SCROLL keeps the list pinned to the bottom when new messages are added; onRefresh
		// switches it to NORMAL so loading older rows does not jump, and onReceivedChatMsg
		// switches it back.
		lvChatContent.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		lvChatContent.setAdapter(msgAdapter);
		lvChatContent.setSelection(msgAdapter.getCount() - 1);

		// 响应列表的点击事件，隐藏扩展菜单和键盘
		lvChatContent.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 只需要隐藏菜单键盘就可以了
				llExMenu.setVisibility(View.GONE);
				hideInput(etChatMsg);
			}

		});

		emotionAdapter = new FacePagerAdapter(this, etChatMsg);
		menuAdapter = new ActionPagerAdapter(this);
		menuAdapter.setListener(this);

		// The panel starts on the emotion pager; addMenu and ivEmotionMenuClick later swap the
		// pager's adapter.
		vpExMenu.setAdapter(emotionAdapter);
		ipiExMenu.setViewPager(vpExMenu, 0);

		/**
		 * 输入框设置点击监听
		 */
		etChatMsg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (llExMenu.isShown()) {
					llExMenu.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Runs for both text and already-uploaded images. The clienttoken is the MD5 of the user's
	 * client key joined with timestamp, and that same timestamp is also sent as its own field. The
	 * key/value set is encrypted into the single "data" body field. Network failures are ignored,
	 * so the message keeps the status and state of 10 that initSendMsg gave it.
	 */
	final void sendChatMsg(final ChatMessage chatMessage) {
		try {
			final HomesteadRequest client = HomesteadRequest
					.getInstance(this);
			long timestamp = System.currentTimeMillis();
			RequestParams params = new RequestParams();
			KeyValueStore kv = new RequestParamBuilder();
			kv.putInt(
					"faccountid",
					HomesteadApplication.getUserInfo().getAccountId());
			kv.putString(
					"clienttoken",
					Md5Util.md5(HomesteadApplication.getUserInfo()
							.getClientKey() + timestamp));
			kv.putInt("taccountid",
					otherAccountid);
			kv.putInt("msgtype",
					chatMessage.getMsgType());
			kv.putString("imeistr",
					DeviceUtils.getImei(this));

			kv.putInt("servicecode", 5010103);
			kv.putString("content",
					chatMessage.getContent());
			kv.putLong("timestamp", timestamp);

			params.addBodyParameter("data",
					DataEncryptor.encrypt(kv.getValues()));

			client.post(client.appendHostUrl("sms.do?"), params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							JsonMSG json = JSON.parseObject(info.result,
									JsonMSG.class);
							if (json.getRES() != 0) {
								ToastUtils.show(json.getERRORMSG());
							} else {
								// The server's ChatMsgID and CreateTime overwrite the local
								// values, and status and state move from 10 to 1. Because the
								// message already carries its local id, saveChatMsg finds the row
								// and updates it rather than inserting a new one.
								JSONObject outbean = JSON
										.parseObject(json.getOutValue());
								int chatMsgId = outbean
										.getIntValue("ChatMsgID");
								long createTime = outbean.getLongValue("CreateTime");
								chatMessage.setChatMsgId(chatMsgId);
								chatMessage.setCreateTime(createTime);
								chatMessage.setStatus(1);
								chatMessage.setState(1);
								int isSuccess = saveChatMsg(chatMessage);// 发送成功数据库更新信息
								if (isSuccess != -1) {
									msgAdapter.updateMessage(chatMessage);
								}

								msgAdapter.notifyDataSetChanged();
							}
						}

					});
		} catch (Exception e) {
			Logger.logError(TAG, "------------------sendChatMsg----------"
					+ e.toString());
		}
	}

	/**
	 * 上传图片文件
	 */
	private void uploadFile(final ChatMessage chatMessage) {
		try {
			File cacheDir = new File(HomesteadPaths.chatDir);
			if (cacheDir.exists() && cacheDir.isDirectory()) {
				FileUtil.deleteFile(cacheDir);
			} else {
				cacheDir.mkdirs();
			}

			String fullFileName = filePath.substring(
					(filePath.lastIndexOf("/") + 1), filePath.lastIndexOf("."));
			// 压缩图片
			Bitmap bitmap = BitmapUtil.decodeFile(filePath);
			String realFilePath = HomesteadPaths.chatDir + fullFileName + ".JPEG";
			FileOutputStream fos = new FileOutputStream(realFilePath);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			} finally {
				fos.close();
			}

			/**
			 * 文件上传服务器
			 */
			String timestamp = System.currentTimeMillis() + "";
			RequestParams params = new RequestParams();
			params.addBodyParameter("file", new File(realFilePath));
			params.addBodyParameter("clienttoken", Md5Util
					.md5(HomesteadApplication.getUserInfo().getClientKey()
							+ timestamp));
			params.addBodyParameter("imeistr", DeviceUtils.getImei(this));
			params.addBodyParameter("imagetype", 0 + "");
			params.addBodyParameter("servicecode", 10101009 + "");
			params.addBodyParameter("timestamp", timestamp);
			// 添加图片所有者的id属性
			params.addBodyParameter("accountid", HomesteadApplication
					.getUserInfo().getAccountId()
					+ "");
			// Only a successful result continues. The returned object's string replaces the local
			// path as the content, the message is sent through sendChatMsg, and the cache
			// directory is cleared again. On failure the message keeps its local path and its
			// state of 10.
			ApiClient.uploadImage(params, new ResultCallback() {
				@Override
				public void onReqResult(boolean isSuccess, Object obj) {
					if (isSuccess) {
						chatMessage.setContent(obj.toString());
						sendChatMsg(chatMessage);
						File cacheDir = new File(HomesteadPaths.chatDir);
						FileUtil.deleteFile(cacheDir);
					}
				}
			});
		} catch (Exception e) {
			Logger.logError("ChatActivity", "---------------------uploadFile" + e.toString());
		}
	}

	/**
	 * 增加扩展菜单
	 */
	@OnClick(R.id.iv_add_menu)
	public void addMenu(View view) {
		hideInput(etChatMsg);
		if (llExMenu.isShown()) {
			if (menuAdapter.getMultiSelect()) {
				vpExMenu.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, (int) (180 * density + 0.5f)));
				vpExMenu.setAdapter(menuAdapter);
				menuAdapter.setMultiSelect(false);

				ipiExMenu.notifyDataSetChanged();
				ipiExMenu.setCurrentItem(0);
			} else {
				llExMenu.setVisibility(View.GONE);
			}
		} else {
			llExMenu.setVisibility(View.VISIBLE);
			// 切换到菜单
			vpExMenu.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, (int) (180 * density + 0.5f)));
			vpExMenu.setAdapter(menuAdapter);
			menuAdapter.setMultiSelect(false);

			ipiExMenu.notifyDataSetChanged();
			ipiExMenu.setCurrentItem(0);
		}
	}

	/**
	 * 获取接收到的聊天消息
	 */
	public void getReceivedChatMsg(final int otherAccountId) {
		try {
			// 开始请求聊天消息数据
			final HomesteadRequest client = HomesteadRequest
					.getInstance(this);
			long timestamp = System.currentTimeMillis();
			RequestParams params = new RequestParams();
			KeyValueStore kv = new RequestParamBuilder();
			kv.putInt("accountid",
					HomesteadApplication.getUserInfo().getAccountId());
			kv.putString(
					"clienttoken",
					Md5Util.md5(HomesteadApplication.getUserInfo()
							.getClientKey() + timestamp));
			kv.putString("imeistr",
					DeviceUtils.getImei(this));

			kv.putInt(
					"otheraccountid", otherAccountId);
			kv.putInt("servicecode", 5010104);
			kv.putLong("timestamp", timestamp);

			params.addBodyParameter("data",
					DataEncryptor.encrypt(kv.getValues()));

			client.post(client.appendHostUrl("sms.do?"), params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							JsonMSG json = JSON.parseObject(info.result,
									JsonMSG.class);
							if (json.getRES() == 0) {
								List<ChatMessage> jsonChatData = ListCacheHelper
										.loadList(json.getOutValue(),
												"ChatList", ChatMessage.class);
								if (jsonChatData != null
										&& jsonChatData.size() > 0) {
									onReceivedChatMsg(jsonChatData);
								}
							}
						}
					});
		} catch (Exception e) {
			Logger.logError(TAG, "---------getReceivedChatMsg------------:"
					+ e.toString());
		}
	}

	/**
	 * 隐藏键盘
	 */
	public void hideInput(View view) {
		// Needs imm, which initView sets, so this must not run before initView.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 初始化要发送的信息
	 */
	public void initSendMsg(ChatMessage chatMsg) {
		// Gives new outgoing messages sender, recipient, status and state 10, and a creation time
		// in seconds (milliseconds / 1000). sendChatMsg overwrites these with the server's values
		// once the server accepts the message.
		chatMsg.setFromUserId(HomesteadApplication.getUserInfo().getAccountId());
		chatMsg.setToUserId(otherAccountid);
		chatMsg.setStatus(10);
		chatMsg.setState(10);
		chatMsg.setCreateTime(System.currentTimeMillis() / 1000);
	}

	/**
	 * 切换扩展区域显示到“表情”
	 */
	@OnClick(R.id.iv_add_emotion)
	public void ivEmotionMenuClick(View view) {
		// Toggles the panel on visibility alone. If the action menu is showing, this hides the
		// panel rather than switching to emotions. Opened, the pager is 150 dp tall, rounded to
		// pixels as in addMenu.
		hideInput(etChatMsg);
		// 是否显示状态
		if (!llExMenu.isShown()) {
			// 显示区域
			llExMenu.setVisibility(View.VISIBLE);
			// 切换到表情包
			vpExMenu.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT,
					(int) (150 * density + 0.5f)));
			vpExMenu.setAdapter(emotionAdapter);

			ipiExMenu.notifyDataSetChanged();
			ipiExMenu.setCurrentItem(0);
		} else {
			// 隐藏区域
			llExMenu.setVisibility(View.GONE);
		}
	}

	/**
	 * 拍照或选图返回之后
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// filePath is cleared first so an earlier photo's path cannot be sent again if this result
		// yields none. Request 10002 reads the file CameraHelper wrote, and request 2 looks up the
		// picked image's DATA column through the content resolver. Cancelled results skip all of
		// this, including the super call.
		if (resultCode == Activity.RESULT_OK) {
			filePath = null;
			switch (requestCode) {
			case 10002:
				if (CameraHelper.photoFile != null
						&& CameraHelper.photoFile.exists()) {
					filePath = CameraHelper.photoFile.getAbsolutePath();
				}
				handlePhotoIntent();
				break;
			case 2:
				Uri uri = CameraHelper.getPathFromUri(ChatActivity.this, data);
				Cursor cursor = this.getContentResolver().query(uri,
						new String[] { MediaStore.Images.Media.DATA }, null,
						null, null);
				if (cursor != null && cursor.getCount() > 0
						&& cursor.moveToFirst()) {
					filePath = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
				}
				if (cursor != null) {
					cursor.close();
				}
				handlePhotoIntent();

				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 初始化聊天详情子页面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. Views must be injected before anything reads them. db must exist
		// before initView, which queries it. The poll thread starts last, because its results feed
		// msgList and msgAdapter, which initView creates.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// 1.注入控件
		ViewUtils.inject(this);

		String username = getIntent().getStringExtra("nickname");
		icon_url = getIntent().getStringExtra("iconurl");
		otherAccountid = getIntent().getIntExtra("accountid", -1);
		// 设置主题名称
		setTitleName(username);
		// 2.初始化数据库
		db = PostBarDatabase.getInstance(this, HomesteadApplication.getUserInfo()
				.getAccountId());

		initView();	
		
		// 启动线程，不断请求后台获取聊天消息
		if (myThread == null) {
			myThread = new MyThread();
			myThread.start();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only stops the poll loop. A request already sent can still call back after this.
		flag = false;
	}

	/**
	 * 接收到消息列表
	 */
	public void onReceivedChatMsg(List<ChatMessage> list) {
		// 写入数据库
		db.saveList(list);
		List<ChatMessage> chatMsgList = db.queryChatMessages(ChatMessage.class,
				Integer.MAX_VALUE, pageSize, userInfo.getAccountId(), otherAccountid);
		if (chatMsgList != null) {
			Collections.reverse(chatMsgList);
			msgList.clear();
			msgList.addAll(chatMsgList);
		}

		lvChatContent.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		msgAdapter.notifyDataSetChanged();
	}

	/**
	 * 下拉刷新时触发，加载前几条聊天记录
	 */
	@Override
	public void onRefresh() {
		// lastId only moves down. Example: if the first shown row has id 40 and lastId is still
		// Integer.MAX_VALUE, it becomes 40, and the next query pages from there. stopRefresh is
		// called on both branches so the pull header always closes.
		if (msgList.size() != 0 && msgList != null) {
			int firstId = msgList.get(0).getId();
			lastId = Math.min(lastId, firstId);

			List<ChatMessage> chatMsgList = db.queryChatMessages(
					ChatMessage.class, lastId, pageSize, HomesteadApplication.getUserInfo()
							.getAccountId(), otherAccountid);
			lvChatContent.stopRefresh();
			if (chatMsgList != null) {

				Collections.reverse(chatMsgList);
				// The older rows go in front of the current ones. Selecting index size-1, for
				// example 9 when 10 rows were loaded, keeps the view on the newest of the loaded
				// rows, just above the message that was on top before.
				msgList.addAll(0, chatMsgList);
				lvChatContent.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
				msgAdapter.notifyDataSetChanged();
				lvChatContent.setSelection(chatMsgList.size() - 1);
			}

		} else {
			lvChatContent.stopRefresh();
		}
	}

	/**
	 * 扩展菜单事件回调
	 */
	@Override
	public void onTriggerEvent(View view, EventCode eventCode) {
		// These only launch the picker or camera; the image comes back through onActivityResult.
		switch (eventCode) {
		case EC_TAKEPIC:
			CameraHelper.takePicture(this);
			break;
		case EC_CAMERA:
			CameraHelper.openCamera(this);
			break;
		default:
			break;
		}
	}

	/**
	 * 保存一条聊天记录，并且返回其ID
	 */
	public int saveChatMsg(ChatMessage chatMsg) {
		if (chatMsg != null && db != null) {
			boolean isExist = db.chatMessageExists(chatMsg.getId());
			if (isExist) {
				db.updateChatMessage(chatMsg);
				return chatMsg.getId();
			} else {
				db.saveRecord(chatMsg);
				return db.lastInsertId("CHAT_MESSAGE");
			}
		}
		return -1;
	}

	/**
	 * 点击发送按钮，发送聊天信息
	 */
	@OnClick(R.id.msg_send)
	public void sendMsg(View view) {

		// Empty input is ignored. The field is cleared before sending, so a failed send does not
		// restore the text.
		String content = etChatMsg.getText().toString();
		if (!TextUtils.isEmpty(content)) {
			etChatMsg.setText("");

			ChatMessage chatMsg = new ChatMessage();
			chatMsg.setContent(content);
			chatMsg.setMsgType(1);
			initSendMsg(chatMsg);

			// 本地写入数据库
			int id = saveChatMsg(chatMsg);
			chatMsg.setId(id);
			msgAdapter.addMessage(chatMsg);
			// 发送到后台
			sendChatMsg(chatMsg);
		}
	}

	/**
	 * 不断请求后台接口获取服务端消息接口
	 */
	class MyThread extends Thread {
		/**
		 * Polls for as long as flag is true, sleeping 10 s between requests. An interrupt is only
		 * printed, and the loop then goes on.
		 */
		@Override
		public void run() {

			while (flag) {
				try {
					getReceivedChatMsg(otherAccountid);
					Thread.sleep(10000);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}	
}
