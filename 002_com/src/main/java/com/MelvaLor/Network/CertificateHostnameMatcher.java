/*
 * Decides whether an X.509 certificate covers a host, either as an IP address or as a DNS name. IP
 * addresses are compared, ignoring case, with the certificate's IP subject alternative names. Host
 * names are lowercased and tried against each DNS subject alternative name through
 * matchDomainName. Only when the certificate carries no DNS names at all does matching fall back
 * to the first CN attribute of the subject DN, which matchHostname parses itself by driving a
 * DnParser's cursor fields. Both paths read their names through getSubjectAltNames, which filters
 * entries by their numeric type.
 */
package com.MelvaLor.Network;

import android.text.TextUtils;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class CertificateHostnameMatcher {
    static boolean matchIpAddress(String ipAddress, X509Certificate cert) {
        // Type 7 is the iPAddress kind of GeneralName, which getSubjectAlternativeNames reports as
        // a string, so the comparison is plain text rather than a byte comparison of addresses.
        for (String altName : (List<String>) getSubjectAltNames(cert, 7)) {
            if (ipAddress.equalsIgnoreCase(altName)) {
                return true;
            }
        }
        return false;
    }

    static boolean matchHostname(String hostname, X509Certificate cert) {
        String lowercaseHostname = hostname.toLowerCase(Locale.US);
        int dnsAltNamesCount = 0;
        // Type 2 is the dNSName kind of GeneralName; each entry is tested in certificate order and
        // the first match wins.
        for (String dnsAltName : (List<String>) getSubjectAltNames(cert, 2)) {
            if (matchDomainName(lowercaseHostname, dnsAltName)) {
                return true;
            }
            // Counts only non-matching names, because a match has already returned; reaching the
            // check below with zero therefore means the certificate had no DNS names at all.
            dnsAltNamesCount++;
        }
        // The subject CN is consulted only in this case, so a certificate that lists any DNS name
        // can never be matched through its CN.
        if (dnsAltNamesCount == 0) {
            DnParser parser = new DnParser(cert.getSubjectX500Principal());
            // Resets every cursor before parsing; pos is the read position, while beg and end
            // bound the value as it is rebuilt.
            parser.pos = 0;
            parser.beg = 0;
            parser.end = 0;
            parser.cur = 0;
            // A private copy of the DN characters is needed because the quoted-value branch below
            // writes unescaped characters back into this array.
            parser.chars = parser.dn.toCharArray();
            // A null attribute type is treated as an empty DN, which leaves cn null and makes the
            // method return false.
            String subjectAttr = parser.nextAttributeType();
            String cn = null;
            if (subjectAttr != null) {
                while (true) {
                    String subjectCn = "";
                    // Running out of characters right after an attribute type ends the scan with
                    // no CN.
                    if (parser.pos != parser.length) {
                        switch (parser.chars[parser.pos]) {
                            // Quoted value: end trails pos as the write position, so the unquoted
                            // text is rebuilt in place from beg to end while escapes are resolved.
                            case '\"':
                                parser.pos++;
                                parser.end = parser.beg = parser.pos;
                                while (true) {
                                    if (parser.pos != parser.length) {
                                        if (parser.chars[parser.pos] == '\"') {
                                            parser.pos++;
                                            // Spaces after the closing quote are skipped so that
                                            // pos lands on the separator that the attribute check
                                            // below expects.
                                            while (parser.pos < parser.length && parser.chars[parser.pos] == ' ') {
                                                parser.pos++;
                                            }
                                            subjectCn = new String(parser.chars, parser.beg, parser.end - parser.beg);
                                            break;
                                        } else {
                                            if (parser.chars[parser.pos] == '\\') {
                                                parser.chars[parser.end] = parser.readEscapedChar();
                                            } else {
                                                parser.chars[parser.end] = parser.chars[parser.pos];
                                            }
                                            parser.pos++;
                                            parser.end++;
                                        }
                                    } else {
                                        // An unterminated quote throws IllegalStateException,
                                        // which is not caught here and propagates out of
                                        // matchHostname.
                                        throw new IllegalStateException("Unexpected end of DN: " + parser.dn);
                                    }
                                }
                                break;
                            // A value that begins with '#' is hex-encoded and is decoded by the
                            // parser.
                            case '#':
                                subjectCn = parser.parseHexValue();
                                break;
                            // A separator right after the type means the value is empty, so
                            // subjectCn stays empty and a CN with that value can never match,
                            // because matchDomainName rejects empty patterns.
                            case '+':
                            case ',':
                            case ';':
                                break;
                            default:
                                subjectCn = parser.parseEscapedValue();
                                break;
                        }
                        // For a non-CN attribute, the value must be followed by ',', ';' or '+'
                        // and then by another attribute type; anything else throws
                        // IllegalStateException.
                        if (!"cn".equalsIgnoreCase(subjectAttr)) {
                            if (parser.pos < parser.length) {
                                if (parser.chars[parser.pos] == ',' || parser.chars[parser.pos] == ';' || parser.chars[parser.pos] == '+') {
                                    parser.pos++;
                                    subjectAttr = parser.nextAttributeType();
                                    if (subjectAttr == null) {
                                        throw new IllegalStateException("Malformed DN: " + parser.dn);
                                    }
                                } else {
                                    throw new IllegalStateException("Malformed DN: " + parser.dn);
                                }
                            } else {
                                // The DN ended without any CN attribute, so cn stays null.
                                break;
                            }
                        } else {
                            // The first CN found wins, even if more CN attributes follow later in
                            // the DN.
                            cn = subjectCn;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // The CN is held to the same exact or wildcard rules as a DNS name.
            if (cn != null) {
                return matchDomainName(lowercaseHostname, cn);
            }
        }
        return false;
    }

    /**
     * Returns the values of every subject-alternative-name entry whose integer type equals the
     * given type, in certificate order; the result is empty when the extension is absent or cannot
     * be parsed.
     */
    private static List getSubjectAltNames(X509Certificate certificate, int type) {
        List list = new ArrayList();
        try {
            Collection<List<?>> allSubjectAltNames = certificate.getSubjectAlternativeNames();
            // getSubjectAlternativeNames returns null when the certificate has no
            // subject-alternative-name extension.
            if (allSubjectAltNames == null) {
                return Collections.emptyList();
            }
            for (List<?> entry : allSubjectAltNames) {
                // Entries that are null or shorter than two elements, or that have a null type or
                // value, are skipped rather than failing the whole lookup.
                if (entry != null && entry.size() >= 2) {
                    Integer altNameType = (Integer) entry.get(0);
                    if (altNameType != null && altNameType.intValue() == type) {
                        String altName = (String) entry.get(1);
                        if (altName != null) {
                            list.add(altName);
                        }
                    }
                }
            }
            return list;
        } catch (CertificateParsingException e) {
            // A parse failure is handled as if there were no names, so matchHostname then falls
            // back to the CN.
            return Collections.emptyList();
        }
    }

    /**
     * Expects hostname to be lowercased already, as matchHostname does; pattern is lowercased
     * here, and an empty value on either side never matches.
     */
    private static boolean matchDomainName(String hostname, String pattern) {
        boolean matches = false;
        if (TextUtils.isEmpty(hostname) || TextUtils.isEmpty(pattern)) {
            return false;
        }
        String lowerPattern = pattern.toLowerCase(Locale.US);
        // Without a '*', the pattern must equal the host name exactly.
        if (!lowerPattern.contains("*")) {
            return hostname.equals(lowerPattern);
        }
        // 42 is the character code of '*' and 46 that of '.'.
        int wildcardIndex = lowerPattern.indexOf(42);
        // The wildcard must sit in the first label, before the first dot, and the host must start
        // with the pattern text that precedes the '*'; a pattern with no dot gives indexOf -1 and
        // is always rejected here.
        if (wildcardIndex > lowerPattern.indexOf(46) || !hostname.regionMatches(0, lowerPattern, 0, wildcardIndex)) {
            return false;
        }
        // Example: for pattern "*.example.com", wildcardIndex is 0 and the suffix ".example.com"
        // has length 12.
        int suffixLength = lowerPattern.length() - (wildcardIndex + 1);
        // Continuing the example, host "a.example.com" (13 characters) gives suffixStart 1, and
        // its first dot at index 1 is not before 1, so matching proceeds; host "a.b.example.com"
        // gives suffixStart 3 with a dot at 1, so it is rejected. A host shorter than the suffix
        // gives a negative start, which makes regionMatches fail.
        int suffixStart = hostname.length() - suffixLength;
        // The wildcard must not span a dot.
        if (hostname.indexOf(46, wildcardIndex) < suffixStart) {
            return false;
        }
        // The text after the '*' must match the end of the host name exactly.
        if (hostname.regionMatches(suffixStart, lowerPattern, wildcardIndex + 1, suffixLength)) {
            matches = true;
        }
        return matches;
    }
}
