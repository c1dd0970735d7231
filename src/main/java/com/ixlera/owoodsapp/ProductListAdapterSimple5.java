/*
 * Shows a list of Product5 records, each row inflated from list_item5. getView fills the id,
 * phone, amount, date and status text views from the record at that position and sets the regular
 * Proxima Nova font on all of them except id. No image is loaded for these rows.
 */
package com.ixlera.owoodsapp;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.imageloader.RoundedImageLoader;

import java.util.List;

public class ProductListAdapterSimple5 extends ArrayAdapter{
    
	String[] imageUrls;
	ImageView img;
	List mylist;
	 String pat; 
	 private int currImage = 0;
	 Context con;
	 
	 /**
	  * The list is shared with the ArrayAdapter superclass, so its size decides the row count and
	  * getView indexes it by position.
	  */
	 public ProductListAdapterSimple5(Context c, List objects) {
	        super(c, R.layout.list_item5, objects);
	        this.mylist = objects;
	        this.con = c;
	    }

	public View getView(final int i, View convertView, ViewGroup parent) {       
	                
	    // The placeholder LinearLayout is overwritten by the inflated row; a new row is built on
	    // every call, whatever convertView holds.
	    View v = new LinearLayout(getContext());            
	    LayoutInflater vi;
	    vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    v = vi.inflate(R.layout.list_item5, parent, false);
	   
	    TextView id= (TextView) v.findViewById(R.id.id);	
	    // The casts assume every element of mylist is a Product5; any other element type throws
	    // ClassCastException here.
	    id.setText(((Product5) mylist.get(i)).id);
		
	    TextView txtphone= (TextView) v.findViewById(R.id.txtphone);	
	    txtphone.setText(((Product5) mylist.get(i)).phone);
	    txtphone.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova regular.ttf"));
	    TextView txtreamount= (TextView) v.findViewById(R.id.txtreamount);	
	    txtreamount.setText(((Product5) mylist.get(i)).amount);
	    txtreamount.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova regular.ttf"));
	    TextView txtredate= (TextView) v.findViewById(R.id.txtredate);	
	    txtredate.setText(((Product5) mylist.get(i)).date);
	    txtredate.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova regular.ttf"));
	    TextView txtrestatus= (TextView) v.findViewById(R.id.txtrestatus);	
	    txtrestatus.setText(((Product5) mylist.get(i)).status);
	    txtrestatus.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova regular.ttf"));
	   
		return v;

	}


/**
 * doInBackground hands back urls[0] untouched, and onPostExecute passes it to RoundedImageLoader
 * on the UI thread; execute needs at least one URL argument.
 */
private class ImageDownloader extends
	        AsyncTask<String, Void, String> {
	    ImageView bmImage;
	    String as;

	    public ImageDownloader(ImageView bmImage) {
	        this.bmImage = bmImage;
	    	
	    }

	    @Override
	    protected String doInBackground(String... urls) {
	      
	       return urls[0];
	    }
	    
	    @Override
	    protected void onPostExecute(String result) {
	    	RoundedImageLoader imgnew=new RoundedImageLoader(con,150);
	 	    
	        imgnew.DisplayImage(result, bmImage);
	    }
	}
	
	
}
