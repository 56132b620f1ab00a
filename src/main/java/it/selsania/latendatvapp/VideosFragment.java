/*
 * Shows a list of videos fetched from Vimeo's public JSON feed for one channel. onCreateView sets
 * up the list with an empty VideosJSONAdapter and starts the request, whose success callback swaps
 * the whole array into the adapter. Tapping a row opens the video's URL, a long press shares its
 * title and URL through a chooser, and a separate button opens the live RTSP stream.
 */
package it.selsania.latendatvapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class VideosFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
		
	ListView videosListView;
	VideosJSONAdapter videosJSONAdapter;
	private static final String QUERY_URL="https://vimeo.com/api/v2/examplechannel/videos.json";
	@Override	
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) { 
		View rootView = inflater.inflate(R.layout.videos_fragment,container,false);
		
		ImageView liveStreamButton=(ImageView) rootView.findViewById(R.id.videos_livestream_button);		
		liveStreamButton.setOnClickListener(this);	
		
		videosListView=(ListView) rootView.findViewById(R.id.videos_listview);
		videosListView.setOnItemClickListener(this);
		videosListView.setOnItemLongClickListener(this);
		
		// The adapter starts empty, so the list shows no rows until the request succeeds.
		videosJSONAdapter=new VideosJSONAdapter (getActivity(),getActivity().getLayoutInflater());
		videosListView.setAdapter(videosJSONAdapter);
		videosProcedure();
		return rootView;		          
	}	
	private void videosProcedure(){
		AsyncHttpClient client=new AsyncHttpClient();
		client.setUserAgent(".NET Framework");		
		client.get(QUERY_URL, new JsonHttpResponseHandler(){		
			@Override
			public void onSuccess(int statuscode,Header[] header,JSONArray jsonArray){
				videosJSONAdapter.updateData(jsonArray);
			}
			@Override
			public void onFailure(int statusCode,Header[] headers,Throwable throwable,JSONObject errorResponse){
				// The callback can arrive after the fragment is detached, when getActivity()
				// returns null and there is no context for the toast.
				if(getActivity()==null)return;
				Toast.makeText(getActivity(),"Problema nella ricezione dati da Vimeo",Toast.LENGTH_LONG).show();					         
			}
		});
	}
	public void onItemClick(AdapterView<?>av,View view,int position,long 
			id){
			// The URL goes through Html.fromHtml so HTML entities in it, such as &amp;, are turned
			// back into plain characters before parsing.
			String videoUrl=Html.fromHtml(((JSONObject)videosJSONAdapter.getItem(position)).optString("url")).toString();
			Intent brw = new Intent(Intent.ACTION_VIEW);
			brw.setData(Uri.parse(videoUrl));
			startActivity(brw);
	}
		/**
		 * Returning true consumes the long press, so it only shares and does not also fire the
		 * tap.
		 */
		public boolean onItemLongClick(AdapterView<?>av,View view,int position,long id){
			JSONObject jsonObject=(JSONObject)videosJSONAdapter.getItem(position);
			setVideosShareIntent(jsonObject);		
			return true;
		}
		private void setVideosShareIntent(JSONObject jsonShareVideo){							
			Intent videosShareIntent=new Intent(Intent.ACTION_SEND);
			videosShareIntent.setType("text/plain");
			videosShareIntent.putExtra(Intent.EXTRA_SUBJECT,jsonShareVideo.optString("title"));
	    // The URL is shared as received, without the Html.fromHtml step that onItemClick applies.
	    videosShareIntent.putExtra(Intent.EXTRA_TEXT,jsonShareVideo.optString("url"));
	    startActivity(Intent.createChooser(videosShareIntent,"Condividi tramite:"));
		}
		@Override
		public void onClick(View v){
			// Only the live stream button is registered with this listener; any other id falls to
			// default and is ignored.
			switch(v.getId()){
			case R.id.videos_livestream_button:
				Uri stream=Uri.parse("rtsp://mobilestr.livestream.com/livestreamiphone/examplechannel");
				Intent liveStream = new Intent(Intent.ACTION_VIEW,stream);
				// Without a player for the rtsp URI startActivity throws, which is caught and
				// turned into a toast.
				try{
					startActivity(liveStream);
				}catch(ActivityNotFoundException e){
					Toast.makeText(getActivity(),"Nessuna applicazione per riprodurre la diretta",Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;					
			}
		}
}
