/*
 * Shows the network map image from the app's assets inside a WebView. It loads a small inline HTML
 * page whose only image points at network_map.png, a path that resolves against the asset base
 * URL.
 */
package com.evtaren.app.sgtrain.mrt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtaren.app.commons.AppHelper;
import com.evtaren.app.commons.view.WebViewSupport;
import com.evtaren.app.sgtrain.R;

public class MapFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.map_fragment, container, false);
        WebViewSupport webView = (WebViewSupport) AppHelper.findById(rootView, R.id.webview);
        webView.useFarView();
        String imagePath = "network_map.png";
        String mimeType = "text/html";
        String encoding = "utf-8";
        // The img src is relative, so it resolves against baseUrl and loads network_map.png from
        // the assets folder. The last argument passes a null history URL.
        String data = "<html>" + "<head>" + "</head>" + "<body>"
                + "<img src=\"" + imagePath + "\">" + "</body>" + "</html>";
        String baseUrl = "file:///android_asset/";
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, null);
        return rootView;
    }
}
