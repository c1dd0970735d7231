/*
 * Data holder like Product plus a Pendingdate string, all nine set in parameter order.
 * ProductListAdapterSimple2 casts list elements to this type and reads id, title, desc, img_url,
 * rate, country, Usrid and Adminid.
 */
package com.ixlera.owoodsapp;

public class Product2 {
    public String id;
    public String title;
    public String desc;
    public String img_url;
    public String rate;
    public String country,Usrid,Adminid,Pendingdate;

    public Product2(String p_id, String p_title,String p_des, String p_img_url,String p_rate,String p_country,String p_uid,String p_adminid,String p_pendate) {
        this.id = p_id;
        this.title= p_title;
        this.desc= p_des;
        this.img_url= p_img_url;
        this.rate = p_rate;
        this.country = p_country;
        this.Usrid = p_uid;
        this.Adminid = p_adminid;
        this.Pendingdate = p_pendate;
    }

}
