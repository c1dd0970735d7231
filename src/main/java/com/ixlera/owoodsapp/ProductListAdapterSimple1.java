/*
 * Builds rows the same way as ProductListAdapterSimple, but from Product1 items and list_item1.
 * The id view is found but left unfilled, and the rate uses the bold font. The two buttons differ:
 * the first opens reusedescrption and the second opens description, both with the same
 * comma-joined extra. Every list element must be a Product1.
 */
package com.ixlera.owoodsapp;

import android.content.Context;
import android.content.Intent;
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

public class ProductListAdapterSimple1 extends ArrayAdapter {
	
	ImageView img;
	String pat;
	private int currImage = 0;
	String[] imageUrls;
	List mylist;
	Context con;

	/**
	 * Binds the adapter to list_item1 and keeps the list for the position lookups in getView and
	 * its click handlers.
	 */
	public ProductListAdapterSimple1(Context context, List objects) {
		super(context, R.layout.list_item1, objects);
		mylist = objects;
		con=context;

	}

	/**
	 * Builds a fresh row and fresh Typefaces on each call; convertView is never used.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LinearLayout rowview = new LinearLayout(getContext());
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.list_item1, parent, false);
		
	  // Only looked up; its text stays whatever list_item1 gives it.
	  final TextView txtid = (TextView) rowView.findViewById(R.id.id);

		final TextView txtid1 = (TextView) rowView.findViewById(R.id.title);
		txtid1.setText(((Product1) mylist.get(position)).title);
		txtid1.setTypeface(Typeface.createFromAsset(con.getAssets(),
				"fonts/Proxima Nova regular.ttf"));
		final TextView txtid2 = (TextView) rowView.findViewById(R.id.des);
		txtid2.setText(((Product1) mylist.get(position)).desc);
		txtid2.setTypeface(Typeface.createFromAsset(con.getAssets(),
				"fonts/Proxima Nova regular.ttf"));


		// These fields are overwritten on each call, so they hold the last row built.
		img = (ImageView) rowView.findViewById(R.id.image);
		pat = ((Product1) mylist.get(position)).img_url;
		RoundedImageLoader rounde = new RoundedImageLoader(con,150);
		rounde.DisplayImage(pat, img);


		final TextView txtid7 = (TextView) rowView.findViewById(R.id.button1);
		txtid7.setTypeface(Typeface.createFromAsset(con.getAssets(),
				"fonts/Proxima Nova Semibold.otf"));

		// The first button goes to reusedescrption. For id 7, user u3, rate 50 and admin a1 the
		// extra is 7,u3,50,a1, read from the list at click time.
		txtid7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent ii = new Intent(getContext(),reusedescrption.class);
				ii.putExtra("userid", ""+((Product1) mylist.get(position)).id
						+","+((Product1) mylist.get(position)).Usrid+","+((Product1) mylist.get(position)).rate
						+","+((Product1) mylist.get(position)).Adminid);
				getContext().startActivity(ii);
			}
		});


		final TextView txtid10 = (TextView) rowView.findViewById(R.id.button2);
		txtid10.setTypeface(Typeface.createFromAsset(con.getAssets(),
				"fonts/Proxima Nova Semibold.otf"));

		// The second button goes to description with the same extra string.
		txtid10.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				Intent ii = new Intent(getContext(), description.class);
				ii.putExtra("userid", ""+((Product1) mylist.get(position)).id
						+","+((Product1) mylist.get(position)).Usrid+","+((Product1) mylist.get(position)).rate
						+","+((Product1) mylist.get(position)).Adminid);
				getContext().startActivity(ii);
			}
		});

		final TextView txtid20 = (TextView) rowView.findViewById(R.id.rate);
		txtid20.setText(((Product1) mylist.get(position)).rate);
		txtid20.setTypeface(Typeface.createFromAsset(con.getAssets(),
				"fonts/Proxima Nova Bold.otf"));

		final TextView txtid30 = (TextView) rowView.findViewById(R.id.txtview);
		txtid30.setTypeface(Typeface.createFromAsset(con.getAssets(),
				"fonts/Proxima Nova Bold.otf"));
		// Case-sensitive: India gives ₹, and any other non-null country gives $. A null country
		// throws NullPointerException.
		if(((Product1) mylist.get(position)).country.equals("India")){
			txtid30.setText("₹");
		}else{
			txtid30.setText("$");
		}


		return rowView;
		
	}
	

	/**
	 * Returns its first argument unchanged off the UI thread, then loads it into the stored
	 * ImageView in onPostExecute.
	 */
	private class ImageDownloader extends AsyncTask<String, Void, String> {
		ImageView bmImage;

		public ImageDownloader(ImageView bmImage) {
			this.bmImage = bmImage;
		}

		protected String doInBackground(String... urls) {
			String urldisplay = urls[0];
			
			return urldisplay;
		}

		protected void onPostExecute(String result) {

			RoundedImageLoader rounde = new RoundedImageLoader(con,150);
			rounde.DisplayImage(result, bmImage);
		}
	}

}
