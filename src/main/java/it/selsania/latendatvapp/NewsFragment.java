/*
 * Lists a feed fetched as JSON from TutorialActivity.FB_QUERY_URL, handing its data array to a
 * NewsJSONAdapter that renders the rows of a ListView. A tap opens an item's link, and a long
 * press shares it through a chooser. The adapter starts empty, and the list fills only when the
 * asynchronous request succeeds; on failure a toast is shown and the list stays as it was.
 */
package it.selsania.latendatvapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView
        .OnItemLongClickListener {

	ListView newsListView;
	NewsJSONAdapter newsJSONAdapter;
	public static final String QUERY_URL = TutorialActivity.FB_QUERY_URL;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.news_fragment, container,
				false);

		//  News Adapter
		newsListView = (ListView) rootView.findViewById(R.id.news_listview);
		newsListView.setOnItemClickListener(this);
		newsListView.setOnItemLongClickListener(this);
		// Starts with an empty array, so the list is blank until newsProcedure's callback passes
		// data in through updateData.
		newsJSONAdapter = new NewsJSONAdapter(getActivity(), getActivity().getLayoutInflater());
		newsListView.setAdapter(newsJSONAdapter);

		//  Settaggio Header Facebook Link Cliccabile
		TextView newsHeader = (TextView) rootView.findViewById(R.id.news_header);
		// LinkMovementMethod makes links inside the header text respond to taps.
		newsHeader.setMovementMethod(LinkMovementMethod.getInstance());

		//  Caricamento Dati News Fragment
		newsProcedure();

		return rootView;
	}

	// ---- Procedura News Fragment -----------------------------------------------------------
	public void newsProcedure() {
		// Fires an asynchronous GET; the callback runs after onCreateView returns and swaps the
		// adapter's data in a single step.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setUserAgent(".NET Framework");
		client.get(QUERY_URL, new JsonHttpResponseHandler() {
			// Runs when the body parses as a JSON object. Only its data array is kept, and
			// updateData replaces whatever the list held before; optJSONArray gives null when data
			// is missing, and that null is passed on as is.
			@Override
			public void onSuccess(int statuscode, Header[] header, JSONObject object) {
				//  Prendi l'array di dati
				JSONArray newsJSONArray = object.optJSONArray("data");
				//  Passa i dati all'adattatore
				newsJSONAdapter.updateData(newsJSONArray);
			}

			// Failure only shows a toast; the getActivity check avoids building one once the
			// fragment is detached.
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			                      JSONObject errorResponse) {
				//  Errore nella ricezione dati
				if (getActivity() == null) return;
				Toast.makeText(getActivity(), "Problema nella ricezione dati da Facebook", Toast
						.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * position indexes the adapter's array directly. Html.fromHtml decodes entities in the link,
	 * so for example a?x=1&amp;y=2 becomes a?x=1&y=2 before it is parsed as a URI.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//  Prendi l'oggetto del News dall'id passato nel position
		String newsUrl = Html.fromHtml(((JSONObject) newsJSONAdapter.getItem(position)).optString("link")).toString();

		//  Apri il browser e manda l'utente direttamente alla news scelta
		Intent brw = new Intent(Intent.ACTION_VIEW);
		brw.setData(Uri.parse(newsUrl));
		startActivity(brw);
	}

	/**
	 * Returning true consumes the long press, so onItemClick does not also open the link.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		//  Prendi l'oggetto del News dall'id passato nel position
		JSONObject jsonObject = (JSONObject) newsJSONAdapter.getItem(position);
		setNewsShareIntent(jsonObject);
		return true;
	}

	/**
	 * Shares the raw link string, without the Html.fromHtml decoding that onItemClick uses, so
	 * encoded entities stay as they are.
	 */
	private void setNewsShareIntent(JSONObject jsonShareVideo) {
		Intent newsShareIntent = new Intent(Intent.ACTION_SEND);
		newsShareIntent.setType("text/plain");
		newsShareIntent.putExtra(Intent.EXTRA_TEXT, jsonShareVideo.optString("link"));
		startActivity(Intent.createChooser(newsShareIntent, "Condividi tramite:"));
	}

}
