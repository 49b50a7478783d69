/*
 * Read-only holder with one ad list per position; neither class has setters. Unfilled fields keep
 * their defaults.
 */
package com.garrario.shengyin.beans;

import java.util.List;

/**
 * Ads by position: p1 the splash image, p2 the home banner.
 */
public class Ad {
    private List<adDescribe> p1;
    private List<adDescribe> p2;

    /**
     * Returns null, not an empty list, when p1 was never filled.
     */
    public List<adDescribe> getP1() {
        return p1;
    }

    public List<adDescribe> getP2() {
        return p2;
    }

    public static class adDescribe {
        private String name;
        private String url;
        private String link;
        private int jumpType;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getLink() {
            return link;
        }

        public int getJumpType() {
            return jumpType;
        }
    }
}
