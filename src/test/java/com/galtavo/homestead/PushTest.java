/*
 * Checks how push messages reach the user. The first test hands a message body to
 * MyPushIntentService and waits for notification 103. It then follows that notification's tap
 * intent into WelcomeActivity. The second test builds a UMessage directly and runs it through the
 * PushAgent's message handler and click handler.
 */
package com.galtavo.homestead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galtavo.homestead.activity.WelcomeActivity;
import com.galtavo.homestead.app.HomesteadApplication;
import com.galtavo.homestead.server.MyPushIntentService;
import com.galtavo.homestead.server.NotificationService;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.Callable;

/** A push message becomes a notification whose tap opens the messages. */
public class PushTest extends AppTestCase {

	@Test
	public void pushShowsNotificationAndStartsTheService() throws Exception {
		final android.app.Application app = RuntimeEnvironment.getApplication();
		// The custom field is itself a JSON string; its topic asks for a service start. The
		// extra's aite value "2" is the message kind the tap passes on.
		Intent push = new Intent(app, MyPushIntentService.class).putExtra("body",
				"{\"title\":\"新回复\",\"text\":\"有人回复了你\",\"ticker\":\"新回复\","
						+ "\"custom\":\"{\\\"topic\\\":\\\"appName:startService\\\"}\",\"extra\":{\"aite\":\"2\"}}");
		ServiceController<MyPushIntentService> service = Robolectric.buildService(MyPushIntentService.class, push).create();
		// create() only runs onCreate, so onStart is called by hand, with start id 1, to deliver
		// the push intent.
		service.get().onStart(push, 1);

		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification may not be posted yet when onStart returns, so the test polls until id
		// 103 appears.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(nm).getNotification(103) != null;
			}
		});
		Notification notification = shadowOf(nm).getNotification(103);
		assertEquals("新回复", shadowOf(notification).getContentTitle().toString());
		assertEquals("有人回复了你", shadowOf(notification).getContentText().toString());
		// The topic starts the service after the notification is up.
		startedService(NotificationService.class);

		// The app isn't running, so the tap starts it; the start passes the message kind on.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(WelcomeActivity.class.getName(), tap.getComponent().getClassName());
		Robolectric.buildActivity(WelcomeActivity.class, tap).setup();
		// The pending request code 2 is the aite value that the tap intent carried into the start.
		assertEquals(2, HomesteadApplication.getPendingRequestCode());
	}

	/** The app's own notification style, and a custom action shown as a toast. */
	@Test
	public void customStyleAndCustomAction() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		// builder_id 1 selects the app's own notification layout, which is checked below through
		// its title and text views.
		UMessage msg = new UMessage(new JSONObject("{\"builder_id\":1,\"title\":\"标题\",\"text\":\"正文\",\"custom\":\"去看看\"}"));
		PushAgent agent = PushAgent.getInstance(app);
		Notification notification = agent.getMessageHandler().getNotification(app, msg);
		// Applying the RemoteViews inflates the custom layout, so its text views can be read.
		View view = notification.contentView.apply(app, null);
		assertEquals("标题", ((TextView) view.findViewById(R.id.notification_title)).getText().toString());
		assertEquals("正文", ((TextView) view.findViewById(R.id.notification_text)).getText().toString());

		agent.getNotificationClickHandler().dealWithCustomAction(app, msg);
		// The custom action shows the message's custom text as a toast.
		assertEquals("去看看", toast());
	}
}
