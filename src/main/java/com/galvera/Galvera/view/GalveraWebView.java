/*
 * The SDK's own activity. It shows a page of the SDK's web app, answering the page's requests from
 * the prefetch cache first, plays a video handed to it in the viewer with its overlays, or opens the
 * editor on the active recording session. While it shows, it is the activity the SDK works with.
 */
package com.galvera.Galvera.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.galvera.Galvera.communication.ActivityBridge;
import com.galvera.Galvera.communication.ShareCallback;
import com.galvera.Galvera.communication.prefetch.Prefetch;
import com.galvera.Galvera.config.UiHandler;
import com.galvera.Galvera.data.VideoInfo;
import com.galvera.Galvera.session.SessionRegistry;
import com.galvera.Galvera.view.videoplayer.EditorPlayer;
import com.galvera.Galvera.view.videoplayer.PlaybackView;

import org.json.JSONException;
import org.json.JSONObject;

public class GalveraWebView extends Activity {
  /** The web app's page to show, such as /videos/12. */
  public static final String EXTRA_PATH = "path";
  /** A video's JSON, to play in the viewer. */
  public static final String EXTRA_VIDEO = "video";
  /** True to open the editor on the active recording session. */
  public static final String EXTRA_EDITOR = "editor";

  static ShareCallback callback;
  private Activity previous;
  private WebView webView;
  private EditorPlayer player;
  private PlaybackView editor;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    previous = ActivityBridge.getActivity();
    ActivityBridge.setActivity(this);
    RelativeLayout root = new RelativeLayout(this);
    ViewGroup.LayoutParams fill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    String video = getIntent().getStringExtra(EXTRA_VIDEO);
    if (getIntent().getBooleanExtra(EXTRA_EDITOR, false)) {
      editor = new PlaybackView(this, SessionRegistry.getActiveSession());
      root.addView(editor, fill);
    } else if (video != null) {
      player = new EditorPlayer(this);
      root.addView(player, fill);
      try {
        player.setVideo(new VideoInfo(new JSONObject(video)));
      } catch (JSONException e) {
        finish();
      }
    } else {
      webView = new WebView(this);
      webView.getSettings().setJavaScriptEnabled(true);
      webView.setWebViewClient(new WebViewClient() {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
          return Prefetch.getWebResponse(request.getUrl().toString());
        }
      });
      root.addView(webView, fill);
      load(getIntent().getStringExtra(EXTRA_PATH));
    }
    setContentView(root);
  }

  /** Shows that page of the web app. */
  void load(String path) {
    webView.loadUrl(UiHandler.getUrl("kGalveraBaseWebUrlKey") + path);
  }

  public WebView getWebView() {
    return webView;
  }

  public EditorPlayer getPlayer() {
    return player;
  }

  public PlaybackView getEditor() {
    return editor;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (ActivityBridge.getActivity() == this) {
      ActivityBridge.setActivity(previous);
    }
    if (callback != null) {
      ShareCallback done = callback;
      callback = null;
      done.onResult(RESULT_OK, getIntent(), getIntent().getExtras());
    }
  }
}
