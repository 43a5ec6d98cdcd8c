/*
 * Hosts a WebView in a fragment that loads one fixed site with JavaScript enabled and shows a
 * progress bar while pages load. Links stay inside the WebView, except rtsp links, which are
 * handed to another app. A load error swaps in a bundled error page. The back key is routed
 * through a Handler to step back in the WebView history.
 */
package com.RALVATRO;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class RFL_Web_DO_Fragment_Activity  extends Fragment {    WebView wvMain;
    String ourUrl="https://apps.example/dowb/";
    ProgressBar progressBar;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getView() is non-null here because onCreateView has already returned the inflated
        // home_fragment layout.
        wvMain = (WebView) getView().findViewById(R.id.wvHome);
        progressBar =(ProgressBar) getView().findViewById(R.id.progressBar_Home);
        // Hidden until the first progress report below 100.
        progressBar.setVisibility(View.GONE);
        try {
            loadWap();

        }

        catch (Exception e){
            e.printStackTrace();

        }
    }

    void loadWap(){

        wvMain.getSettings().setJavaScriptEnabled(true);

        wvMain.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        wvMain.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress meter will automatically disappear when we reach 100%
                if (newProgress < 100 && progressBar.getVisibility() == ProgressBar.GONE) {
                    // Made visible again at the start of each new page load, when progress
                    // restarts below 100.
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                }

                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(ProgressBar.GONE);
                }
            }
        });


        wvMain.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {


                // Replaces the failed page with an HTML file from the app's assets folder.
                wvMain.loadUrl("file:///android_asset/myerrorpage.html");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // rtsp URLs open through an ACTION_VIEW intent. If no installed app handles the
                // URI, startActivity throws ActivityNotFoundException.
                if (url.startsWith("rtsp")) {
                    Uri uri = Uri.parse(url);
                    Intent itemintent = new Intent(Intent.ACTION_VIEW, uri);



                    startActivity(itemintent);
                    return true;
                }



                // Every other URL is loaded into this same WebView. Returning true tells the
                // WebView the app has handled the navigation itself.
                wvMain.loadUrl(url.toString());
                return true;
            }



        });

        //*** set this up so the back button will work
        wvMain.setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key is consumed only while there is history to go back to. Returning
                // false otherwise lets the hosting activity handle back as usual.
                if(keyCode == KeyEvent.KEYCODE_BACK && wvMain.canGoBack()) {
                    handler.sendEmptyMessage(1);
                    return true;
                }
                return false;
            }
        });



        wvMain.loadUrl(ourUrl.toString());

    }


    //****this is the handler which gets control from the key listener



    private Handler handler = new Handler(){
        public void handleMessage(Message msg){
            // Message 1 is the only one sent. canGoBack is checked again because the history may
            // have changed between posting the message and handling it.
            if (msg.what == 1) {

                if(wvMain.canGoBack()) {
                    wvMain.goBack();

                }

            }
        }
    };

    @Override
    public void onStart() {
       // onStart runs after onActivityCreated in the fragment lifecycle, so wvMain is already
       // bound at this point.
       if(wvMain.getVisibility()==View.GONE){
            wvMain.setVisibility(View.VISIBLE);
        }
        super.onStart();

    }
}
