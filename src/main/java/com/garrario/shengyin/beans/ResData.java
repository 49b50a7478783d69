/*
 * Gson target tree for one JSON result. ResData carries seg_id, ls and cn, and each nested static
 * class maps one level: cn to st, st to a list of rt, rt to a list of ws, and ws to a list of cw.
 * Fields are private with getters only, so Gson fills them reflectively and other code only reads
 * them.
 */
package com.garrario.shengyin.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResData {
    @SerializedName("seg_id")
    private int segId;
    @SerializedName("cn")
    private CnDTO cn;
    @SerializedName("ls")
    private boolean ls;

    public int getSegId() {
        return segId;
    }

    public CnDTO getCn() {
        return cn;
    }

    /**
     * Named getLs rather than isLs; TestStr copies this value into AudioParamTextInfo.ls.
     */
    public boolean getLs() {
        return ls;
    }

    /**
     * Static nested classes need no enclosing ResData instance, which lets Gson create each level
     * on its own.
     */
    public static class CnDTO {
        @SerializedName("st")
        private StDTO st;

        public StDTO getSt() {
            return st;
        }

        public static class StDTO {
            @SerializedName("rt")
            private List<RtDTO> rt;
            @SerializedName("bg")
            private int bg;
            /**
             * TestStr forwards only results whose type is 0. In its samples bg, type and ed arrive
             * as quoted numbers that Gson reads into these ints.
             */
            @SerializedName("type")
            private int type;
            @SerializedName("ed")
            private int ed;

            public List<RtDTO> getRt() {
                return rt;
            }

            public int getBg() {
                return bg;
            }

            public int getType() {
                return type;
            }

            public int getEd() {
                return ed;
            }

            public static class RtDTO {
                @SerializedName("ws")
                private List<WsDTO> ws;

                public List<WsDTO> getWs() {
                    return ws;
                }

                /**
                 * In TestStr's samples each ws has the same wb and we as its only cw, for example
                 * 13 and 84 in the first entry.
                 */
                public static class WsDTO {
                    @SerializedName("cw")
                    private List<CwDTO> cw;
                    @SerializedName("wb")
                    private int wb;
                    @SerializedName("we")
                    private int we;

                    public List<CwDTO> getCw() {
                        return cw;
                    }

                    public int getWb() {
                        return wb;
                    }

                    public int getWe() {
                        return we;
                    }

                    public static class CwDTO {
                        @SerializedName("sc")
                        private int sc ;
                        @SerializedName("w")
                        private String w;
                        @SerializedName("wp")
                        private String wp;
                        @SerializedName("rl")
                        private int rl;
                        @SerializedName("wb")
                        private int wb;
                        @SerializedName("wc")
                        private int wc;
                        @SerializedName("we")
                        private int we;

                        public int getSc() {
                            return sc;
                        }

                        public String getW() {
                            return w;
                        }

                        public String getWp() {
                            return wp;
                        }

                        public int getRl() {
                            return rl;
                        }

                        public int getWb() {
                            return wb;
                        }

                        public int getWc() {
                            return wc;
                        }

                        public int getWe() {
                            return we;
                        }
                    }
                }
            }
        }
    }
}
