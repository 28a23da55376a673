package com.uc.util.text;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** String helpers shared by every part. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean hasContent(CharSequence s) {
        return !isBlank(s);
    }

    public static boolean isBlank(CharSequence s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(String a, String b) {
        return equals(a, b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** Same text once surrounding blanks are dropped. */
    public static boolean isSameText(String a, String b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.trim().equals(b.trim());
    }

    /** A case-insensitive match of a language or other code. */
    public static boolean matches(String a, String b) {
        return equalsIgnoreCase(a == null ? null : a.trim(), b == null ? null : b.trim());
    }

    public static boolean startsWith(String s, String prefix) {
        return s != null && prefix != null && s.startsWith(prefix);
    }

    public static boolean hasPrefix(String s, String prefix) {
        return startsWith(s, prefix);
    }

    public static boolean startsWithIgnoreCase(String s, String prefix) {
        return s != null && prefix != null && s.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    public static boolean isNumeric(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String concat(CharSequence[] parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (CharSequence p : parts) {
                if (p != null) {
                    sb.append(p);
                }
            }
        }
        return sb.toString();
    }

    /** Puts values[N-1] in place of each "[spstrN]" of the pattern. */
    public static String format(String pattern, Object[] args) {
        if (pattern == null || args == null) {
            return pattern;
        }
        for (int i = 0; i < args.length; i++) {
            pattern = pattern.replace("[spstr" + (i + 1) + "]", String.valueOf(args[i]));
        }
        return pattern;
    }

    public static String format(String pattern, int[] args) {
        if (args == null) {
            return pattern;
        }
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = Integer.valueOf(args[i]);
        }
        return format(pattern, values);
    }

    public static String join(Collection<?> items, String sep) {
        return items == null ? null : join(items.toArray(), sep);
    }

    public static String join(Object[] items, String sep) {
        if (items == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                sb.append(sep);
            }
            sb.append(items[i]);
        }
        return sb.toString();
    }

    /** Splits on the literal separator, keeping empty fields; null gives an empty array. */
    public static String[] split(String s, String sep) {
        List<String> list = splitToList(s, sep);
        return list.toArray(new String[list.size()]);
    }

    public static String[] splitValues(String s, String sep) {
        return split(s, sep);
    }

    public static List<String> splitToList(String s, String sep) {
        List<String> list = new ArrayList<String>();
        if (isEmpty(s)) {
            return list;
        }
        if (isEmpty(sep)) {
            list.add(s);
            return list;
        }
        int start = 0;
        int at;
        while ((at = s.indexOf(sep, start)) >= 0) {
            list.add(s.substring(start, at));
            start = at + sep.length();
        }
        list.add(s.substring(start));
        return list;
    }

    public static String replace(String s, String target, String value) {
        if (s == null || isEmpty(target)) {
            return s;
        }
        return s.replace(target, value == null ? "" : value);
    }

    /** Trims the text and folds runs of blanks and line breaks into one space. */
    public static String normalize(String s) {
        if (s == null) {
            return null;
        }
        return s.trim().replaceAll("\\s+", " ");
    }

    public static boolean parseBoolean(String s) {
        return s != null && ("true".equalsIgnoreCase(s.trim()) || "1".equals(s.trim()));
    }

    public static int parseInt(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    public static int parseIntOrDefault(String s, int def) {
        return parseInt(s, def);
    }

    public static double parseNumber(String s) {
        return toDouble(s);
    }

    public static double toDouble(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLong(String s, long def) {
        if (s == null) {
            return def;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static byte[] toBytes(String s, String charset) {
        if (s == null) {
            return null;
        }
        try {
            return s.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /** Reads the whole stream as UTF-8 text; null on a read error. */
    public static String readString(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** A storage path as shown to the user: the external storage root reads as "/sdcard". */
    public static CharSequence toDisplayPath(CharSequence path) {
        if (path == null) {
            return "";
        }
        String s = path.toString();
        String root = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
        if (s.startsWith(root)) {
            s = "/sdcard" + s.substring(root.length());
        }
        return s;
    }
}
