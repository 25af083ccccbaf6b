// Stand-in for xUtils 2's ViewUtils: fills @ViewInject fields and binds @OnClick and
// @OnRadioGroupCheckedChange methods against the views found under a root.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	/**
	 * Superclass members are bound too, so a screen that extends another (MyPostActivity) gets its
	 * parent's views.
	 */
	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView(), true);
	}

	/**
	 * Superclass members are bound too, so a fragment that extends another gets its parent's views.
	 */
	public static void inject(Object handler, View root) {
		inject(handler, root, true);
	}

	/**
	 * Binds the members the handler's class declares, and with withSuperclasses those of its
	 * superclasses too. An id not found under root leaves its field or listener as it was, so a
	 * handler can be injected against several roots in turn.
	 */
	public static void inject(Object handler, View root, boolean withSuperclasses) {
		Class<?> type = handler.getClass();
		do {
			bind(handler, type, root);
			type = type.getSuperclass();
		} while (withSuperclasses && type != null && type != Object.class);
	}

	private static void bind(final Object handler, Class<?> type, View root) {
		for (Field field : type.getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			View view = inject == null ? null : root.findViewById(inject.value());
			if (view != null) {
				field.setAccessible(true);
				try {
					field.set(handler, view);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
		for (final Method method : type.getDeclaredMethods()) {
			OnClick onClick = method.getAnnotation(OnClick.class);
			OnRadioGroupCheckedChange onChange = method.getAnnotation(OnRadioGroupCheckedChange.class);
			if (onClick != null || onChange != null) {
				method.setAccessible(true);
			}
			for (int id : onClick == null ? new int[0] : onClick.value()) {
				View view = root.findViewById(id);
				if (view != null) {
					view.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							call(method, handler, v);
						}
					});
				}
			}
			for (int id : onChange == null ? new int[0] : onChange.value()) {
				View view = root.findViewById(id);
				if (view instanceof RadioGroup) {
					((RadioGroup) view).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							call(method, handler, group, checkedId);
						}
					});
				}
			}
		}
	}

	private static void call(Method method, Object handler, Object... args) {
		try {
			method.invoke(handler, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
