/*
 * Backs the videos list with a JSONArray of video objects: count and items come straight from the
 * array, and updateData swaps in a new array and tells the list to redraw. getView reuses row
 * views through a holder kept in each row's tag, loads the thumbnail with Picasso and fills title
 * and description.
 */
package it.selsania.latendatvapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideosJSONAdapter extends BaseAdapter {
	Context videosAdapterContext;
	LayoutInflater videosLayoutInflater;
	JSONArray videosJsonArray;
	public VideosJSONAdapter(Context context,LayoutInflater layoutInflater){
		videosAdapterContext=context;
		videosLayoutInflater=layoutInflater;
		// An empty array keeps getCount at 0 until updateData supplies the feed.
		videosJsonArray=new JSONArray();
	}
	public int getCount(){
		return videosJsonArray.length();
	}
	
	public Object getItem(int i){
		// optJSONObject returns null for an index outside the array or an entry that is not an
		// object.
		return videosJsonArray.optJSONObject(i);
	}
	
	public long getItemId(int i){
		// The id is the position, so ids do not stay attached to a video after updateData.
		return i;
	}	
	public View getView(int position,View convertView, ViewGroup parent){
		
		ViewHolder holder;
		// A row is inflated only when no recycled view is passed; otherwise its holder is read
		// from the tag, saving the findViewById lookups.
		if(convertView==null){
			convertView=videosLayoutInflater.inflate(R.layout.videos_row_video,null);
			holder=new ViewHolder();
			holder.thumbnailImageView=(ImageView) convertView.findViewById(R.id.video_thumbnail);
			holder.titleTextView=(TextView) convertView.findViewById(R.id.video_title);
			holder.descriptionTextView=(TextView) convertView.findViewById(R.id.video_description);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		JSONObject jsonObject=(JSONObject)getItem(position);
		//THUMBNAIL
		if(jsonObject.has("thumbnail_large")){
			String thumbnailURL=jsonObject.optString("thumbnail_large");
			Picasso.with(videosAdapterContext).load(thumbnailURL).placeholder(R.drawable.ic_loading).into(holder.thumbnailImageView);
		} else {
			holder.thumbnailImageView.setImageResource(R.drawable.ic_loading);	            
	      }
		//TITLE & DESCRIPTION
		String videoTitle="";
		if(jsonObject.has("title")){
			videoTitle=jsonObject.optString("title");
		}
		String videoDescription="";
		if(jsonObject.has("description")){
			videoDescription=jsonObject.optString("description");			
		}
		holder.titleTextView.setText(videoTitle);
		holder.descriptionTextView.setText(videoDescription);
		return convertView;
	}
	public void updateData(JSONArray array){
		videosJsonArray=array;
		notifyDataSetChanged();
	}
 
	//ROW VIEW HOLDER
	private static class ViewHolder {
		public ImageView thumbnailImageView;
		public TextView titleTextView;
		public TextView descriptionTextView;
	}  
}
