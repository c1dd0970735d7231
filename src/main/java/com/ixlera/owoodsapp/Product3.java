/*
 * Data holder of thirteen strings that the constructor copies straight into fields, with no
 * parsing. The argument order is id, title, desc, image URL, rate, country, user id, admin id,
 * pending date, pak, datetim, type and total. Total comes last even though its field is declared
 * beside rate, so callers must follow the parameter list.
 */
package com.ixlera.owoodsapp;

public class Product3 {
    public String id;
    public String title;
    public String desc;
    public String img_url;
    public String rate,ptotal;
    public String country,Usrid,Adminid,Pendingdate,packna,datetim,type;

    public Product3(String p_id, String p_title,String p_des, String p_img_url,String p_rate,String p_country,String p_uid,String p_adminid,String p_pendate,String p_pak,String p_datetim,String p_type,String p_total) {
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
        this.datetim = p_datetim;
        this.type = p_type;
        this.ptotal = p_total ;
    }

}
