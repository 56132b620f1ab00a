/*
 * Adapts a JSONArray of feed posts to ListView rows, each a single text view. The array starts
 * empty and is swapped whole by updateData, which tells the list to redraw. getView builds each
 * row's text from the post's author, then from its message, its story or a fixed fallback.
 */
package it.selsania.latendatvapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsJSONAdapter extends BaseAdapter {

	Context newsAdapterContext;
	LayoutInflater newsLayoutInflater;
	/**
	 * Replaced as a whole by updateData and never changed in place here; getCount and getItem read
	 * its current value.
	 */
	JSONArray newsJsonArray;

	public NewsJSONAdapter(Context context, LayoutInflater inflater) {
		this.newsAdapterContext = context;
		this.newsLayoutInflater = inflater;
		newsJsonArray = new JSONArray();
	}

	@Override
	public int getCount() {
		return newsJsonArray.length();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an index out of range or for an entry that is not a JSON object.
		return newsJsonArray.optJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they identify rows only within the current array and do not
		// survive updateData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Recycled rows keep their ViewHolder in the view's tag, so findViewById runs only when a
		// row is first inflated.
		if (convertView == null) {
			convertView = newsLayoutInflater.inflate(R.layout.news_row_news, null);
			holder = new ViewHolder();
			holder.contentTextView = (TextView) convertView.findViewById(R.id.news_text_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//  Prendi l'oggetto e i campi contenuto del News
		JSONObject jsonObject = (JSONObject) getItem(position);
		// Each post is expected to carry a from object, whose name decides the text format below.
		JSONObject from_jsonObject = jsonObject.optJSONObject("from");

		String rowContent;

		// Manipolazione della stringa
		if (! from_jsonObject.has("name")
				|| ! from_jsonObject.optString("name").equals("La Tenda Tv")) {
			rowContent = from_jsonObject.optString("name") + " ha pubblicato un messaggio nella bacheca de La Tenda Tv";
		} else {
			if (jsonObject.has("message")) {
				rowContent = jsonObject.optString("message") + "\nPubblicato: ";
				// Keeps the first 19 characters of updated_time, so a value shaped
				// yyyy-MM-ddTHH:mm:ss plus an offset becomes yyyy-MM-dd HH:mm:ss; a value shorter
				// than 19 characters throws StringIndexOutOfBoundsException.
				String publishedTime = jsonObject.optString("updated_time").substring(0, 19).replace('T', ' ');
				rowContent = rowContent + publishedTime;
			} else if (jsonObject.has("story")) {
				rowContent = jsonObject.optString("story");
			} else {
				rowContent = "Messaggio vuoto";
			}
		}

		//  Settiamo i campi che ci interessano in quella determinata riga
		holder.contentTextView.setText(rowContent);
		return convertView;
	}

	/**
	 * Call on the main thread; notifyDataSetChanged makes the ListView query getCount and getView
	 * again.
	 */
	public void updateData(JSONArray jsonArray) {
		//  Aggiorna l'array delle news
		this.newsJsonArray = jsonArray;
		//  Notifichiamo l'AdapterView del cambiamento dei dati
		notifyDataSetChanged();
	}

	public static class ViewHolder {

		public TextView contentTextView;

	}

}
