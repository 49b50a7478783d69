/*
 * Groups two payload types and has no fields of its own. Program is one program with its cover,
 * owner and work count. ProgramType is a tid-and-name pair. Both carry tid, and Program also keeps
 * its type's name in typeName, so a list item can show the type without looking up a ProgramType.
 */
package com.garrario.shengyin.beans;

/**
 * Holder of the program (collection) types. bigMargin and has are set by the client only.
 */
public class ProgramList {

    /**
     * Mutable except for typeName, username and userId, which have only getters, so only the side
     * that fills the object can set them.
     */
    public static class Program {
        private int pid;
        /**
         * Same key as ProgramType.tid. typeName holds that type's display name alongside it.
         */
        private int tid;
        private String name;
        private String cover;
        private int fileId;
        private int workNum;
        private String typeName;
        private String username;
        private int userId;
        private boolean has;
        /**
         * Stays 0 until a screen calls setBigMargin.
         */
        private int bigMargin;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public int getFileId() {
            return fileId;
        }

        public void setFileId(int fileId) {
            this.fileId = fileId;
        }

        public int getWorkNum() {
            return workNum;
        }

        public void setWorkNum(int workNum) {
            this.workNum = workNum;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getUsername() {
            return username;
        }

        public int getUserId() {
            return userId;
        }

        public boolean isHas() {
            return has;
        }

        public void setHas(boolean has) {
            this.has = has;
        }

        public int getBigMargin() {
            return bigMargin;
        }

        public void setBigMargin(int bigMargin) {
            this.bigMargin = bigMargin;
        }
    }

    /**
     * Read-only pair with no setters. Its tid is the value that Program.tid refers to.
     */
    public static class ProgramType {
        private int tid;
        private String typeName;

        public int getTid() {
            return tid;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
