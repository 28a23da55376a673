package com.MelvaLor.Network;

import javax.security.auth.x500.X500Principal;

/**
 * Reads a distinguished name in its RFC 2253 string form, one attribute type or value at a time.
 * pos is where reading stands in chars; a value read is chars[beg, end), and cur marks where
 * trailing spaces of an unquoted value began.
 */
final class DnParser {
    final String dn;
    final int length;
    int pos;
    int beg;
    int end;
    int cur;
    char[] chars;

    DnParser(X500Principal principal) {
        this.dn = principal.getName(X500Principal.RFC2253);
        this.length = dn.length();
        this.chars = dn.toCharArray();
    }

    private void skipSpaces() {
        while (pos < length && chars[pos] == ' ') {
            pos++;
        }
    }

    /** The next attribute's type, past its '='; null at the end of the name. */
    String nextAttributeType() {
        skipSpaces();
        if (pos == length) {
            return null;
        }
        beg = pos;
        while (pos < length && chars[pos] != '=' && chars[pos] != ' ') {
            pos++;
        }
        if (pos >= length) {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }
        end = pos;
        skipSpaces();
        if (pos >= length || chars[pos] != '=') {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }
        pos++;
        skipSpaces();
        // "OID.2.5.4.3" names the type by number.
        if (end - beg > 4 && (chars[beg] == 'O' || chars[beg] == 'o') && (chars[beg + 1] == 'I' || chars[beg + 1] == 'i')
                && (chars[beg + 2] == 'D' || chars[beg + 2] == 'd') && chars[beg + 3] == '.') {
            beg += 4;
        }
        return new String(chars, beg, end - beg);
    }

    /** A "#" value: the hex text of its BER bytes, as written. */
    String parseHexValue() {
        if (pos + 4 >= length) {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }
        beg = pos;
        pos++;
        while (pos < length && chars[pos] != '+' && chars[pos] != ',' && chars[pos] != ';') {
            if (chars[pos] == ' ') {
                end = pos;
                skipSpaces();
                return checkedHex();
            }
            if (chars[pos] >= 'A' && chars[pos] <= 'F') {
                chars[pos] += 32;
            }
            pos++;
        }
        end = pos;
        return checkedHex();
    }

    private String checkedHex() {
        int hexLength = end - beg;
        if (hexLength < 5 || (hexLength & 1) == 0) {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }
        for (int i = beg + 1; i < end; i++) {
            if (Character.digit(chars[i], 16) < 0) {
                throw new IllegalStateException("Malformed DN: " + dn);
            }
        }
        return new String(chars, beg, hexLength);
    }

    /** An unquoted value with its escapes resolved; trailing spaces are left out. */
    String parseEscapedValue() {
        beg = pos;
        end = pos;
        while (true) {
            if (pos >= length) {
                return new String(chars, beg, end - beg);
            }
            char c = chars[pos];
            if (c == '+' || c == ',' || c == ';') {
                return new String(chars, beg, end - beg);
            }
            if (c == '\\') {
                chars[end++] = readEscapedChar();
                pos++;
            } else if (c == ' ') {
                cur = end;
                while (pos < length && chars[pos] == ' ') {
                    chars[end++] = ' ';
                    pos++;
                }
                if (pos == length || chars[pos] == ',' || chars[pos] == '+' || chars[pos] == ';') {
                    return new String(chars, beg, cur - beg);
                }
            } else {
                chars[end++] = c;
                pos++;
            }
        }
    }

    /** The character a backslash at pos stands for; pos is left on its last character. */
    char readEscapedChar() {
        pos++;
        if (pos == length) {
            throw new IllegalStateException("Unexpected end of DN: " + dn);
        }
        char c = chars[pos];
        switch (c) {
            case '"':
            case '\\':
            case ',':
            case '=':
            case '+':
            case '<':
            case '>':
            case '#':
            case ';':
            case ' ':
            case '*':
            case '%':
            case '_':
                return c;
            default:
                return readUtf8();
        }
    }

    private int hexByte() {
        if (pos + 1 >= length) {
            throw new IllegalStateException("Malformed DN: " + dn);
        }
        int high = Character.digit(chars[pos], 16);
        int low = Character.digit(chars[pos + 1], 16);
        if (high < 0 || low < 0) {
            throw new IllegalStateException("Malformed DN: " + dn);
        }
        return (high << 4) + low;
    }

    /** "\\XX" pairs holding one UTF-8 character; a broken sequence reads as '?'. */
    private char readUtf8() {
        int first = hexByte();
        pos++;
        if (first < 0x80) {
            return (char) first;
        }
        int count;
        int value;
        if (first >= 0xC0 && first <= 0xDF) {
            count = 1;
            value = first & 0x1F;
        } else if (first >= 0xE0 && first <= 0xEF) {
            count = 2;
            value = first & 0x0F;
        } else {
            return '?';
        }
        for (int i = 0; i < count; i++) {
            pos++;
            if (pos == length || chars[pos] != '\\') {
                return '?';
            }
            pos++;
            int next = hexByte();
            pos++;
            if ((next & 0xC0) != 0x80) {
                return '?';
            }
            value = (value << 6) + (next & 0x3F);
        }
        return (char) value;
    }
}
