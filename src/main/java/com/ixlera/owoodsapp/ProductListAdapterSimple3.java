/*
 * Shows a list of Product3 records, one row per item, each row inflated from list_item3. getView
 * fills the row's text views from the record, sets Proxima Nova fonts loaded from assets, and
 * passes the image URL to a RoundedImageLoader. The row button opens the description activity with
 * four record fields joined by commas. Rows whose type is "Refferal" hide that button and the
 * price label. Other rows show the price total with a rupee or dollar sign, chosen by country. Two
 * private helpers check whether a package is installed and show a dialog containing a tappable
 * link.
 */
package com.ixlera.owoodsapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.text.method.LinkMovementMethod;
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

public class ProductListAdapterSimple3 extends ArrayAdapter{
    
	String[] imageUrls;
	/**
	 * img and pat are shared by all rows and reassigned on every getView call, so after any call
	 * they hold the most recently built row's image view and URL.
	 */
	ImageView img;
	List mylist;
	 String pat; 
	 private int currImage = 0;
	 Context con;
	 
	 /**
	  * mylist is the same list handed to the ArrayAdapter superclass, so the positions getView
	  * receives index straight into it.
	  */
	 public ProductListAdapterSimple3(Context c, List objects) {
	        super(c, R.layout.list_item3, objects);
	        this.mylist = objects;
	        this.con = c;
	    }

	public View getView(final int i, View convertView, ViewGroup parent) {       
	                
	    // The LinearLayout is replaced two lines down, and convertView is ignored, so every call
	    // inflates and styles a brand-new row.
	    View v = new LinearLayout(getContext());            
	    LayoutInflater vi;
	    vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // attachToRoot is false because the list view attaches the returned row itself; parent is
	    // passed only so the layout params resolve.
	    v = vi.inflate(R.layout.list_item3, parent, false);
	    TextView id= (TextView) v.findViewById(R.id.id);	
	    id.setText(((Product3) mylist.get(i)).id);
		TextView btext= (TextView) v.findViewById(R.id.title);	
	    btext.setText(((Product3) mylist.get(i)).title);
	    // Each createFromAsset call reads the font file from assets again, once per text view on
	    // every row built.
	    btext.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova regular.ttf"));
	    
	    TextView btext2= (TextView) v.findViewById(R.id.des);	
	    btext2.setText(((Product3) mylist.get(i)).desc);
	    btext2.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova regular.ttf"));
	    
	    TextView txt1= (TextView) v.findViewById(R.id.text2);	
	    txt1.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova Bold.otf"));
	    TextView type1= (TextView) v.findViewById(R.id.text3);	
	    type1.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova regular.ttf"));
	    
	    TextView type= (TextView) v.findViewById(R.id.txttype);	
	    type.setText(((Product3) mylist.get(i)).type);
	    type.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova regular.ttf"));
	    
	    TextView txtdate= (TextView) v.findViewById(R.id.txtdate);	
	    txtdate.setText(((Product3) mylist.get(i)).Pendingdate);
	    txtdate.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova regular.ttf"));
	    
	    TextView type2= (TextView) v.findViewById(R.id.txt6);	
	    type2.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova Bold.otf"));
	    TextView type3= (TextView) v.findViewById(R.id.txt7);	
	    type3.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova Bold.otf"));
	    
	    TextView type4= (TextView) v.findViewById(R.id.txt);	
	    type4.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova regular.ttf"));
	    img = (ImageView) v.findViewById(R.id.image);
	    pat = ((Product3) mylist.get(i)).img_url;
	    RoundedImageLoader imgnew=new RoundedImageLoader(con,150);
 	    
        imgnew.DisplayImage(pat, img);
        
        Button exd=(Button)v.findViewById(R.id.button1);
        exd.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				// The listener captures the final position i and reads mylist.get(i) when clicked,
				// so it sees whatever record sits at that position at click time.
				Intent ii =new Intent(getContext(),description.class);
				// The extra is id,Usrid,rate,Adminid joined by commas, e.g. "12,7,40,3"; whoever
				// reads it must split on commas in this order.
				ii.putExtra("userid", ((Product3) mylist.get(i)).id + "," + ((Product3) mylist.get(i)).Usrid  + "," + ((Product3) mylist.get(i)).rate + "," + ((Product3) mylist.get(i)).Adminid);
				getContext().startActivity(ii);
			}
		});
        TextView exdtext=(TextView)v.findViewById(R.id.button2);
        exdtext.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova Semibold.otf"));
        // After this the view's id is the row position, not R.id.button2, so a later
        // findViewById(R.id.button2) on this row no longer finds it.
        exdtext.setId(i);
        TextView txtview=(TextView)v.findViewById(R.id.txtview);
        txtview.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Proxima Nova Bold.otf"));
        // Exact, case-sensitive match on the type text; a null type throws here.
        if ("Refferal".contentEquals(((Product3) mylist.get(i)).type.toString())){
        	Button btnext=(Button)v.findViewById(R.id.button1);
        	// INVISIBLE keeps the button's space in the layout, so Refferal rows keep the same
        	// height and alignment as other rows.
        	btnext.setVisibility(View.INVISIBLE);
        	txtview.setVisibility(View.INVISIBLE);
        	type4.setVisibility(View.VISIBLE);
        }else{
        	txtview.setVisibility(View.VISIBLE);
            type4.setVisibility(View.INVISIBLE);
        	}
        if(((Product3) mylist.get(i)).country.equals("India"))
        {
        	// For ptotal 500 the text is "UPTO \n ₹ 500", shown on two lines.
        	txtview.setText("UPTO \n" + " \u20B9" +" "+ ((Product3) mylist.get(i)).ptotal);	
        }
        else
        {
        	txtview.setText("UPTO \n" + " $" +" "+ ((Product3) mylist.get(i)).ptotal);
        }
	    return v;

	}
	 
	/**
	 * The string is passed to getPackageInfo as a package name. A NameNotFoundException means the
	 * package is not installed, so the method returns false.
	 */
	private boolean appInstalledOrNot(String url,Context conn)
	 {
		PackageManager packageManager = conn.getPackageManager();
		boolean app_installed = false;
		try
		{
			packageManager.getPackageInfo(url,PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			app_installed = false;
		}
		return app_installed ;
	}
	/**
	 * Shows mess as an HTML anchor in a dialog; pressing Ok parses mess as a Uri and starts an
	 * ACTION_VIEW intent for it.
	 */
	private void showSimplePopUp(final Context conn,final String mess) 
	{
	    AlertDialog.Builder helpBuilder = new AlertDialog.Builder(conn);
	    helpBuilder.setTitle("Please click the link below to install from play store." );
	    helpBuilder.setMessage(Html.fromHtml("<a href=" + mess + ">" + mess + "</a>"));

	    helpBuilder.setPositiveButton("Ok",
	            new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    
	                	Uri uri = Uri.parse(mess);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						conn.startActivity(intent);
						
	                }
	                 });
	    

	    // Remember, create doesn't show the dialog
	    AlertDialog helpDialog = helpBuilder.create();
	    // LinkMovementMethod on the dialog's message view makes the anchor tappable; the view is
	    // looked up from the dialog only after show().
	    helpDialog.show();
	    ((TextView) helpDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
	}
	 
	
	 /**
	  * doInBackground returns the first URL unchanged, and onPostExecute runs on the UI thread,
	  * where the URL goes to a RoundedImageLoader; execute needs at least one URL or urls[0]
	  * throws.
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
