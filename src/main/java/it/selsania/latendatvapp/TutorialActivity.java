/*
 * Runs a step-by-step tutorial on one screen, where each handler receives the clicked view, hides
 * the control that led to it and reveals the next hint. The steps run tabsSection, homeSection,
 * newsSection, then a tap on the fetched post (fakeNewsClick) and finally a long press handled by
 * onLongClick. newsSection creates the shared holder and fills it from an asynchronous Facebook
 * Graph feed request, and fakeNewsClick reads the link that request leaves there, so it needs
 * newsSection to have run first.
 */
package it.selsania.latendatvapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class TutorialActivity extends Activity implements View.OnLongClickListener{
	ViewHolder holder;
	/**
	 * Graph API feed query; onSuccess expects a JSON object whose "data" array holds the posts.
	 */
	public static final String FB_QUERY_URL="https://graph.facebook.com/PAGE_ID/feed?access_token=APP_ID%7CAPP_SECRET";
	/**
	 * Shared between newsSection, its two async callbacks and fakeNewsClick: the text view showing
	 * the fetched post and the link a tap on it opens.
	 */
	public static class ViewHolder {
	    public TextView contentTextView;
	    public String newsUrl;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial);
		// The listener is attached at creation, but this view only becomes visible in
		// fakeNewsClick, so the long press is the last step.
		TextView txtView=(TextView)findViewById(R.id.tutorial_fake_news_longclick);
		txtView.setOnLongClickListener(this);
	}
	public void exitTutorial(View view){
		
		finish();
		System.exit(0);
	}	
	public void tabsSection(View view){
			
		Button bContinue=(Button)findViewById(R.id.tutorial_tabs_continue_button);
		bContinue.setVisibility(View.GONE);		
		TextView txtView=(TextView)findViewById(R.id.tutorial_tabs_text);
		txtView.setVisibility(View.VISIBLE);
		bContinue=(Button)findViewById(R.id.tutorial_home_continue_button);
		bContinue.setVisibility(View.VISIBLE);
	
	}
	public void homeSection(View view){
		
		Button bContinue=(Button)findViewById(R.id.tutorial_home_continue_button);
		bContinue.setVisibility(View.GONE);		
		TextView txtView=(TextView)findViewById(R.id.tutorial_home_text);
		txtView.setVisibility(View.VISIBLE);
		ImageView imgLive=(ImageView) findViewById(R.id.tutorial_livestream_button);
		imgLive.setVisibility(View.VISIBLE);	
		
	}
	public void newsSection(View view){
		//LIVESTREAM BUTTON
		Uri stream=Uri.parse("rtsp://mobilestr.livestream.com/livestreamiphone/examplechannel");
		// Any app handling ACTION_VIEW for the rtsp URI may play the stream; if none is installed
		// a toast is shown and the tutorial still moves on.
		Intent liveStream = new Intent(Intent.ACTION_VIEW,stream);
		try{
			startActivity(liveStream);
		}catch(ActivityNotFoundException e){
			Toast.makeText(this,"Nessuna applicazione per riprodurre la diretta",Toast.LENGTH_LONG).show();
		}
		TextView txtView=(TextView)findViewById(R.id.tutorial_news_text);
		txtView.setVisibility(View.VISIBLE);
		
		holder = new ViewHolder();
		holder.contentTextView=(TextView)findViewById(R.id.tutorial_fake_news);
		view.setTag(holder);
		AsyncHttpClient client=new AsyncHttpClient();
		client.setUserAgent(".NET Framework");			
		// The request is asynchronous, so the lines after this call run before either callback;
		// the post view is shown at once and filled in later.
		client.get(FB_QUERY_URL, new JsonHttpResponseHandler(){		
			@Override
			public void onSuccess(int statuscode,Header[] header,JSONObject jsonObject){
				// Only the first post of the "data" array is used.
				JSONObject tutorialNewsJSONObject=jsonObject.optJSONArray("data").optJSONObject(0);				
				JSONObject from_jsonObject=tutorialNewsJSONObject.optJSONObject("from");
				String news;
				// A post from the page's own name shows its message plus publish time, else its
				// story, else a placeholder; a post by anyone else shows a line naming that
				// author.
				if(from_jsonObject.has("name") && from_jsonObject.optString("name").equals("Canale Esempio")){
					if(tutorialNewsJSONObject.has("message")){
						news=tutorialNewsJSONObject.optString("message")+"\nPubblicato: ";
						// Takes the first 19 characters and swaps the T, e.g.
						// "YYYY-MM-DDTHH:MM:SS+0000" becomes "YYYY-MM-DD HH:MM:SS".
						String publishedTime=tutorialNewsJSONObject.optString("updated_time").substring(0,19).replace('T',' ');
						news=news+publishedTime;	
					}else if(tutorialNewsJSONObject.has("story")){
						news=tutorialNewsJSONObject.optString("story");
					}else{
						news = "Messaggio vuoto";				
					}
				}else{
					news=from_jsonObject.optString("name")+" ha pubblicato un messaggio nella bacheca de Canale Esempio";
				}		        
		        holder.contentTextView.setText(news);	        
		        // Html.fromHtml turns entities such as &amp; in the link back into plain
		        // characters before it is stored.
		        holder.newsUrl=Html.fromHtml(tutorialNewsJSONObject.optString("link")).toString();
			}
			@Override
			public void onFailure(int statusCode,Header[] headers,Throwable throwable,JSONObject errorResponse){
				holder.contentTextView.setText("Non è stato possibile inviare la richiesta a Facebook, questa è una notizia di prova.");
				holder.newsUrl="https://www.facebook.com/pages/Canale-Esempio/PAGE_ID?ref=aymt_homepage_panel";
			}
		});
		
		ImageView imgLive=(ImageView) findViewById(R.id.tutorial_livestream_button);
		imgLive.setVisibility(View.GONE);
		holder.contentTextView.setVisibility(View.VISIBLE);

	}
	/**
	 * Opens the post's link in a browser, then replaces the post view with the long-press view
	 * carrying the same text, which the user must long-press to finish.
	 */
	public void fakeNewsClick(View view){
		Intent brw = new Intent(Intent.ACTION_VIEW);
		// newsUrl is set only in the async callbacks, so before a reply it is still null and the tap
		// does nothing.
		if(holder.newsUrl==null)return;
		brw.setData(Uri.parse(holder.newsUrl));
		startActivity(brw);
		TextView txtView=(TextView)findViewById(R.id.tutorial_fake_news);	
		txtView.setVisibility(View.GONE);
		txtView=(TextView)findViewById(R.id.tutorial_news_longclick_text);
		txtView.setVisibility(View.VISIBLE);
		
		txtView = (TextView)findViewById(R.id.tutorial_fake_news_longclick);	
		txtView.setText(holder.contentTextView.getText());
		txtView.setVisibility(View.VISIBLE);		
	}
	
	/**
	 * Hides the long-press view and shows the videos hint and the final exit button; returning
	 * true consumes the press.
	 */
	public boolean onLongClick(View v){
		
		TextView txtView=(TextView)findViewById(R.id.tutorial_fake_news_longclick);
		txtView.setVisibility(View.GONE);		
		txtView=(TextView)findViewById(R.id.tutorial_videos_text);
		txtView.setVisibility(View.VISIBLE);
		Button bContinue=(Button)findViewById(R.id.tutorial_final_exit_button);
		bContinue.setVisibility(View.VISIBLE);
		return true;
	}	
}
