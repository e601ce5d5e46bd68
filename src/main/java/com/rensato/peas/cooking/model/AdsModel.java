/*
 * Holds an advertising configuration decoded by Gson from JSON: an int type, a Msg with four
 * strings, and one AdIdModel each for the google and facebook keys. @SerializedName maps each JSON
 * key to its field, and every toString turns its object back into JSON.
 */
package com.rensato.peas.cooking.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class AdsModel {
    /**
     * Stays 0 when the JSON has no type key.
     */
    @SerializedName("type")
    @Expose
    private int type;

    @SerializedName("msg")
    @Expose
    private Msg msg;

    @SerializedName("google")
    @Expose
    private AdIdModel google;

    /**
     * Same AdIdModel shape as google, read from a separate key; either one is null when its key is
     * absent.
     */
    @SerializedName("facebook")
    @Expose
    private AdsModel.AdIdModel facebook;

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final Msg getMsg() {
        return this.msg;
    }

    public final void setMsg(Msg msg) {
        this.msg = msg;
    }

    public final AdsModel.AdIdModel getGoogle() {
        return this.google;
    }

    public final void setGoogle(AdsModel.AdIdModel google) {
        this.google = google;
    }

    public final AdsModel.AdIdModel getFacebook() {
        return this.facebook;
    }

    public final void setFacebook(AdsModel.AdIdModel facebook) {
        this.facebook = facebook;
    }

    @Override
    public String toString() {
        // Builds a new Gson on every call; that default Gson ignores @Expose, writes keys by their
        // serialized names and leaves out null fields, so a model with only type 1 set prints as
        // {"type":1}.
        return new Gson().toJson(this);
    }

    /**
     * Three identifiers read from app_unit_id, id_full and id_footer; declared without static, so
     * each instance is tied to an enclosing AdsModel.
     */
    public final class AdIdModel {
        @SerializedName("app_unit_id")
        @Expose
        private String appUnitId;

        @SerializedName("id_full")
        @Expose
        private String idFull;

        @SerializedName("id_footer")
        @Expose
        private String idFooter;

        public final String getAppUnitId() {
            return this.appUnitId;
        }

        public final void setAppUnitId(String appUnitId) {
            this.appUnitId = appUnitId;
        }

        public final String getIdFull() {
            return this.idFull;
        }

        public final void setIdFull(String idFull) {
            this.idFull = idFull;
        }

        public final String getIdFooter() {
            return this.idFooter;
        }

        public final void setIdFooter(String idFooter) {
            this.idFooter = idFooter;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

    }

    /**
     * Four strings read from msg, pkg, btnPos and btnNega; like AdIdModel it is an inner class,
     * not a static one.
     */
    public final class Msg {
        @SerializedName("msg")
        @Expose
        private String msg;

        @SerializedName("pkg")
        @Expose
        private String pkg;

        @SerializedName("btnPos")
        @Expose
        private String btnPos;

        @SerializedName("btnNega")
        @Expose
        private String btnNega;

        public final String getMsg() {
            return this.msg;
        }

        public final void setMsg(String msg) {
            this.msg = msg;
        }

        public final String getPkg() {
            return this.pkg;
        }

        public final void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public final String getBtnPos() {
            return this.btnPos;
        }

        public final void setBtnPos(String btnPos) {
            this.btnPos = btnPos;
        }

        public final String getBtnNega() {
            return this.btnNega;
        }

        public final void setBtnNega(String btnNega) {
            this.btnNega = btnNega;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }


}
