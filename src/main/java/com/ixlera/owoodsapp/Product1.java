/*
 * Data holder with the same eight string fields as Product, set in parameter order.
 * ProductListAdapterSimple1 reads them directly for each row and for the extra that a button click
 * sends.
 */
package com.ixlera.owoodsapp;

public class Product1 {
    public String id;
    public String title;
    public String desc;
    public String img_url;
    public String rate;
    public String country,Usrid,Adminid;

    public Product1(String p_id, String p_title,String p_des, String p_img_url,String p_rate,String p_country,String p_uid,String p_adminid) {
        this.id = p_id;
        this.title= p_title;
        this.desc= p_des;
        this.img_url= p_img_url;
        this.rate = p_rate;
        this.country = p_country;
        this.Usrid = p_uid;
        this.Adminid = p_adminid;
    }

}
