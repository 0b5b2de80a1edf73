/*
 * Collects unrelated static helpers that share no state beyond constants. The file helpers write
 * into the directory from AppUtils.getImageDir() and name the output fileName plus ".jpg". The
 * keyboard toggle either calls the InputMethodManager at once or posts a ShowSoftInputTask or
 * HideSoftInputTask on a new Handler. The date, ratio and small-number parsers return 0, -1 or
 * false on bad text instead of throwing. toChineseNumber lets parse and range errors through and
 * delegates to toChineseNumeral, which builds the numeral from the CHINESE_DIGITS table.
 */
package com.ixvono.air.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalvalor.lib.util.ArrayUtils;
import com.jalvalor.lib.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Pattern;

public class CommonUtils {
	public static final int ONE_FLAG = 0x01;
	public static final int ZERO_FLAG = 0x00;
	public static final int ONE_VALUE = 0x01;
	public static final int THREE_VALUE = 0x03;
	public static final String LOCK_NAME = "lock";
	public static final String GIF_SUFFIX = ".gif";
	public static final int ONE_STATE = 0x01;
	public static final int THREE_STATE = 0x03;
	public static final int TWO_STATE = 0x02;
	public static final int CODE_ZERO = 0x00;
	public static final int CODE_ONE = 0x01;
	public static final int CODE_TWO = 0x02;
	public static final String CHARSET_NAME = "utf-8";
	public static final String LOG_TAG = CommonUtils.class.getSimpleName();
	/**
	 * Returns 0 when timeStr does not match "yyyy-MM-dd HH:mm:ss".
	 */
	public static long parseDateTimeMillis(String timeStr) {
		// A new SimpleDateFormat is made per call because instances are not thread-safe; it parses
		// in the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = sdf.parse(timeStr);
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse failure gives 0, so a caller cannot tell bad text from a time of exactly
			// the epoch.
			return 0;
		}
		return date.getTime();
	}

	public static void copyFileAsJpg(File file, String fileName) throws IOException {
		try (InputStream in = new FileInputStream(file);
				OutputStream out = new FileOutputStream(new File(AppUtils.getImageDir() + "/" + fileName + ".jpg"))) {
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		}
	}

	/**
	 * Encodes at JPEG quality 100 and overwrites any existing file of the same name in the image
	 * directory. Nothing is written when the file cannot be opened.
	 */
	public static void saveBitmapAsJpg(Bitmap bm, String fileName) {
		File f = new File(AppUtils.getImageDir() + "/" + fileName + ".jpg");
		LogUtils.debugTagged("saveMyBitmap", f.getAbsolutePath());
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void toggleSoftInput(Context context, EditText editText, boolean showOrHide, int delayMillis) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (showOrHide) {
			if (delayMillis > 0) {
				new Handler().postDelayed(new ShowSoftInputTask(imm, editText), delayMillis);
			} else
				imm.showSoftInput(editText, 0);
		} else {
			if (delayMillis > 0) {
				new Handler().postDelayed(new HideSoftInputTask(imm, editText), delayMillis);
			} else
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	/**
	 * 取得当前的年龄
	 */
	public static int getYearDiff(int year, int month, int date) {

		// GregorianCalendar months are zero-based, so month must be 0 to 11 (January is 0).
		Calendar birthday = new GregorianCalendar(year, month, date);
		Calendar today = Calendar.getInstance();
		int yDiff = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
		int mDiff = today.get(Calendar.MONTH) - birthday.get(Calendar.MONTH);
		int dDiff = today.get(Calendar.DATE) - birthday.get(Calendar.DATE);
		// 用户生日与当前天数差小于0，表明今天生日未到
		if (dDiff < 0) {
			mDiff--;
			today.add(Calendar.MONTH, -1);
			// When the day has not come yet, a month is borrowed and dDiff gets the length of the
			// month before today. Example: born on the 10th of the current month, with today the
			// 5th: yDiff is the year gap, mDiff 0 becomes -1 and the next block takes a year off.
			dDiff = today.getActualMaximum(Calendar.DATE) + dDiff;
		}

		// 月份差小于0，表明今年生日未到，年龄减 1
		if (mDiff < 0) {
			mDiff = 12 + mDiff;
			mDiff = mDiff % 12;
			// Only yDiff is returned; mDiff and dDiff serve only to decide whether a year must be
			// subtracted.
			yDiff--;
		}

		return yDiff;
	}

	public static boolean isCurrentAccount(String uid) {
		// TextUtils.equals treats two nulls as equal, so a null uid matches when no current uid is
		// set.
		return TextUtils.equals(SettingUtils.getInstance().getCurrentUid(), uid);
	}

	public static void closeQuietly(OutputStream out) {
		if (out != null) {
			try {
				out.flush();
				out.close();
			} catch (IOException e) {
				// An IOException from flush or close is logged, not thrown.
				LogUtils.errorTagged(LOG_TAG, "closeOutputStream " + e);
			}
		}
	}

	public static String normalizeSpaces(String str) {
		// Runs of whitespace collapse to one space before trimming, so "  a \t b " becomes "a b".
		return str.replaceAll("\\s+", " ").trim();
	}

	/**
	 * 将指定范围[start, end）内的数字列表构造为 key 列表
	 *
	 * @param start 起始值
	 * @param end   结束值
	 * @return key 字符串列表
	 */
	public static List<String> buildKeyRange(int start, int end) {
		List<String> keys = new ArrayList<String>();
		for (int i = start; i < end; i++) {
			// Example: buildKeyRange(2, 5) gives "ee_2", "ee_3", "ee_4"; when start >= end the
			// list is empty.
			keys.add("ee_" + i);
		}
		return keys;
	}

	public static boolean isExternalStorageMounted() {
		// A read-only mount reports a different state, so it gives false.
		return TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED);
	}

	/**
	 * 检测是否是小于100的数字表示
	 *
	 * @param text 被检测的字符串
	 * @return 是否是小于100
	 */
	public static boolean isSmallNumber(String text) {
		try {
			long value = Long.parseLong(text);
			// Negative values also count, so "-5" is true; null, empty or non-numeric text makes
			// parseLong throw NumberFormatException, which gives false.
			return value < 100;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 将数量转为汉字字符串
	 *
	 * @param context
	 * @param textNumber
	 * @return 汉字字符串
	 */
	public static String toChineseNumber(Context context, String textNumber) {
		if (TextUtils.isEmpty(textNumber)) {
			textNumber = "1";
		}
		// Non-numeric text throws NumberFormatException here, and values outside 0 to 9999 throw
		// IllegalArgumentException in toChineseNumeral.
		int number = Integer.valueOf(textNumber);
		return CommonUtils.toChineseNumeral(number);
	}

	private static String toChineseNumeral(int number) {
		if (number < 0 || number >= 10000) {
			throw new IllegalArgumentException("参数必须是大于等于 0，小于 10000 的整数！");
		}

		// 该数每位的中文权位，如，数字 1234，其数字权位依次是 1230，及中文权位为 "千百十"
		// 那么当前数的最高有效位就是 千 位
		String[] position = {"", "十", "百", "千"};
		// 用来记录输出的字符串
		String ret = "";
		// 将数据拆分，统计其实际位数
		int round = new Integer(number).toString().length();
		// 因为存在 "零"，所以用这么个 flag 来避免输出重复的 "零"
		boolean flag = true;
		// Digits are read from the lowest position and each is prepended with its position word.
		// Example 1024: 4 gives "四", 2 gives "二十四", 0 adds "零", and 1 gives "一千零二十四". 10 gives
		// "一十", and 0 gives an empty string.
		outer:
		for (int i = 0; i < round; i++) {
			if (number == 0) {
				break outer;
			} else {
				int n = number % 10;
				if (n == 0) {
					// The flag starts true, so zeros below the lowest nonzero digit add nothing
					// (1000 gives "一千"), and consecutive inner zeros add a single "零".
					if (!flag) {
						ret = "零" + ret;
					}
					flag = true;
				} else {
					flag = false;
					ret = CHINESE_DIGITS[n] + position[i] + ret;
				}
			}
			number /= 10;
		}

		return ret;
	}

	/**
	 * The index is the digit value, so CHINESE_DIGITS[n] maps the digit n to its character.
	 */
	public static String[] CHINESE_DIGITS = {"〇", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

	/**
	 * 检测字符串是否由纯数字构成
	 */
	public static boolean isDigitsOnly(String str) {
		// The star quantifier accepts the empty string, so "" returns true; only ASCII 0 to 9
		// count.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * 计算比例值，即计算 x*y 形式的比例分数值
	 *
	 * @param ratioText x*y 形式的文本
	 * @return 比例分数值
	 */
	public static float parseRatio(String ratioText) {
		float ratio = -1;
		final boolean isTextValid = !TextUtils.isEmpty(ratioText);
		if (isTextValid) {
			// The text is split on a literal '*'. "16*9" gives about 1.78, and "16*0" gives
			// Infinity because the division is in float. "16x9", "16*" (split drops the trailing
			// empty part) and "1*2*3" all fail the two-part check and give -1.
			final String[] ratioDigits = ratioText.split("\\*");
			if (ArrayUtils.length(ratioDigits) == 2) {
				try {
					float width = Integer.parseInt(ratioDigits[0]);
					float height = Integer.parseInt(ratioDigits[1]);
					ratio = width / height;
				} catch (NumberFormatException ignored) {
				}
			}
		}

		return ratio;
	}
}
