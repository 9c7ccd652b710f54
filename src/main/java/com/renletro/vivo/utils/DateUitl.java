package com.renletro.vivo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUitl {
	private static final String FULL = "yyyy-MM-dd HH:mm:ss";

	/** Parses "yyyy-MM-dd HH:mm:ss", else "yyyy-MM-dd", to ms. */
	public static long StrToLong(String date) throws ParseException {
		try {
			return new SimpleDateFormat(FULL).parse(date).getTime();
		} catch (ParseException e) {
			return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
		}
	}

	public static long CurrentDateLong() {
		return System.currentTimeMillis();
	}

	public static String CurrentDateStr() {
		return new SimpleDateFormat(FULL).format(new Date());
	}
}
