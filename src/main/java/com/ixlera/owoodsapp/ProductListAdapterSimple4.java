/*
 * Shows a list of Product4 records, each row inflated from list_item4. The flow matches the other
 * product adapters: inflate a new row, fill its text views from the record at that position, set
 * Proxima Nova fonts from assets, and load the image with a RoundedImageLoader. Rows show the user
 * click score out of 5 and the track time. The button's label is set to six record fields joined
 * by commas, and no click listener is attached here. The price line shows rate, with a rupee or
 * dollar sign chosen by country.
 */
package com.ixlera.owoodsapp;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.imageloader.RoundedImageLoader;

import java.util.List;

public class ProductListAdapterSimple4 extends ArrayAdapter{
    
	String[] imageUrls;
	ImageView img;
	List mylist;
	 String pat;
	 Context con;
	 
	 /**
	  * mylist is the list given to the superclass, so getView's position indexes straight into it.
	  */
	 public ProductListAdapterSimple4(Context c, List objects) {
	        super(c, R.layout.list_item4, objects);
	        this.mylist = objects;
	        this.con = c;
	       
	    }

	public View getView(final int i, View convertView, ViewGroup parent) {       
	                
	    // Every call inflates and styles a fresh row; convertView is never used.
	    View v = new LinearLayout(getContext());            
	    LayoutInflater vi;
	    vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    v = vi.inflate(R.layout.list_item4, parent, false);
	    TextView id= (TextView) v.findViewById(R.id.id);	
	    id.setText(((Product4) mylist.get(i)).id);
		TextView btext= (TextView) v.findViewById(R.id.title);	
	    btext.setText(((Product4) mylist.get(i)).title);
	    btext.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova regular.ttf"));
	    
	    TextView btext2= (TextView) v.findViewById(R.id.des);	
	    btext2.setText(((Product4) mylist.get(i)).desc);
	    btext2.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova regular.ttf"));
	    
	    TextView txt1= (TextView) v.findViewById(R.id.text2);	
	    txt1.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova Bold.otf"));
	    TextView type1= (TextView) v.findViewById(R.id.text3);	
	    type1.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova regular.ttf"));
	    
	    TextView type= (TextView) v.findViewById(R.id.txtuserclick);	
	    // userclick 3 becomes "3/5".
	    type.setText(((Product4) mylist.get(i)).userclick+"/5");
	    type.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova regular.ttf"));
	    
	    TextView txtdate= (TextView) v.findViewById(R.id.txtmin);	
	    txtdate.setText(((Product4) mylist.get(i)).tracktime);
	    txtdate.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova regular.ttf"));
	    
	    TextView type2= (TextView) v.findViewById(R.id.txt6);	
	    type2.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova Bold.otf"));
	    TextView type3= (TextView) v.findViewById(R.id.txt7);	
	    type3.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova Bold.otf"));
	 
	    // img and pat are shared fields, overwritten by each row built.
	    img = (ImageView) v.findViewById(R.id.image);
	    pat = ((Product4) mylist.get(i)).img_url;
	    RoundedImageLoader imgnew=new RoundedImageLoader(con,150);
 	    
        imgnew.DisplayImage(pat, img);
        
        Button exdtext=(Button)v.findViewById(R.id.button1);
        // The label carries id,Usrid,rate,Adminid,tracktime,userclick in that order, e.g.
        // "12,7,40,3,10,3"; fields are joined as-is, so any comma inside one would shift the parts
        // that follow.
        exdtext.setText(((Product4) mylist.get(i)).id + "," + ((Product4) mylist.get(i)).Usrid  + "," + ((Product4) mylist.get(i)).rate + "," + ((Product4) mylist.get(i)).Adminid + "," + 
        ((Product4) mylist.get(i)).tracktime+","+((Product4) mylist.get(i)).userclick);
        TextView exdtext2=(TextView)v.findViewById(R.id.button2);
        exdtext2.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova Semibold.otf"));
        // From here on the view's id is the row position instead of R.id.button2.
        exdtext2.setId(i);
        
        TextView txtview=(TextView)v.findViewById(R.id.txtview);
        txtview.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova Bold.otf"));
        // Only the exact string "India" selects the rupee sign; every other value selects "$", and
        // a null country throws.
        if(((Product4) mylist.get(i)).country.equals("India"))
        {
        	// Unlike the Product3 list, the amount shown is rate; rate 40 gives "UP TO\n ₹ 40".
        	txtview.setText("UP TO\n" + " \u20B9" +" "+ ((Product4) mylist.get(i)).rate);	
        }
        else
        {
        	txtview.setText("UP TO\n" + " $" +" "+ ((Product4) mylist.get(i)).rate);
        }
	    return v;

	}
	 

	
	 /**
	  * The background step only returns urls[0]; the real loading happens in onPostExecute on the
	  * UI thread through RoundedImageLoader, so execute must be given at least one URL.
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
