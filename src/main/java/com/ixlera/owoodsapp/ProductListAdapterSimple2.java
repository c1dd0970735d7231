/*
 * Builds list_item2 rows from Product2 items. Id, title and description are filled, two extra
 * labels only get fonts, and the image URL goes to a RoundedImageLoader. The rate is shown as an
 * UP TO offer with a currency sign chosen by country. The single button opens the description
 * activity with the item's fields joined by commas.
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

public class ProductListAdapterSimple2 extends ArrayAdapter {
	
	ImageView img;
	String pat;
	private int currImage = 0;
	String[] imageUrls;
	List mylist;
	Context con;
	LinearLayout lnshow;
	String va;

	/**
	 * Keeps the list for getView and the click handler; each element is cast to Product2.
	 */
	public ProductListAdapterSimple2(Context context, List objects) {
		super(context, R.layout.list_item2, objects);
		mylist = objects;
		con=context;

	}

	/**
	 * No row recycling: every call inflates a new view and loads each font from assets again.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LinearLayout rowview = new LinearLayout(getContext());
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView = inflater.inflate(R.layout.list_item2, parent, false);

		final TextView txtid = (TextView) rowView.findViewById(R.id.id);
		txtid.setText(((Product2) mylist.get(position)).id);

		final TextView txtid1 = (TextView) rowView.findViewById(R.id.title);
		txtid1.setText(((Product2) mylist.get(position)).title);
		txtid1.setTypeface(Typeface.createFromAsset(con.getAssets(),
				"fonts/Proxima Nova regular.ttf"));
		final TextView txtid2 = (TextView) rowView.findViewById(R.id.des);
		txtid2.setText(((Product2) mylist.get(position)).desc);
		txtid2.setTypeface(Typeface.createFromAsset(con.getAssets(),
                "fonts/Proxima Nova regular.ttf"));
        // text2 and text3 keep the layout's text; only their fonts are set here.
        final TextView txtid6 = (TextView) rowView.findViewById(R.id.text2);
        txtid6.setTypeface(Typeface.createFromAsset(con.getAssets(),
                "fonts/Proxima Nova Bold.otf"));
        final TextView txtid7 = (TextView) rowView.findViewById(R.id.text3);
        txtid7.setTypeface(Typeface.createFromAsset(con.getAssets(),
                "fonts/Proxima Nova regular.ttf"));


		// img and pat are shared fields, left holding the most recent row's values.
		img = (ImageView) rowView.findViewById(R.id.image);
		pat = ((Product2) mylist.get(position)).img_url;
		RoundedImageLoader rounde = new RoundedImageLoader(con,150);
		rounde.DisplayImage(pat, img);


		final TextView txtid11 = (TextView) rowView.findViewById(R.id.button1);
		txtid11.setTypeface(Typeface.createFromAsset(con.getAssets(),
				"fonts/Proxima Nova Semibold.otf"));

		txtid11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent ii = new Intent(getContext(), description.class);
				// The extra is id,Usrid,rate,Adminid, for example 7,u3,50,a1, read by position at
				// click time.
				ii.putExtra("userid", ""+((Product2) mylist.get(position)).id
						+","+((Product2) mylist.get(position)).Usrid+","+((Product2) mylist.get(position)).rate
						+","+((Product2) mylist.get(position)).Adminid);
				getContext().startActivity(ii);
			}
		});

		lnshow =  (LinearLayout) rowView.findViewById(R.id.lay1);

		final TextView txtid30 = (TextView) rowView.findViewById(R.id.txtview);
		txtid30.setTypeface(Typeface.createFromAsset(con.getAssets(),
				"fonts/Proxima Nova Bold.otf"));
		// An exact match on India picks ₹, and anything else picks $. For rate 500 in India the
		// label is UP TO, a line break, then " ₹ 500" with a leading space. Country must be
		// non-null.
		if(((Product2) mylist.get(position)).country.equals("India")){

			txtid30.setText("UP TO"+"\n"+" ₹ "+((Product2) mylist.get(position)).rate);

		}else{

			txtid30.setText("UP TO"+"\n"+" $ "+((Product2) mylist.get(position)).rate);

		}


		return rowView;
		
	}
	

	/**
	 * Passes the first URL straight through and, on the UI thread, displays it in the stored
	 * ImageView with a new RoundedImageLoader.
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
