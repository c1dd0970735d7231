/*
 * Holds five strings set in order: id, phone, amount, date and status. The amount is kept as text,
 * not a number.
 */
package com.ixlera.owoodsapp;

public class Product5 {
    public String id;
    public String phone;
    public String amount;
    public String date;
    public String status;

    public Product5(String p_id, String p_phone, String p_amount, String p_date, String p_status) {
        this.id = p_id;
        this.phone= p_phone;
        this.amount= p_amount;
        this.date= p_date;
        this.status = p_status;
    }

}
