/*
 * Read-only page holder with no setters. Because count spans all pages, a list of 10 entries with
 * count 25 means 15 more notices lie on other pages.
 */
package com.garrario.shengyin.beans;

import java.util.List;

/**
 * One page of notices; count is the total. handle 0 means unread.
 */
public class NoticeList {
    private int count;
    private List<ListDTO> list;

    public int getCount() {
        return count;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO {
        private int noticeId;
        private String createTime;
        private String title;
        private String content;
        private int handle;
        /**
         * Null when a notice came without extra info. butText is the only value it carries.
         */
        private ExtraInfoDTO extraInfo;

        public int getNoticeId() {
            return noticeId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getHandle() {
            return handle;
        }

        public ExtraInfoDTO getExtraInfo() {
            return extraInfo;
        }

        public static class ExtraInfoDTO {
            private String butText;

            public String getButText() {
                return butText;
            }
        }
    }
}
