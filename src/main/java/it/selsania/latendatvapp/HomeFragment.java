/*
 * Builds the home screen: a live stream button plus two video slots, each a title and a thumbnail,
 * filled from the first two entries of a Vimeo user's video list fetched as JSON. While the
 * request runs, a non-cancelable progress dialog covers the screen, and the offline check or a
 * callback closes it. The two HomeVideo holders are shared state: the network callback writes
 * their title, thumbnail and URL, and the click handlers read videoUrl. A tap opens that URL, a
 * long press shares it, and the live stream button opens a fixed RTSP address.
 */
package it.selsania.latendatvapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * Slot for entry 0 of the response; homeVideo2 takes entry 1. Both are created in onCreateView
	 * before the request starts, so the callbacks can always reach them.
	 */
	HomeVideo homeVideo1;
	HomeVideo homeVideo2;
	/**
	 * Shown in onCreateView and dismissed either by the offline branch or by a callback, but a
	 * callback dismisses it only while the fragment is still attached.
	 */
	ProgressDialog homeProgressDialog;
	/**
	 * Endpoint returning the user's videos as a JSON array; homeProcedure reads title,
	 * thumbnail_large and url from its elements.
	 */
	public static final String QUERY_URL = "https://vimeo.com/api/v2/selsania/videos.json";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//  Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.home_fragment, container,
				false);

		//  OnClick liveStream
		ImageView liveStreamButton = (ImageView) rootView
				.findViewById(R.id.home_livestream_button);
		// The fragment itself handles every click and long click, dispatching on view id in
		// onClick and onLongClick.
		liveStreamButton.setOnClickListener(this);

		//  homeVideo1
		homeVideo1 = new HomeVideo();
		// Title and thumbnail get the same listeners, so tapping either opens the same video and
		// long-pressing either shares it.
		homeVideo1.videoTitle = (TextView) rootView.findViewById(R.id.home_video_textview_1);
		homeVideo1.videoTitle.setOnClickListener(this);
		homeVideo1.videoTitle.setOnLongClickListener(this);
		homeVideo1.videoThumbnail = (ImageView) rootView.findViewById(R.id.home_video_thumbnail_1);
		homeVideo1.videoThumbnail.setOnClickListener(this);
		homeVideo1.videoThumbnail.setOnLongClickListener(this);

		//  homeVideo2
		homeVideo2 = new HomeVideo();
		homeVideo2.videoTitle = (TextView) rootView.findViewById(R.id.home_video_textview_2);
		homeVideo2.videoTitle.setOnClickListener(this);
		homeVideo2.videoTitle.setOnLongClickListener(this);
		homeVideo2.videoThumbnail = (ImageView) rootView.findViewById(R.id.home_video_thumbnail_2);
		homeVideo2.videoThumbnail.setOnClickListener(this);
		homeVideo2.videoThumbnail.setOnLongClickListener(this);

		//  Create & Show a SD
		homeProgressDialog = new ProgressDialog(getActivity());
		homeProgressDialog.setMessage("Caricamento dati");
		homeProgressDialog.setCancelable(false);
		// Not cancelable, so the back key cannot close it; it stays until the offline branch or a
		// callback dismisses it.
		homeProgressDialog.show();

		//  Controllo Connessione ad Internet
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context
				.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// A missing active network counts as offline, while a network that is still connecting
		// counts as online.
		boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
		// Offline: the progress dialog gives way to a dialog offering network settings.
		// homeProcedure still runs below, so the request is attempted anyway.
		if (! isConnected){
			homeProgressDialog.dismiss();
			showNoConnectionDialog(getActivity());
		}

		//  Avvia Procedura Caricamento Dati Home Fragment
		homeProcedure();

		return rootView;
	}

	/**
	 * Starts an asynchronous GET of QUERY_URL; the handler's callbacks run later, after
	 * onCreateView has returned the view, and fill the two slots in place.
	 */
	public void homeProcedure() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setUserAgent(".NET Framework");
		client.get(QUERY_URL, new JsonHttpResponseHandler() {
			// Runs when the body parses as a JSON array. The getActivity check skips all work once
			// the fragment is detached, since Picasso needs its context.
			@Override
			public void onSuccess(int statuscode, Header[] header, JSONArray jsonArray) {
				//  Nulla da mostrare se l'utente ha lasciato la schermata
				if (getActivity() == null) return;
				//  Chiudi SD
				homeProgressDialog.dismiss();

				//  Primo video della risposta
				JSONObject homeVideoJSONObject = jsonArray.optJSONObject(0);
				// An empty array leaves both slots with their layout defaults and videoUrl null,
				// so clicks on them do nothing.
				if (homeVideoJSONObject == null) return;

				//  Informazioni Video
				homeVideo1.videoTitle.setText(homeVideoJSONObject.optString("title"));
				// The ic_loading placeholder stays in the view while Picasso downloads the image.
				homeVideo1.videoThumbnailURL = homeVideoJSONObject.optString("thumbnail_large");
				Picasso.with(getActivity()).load(homeVideo1.videoThumbnailURL).placeholder(R
						.drawable.ic_loading).into(homeVideo1.videoThumbnail);
				// Once this is set, the null checks in onClick let this slot open; a missing url
				// key gives an empty string rather than null.
				homeVideo1.videoUrl = homeVideoJSONObject.optString("url");

				//  Secondo video della risposta
				homeVideoJSONObject = jsonArray.optJSONObject(1);
				// A one-element array fills slot 1 and stops here, leaving slot 2 at its defaults
				// with videoUrl null.
				if (homeVideoJSONObject == null) return;

				//  Informazioni Video
				homeVideo2.videoTitle.setText(homeVideoJSONObject.optString("title"));
				homeVideo2.videoThumbnailURL = homeVideoJSONObject.optString("thumbnail_large");
				Picasso.with(getActivity()).load(homeVideo2.videoThumbnailURL).placeholder(R
						.drawable.ic_loading).into(homeVideo2.videoThumbnail);
				homeVideo2.videoUrl = homeVideoJSONObject.optString("url");

			}

			// Failure path: dismisses the dialog and shows a toast, leaving both slots unfilled
			// with videoUrl null.
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			                      JSONObject errorResponse) {
				if (getActivity() == null) return;
				//  Chiudi SD
				homeProgressDialog.dismiss();
				Toast.makeText(getActivity(), "Problema nella ricezione dati da Vimeo", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
			                      Throwable throwable) {
				// Failures with a plain-text body land here. The cast to JSONObject picks the
				// overload above, because a bare null would match both the JSONObject and the
				// JSONArray variants of onFailure.
				onFailure(statusCode, headers, throwable, (JSONObject) null);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The title and thumbnail ids of one slot lead to the same action; each video case skips
		// while videoUrl is still null, before the response has filled that slot.
		switch (v.getId()) {
			case R.id.home_livestream_button:
				Uri stream = Uri.parse("rtsp://mobilestr.livestream" +
						".com/livestreamiphone/selsania");
				Intent liveStream = new Intent(Intent.ACTION_VIEW, stream);
				try {
					// ACTION_VIEW on an rtsp URI needs an installed app that handles that scheme;
					// without one, startActivity throws ActivityNotFoundException, which becomes a
					// toast.
					startActivity(liveStream);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getActivity(), "Nessuna applicazione per riprodurre la diretta", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.home_video_textview_1:
				if (homeVideo1.videoUrl == null) break;
				Intent brw = new Intent(Intent.ACTION_VIEW);
				brw.setData(Uri.parse(homeVideo1.videoUrl));
				startActivity(brw);
				break;
			case R.id.home_video_textview_2:
				if (homeVideo2.videoUrl == null) break;
				brw = new Intent(Intent.ACTION_VIEW);
				brw.setData(Uri.parse(homeVideo2.videoUrl));
				startActivity(brw);
				break;
			case R.id.home_video_thumbnail_1:
				if (homeVideo1.videoUrl == null) break;
				brw = new Intent(Intent.ACTION_VIEW);
				brw.setData(Uri.parse(homeVideo1.videoUrl));
				startActivity(brw);
				break;
			case R.id.home_video_thumbnail_2:
				if (homeVideo2.videoUrl == null) break;
				brw = new Intent(Intent.ACTION_VIEW);
				brw.setData(Uri.parse(homeVideo2.videoUrl));
				startActivity(brw);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// A long press on either view of a slot shares its videoUrl as plain text through a
		// chooser, placed in both the subject and the text.
		switch (v.getId()) {
			case R.id.home_video_textview_1:
				Intent videosShareIntent = new Intent(Intent.ACTION_SEND);
				videosShareIntent.setType("text/plain");
				videosShareIntent.putExtra(Intent.EXTRA_SUBJECT, homeVideo1.videoUrl);
				videosShareIntent.putExtra(Intent.EXTRA_TEXT, homeVideo1.videoUrl);
				startActivity(Intent.createChooser(videosShareIntent, "Condividi tramite:"));
				break;
			case R.id.home_video_textview_2:
				videosShareIntent = new Intent(Intent.ACTION_SEND);
				videosShareIntent.setType("text/plain");
				videosShareIntent.putExtra(Intent.EXTRA_SUBJECT, homeVideo2.videoUrl);
				videosShareIntent.putExtra(Intent.EXTRA_TEXT, homeVideo2.videoUrl);
				startActivity(Intent.createChooser(videosShareIntent, "Condividi tramite:"));
				break;
			case R.id.home_video_thumbnail_1:
				videosShareIntent = new Intent(Intent.ACTION_SEND);
				videosShareIntent.setType("text/plain");
				videosShareIntent.putExtra(Intent.EXTRA_SUBJECT, homeVideo1.videoUrl);
				videosShareIntent.putExtra(Intent.EXTRA_TEXT, homeVideo1.videoUrl);
				startActivity(Intent.createChooser(videosShareIntent, "Condividi tramite:"));
				break;
			case R.id.home_video_thumbnail_2:
				videosShareIntent = new Intent(Intent.ACTION_SEND);
				videosShareIntent.setType("text/plain");
				videosShareIntent.putExtra(Intent.EXTRA_SUBJECT, homeVideo2.videoUrl);
				videosShareIntent.putExtra(Intent.EXTRA_TEXT, homeVideo2.videoUrl);
				startActivity(Intent.createChooser(videosShareIntent, "Condividi tramite:"));
				break;
			default:
				break;
		}
		// Returning true consumes the long press, so onClick does not also fire and open the
		// video.
		return true;
	}

	// ---- Creazione Dialogo di Controllo Connessione ad Internet -------------------------
	private void showNoConnectionDialog(Context context) {
		// The dialog's listeners are anonymous classes, so the context is copied to a final local
		// they can capture.
		final Context ctx = context;
		AlertDialog.Builder noConnectionAlertDialogbuilder = new AlertDialog.Builder(ctx);

		//  Settaggi Dialogo
		noConnectionAlertDialogbuilder.setCancelable(true);
		noConnectionAlertDialogbuilder.setTitle("Nessuna connessione ad internet");
		noConnectionAlertDialogbuilder.setMessage("L'applicazione necessita di una connessione ad " +
				"internet per funzionare");
		// Opens the system wireless settings, then finishes the host activity, closing it behind
		// the settings screen.
		noConnectionAlertDialogbuilder.setPositiveButton("Impostazioni", new DialogInterface
				.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ctx.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
				getActivity().finish();
			}
		});
		noConnectionAlertDialogbuilder.setNegativeButton("Cancella", new DialogInterface
				.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Toast.makeText(ctx, "Senza internet l'applicazione sarà limitata nelle " +
						"funzionalità", Toast.LENGTH_LONG).show();
				return;
			}
		});
		// Since the dialog is cancelable, the back key can also close it; this listener gives that
		// path the same warning toast as the Cancella button.
		noConnectionAlertDialogbuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				Toast.makeText(ctx, "Senza internet l'applicazione sarà limitata nelle " +
						"funzionalità", Toast.LENGTH_LONG).show();
				return;
			}
		});
		noConnectionAlertDialogbuilder.show();
	}

	/**
	 * Groups the views and fetched data of one video slot; both string fields stay null until the
	 * success callback fills them.
	 */
	private class HomeVideo {
		public TextView videoTitle;
		public String videoUrl;
		public ImageView videoThumbnail;
		public String videoThumbnailURL;
	}

}
