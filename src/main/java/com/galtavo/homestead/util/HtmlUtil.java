package com.galtavo.homestead.util;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Post and reply text (HTML shown through Html.fromHtml), and input checks.
 */
public class HtmlUtil {
	/**
	 * A bare web address: not inside a tag or an attribute, and not already the text of a link.
	 */
	private static final Pattern BARE_URL = Pattern
			.compile("(?<![\"'=/\\w])(https?://[\\w\\-.~:/?#\\[\\]@!$&*+,;=%]+)(?![^<]*</a>)");

	/**
	 * Turns bare web addresses in the text into links.
	 */
	public static String formatContent(String html) {
		if (html == null) {
			return "";
		}
		Matcher matcher = BARE_URL.matcher(html);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			String url = matcher.group(1);
			matcher.appendReplacement(sb,
					Matcher.quoteReplacement("<a href=\"" + url + "\">" + url + "</a>"));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	public static String processHtml(String html) {
		return formatContent(html);
	}

	/**
	 * Makes the links in the view's text open when tapped.
	 */
	public static void formatTextView(TextView textView) {
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public static void applyLinkStyle(TextView textView) {
		formatTextView(textView);
	}

	/**
	 * The same check as ValidateUtil.isPhoneNumber.
	 */
	public static boolean isPhoneNumber(String phone) {
		return ValidateUtil.isPhoneNumber(phone);
	}

	public static boolean isValidPhone(String phone) {
		return isPhoneNumber(phone);
	}

	/**
	 * A post bar name: 2 to 16 Chinese characters, letters, digits or underscores.
	 */
	public static boolean isValidName(String name) {
		return name != null && name.matches("[\\u4e00-\\u9fa5A-Za-z0-9_]{2,16}");
	}
}
