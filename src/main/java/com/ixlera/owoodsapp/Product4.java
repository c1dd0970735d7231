/*
 * Data holder of twelve strings that the constructor assigns in order, without parsing or checks.
 * The last three arguments are the pending date, pak and p_trcktime, then p_uclick, which are
 * stored as tracktime and userclick. Every value stays text.
 */
package com.ixlera.owoodsapp;

public class Product4 {
    public String id;
    public String title;
    public String desc;
    public String img_url;
    public String rate;
    public String country,Usrid,Adminid,Pendingdate,packna,tracktime,userclick;

    public Product4(String p_id, String p_title,String p_des, String p_img_url,String p_rate,String p_country,String p_uid,String p_adminid,String p_pendate,String p_pak,String p_trcktime,String p_uclick) {
        this.id = p_id;
        this.title= p_title;
        this.desc= p_des;
        this.img_url= p_img_url;
        this.rate = p_rate;
        this.country = p_country;
        this.Usrid = p_uid;
        this.Adminid = p_adminid;
        this.Pendingdate = p_pendate;
        this.packna = p_pak;
        this.tracktime = p_trcktime;
        this.userclick = p_uclick;
    }

}
