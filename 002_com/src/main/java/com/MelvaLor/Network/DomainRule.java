/*
 * Builds and searches a tree of host-name rules. A wildcard rule accepts any domain ending with
 * its own domain, or every domain when its domain is null, and keeps more specific rules as
 * children. addRule pushes a new rule down to the deepest wildcard that accepts it, and matchRule
 * walks the same path to return the most specific rule for a host. A non-wildcard rule matches one
 * domain exactly and never takes children.
 */
package com.MelvaLor.Network;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

final class DomainRule {
    String domain;
    boolean isWildcard;
    LinkedList childRules;
    HashSet hostSet;
    HashSet pathSet;
    boolean allowHttp;
    boolean allowHttps;

    DomainRule(String str, boolean w) {
        this.allowHttp = true;
        this.allowHttps = true;
        this.domain = str;
        this.isWildcard = w;
    }

    final boolean isAnyDomain() {
        return this.domain == null;
    }

    /**
     * Returns true when the child was placed or an equal domain already sits here; an exact
     * duplicate is not stored twice. Children are tried first, so a new rule nests under the most
     * specific wildcard already present and is only appended here when none takes it.
     */
    final boolean addRule(DomainRule child) {
        boolean z = true;
        if (this.isWildcard) {
            if (this.domain != null) {
                if (this.domain.equals(child.domain)) {
                    return true;
                }
                if (!child.domain.endsWith(this.domain)) {
                    return false;
                }
            }
            if (this.childRules != null) {
                Iterator it = this.childRules.iterator();
                while (it.hasNext()) {
                    if (((DomainRule) it.next()).addRule(child)) {
                        return true;
                    }
                }
            } else {
                this.childRules = new LinkedList();
            }
            this.childRules.add(child);
            return z;
        }
        z = false;
        return z;
    }

    /**
     * A null host returns this rule. Children are tried in insertion order and the first non-null
     * answer wins, with this wildcard as the fallback, so an exact child under a suffix wildcard
     * is preferred for its own host.
     */
    final DomainRule matchRule(String dom) {
        DomainRule rule;
        DomainRule rule2 = this;
        if (dom == null) {
            return rule2;
        }
        if (this.isWildcard) {
            if (this.domain != null && !dom.endsWith(this.domain)) {
                return null;
            }
            if (this.childRules != null) {
                Iterator it = this.childRules.iterator();
                while (it.hasNext()) {
                    rule = ((DomainRule) it.next()).matchRule(dom);
                    if (rule != null) {
                        return rule;
                    }
                }
            }
            return rule2;
        }
        if (this.domain.equals(dom)) {
            rule = this;
        } else {
            rule = null;
        }
        return rule;
    }
}
